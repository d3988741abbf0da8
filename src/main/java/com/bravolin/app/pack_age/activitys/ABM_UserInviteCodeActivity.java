/*
 * Shows the user's invite code, read from shared preferences under "invite_code", and opens a
 * share dialog when its row is tapped. The share list is built from that same code. The static
 * shareWx turns the dialog's positions into sending text through WXShareManager (positions 0 and
 * 1, which differ only in the last argument) or copying the summary (position 2). The dialog is
 * kept in a static field that onDestroy dismisses and clears.
 */
package com.bravolin.app.pack_age.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.ShareActModel;
import com.bravolin.app.pack_age.manager.WXShareManager;
import com.bravolin.app.pack_age.netstate.TANetWorkUtil;
import com.bravolin.app.pack_age.utils.CopytextUtil;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.views.dialog.SDDialogShare;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * name：我的邀请码
 */
public class ABM_UserInviteCodeActivity extends BaseActivity {
    /**
     * Static, so one slot serves every caller of shareWx. Each call replaces the dialog, and
     * onDestroy dismisses only the latest one.
     */
    private static SDDialogShare sdDialogShare;
    @BindView(R.id.parent)
    RelativeLayout relativeLayout;
    @BindView(R.id.tv_inviteCode)
    TextView tvInviteCode;
    @BindView(R.id.rl_inviteCode)
    RelativeLayout rlInviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_act_invite_code);
        init();
    }


    private void init() {
        initTitle();
        bindData();
    }

    private void bindData() {
        // A missing code is shown as an empty string.
        SDViewBinder.setTextView(tvInviteCode, SharedPreferencesUtil.getString("invite_code", ""));
    }

    /**
     * set TITLE
     */
    private void initTitle() {
        mTitle.setCenterTextTop("我的邀请码");
    }

    /**
     * 点击分享
     */
    @OnClick(R.id.rl_inviteCode)
    public void onViewClicked() {
        // The code fills the last two arguments of getShareLv and the first three are empty;
        // getShareLv decides what the share items contain.
        List<ShareActModel> shareLvInnerModel = SDOtherUtil.getShareLv("", "", "", SharedPreferencesUtil.getString("invite_code", ""), SharedPreferencesUtil.getString("invite_code", ""));
        shareWx(this, shareLvInnerModel);
    }

    /**
     * 点击分享的方法
     */
    public static void shareWx(final Activity mActivity, final List<ShareActModel> pModel) {
        // When SDCollectionUtil.isEmpty reports the list empty, nothing is shown and sdDialogShare
        // keeps its old value. mActivity must be a BaseActivity, because the toasts below cast it.
        if (!SDCollectionUtil.isEmpty(pModel)) {
            sdDialogShare = new SDDialogShare();
            sdDialogShare.setItems(pModel, mActivity);
            sdDialogShare.setmListener(new SDDialogShare.SDDialogMenuListener() {
                @Override
                public void onItemClick(int position, String shareUrl, String shareIcon, String shareTitle, String shareSummary, String shareCopyText, String extra, String extra5, String extra6, SDDialogShare dialog) {
                    switch (position) {
                        case 0:
                            // The text is sent before the network check, which only decides
                            // whether the icon task runs.
                            WXShareManager.getInstance().sendShareText(WXAPIFactory.createWXAPI(mActivity, SharedPreferencesUtil.getWXAppID(), false), shareSummary, 0);
                            if (TANetWorkUtil.isNetworkAvailable(ZXApplication.getInstance())) {
                                // Task is an inner class of the WXShareManager singleton and is
                                // run with shareIcon as its argument.
                                WXShareManager.getInstance().new Task().execute(shareIcon);
                            } else {
                                ((BaseActivity) mActivity).showPromptToast("网络不可用");
                            }
                            break;
                        case 1:
                            // Same as position 0 except that 1 is passed as the last argument of
                            // sendShareText.
                            WXShareManager.getInstance().sendShareText(WXAPIFactory.createWXAPI(mActivity, SharedPreferencesUtil.getWXAppID(), false), shareSummary, 1);
                            if (TANetWorkUtil.isNetworkAvailable(ZXApplication.getInstance())) {
                                WXShareManager.getInstance().new Task().execute(shareIcon);
                            } else {
                                ((BaseActivity) mActivity).showPromptToast("网络不可用");
                            }
                            break;
                        case 2:
                            // Copies the summary text and confirms with a "copied successfully"
                            // toast.
                            CopytextUtil.copy(shareSummary, mActivity);
                            ((BaseActivity) mActivity).showSuccessToast("复制成功");
                            break;
                    }
                }

                @Override
                public void onCancelClick(View v, SDDialogShare dialog) {
                    // 取消分享
                }

                @Override
                public void onDismiss(SDDialogShare dialog) {

                }
            });
            // Shown only after the items and the listener are set.
            sdDialogShare.showBottom();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while it is showing, and the static reference is always
        // cleared.
        if (sdDialogShare != null) {
            if (sdDialogShare.isShowing()) {
                sdDialogShare.dismiss();
            }
            sdDialogShare = null;
        }
        super.onDestroy();
    }
}
