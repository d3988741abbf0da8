/*
 * Shows the result of the user's real-name certification. On creation it sends a GET request with
 * the stored token, and the success callback fills the status banner, the two ID-card photos, the
 * name and the card number. The card_valid value picks the status icon and text, and it is also
 * saved under "verify" in shared preferences. Only the failed state reveals the button that opens
 * the certification form again. The screen closes itself when a COMMIT_APPROVE_SUCCESS event
 * arrives.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.UserInfo;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.sunday.eventbus.SDBaseEvent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_CertificationStatusActivity extends BaseActivity {

    @BindView(R.id.parent)
    RelativeLayout parentLayout;
    @BindView(R.id.success_status)
    TextView successStatus;
    @BindView(R.id.name_title)
    TextView name_title;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.accountCode_title)
    TextView accountCode_title;
    @BindView(R.id.et_accountCode)
    TextView etAccountCode;
    @BindView(R.id.iv_userIDPosition)
    ImageView ivUserIDPosition;
    @BindView(R.id.ll_userId_top)
    LinearLayout llUserIdTop;
    @BindView(R.id.iv_userIDReverse)
    ImageView ivUserIDReverse;
    @BindView(R.id.ll_userId_bot)
    LinearLayout llUserIdBot;
    @BindView(R.id.alter_top)
    TextView alter_top;
    @BindView(R.id.alter_bot)
    TextView alter_bot;
    /**
     * Revealed only in the failed case of bindData; nothing in this class hides it again.
     */
    @BindView(R.id.afresh_approve)
    TextView afresh_approve;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_act_certification_status);
        // Runs after setContentView because each init step touches views of that layout.
        init();
    }

    private void init() {
        initTitle();
        initListener();
        // The request goes last, so fonts and the click listener are in place before the
        // asynchronous response can bind data.
        getData();
    }

    private void initListener() {

        // Opens the certification form on top; this screen stays on the stack until the
        // COMMIT_APPROVE_SUCCESS event finishes it.
        afresh_approve.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                /*重新认证*/
                startActivity(new Intent(ABM_CertificationStatusActivity.this, ABM_CertificationActivity.class));
            }
        });
    }

    private void initTitle() {
        mTitle.setCenterTextTop("认证结果");

        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Medium, successStatus);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, afresh_approve, tvName, etAccountCode, name_title, accountCode_title, alter_top, alter_bot);
    }

    private void getData() {
        RequestModel model = new RequestModel();
        // The token is read with an empty default, so with no stored token the request still goes
        // out with an empty value.
        model.put("token", SharedPreferencesUtil.getString("token", ""));
        // Only code 0 counts as success, and any other code shows the server's msg as a toast. The
        // start, failure and error callbacks do nothing, so on those paths the views keep what the
        // layout gave them.
        OkHttpHelper.requestInterface_GET("certify_userinfo", model, new BaseCallBack<UserInfo>() {
            @Override
            public void onStart(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(String response, UserInfo actModel) {
                if (actModel.getCode() == 0) {
                    bindData(actModel.getData());
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

        });
    }

    private void bindData(UserInfo.DataBean data) {
        if (data != null) {
            // The value is saved before the switch, so every value is stored, including ones the
            // switch ignores.
            SharedPreferencesUtil.saveInt("verify", data.getCard_valid());
            // For example, card_valid 3 shows the button, the error icon and the failure text,
            // while 0 or 4 falls to default and leaves the banner as the layout set it.
            switch (data.getCard_valid()) {
                case 1:/*1.审核中，2.已通过，3.未通过*/
                    successStatus.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_approving), null, null);
                    SDViewBinder.setTextView(successStatus, "请稍等，实名认证进行中！");
                    break;
                case 2:
                    successStatus.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_approve_success), null, null);
                    SDViewBinder.setTextView(successStatus, "恭喜，实名认证成功！");

                    break;
                case 3:
                    SDViewUtil.show(afresh_approve);
                    successStatus.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_approve_err), null, null);
                    SDViewBinder.setTextView(successStatus, "抱歉，实名认证未通过！");
                    break;
                default:
                    break;
            }

            /**
             * 身份证正面和反面照片
             * */
            String userIDPosition = data.getCard_img_f();
            String userIDReverse = data.getCard_img_b();

            // Each side's placeholder block is hidden only when its URL is non-empty; with an
            // empty URL the block stays visible.
            if (!StringUtils.isEmpty(userIDPosition)) {
                SDViewUtil.hide(llUserIdTop);
            }

            if (!StringUtils.isEmpty(userIDReverse)) {
                SDViewUtil.hide(llUserIdBot);
            }

            // Both image views are loaded even when the URL is empty, with ic_empty passed as both
            // the second and third drawable argument.
            SDGlideManager.setImageView(userIDPosition, ivUserIDPosition, R.drawable.ic_empty, R.drawable.ic_empty);
            SDGlideManager.setImageView(userIDReverse,
                    ivUserIDReverse, R.drawable.ic_empty, R.drawable.ic_empty);

            String realName = data.getName();
            SDViewBinder.setTextView(tvName, realName);

            String idCardCode = data.getCard_no();
            SDViewBinder.setTextView(etAccountCode, idCardCode);
        }
    }


    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // The tag integer is mapped back to EnumEventTag, and every tag other than
        // COMMIT_APPROVE_SUCCESS is ignored after the base class handles it.
        switch (EnumEventTag.valueOf(event.getTagInt())) {

            /*实名认证添加成功*/
            case COMMIT_APPROVE_SUCCESS:
                finish();
                break;

            default:
                break;
        }
    }


}
