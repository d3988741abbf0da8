/*
 * Lets a user reset a password with a phone number, an SMS code and a new password. The area-code
 * button opens ABM_SelectorsActivity for a result that sets areaCode, which getCode and commitPsw
 * put before the typed number before building requests through RequestModelManager and sending
 * them with OkHttpHelper. getCode is triggered by the send button's listener and, on a zero result
 * code, starts the button's countdown of 60. commitPsw checks the fields, posts the change and
 * closes the screen when its success toast is cancelled. The help link opens a web page for result
 * 1, and a reply of 2 shows a hint naming the number typed when the link was opened.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.RequestModelManager;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDPackageUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SDSendValidateButton;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.sunday.eventbus.SDEventManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_RetrievePasswordActivity extends BaseActivity {
    /**
     * Bound fields are package-private because ABM_RetrievePasswordActivity_ViewBinding, in the
     * same package, assigns and clears them directly.
     */
    @BindView(R.id.btn_areaCode)
    TextView btnAreaCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_sendCode)
    SDSendValidateButton btnSendCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.tv_code_err)
    TextView codeErr;
    @BindView(R.id.finish)
    ImageView finish;
    @BindView(R.id.click_agreement)
    RelativeLayout clickAgreement;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.msg)
    TextView tvMsg;
    @BindView(R.id.right_text)
    TextView right_text;
    @BindView(R.id.tv_code_hint)
    TextView tv_code_hint;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    private RequestModelManager requestModelManager = RequestModelManager.getInstance();
    /**
     * Prefix put before the typed number; empty stands for +86, so a +86 number is sent bare. It
     * starts empty and changes only in onActivityResult.
     */
    private String areaCode = "";
    /**
     * Holds the number as typed when the help link was last opened, without areaCode, for the
     * voice-code hint; commitPsw and getCode use their own local variable and leave this
     * unchanged.
     */
    private String mobile = "";
    /**
     * Request code for the area-code picker; the help page uses request code 1.
     */
    private static final int EXTRA_SELECTOR = 101;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_act_retrieve_psw);
        // Binding precedes init, which sets text, fonts and listeners on the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initTitle();
        initListener();
        initSDSendValidateButton();
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        // Both links are drawn underlined through HTML; the agreement text is also coloured grey.
        SDViewBinder.setTextView(codeErr, Html.fromHtml("<u>无法收到验证码?</u>"));
        String data = "<font color='#7d7d7d'><u>代理协议</u></font>";
        SDViewBinder.setTextView(agreement, Html.fromHtml(data));
        // The text class must be combined with the password variation; the variation flag alone
        // does not mask the input.
        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//密文输入
        //设置字体
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, btnAreaCode, right_text, etPhone, btnSendCode, etCode, etPwd, btnCommit, codeErr, tvMsg);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Medium, agreement);
    }

    private void initSDSendValidateButton() {
        // Only the click callback does work: tapping the button requests a code, while the
        // per-tick callback is left empty.
        btnSendCode.setmListener(new SDSendValidateButton.SDSendValidateButtonListener() {
            @Override
            public void onTick() {

            }


            @Override
            public void onClickSendValidateButton() {

                getCode();
            }

        });
    }

    private void initListener() {

        btnAreaCode.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opened for a result under EXTRA_SELECTOR; the chosen code arrives in
                // onActivityResult.
                Intent intent = new Intent(ABM_RetrievePasswordActivity.this, ABM_SelectorsActivity.class);
                startActivityForResult(intent, EXTRA_SELECTOR);
            }
        });

        btnCommit.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                commitPsw();
            }
        });

        finish.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Posts FINISH_LAST to the event bus, then closes with a slide-to-bottom exit;
                // overridePendingTransition must follow finish to apply to this exit.
                SDEventManager.post(EnumEventTag.FINISH_LAST.ordinal());
                finish();
                overridePendingTransition(0, R.anim.dialog_exit_sliding_to_bottom);
            }
        });
        String help_url = getResources().getString(R.string.register_code_help_url);
        // The help URL is the resource string with the current app version name put in by
        // String.format; it is built once here and captured by the listener below.
        final String url = String.format(help_url, SDPackageUtil.getCurrentPackageInfo().versionName);
        codeErr.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Saved to the field so the hint shown on return from the help page names this
                // number.
                mobile = etPhone.getText().toString().trim();

                Intent intent = new Intent(ABM_RetrievePasswordActivity.this, ABM_GoodsWBActivity.class);
                intent.putExtra("extra_url", url);
                intent.putExtra("extra_title", "帮助");
                // The help page gets the full number, e.g. areaCode "+1" and "5551234" give
                // "+15551234"; with +86 selected only "5551234" is sent.
                intent.putExtra("mobile", areaCode + mobile);

                // Request code 1; a result code of 2 from the help page brings up the voice-code
                // hint in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        clickAgreement.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(ABM_RetrievePasswordActivity.this, ABM_AgreementsActivity.class));
            }
        });
        rl_finish.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Unlike the finish icon, this closes without posting an event or setting an exit
                // animation.
                finish();
            }
        });

    }

    /**
     * 提交修改
     */
    private void commitPsw() {

        // Checks run in the order phone, new password, code; the first field that is empty after
        // trimming shows a prompt and stops before any request.
        String mobile = etPhone.getText().toString().trim();

        if (StringUtils.isEmpty(mobile)) {
            showPromptToast("请输入手机号");
            return;
        }

        String pwd = etPwd.getText().toString().trim();
        if (StringUtils.isEmpty(pwd)) {
            //提示密码
            showPromptToast("请输入新密码");
            return;
        }

        String code = etCode.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            showPromptToast("请输入验证码");
            return;
        }
        // The prefix is added only after validation, so an empty phone field is caught even when a
        // prefix is set; "+1" alone would otherwise pass.
        mobile = areaCode + mobile;
        RequestModel requestModel = requestModelManager.alterPsw(mobile, pwd, code);
        // Sent as a POST to abm_change_password; only onSuccess acts, by reading the result code.
        OkHttpHelper.requestInterface_POST("abm_change_password", requestModel, new BaseCallBack<BaseEntity>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, BaseEntity actModel) {

                // Code 0 means the change went through, and the screen closes when the success
                // toast's cancel listener fires; any other code shows the message from the
                // response.
                if (actModel.getCode() == 0) {
                    showListenerSuccessToast("修改成功", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });

                } else {

                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 获取短信验证码
     */
    public void getCode() {
        String mobile = etPhone.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            showPromptToast("请输入手机号");
            return;
        }
        // Same prefix rule as commitPsw: with +86 selected the bare number is sent.
        mobile = areaCode + mobile;
        RequestModel requestModel = requestModelManager.initMobileCode(mobile);
        // Requested with GET under get_abm_verify_code; the countdown starts only after a zero
        // result code.
        OkHttpHelper.requestInterface_GET("get_abm_verify_code", requestModel, new BaseCallBack<BaseEntity>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, BaseEntity actModel) {
                if (actModel.getCode() == 0) {

                    showSuccessToast("发送成功");
                    // The disable time is set before startTickWork so the countdown starts from
                    // 60.
                    btnSendCode.setmDisableTime(60);
                    btnSendCode.startTickWork();
                } else {
                    showErrToast(actModel.getMsg());
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops the button's countdown before the activity is torn down; the null check covers a
        // field that is not bound.
        if (btnSendCode != null) {
            btnSendCode.stopTickWork();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EXTRA_SELECTOR) {
            // EXTRA_RESULT means an area code was chosen. Any other result, such as backing out,
            // keeps the current one.
            if (resultCode == ABM_SelectorsActivity.EXTRA_RESULT) {
                String selectors = data.getStringExtra("selector");
                // Choosing "+86" clears the prefix so numbers go out bare, while any other code,
                // e.g. "+1", becomes the prefix; the button shows the chosen code either way.
                if (selectors.equals("+86")) {
                    areaCode = "";
                } else {
                    areaCode = selectors;
                }
                SDViewBinder.setTextView(btnAreaCode, selectors);
            }
        } else if (requestCode == 1 && resultCode == 2) {
            // Result code 2 from the help page shows the voice-code hint, filled with the number
            // saved when the link was opened, e.g. "5551234" without its prefix.
            String voice_code_hint = getResources().getString(R.string.voice_code_hint);
            tv_code_hint.setText(String.format(voice_code_hint, mobile));
            tv_code_hint.setVisibility(View.VISIBLE);

        }

    }
}
