/*
 * Shows agent levels in a popup menu: each row has the level name and its count in full-width
 * parentheses, with the selected row in the darker colour. Tapping a row dismisses the popup
 * first, then reports the level name, count, id and position to the listener. The tap does not
 * move the highlight itself; the caller does that through setSelected.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.Proxy_lvBean;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.SDPopMenu;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 代理商等级菜单
 */

public class ABM_MenuAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Proxy_lvBean.DataBean.ProviderList, BaseViewHolder> {

    /**
     * Optional. When it is null, a tap only dismisses the popup.
     */
    private SDSelectorListener mListener;
    /**
     * Starts at 0, so the first row is highlighted until setSelected is called.
     */
    private int mSelected = 0;
    private SDPopMenu sdPopMenu;

    public ABM_MenuAdapter(Context context, List<Proxy_lvBean.DataBean.ProviderList> data, SDPopMenu sdPopMenu) {
        super(R.layout.item_menu, data);
        this.sdPopMenu = sdPopMenu;
    }

    /**
     * notifyDataSetChanged redraws every row, because both the old and the new highlighted rows
     * must change colour.
     */
    public void setSelected(int position) {
        this.mSelected = position;
        notifyDataSetChanged();
    }

    public void setmListener(SDSelectorListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Proxy_lvBean.DataBean.ProviderList item, final int position) {
        TextView value = helper.getView(R.id.value);
        TextView num = helper.getView(R.id.num);
        helper.setTypeface(ZXApplication.getInstance().getTFMedium(), R.id.value, R.id.num);
        // The colours are set before the null check, so a recycled row always drops an earlier
        // highlight.
        if (mSelected == position) {
            SDViewUtil.setTextViewColorResId(value, R.color.text_1e1e1e);
            SDViewUtil.setTextViewColorResId(num, R.color.text_1e1e1e);
        } else {
            SDViewUtil.setTextViewColorResId(value, R.color.text_7d7d7d);
            SDViewUtil.setTextViewColorResId(num, R.color.text_7d7d7d);
        }
        if (item != null) {
            SDViewBinder.setTextView(value, item.getLevel_name());
            // Full-width parentheses wrap the count, so 5 shows as "（5）".
            SDViewBinder.setTextView(num, "（" + item.getCount() + "）");

            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The popup closes before the listener runs, and only if it is still showing.
                    if (sdPopMenu != null && sdPopMenu.isShowing()) {
                        sdPopMenu.dismiss();
                    }
                    if (mListener != null) {
                        mListener.selectorValue(item.getLevel_name(), item.getCount(),item.getId(), position);
                    }
                }
            });
        }
    }


    public interface SDSelectorListener {
        /**
         * agent_id receives the item's getId value.
         */
        void selectorValue(String value,int num,int agent_id, int position);
    }


}
