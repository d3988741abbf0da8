/*
 * Edits the shop's introduction text and saves it to the server. The current intro comes in
 * through the "intro" extra and fills the edit box, and a counter and a clear icon follow the text
 * as it changes. Tapping the title's right action posts the trimmed text together with the stored
 * token to "shop_setting". When the reply code is 0, the screen posts SETTING_STORE_INFO, returns
 * the new intro with result code 201 and finishes; any other outcome shows a prompt and the screen
 * stays open.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.sunday.eventbus.SDEventManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_StoreDesActivity extends BaseActivity {
    /**
     * Passed to setResult on a successful save, so the caller can tell this screen's result apart
     * from ABM_StoreNameActivity's 202.
     */
    public final static int EXTRA_RESULT = 201;
    @BindView(R.id.et_des)
    EditText etDes;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.clear)
    ImageView clear;
    /**
     * Replaced by the "intro" extra in baseGetIntentData; getStringExtra returns null when that
     * extra is absent.
     */
    private String strIntro = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_store_des);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        strIntro = getIntent().getStringExtra("intro");
    }

    private void init() {
        initTitle();
        initListener();
        // The counter shows the typed length in grey over a dark 40 limit, starting from the prefilled text.
        SDViewBinder.setTextView(tvNum, Html.fromHtml("<font color='#7d7d7d'>" + "0" + "/</font>" + "<font color='#1e1e1e'>40" + "</font>"));
        // Updates the counter to the length of the prefilled text; for example, a 12-character
        // intro shows "12/40" instead of "0/40".
        checkLength(etDes.getText().toString());
    }

    private void initListener() {
        etDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change to the text, so the counter and the clear icon follow
                // each edit.
                checkLength(s.toString());
            }
        });
        clear.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SDViewBinder.setTextView(etDes, "");
            }
        });
    }

    /**
     * The counter changes only for lengths 0 to 40. For example, going from 40 to 41 characters
     * leaves "40/40" on screen, and this method does not shorten the text.
     */
    private void checkLength(String str) {
        if (str.length() < 41) {
            SDViewBinder.setTextView(tvNum, Html.fromHtml("<font color='#7d7d7d'>" + str.length() + "/</font>" + "<font color='#1e1e1e'>40" + "</font>"));
        }
        // Whitespace counts as content here, so a box holding only spaces still shows the clear
        // icon.
        if (str.length() > 0) {
            SDViewUtil.show(clear);
        } else {
            SDViewUtil.hide(clear);
        }
    }

    private void initTitle() {
        mTitle.setCenterTextTop("商城简介");
        mTitle.setTextTitleRight("保存");
        SDViewBinder.setTextView(etDes, strIntro);
        // For a non-empty intro, the clear icon is shown and the cursor is placed after the last
        // character.
        if (!StringUtils.isEmpty(strIntro)) {
            SDViewUtil.show(clear);
            etDes.setSelection(strIntro.length());
        }
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, tvNum, etDes);
    }

    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        super.onCLickRight_SDTitleSimple(v, index);
        commit();
    }

    private void commit() {
        // This local value shadows the field, so the field keeps the intro that was passed in.
        // Because the text is trimmed, input made only of whitespace gets the prompt and no
        // request is sent.
        final String strIntro = etDes.getText().toString().trim();
        if (StringUtils.isEmpty(strIntro)) {
            showPromptToast("请输入商城简介");
        } else {
            RequestModel params = new RequestModel();
            // Only the intro and the token are sent; the name screen uses the same "shop_setting"
            // endpoint with a "nickname" key instead.
            params.put("intro", strIntro);
            params.put("token", SharedPreferencesUtil.gettoken());
            OkHttpHelper.requestInterface_POST("shop_setting", params, new BaseCallBack<BaseEntity>() {

                @Override
                public void onStart(Request request) {

                }

                // Network failures and errors show a prompt here, and the screen stays open.
                @Override
                public void onFailure(Call call, IOException e) {
                    showErrToast("保存失败");
                }

                @Override
                public void onSuccess(String tag, BaseEntity actModel) {
                    // Code 0 counts as success; any other code shows the message the server sent
                    // back.
                    if (actModel.getCode() == 0) {
                        // The event carries the tag's ordinal, not the enum value itself, so
                        // receivers must compare against the ordinal.
                        SDEventManager.post(EnumEventTag.SETTING_STORE_INFO.ordinal());
                        // The launching intent is reused, so any extras it already had go back to
                        // the caller along with the updated "intro".
                        Intent intent = getIntent();
                        intent.putExtra("intro", strIntro);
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
