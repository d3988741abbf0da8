/*
 * Lets the user type a name for a collection folder and posts it to the server, either creating a
 * new folder or renaming an existing one. Intent extras fill title, folder_id and is_rename. The
 * right title button calls okCommit, which sends the request. On a zero result code a success
 * toast is shown, and only when that toast is cancelled is the rename stored, an event posted and
 * the screen closed.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.FolderBean;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.sunday.eventbus.SDEventManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 创建收藏夹、重命名收藏夹
 */
public class ABM_AddFoldersActivity extends BaseActivity {
    @BindView(R.id.parent)
    RelativeLayout parentLayout;  //layout
    @BindView(R.id.input_folder_title)
    EditText inputFolderTitle;  //收藏夹标题
    private String title; //标题
    /**
     * Stays -1 when the launching intent carries no folder_id, and is sent to the server only when
     * is_rename is true.
     */
    private int folder_id = -1; //收藏夹id
    private boolean is_rename = false;  //判断是重命名收藏夹来的还是新建收藏夹来的
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_act_add_folder);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        title = getIntent().getStringExtra("title");  //获取标题
        folder_id = getIntent().getIntExtra("folder_id", -1); //获取folder_id
        is_rename = getIntent().getBooleanExtra("is_rename", false); //是否是重命名点进来的
    }

    private void init(){
        initTitle();
    }
    private void initTitle() {
        mTitle.setTextTitleRight("完成");
        // The heading is the title extra read in baseGetIntentData, so the same screen shows
        // whatever caption the caller passes for create or rename.
        mTitle.setCenterTextTop(title);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, inputFolderTitle);
    }

    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        super.onCLickRight_SDTitleSimple(v, index);
        // The right title button is the only caller of okCommit, so it is the only way the form is
        // submitted.
        okCommit();  //提交
    }

    /**
     * 创建收藏夹、重命名收藏夹
     */
    private void okCommit() {
        final String strName = inputFolderTitle.getText().toString();
        // An empty name stops here with a prompt, and no request is sent.
        if (StringUtils.isEmpty(strName)) {
            showPromptToast("收藏夹标题不能为空！");
        } else {
            RequestModel requestModel = new RequestModel();
            requestModel.put("token", SharedPreferencesUtil.gettoken());
            requestModel.put("name", strName);
            // Only a rename adds id, so a create request carries just token and name.
            if (is_rename) {
                requestModel.put("id", folder_id);
            }
            OkHttpHelper.requestInterface_POST("material_collect", requestModel, new BaseCallBack<FolderBean>() {
                @Override
                public void onStart(Request request) {}
                @Override
                public void onFailure(Call call, IOException e) {
                    showErrToast("网络连接失败，请稍后重试");
                }
                @Override
                public void onSuccess(String response, final FolderBean actModel) {
                    // A zero code counts as success; any other code shows the server's msg and
                    // leaves the screen open.
                    if(actModel.getCode()==0){
                        // The follow-up work runs in the toast's cancel listener, so nothing below
                        // happens until that dialog is cancelled.
                        showListenerSuccessToast(!is_rename ? "创建成功" : "操作成功", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // On rename, the name returned by the server, not the typed text,
                                // is stored in AppConfig.
                                if (is_rename) {
                                    AppConfig.setFolder_name(actModel.getData().getName());
                                }
                                SDEventManager.post(EnumEventTag.ADD_COLLECTION_FOLDER_SUCCESS.ordinal());
                                finish();
                            }
                        });
                    }else{
                        showErrToast(actModel.getMsg());
                    }
                }
                // Server error responses get no toast here, unlike network failures in onFailure.
                @Override
                public void onError(Response response, int code, Exception e) {}
            });
        }
    }

}
