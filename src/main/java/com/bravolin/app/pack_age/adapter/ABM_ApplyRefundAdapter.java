/*
 * Adapter for a single-choice list of payments a refund can be applied to; each row shows
 * transaction number, amount, payment method and a selection icon. oldSelectPosition holds the
 * chosen row. A tap moves the select flag in mDataList from the old row to the tapped one and
 * lights the tapped row's icon. The old row is refreshed with a "choose" payload, and the payload
 * bind only clears that row's icon. getSelect hands the chosen record to the caller.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.ApplyRefundEntity;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 申请退货列表
 * */
public class ABM_ApplyRefundAdapter extends BaseQuickAdapter<ApplyRefundEntity.ApplyRefundData> {
    /**
     * -1 means no row is chosen.
     */
    private int oldSelectPosition = -1;//原来选择的item的位置，都设为-1，刷新的时候不至于选中。
    /**
     * Used only to check the scroll state and layout pass before a partial refresh.
     */
    private RecyclerView mRecyclerView;

    public ABM_ApplyRefundAdapter(Context context, RecyclerView mRecyclerView) {
        super(context);
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_apply_refund;
    }

    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position) {
        // Final copy of the position, captured by the click listener below.
        final int position1 = position;
        final ApplyRefundEntity.ApplyRefundData data = mDataList.get(position);
        final ImageView iv_item_apply_refund = holder.getView(R.id.iv_item_apply_refund);
        TextView tv_item_pay_type = holder.getView(R.id.tv_item_pay_type);
        TextView tv_item_pay_amount = holder.getView(R.id.tv_item_pay_amount);
        TextView tv_item_pay_number = holder.getView(R.id.tv_item_pay_number);
        tv_item_pay_number.setText(String.format(mContext.getString(R.string.bargain_number), data.getTransaction_id()));
        tv_item_pay_amount.setText(String.format(mContext.getString(R.string.pay_amount),  data.getAmount()));
        tv_item_pay_type.setText(String.format(mContext.getString(R.string.pay_type),  getMode(data.getType())));
        if (data != null) {
            // A row whose item already carries the select flag becomes the current choice when it
            // is bound.
            if (data.isSelect()){
                oldSelectPosition  = position;
            }
            iv_item_apply_refund.setSelected(data.isSelect());
            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    int oldPosition = oldSelectPosition;
                    // Tapping the row that is already chosen does nothing, so a choice cannot be
                    // undone by tapping it again.
                    if (oldSelectPosition != position1){//属于一次点击。
                        // Example: choose row 2, then tap row 5. Row 2's flag is cleared, row 5 is
                        // flagged and its icon lit, oldSelectPosition becomes 5, and row 2 gets a
                        // "choose" refresh. If the list is scrolling or laying out, that refresh
                        // is skipped, but row 2's flag is already false, so its next full bind
                        // shows it unselected.
                        if (oldPosition != -1) {
                            mDataList.get(oldPosition).setSelect(false);
                        }
                        mDataList.get(position1).setSelect(true);
                        iv_item_apply_refund.setSelected(true);
                        oldSelectPosition = position1;
                        //当不是最初值，并且滑动状态为静止状态，RecyclerView的布局未在计算中，则精准刷新。
                        //为了防止拖动时瞬间点击时crash
                        if(oldPosition != -1&&mRecyclerView.getScrollState()== RecyclerView.SCROLL_STATE_IDLE && !mRecyclerView.isComputingLayout()){
                            //传递自定义标识，减少刷新范围
                            notifyItemChanged(oldPosition,"choose");//局部刷新
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // No payload means a full bind. Any payload, which here is only "choose", takes the
        // lighter path.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindItemHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        final ImageView iv_item_apply_refund = holder.getView(R.id.iv_item_apply_refund);
        // Only the previously chosen row receives a payload, so clearing its icon is all this path
        // needs to do.
        iv_item_apply_refund.setSelected(false);
    }

    public ApplyRefundEntity.ApplyRefundData getSelect(){
        // With nothing chosen (-1) or an index past the end, row 0 is used; it is returned and
        // also stored as the choice.
        if (oldSelectPosition < 0 || oldSelectPosition >= getItemCount()) oldSelectPosition = 0;//注意越界情况
        return mDataList.get(oldSelectPosition);
    }

    /**
     * 支付方式
     * */
    private String getMode(int mode){
        // Type 1 and type 2 map to the two named payment methods, and any other value maps to the
        // unknown label.
        String ret = "未知";
        switch (mode){
            case 1:
                ret = "微信";
                break;
            case 2:
                ret = "支付宝";
                break;
        }
        return ret;
    }
}
