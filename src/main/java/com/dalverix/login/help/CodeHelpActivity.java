/*
 * Help screen for a code that does not arrive, with an optional voice-code path. The phone number
 * and source come from intent extras. The voice option stays visible only when three things hold:
 * the number has no "+" or contains "+86-", it is not empty, and the voice_auth_code_enable flag
 * from DataCenterManager is on. Choosing the option opens a confirm dialog and then a captcha. The
 * captcha result reaches captchaRiskResult, which asks CodeHelpPresenter to send a voice code, and
 * success closes the screen.
 */
package com.dalverix.login.help;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.login.R;
import com.dalverix.login.mvp.p.CodeHelpPresenter;
import com.dalverix.login.mvp.v.CodeHelpView;
import com.dalverix.sdk.captcha.bean.VerificationResultInfo;
import com.dalverix.sdk.captcha.manager.CaptchaRiskValidate;
import com.dalverix.sdk.captcha.manager.IVerifyResultCallBack;
import com.blankj.utilcode.util.AppUtils;
import com.elbevik.widget.dialog.VTNDialog;

/**
 * 未能收到验证码 帮助页面
 */
public class CodeHelpActivity extends BaseBuriedPointLinkActivity<CodeHelpPresenter> implements CodeHelpView, IVerifyResultCallBack {

    /**
     * Phone number from the MOBILE_KEY extra. It stays null when the intent has no extras, and
     * that hides the voice option.
     */
    private String mobile;
    /**
     * Source passed on to sendVoiceCode. It defaults to "login" when extras exist without
     * CODE_FROM, and stays null when there are no extras.
     */
    private String from;
    private View ll_bottom;
    private TextView tv_send_voice;
    public static final String MOBILE_KEY = "mobile";
    public static final String CODE_FROM = "from";

    /**
     * Read once when the activity object is created, so a later change to the flag is not seen by
     * this screen.
     */
    private boolean voiceAuthCodeEnable = DataCenterManager.getInstance().getBoolean("voice_auth_code_enable");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACGSystemBarUtils.setContentViewArea(findViewById(R.id.rl_container), false, true);
    }

    @Override
    public void initView() {
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_send_voice = findViewById(R.id.tv_send_voice);
        TextView tvLine2 = findViewById(R.id.tv_line_2);
        tvLine2.setText(getString(R.string.module_user_help_case_2, AppUtils.getAppName()));
        TextView tvLine4 = findViewById(R.id.tv_line_4);
        tvLine4.setText(getString(R.string.module_user_help_case_4, AppUtils.getAppName()));
        tv_send_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点
                BuriedPointAgent.onEvent(EventEnum.DC_421, PageEnum.LOGIN_HELPER);
                showVoiceDialog();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // ll_bottom must already have been found by initView, since this method may hide it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mobile = bundle.getString(MOBILE_KEY, "");
            from = bundle.getString(CODE_FROM, "login");
        }
        //国内手机号
        if (!TextUtils.isEmpty(mobile) && (!mobile.contains("+") || mobile.contains("+86-")) && voiceAuthCodeEnable) {
            return;
        }
        ll_bottom.setVisibility(View.GONE);
        tv_send_voice.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.module_user_activity_code_help;
    }

    @Override
    public CodeHelpPresenter initPresenter() {
        return new CodeHelpPresenter(this);
    }

    private void showVoiceDialog() {
        // The positive button starts the captcha with this activity as the result callback. The
        // negative button has no listener attached.
        VTNDialog.Builder builder = new VTNDialog.Builder(this);
        builder.setTitle(R.string.module_user_dialog_send_voice_title).setContent(R.string.module_user_dialog_send_voice_content);
        builder.setPositiveButton(R.string.module_user_answer, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new CaptchaRiskValidate(CodeHelpActivity.this).showCaptchaDialog(CodeHelpActivity.this);
            }
        });
        builder.setNegativeButton(R.string.module_user_reject_answer, null).show();
    }

    @Override
    public void sendCodeSuccess(BaseRespEntity baseRespEntity) {
        // Finishing after the voice code is requested returns the user to the screen that opened
        // this one.
        finish();
    }

    @Override
    public void captchaRiskResult(VerificationResultInfo verificationResultInfo) {
        // Sends the captcha ticket and randstr together with the stored mobile and from. This is
        // the only place a voice code is requested.
        getPresenter().sendVoiceCode(mobile, from, verificationResultInfo.getTicket(),
                verificationResultInfo.getRandstr());
    }

    @Override
    public void closeGeeTestDialog() {
        //do nothing
    }
}
