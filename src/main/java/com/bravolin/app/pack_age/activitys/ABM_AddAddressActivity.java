/*
 * Edits or creates a delivery address: consignee name, phone, region, street address, a default
 * flag and optional ID-card name, number and front and back photos. In edit mode an address passed
 * in the intent fills the form; otherwise the form starts empty. Region choices come from a
 * region_all GET and feed a three-level picker that sets the province, city and district ids. Each
 * card photo goes from camera or album through a watermark, a compressor and an upload_img POST,
 * whose returned id is kept per side. The title's right button validates the form and posts
 * everything to user_brandprovider_address, then posts an event and closes.
 */
package com.bravolin.app.pack_age.activitys;

import android.Manifest;
import android.app.Dialog;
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
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.SDSimpleTextAdapter;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.AddressBean;
import com.bravolin.app.pack_age.entity.Address_AddEntity;
import com.bravolin.app.pack_age.entity.BitmapBean;
import com.bravolin.app.pack_age.entity.ProvincesBean;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.helps.PhotoHandler;
import com.bravolin.app.pack_age.manager.ImageFileCompresser;
import com.bravolin.app.pack_age.manager.SDDialogManager;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.RequestModelManager;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.OptionsAddressHelper;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDImageUtil;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SelectorLinearLayout;
import com.bravolin.app.pack_age.views.ToggleButton;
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
 * 类描述：地址编辑
 */
public class ABM_AddAddressActivity extends BaseActivity {
    @BindView(R.id.name)
    EditText name;           //收货人input
    @BindView(R.id.name_title)
    TextView name_title;     //收货人title
    @BindView(R.id.parent)
    RelativeLayout parentLayout;
    @BindView(R.id.mobile)
    EditText mobile;        //手机号码input
    @BindView(R.id.mobile_title)
    TextView mobile_title;  //手机号码title
    @BindView(R.id.type)
    TextView type;          //选择地区
    @BindView(R.id.address)
    EditText address;      //详细地址input
    @BindView(R.id.address_title)
    TextView address_title;
    @BindView(R.id.address_des_title)
    TextView address_des_title;
    @BindView(R.id.toggleButton)
    ToggleButton toggleButton;
    @BindView(R.id.toggleButton_title)
    TextView toggleButton_title;
    /**
     * Tapping this row opens the province, city and district picker, or reloads the region list if
     * it is still empty.
     */
    @BindView(R.id.rl_address)
    RelativeLayout addressLayout;
    /**
     * Shows the chosen region as the three names joined by full-width commas, for example "A，B，C".
     */
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Collapsible section holding the ID-card name and number fields and, nested inside it, the
     * card-photo section.
     */
    @BindView(R.id.selector_user)
    SelectorLinearLayout selector_user;

    /**
     * Not bound by annotation: it lives inside the layout inflated in initSelector, so it is null
     * until that method runs.
     */
    SelectorLinearLayout selector_card;
    /*选择器里的控件*/
    EditText id_cart_name;// 身份证姓名
    TextView id_cart_title;//提示姓名
    EditText idCart;//身份证
    /**
     * ivUserIDPosition and llUserIdTop both start a front-side upload, and ivUserIDReverse and
     * llUserIdBot a back-side one; llUserIdTop and llUserIdBot are hidden once that side has an
     * image.
     */
    ImageView ivUserIDPosition;
    ImageView llUserIdTop;
    ImageView ivUserIDReverse;
    ImageView llUserIdBot;

    /**
     * Runs camera and album capture; its callbacks hand each photo to mCompresser, so the
     * compressor must exist before any photo is taken.
     */
    private PhotoHandler mPhotoHandler;
    /**
     * Its listener collects compressed files and starts the upload; onDestroy asks it to delete
     * the compressed files.
     */
    private ImageFileCompresser mCompresser;
    private RequestModelManager requestModelManager = RequestModelManager.getInstance();

    private static final int CODE_FOR_STARTACTIVITY_CONTACTS = 3;     //选择手机里通讯录联系人的请求码
    /**
     * The code passes front and back as the literal values 1 and 2 through onclick,
     * compressImageFile and commitAvatar.
     */
    private static final int USER_ID_POSITION = 1; // 身份正面
    private static final int USER_ID_REVERSE = 2; // 身份反面
    private Dialog addressDialog;

    /**
     * Null means add mode; when set, bindData fills the form from it and submit sends its id so
     * the server updates that address.
     */
    private AddressBean.ItemBean mAddressBean = null;                                               //编辑模式下上个页面传来的那条地址
    /**
     * One header label, shared by both collapsible sections.
     */
    private String[] headers = new String[]{"身份证信息"};
    /**
     * Zero means no region chosen yet; isValueParams rejects the form while any of these three ids
     * is still zero.
     */
    private int provinceId = 0;       //省份ID
    private int cityId = 0;          //城市ID
    private int districtId = 0;      //区县ID
    /**
     * Filled by initProvince; showProvince opens the picker only when this list is not empty.
     */
    private List<ProvincesBean.DataBean> alProvince = new ArrayList<>();

    /**
     * These four are copied from the inputs by isValueParams and then sent by submit.
     */
    private String strName = "";
    private String strMobile = "";
    private String strAddress = "";
    private String strIdCard = "";
    /**
     * navimgId holds the server id of the back photo and pavimgId that of the front; both come
     * from bindData in edit mode or from a successful upload.
     */
    private String navimgId;
    private String pavimgId;
    /**
     * Set to 1 or 2 by onClick just before the photo menu opens; the photo callbacks treat 1 as
     * front and any other value as back.
     */
    private int onclick=0;
    /**
     * Read from the "choose" extra; it picks the success text and which event submit posts.
     */
    private boolean mChoose = false;
    /**
     * Sent as the default flag: 1 when the toggle is on, 0 when off.
     */
    private int is_default = 0;
    private String idCardName = "";

    private String strTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_add_edit_address);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        mChoose = getIntent().getBooleanExtra("choose", false);
        mAddressBean = (AddressBean.ItemBean) getIntent().getSerializableExtra("address");
        strTitle = getIntent().getStringExtra("title");
    }

    /**
     * Order matters: initSelector creates the ID-card views that bindData fills and initListener
     * wires, and addCompresser creates the compressor before the photo callbacks can use it.
     * initProvince only starts a request, so the region list arrives later.
     */
    private void init() {
        initTitle();
        initSelector();
        initProvince();
        bindData();
        addCompresser();
        initPhotoHandler();
        initListener();
    }

    /**
     * Inflates the ID-card name and number layout, takes the nested card selector from it, and
     * puts the photo layout inside that selector.
     */
    private void initSelector() {
        //身份证信息
        View view = SDViewUtil.inflate(R.layout.layout_item_user_id, null);
        //身份证姓名
        id_cart_name = (EditText) view.findViewById(R.id.id_cart_name);
        //提示姓名
        id_cart_title = (TextView) view.findViewById(R.id.id_cart_title);
        //身份证
        idCart = (EditText) view.findViewById(R.id.id_cart);
        selector_card = (SelectorLinearLayout) view.findViewById(R.id.selector_card);
        View cardView = SDViewUtil.inflate(R.layout.layout_item_card, null);
        ivUserIDPosition = (ImageView) cardView.findViewById(R.id.iv_userIDPosition);
        llUserIdTop = (ImageView) cardView.findViewById(R.id.ll_userId_top);
        ivUserIDReverse = (ImageView) cardView.findViewById(R.id.iv_userIDReverse);
        llUserIdBot = (ImageView) cardView.findViewById(R.id.ll_userId_bot);
        // selector_user holds the name and number view; selector_card, which is inside it, holds
        // the photo view.
        selector_user.setSelectorContainer(Arrays.asList(headers), view);
        selector_card.setSelectorContainer(Arrays.asList(headers), cardView);
    }

    /**
     * Routes the four photo views and the region row to onClick, and keeps is_default in step with
     * the toggle.
     */
    private void initListener() {
        ivUserIDPosition.setOnClickListener(this);
        ivUserIDReverse.setOnClickListener(this);
        llUserIdTop.setOnClickListener(this);
        llUserIdBot.setOnClickListener(this);
        // 收货地址三级联动菜单栏
        addressLayout.setOnClickListener(this);
        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

            @Override
            public void onToggle(boolean on) {
                // For example turning the toggle on shows it as on and sets is_default to 1, which
                // submit later sends.
                if (on) {
                    toggleButton.setToggleOn();
                    is_default = 1;
                } else {
                    toggleButton.setToggleOff();
                    is_default = 0;
                }
            }
        });
    }

    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        super.onCLickRight_SDTitleSimple(v, index);
        submit();
    }

    @Override
    public void onClick(View v)
    {
        if (v == llUserIdTop || v == ivUserIDPosition)//上传身份证正面
        {
        	onclick=1;
            clickUserAvatar();
        } else if (v == llUserIdBot || v == ivUserIDReverse)//上传身份证反面
        {
        	onclick=2;
            clickUserAvatar();
        }else if (v==addressLayout){
            showProvince();
        }
    }

    //省市区三级联动
    private void showProvince(){
        // Until region_all has returned data, a tap requests the regions again instead of opening
        // the picker.
        if (!SDCollectionUtil.isEmpty(alProvince)){
            // The helper builds the picker from alProvince and calls back with each level's name
            // and id.
            OptionsAddressHelper.builder(alProvince, new OptionsAddressHelper.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(String province, int provinceId, String city,int cityId,String district,int districtId) {

                    // The text only displays the names; the ids set below are what submit sends.
                    SDViewBinder.setTextView(tvAddress,province+"，"+city+"，"+district);

                    ABM_AddAddressActivity.this.provinceId = provinceId;
                    ABM_AddAddressActivity.this.cityId = cityId;
                    ABM_AddAddressActivity.this.districtId = districtId;
                    Log.e("address",provinceId+"---"+cityId+"---"+districtId);
                }
            });
        } else {
            initProvince();
        }
    }

    /**
     * Shows a bottom menu with two entries: index 0 for the camera and index 1 for the album.
     */
    private void clickUserAvatar() {
        SDDialogMenu dialog = new SDDialogMenu(this);
        String[] arrItem = new String[]{
                "拍照",
                "从手机相册选择"};
        SDSimpleTextAdapter<String> adapter = new SDSimpleTextAdapter<>(Arrays.asList(arrItem), this);
        dialog.setAdapter(adapter);
        dialog.setmListener(new SDDialogMenu.SDDialogMenuListener() {

            @Override
            public void onItemClick(View v, int index, SDDialogMenu dialog) {
                switch (index) {
                    case 0:
                        // Without the camera permission, the request is sent with code 1, and
                        // onRequestPermissionsResult opens the camera once it is granted.
                        if (ContextCompat.checkSelfPermission(ABM_AddAddressActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                        {
                            ActivityCompat.requestPermissions(ABM_AddAddressActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                        }else{
                            mPhotoHandler.getPhotoFromCamera();
                        }
                        break;
                    case 1:
                        // The album path checks write-storage permission and uses request code 2,
                        // which onRequestPermissionsResult matches to reopen the album.
                        if (ContextCompat.checkSelfPermission(ABM_AddAddressActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        {
                            ActivityCompat.requestPermissions(ABM_AddAddressActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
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
     * Both result paths only go on when the file exists, then watermark it and hand the new file
     * to the compressor with side 1 or 2 from onclick.
     */
    private void initPhotoHandler() {
        mPhotoHandler = new PhotoHandler(this);
        mPhotoHandler.setmListener(new PhotoHandler.PhotoHandlerListener() {
            @Override
            public void onResultFromCamera(File file) {
                if (file != null && file.exists()) {
                    // Watermarking writes a new file; a null or missing result stops the chain
                    // quietly, so nothing is uploaded.
                    File newFile = SDImageUtil.waterMarkToBitmap(ABM_AddAddressActivity.this, file.getAbsolutePath());
                    if (newFile != null && newFile.exists()) {
                        // Example: after a tap on the back image, onclick is 2, so the file is
                        // compressed as type 2 and later shown in ivUserIDReverse.
                        if(onclick==1){
                            mCompresser.compressImageFile(newFile,1);
                        }else{
                            mCompresser.compressImageFile(newFile,2);
                        }
                    }
                }
            }

            @Override
            public void onResultFromAlbum(File file) {
                if (file != null && file.exists()) {
                    File newFile = SDImageUtil.waterMarkToBitmap(ABM_AddAddressActivity.this, file.getAbsolutePath());
                    if (newFile != null && newFile.exists()) {
                        if(onclick==1){
                            mCompresser.compressImageFile(newFile,1);
                        }else{
                            mCompresser.compressImageFile(newFile,2);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // Failure messages from the photo handler are shown directly.
                showErrToast(msg);
            }
        });
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // Both sections start collapsed and the toggle off; in add mode the method stops here.
        toggleButton.setToggleOff();
        selector_user.offMenu();
        selector_card.offMenu();
        // Each region part is read only when present, so a missing city leaves its name "" and
        // cityId 0, and isValueParams will then ask for a region.
        if (mAddressBean != null) {
            //回显省市区
            String province = "";
            String city = "";
            String district = "";
            AddressBean.ItemBean.ProvinceBean provinceBean = mAddressBean.getProvince();
            if (provinceBean!=null){
                province = provinceBean.getName();
                // Ids come in as strings and are turned into ints with StringUtils.toInt.
                provinceId = StringUtils.toInt(provinceBean.getId());
            }

            AddressBean.ItemBean.CityBean cityBean = mAddressBean.getCity();
            if (cityBean!=null){
                city = cityBean.getName();
                cityId = StringUtils.toInt(cityBean.getId());
            }

            AddressBean.ItemBean.DistrictBean districtBean = mAddressBean.getDistrict();
            if (districtBean!=null){
                district = districtBean.getName();
                districtId = StringUtils.toInt(districtBean.getId());
            }

            // Example: names A, B and C display as "A，B，C"; with no city it shows "A，，C".
            SDViewBinder.setTextView(tvAddress,province+"，"+city+"，"+district);
            SDViewBinder.setTextView(name, mAddressBean.getName());
            SDViewBinder.setTextView(mobile, mAddressBean.getMobile());
            SDViewBinder.setTextView(address, mAddressBean.getAddress());
            if(mAddressBean.getIdcard()!=null){
                SDViewBinder.setTextView(id_cart_name, mAddressBean.getIdcard().getIdcard_name());
                SDViewBinder.setTextView(idCart, mAddressBean.getIdcard().getIdcard_no());
                // A stored image URL hides the side's upload placeholder, keeps the saved image id
                // so a resubmit sends it, and loads the image with ic_empty as placeholder and
                // error image.
                if(!StringUtils.isEmpty(mAddressBean.getIdcard().getIdcard_upper())){
                    SDViewUtil.hide(llUserIdTop);
                    pavimgId =""+mAddressBean.getIdcard().getIdcard_upper_id();
                    SDGlideManager.setImageView(
                            mAddressBean.getIdcard().getIdcard_upper(),
                            ivUserIDPosition, R.drawable.ic_empty, R.drawable.ic_empty);
                }
                if(!StringUtils.isEmpty(mAddressBean.getIdcard().getIdcard_underside())){
                    SDViewUtil.hide(llUserIdBot);
                    navimgId = ""+mAddressBean.getIdcard().getIdcard_underside_id();
                    SDGlideManager.setImageView(
                            mAddressBean.getIdcard().getIdcard_underside(),
                            ivUserIDReverse, R.drawable.ic_empty, R.drawable.ic_empty);
                }
                // Opens the ID section if any one of the four card fields has a value.
                if(!StringUtils.isEmpty(mAddressBean.getIdcard().getIdcard_upper())||
                        !StringUtils.isEmpty(mAddressBean.getIdcard().getIdcard_underside())||
                        !StringUtils.isEmpty(mAddressBean.getIdcard().getIdcard_name())||
                        !StringUtils.isEmpty(mAddressBean.getIdcard().getIdcard_no())){
                    selector_user.openMenu();
                }
                // Opens the photo section only when a name or number exists and both photo URLs
                // exist; for example, name and front photo alone leave it closed.
                if((!StringUtils.isEmpty(mAddressBean.getIdcard().getIdcard_name())||
                            !StringUtils.isEmpty(mAddressBean.getIdcard().getIdcard_no()))&&
                            !StringUtils.isEmpty(mAddressBean.getIdcard().getIdcard_upper())&&
                            !StringUtils.isEmpty(mAddressBean.getIdcard().getIdcard_underside())
                            ){
                        selector_card.openMenu();
                    }
            }
            // The stored is_first value becomes the default flag, and any value other than 0 shows
            // the toggle on.
            is_default = mAddressBean.getIs_first();
            if (mAddressBean.getIs_first() == 0) {
                toggleButton.setToggleOff();
            } else {
                toggleButton.setToggleOn();
            }
        }
    }

    /**
     * Loads every region with the stored token; the result only fills alProvince and shows nothing
     * until the picker is opened.
     */
    private void initProvince(){
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());

        OkHttpHelper.requestInterface_GET("region_all", requestModel, new BaseCallBack<ProvincesBean>() {

            @Override
            public void onStart(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                showErrToast("网络异常，请稍后再试");
            }

            @Override
            public void onSuccess(String response, ProvincesBean actModel) {
                // Code 0 replaces the list with the new data, so a repeated request does not add
                // the regions twice; any other code shows the server message.
                if (actModel.getCode() == 0) {
                    if(!isEmpty(alProvince)){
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

    /**
     * The listener sees a run as onStart, one onSuccess per compressed file, then onFinish, and
     * only onFinish starts the upload.
     */
    private void addCompresser() {
        mCompresser = new ImageFileCompresser();
        mCompresser.setmListener(new ImageFileCompresser.ImageFileCompresserListener() {
            // Kept inside the listener, so the files are shared by its callbacks and clear with
            // each onStart.
            private final List<File> nListFile = new ArrayList<>();

            @Override
            public void onSuccess(File fileCompressed) {
                nListFile.add(fileCompressed);
            }

            @Override
            public void onFailure(String msg) {
                // Closes the progress dialog from onStart, since no upload will follow.
                SDDialogManager.dismissProgressDialog();
                if (!TextUtils.isEmpty(msg)) {
                    showErrToast(msg);
                }
            }

            @Override
            public void onStart() {
                // Clearing here drops files from an earlier run. The progress dialog shown here is
                // dismissed by onFailure or the upload callbacks in commitAvatar.
                nListFile.clear();
                SDDialogManager.showProgressDialog("正在上传...");
            }

            @Override
            public void onFinish(int type) {
                // Only the first compressed file is uploaded, and the type the compressor passes
                // back picks the side in commitAvatar.
                commitAvatar(nListFile.get(0),type);

            }
        });
    }

    private void initTitle() {
        // A null or empty "title" extra gives the default title for a new address.
        if (StringUtils.isEmpty(strTitle)){
            mTitle.setCenterTextTop("新增地址");
        }else{
            mTitle.setCenterTextTop(strTitle);
        }
        mTitle.setTextTitleRight("完成");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_FOR_STARTACTIVITY_CONTACTS && data != null) {
            Uri uri = data.getData();
            String[] result = SDOtherUtil.getPhoneContacts(this, uri);
            // Only non-empty contact fields replace the inputs, so a contact without a number
            // keeps the typed mobile.
            if (!StringUtils.isEmpty(result[0])) {
                SDViewBinder.setTextView(name, result[0]);
            }
            if (!StringUtils.isEmpty(result[1])) {
                // Spaces are removed from the number, for example "123 456" becomes "123456".
                SDViewBinder.setTextView(mobile, result[1].contains(" ") ? result[1].replace(" ", "") : result[1]);
            }
        }

        // Passed on for every result, so camera and album results reach their callbacks.
        mPhotoHandler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads a compressed image under the form name "imagehead" and, on success, stores its
     * returned id and shows it on the side given by mType.
     */
    private void commitAvatar(File file,final int mType) {
        // An empty path shows a prompt and sends nothing.
        if (StringUtils.isEmpty(file.getAbsolutePath())) {
            showPromptToast("压缩过程出问题");
            return;
        }

        RequestModel params = requestModelManager.commitAvatar("imagehead",file);
        OkHttpHelper.requestInterface_POST("upload_img", params, new BaseCallBack<BitmapBean>() {

            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure and error responses only close the progress dialog; the side
                // keeps its old image and id.
                SDDialogManager.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String response, BitmapBean actModel) {
                SDDialogManager.dismissProgressDialog();
                //上传成功，显示图片
                if (actModel.isSuccess()) {
                    if (mType == 1) {
                        SDViewUtil.hide(llUserIdTop);
                        // The new id replaces any earlier front id, so a second upload of the same
                        // side wins at submit time.
                        pavimgId =""+actModel.getData().getId();
                        if (StringUtils.isEmpty(pavimgId)) {
                            showPromptToast("后台出问题，请稍后再试");
                        }
                        SDGlideManager.setImageView(actModel.getData().getFileUrl(),
                                ivUserIDPosition, R.drawable.ic_empty, R.drawable.ic_empty);
                    }else if(mType == 2){
                        // Type 2 mirrors type 1 for the back; any other type uploads but changes
                        // neither view nor id.
                        SDViewUtil.hide(llUserIdBot);
                        navimgId = ""+actModel.getData().getId();
                        if (StringUtils.isEmpty(navimgId)) {
                            showPromptToast("后台出问题，请稍后再试");
                        }
                        SDGlideManager.setImageView(actModel.getData().getFileUrl(),
                                ivUserIDReverse, R.drawable.ic_empty, R.drawable.ic_empty);

                    }
                } else {
                    // A response without success keeps the previous image and id for that side.
                    showPromptToast("后台出问题，请稍后再试");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                SDDialogManager.dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addressDialog != null) {
            addressDialog.cancel();
            addressDialog = null;
        }
        if (mCompresser != null)
            mCompresser.deleteCompressedImageFile();
        if (mPhotoHandler != null)
            mPhotoHandler.deleteTakePhotoFiles();
    }

    // 校验字段
    private boolean isValueParams() {
        // Checks run in order (name, mobile, street address, region) and the first failure shows
        // its prompt and returns false, so the other fields are not read.
        strName = name.getText().toString().trim();
        if (TextUtils.isEmpty(strName)) {
            showPromptToast("请输入收货人");
            return false;
        }
        strMobile = mobile.getText().toString().trim();
        if (TextUtils.isEmpty(strMobile)) {
            showPromptToast(getResources().getString(R.string.addEditAddress_noPhone));
            return false;
        }
        strAddress = address.getText().toString().trim();
        if (TextUtils.isEmpty(strAddress)) {
            showPromptToast(getResources().getString(R.string.addEditAddress_noAddress));
            return false;
        }
        // All three ids must be non-zero; for example province 5 with city 0 stops here.
        if(provinceId == 0 || cityId == 0 || districtId == 0){
            showPromptToast("请选择收货地址地区");
            return false;
        }
        // ID-card fields are read only after the required checks pass, and they are not required:
        // empty values are sent as they are.
        strIdCard = idCart.getText().toString().trim();
        idCardName = id_cart_name.getText().toString().trim();

        return true;
    }

    /**
     * Validation fills the str fields that the request is built from, so it must run before the
     * request model is built.
     */
    private void submit() {
        if (isValueParams()) {
            // An empty id asks the server to add; the address id asks it to update.
            RequestModel params = requestModelManager.sumbitAddressInfo(
                    mAddressBean == null ? "" : mAddressBean.getId(),
                    is_default, strName, provinceId, cityId, districtId, strIdCard, idCardName, pavimgId, navimgId, strAddress, strMobile);
            OkHttpHelper.requestInterface_POST("user_brandprovider_address", params, new BaseCallBack<Address_AddEntity>() {

                @Override
                public void onStart(Request request) {
                    // The progress dialog opens in onStart and every later callback closes it.
                    SDDialogManager.showProgressDialog("正在提交...");
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    SDDialogManager.dismissProgressDialog();
                }

                @Override
                public void onSuccess(String response, final Address_AddEntity actModel) {
                    SDDialogManager.dismissProgressDialog();
                    // The code is checked again for the toast; mChoose alone picks "修改成功" over
                    // "添加成功".
                    if (actModel.getCode() == 0) {
                        String toastMsg = "";
                        if (mChoose && actModel.getCode() == 0) {
                            toastMsg = "修改成功";
                        } else {
                            toastMsg = "添加成功";
                        }

                        showListenerSuccessToast(toastMsg, new Dialog.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Runs only after the success toast is cancelled: it records 0 for
                                // a new address or 1 for an edited one, then posts the event and
                                // finishes.
                                AppConfig.setAddressType(mAddressBean == null ? 0 : 1);
                                if (mChoose) {
                                    // In choose mode the saved address id is stored before
                                    // CHOOSE_ADDRESS_SUCCESS is posted; otherwise
                                    // ADD_ADDRESS_SUCCESS is posted without an id.
                                    AppConfig.setAddressID(actModel.getData().getId()+"");
                                    SDEventManager.post(EnumEventTag.CHOOSE_ADDRESS_SUCCESS.ordinal());

                                } else {
                                    SDEventManager.post(EnumEventTag.ADD_ADDRESS_SUCCESS.ordinal());
                                }
                                finish();
                            }
                        });

                    } else {
                        // A non-zero code shows the server message and keeps the screen open for
                        // changes.
                        showErrToast(actModel.getMsg());
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    SDDialogManager.dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request codes 1 and 2 match the camera and album requests in clickUserAvatar.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限请求被中断时结果为空
        if (grantResults.length == 0)
        {
            return;
        }
        if (requestCode == 1)
        {
            // A grant goes straight on to the action the user first chose, so no second tap is
            // needed.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                mPhotoHandler.getPhotoFromCamera();
            } else
            {
                // When the system will not show the request again, a dialog offers to open this
                // app's settings page; if it will, a denial does nothing further.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                {
                    new SDDialogConfirm().setTextContent("您已禁止该应用使用拍照权限，需要开启？\n您可到\"单创应用信息\">\"权限\"中配置权限")
                            .setTextTitle("权限提示")
                            .setTextConfirm("配置权限")
                            .setmListener(new SDDialogCustom.SDDialogCustomListener()
                            {
                                @Override
                                public void onDismiss(SDDialogCustom dialog)
                                {
                                }

                                @Override
                                public void onClickConfirm(View v, SDDialogCustom dialog)
                                {
                                    // Builds a package: URI from the application's package name,
                                    // as the app-details settings screen expects.
                                    Uri packageURI = Uri.parse("package:" + ZXApplication.getInstance().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }

                                @Override
                                public void onClickCancel(View v, SDDialogCustom dialog)
                                {
                                }
                            }).show();
                }
            }
        } else if (requestCode == 2)
        {
            // Same handling for storage: a grant opens the album, and a lasting denial offers the
            // settings page.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                mPhotoHandler.getPhotoFromAlbum();
            } else
            {
                // The check names write-storage, the permission requested with code 2.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    new SDDialogConfirm().setTextContent("您已禁止该应用使用存储权限，需要开启？\n您可到\"单创应用信息\">\"权限\"中配置权限")
                            .setTextTitle("权限提示")
                            .setTextConfirm("配置权限")
                            .setmListener(new SDDialogCustom.SDDialogCustomListener()
                            {
                                @Override
                                public void onDismiss(SDDialogCustom dialog)
                                {
                                }

                                @Override
                                public void onClickConfirm(View v, SDDialogCustom dialog)
                                {
                                    Uri packageURI = Uri.parse("package:" + ZXApplication.getInstance().getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivity(intent);
                                }

                                @Override
                                public void onClickCancel(View v, SDDialogCustom dialog)
                                {
                                }
                            }).show();
                }
            }
        }
    }

}
