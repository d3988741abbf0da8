/*
 * Binds an alphabetised area list from SelectorBeans, showing each name and area code, with a
 * letter header over the first row of each letter group. Tapping a row returns its area code as
 * the "selector" extra and finishes the Activity passed to the constructor.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_SelectorsActivity;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.SelectorBeans;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectorLvAdapter extends BaseQuickAdapter<SelectorBeans, BaseViewHolder> {

    private final Typeface typeFace;
    private Activity mActivity;

    public SelectorLvAdapter(List<SelectorBeans> data, Activity activity) {
        super(R.layout.item_selector, data);
        this.mActivity = activity;
        // The typeface is fetched once here and applied to all three text views on every bind.
        this.typeFace = ZXApplication.getInstance().getTFRegular();
    }

    @Override
    protected void convert(BaseViewHolder helper, final SelectorBeans item, int positions) {
        TextView tv_letter = (TextView) helper.getView(R.id.tv_letter);
        TextView selector_city = (TextView) helper.getView(R.id.selector_city);
        TextView selector_code = (TextView) helper.getView(R.id.selector_code);
        View v_bottom = helper.getView(R.id.v_bottom);
        helper.setTypeface(typeFace,R.id.tv_letter, R.id.selector_city, R.id.selector_code);
        if (item != null) {
            SDViewBinder.setTextView(selector_city, item.getName());
            SDViewBinder.setTextView(selector_code, item.getArea_code());
            // a section header is shown where the initial letter changes
            if (positions == 0 && item.getIsTop() == 1) {
                SDViewUtil.show(tv_letter);
                SDViewUtil.hide(v_bottom);
                SDViewBinder.setTextView(tv_letter, "热门");
            } else if (positions == 0 || !TextUtils.equals(item.getAlpha(), getData().get(positions - 1).getAlpha())) {
                SDViewUtil.show(tv_letter);
                SDViewUtil.hide(v_bottom);
                SDViewBinder.setTextView(tv_letter, item.getAlpha());

            } else {
                SDViewUtil.hide(tv_letter);
                SDViewUtil.show(v_bottom);
            }
            // The row's content description carries its group letter, independent of whether the
            // header is shown.
            helper.itemView.setContentDescription(item.getAlpha());
            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("selector",item.getArea_code());
                    // ABM_SelectorsActivity.EXTRA_RESULT is used as the result code, so the caller
                    // has to match on that code to read the returned area code.
                    mActivity.setResult(ABM_SelectorsActivity.EXTRA_RESULT, intent);
                    mActivity.finish();

                }
            });
        }
    }


}
