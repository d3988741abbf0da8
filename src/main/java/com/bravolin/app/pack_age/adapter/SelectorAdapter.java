/*
 * Binds the string options of an SDPopSelector popup, colouring the row at mSelected dark and the
 * rest grey. A tap dismisses the popup if it is showing and reports the choice through
 * SDSelectorListener. The highlight moves only when the caller invokes setSelected, which rebinds
 * every row.
 */
package com.bravolin.app.pack_age.adapter;

import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.SDPopSelector;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    /**
     * Starts at 0, so the first option is highlighted before any selection is made.
     */
    private int mSelected = 0;
    private SDSelectorListener mListener;
    private SDPopSelector sdPopSelector;

    public SelectorAdapter( int layoutResId, List<String> data,SDPopSelector sdPopSelector) {
        super(layoutResId, data);
        this.sdPopSelector=sdPopSelector;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item, final int position) {
        TextView value = (TextView) helper.getView(R.id.value);
        if (item!=null){
            SDViewBinder.setTextView(value, item);
            helper.setTypeface(ZXApplication.getInstance().getTFMedium(),R.id.value);
            if (mSelected == position) {
                SDViewUtil.setTextViewColorResId(value, R.color.text_1e1e1e);
            } else {
                SDViewUtil.setTextViewColorResId(value, R.color.text_7d7d7d);
            }
            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (sdPopSelector != null && sdPopSelector.isShowing()) {
                        sdPopSelector.dismiss();
                    }
                    // Only the first two positions map to a type: 0 reports "time" and 1 reports
                    // "hot". Tapping any later row just closes the popup.
                    if (position == 0 && mListener!=null){
                        mListener.selectorValue(item,"time",position);
                    }
                    if (position == 1 && mListener!=null){
                        mListener.selectorValue(item,"hot",position);
                    }
                }
            });
        }
    }

    public void setSelected(int selected) {
        mSelected = selected;
        notifyDataSetChanged();
    }

    /**
     * The click handler reads mListener at tap time, not at bind time, so setting it after the
     * list is shown still takes effect; while it is null, taps only dismiss the popup.
     */
    public void setmListener(SDSelectorListener mListener) {
        this.mListener = mListener;
    }

    public interface SDSelectorListener {
        void selectorValue(String value, String type,int position);
    }

}
