/*
 * Lets a user enter an invite code during login, confirm the inviter in a dialog, and then bind
 * the code to the account being registered. Extras read in initData (step code and token, mobile,
 * WeChat data, origin) are kept in fields and later forwarded by the strategy link or passed to
 * the CouponPresenter. A throttled commit click sends the typed code to checkInviteCode. The
 * presenter answers through the BindCouponView callbacks, first showCouponView, whose confirm
 * button picks updateInviteCode, bindCode or bindCodeByWechat. The remaining callbacks finish
 * login through LoginHelper, return to LoginActivity when email registration has expired, or close
 * the screen after an invite code update.
 */
package com.dalverix.login.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.base.constant.EnumEventTag;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.dialog.interfaces.IDialogClick;
import com.dalverix.library.framework.widgets.ImageEditText;
import com.dalverix.login.R;
import com.dalverix.login.config.ConstantConfig;
import com.dalverix.login.coupon.strategy.CouponStrategyActivity;
import com.dalverix.login.entity.InviteInfo;
import com.dalverix.login.entity.UpdateInviteCodeResponse;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.login.mvp.p.CouponPresenter;
import com.dalverix.login.mvp.v.BindCouponView;
import com.dalverix.login.utils.LoginHelper;
import com.dalverix.login.widgets.CommonButton;
import com.dalverix.login.widgets.dialog.CouponDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sunday.eventbus.SDEventManager;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class BindCouponCodeActivity extends BaseBuriedPointActivity<CouponPresenter> implements BindCouponView {
    public static final String EXTRA_KEY_IS_FROM_QUICK_LOGIN = "EXTRA_KEY_IS_FROM_QUICK_LOGIN";
    /**
     * Holds one of the LOGIN_BY_* values; readers default to -1 when it is missing, which
     * bindCodeSuccess treats like phone or quick login.
     */
    public static final String EXTRA_KEY_LOGIN_TYPE = "EXTRA_KEY_LOGIN_TYPE";
    /**
     * Login types count up from 10001: phone is 10001, quick is 10002, email is 10003, and email
     * with password is 10004.
     */
    public static final int LOGIN_BY_PHONE = 10001;
    public static final int LOGIN_BY_QUICK = LOGIN_BY_PHONE + 1;
    public static final int LOGIN_BY_EMAIL = LOGIN_BY_QUICK + 1;
    public static final int LOGIN_BY_EMAIL_PASSWORD = LOGIN_BY_EMAIL + 1;
    private CommonButton mCommit;
    private ImageEditText mCode;
    private CouponDialog mCouponDialog;
    private String stepCode;
    private String stepCodeToken;
    private String mobile;
    private String wxUnionId;
    private String wxNickname;
    private String headImage;
    /**
     * Origin of the screen; only the value FROM_TRY_PINK_CARD changes behaviour, switching confirm
     * to updateInviteCode and enabling the TRY_PINK_CARD event.
     */
    private String from;
    public static final String FROM = "from";
    public static final String FROM_TRY_PINK_CARD = "try_pink_card";

    public static final String MOBILE = "mobile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACGSystemBarUtils.setContentViewArea(findViewById(R.id.ll_container),false,true);
    }

    @Override
    protected OldPageBean getOldPageBean() {
        // The page bean is built once and later calls reuse it. The quick-login flag decides which
        // page it names: true gives DC_LOGIN, while false or a missing flag gives LOGIN_IN.
        if (mOldPageBean == null) {
            PageEnum pageEnum;
            if (getIntent().getBooleanExtra(EXTRA_KEY_IS_FROM_QUICK_LOGIN, false)) {
                pageEnum = PageEnum.DC_LOGIN;
            } else {
                pageEnum = PageEnum.LOGIN_IN;
            }
            mOldPageBean = new OldPageBean(pageEnum.getPageId(), "native", pageEnum.getPageName());
        }
        return super.getOldPageBean();
    }

    @Override
    protected PageBean getPageBean() {
        if (mPage == null) {
            mPage = new PageBean();
            mPage.setPage_type("native");
            mPage.setPage_id(PageEnum.BIND_INVITED.getPageId());
            mPage.setPage_name(PageEnum.BIND_INVITED.getPageName());
        }
        return mPage;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String inviteCode = intent.getStringExtra("i");
        if (!TextUtils.isEmpty(inviteCode)) {
            mCode.setText(inviteCode);
            // performClick fires the listener that RxView.clicks installed, so a delivered code
            // runs the same throttled path as a tap and is checked at once; an empty "i" extra
            // leaves the field untouched.
            mCommit.performClick();
        }
    }

    @Override
    public CouponPresenter initPresenter() {
        return new CouponPresenter(this);
    }

    @Override
    public void initView() {
        TextView mStrategy = findViewById(R.id.tv_strategy);
        mCode = findViewById(R.id.edit_code);
        mCommit = findViewById(R.id.btn_commit);

        mStrategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointAgent.onEvent(EventEnum.DC_272, PageEnum.BIND_INVITED,mOldPageBean,null);
                Intent intent = new Intent(BindCouponCodeActivity.this, CouponStrategyActivity.class);
                intent.putExtra(ConstantConfig.STEP_CODE, stepCode);
                intent.putExtra(ConstantConfig.STEP_CODE_TOKEN, stepCodeToken);
                intent.putExtra(MOBILE, mobile);
                intent.putExtra("wx_unionId", wxUnionId);
                intent.putExtra("wx_nickname", wxNickname);
                intent.putExtra("WX_HEAD_IMAGE", headImage);
                // The login type is copied on so the strategy screen receives the same flow
                // context, including -1 when none was given.
                int loginType = getIntent().getIntExtra(EXTRA_KEY_LOGIN_TYPE, -1);
                intent.putExtra(EXTRA_KEY_LOGIN_TYPE, loginType);
                startActivity(intent);
            }
        });

        mCode.setOnButtonClickListener(new ImageEditText.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                mCode.setText("");
            }
        });

        // throttleFirst passes the first click and drops any others within the next second, so
        // repeated taps do not send duplicate checkInviteCode requests.
        bindDisposable(RxView.clicks(mCommit).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        BuriedPointAgent.onEvent(EventEnum.DC_271, PageEnum.BIND_INVITED,mOldPageBean,null);
                        getPresenter().checkInviteCode(mCode.getText());
                    }
                }));
        autoClick();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        stepCode = intent.getStringExtra(ConstantConfig.STEP_CODE);
        stepCodeToken = intent.getStringExtra(ConstantConfig.STEP_CODE_TOKEN);
        mobile = intent.getStringExtra(MOBILE);
        // The hasExtra guards leave these fields null when the extra is absent; an empty wxUnionId
        // later selects the non-WeChat bind path.
        if (intent.hasExtra("wx_unionId")) {
            wxUnionId = intent.getStringExtra("wx_unionId");
        }
        if (intent.hasExtra("wx_nickname")) {
            wxNickname = intent.getStringExtra("wx_nickname");
        }
        if (intent.hasExtra("WX_HEAD_IMAGE")) {
            headImage = intent.getStringExtra("WX_HEAD_IMAGE");
        }
        if(intent.hasExtra(FROM)){
            from=intent.getStringExtra(FROM);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.module_user_activity_coupon_code;
    }

    private void autoClick() {

        // RxBinding's textChanges emits the current text on subscribe and then on each edit. So
        // the commit button starts disabled for an empty field and is enabled once at least one
        // character is typed.
        bindDisposable(RxTextView.textChanges(mCode.getEditText())
                .map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence) {
                        return charSequence.length() != 0;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        mCommit.isCanClick(aBoolean);
                    }
                }));
    }

    @Override
    public void showCouponView(InviteInfo info, final String code) {


        // Read here and captured by the confirm listener, so the bind call uses the login type the
        // screen was started with.
        int loginType = getIntent().getIntExtra(EXTRA_KEY_LOGIN_TYPE, -1);
        BuriedPointAgent.onEvent(EventEnum.DC_exp_1,PageEnum.BIND_INVITED,mOldPageBean,null);

        // Any dialog still showing is dismissed before the field is replaced, otherwise the old
        // dialog would stay on screen with no reference left to close it.
        if (mCouponDialog != null && mCouponDialog.isShowing()) {
            mCouponDialog.dismiss();
        }

        mCouponDialog = new CouponDialog(this)
                .buildCouponCode(info.inviteCode)
                .buildHead(info.headImage)
                .buildName(info.nickname)
                .setCancelButton(new IDialogClick() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        BuriedPointAgent.onEvent(EventEnum.DC_410,PageEnum.BIND_INVITED,mOldPageBean,null);
                    }
                })
                .setConfirmButton(new IDialogClick() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        // Confirm routes by origin: the pink card trial only updates the stored
                        // invite code, while every other origin records DC_409 and binds during
                        // login.
                        if (!TextUtils.isEmpty(from) && from.equals(FROM_TRY_PINK_CARD)) {
                            getPresenter().updateInviteCode(code);
                        } else {
                            BuriedPointAgent.onEvent(EventEnum.DC_409,PageEnum.BIND_INVITED,mOldPageBean,null);
                            // Without a WeChat union id the plain bind runs with the login type;
                            // with one, the WeChat variant adds nickname and head image and takes
                            // no login type.
                            if (TextUtils.isEmpty(wxUnionId)) {
                                getPresenter().bindCode(stepCode, stepCodeToken, code, mobile, loginType);
                            } else {
                                getPresenter().bindCodeByWechat(wxUnionId, wxNickname, stepCode, stepCodeToken,
                                        code, mobile, headImage);
                            }
                        }
                    }
                });
        mCouponDialog.show();
    }

    @Override
    public void bindCodeSuccess(UserInfoBean info, boolean isDialogShow) {
        int loginType = getIntent().getIntExtra(EXTRA_KEY_LOGIN_TYPE, -1);
        // Maps the login type to the number LoginHelper takes: 10003 gives 1, 10004 gives 2, and
        // anything else, for example 10001 or the default -1, stays 0.
        int type = 0;
        if (loginType==LOGIN_BY_EMAIL){
            type = 1;
        }else if (loginType==LOGIN_BY_EMAIL_PASSWORD){
            type = 2;
        }
        LoginHelper.loginWithBackTo(info, isDialogShow,type);
        showToast(getResources().getString(R.string.module_user_bing_code_success));
    }

    @Override
    public void loginWithLevelMismatch(UserInfoBean userInfoBean) {
        LoginHelper.loginWithMismatchLevel(userInfoBean);
        showToast(getResources().getString(R.string.module_user_bing_code_success));
    }

    @Override
    public void emailRegistrationExpired(String msg) {
        // An empty server message falls back to the local expiry text.
        showToast(TextUtils.isEmpty(msg) ? getString(R.string.module_user_email_registration_expired) : msg);
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing LoginActivity in the task, removing
        // screens above it and handing it this intent instead of creating a new one. The extra
        // tells it that registration expired, and finish closes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EXTRA_EMAIL_REGISTRATION_EXPIRED", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void updateInviteCode(UpdateInviteCodeResponse response) {
        // 修改成功且来自试用粉卡时，发送TRY_PINK_CARD事件
        if (response != null && response.data != null && response.data.isChangeResult()) {
            // The TRY_PINK_CARD event, posted with its ordinal as the tag, goes out only when the
            // response reports a successful change and the screen came from the pink card trial.
            if(!TextUtils.isEmpty(from) && "try_pink_card".equals(from)){
                SDEventManager.post(EnumEventTag.TRY_PINK_CARD.ordinal());
            }
        }
        // The screen closes whatever the response, including null or a failed change.
        finish();
    }
}
