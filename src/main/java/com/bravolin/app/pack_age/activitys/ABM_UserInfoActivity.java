/*
 * Shows the signed-in user's profile (avatar, account, address, invite code, superior, counselor
 * and WeChat QR state) and routes taps to editing flows. Values come from intent extras and cached
 * SharedPreferencesUtil entries, while the region list for the address picker is fetched from
 * region_all when the screen opens. Changing the avatar runs through a menu, a permission check,
 * PhotoHandler, ImageFileCompresser, the upload_img request and then update_userinfo, with one
 * progress dialog spanning the network steps. The red dots on the WeChat QR and address rows are
 * tracked per user id in two private preference files. The invite row opens a static share dialog
 * that can copy the invite code or start a WeChat share.
 */
package com.bravolin.app.pack_age.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.SDSimpleTextAdapter;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.BitmapBean;
import com.bravolin.app.pack_age.entity.ProvincesBean;
import com.bravolin.app.pack_age.entity.ShareActModel;
import com.bravolin.app.pack_age.entity.ShareBean;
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
import com.bravolin.app.pack_age.utils.OptionsAddressHelper;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.RoundImageView;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.views.dialog.SDDialogMenu;
import com.bravolin.app.pack_age.views.dialog.SDDialogShare;
import com.sunday.eventbus.SDBaseEvent;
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

/**
 * Overrides BaseActivity hooks; bindData and initTitle read fields that baseGetIntentData fills,
 * so they depend on that hook having run before init.
 */
public class ABM_UserInfoActivity extends BaseActivity {

    @BindView(R.id.userImg_title)
    TextView userImg_title;
    @BindView(R.id.user_img)
    RoundImageView userImg;
    @BindView(R.id.userAccount_title)
    TextView userAccount_title;
    @BindView(R.id.user_account)
    TextView userAccount;
    @BindView(R.id.userAddress_title)
    TextView userAddress_title;
    @BindView(R.id.user_address)
    TextView userAddress;
    @BindView(R.id.userInviteCode_title)
    TextView userInviteCode_title;
    @BindView(R.id.user_inviteCode)
    TextView userInviteCode;
    @BindView(R.id.user_inviter)
    TextView userInviter;
    @BindView(R.id.userWx_title)
    TextView userWx_title;
    @BindView(R.id.user_wx)
    TextView userWx;
    @BindView(R.id.userSuperior_title)
    TextView userSuperior_title;
    @BindView(R.id.user_superior)
    TextView userSuperior;
    @BindView(R.id.userAuthorization_title)
    TextView userAuthorization_title;
    @BindView(R.id.userPsw)
    TextView userPsw;
    @BindView(R.id.alter_user_img)
    RelativeLayout alterUserImg;
    @BindView(R.id.alter_wx_qr)
    RelativeLayout alter_wx_qr;
    @BindView(R.id.wx_count)
    TextView wx_count;
    @BindView(R.id.address_count)
    TextView address_count;
    @BindView(R.id.parent)
    RelativeLayout   parentLayout;
    @BindView(R.id.alter_user_parent)
    RelativeLayout alter_user_parent;
    @BindView(R.id.alter_user_address)
    RelativeLayout alter_user_address;
    @BindView(R.id.alter_user_authorization)
    RelativeLayout alterUserAuthorization;
    @BindView(R.id.alter_user_psw)
    RelativeLayout alterUserPsw;
    @BindView(R.id.alter_user_InviteCode)
    RelativeLayout alterUserInviteCode;
    /**
     * Superior's display name from the "parent_name" extra, shown in userSuperior.
     */
    private String parentName = "";
    @BindView(R.id.user_Counselor_name)
    TextView user_Counselor_name;
    @BindView(R.id.user_invite_info)
    LinearLayout user_invite_info;

    private PhotoHandler mPhotoHandler;
    private ImageFileCompresser mCompresser;
    /**
     * Region tree from the region_all request; it stays empty until that request succeeds, and
     * while it is empty the address row opens no picker.
     */
    private List<ProvincesBean.DataBean> alProvince = new ArrayList<>();
    /**
     * An empty value means no WeChat QR is on file; it picks the row label and whether the red dot
     * may show.
     */
    private String qrURL = "";
    private String strAddress = "";
    /**
     * QR image URL of the superior, handed to ABM_ParentQrActivity as "qr_url".
     */
    private String parentQR = "";
    /**
     * Preference file "abm_wx_qr" maps a user id to itself once that user has tapped the QR row;
     * the address file below works the same way.
     */
    private SharedPreferences qrSetting = null;
    private SharedPreferences addressSettings = null;
    /**
     * Account level from the intent; initTitle uses it to toggle the invite block and divider, and
     * level 5 drops the superior row's arrow.
     */
    private int level = 0;
    private String inviteName = "";
    private String inviteQR = "";
    /**
     * Share payload from the "app_share" extra; while null, tapping the invite-code row does
     * nothing.
     */
    private ShareBean shareModel = null;
    @BindView(R.id.user_Counselor)
    RelativeLayout user_Counselor;
    @BindView(R.id.line)
    View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title type is set before the layout is inflated, and init runs only after
        // setContentView because it touches the layout's bound views.
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_act_user_info);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        // Missing string extras come back as null and replace the "" defaults of these fields; a
        // missing "level" yields 0.
        parentName = getIntent().getStringExtra("parent_name");
        qrURL = getIntent().getStringExtra("qr_url");
        strAddress = getIntent().getStringExtra("address");
        parentQR = getIntent().getStringExtra("parent_qr");
        level = getIntent().getIntExtra("level",0);
        inviteName = getIntent().getStringExtra("invite_name");
        inviteQR = getIntent().getStringExtra("invite_qr");
        shareModel = (ShareBean) getIntent().getSerializableExtra("app_share");
    }


    /**
     * initTitle needs level and bindData needs the intent fields; initProvince is asynchronous.
     * The photo listener reads mCompresser only when a photo returns, so creating the compresser
     * after the handler is enough.
     */
    private void init() {
        initTitle();
        initProvince();
        initListener();
        bindData();
        initPhotoHandler();
        addCompresser();
    }


    /**
     * Loads every region with the user's token; failures and errors are ignored, which simply
     * leaves alProvince empty.
     */
    private void initProvince() {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        OkHttpHelper.requestInterface_GET("region_all", requestModel, new BaseCallBack<ProvincesBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, ProvincesBean actModel) {
                // Code 0 means success; the list is refilled in place rather than replaced, so the
                // same instance is what showProvince later reads.
                if (actModel.getCode() == 0) {
                    if (!isEmpty(alProvince)) {
                        alProvince.clear();
                    }
                    alProvince.addAll(actModel.getData());
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void initListener() {


    }

    /**
     * Fills the rows from cached preferences (avatar, invite code, mobile) and from the intent
     * (superior, counselor, QR, address), then decides the red dots.
     */
    private void bindData() {
        SDGlideManager.setPhotoImageView(SharedPreferencesUtil.getString("headimg", ""), userImg);
        SDViewBinder.setTextView(userInviteCode, SharedPreferencesUtil.getString("invite_code",""));
        SDViewBinder.setTextView(userAccount, SharedPreferencesUtil.getString("mobile",""));
        SDViewBinder.setTextView(userSuperior,parentName);
        SDViewBinder.setTextView(user_Counselor_name,inviteName);


        // The label reads as an upload prompt when no QR URL exists and as a modify prompt
        // otherwise.
        if(StringUtils.isEmpty(qrURL)){
            SDViewBinder.setTextView(userWx,"上传微信二维码");

        }else{
            SDViewBinder.setTextView(userWx,"修改微信二维码");
        }

        if (StringUtils.isEmpty(strAddress)) {
            SDViewBinder.setTextView(userAddress, "未填写");
        } else {
            SDViewBinder.setTextView(userAddress, strAddress);
        }

        // The dot shows only when no QR exists and this user has never tapped the row. Example:
        // user id "42" with an empty qrURL and no "42" key gives "" which differs from "42", so
        // the dot shows; after a tap stores "42"→"42" it stays hidden.
        qrSetting = getSharedPreferences("abm_wx_qr", Activity.MODE_PRIVATE);
        String qrID = qrSetting.getString(SharedPreferencesUtil.getUserID(),"");
        if (StringUtils.isEmpty(qrURL) && !qrID.equals(SharedPreferencesUtil.getUserID())){
            SDViewUtil.show(wx_count);
        }

        // Same per-user seen check as above, for the address row and an empty address.
        addressSettings = getSharedPreferences("abm_user_address", Activity.MODE_PRIVATE);
        String addressID = addressSettings.getString(SharedPreferencesUtil.getUserID(),"");
        if (StringUtils.isEmpty(strAddress) && !addressID.equals(SharedPreferencesUtil.getUserID())){
            SDViewUtil.show(address_count);
        }

    }

    private void initTitle() {
        mTitle.setCenterTextTop("个人信息");
        // Applies the regular typeface to the listed titles and values in one call.
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, userImg_title, userAccount, userAccount_title, userAddress,
                userAddress_title, userAuthorization_title, userInviteCode, userInviteCode_title, userSuperior_title,
                userWx, userWx_title, userPsw, userSuperior);
        // Example: level 1 hides the invite block and shows the divider; level 3 shows the block
        // and hides the divider.
        user_invite_info.setVisibility(level < 2 ? View.GONE : View.VISIBLE);
        line.setVisibility(level < 2 ? View.VISIBLE : View.GONE);
        // Level 5 shows no forward arrow because the superior row does nothing for that level in
        // onViewClicked, though that check reads SharedPreferencesUtil.getLevelID() rather than
        // this intent value.
        if (level == 5){
            userSuperior.setCompoundDrawablesWithIntrinsicBounds( null, null,null, null);
        }else{
            userSuperior.setCompoundDrawablesWithIntrinsicBounds( null, null,getResources().getDrawable(R.drawable.icon_forward), null);
        }

    }

    /**
     * One handler for all tappable rows, dispatched on view id.
     */
    @OnClick({R.id.alter_user_img, R.id.alter_user_psw, R.id.alter_wx_qr, R.id.alter_user_address,
            R.id.alter_user_parent, R.id.user_Counselor,R.id.alter_user_authorization,R.id.alter_user_InviteCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alter_user_img:
                clickUserAvatar();
                break;
            case R.id.alter_user_psw:
                Intent intent = new Intent(this, ChangePwdActivity.class);
                intent.putExtra("title", "修改密码");
                startActivity(intent);
                break;
            case R.id.alter_wx_qr:
                // The row counts as seen as soon as the QR screen is opened, whether or not
                // anything is uploaded there.
                Intent intentQr = new Intent(this, ABM_WxQrActivity.class);
                startActivity(intentQr);
                if (qrSetting == null ){
                    qrSetting = getSharedPreferences("abm_wx_qr", Activity.MODE_PRIVATE);
                }
                // commit writes synchronously and returns whether it succeeded; the dot is hidden
                // and MONITOR_DOT_SUCCESS posted only on true.
                if (qrSetting.edit().putString(SharedPreferencesUtil.getUserID(),SharedPreferencesUtil.getUserID()).commit()){
                    SDViewUtil.hide(wx_count);
                    SDEventManager.post(EnumEventTag.MONITOR_DOT_SUCCESS.ordinal());
                }
                break;
            case R.id.alter_user_address:
                // The seen marker below is written even when the region list has not loaded and no
                // picker appears.
                showProvince();
                if (addressSettings == null ){
                    addressSettings = getSharedPreferences("abm_user_address", Activity.MODE_PRIVATE);
                }
                if (addressSettings.edit().putString(SharedPreferencesUtil.getUserID(),SharedPreferencesUtil.getUserID()).commit()){
                    SDViewUtil.hide(address_count);
                    SDEventManager.post(EnumEventTag.MONITOR_DOT_SUCCESS.ordinal());
                }
                break;
            case R.id.alter_user_parent:
                // Level ID 5 gets no superior QR screen.
                if (SharedPreferencesUtil.getLevelID() != 5){
                    Intent parentQr = new Intent(this, ABM_ParentQrActivity.class);
                    parentQr.putExtra("qr_url", parentQR);
                    parentQr.putExtra("title", "供货经销商");
                    startActivity(parentQr);
                }
                break;
            case R.id.user_Counselor:
                Intent inviteQr = new Intent(this, ABM_ParentQrActivity.class);
                inviteQr.putExtra("qr_url", inviteQR);
                inviteQr.putExtra("title", "我的顾问");
                startActivity(inviteQr);
                break;
            case R.id.alter_user_authorization:
                startActivity(new Intent(this,ABM_AuthorizationFileActivity.class));
                break;
            case R.id.alter_user_InviteCode:
                // Users without a stored invite code get a prompt toast and no share dialog.
                if (shareModel != null) {
                    if (StringUtils.isEmpty(SharedPreferencesUtil.getString("invite_code", ""))) {
                        showPromptToast("会员无法邀请好友");
                        return;
                    }
                    // The share URL is passed twice, and the trailing extra fields are empty.
                    shareWx(this,SDOtherUtil.getShareInvite(shareModel.getUrl(),shareModel.getImg(),shareModel.getTitle(),shareModel.getDesc(),shareModel.getUrl(), "", "", ""));
                }
                break;
            default:
                break;
        }
    }
    /**
     * Opens the three-level region picker only once the list has loaded; a chosen province, city
     * and district go straight to commitDistrict.
     */
    private void showProvince() {
        if (!SDCollectionUtil.isEmpty(alProvince)) {
            OptionsAddressHelper.builder(alProvince, new OptionsAddressHelper.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(String province, int provinceId, String city, int cityId, String district, int districtId) {
                    commitDistrict(province, provinceId, city, cityId, district, districtId);
                }
            });
        }
    }


    /**
     * Starts from the same update_userinfo request used for other profile edits, with all four
     * text fields empty, then adds the three region ids; the district id is sent as "country_id".
     * On code 0 it posts UPDATA_USER_INFO and shows the names joined with full-width commas, e.g.
     * "A，B，C".
     */
    private void commitDistrict(final String province, int provinceId, final String city, int cityId, final String district, int districtId) {

        RequestModel requestModel = RequestModelManager.getInstance().initAlterNickName("", "", "", "");
        requestModel.put("province_id", provinceId);
        requestModel.put("city_id", cityId);
        requestModel.put("country_id", districtId);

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
                SDDialogManager.dismissProgressDialog();
                if (actModel.getCode() == 0) {
                    SDEventManager.post(EnumEventTag.UPDATA_USER_INFO.ordinal());
                    SDViewBinder.setTextView(userAddress, province + "，" + city + "，" + district);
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
    /**
     * Bottom menu whose item index picks the source: 0 camera, 1 album. Request codes 1 and 2 here
     * must match the checks in onRequestPermissionsResult, which resumes the same action once
     * permission is granted.
     */
    private void clickUserAvatar() {
        SDDialogMenu dialog = new SDDialogMenu(this);
        String[] arrItem = new String[]{
                "拍照",
                "从手机相册选择",
        };
        SDSimpleTextAdapter<String> adapter = new SDSimpleTextAdapter<>(Arrays.asList(arrItem), this);
        dialog.setAdapter(adapter);
        dialog.setmListener(new SDDialogMenu.SDDialogMenuListener() {
            @Override
            public void onItemClick(View v, int index, SDDialogMenu dialog) {
                switch (index) {
                    case 0:
                        // Without camera permission the request is made and the capture waits for
                        // the permission result; with it, capture starts immediately.
                        if (ContextCompat.checkSelfPermission(ABM_UserInfoActivity.this,Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(ABM_UserInfoActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    1);
                        }else{
                            mPhotoHandler.getPhotoFromCamera();
                        }

                        break;
                    case 1:
                        // The album path is gated on external storage write permission.
                        if (ContextCompat.checkSelfPermission(ABM_UserInfoActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED){
                            ActivityCompat.requestPermissions(ABM_UserInfoActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }else{
                            mPhotoHandler.getPhotoFromAlbum();
                        }

                        break;
                    default:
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

    /**
     * Both camera and album results go to the compresser with type 0; a null or missing file is
     * dropped without a message.
     */
    private void initPhotoHandler() {
        mPhotoHandler = new PhotoHandler(this);
        mPhotoHandler.setmListener(new PhotoHandler.PhotoHandlerListener() {
            @Override
            public void onResultFromCamera(File file) {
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
                showPromptToast(msg);
            }
        });
    }

    /**
     * The listener collects compressed files in its own list: onStart clears it and opens the
     * progress dialog, onSuccess appends, and onFinish uploads only the first file.
     */
    private void addCompresser() {
        mCompresser = new ImageFileCompresser();
        mCompresser.setmListener(new ImageFileCompresser.ImageFileCompresserListener() {
            private final List<File> nListFile = new ArrayList<>();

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
                // The progress dialog opened here stays up through both the upload and the profile
                // update. It is dismissed by onFailure, requestUpload's failure paths or
                // alterImg's callbacks.
                SDDialogManager.showProgressDialog("正在上传...");
            }

            @Override
            public void onFinish(int type) {
                requestUpload(nListFile.get(0));

            }
        });
    }


    /**
     * Sends the file under the name "imagehead". On success the returned file URL goes to alterImg
     * with the progress dialog still open; every other outcome closes it here.
     */
    protected void requestUpload(File fileCompressed) {
        String filename = "imagehead";
        RequestModel requestModel = RequestModelManager.getInstance().commitAvatar(filename,fileCompressed);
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
     * Stores the uploaded URL as the avatar through update_userinfo. On code 0 it caches the URL
     * under "headimg", the key bindData reads, posts UPLOAD_USER_HEAD_SUCCESS and reloads the
     * image; every outcome closes the progress dialog.
     */
    private void alterImg(final String imgUrl) {

        RequestModel requestModel = RequestModelManager.getInstance().initAlterNickName("", "", imgUrl, "");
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
                SDDialogManager.dismissProgressDialog();
                if (actModel.getCode() == 0) {
                    SharedPreferencesUtil.saveString("headimg", imgUrl);
                    SDEventManager.post(EnumEventTag.UPLOAD_USER_HEAD_SUCCESS.ordinal());
                    SDGlideManager.setPhotoImageView(imgUrl, userImg);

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
        // Forwarded so PhotoHandler can turn the camera or album result into a file and call its
        // listener.
        mPhotoHandler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Held statically so onDestroy can close the dialog and drop the reference.
     */
    private static SDDialogShare sdDialogShare;

    /**
     * Static and takes any Activity, but the toasts cast it to BaseActivity, so callers must pass
     * one. An empty list shows nothing. Items 0 to 2 copy the invite code or set up a WeChat share
     * whose second argument differs (0 or 1).
     */
    public static  void shareWx(Activity mActivity, List<ShareActModel> shareLv) {

        if (!SDCollectionUtil.isEmpty(shareLv)) {
            sdDialogShare = new SDDialogShare();
            sdDialogShare.setItems(shareLv, mActivity).setTitle("使用邀请码注册 或 分享页面直接注册");
            sdDialogShare.setmListener(new SDDialogShare.SDDialogMenuListener() {
                @Override
                public void onCancelClick(View v, SDDialogShare dialog) {

                }

                @Override
                public void onDismiss(SDDialogShare dialog) {

                }

                @Override
                public void onItemClick(int index, String shareUrl, String shareImg, String shareTitle, String shareDes, String copyValue, String extra, String extra5, String extra6, SDDialogShare dialog) {
                    switch (index) {
                        case 0:
                            // Copies the stored invite code, not the copyValue that the dialog
                            // passes in.
                            CopytextUtil.copy(SharedPreferencesUtil.getString("invite_code",""), mActivity);
                            ((BaseActivity)mActivity).showSuccessToast("复制成功");
                            break;
                        case 1:
                            WXShareManager.getInstance().setShareContent(WXAPIFactory.createWXAPI(mActivity, SharedPreferencesUtil.getWXAppID(), false), 0, shareTitle, shareDes, shareUrl);
                            // Share content is configured first; the image task only runs with a
                            // network connection, otherwise a prompt toast is shown.
                            if (TANetWorkUtil.isNetworkAvailable(ZXApplication.getInstance())) {
                                WXShareManager.getInstance().new Task().execute(shareImg);
                            } else {
                                ((BaseActivity)mActivity).showPromptToast("网络不可用");
                            }
                            break;
                        case 2:
                            WXShareManager.getInstance().setShareContent(WXAPIFactory.createWXAPI(mActivity, SharedPreferencesUtil.getWXAppID(), false), 1, shareTitle, shareDes, shareUrl);
                            if (TANetWorkUtil.isNetworkAvailable(ZXApplication.getInstance())) {
                                WXShareManager.getInstance().new Task().execute(shareImg);
                            } else {
                                ((BaseActivity)mActivity).showPromptToast("网络不可用");
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            sdDialogShare.showBottom();
        }


    }

    @Override
    protected void onDestroy() {
        // Removes the compressed image files this screen produced.
        if (mCompresser != null) {
            mCompresser.deleteCompressedImageFile();
        }
        // The dialog is dismissed if still showing, and the static reference is always cleared
        // when this activity is destroyed.
        if (sdDialogShare != null) {
            if (sdDialogShare.isShowing()) {
                sdDialogShare.dismiss();
            }
            sdDialogShare = null;
        }

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, so nothing is done.
        if (grantResults.length == 0) {
            return;
        }
        // Code 1 is the camera request from clickUserAvatar; when granted, capture starts as if
        // the menu item had been tapped again.
        if (requestCode == 1){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                mPhotoHandler.getPhotoFromCamera();
            }else{
                // A false rationale after a denial means the system will not ask again, so the
                // only route left is a dialog that opens this package's app-details settings; when
                // rationale is true nothing is shown.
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
        }else if (requestCode == 2){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                mPhotoHandler.getPhotoFromAlbum();
            }else{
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
                            })
                            .show();
                }
            }
        }
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // The event tag integer is the enum ordinal posted through SDEventManager. Only
        // UPDATA_USER_QR is handled: it switches the label to the modify prompt because a QR now
        // exists, and the red dot is left as it is.
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            case UPDATA_USER_QR:
                SDViewBinder.setTextView(userWx,"修改微信二维码");
                break;
        }
    }
}
