/*
 * Binds the list of delivery addresses. Each row shows whether an ID card was uploaded and shows
 * the is_default marker on the row whose id matches old_mChooseID. A tap makes that row the chosen
 * one and reports its id to the listener. It then refreshes the previously chosen row with a
 * "choose" payload, and the payload bind only hides that row's marker.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.AddressBean;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 用户收货地址列表
 */

public class AddressListAdapter extends BaseQuickAdapter<AddressBean.ItemBean> {
    private RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.abm_item_address_list;
    }

    /**
     * Position of the chosen row, or -1 before any row has matched. It is set when a matching row
     * is bound or when a row is tapped.
     */
    private int mPosition = -1;
    private String old_mChooseID;
    /**
     * The listener may be unset. In that case taps still update the selection, but nobody is
     * notified.
     */
    private OnSelectedAddressListener mListener;
    private Activity mActivity;

    public AddressListAdapter(RecyclerView recyclerView, String old_mChooseID, Activity activity) {
        super(activity);
        this.mRecyclerView = recyclerView;
        this.old_mChooseID = old_mChooseID;
        this.mActivity = activity;
    }

    public void setmListenter(OnSelectedAddressListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindItemHolder(BaseViewHolder helper, final int position) {
        final AddressBean.ItemBean item = (AddressBean.ItemBean) mDataList.get(position);
        TextView user_name = helper.getView(R.id.user_name);
        TextView user_mobile = helper.getView(R.id.user_mobile);
        TextView address = helper.getView(R.id.address);
        final View is_default = helper.getView(R.id.is_default);
        RelativeLayout ll_set = helper.getView(R.id.ll_set);
        TextView is_cardID = helper.getView(R.id.is_cardID);
        helper.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.user_name, R.id.user_mobile, R.id.address, R.id.is_cardID);
        if (item != null) {
            // An upload flag of 0 means no ID card and uses the blue background. Any other value
            // uses the black one.
            if (item.getIdcard_upload() == 0) {
                SDViewBinder.setTextView(is_cardID, "无身份证");
                SDViewUtil.setBackgroundResource(is_cardID, R.drawable.layer_blue_color);
            } else {
                SDViewBinder.setTextView(is_cardID, "有身份证");
                SDViewUtil.setBackgroundResource(is_cardID, R.drawable.layer_balck_color);
            }
            // Each row compares its id with the chosen id while it is bound, so the chosen row's
            // marker comes back after scrolling. Calling equals on getId() means a row without an
            // id cannot be bound.
            if (item.getId().equals(old_mChooseID)) {
                SDViewUtil.show(is_default);
                mPosition = position;
            } else {
                SDViewUtil.hide(is_default);
            }
            SDViewBinder.setTextView(user_name, item.getName());
            SDViewBinder.setTextView(user_mobile, SDOtherUtil.hideMobile(item.getMobile()));
            // The province, city, district and street are joined with the str_space_string format
            // resource.
            SDViewBinder.setTextView(address, mActivity.getResources().getString(R.string.str_space_string,
                    item.getProvince().getName(),
                    item.getCity().getName(),
                    item.getDistrict().getName(),
                    item.getAddress()));

            helper.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The old position is captured before mPosition is overwritten, so the old row
                    // can still be refreshed afterwards.
                    int oldPosition = mPosition;
                    AddressListAdapter.this.mDataList.get(position).setSelect(true);
                    SDViewUtil.show(is_default);
                    mPosition = position;
                    old_mChooseID = item.getId();
                    if (is_default.getVisibility() == View.VISIBLE){
                        if (mListener != null) {
                            mListener.getSelected_id(item.getId());
                        }
                    }
                    // The old row is refreshed only when the list is idle and not computing
                    // layout, because RecyclerView rejects notifications during a layout pass. If
                    // it is skipped, the old marker stays until that row is rebound.
                    if(oldPosition != -1 && oldPosition != position && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                            && !mRecyclerView.isComputingLayout()){
                        AddressListAdapter.this.notifyItemChanged(oldPosition,"choose");
                    }
                }
            });
        }
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // A bind with no payload does a full bind. The "choose" payload goes to the partial bind,
        // which only hides the marker.
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else{
            onBindItemHolder(holder,position,payloads);
        }
    }
    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        View is_default = holder.getView(R.id.is_default);
        SDViewUtil.hide(is_default);
    }

    public interface OnSelectedAddressListener {
        void getSelected_id(String id);
    }
}
