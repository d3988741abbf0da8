/*
 * Edits a memo name for one user. The intent supplies the title, user_id and the current memo,
 * which is pre-filled into the text field. Tapping the title's right button "提交" calls commit.
 * commit sends a GET request, to "cancelMemoName" when the trimmed text is empty and to
 * "setMemoName" otherwise, passing user_id, the stored token and the name. On code 0 it posts
 * SETTING_MEMO_SUCCESS, which ABM_ProxyManagerActivity handles by refreshing both of its
 * fragments, and then finishes.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.ClearEditText;
import com.sunday.eventbus.SDEventManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 此类描述的是：编辑备注名
 */
public class ABM_ProxyIntroActivity extends BaseActivity {
    @BindView(R.id.store_name) ClearEditText storeName;
    private String strTitle,strIntro;
    private int user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setmTitleType(Constant.TitleType.TITLE);
        this.setContentView(R.layout.abm_store_name);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        initTitle();
        iniListener();
    }

    /**
     * 接受上一个页面的传值
     */
    @Override
    protected void baseGetIntentData() {
        strTitle = getIntent().getStringExtra("title");
        // Defaults to -1 when no "user_id" extra is given, and that value is sent unchanged.
        user_id=getIntent().getIntExtra("user_id",-1);
        strIntro=getIntent().getStringExtra("intro");
    }

    private void iniListener() {
        // All three callbacks are empty, so typing triggers no behaviour here.
        storeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * 初始化头部
     */
    private void initTitle() {
        //设置标题
        mTitle.setCenterTextTop(strTitle);
        //设置右侧文字
        mTitle.setTextTitleRight("提交");
        storeName.setHint("请输入备注名");
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, storeName);
        // Pre-fills the field with the current memo, so opening the page shows the existing name.
        SDViewBinder.setTextView(storeName,strIntro);
        // The check skips a null or empty memo; for "abc" the cursor is placed at position 3,
        // after the last character.
        if (!StringUtils.isEmpty(strIntro)) {
            storeName.setSelection(strIntro.length());
        }
    }

    /**
     * 设置右侧点击
     */
    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        super.onCLickRight_SDTitleSimple(v, index);
        commit();
    }

    /**
     * 提交
     */
    private void commit() {
        // Trimming means an all-space entry counts as empty and clears the memo instead of setting
        // it.
        final String name=storeName.getText().toString().trim();
        RequestModel requestModel=new RequestModel();
        requestModel.put("user_id",user_id);
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("memo_name",name);
        // An empty name, such as "" or "   ", picks "cancelMemoName"; "Tom" picks "setMemoName",
        // with the same three parameters in both cases.
        OkHttpHelper.requestInterface_GET(StringUtils.isEmpty(name) ? "cancelMemoName" : "setMemoName", requestModel, new BaseCallBack<BaseEntity>() {
            @Override
            public void onStart(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException ex) {
                showErrToast("网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String jsonResult, BaseEntity actModel) {
                // Only code 0 counts as success; any other code shows the server's message and
                // keeps the page open.
                if (actModel.getCode()==0) {
                    // The ordinal is posted, and receivers turn the int back into the tag with
                    // EnumEventTag.valueOf(int).
                    SDEventManager.post(EnumEventTag.SETTING_MEMO_SUCCESS.ordinal());
                    finish();
                } else {
                    showErrToast(actModel.getMsg());
                }

            }

            @Override
            public void onError(Response response, int errorNum, Exception e) {
                showErrToast("提交失败，请稍后重试");
            }
        });
    }
}
