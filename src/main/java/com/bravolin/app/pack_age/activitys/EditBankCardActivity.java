/*
 * Screen for adding a bank card: it loads the bank list on creation, lets the user pick a bank
 * from a dialog, sends a verification code to the stored mobile number, and posts bank, branch,
 * holder name, card number and code to the server. The picked bank's code lives in bank_code and
 * default_bankCode, which both the picker and commit read, so a commit can only pass after the
 * list has loaded and a bank has been confirmed. On success it posts an ADD_BANK_SUCCESS event and
 * closes, first opening BankCardActivity with the entered details when isDraw is set.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BankEntity;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.RequestModelManager;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDPackageUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SDSendValidateButton;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.dialog.SDDialogPickLv;
import com.sunday.eventbus.SDEventManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class EditBankCardActivity extends BaseActivity {

    @BindView(R.id.parent)
    RelativeLayout relativeLayout;
    @BindView(R.id.ll_bank)
    LinearLayout ll_bank;
    @BindView(R.id.bank_card_title)
    TextView bank_card_title;
    @BindView(R.id.bank_user_title)
    TextView bank_user_title;
    @BindView(R.id.tv_bank_title)
    TextView tv_bank_title;
    @BindView(R.id.et_branch_title)
    TextView et_branch_title;
    @BindView(R.id.tv_mobile_title)
    TextView tv_mobile_title;
    @BindView(R.id.et_branch)
    EditText etBranch;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.bank_card)
    EditText bankCard;
    @BindView(R.id.bank_user)
    EditText userName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.btn_sendCode)
    SDSendValidateButton btnSendCode;
    @BindView(R.id.code)
    EditText etCode;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.tv_code_err)
    TextView tv_code_err;
    @BindView(R.id.tv_code_hint)
    TextView tv_code_hint;

    /**
     * Picker dialog, created anew on each tap of the bank row; kept in a field so onDestroy can
     * cancel the one last shown.
     */
    private SDDialogPickLv sdDialogPickLv;

    /**
     * Banks returned by getBankCode; it stays empty until that request succeeds with data, and
     * while it is empty a tap on the bank row does nothing.
     */
    List<BankEntity.DataBean> banklist = new ArrayList<>();

    /**
     * Code of the bank the user confirmed; it starts empty, so commit refuses to submit until
     * onClickConfirm sets it.
     */
    private String bank_code = "";
    /**
     * Code the picker opens on: the first bank of the list after loading, then whichever code was
     * last confirmed.
     */
    private String default_bankCode;
    /**
     * Mobile number read when the help link is tapped; onActivityResult formats it into the
     * voice-code hint, so it holds a value only if the help page was opened first.
     */
    private String mobile;

    private RequestModelManager requestModelManager = RequestModelManager.getInstance();
    /**
     * Read from the with_draw intent extra, false when absent; on a successful commit it decides
     * whether BankCardActivity is opened before finishing.
     */
    private boolean isDraw = false; //判断是否是之前提现的方式



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_edit_backcard);
        // Binding must come before init, because init and the helpers it calls use the bound
        // views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, tv_bank_title, tvBank, tv_mobile_title, tvMobile, et_branch_title, etBranch, bank_card_title, bankCard,
                bank_user_title, userName, etCode, btnSendCode, btnCommit);
        initTitle();
        // Starts the bank-list request; its answer arrives later, so the bank row stays inactive
        // until then.
        getBankCode();
        initListener();
        initSDSendValidateButton();
        // Html markup underlines the text so it reads as the link that opens the help page.
        SDViewBinder.setTextView(tv_code_err, Html.fromHtml("<u>无法收到验证码?</u>"));
    }

    private void initListener() {
        btnCommit.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                commit();
            }
        });
        String help_url = getResources().getString(R.string.register_code_help_url);
        // The help URL resource is a format string whose placeholder receives the app's current
        // versionName; it is built once and captured by the click listener below.
        final String url = String.format(help_url, SDPackageUtil.getCurrentPackageInfo().versionName);
        tv_code_err.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   // 无法收到短信验证码
                // Saves the shown number for onActivityResult, then opens the help page with
                // request code 1 so its result can be matched there.
                mobile = tvMobile.getText().toString().trim();
                Intent intent = new Intent(EditBankCardActivity.this, ABM_GoodsWBActivity.class);
                intent.putExtra("extra_url", url);
                intent.putExtra("extra_title", "帮助");
                intent.putExtra("mobile", mobile);
                startActivityForResult(intent, 1);
            }
        });
    }

    private void initSDSendValidateButton() { // 发送验证码
        btnSendCode.setmListener(new SDSendValidateButton.SDSendValidateButtonListener() {
            @Override
            public void onTick() {

            }

            @Override
            public void onClickSendValidateButton() {
                // A tap only requests a code; the countdown starts later in getcode, once the
                // server answers code 0.
                getcode();
            }
        });
    }

    @Override
    protected void baseGetIntentData() {
        isDraw = getIntent().getBooleanExtra("with_draw",false);
    }

    private void initTitle() {
        mTitle.setCenterTextTop("添加银行卡");
        // The number is not typed in but taken from the saved preference, empty when none is
        // stored; getcode and the help link both read it back from this view.
        tvMobile.setText(SharedPreferencesUtil.getString("mobile", ""));
    }

    private void commit() {
        final String bankname = etBranch.getText().toString().trim();
        final String bankcard = bankCard.getText().toString().trim();
        final String name = userName.getText().toString().trim();
        String code = etCode.getText().toString().trim();

        // Fields are checked in a fixed order and only the first empty one gets a prompt, with
        // nothing sent; for example, with a bank picked and the branch empty, only the branch
        // prompt appears. Trimming makes spaces-only input count as empty.
        if (TextUtils.isEmpty(bank_code)) {
            showPromptToast("请选择银行");
        }  else if (TextUtils.isEmpty(bankname)){
            showPromptToast("请输入支行名称");
        } else if (StringUtils.isEmpty(name)) {
            showPromptToast("请输入户名");
        } else if (TextUtils.isEmpty(bankcard)) {
            showPromptToast("请输入银行卡号");
        } else if (TextUtils.isEmpty(code)) {
            showPromptToast("请输入验证");
        } else {

            // The request is built and posted to certify_bankcard only when all five values are
            // present.
            final RequestModel requestModel = requestModelManager.commitBankInfo(bank_code,bankname,code,bankcard,name);
            OkHttpHelper.requestInterface_POST("certify_bankcard",requestModel,new BaseCallBack<BaseEntity>(){

                @Override
                public void onStart(Request request) {

                }

                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onSuccess(String response, BaseEntity actModel) { // 提交成功
                    // Code 0 means the card was added; the event goes out before any navigation,
                    // and the entered values were captured as final locals for use here.
                    if (actModel.getCode() == 0) {
                        SDEventManager.post(EnumEventTag.ADD_BANK_SUCCESS.ordinal());
                        if(isDraw){ // 提现添加银行卡，返回银行卡页面
                            // Sends the picked bank's code under the bank_name key, along with
                            // branch, card number and holder name.
                            Intent intent = new Intent(EditBankCardActivity.this,BankCardActivity.class);
                            intent.putExtra("bank_name",bank_code);
                            intent.putExtra("bank_branch_name",bankname);
                            intent.putExtra("bank_no",bankcard);
                            intent.putExtra("name",name);
                            startActivity(intent);
                        }
                        // Finishes in both cases, so when isDraw is false the screen simply
                        // closes.
                        finish();
                    } else {
                        // Any other code shows the server message and leaves the form filled for
                        // another try.
                        showErrToast(actModel.getMsg());
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {

                }
            });
        }
    }

    /**
     * 获取银行列表
     */
    private void getBankCode() {
        RequestModel requestModel = new RequestModel();
        // The request carries only the saved token, empty when none is stored.
        requestModel.put("token", SharedPreferencesUtil.getString("token", ""));
        OkHttpHelper.requestInterface_GET("bank_code", requestModel, new BaseCallBack<BankEntity>() {

            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, BankEntity actModel) {
                // On code 0 the list is replaced and its first bank becomes the picker's starting
                // choice, but bank_code stays empty, so the user must still confirm a bank before
                // commit passes.
                if (actModel.getCode() == 0) {
                    banklist = actModel.getData();
                    if (!SDCollectionUtil.isEmpty(banklist)) {
                        default_bankCode = banklist.get(0).getCode();
                    }
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    @OnClick({R.id.ll_bank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bank:
                // The picker opens only once banks have loaded, preselecting default_bankCode.
                if (!SDCollectionUtil.isEmpty(banklist)) {
                    sdDialogPickLv = new SDDialogPickLv(banklist, default_bankCode);
                    sdDialogPickLv.setmListener(new SDDialogPickLv.OnSDDialogPickListener() {

                        @Override
                        public void onClickConfirm(View v, SDDialogPickLv dialog, String name, String code) {
                            // 成功回调
                            bank_code = code;
                            // Confirming stores the code both for commit and as the next
                            // preselection, and shows the bank's name in the row.
                            default_bankCode = code;
                            SDViewBinder.setTextView(tvBank, name);

                        }

                        @Override
                        public void onDismiss(SDDialogPickLv dialog) {

                        }
                    });
                    sdDialogPickLv.show();
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getcode() {
        // Uses the number shown in tvMobile; if it is empty, a prompt appears and no request is
        // sent.
        if (StringUtils.isEmpty(tvMobile.getText().toString().trim())) {
            showPromptToast("请输入手机号");
        } else {
            RequestModel requestModel = requestModelManager.initMobileCode(tvMobile.getText().toString().trim());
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
                        // The 60-unit disable time is set before the tick starts, and only after
                        // the server confirms the code was sent.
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the help page opened from tv_code_err; only its result code 2 shows
        // the voice-code hint, filled with the mobile saved when that page was opened.
        if (requestCode == 1 && resultCode == 2) {
            String voice_code_hint = getResources().getString(R.string.voice_code_hint);
            tv_code_hint.setText(String.format(voice_code_hint, mobile));
            tv_code_hint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and cancels any picker before the base teardown, so neither outlives
        // the activity.
        if (btnSendCode != null) {
            btnSendCode.stopTickWork();
        }
        if (sdDialogPickLv != null) {
            sdDialogPickLv.cancel();
            sdDialogPickLv = null;
        }
        super.onDestroy();
    }

}
