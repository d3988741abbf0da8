/*
 * Shows the user's saved accounts and lets them switch to one, or delete one through a logout
 * request. Tapping a row moves that account to the front of the stored account list, saves it as
 * the login data, posts TOGGLE_ACCOUNT_SUCCESS and finishes the activity. Edit mode slides each
 * row's content right by 32dp, fades out the selected marker and turns the on_off icon into a
 * toggle that rotates and shows that row's remove button. The mPosition field records which row's
 * toggle was used last, so opening one row's remove button closes the previously opened one. A
 * successful delete removes the row; deleting the active account either makes the next row active
 * or, when it was the only row, clears all login state and opens SplashActivity.
 */
package com.bravolin.app.pack_age.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.BaseActivity;
import com.bravolin.app.pack_age.activitys.SplashActivity;
import com.bravolin.app.pack_age.app.AppRuntimeWorker;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.AccountBeans;
import com.bravolin.app.pack_age.entity.AccountManageBean;
import com.bravolin.app.pack_age.entity.AccountManagerBean;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.helps.InitToggleDao;
import com.bravolin.app.pack_age.library.AccountConfig;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.RoundImageView;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dc.cache.SPFactory;
import com.qiyukf.unicorn.api.Unicorn;
import com.sunday.eventbus.SDEventManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AccountLvsAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<AccountManagerBean, BaseViewHolder> {
    private final Typeface typeFace;
    private Activity mActivity;
    private RecyclerView mRecyclerView;
    /**
     * Adapter index of the row whose toggle was tapped most recently; -1 means none. The remove
     * methods shift it down when its own row is deleted, and leaving edit mode resets it once that
     * row's remove button is closed.
     */
    private int mPosition = -1;

    public AccountLvsAdapter(List<AccountManagerBean> data, Activity activity, RecyclerView recyclerView) {
        super(R.layout.abm_item_account, data);
        mActivity = activity;
        mRecyclerView = recyclerView;
        typeFace = ZXApplication.getInstance().getTFRegular();
    }

    @Override
    protected void convert(BaseViewHolder helper, final AccountManagerBean item, int position) {
        // Views are fetched from the holder on every bind, so each rebind replaces the listeners
        // set on the recycled views.
        final TextView name = helper.getView(R.id.name);
        TextView phone = helper.getView(R.id.phone);
        RoundImageView image = helper.getView(R.id.image);
        final ImageView status = helper.getView(R.id.status);
        final TextView btnRemove = helper.getView(R.id.btn_remove);
        final ImageView on_off = helper.getView(R.id.on_off);
        helper.setTypeface(typeFace, R.id.name, R.id.phone, R.id.btn_remove);
        if (item != null) {
            SDViewBinder.setTextView(name, item.getData().getName());
            SDViewBinder.setTextView(phone, item.getData().getMobile());
            SDGlideManager.setPhotoImageView(item.getData().getHeadimg(),image);
            // The status marker is shown or hidden through alpha rather than visibility, because
            // startItemAnimations fades it by reading and animating that same alpha.
            if (item.getData().isSelected()) {
                status.setAlpha(1f);
            } else {
                status.setAlpha(0f);
            }
            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The Unicorn session is logged out only when switching to a different
                    // account; tapping the current account still re-saves it and finishes the
                    // activity.
                    if (StringUtils.toInt(SharedPreferencesUtil.getUserID()) != item.getData().getId()) {
                        Unicorn.logout();
                    }
                    saveAccounts(item, item.getData().getId(), item.getData().getToken());
                }
            });
            // View.setOnClickListener makes a view clickable, so this check must come after the
            // row listener is set. If on_off is already clickable, which happens when
            // editViewHolder turned edit mode on for this recycled view, the row click is switched
            // back off.
            if (on_off.isClickable()) {
                helper.getConvertView().setClickable(false);
            }
            if (on_off.isClickable()) {
                on_off.setOnClickListener(new SingleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // The position is read when the tap happens rather than when the row was
                        // bound, so rows that shifted after a removal still point at the right
                        // data.
                        startBtnAnimation(item, helper.getAdapterPosition(), btnRemove, on_off);
                    }
                });
            }
            btnRemove.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    SDDialogConfirm sdDialogConfirm = new SDDialogConfirm();
                    sdDialogConfirm.setTextContent("是否确定删除该账号")
                            .setTextTitle("温馨提示")
                            .setTextConfirm("确定")
                            .setmListener(new SDDialogCustom.SDDialogCustomListener() {
                                @Override
                                public void onDismiss(SDDialogCustom dialog) {

                                }

                                @Override
                                public void onClickConfirm(View v, SDDialogCustom dialog) {
                                    // The account is deleted only after the user confirms, by
                                    // sending a logout request with the row's own token.
                                    logoutLogin(item.getData().getToken(), item, helper, btnRemove, on_off);
                                }

                                @Override
                                public void onClickCancel(View v, SDDialogCustom dialog) {
                                }
                            });
                    sdDialogConfirm.show();

                }
            });
        }
    }

    /**
     * The same token is sent under both the "token" and "user_token" keys. Network failures and
     * error responses have empty handlers, so in those cases the row stays and nothing is shown.
     */
    private void logoutLogin(String token, final AccountManagerBean item, final BaseViewHolder helper, final TextView btnRemove, final ImageView on_off) {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", token);
        requestModel.put("user_token", token);
        OkHttpHelper.requestInterface_POST("logout", requestModel, new BaseCallBack<BaseEntity>() {

            @Override
            public void onStart(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, BaseEntity actModel) {
                // A code of 0 means the logout succeeded. Any other code only shows the returned
                // message, and only when the host activity is a BaseActivity.
                if (actModel.getCode() == 0) {
                    // Both animations run before removeItem because startRotateAnimation writes
                    // the on/off flag into getData() at this position, and that index must still
                    // point at this item. Passing true closes the remove button and marks the item
                    // as off.
                    startLeftAnimation(helper.getAdapterPosition());
                    startRotateAnimation(true, btnRemove, on_off, helper.getAdapterPosition());
                    removeItem(item,helper.getAdapterPosition());
                } else {
                    if (mActivity instanceof BaseActivity) {
                        ((BaseActivity) mActivity).showErrToast(actModel.getMsg());
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void removeItem(AccountManagerBean item, int mPosition) {
        // There are three cases. A selected row that is the only one logs out completely. A
        // selected row among others hands the login to its neighbour. An unselected row is just
        // dropped from the stored list.
        if (item.getData().isSelected()) {
            if (getItemCount() == 1) {
                Unicorn.logout();
                // The login data is saved as logged out with id -1 and blank fields. Only the
                // stored "mobile" preference is carried over.
                AccountConfig.saveLoginData(false, -1,
                        "", "", "",
                        "", 0, "",
                        SharedPreferencesUtil.getString("mobile", ""), "", "");
                SPFactory.createUserSP().clearAll();// the store AccountConfig.isLogin() reads
                InitToggleDao.deleteAllModel();
                Intent intent = new Intent(mActivity, SplashActivity.class);
                // The "out_login" extra is passed to SplashActivity as true after the stored login
                // data has been cleared.
                intent.putExtra("out_login", true);
                mActivity.startActivity(intent);
            } else {
                removeLoginAccount(item, mPosition);
            }
        } else {
            removeAccount(item, mPosition);
        }
    }

    private void removeLoginAccount(AccountManagerBean item, int position) {
        Unicorn.logout();
        List<AccountManageBean> accountManageBeanList = AppRuntimeWorker.getAccounts();
        // The row below the removed one becomes active, wrapping to row 0 when the removed row is
        // last. For example, with 3 rows, removing row 1 picks row 2, and removing row 2 picks row
        // 0.
        int currentPosition = position == getItemCount() - 1 ? 0 : position + 1;
        // A null or empty stored list becomes a fresh list, so the removal loop below runs only
        // over existing entries.
        if (accountManageBeanList == null || SDCollectionUtil.isEmpty(accountManageBeanList)) {
            accountManageBeanList = new ArrayList<>();
        }
        if (!SDCollectionUtil.isEmpty(accountManageBeanList)) {
            Iterator<AccountManageBean> iterator = accountManageBeanList.iterator();
            while (iterator.hasNext()) {
                AccountManageBean integer = iterator.next();
                // Both the removed account and its successor are taken out of the stored list. The
                // successor is then put back at index 0, so it appears once and comes first.
                if (integer.getId() == item.getData().getId() || integer.getId() == getData().get(currentPosition).getData().getId()) {
                    iterator.remove();
                }
            }
        }
        AccountManageBean accountManageBean = new AccountManageBean();
        accountManageBean.setId(getData().get(currentPosition).getData().getId());
        accountManageBean.setToken(getData().get(currentPosition).getData().getToken());
        accountManageBeanList.add(0, accountManageBean);
        AccountBeans accountBeans = new AccountBeans();
        accountBeans.setBeans(accountManageBeanList);
        // The adapter data, login data and event are changed only when the stored list is written
        // successfully. Otherwise the row stays as it was.
        if (InitToggleDao.insertOrUpdateModel(accountBeans)) {
            AccountConfig.saveLoginData(true, getData().get(currentPosition).getData().getId(),
                    getData().get(currentPosition).getData().getName(),
                    getData().get(currentPosition).getData().getInvite_code(),
                    getData().get(currentPosition).getData().getNickname(),
                    getData().get(currentPosition).getData().getHeadimg(),
                    getData().get(currentPosition).getData().getVerify(),
                    getData().get(currentPosition).getData().getToken(),
                    getData().get(currentPosition).getData().getMobile(),
                    getData().get(currentPosition).getData().getLevel(), "");
            SDEventManager.post(EnumEventTag.TOGGLE_ACCOUNT_SUCCESS.ordinal());
            // If the last toggled row is the one being removed, mPosition moves to the row before
            // it, or stays at 0.
            if (mPosition == position) {
                mPosition = mPosition >= 1 ? mPosition - 1 : 0;
            }
            // The successor is marked selected before the removal because currentPosition was
            // computed against the list before it shrinks. After remove(position), any index above
            // position moves down by one.
            getData().get(currentPosition).getData().setSelected(true);
            getData().remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes an account that is not the active one. Only the stored list and the adapter change;
     * the login data is left alone.
     */
    private void removeAccount(AccountManagerBean item, int position) {
        List<AccountManageBean> accountManageBeanList = AppRuntimeWorker.getAccounts();
        if (accountManageBeanList == null || SDCollectionUtil.isEmpty(accountManageBeanList)) {
            accountManageBeanList = new ArrayList<>();
        }
        if (!SDCollectionUtil.isEmpty(accountManageBeanList)) {
            Iterator<AccountManageBean> iterator = accountManageBeanList.iterator();
            while (iterator.hasNext()) {
                AccountManageBean integer = iterator.next();
                if (integer.getId() == item.getData().getId()) {
                    iterator.remove();
                }
            }
        }
        AccountBeans accountBeans = new AccountBeans();
        accountBeans.setBeans(accountManageBeanList);
        if (InitToggleDao.insertOrUpdateModel(accountBeans)) {
            if (mPosition == position) {
                mPosition = mPosition >= 1 ? mPosition - 1 : 0;
            }
            getData().remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Stores the tapped account at the front of the saved list, replacing any entry with the same
     * id so it is never duplicated. Only if that write succeeds does it save the account as the
     * current login, post the switch event and close the activity.
     */
    private void saveAccounts(AccountManagerBean item, int id, String token) {
        List<AccountManageBean> accountManageBeanList = AppRuntimeWorker.getAccounts();
        if (accountManageBeanList == null || SDCollectionUtil.isEmpty(accountManageBeanList)) {
            accountManageBeanList = new ArrayList<>();
        }
        if (!SDCollectionUtil.isEmpty(accountManageBeanList)) {
            Iterator<AccountManageBean> iterator = accountManageBeanList.iterator();
            while (iterator.hasNext()) {
                AccountManageBean integer = iterator.next();
                if (integer.getId() == id) {
                    iterator.remove();
                }
            }
        }
        AccountManageBean accountManageBean = new AccountManageBean();
        accountManageBean.setId(id);
        accountManageBean.setToken(token);
        accountManageBeanList.add(0, accountManageBean);
        AccountBeans accountBeans = new AccountBeans();
        accountBeans.setBeans(accountManageBeanList);
        if (InitToggleDao.insertOrUpdateModel(accountBeans)) {
            AccountConfig.saveLoginData(true, item.getData().getId(),
                    item.getData().getName(),
                    item.getData().getInvite_code(),
                    item.getData().getNickname(),
                    item.getData().getHeadimg(),
                    item.getData().getVerify(),
                    item.getData().getToken(),
                    item.getData().getMobile(),
                    item.getData().getLevel(), "");
            SDEventManager.post(EnumEventTag.TOGGLE_ACCOUNT_SUCCESS.ordinal());
            mActivity.finish();
        }
    }

    /**
     * Toggles edit mode for rows already laid out. Positions with no view holder are skipped.
     */
    public void editViewHolder(boolean editable) {
        // Only rows that currently have a view holder are changed. Rows bound later get their
        // state from convert, which reads on_off's clickable flag.
        if (editable) {
            for (int i = 0; i < getItemCount(); i++) {
                BaseViewHolder viewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(i);
                if (viewHolder == null)
                    continue;
                viewHolder.getConvertView().setClickable(false);
                viewHolder.getView(R.id.on_off).setClickable(true);
                // The toggle listener is attached here because convert attaches it only when
                // on_off was already clickable at bind time. It reads the adapter position when
                // tapped.
                viewHolder.getView(R.id.on_off).setOnClickListener(new SingleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        startBtnAnimation(getData().get(viewHolder.getAdapterPosition()), viewHolder.getAdapterPosition(), viewHolder.getView(R.id.btn_remove),
                                viewHolder.getView(R.id.on_off));
                    }
                });
                startItemAnimations(editable, getData().get(i).getData().isSelected(), viewHolder.getView(R.id.item_content), viewHolder.getView(R.id.status));
            }
        } else {
            for (int i = 0; i < getItemCount(); i++) {
                BaseViewHolder viewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(i);
                if (viewHolder == null)
                    continue;
                viewHolder.getConvertView().setClickable(true);
                viewHolder.getView(R.id.on_off).setClickable(false);
                startItemAnimations(editable, getData().get(i).getData().isSelected(), viewHolder.getView(R.id.item_content), viewHolder.getView(R.id.status));
                // When edit mode is turned off, a remove button that is still open on the last
                // toggled row is closed and mPosition is cleared. If that row has no view holder,
                // mPosition is kept.
                if (mPosition != -1 && mPosition == i) {
                    if (getData().get(mPosition).getData().isOnOff()) {
                        startRotateAnimation(true, viewHolder.getView(R.id.btn_remove),
                                viewHolder.getView(R.id.on_off), mPosition);
                        mPosition = -1;
                    }
                }
            }
        }
    }

    /**
     * Each animation starts only when the view is fully in its starting state: content at
     * translation 0 or shifted, and marker alpha exactly 1 or 0. This keeps repeated calls from
     * restarting a slide or fade that is already at its end. The marker fades only for the
     * selected row.
     */
    private void startItemAnimations(boolean editable, boolean isSelect, final RelativeLayout contentView, final ImageView status) {
        ValueAnimator valueAnimator_content = null;
        ValueAnimator valueAnimator_status = null;
        if (editable) {
            if (contentView.getTranslationX() == 0) {
                valueAnimator_content = ValueAnimator.ofFloat(0, SDViewUtil.dp2px(32));
            }
            if (status.getAlpha() == 1 && isSelect) {
                valueAnimator_status = ValueAnimator.ofFloat(1f, 0f);
            }
        } else {
            if (contentView.getTranslationX() > 0) {
                valueAnimator_content = ValueAnimator.ofFloat(SDViewUtil.dp2px(32), 0);
            }
            if (status.getAlpha() == 0 && isSelect) {
                valueAnimator_status = ValueAnimator.ofFloat(0f, 1f);
            }
        }
        // A ValueAnimator without a property name changes nothing on its own, so the update
        // listener applies each animated value to the view. Each animation runs for 300ms with a
        // linear interpolator.
        if (valueAnimator_content != null) {
            valueAnimator_content.setTarget(contentView);
            valueAnimator_content.setDuration(300);
            valueAnimator_content.setInterpolator(new LinearInterpolator());
            valueAnimator_content.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    contentView.setTranslationX((float) valueAnimator.getAnimatedValue());
                }
            });
            valueAnimator_content.start();
        }
        if (valueAnimator_status != null) {
            valueAnimator_status.setTarget(status);
            valueAnimator_status.setDuration(300);
            valueAnimator_status.setInterpolator(new LinearInterpolator());
            valueAnimator_status.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    status.setAlpha((float) valueAnimator.getAnimatedValue());
                }
            });
            valueAnimator_status.start();
        }
    }

    private void startBtnAnimation(AccountManagerBean item, int position, final TextView btn_remove, final ImageView on_off) {

        // isOnOff true means the button is open, and passing it as isEdit closes it, so each tap
        // flips the row's state.
        startRotateAnimation(item.getData().isOnOff(), btn_remove, on_off, position);
        // Tapping a second row closes the first one if it is still open. For example, open row 1
        // (mPosition becomes 1), then tap row 3: row 3 opens, row 1 closes, and mPosition becomes
        // 3. An off-screen open row is not closed, but mPosition still moves on.
        if (mPosition != -1 && mPosition != position) {
            if (getData().get(mPosition).getData().isOnOff()) {
                BaseViewHolder viewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mPosition);
                if (viewHolder != null) {
                    startRotateAnimation(true, viewHolder.getView(R.id.btn_remove),
                            viewHolder.getView(R.id.on_off), mPosition);
                }

            }
        }
        mPosition = position;
    }

    /**
     * isEdit true closes the row: the icon rotates right by 90° and the remove button slides out
     * to the right and is hidden. false opens it: the icon rotates left and the button slides in
     * from one width to the right. The mPosition parameter is a data index and hides the field of
     * the same name.
     */
    private void startRotateAnimation(boolean isEdit, TextView btn_remove, ImageView on_off, int mPosition) {

        TranslateAnimation mShowAction = null;
        Animation operatingAnim;
        if (!isEdit) {
            operatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.anim_rotate_left_90);
            // The slide runs only if the button is not already in its target visibility. The icon
            // rotation and the stored flag are applied either way.
            if (btn_remove.getVisibility() != View.VISIBLE) {
                mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            }
        } else {
            operatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.anim_rotate_right_90);
            if (btn_remove.getVisibility() != View.GONE) {
                mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            }
        }
        // The stored flag holds the new state, so it is true after opening.
        getData().get(mPosition).getData().setOnOff(!isEdit);
        // A view animation does not change the view's real properties, so fill-after keeps the
        // icon in its rotated pose once the animation ends.
        operatingAnim.setFillAfter(true);
        on_off.startAnimation(operatingAnim);
        if (mShowAction != null) {
            mShowAction.setDuration(300);
            btn_remove.startAnimation(mShowAction);
            btn_remove.setVisibility(!isEdit ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Slides a deleted row's content from 32dp back to 0 if it is still shifted. It looks up the
     * holder by layout position.
     */
    private void startLeftAnimation(int adapterPosition) {
        ValueAnimator valueAnimator_content = null;
        BaseViewHolder viewHolder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(adapterPosition);
        final RelativeLayout contentView = viewHolder.getView(R.id.item_content);
        if (contentView.getTranslationX() > 0) {
            valueAnimator_content = ValueAnimator.ofFloat(SDViewUtil.dp2px(32), 0);
        }
        if (valueAnimator_content != null) {
            valueAnimator_content.setTarget(contentView);
            valueAnimator_content.setDuration(300);
            valueAnimator_content.setInterpolator(new LinearInterpolator());
            valueAnimator_content.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    contentView.setTranslationX((float) valueAnimator.getAnimatedValue());
                }
            });
            valueAnimator_content.start();
        }
    }
}
