/*
 * Shows the user's addresses and, for a row, sends a default or delete request through
 * OkHttpHelper carrying the stored token and the row's id. Replies arrive in BaseCallBack: on code
 * 0 each posts an SDEventManager event for the screen (delete also drops the row from mDataList),
 * otherwise the server's msg goes to the host BaseActivity's error toast. Edit hands the whole row
 * to ABM_AddAddressActivity together with the choose flag.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_AddAddressActivity;
import com.bravolin.app.pack_age.activitys.BaseActivity;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.entity.AddressBean;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.sunday.eventbus.SDEventManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 收货地址管理列表: each address can be made the default, edited or deleted. In choose mode a tap
 * on a row picks that address (AppConfig keeps its id) and CHOOSE_ADDRESS_SUCCESS closes the list.
 */
public class AddressManagerAdapter extends BaseQuickAdapter<AddressBean.ItemBean> {

    private Activity mActivity;
    /**
     * True when the list is opened to pick an address; it gates the row tap and is passed on to
     * the edit screen.
     */
    private boolean mChoose;
    private LRecyclerView mRecyclerView;

    public AddressManagerAdapter(Activity activity, boolean choose, LRecyclerView recyclerView) {
        super(activity);
        this.mActivity = activity;
        this.mChoose = choose;
        this.mRecyclerView = recyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.abm_item_address_manager;
    }

    @Override
    public void onBindItemHolder(BaseViewHolder helper, final int position) {
        final AddressBean.ItemBean item = mDataList.get(position);
        TextView user_name = helper.getView(R.id.user_name);
        TextView user_mobile = helper.getView(R.id.user_mobile);
        TextView address = helper.getView(R.id.address);
        TextView is_cardID = helper.getView(R.id.is_cardID);
        TextView is_default = helper.getView(R.id.is_default);
        TextView address_edit = helper.getView(R.id.address_edit);
        TextView address_delete = helper.getView(R.id.address_delete);
        // A null item skips all binding below, so its views keep what they last showed.
        if (item == null) {
            return;
        }
        // An idcard_upload of 0 means no ID card is on file; any other value shows as having one,
        // with a different background.
        if (item.getIdcard_upload() == 0) {
            SDViewBinder.setTextView(is_cardID, "无身份证");
            SDViewUtil.setBackgroundResource(is_cardID, R.drawable.layer_blue_color);
        } else {
            SDViewBinder.setTextView(is_cardID, "有身份证");
            SDViewUtil.setBackgroundResource(is_cardID, R.drawable.layer_balck_color);
        }
        SDViewBinder.setTextView(user_name, item.getName());
        // The mobile number is shown through SDOtherUtil.hideMobile rather than in full.
        SDViewBinder.setTextView(user_mobile, SDOtherUtil.hideMobile(item.getMobile()));
        // str_space_string formats province, city, district and street; a missing region object
        // gives an empty part instead of a NullPointerException.
        SDViewBinder.setTextView(address, mActivity.getResources().getString(R.string.str_space_string,
                item.getProvince() == null ? "" : item.getProvince().getName(),
                item.getCity() == null ? "" : item.getCity().getName(),
                item.getDistrict() == null ? "" : item.getDistrict().getName(),
                item.getAddress()));
        // is_first 1 marks the default address; another row offers to become it.
        SDViewBinder.setTextView(is_default, item.getIs_first() == 1 ? "默认地址" : "设为默认");
        // SingleClickListener routes taps to onNoDoubleClick; the check inside means tapping the
        // current default sends nothing.
        is_default.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (item.getIs_first() != 1) {
                    setDefault(item);
                }
            }
        });
        address_edit.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mActivity, ABM_AddAddressActivity.class);
                // The whole bean goes as the address extra, which putExtra accepts only because
                // ItemBean is Serializable or Parcelable.
                intent.putExtra("address", item);
                intent.putExtra("title", "编辑地址");
                intent.putExtra("choose", mChoose);
                mActivity.startActivity(intent);
            }
        });
        address_delete.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Deleting asks first: only the confirm button calls deleteAddress, while dismiss
                // and cancel do nothing.
                SDDialogConfirm sdDialogConfirm = new SDDialogConfirm();
                sdDialogConfirm.setTextContent("是否确定删除该地址")
                        .setTextTitle("温馨提示")
                        .setTextConfirm("确定")
                        .setmListener(new SDDialogCustom.SDDialogCustomListener() {
                            @Override
                            public void onDismiss(SDDialogCustom dialog) {
                            }

                            @Override
                            public void onClickConfirm(View v, SDDialogCustom dialog) {
                                deleteAddress(item);
                            }

                            @Override
                            public void onClickCancel(View v, SDDialogCustom dialog) {
                            }
                        });
                sdDialogConfirm.show();
            }
        });
        helper.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Outside choose mode a row tap does nothing; in it, the id is stored in AppConfig
                // before the event is posted, so listeners can read it.
                if (mChoose) {
                    AppConfig.setAddressID(item.getId());
                    SDEventManager.post(EnumEventTag.CHOOSE_ADDRESS_SUCCESS.ordinal());
                }
            }
        });
    }

    /**
     * Posts user_brandprovider_address_default with the token and the address id. The list is not
     * touched here: on code 0 only the event is posted, and onError and onFailure drop the outcome
     * without a message.
     */
    private void setDefault(final AddressBean.ItemBean item) {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("id", item.getId());
        OkHttpHelper.requestInterface_POST("user_brandprovider_address_default", requestModel, new BaseCallBack<BaseEntity>() {
            @Override
            public void onStart(Request request) {
            }

            @Override
            public void onSuccess(String response, BaseEntity actModel) {
                // Code 0 counts as success; any other code shows the server's msg.
                if (actModel.getCode() == 0) {
                    // The list reloads on this event, so the old default shows as an ordinary row.
                    SDEventManager.post(EnumEventTag.SETTING_DEFAULT_SUCCESS.ordinal());
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Posts user_brandprovider_address_delete; the row goes only after the server answers with
     * code 0, and a network error or failure leaves the list unchanged and silent.
     */
    private void deleteAddress(final AddressBean.ItemBean item) {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("id", item.getId());
        OkHttpHelper.requestInterface_POST("user_brandprovider_address_delete", requestModel, new BaseCallBack<BaseEntity>() {
            @Override
            public void onStart(Request request) {
            }

            @Override
            public void onSuccess(String response, BaseEntity actModel) {
                if (actModel.getCode() == 0) {
                    // The row is found again by its object: positions may have moved meanwhile.
                    int position = mDataList.indexOf(item);
                    if (position >= 0) {
                        // BaseQuickAdapter.remove notifies the removal and rebinds the rows after
                        // it, so each listener captures its new position.
                        remove(position);
                    }
                    // The event goes out after the local removal, so the screen already sees the
                    // shorter list.
                    SDEventManager.post(EnumEventTag.DELETE_ADDRESS_SUCCESS.ordinal());
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    private void showErrToast(String msg) {
        // Only a BaseActivity host can show the toast; with any other activity the message is
        // dropped.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showErrToast(msg);
        }
    }
}
