/*
 * Fills item_refund rows from RefundEntity.RefundData records held by the project's
 * BaseQuickAdapter. The serial, amount, time, refund id and payment mode go through
 * string-resource templates, and the status text is the record's own status_name. getMode turns
 * the numeric type into the mode label.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.RefundEntity;
import com.chad.library.adapter.base.BaseViewHolder;

public class ABM_RefundAdapter extends BaseQuickAdapter<RefundEntity.RefundData> {

    public ABM_RefundAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_refund;
    }

    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position) {
        // Entries must be non-null, since the bean is read without a check.
        RefundEntity.RefundData refundData = mDataList.get(position);
        TextView tv_item_refund_sn = (TextView) holder.getView(R.id.tv_item_refund_sn);
        TextView tv_item_refund_amount = (TextView) holder.getView(R.id.tv_item_refund_amount);
        TextView tv_item_refund_time = (TextView) holder.getView(R.id.tv_item_refund_time);
        TextView tv_item_refund_number = (TextView) holder.getView(R.id.tv_item_refund_number);
        TextView tv_item_refund_model = (TextView) holder.getView(R.id.tv_item_refund_model);
        TextView tv_item_refund_status = (TextView) holder.getView(R.id.tv_item_refund_status);

        tv_item_refund_sn.setText(String.format(mContext.getString(R.string.apply_refund_sn), refundData.getRefund_sn()));
        tv_item_refund_amount.setText(String.format(mContext.getString(R.string.apply_refund_amount),
                refundData.getRefund_amount()));
        tv_item_refund_time.setText(String.format(mContext.getString(R.string.apply_refund_time),
                refundData.getCreated_at()));

        // If the template's placeholder is %s, String.format would print a null id as the text
        // null; writing an empty string back into the bean prevents that, and the stored value
        // stays empty for later binds of the same record.
        if (TextUtils.isEmpty(refundData.getRefund_id())) {
            refundData.setRefund_id("");
        }
        tv_item_refund_number.setText(String.format(mContext.getString(R.string.apply_refund_number), refundData.getRefund_id()));
        tv_item_refund_model.setText((String.format(mContext.getString(R.string.apply_refund_mode), getMode(refundData.getType()))));
        // status_name is shown exactly as the record carries it, not mapped from a numeric code in
        // this class.
        tv_item_refund_status.setText(refundData.getStatus_name());
    }


    /**
     * Types 1 and 2 each map to a fixed payment-channel label; any other value, 0 included, falls
     * through the switch and returns 未知.
     */
    private String getMode(int mode) {
        String status = "未知";
        switch (mode) {
            case 1:
                status = "微信";
                break;
            case 2:
                status = "支付宝";
                break;
        }
        return status;
    }

    private String getStatus(int status) {
        String text = "审核中";
        switch (status) {
            case 1:
                text = "审核中";
                break;
            case 2:
                text = "已退款";
                break;
            case 3:
                text = "取消退款";
                break;
            case 4:
                text = "退款失败";
                break;
            case 5:
                text = "拒绝退款";
                break;

        }
        return text;

    }
}
