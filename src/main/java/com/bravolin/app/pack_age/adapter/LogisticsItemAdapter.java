/*
 * Renders logistics entries as a vertical timeline, binding each FeeList item's message and time
 * into abm_item_item_logistics. Position 0 is styled as the current step, with dark title text and
 * the image_current marker. Later positions use grey text and the plain image. Position also
 * decides the connector lines: the first entry hides line and the last hides line_bot.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.FeeListBean;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.SDDashedLineView;
import com.chad.library.adapter.base.BaseViewHolder;

public class LogisticsItemAdapter extends BaseQuickAdapter<FeeListBean.Content.FeeList> {

    public LogisticsItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.abm_item_item_logistics;
    }

    @Override
    public void onBindItemHolder(BaseViewHolder helper, final int position) {
        // A null item leaves the row's views as they were last bound.
        FeeListBean.Content.FeeList item = mDataList.get(position);
        ImageView image = helper.getView(R.id.image);
        ImageView image_current = helper.getView(R.id.image_current);
        RelativeLayout line = helper.getView(R.id.line);
        SDDashedLineView line_bot = helper.getView(R.id.line_bot);
        TextView item_logistics_title = helper.getView(R.id.item_logistics_title);
        TextView item_logistics_time = helper.getView(R.id.item_logistics_time);

        if (item != null) {
            if (position == 0) {
                SDViewUtil.setTextViewColorResId(item_logistics_title, R.color.text_1e1e1e);
                SDViewUtil.setTextViewColorResId(item_logistics_time, R.color.text_7d7d7d);
                SDViewUtil.hide(image);
                SDViewUtil.show(image_current);
            } else {
                SDViewUtil.setTextViewColorResId(item_logistics_title, R.color.text_7d7d7d);
                SDViewUtil.setTextViewColorResId(item_logistics_time, R.color.text_7d7d7d);
                SDViewUtil.hide(image_current);
                SDViewUtil.show(image);
            }
            // The first-position check runs before the last-position check. A single-entry list
            // therefore takes the first branch, with line hidden and line_bot shown.
            if (position == 0) {
                SDViewUtil.hide(line);
                SDViewUtil.show(line_bot);
            } else if (position == mDataList.size() - 1) {
                SDViewUtil.show(line);
                SDViewUtil.hide(line_bot);
            } else {
                SDViewUtil.show(line);
                SDViewUtil.show(line_bot);
            }

            // line_bot is sized to the row's current height minus 32dp. For example, a 300px row
            // at density 3 gives 300 - 96 = 204.
            SDViewUtil.setViewHeight(line_bot, SDViewUtil.getViewHeight(helper.itemView) - SDViewUtil.dp2px(32));
            SDViewBinder.setTextView(item_logistics_title, item.getMsg());
            SDViewBinder.setTextView(item_logistics_time, item.getTime());
        }
    }
}
