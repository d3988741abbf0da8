/*
 * Feedback screen: the user types text and taps the right title action, which posts the trimmed
 * text together with the saved token to the feedback endpoint. A code-0 response closes the
 * screen; a network failure, an error callback or any other code shows a failure toast and keeps
 * the text.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 意见反馈
 */

public class FeedBackAcitvity extends BaseActivity {
    /**
     * Looked up in initView after setContentView, so commit can only read it once onCreate has
     * run.
     */
    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_feedback);
        initView();
    }

    private void initView() {
        mTitle.setCenterTextTop("意见反馈");
        et_content = (EditText) findViewById(R.id.et_content);
        // Labels the right title action that triggers commit.
        mTitle.setTextTitleRight("提交");
    }

    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        // Runs the base handling first, then submits.
        super.onCLickRight_SDTitleSimple(v, index);
        commit();
    }

    private void commit() {
        String content = et_content.getText().toString().trim();
        // Trimming turns whitespace-only text into empty text, which gets a prompt and sends no
        // request.
        if (TextUtils.isEmpty(content)) {
            showPromptToast("请输入反馈意见");
        } else {
            RequestModel requestModel = new RequestModel();
            // The token comes from preferences and is empty when none is saved.
            requestModel.put("token", SharedPreferencesUtil.getString("token", ""));
            requestModel.put("content", content);
            OkHttpHelper.requestInterface_POST("feedback", requestModel, new BaseCallBack<BaseEntity>() {

                @Override
                public void onStart(Request request) {

                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failures and error responses both show the same fixed message and
                    // leave the screen open.
                    showErrToast("提交失败，请稍后再试");
                }

                @Override
                public void onSuccess(String response, BaseEntity actModel) {
                    // Code 0 shows success and closes. Other codes show the server message (the
                    // failure message when it has none) and keep the text so it can be resent.
                    if (actModel.getCode() == 0) {
                        showSuccessToast("提交成功");
                        finish();
                    } else {
                        showErrToast(TextUtils.isEmpty(actModel.getMsg()) ? "提交失败，请稍后再试" : actModel.getMsg());
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    showErrToast("提交失败，请稍后再试");
                }
            });
        }
    }
}
