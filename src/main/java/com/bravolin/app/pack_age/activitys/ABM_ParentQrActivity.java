/*
 * Shows a QR image whose URL comes from the intent and lets the user save it to storage.
 * baseGetIntentData fills parentQR and strTitle. init then uses them for the title and the image,
 * so those fields must be set before it runs. A tap on save checks the storage write permission.
 * If the permission is missing, it asks with request code 1, and onRequestPermissionsResult either
 * resumes saveImg on a grant or offers a settings dialog. saveImg keeps its background task in
 * asyncTask so that onDestroy can cancel it.
 */
package com.bravolin.app.pack_age.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.ImageList;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.manager.TaskAll;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 此类描述的是：自己二维码
 */
public class ABM_ParentQrActivity extends BaseActivity {
    @BindView(R.id.saveQr)
    TextView saveQr;
    @BindView(R.id.qr)
    ImageView qr;
    /**
     * Starts as an empty string, but getStringExtra returns null when the "qr_url" extra is
     * absent, so it can be null by the time it is used.
     */
    private String parentQR = "";
    /**
     * Reused on every save and cleared first, so TaskAll always receives exactly one item: the
     * current URL.
     */
    private List<ImageList> list = new ArrayList<>();
    private String strTitle="";
    /**
     * The task's result type is a list of files, and the reference is kept only so onDestroy can
     * cancel it.
     */
    private AsyncTask<Object, Integer, List<File>> asyncTask;

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setmTitleType(Constant.TitleType.TITLE);
        this.setContentView(R.layout.abm_parent_qr);
        init();
    }

    /**
     * 接受上一个页面的传值
     */
    @Override
    protected void baseGetIntentData() {
        parentQR = getIntent().getStringExtra("qr_url");
        strTitle=getIntent().getStringExtra("title");
    }

    /**
     * 统一个初始化方法
     */
    private void init() {
        initTitle();
        bindData();
        initListener();
    }

    private void initListener() {
        saveQr.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // 判断是否已许可
                if(ContextCompat.checkSelfPermission(ABM_ParentQrActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                    // Request code 1 must match the check in onRequestPermissionsResult, or the
                    // result is ignored and nothing is saved.
                    ActivityCompat.requestPermissions(ABM_ParentQrActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                }else{
                    // The permission is already held, so saving starts right away without a
                    // prompt.
                    saveImg();
                }
            }
        });
    }

    // 保存图片
    private void saveImg() {
        ImageList imageList = new ImageList();
        imageList.setImg_url(parentQR);
        // Clearing keeps repeated taps from piling up duplicate entries, so the second save still
        // passes a list of size 1.
        if (!SDCollectionUtil.isEmpty(list)) {
            list.clear();
        }
        list.add(imageList);
        // Only the latest task is kept; starting a new save replaces the reference without
        // cancelling an earlier one.
        asyncTask = new TaskAll().execute(list);
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // The same drawable serves as placeholder and error image, so an empty or failed URL shows
        // the empty-card icon.
        SDGlideManager.setImageView(parentQR, qr, R.drawable.icon_empty_wechat_card, R.drawable.icon_empty_wechat_card);
    }

    /**
     * 初始化头
     */
    private void initTitle() {
        mTitle.setCenterTextTop(strTitle);
    }

    /**
     * 销毁页面
     */
    @Override
    protected void onDestroy() {
        // cancel(true) lets a running task be interrupted; the field is cleared so the task is not
        // referenced after the activity goes away.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被中断时结果为空
        if(requestCode == 1 && grantResults.length > 0){
            // Index 0 is the only permission asked for with code 1.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImg();
            }else{
                // 判断是否勾选禁止后不再询问
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(ABM_ParentQrActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // When the rationale would still be shown, a denial does nothing here, and the
                // user can tap save again to be asked once more.
                if (!shouldShowRequestPermissionRationale) {
                    new SDDialogConfirm().setTextContent("您已禁止该应用使用存储权限，需要开启？\n" +
                            "您可到\"单创应用信息\">\"权限\"中配置权限")
                            .setTextTitle("权限提示")
                            .setTextConfirm("配置权限")
                            .setmListener(new SDDialogCustom.SDDialogCustomListener() {
                                @Override
                                public void onDismiss(SDDialogCustom dialog) {

                                }

                                @Override
                                public void onClickConfirm(View v, SDDialogCustom dialog) {
                                    // The "package:" URI makes the settings screen open on this
                                    // app's own details page; nothing re-checks on return, so the
                                    // user taps save again.
                                    Uri packageURI = Uri.parse("package:"+ZXApplication.getInstance().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
                                    startActivity(intent);
                                }

                                @Override
                                public void onClickCancel(View v, SDDialogCustom dialog) {

                                }
                            }).show();
                }
            }
        }
    }
}
