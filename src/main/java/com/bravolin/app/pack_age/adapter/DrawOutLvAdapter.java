package com.bravolin.app.pack_age.adapter;

import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.DrawoutLvBean;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.dalverix.library.recycleview.base.BaseQuickAdapter;
import com.dalverix.library.recycleview.base.BaseViewHolder;

import java.util.List;

/**
 * Withdrawal records: the amount, the state of the request, the account it goes to and when it was
 * asked for. The empty view stands in for the rows while there are none.
 */
public class DrawOutLvAdapter extends BaseQuickAdapter<DrawoutLvBean.DataBean.ItemBean, BaseViewHolder> {

    public DrawOutLvAdapter(List<DrawoutLvBean.DataBean.ItemBean> data) {
        super(R.layout.abm_item_draw_out, data);
    }

    /**
     * The empty view shows in place of the rows while the list is empty; the header and footer
     * flags are kept for the callers' form, this list has neither.
     */
    public void setEmptyView(boolean isHeadAndEmpty, boolean isFootAndEmpty, View emptyView) {
        setEmptyView(emptyView);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawoutLvBean.DataBean.ItemBean item, int position) {
        TextView tv_money = helper.getView(R.id.tv_money);
        TextView tv_status = helper.getView(R.id.tv_status);
        TextView tv_des = helper.getView(R.id.tv_des);
        TextView tv_time = helper.getView(R.id.tv_time);
        if (item != null) {
            // A withdrawal takes money out of the account, so the amount shows with a minus sign.
            SDViewBinder.setTextView(tv_money, "-" + StringUtils.formatMoney(item.getMoney()));
            SDViewBinder.setTextView(tv_status, item.getStatus_name());
            SDViewBinder.setTextView(tv_des, item.getBank_name());
            SDViewBinder.setTextView(tv_time, item.getCreated_at());
        }
    }
}
