/*
 * Lists the authorization documents and opens each one in another screen: a certificate whose
 * address is stored in shared preferences, the agreement page, and a tb certificate fetched from
 * the server. The tb row is shown only when the stored level id is above 2. The tb request either
 * opens the returned certificate or, on code 8013, opens TB_AuthorizationActivity with the
 * returned amount. A TB_AUTHORIZATION_SUCCESS event repeats that request, so the certificate opens
 * once authorization is done.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.ProcolBean;
import com.bravolin.app.pack_age.entity.TBBean;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.sunday.eventbus.SDBaseEvent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_AuthorizationFileActivity extends BaseActivity {

    /**
     * Filled from the server response by getData.
     */
    private String agreement_content;
    private String imgUrl;
    @BindView(R.id.parent)
    RelativeLayout parentLayout;
    @BindView(R.id.rl_agreement)
    RelativeLayout rlAgreement;
    @BindView(R.id.rl_certificate)
    RelativeLayout rlCertificate;
    @BindView(R.id.rl_tb)
    RelativeLayout rlTb;
    @BindView(R.id.certificate_title)
    TextView certificate_title;
    @BindView(R.id.agreement_title)
    TextView agreement_title;
    @BindView(R.id.tb_title)
    TextView tb_title;
    @BindView(R.id.tb)
    LinearLayout tb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_act_authorization_file);
        init();
    }

    private void init() {
        initTitle();
        // Level ids of 2 and below hide the tb row; for example, level 2 hides it and level 3
        // shows it.
        if (SharedPreferencesUtil.getLevelID() <= 2) {
            SDViewUtil.hide(tb);
        } else {
            SDViewUtil.show(tb);
        }
    }

    private void initTitle() {
        mTitle.setCenterTextTop("授权文件");
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, certificate_title, agreement_title, tb_title);
    }

    /**
     * One handler serves all three rows, chosen by view id.
     */
    @OnClick({R.id.rl_certificate, R.id.rl_agreement, R.id.rl_tb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_certificate:
                Intent intent = new Intent(this, ABM_GoodsWBActivity.class);
                Log.e("agreement", SharedPreferencesUtil.getString("power_attorney", ""));
                // The certificate address is the "power_attorney" preference, or an empty string
                // if it is not set.
                intent.putExtra("extra_url", SharedPreferencesUtil.getString("power_attorney", ""));
                intent.putExtra("extra_title", "授权证书");
                intent.putExtra("extra_save", "保存");
                startActivity(intent);
                break;
            case R.id.rl_agreement:
                // No extras are passed, so the agreements screen's right button text is null
                // there.
                Intent in = new Intent(this, ABM_AgreementsActivity.class);
                startActivity(in);
                break;
            case R.id.rl_tb:
                taoBao();
                break;
        }
    }

    /**
     * Fetches provider info with the stored token and Constant.code, keeps the agreement text in
     * agreement_content, and shows the server message on a non-zero code. Failures and errors are
     * ignored.
     */
    private void getData() {
        RequestModel model = new RequestModel();
        model.put("token", SharedPreferencesUtil.getString("token", ""));
        model.put("code", Constant.code);
        OkHttpHelper.requestInterface_GET("brand_provider_info", model, new BaseCallBack<ProcolBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, ProcolBean actModel) {
                if (actModel.getCode() == 0) {
                    agreement_content = actModel.getData().getAgreement_content();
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
     * Requests the tb certificate with the stored token and acts on the response code; network
     * failures and errors show nothing.
     */
    private void taoBao() {
        RequestModel model = new RequestModel();
        model.put("token", SharedPreferencesUtil.gettoken());
        OkHttpHelper.requestInterface_GET("user/certificate", model, new BaseCallBack<TBBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, TBBean actModel) {
                // Code 0 opens the returned certificate address in the web screen with a save
                // action.
                if (actModel.getCode() == 0) {
                    Intent intent = new Intent(ABM_AuthorizationFileActivity.this, ABM_GoodsWBActivity.class);
                    intent.putExtra("extra_url", actModel.getData().getUrl());
                    intent.putExtra("extra_title", "淘宝授权证书");
                    intent.putExtra("extra_save", "保存");
                    startActivity(intent);
                } else if (actModel.getCode() == 8013) {
                    // Taobao authorization has to be obtained first
                    Intent intent = new Intent(ABM_AuthorizationFileActivity.this, TB_AuthorizationActivity.class);
                    // The amount from the response is passed on to the authorization screen.
                    intent.putExtra("amount", actModel.getData().getAmount());
                    startActivity(intent);
                } else {
                    // Any other code only shows the server message.
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // Tags not listed are ignored.
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            case TB_AUTHORIZATION_SUCCESS:
                // Retries the certificate request after authorization succeeds, so the user
                // reaches the certificate without tapping again.
                taoBao();
                break;
        }
    }
}
