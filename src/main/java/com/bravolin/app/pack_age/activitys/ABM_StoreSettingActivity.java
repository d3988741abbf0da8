/*
 * Lets the user view and edit a shop's name, description and image, and share or preview the shop
 * page. onCreate binds the views and runs init. init loads the profile from new_index into four
 * string fields, and those fields then feed the edit screens, the share and copy rows and the
 * preview button. Name and description edits happen in other activities and return through
 * onActivityResult. An image change runs from the photo picker to the compresser, then upload_img,
 * then shop_setting, under one progress dialog.
 */
package com.bravolin.app.pack_age.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.SDSimpleTextAdapter;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.BitmapBean;
import com.bravolin.app.pack_age.entity.HomeBean;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.helps.PhotoHandler;
import com.bravolin.app.pack_age.manager.ImageFileCompresser;
import com.bravolin.app.pack_age.manager.SDDialogManager;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.manager.WXShareManager;
import com.bravolin.app.pack_age.netstate.TANetWorkUtil;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.RequestModelManager;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.CopytextUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.RoundImageView;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.views.dialog.SDDialogMenu;
import com.sunday.eventbus.SDEventManager;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/*店铺设置*/
public class ABM_StoreSettingActivity extends BaseActivity {
    /**
     * Request code used by both edit screens; onActivityResult tells their replies apart by result
     * code (201 for the description, 202 for the name), not by request code.
     */
    private static final int EXTRA_REQUEST = 200;
    /**
     * Created in initPhotoHandler; it is also handed every onActivityResult call so it can pick
     * out its own camera and album results.
     */
    private PhotoHandler mPhotoHandler;
    /**
     * Its listener, set in addCompresser, starts the upload once compression finishes; onDestroy
     * asks it to delete the compressed files.
     */
    private ImageFileCompresser mCompresser;
    @BindView(R.id.des)
    TextView des;
    @BindView(R.id.share_wxq)
    TextView share_wxq;
    @BindView(R.id.share_wx)
    TextView share_wx;
    @BindView(R.id.share_copy)
    TextView share_copy;
    @BindView(R.id.name_title)
    TextView name_title;
    @BindView(R.id.des_title)
    TextView des_title;
    @BindView(R.id.iv_title)
    TextView iv_title;
    @BindView(R.id.parent)
    RelativeLayout parentLayout;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.store_des)
    TextView storeDes;
    @BindView(R.id.rl_des)
    RelativeLayout rlDes;
    @BindView(R.id.store_img)
    RoundImageView storeImg;
    @BindView(R.id.rl_store_img)
    RelativeLayout rlStoreImg;
    @BindView(R.id.ll_wx)
    RelativeLayout ll_wx;
    @BindView(R.id.ll_wxq)
    RelativeLayout ll_wxq;
    @BindView(R.id.ll_copy)
    RelativeLayout ll_copy;
    /**
     * Profile values stay empty strings until getData succeeds; afterwards edit results and a
     * saved image update them, so clicks always read the latest values.
     */
    private String strName = "";
    private String strIntro = "";
    private String strImg = "";
    /**
     * Used as the share link, the copied text and the preview page; while it is empty the title's
     * right button does nothing.
     */
    private String shareUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_setting_store);
        // Must come after setContentView, because the bound fields are looked up by id in the
        // inflated layout, and initTitle and initListener use them straight away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // getData is asynchronous, so bindData runs later from its callback; the photo handler and
        // compresser are created after the listeners but are only used on clicks, which come after
        // onCreate returns.
        initTitle();
        getData();
        initListener();
        initPhotoHandler();
        addCompresser();
    }

    /*获取首页数据*/
    private void getData() {
        // The stored token identifies the user to the new_index request.
        RequestModel model = new RequestModel();
        model.put("token", SharedPreferencesUtil.gettoken());
        // onStart, onFailure and onError are empty, so a failed load leaves the fields as empty
        // strings and the views unfilled, with no message.
        OkHttpHelper.requestInterface_GET("new_index", model, new BaseCallBack<HomeBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call request, IOException e) {

            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onSuccess(String json, HomeBean actModel) {
                // A code of 0 counts as success; any other code shows the server's message and
                // leaves the fields unchanged.
                if (actModel.getCode() == 0) {
                    strIntro = actModel.getData().getIntro();
                    strName = actModel.getData().getNickname();
                    strImg = actModel.getData().getShop_image();
                    shareUrl = actModel.getData().getShare_url();
                    // Called only after all four fields are assigned, so the views get a
                    // consistent set of values.
                    bindData();
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /*初始化赋值*/
    private void bindData() {
        // Pushes the current strings into the name and description views and loads the image URL
        // into the round image view.
        SDViewBinder.setTextView(storeName, strName);
        SDViewBinder.setTextView(storeDes, strIntro);
        SDGlideManager.setPhotoImageView(strImg, storeImg);
    }

    private void initListener() {
        /*店铺名称*/
        rlName.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(ABM_StoreSettingActivity.this, ABM_StoreNameActivity.class);
                // The current name goes out under "name"; onActivityResult reads the edited name
                // back under the same key when the result code is 202.
                intent.putExtra("name", strName);
                startActivityForResult(intent, EXTRA_REQUEST);
            }
        });

        /*店铺描述*/
        rlDes.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(ABM_StoreSettingActivity.this, ABM_StoreDesActivity.class);
                // The current description goes out under "intro"; it comes back under the same key
                // with result code 201.
                intent.putExtra("intro", strIntro);
                startActivityForResult(intent, EXTRA_REQUEST);
            }
        });

        /*店铺头像*/
        rlStoreImg.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                clickUserAvatar();
            }
        });

        /*微信朋友圈*/
        ll_wxq.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Sets the share content first: an API object built from the app ID in shared
                // preferences, scene value 1, the name as title, the description and the share
                // URL. The Task started below relies on this content.
                WXShareManager.getInstance().setShareContent(WXAPIFactory.createWXAPI(ABM_StoreSettingActivity.this,
                        SharedPreferencesUtil.getWXAppID(), false), 1,
                        strName, strIntro, shareUrl);
                // Without a network the content is still set, but only a toast is shown and
                // nothing is sent.
                if (TANetWorkUtil.isNetworkAvailable(ZXApplication.getInstance())) {
                    // Starts the manager's Task with the shop image URL as its argument.
                    WXShareManager.getInstance().new Task().execute(strImg);
                } else {
                    showPromptToast("网络不可用");
                }
            }
        });

        /*微信*/
        ll_wx.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Same flow as the moments row above, except that scene value 0 is passed.
                WXShareManager.getInstance().setShareContent(WXAPIFactory.createWXAPI(ABM_StoreSettingActivity.this,
                        SharedPreferencesUtil.getWXAppID(), false), 0,
                        strName, strIntro, shareUrl);
                if (TANetWorkUtil.isNetworkAvailable(ZXApplication.getInstance())) {
                    WXShareManager.getInstance().new Task().execute(strImg);
                } else {
                    showPromptToast("网络不可用");
                }
            }
        });

        /*复制*/
        ll_copy.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Copies the share URL as it stands, even before getData has filled it in, and
                // then shows the success toast.
                CopytextUtil.copy(shareUrl, ABM_StoreSettingActivity.this);
                showSuccessToast("复制成功");
            }
        });
    }

    /*标题设置*/
    private void initTitle() {
        // The right title text becomes the preview button handled in onCLickRight_SDTitleSimple.
        mTitle.setCenterTextTop("分享我的主页");
        mTitle.setTextTitleRight("预览");
        // Applies the same regular typeface to every listed text view in one call.
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, des, des_title, name_title,
                share_wxq, share_copy, share_wx, iv_title, storeName, storeDes);
    }

    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        super.onCLickRight_SDTitleSimple(v, index);
        // Waits until getData has supplied a share URL; before that, tapping preview does nothing.
        if (!StringUtils.isEmpty(shareUrl)) {
            Intent mIntent = new Intent(ABM_StoreSettingActivity.this, ABM_GoodsWBActivity.class);
            // The share URL is passed twice, once as the page to load and once as the link to
            // share from that page, along with the name, description and image.
            mIntent.putExtra("extra_url", shareUrl);
            mIntent.putExtra("extra_title", strName);
            mIntent.putExtra("extra_share_url", shareUrl);
            mIntent.putExtra("extra_intro", strIntro);
            mIntent.putExtra("extra_img", strImg);
            mIntent.putExtra("extra_intercept", true);
            mIntent.putExtra("extra_right_img", R.drawable.icon_white_share);
            startActivity(mIntent);
        }
    }

    /*选择头像*/
    private void clickUserAvatar() {
        // Bottom menu with two entries: index 0 takes a photo and index 1 picks from the album.
        SDDialogMenu dialog = new SDDialogMenu(this);
        String[] arrItem = new String[]{"拍照", "从手机相册选择"};
        SDSimpleTextAdapter<String> adapter = new SDSimpleTextAdapter<>(Arrays.asList(arrItem), this);
        dialog.setAdapter(adapter);
        dialog.setmListener(new SDDialogMenu.SDDialogMenuListener() {
            @Override
            public void onItemClick(View v, int index, SDDialogMenu dialog) {
                switch (index) {
                    case 0:
                        // Each entry checks its permission first. When it is missing, a request
                        // goes out with code 1 (camera) or 2 (storage), and
                        // onRequestPermissionsResult starts the same action once the permission is
                        // granted.
                        if (ContextCompat.checkSelfPermission(ABM_StoreSettingActivity.this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ABM_StoreSettingActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    1);
                        } else {
                            mPhotoHandler.getPhotoFromCamera();
                        }
                        break;
                    case 1:
                        if (ContextCompat.checkSelfPermission(ABM_StoreSettingActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ABM_StoreSettingActivity.this,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        } else {
                            mPhotoHandler.getPhotoFromAlbum();
                        }
                        break;
                }
            }

            @Override
            public void onDismiss(SDDialogMenu dialog) {

            }

            @Override
            public void onCancelClick(View v, SDDialogMenu dialog) {
            }
        });
        dialog.showBottom();
    }

    private void initPhotoHandler() {
        // Camera and album results come back through onActivityResult into this handler, which
        // passes the file on to these callbacks.
        mPhotoHandler = new PhotoHandler(this);
        mPhotoHandler.setmListener(new PhotoHandler.PhotoHandlerListener() {
            @Override
            public void onResultFromCamera(File file) {
                // A null or missing file is ignored, so no progress dialog opens and nothing is
                // uploaded; an existing file is compressed with argument 0.
                if (file != null && file.exists()) {
                    mCompresser.compressImageFile(file, 0);
                }
            }

            @Override
            public void onResultFromAlbum(File file) {
                if (file != null && file.exists()) {
                    mCompresser.compressImageFile(file, 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // The handler's failure message is shown as a prompt toast.
                showPromptToast(msg);
            }
        });
    }

    /**
     * Avatar upload chain: compress, then upload_img, then shop_setting with the returned URL. The
     * progress dialog opened in onStart stays up until onFailure or one of the request callbacks
     * dismisses it.
     */
    private void addCompresser() {
        mCompresser = new ImageFileCompresser();
        mCompresser.setmListener(new ImageFileCompresser.ImageFileCompresserListener() {

            // Holds the files compressed in one run; onStart clears it before each new run, so
            // results from an earlier run are not reused.
            private final List<File> nListFile = new ArrayList<File>();

            @Override
            public void onSuccess(File fileCompressed) {
                nListFile.add(fileCompressed);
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
                // Opens the dialog that the upload and shop_setting callbacks later dismiss.
                SDDialogManager.showProgressDialog("正在上传...");
            }

            // Uploads only the first compressed file and ignores sizeOfSrc; it reads index 0, so
            // onSuccess must have added a file before this runs.
            @Override
            public void onFinish(int sizeOfSrc) {
                //上传图片
                requestUpload(nListFile.get(0));
            }


        });
    }


    /**
     * Builds the request model from the field name "imagehead" and the file, then posts it to
     * upload_img. Success passes the returned file URL to alterImg and keeps the progress dialog
     * open. Every other outcome closes the dialog without a message.
     */
    protected void requestUpload(File fileCompressed) {
        String filename = "imagehead";
        RequestModel model = RequestModelManager.getInstance().commitAvatar(filename, fileCompressed);
        OkHttpHelper.requestInterface_POST("upload_img", model,
                new BaseCallBack<BitmapBean>() {

                    @Override
                    public void onStart(Request request) {
                    }

                    @Override
                    public void onFailure(Call request, IOException e) {
                        SDDialogManager.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(String json, BitmapBean actModel) {
                        if (actModel.isSuccess()) {
                            alterImg(actModel.getData().getFileUrl());
                        } else {
                            SDDialogManager.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        SDDialogManager.dismissProgressDialog();
                    }
                });
    }

    /**
     * Saves the uploaded image URL as the shop image via shop_setting. imgUrl is final because the
     * callback captures it.
     */
    private void alterImg(final String imgUrl) {
        RequestModel model = new RequestModel();
        model.put("shop_image", imgUrl);
        model.put("token", SharedPreferencesUtil.gettoken());
        OkHttpHelper.requestInterface_POST("shop_setting", model, new BaseCallBack<BaseEntity>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call request, IOException e) {
                SDDialogManager.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String json, BaseEntity actModel) {
                // The dialog is closed before the code is checked, so it ends whether the save
                // succeeds or not.
                SDDialogManager.dismissProgressDialog();
                if (actModel.getCode() == 0 ) {
                    // strImg changes only after the server accepts the change, so sharing and
                    // preview keep the old image if the save fails.
                    strImg = imgUrl;
                    // Posts the SETTING_STORE_INFO ordinal on the event bus so other subscribers
                    // can react to the new shop image.
                    SDEventManager.post(EnumEventTag.SETTING_STORE_INFO.ordinal());
                    SDGlideManager.setPhotoImageView(imgUrl, storeImg);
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
        // The photo handler sees every result before the edit-screen checks, including results
        // meant for the edit screens.
        mPhotoHandler.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EXTRA_REQUEST) {
            // Result code 201 carries the new description under "intro" and 202 carries the new
            // name under "name"; any other result code leaves the fields and views as they are.
            if (resultCode == 201) {
                strIntro = data.getStringExtra("intro");
                SDViewBinder.setTextView(storeDes, strIntro);
            }
            if (resultCode == 202) {
                strName = data.getStringExtra("name");
                SDViewBinder.setTextView(storeName, strName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the compressed image files made during this screen's life.
        if (mCompresser != null) {
            mCompresser.deleteCompressedImageFile();
        }

    }

    //动态权限申请结果处理
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request ended without an answer, so neither action is
        // started.
        if (grantResults.length == 0) {
            return;
        }
        // Codes 1 and 2 match the requests in clickUserAvatar. Each request asks for a single
        // permission, so only grantResults[0] is read.
        if (requestCode == 1) {//拍照权限结果处理
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPhotoHandler.getPhotoFromCamera(); //申请成功相机权限时调用
            } else {
                // After a denial, if no rationale is due, the dialog offers a way into system
                // settings. If a rationale is due, the denial passes silently and the user can tap
                // the menu again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    //如果不显示那么用户选择了不再提示并且点击了禁止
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
                                    // Builds a package: URI from the application's package name so
                                    // the settings intent opens this app's details page.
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
        } else if (requestCode == 2) {//从相册获取图片
            // Mirrors the camera branch for the storage permission: a grant opens the album
            // picker, and a permanent denial offers the settings dialog.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPhotoHandler.getPhotoFromAlbum(); //申请成功相册时调用
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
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
                            }).show();
                }
            }
        }
    }
}
