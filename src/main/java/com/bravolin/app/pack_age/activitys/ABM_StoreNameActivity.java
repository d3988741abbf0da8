/*
 * Edits the shop's name and saves it to the server. The current name comes in through the "name"
 * extra and fills a ClearEditText with the cursor at the end. The title's right action posts the
 * trimmed name as "nickname", together with the stored token, to "shop_setting". When the reply
 * code is 0, the screen posts SETTING_STORE_INFO, returns the name with result code 202 and
 * finishes; any other outcome shows a prompt and the screen stays open.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.Intent;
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

public class ABM_StoreNameActivity extends BaseActivity {
    /**
     * Set from the "name" extra in baseGetIntentData, and null when that extra is absent.
     */
    private String strName;
    /**
     * Passed to setResult on a successful save, so callers can tell it apart from the intro
     * screen's 201.
     */
    public final static int EXTRA_RESULT = 202;
    @BindView(R.id.store_name)
    ClearEditText storeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_store_name);
        init();
    }

    private void init() {
        initTitle();
        iniListener();
    }

    @Override
    protected void baseGetIntentData() {
        strName = getIntent().getStringExtra("name");
    }

    private void iniListener() {
        // All three callbacks are empty, so typing triggers nothing in this class.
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

    private void initTitle() {
        mTitle.setCenterTextTop("商城名称");
        mTitle.setTextTitleRight("保存");
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, storeName);
        // The cursor is moved only for a non-empty name, which keeps setSelection from running on
        // a null value.
        SDViewBinder.setTextView(storeName, strName);
        if (!StringUtils.isEmpty(strName)) {
            storeName.setSelection(strName.length());
        }
    }

    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        super.onCLickRight_SDTitleSimple(v, index);
        commit();
    }

    private void commit() {
        // The text is trimmed, so a name made only of spaces gets the prompt and no request is
        // sent.
        final String name = storeName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            showPromptToast("请输入商城名称");
        } else {
            RequestModel params = new RequestModel();
            // The field key is "nickname" even though the screen edits the shop name; each save
            // sends only its own field plus the token.
            params.put("nickname", name);
            params.put("token", SharedPreferencesUtil.gettoken());
            OkHttpHelper.requestInterface_POST("shop_setting", params, new BaseCallBack<BaseEntity>() {

                @Override
                public void onStart(Request request) {

                }

                // Network failures and errors show a prompt, and the screen stays open.
                @Override
                public void onFailure(Call call, IOException e) {
                    showErrToast("保存失败");
                }

                @Override
                public void onSuccess(String tag, BaseEntity actModel) {
                    // Code 0 counts as success. The intent is reused with "name" updated, and any
                    // other code shows the server's message.
                    if (actModel.getCode() == 0) {
                        SDEventManager.post(EnumEventTag.SETTING_STORE_INFO.ordinal());
                        Intent intent = getIntent();
                        intent.putExtra("name", name);
                        setResult(EXTRA_RESULT, intent);
                        finish();
                    } else {
                        showErrToast(actModel.getMsg());
                    }
                }

                @Override
                public void onError(Response response, int resId, Exception e) {
                    showErrToast("保存失败");
                }
            });
        }
    }
}
