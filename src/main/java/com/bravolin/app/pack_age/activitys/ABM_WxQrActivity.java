/*
 * Shows the user's QR image and lets them replace it. On start it fetches get_userinfo with the
 * stored token and loads the returned qr_code_url into qr. Tapping commitQr opens a bottom menu;
 * the camera or the album opens only after a runtime permission check, and a granted request
 * resumes the action from onRequestPermissionsResult. A picked file goes from PhotoHandler to
 * ImageFileCompresser, then to upload_img. The returned file URL is saved through update_userinfo,
 * after which the image is redrawn and UPDATA_USER_QR is posted. One progress dialog spans from
 * the start of compression to the last response or any failure.
 */
package com.bravolin.app.pack_age.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.SDSimpleTextAdapter;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.BitmapBean;
import com.bravolin.app.pack_age.entity.MineInfoBean;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.helps.PhotoHandler;
import com.bravolin.app.pack_age.manager.ImageFileCompresser;
import com.bravolin.app.pack_age.manager.SDDialogManager;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.RequestModelManager;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.views.dialog.SDDialogMenu;
import com.sunday.eventbus.SDEventManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_WxQrActivity extends BaseActivity {
    @BindView(R.id.commitQr)
    TextView commitQr;
    @BindView(R.id.qr)
    ImageView qr;

    /**
     * Created in init and fed by onActivityResult; its listener hands picked files to mCompresser.
     */
    private PhotoHandler mPhotoHandler;
    /**
     * Created in init; its listener drives the upload chain, and onDestroy deletes its compressed
     * files.
     */
    private ImageFileCompresser mCompresser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_wx_qr);
        init();
    }

    /**
     * The PhotoHandler listener reads mCompresser only when a result arrives, which is after both
     * initPhotoHandler and addCompresser have run.
     */
    private void init() {
        initTitle();
        getData();
        initListener();
        initPhotoHandler();
        addCompresser();
    }

    private void getData(){
        RequestModel requestModel = new RequestModel();
        // An absent stored token is sent as an empty string.
        requestModel.put("token",SharedPreferencesUtil.getString("token", ""));
        OkHttpHelper.requestInterface_GET("get_userinfo", requestModel, new BaseCallBack<MineInfoBean>() {

            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onSuccess(String response, MineInfoBean actModel) {

                // Only code 0 replaces the image; onFailure and onError are empty, so network
                // problems leave the image as it was and show nothing.
                if(actModel.getCode()==0){
                    bindData(actModel.getData().getQr_code_url());
                }else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * Loads a URL into qr; alterImg repeats the same call with the same icon_empty_wechat_card
     * arguments after an upload.
     */
    private void bindData(String qr_code_url) {
        SDGlideManager.setImageView(qr_code_url, qr, R.drawable.icon_empty_wechat_card, R.drawable.icon_empty_wechat_card);
    }

    private void initListener() {
        commitQr.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                clickQr();
            }
        });
    }

    private void clickQr() {

        SDDialogMenu dialog = new SDDialogMenu(this);

        // The item order fixes the index handled in onItemClick: 0 is the camera and 1 is the
        // album.
        String[] arrItem = new String[]{"拍照", "从手机相册选择"};
        SDSimpleTextAdapter<String> adapter = new SDSimpleTextAdapter<>(Arrays.asList(arrItem), this);
        dialog.setAdapter(adapter);
        dialog.setmListener(new SDDialogMenu.SDDialogMenuListener() {

            @Override
            public void onItemClick(View v, int index, SDDialogMenu dialog) {

                switch (index) {
                    case 0:
                        // Request codes 1 and 2 must match the branches in
                        // onRequestPermissionsResult, which start the same action once the
                        // permission is granted.
                        if (ContextCompat.checkSelfPermission(ABM_WxQrActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ABM_WxQrActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                            mPhotoHandler.getPhotoFromCamera();
                        }
                        break;
                    case 1:
                        // Album access is gated on WRITE_EXTERNAL_STORAGE here.
                        if (ContextCompat.checkSelfPermission(ABM_WxQrActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ABM_WxQrActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        } else {
                            mPhotoHandler.getPhotoFromAlbum();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onDismiss(SDDialogMenu dialog) {
                //对话框隐藏监听
            }

            @Override
            public void onCancelClick(View v, SDDialogMenu dialog) {
                //点击取消按钮
            }
        });
        dialog.showBottom();

    }


    private void initTitle() {
        mTitle.setCenterTextTop("微信名片");
    }

    private void initPhotoHandler() {
        mPhotoHandler = new PhotoHandler(this);
        mPhotoHandler.setmListener(new PhotoHandler.PhotoHandlerListener() {
            @Override
            public void onResultFromCamera(File fileResult) {
                // A missing or deleted result file is dropped without any message.
                if (fileResult != null && fileResult.exists()) {
                    mCompresser.compressImageFile(fileResult, 0);
                }
            }

            @Override
            public void onResultFromAlbum(File fileResult) {
                if (fileResult != null && fileResult.exists()) {
                    mCompresser.compressImageFile(fileResult, 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                showPromptToast(msg);
            }
        });
    }

    private void addCompresser() {
        mCompresser = new ImageFileCompresser();
        mCompresser.setmListener(new ImageFileCompresser.ImageFileCompresserListener() {

            // Kept inside the listener: onStart clears it, onSuccess fills it, and onFinish reads
            // it.
            private final List<File> nListFile = new ArrayList<>();

            @Override
            public void onSuccess(File fileResult) {
                nListFile.add(fileResult);
            }

            @Override
            public void onFailure(String msg) {
                SDDialogManager.dismissProgressDialog();
                if (!TextUtils.isEmpty(msg)) {
                    showPromptToast(msg);
                }
            }

            @Override
            public void onStart() {
                nListFile.clear();
                // The dialog stays open across compression, upload and profile update; each
                // failure path further on dismisses it.
                SDDialogManager.showProgressDialog("正在上传...");

            }

            @Override
            public void onFinish(int successCount) {
                // Only the first compressed file is uploaded, whatever successCount is.
                requestUpload(nListFile.get(0));
            }
        });
    }


    /**
     * Sends the file under the name "imagehead" to upload_img; on success the returned file URL
     * goes to alterImg, which then becomes responsible for dismissing the dialog.
     */
    protected void requestUpload(File file) {
        String filename = "imagehead";
        RequestModel requestModel = RequestModelManager.getInstance().commitAvatar(filename, file);
        OkHttpHelper.requestInterface_POST("upload_img", requestModel, new BaseCallBack<BitmapBean>() {

            @Override
            public void onStart(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                SDDialogManager.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String response, BitmapBean actModel) {

                if (actModel.isSuccess()) {
                    alterImg(actModel.getData().getFileUrl());
                } else {
                    // A rejected upload closes the dialog without showing a message.
                    SDDialogManager.dismissProgressDialog();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                SDDialogManager.dismissProgressDialog();
            }
        });
    }

    private void alterImg(final String imgUrl) {
        // Only the image URL is supplied; the three empty strings fill the other arguments of the
        // shared profile-update request.
        RequestModel requestModel = RequestModelManager.getInstance().initAlterNickName("","", "", imgUrl);
        OkHttpHelper.requestInterface_POST("update_userinfo", requestModel, new BaseCallBack<BaseEntity>() {

            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                SDDialogManager.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String response, BaseEntity actModel) {
                // Dismissed before the code is checked, so both outcomes close the dialog.
                SDDialogManager.dismissProgressDialog();

                if (actModel.getCode() == 0) {
                    // The ordinal post tells other screens about the change; this screen redraws
                    // from imgUrl directly instead of fetching user info again.
                    SDEventManager.post(EnumEventTag.UPDATA_USER_QR.ordinal());
                    SDGlideManager.setImageView(imgUrl, qr, R.drawable.icon_empty_wechat_card, R.drawable.icon_empty_wechat_card);
                } else {
                    showErrToast(actModel.getMsg());
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                SDDialogManager.dismissProgressDialog();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoHandler reads the camera or album result and reports it through the listener set in
        // initPhotoHandler.
        mPhotoHandler.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompresser != null) {
            // Removes the compressed image files so they do not outlive the screen.
            mCompresser.deleteCompressedImageFile();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted permission request delivers no results
        if (grantResults.length == 0) {
            return;
        }
        // Code 1 is the camera request and 2 the storage request from clickQr; only
        // grantResults[0] is read because each request asked for a single permission.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPhotoHandler.getPhotoFromCamera();
            } else {
                // After a denial, a false rationale flag means the system will not show the prompt
                // again, so the dialog offers the app's settings page instead.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    new SDDialogConfirm()
                            .setTextContent("您已禁止该应用使用拍照权限，需要开启？\n您可到\"单创应用信息\">\"权限\"中配置权限")
                            .setTextTitle("权限提示")
                            .setTextConfirm("配置权限")
                            .setmListener(new SDDialogCustom.SDDialogCustomListener() {
                                @Override
                                public void onDismiss(SDDialogCustom dialog) {

                                }

                                @Override
                                public void onClickConfirm(View v, SDDialogCustom dialog) {
                                    // A "package:" URI carrying this app's package name opens its
                                    // details screen in system settings.
                                    Uri packageURI = Uri.parse("package:" + ZXApplication.getInstance().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }

                                @Override
                                public void onClickCancel(View v, SDDialogCustom dialog) {

                                }
                            })
                            .show();
                }
            }
        } else if (requestCode == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPhotoHandler.getPhotoFromAlbum();
            } else {
                // Same handling as the camera branch, applied to the storage permission.
                if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    new SDDialogConfirm()
                            .setTextContent("您已禁止该应用使用存储权限，需要开启？\n您可到\"单创应用信息\">\"权限\"中配置权限")
                            .setTextTitle("权限提示")
                            .setTextConfirm("配置权限")
                            .setmListener(new SDDialogCustom.SDDialogCustomListener() {
                                @Override
                                public void onDismiss(SDDialogCustom dialog) {

                                }

                                @Override
                                public void onClickConfirm(View v, SDDialogCustom dialog) {
                                    Uri packageURI = Uri.parse("package:" + ZXApplication.getInstance().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }

                                @Override
                                public void onClickCancel(View v, SDDialogCustom dialog) {

                                }
                            })
                            .show();
                }

            }
        }
    }
}
