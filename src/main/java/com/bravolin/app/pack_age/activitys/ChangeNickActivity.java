/*
 * Screen for changing the user's nickname. On creation it shows the saved nickname as a hint. A
 * tap on the right title button then trims the typed name and posts it to the update_userinfo
 * endpoint. The new name is saved locally only when the server answers with code 0 and the success
 * toast is cancelled. At that point it is written to SharedPreferences, an ALTER_NICKNAME_SUCCESS
 * event is posted and the screen closes.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.RequestModelManager;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.sunday.eventbus.SDEventManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ChangeNickActivity extends BaseActivity {

    @BindView(R.id.nickname)
    EditText ed_nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_changnick);
        // init() runs after setContentView because it writes to ed_nickname, which needs the
        // layout in place.
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        initTitle();
        // The stored value defaults to an empty string when no nickname has been saved.
        String nickname = SharedPreferencesUtil.getString("nickname","");
        // An empty value, or the literal text "null", leaves the field without a hint, so neither
        // shows up as a fake name.
        if(!nickname.equals("null") && nickname!=null && !nickname.equals("")){
            // The current name is only a hint, so a submit with the field left untouched sends
            // nothing and triggers the empty-name prompt.
            ed_nickname.setHint(nickname);
        }

    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        mTitle.setCenterTextTop("名字");
        mTitle.setTextTitleRight("提交");
    }

    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        super.onCLickRight_SDTitleSimple(v, index);
        // Tapping the right title button is the only way this screen submits.
        changenick();
    }

    /**
     * 修改昵称
     */
    private void changenick(){
        // Trimming means a name of only spaces counts as empty and is rejected below.
        final String nickname = ed_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)){
            showPromptToast("请输入昵称");
        }else {
            // Only the nickname is filled in; the three other arguments are passed as empty
            // strings.
            RequestModel requestModel = RequestModelManager.getInstance().initAlterNickName(nickname,"","","");
            OkHttpHelper.requestInterface_POST("update_userinfo", requestModel, new BaseCallBack<BaseEntity>() {
                @Override
                public void onStart(Request request) {

                }

                @Override
                public void onFailure(Call call, IOException e) {
                    showErrToast("修改失败，请检查网络");
                }

                @Override
                public void onSuccess(String response, BaseEntity actModel) {
                    // A code of 0 is treated as success; any other code shows the server's own
                    // message.
                    if (actModel.getCode() == 0){
                            // The save, the event and finish() happen only when the success toast
                            // is cancelled, not at the moment the reply arrives.
                            showListenerSuccessToast("修改成功",new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    SharedPreferencesUtil.saveString("nickname",nickname);
                                    // The event is posted as the enum constant's ordinal, so
                                    // listeners must compare against that same ordinal.
                                    SDEventManager.post(EnumEventTag.ALTER_NICKNAME_SUCCESS.ordinal());
                                    finish();
                                }
                            });
                    }else {
                        showErrToast(actModel.getMsg());
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    // Both the network-failure path and the error-response path show a failure
                    // toast, and the saved nickname is left unchanged.
                    showErrToast("修改失败");
                }
            });
        }
    }
}
