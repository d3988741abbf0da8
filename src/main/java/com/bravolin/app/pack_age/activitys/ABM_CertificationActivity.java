/*
 * Lets a user submit real-name verification: a name, an ID card number, and photos of the card's
 * front and back. Tapping the front or back area records the side in onclick and opens a
 * camera/album menu. After the permission checks, mPhotoHandler returns a file that is
 * watermarked, compressed by mCompresser and uploaded by commitAvatar, which stores the returned
 * image id in pavimgId or navimgId and shows the preview. commit checks that all four values are
 * present and asks for confirmation, then commitApprove sends them. On success it stores verify =
 * 1, posts an event and moves to the status screen.
 */
package com.bravolin.app.pack_age.activitys;

import android.Manifest;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.SDSimpleTextAdapter;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.BitmapBean;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.helps.PhotoHandler;
import com.bravolin.app.pack_age.manager.ImageFileCompresser;
import com.bravolin.app.pack_age.manager.SDDialogManager;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.RequestModelManager;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDImageUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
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

/**
 * 实名认证
 */

public class ABM_CertificationActivity extends BaseActivity {

    @BindView(R.id.parent)
    RelativeLayout parentLayout;
    @BindView(R.id.name_title)
    TextView name_title;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.idCard_title)
    TextView idCard_title;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.btn_commit)
    TextView btnCommit;


    /**
     * iv_userIDPosition and iv_userIDReverse show the uploaded images, while userIDTopLayout and
     * userIDBotLayout are placeholders that are hidden once that side's upload succeeds.
     */
    @BindView(R.id.iv_userIDPosition)
    ImageView iv_userIDPosition;
    @BindView(R.id.ll_userId_top)
    ImageView userIDTopLayout;
    @BindView(R.id.iv_userIDReverse)
    ImageView iv_userIDReverse;
    @BindView(R.id.ll_userId_bot)
    ImageView userIDBotLayout;

    /**
     * Tapping topLayout picks the front photo and botLayout the back photo (see initListener).
     */
    @BindView(R.id.ll_bot)
    LinearLayout botLayout;
    @BindView(R.id.ll_top)
    LinearLayout topLayout;
    @BindView(R.id.alter_bot)
    TextView alter_bot;
    @BindView(R.id.alter_top)
    TextView alter_top;
    @BindView(R.id.alter)
    TextView alter;

    /**
     * Compresses the watermarked photo and, through the listener from addCompresser, starts the
     * upload; its files are deleted in onDestroy.
     */
    private ImageFileCompresser mCompresser;
    /**
     * Starts camera or album picks and reports the chosen file to the listener set in
     * initPhotoHandler; it relies on onActivityResult being forwarded to it.
     */
    private PhotoHandler mPhotoHandler;

    /**
     * The side the next photo belongs to: 0 before any tap, 1 front, 2 back. It is read only when
     * the photo comes back, so the side tapped last wins.
     */
    private int onclick = 0;

    /**
     * Upload type values passed to compressImageFile and compared in commitAvatar; the permission
     * request codes 1 and 2 are a separate set.
     */
    private static final int USER_ID_POSITION = 1;//正面id
    private static final int USER_ID_REVERSE = 2;//反面id


    /**
     * Trimmed form values captured by commit and read later by commitApprove once the user
     * confirms.
     */
    private String strIdCard = "";
    private String strName = "";
    /**
     * Server ids of the uploaded front and back images; null until that side's upload succeeds,
     * and commit will not continue while either is empty.
     */
    String pavimgId;
    String navimgId;
    /**
     * Created on the first valid commit and then reused; each commit sets its texts and listener
     * again.
     */
    private SDDialogConfirm sdDialogConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_certification);

        init();
    }

    /**
     * The compresser and photo handler are set up before the listeners, so both exist by the time
     * a tap can reach them.
     */
    private void init() {

        initTitle();
        addCompresser();
        initPhotoHandler();
        initListener();
    }

    private void initListener() {

        topLayout.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // The side is stored before the menu opens because the photo arrives later, in a
                // separate callback that only sees this field.
                onclick = 1;
                clickUserCart();
            }
        });

        botLayout.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                onclick = 2;
                clickUserCart();
            }
        });

        // The commit button goes through this activity's onClick, which dispatches on the view id.
        btnCommit.setOnClickListener(this);

    }

    private void initTitle() {
        mTitle.setCenterTextTop("实名认证");


        // Regular typeface for the form labels, inputs and button; the medium one only for alter.
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, name_title, etName, idCard_title, etIdCard, alter_bot, alter_top, btnCommit);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Medium, alter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to mPhotoHandler so the camera and album requests it started can
        // deliver their file.
        mPhotoHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the commit button is registered with this listener; any other id falls through.
        switch (v.getId()) {
            case R.id.btn_commit:
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * 选择身份证照片：拍照或从相册选择
     */
    private void clickUserCart() {
        SDDialogMenu dialog = new SDDialogMenu(this);
        String[] arrItem = new String[]{"拍照", "从手机相册选择"};

        SDSimpleTextAdapter<String> adapter = new SDSimpleTextAdapter<>(
                Arrays.asList(arrItem), this);
        dialog.setAdapter(adapter);
        dialog.setmListener(new SDDialogMenu.SDDialogMenuListener() {

            @Override
            public void onItemClick(View v, int index, SDDialogMenu dialog) {
                // Index 0 is the camera and 1 the album, matching arrItem's order. Each path
                // checks its permission first. If it is missing, it asks with request code 1
                // (camera) or 2 (storage), and onRequestPermissionsResult resumes the same action
                // once granted.
                switch (index) {
                    case 0:
                        if (ContextCompat.checkSelfPermission(ABM_CertificationActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ABM_CertificationActivity.this, new
                                    String[]{Manifest.permission.CAMERA}, 1);
                        } else {
                            mPhotoHandler.getPhotoFromCamera();
                        }
                        break;
                    case 1:
                        if (ContextCompat.checkSelfPermission(ABM_CertificationActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                                .PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ABM_CertificationActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        } else {
                            mPhotoHandler.getPhotoFromAlbum();
                        }
                        break;
                    default:
                        break;
                }
            }

            // Closing or cancelling the menu does nothing, so onclick keeps the side that was
            // tapped.
            @Override
            public void onDismiss(SDDialogMenu dialog) {
            }

            @Override
            public void onCancelClick(View v, SDDialogMenu dialog) {
            }
        });
        dialog.showBottom();
    }

    private void addCompresser() {
        mCompresser = new ImageFileCompresser();
        // Between onStart and onFinish the listener collects compressed files in nListFile, and
        // only the first one is uploaded, tagged with the type given to compressImageFile.
        mCompresser.setmListener(new ImageFileCompresser.ImageFileCompresserListener() {

            // Cleared at each onStart so files from an earlier compression are not reused.
            private final List<File> nListFile = new ArrayList<>();

            @Override
            public void onSuccess(File fileCompressed) {
                this.nListFile.add(fileCompressed);
            }

            @Override
            public void onFailure(String msg) {
                // Closes the progress dialog opened in onStart; an empty message shows no toast.
                SDDialogManager.dismissProgressDialog();
                if (!TextUtils.isEmpty(msg)) {
                    showErrToast(msg);
                }
            }

            @Override
            public void onStart() {
                nListFile.clear();
                // This progress dialog stays up through the upload and is dismissed by onFailure
                // or commitAvatar's callbacks.
                SDDialogManager.showProgressDialog("正在上传...");
            }

            @Override
            public void onFinish(int type) {
                // Uploads the first compressed file with its type, 1 for the front and 2 for the
                // back.
                commitAvatar(nListFile.get(0), type);
            }
        });

    }

    private void initPhotoHandler() {
        mPhotoHandler = new PhotoHandler(this);
        mPhotoHandler.setmListener(new PhotoHandler.PhotoHandlerListener() {
            @Override
            public void onResultFromCamera(File file) {

                // Processing stops without a message if the file is missing or does not exist, or
                // if the watermarked copy is null or missing. Otherwise the copy is compressed as
                // the front when onclick is 1 and as the back for any other value.
                if (file != null && file.exists()) {
                    File newFile = SDImageUtil.waterMarkToBitmap(ABM_CertificationActivity.this, file.getAbsolutePath());
                    if (newFile != null && newFile.exists()) {
                        if (onclick == 1) {
                            mCompresser.compressImageFile(newFile,1);
                        } else {
                            mCompresser.compressImageFile(newFile,2);
                        }
                    }
                }
            }

            @Override
            public void onResultFromAlbum(File file) {
                // Same handling as the camera result.
                if (file != null && file.exists()) {
                File newFile = SDImageUtil.waterMarkToBitmap(ABM_CertificationActivity.this, file.getAbsolutePath());
                if (newFile != null && newFile.exists()) {
                    if (onclick == 1) {
                        mCompresser.compressImageFile(newFile,1);
                    } else {
                        mCompresser.compressImageFile(newFile,2);
                    }
                }
            }
            }


            @Override
            public void onFailure(String msg) {
                showErrToast(msg);
            }
        });

    }

    //上传身份证照片
    private void commitAvatar(File file, final int mType) {

        // Guards against an empty path for the compressed file before the upload request is built.
        if (StringUtils.isEmpty(file.getAbsolutePath())) {
            showPromptToast("压缩过程出问题");
        } else {
            // The file is sent with the key imagehead to the upload_img endpoint.
            RequestModel requestModel = RequestModelManager.getInstance().commitAvatar("imagehead", file);
            OkHttpHelper.requestInterface_POST("upload_img", requestModel, new BaseCallBack<BitmapBean>() {

                @Override
                public void onStart(Request request) {
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    SDDialogManager.dismissProgressDialog();
                    showErrToast("上传失败，请稍后再试");
                }

                @Override
                public void onSuccess(String response, BitmapBean actModel) {
                    SDDialogManager.dismissProgressDialog();
                    // A response that is not successful leaves that side's id and preview
                    // unchanged and shows a prompt.
                    if (actModel.isSuccess()) {

                        // For the front (mType 1) the placeholder is hidden, the id stored and the
                        // returned URL loaded into iv_userIDPosition. Type 2 does the same for the
                        // back, and any other type changes nothing.
                        if (mType == USER_ID_POSITION) {
                            SDViewUtil.hide(userIDTopLayout);
                            pavimgId = actModel.getData().getId() + "";
                            // A warning is shown when the id text is empty, but the preview is
                            // still loaded.
                            if (StringUtils.isEmpty(pavimgId)) {
                                showPromptToast("后台出问题，请稍后再试");
                            }
                            SDGlideManager.setImageView(actModel.getData().getFileUrl(), iv_userIDPosition, R.drawable.ic_empty, R.drawable.ic_empty);

                        } else if (mType == USER_ID_REVERSE) {
                            SDViewUtil.hide(userIDBotLayout);
                            navimgId = actModel.getData().getId() + "";
                            if (StringUtils.isEmpty(navimgId)) {
                                showPromptToast("后台出问题，请稍后再试");
                            }
                            SDGlideManager.setImageView(actModel.getData().getFileUrl(), iv_userIDReverse, R.drawable.ic_empty, R.drawable.ic_empty);

                        }

                    } else {
                        showPromptToast("后台出问题，请稍后再试");
                    }

                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    // Unlike onFailure, an error response only closes the progress dialog and
                    // shows no message.
                    SDDialogManager.dismissProgressDialog();
                }
            });
        }

    }

    public void commit() {
        // Values are trimmed, so input made only of whitespace counts as empty.
        strIdCard = etIdCard.getText().toString().trim();
        strName = etName.getText().toString().trim();

        // Fields are checked in the order name, ID number, front id, back id, and only the first
        // one missing is prompted. For example, a filled name with a blank ID number prompts only
        // for the number. The confirmation appears only when all four are present.
        if (TextUtils.isEmpty(strName)) {
            showPromptToast("请输入姓名");
        } else if (TextUtils.isEmpty(strIdCard)) {
            showPromptToast("请输入身份证号码");
        } else if (TextUtils.isEmpty(pavimgId)) {
            showPromptToast("请上传身份证正面照");
        } else if (TextUtils.isEmpty(navimgId)) {
            showPromptToast("请上传身份证反面照");
        } else {

            if (sdDialogConfirm == null) {
                sdDialogConfirm = new SDDialogConfirm();
            }
            sdDialogConfirm.setTextContent("我们将在1-2个工作日内帮您完成审核").setTextTitle("确定提交审核").setTextConfirm("确定")
                    .setmListener(new SDDialogCustom.SDDialogCustomListener() {
                        @Override
                        public void onDismiss(SDDialogCustom dialog) {

                        }

                        @Override
                        public void onClickConfirm(View v, SDDialogCustom dialog) {
                            // Submission happens only from the confirm button; cancelling or
                            // dismissing does nothing.
                            commitApprove();
                        }

                        @Override
                        public void onClickCancel(View v, SDDialogCustom dialog) {

                        }
                    });

            sdDialogConfirm.show();

        }
    }

    private void commitApprove() {
        // Sends the values captured by the last commit together with both uploaded image ids.
        RequestModel requestModel = RequestModelManager.initCommitApprove(strIdCard, strName, pavimgId, navimgId);
        OkHttpHelper.requestInterface_POST("update_certify_userinfo", requestModel, new BaseCallBack<BaseEntity>() {
            @Override
            public void onStart(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                showErrToast("提交失败，请稍后再试");
            }

            @Override
            public void onSuccess(String response, BaseEntity actModel) {
                // Code 0 means accepted; any other code shows the server's message.
                if (actModel.getCode() == 0) {
                    showListenerSuccessToast("提交成功", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // This follow-up runs in the success prompt's cancel callback. It
                            // stores verify = 1, posts COMMIT_APPROVE_SUCCESS by its ordinal,
                            // opens the status screen and finishes this one.
                            SharedPreferencesUtil.saveInt("verify",1);
                            SDEventManager.post(EnumEventTag.COMMIT_APPROVE_SUCCESS.ordinal());
                            startActivity(new Intent(ABM_CertificationActivity.this, ABM_CertificationStatusActivity.class));
                            finish();
                        }
                    });

                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Network failure and error response show the same retry message; this request
                // uses no progress dialog.
                showErrToast("提交失败，请稍后再试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Asks mCompresser and mPhotoHandler to delete their temporary files before the activity
        // is destroyed.
        if (mCompresser != null) {
            mCompresser.deleteCompressedImageFile();
            mCompresser = null;
        }
        if (mPhotoHandler != null) {
            mPhotoHandler.deleteTakePhotoFiles();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // an interrupted permission request delivers no results
        if (grantResults.length == 0) {
            return;
        }
        // Request codes 1 and 2 match the camera and storage requests made in clickUserCart. A
        // grant resumes the action the user chose, for the side already in onclick.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPhotoHandler.getPhotoFromCamera();
            } else {
                // When no rationale should be shown, for example after the user chose not to be
                // asked again, the denial is treated as lasting. A dialog then offers to open this
                // app's system settings; otherwise the denial is silent.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    new SDDialogConfirm().setTextContent("您已禁止该应用使用拍照权限，需要开启？\n您可到\"单创应用信息\">\"权限\"中配置权限")
                            .setTextTitle("权限提示").setTextConfirm("配置权限")
                            .setmListener(new SDDialogCustom.SDDialogCustomListener() {
                                @Override
                                public void onDismiss(SDDialogCustom dialog) {
                                }

                                @Override
                                public void onClickConfirm(View v, SDDialogCustom dialog) {
                                    // Opens this package's app details screen, where the user can
                                    // grant the permission by hand.
                                    Uri packageURI = Uri.parse("package:" + ZXApplication.getInstance().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }

                                @Override
                                public void onClickCancel(View v, SDDialogCustom dialog) {
                                }
                            }).show();
                }
            }
        } else if (requestCode == 2) {
            // Storage is handled the same way: a grant opens the album, a lasting denial offers
            // the settings page.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPhotoHandler.getPhotoFromAlbum();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new SDDialogConfirm().setTextContent("您已禁止该应用使用存储权限，需要开启？\n您可到\"单创应用信息\">\"权限\"中配置权限")
                            .setTextTitle("权限提示").setTextConfirm("配置权限")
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
                            }).show();
                }
            }
        }
    }

}
