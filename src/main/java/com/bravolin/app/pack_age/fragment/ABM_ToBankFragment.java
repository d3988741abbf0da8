/*
 * Lets the user withdraw their withdrawable profit to a bank card. Each time the fragment starts,
 * getAmount fetches the account. It caches the balance in allamount, shows either the card row or
 * the add-card row, and keeps the account data for the bank detail screen. Pressing commit checks
 * the typed amount against allamount, stores it in the amount field and asks for confirmation.
 * Confirming posts that amount, and the reply opens the status page and closes the activity, or
 * routes to the certification or add-card dialog. Bus events re-fetch the account or resend commit
 * after certification.
 */
package com.bravolin.app.pack_age.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_CertificationActivity;
import com.bravolin.app.pack_age.activitys.ABM_WebStatusActivity;
import com.bravolin.app.pack_age.activitys.BankCardActivity;
import com.bravolin.app.pack_age.activitys.EditBankCardActivity;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.DrawOutBean;
import com.bravolin.app.pack_age.helps.CashierInputFilter;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.manager.SDDialogManager;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.sunday.eventbus.SDBaseEvent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 营收提现
 */

public class ABM_ToBankFragment extends BaseFragment {

    @BindView(R.id.et_amount)
    EditText etAmount;

    @BindView(R.id.tv_allWithdraw)
    TextView tvAllWithdraw;

    @BindView(R.id.tv_canwithdraw)
    TextView tvCanwithdraw;

    @BindView(R.id.btn_commit)
    TextView btnCommit;

    @BindView(R.id.tv_des)
    TextView tvDes;

    @BindView(R.id.bank_name)
    TextView bankName;

    @BindView(R.id.bank_card)
    TextView bank_card;

    @BindView(R.id.bank_image)
    ImageView bankImage;

    @BindView(R.id.rl_no_bank)
    RelativeLayout rlNoBank;
    @BindView(R.id.rl_bank)
    RelativeLayout rlBank;
    @BindView(R.id.china_money)
    TextView china_money;
    @BindView(R.id.no_bank_title)
    TextView no_bank_title;

    /**
     * Withdrawable balance from the last successful fetch. It stays 0 until then, so any positive
     * amount fails validation: for example, 0 < 5 gives the insufficient-balance toast.
     */
    private double allamount = 0;
    /**
     * Trimmed text saved by the last validation. commit sends this value, so a resend after
     * certification reuses the amount the user last checked.
     */
    private String amount;
    /**
     * Account data from the last successful fetch. Until it arrives, tapping the bank row does
     * nothing.
     */
    private DrawOutBean.DataBean drawOutBean = null;
    /**
     * Holds the latest certification dialog so onDestroy can cancel it. showApprove replaces it
     * with a new instance each time.
     */
    private SDDialogConfirm sdDialogConfirm;
    /**
     * Confirmation dialog that is created once and reused, with its text and listener set again on
     * every showCommit.
     */
    private SDDialogConfirm sdDialogCommit;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.frag_to_bank);
    }

    @Override
    protected void init() {
        initTypeFace();
        initListener();
    }

    private void initTypeFace() {
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular,no_bank_title,bank_card,tvCanwithdraw,btnCommit,tvDes,etAmount);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Medium,tvAllWithdraw,bankName);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Bold,china_money);
    }

    private void initListener() {
        tvAllWithdraw.setOnClickListener(new SingleClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            protected void onNoDoubleClick(View v) {
                // Fills the field with the whole cached balance, formatted by StringUtils.format.
                // Before the first fetch, that is the formatted value of 0.
                SDViewBinder.setTextView(etAmount, StringUtils.format(allamount));
            }
        });

        btnCommit.setOnClickListener(new SingleClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            protected void onNoDoubleClick(View v) {
                // Only a valid amount reaches the dialog, and nothing is sent until the user
                // confirms there.
                if (isValueParams()) {
                    showCommit();
                }
            }
        });


        rlNoBank.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), EditBankCardActivity.class);
                // The add-card screen gets with_draw false from this row, while the prompt after a
                // rejected submit passes true.
                intent.putExtra("with_draw", false);
                startActivity(intent);
            }
        });

        rlBank.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startBankInfo();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showCommit() {
        if (sdDialogCommit == null) {
            sdDialogCommit = new SDDialogConfirm();
        }
        // The message shows the amount that isValueParams just stored, passed through
        // StringUtils.formatMoney. Confirming calls commit, and dismiss and cancel do nothing.
        sdDialogCommit.setTextContent("提现到银行卡：" + StringUtils.formatMoney(amount) + "元").setTextTitle("温馨提示").setTextConfirm("确定").setmListener(new SDDialogCustom.SDDialogCustomListener() {
            @Override
            public void onDismiss(SDDialogCustom dialog) {

            }

            @Override
            public void onClickConfirm(View v, SDDialogCustom dialog) {
                commit();
            }

            @Override
            public void onClickCancel(View v, SDDialogCustom dialog) {

            }
        });
        sdDialogCommit.show();
    }

    private void startBankInfo() {
        // Guarded because the row can be tapped before the first fetch succeeds. The four extras
        // come from the last fetched account.
        if (drawOutBean != null) {
            Intent intent = new Intent(getActivity(), BankCardActivity.class);
            intent.putExtra("bank_name", drawOutBean.getBank_name());
            intent.putExtra("bank_branch_name", drawOutBean.getBank_branch_name());
            intent.putExtra("bank_no", drawOutBean.getBank_no());
            intent.putExtra("name", drawOutBean.getName());
            startActivity(intent);
        }
    }

    /**
     * Returns true when the text is non-empty, parses and does not exceed allamount, and shows a
     * toast in the other cases. Traced with allamount 100.5: empty text gives the enter-amount
     * prompt, and 120 fails 100.5 < 120 with the insufficient-balance prompt. 100.5 passes, and
     * text that parseDouble rejects lands in the catch with the invalid-amount prompt.
     */
    private boolean isValueParams() {
        boolean result = false;
        // Trimmed before the checks, so surrounding spaces neither break the parse nor reach the
        // request.
        amount = etAmount.getText().toString().trim();
        try {
    if (TextUtils.isEmpty(amount)) {
            showPromptToast("请输入提现金额");
        } else if (allamount<Double.parseDouble(amount)) {
            showPromptToast("可提现余额不足");
        } else {
            result = true;
        }
        } catch (NumberFormatException e) {
            showPromptToast("请输入正确的提现金额");
        }
        return result;
    }

    private void getAmount() {
        RequestModel requestModel = new RequestModel();
        // Reads the token from shared preferences, with an empty string when none is stored.
        requestModel.put("token", SharedPreferencesUtil.getString("token", ""));
        OkHttpHelper.requestInterface_GET("user_brandprovider_account", requestModel, new BaseCallBack<DrawOutBean>() {

            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures show a toast here; onError stays silent.
                showErrToast("网络请求失败，请稍后重试");
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onSuccess(String response, DrawOutBean actModel) {
                // Code 0 takes the update path, and any other code shows the server message.
                if (actModel.getCode() == 0) {
                    // The views are unbound once the user has left the screen.
                    if (actModel.getData() != null && etAmount != null) {
                        // The balance arrives as a string and is parsed here. It sets the cap used
                        // by validation and by the input filter below.
                        allamount = Double.parseDouble(actModel.getData().getWithdraw_profit());
                        SDViewBinder.setTextView(tvCanwithdraw, "提现余额：" + StringUtils.formatMoney(allamount) + "元");
                        // The filter is replaced on every fetch, so it is built from the newest
                        // balance.
                        etAmount.setFilters(new InputFilter[]{new CashierInputFilter(allamount)});

                        SDViewBinder.setTextView(tvDes, actModel.getData().getDesc());
                        // An empty card number shows the add-card row and hides the card row;
                        // otherwise the reverse happens.
                        if (StringUtils.isEmpty(actModel.getData().getBank_no())) {
                            SDViewUtil.hide(rlBank);
                            SDViewUtil.show(rlNoBank);
                        } else {
                            SDViewUtil.show(rlBank);
                            SDViewUtil.hide(rlNoBank);
                        }

                        // Stored under the same null checks as the view updates, so startBankInfo
                        // only sees data from a reply that reached bound views.
                        drawOutBean = actModel.getData();
                        String bankCard = actModel.getData().getBank_no();
                        // Keeps the last four characters: for example, 6222021234567890 becomes
                        // 7890. A number of four or fewer characters is shown whole.
                        if (!StringUtils.isEmpty(bankCard) && bankCard.length() > 4) {
                            bankCard = bankCard.substring(bankCard.length() - 4, bankCard.length());
                        }
                        SDViewBinder.setTextView(bankName, actModel.getData().getBank_name());
                        SDViewBinder.setTextView(bank_card, "尾号为" + bankCard + "的储蓄卡");
                        SDGlideManager.setImageView(actModel.getData().getBank_ico(), bankImage, R.drawable.ic_empty, R.drawable.ic_empty);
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

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onStart() {
        super.onStart();
        // 每次进fragment都会执行该方法
        getAmount();
    }

    /**
     * Posts the stored amount with the token. A progress dialog opens in onStart and is dismissed
     * in each of the other three callbacks. Code 0 opens the status page, 8014 shows the
     * certification dialog, 8010 shows the add-card dialog, and any other code shows the server
     * message. The method is also called from the bus after certification, so it relies on amount
     * set by an earlier validation.
     */
    public void commit() {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.getString("token", ""));
        // The money key carries the trimmed text as typed, not the parsed double, so 100.50 goes
        // out as 100.50.
        requestModel.put("money", amount);
        OkHttpHelper.requestInterface_POST("brand_provider_withdrawal_submit", requestModel, new BaseCallBack<BaseEntity>() {

            @Override
            public void onStart(Request request) {
                SDDialogManager.showProgressDialog("请稍等...");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                SDDialogManager.dismissProgressDialog();
                showErrToast("提交失败，请稍后再试");
            }

            @Override
            public void onSuccess(String response, BaseEntity actModel) {
                SDDialogManager.dismissProgressDialog();
                if (actModel.getCode() == 0) {
                    startWebStatus();
                } else if (actModel.getCode() == 8014) {
                    showApprove();
                } else if (actModel.getCode() == 8010) {
                    showBank();
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                SDDialogManager.dismissProgressDialog();
                showErrToast("提交失败，请稍后再试");
            }
        });
    }

    /**
     * Confirming opens the add-card screen with with_draw true. This dialog is not kept in a
     * field.
     */
    private void showBank() {
        new SDDialogConfirm().setTextContent("您还未添加银行卡，请先添加银行卡").setTextConfirm("添加").setmListener(new SDDialogCustom.SDDialogCustomListener() {
            @Override
            public void onClickCancel(View v, SDDialogCustom dialog) {

            }

            @Override
            public void onClickConfirm(View v, SDDialogCustom dialog) {
                Intent intent = new Intent(getActivity(), EditBankCardActivity.class);
                intent.putExtra("with_draw", true);
                startActivity(intent);
            }

            @Override
            public void onDismiss(SDDialogCustom dialog) {

            }
        }).show();
    }

    private void startWebStatus() {
        // The answer may come after the user has left the screen.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ABM_WebStatusActivity.class);
        // The URL is the web server base plus a string resource, with type=1 for this withdrawal
        // page; extra_type 1 matches it.
        intent.putExtra("extra_url", AppConfig.getWebServerApi()+getResources().getString(R.string.str_abm_web_status)+"?type=1");
        intent.putExtra("extra_right", "完成");
        intent.putExtra("extra_type", 1);
        startActivity(intent);
        // The host activity finishes after the status screen starts, so going back does not return
        // to this form.
        getActivity().finish();
    }

    private void showApprove() {
        // A new dialog each time; putting it in the field lets onDestroy cancel the latest one.
        sdDialogConfirm = new SDDialogConfirm();
        sdDialogConfirm.setTextContent("为了确认代理的身份，保证公司政策更好的执行;只有实名认证后的账户才可以提现，保证资金安全").setTextConfirm("去认证").setmListener(new SDDialogCustom.SDDialogCustomListener() {
            @Override
            public void onClickCancel(View v, SDDialogCustom dialog) {

            }

            @Override
            public void onClickConfirm(View v, SDDialogCustom dialog) {
                Intent intent = new Intent(getActivity(), ABM_CertificationActivity.class);
                // Certification opens with next true. A later COMMIT_APPROVE_SUCCESS event makes
                // onEventMainThread resubmit through commit.
                intent.putExtra("next", true);
                startActivity(intent);
            }

            @Override
            public void onDismiss(SDDialogCustom dialog) {

            }
        }).show();
    }

    @Override
    public void onDestroy() {
        // Both held dialogs are cancelled and dropped before the superclass tears down the
        // fragment.
        if (sdDialogConfirm != null) {
            sdDialogConfirm.cancel();
            sdDialogConfirm = null;
        }
        if (sdDialogCommit != null) {
            sdDialogCommit.cancel();
            sdDialogCommit = null;
        }
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // The int tag is mapped to EnumEventTag. A successful transfer or added card re-fetches
        // the account, and finished certification resubmits the last validated amount.
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            case PROXY_WITHDRAW_SUCCESS:
            case ADD_BANK_SUCCESS:
                getAmount();
                break;
            case COMMIT_APPROVE_SUCCESS:
                commit();
                break;
            default:
                break;
        }
    }
}
