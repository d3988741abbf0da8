/*
 * Drives the home screen's startup popups and the app update install. Each Weex render success
 * fetches a popup message; showing it defers the update check until that dialog is dismissed, and
 * any other outcome runs the check at once. The check binds to and starts AppUpgradeService, which
 * is handed this fragment as its listener and calls back into permission(). That method drives the
 * install-permission request, the settings screen and the APK install. showMsg, reached from
 * opinionVersion or a version-dismiss event, shows an ad dialog and then a member-guide dialog.
 * Each is skipped when its id matches the one stored when it was last dismissed.
 */
package com.bravolin.app.pack_age.fragment;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.MemberGuide;
import com.bravolin.app.pack_age.entity.MsgEntity;
import com.bravolin.app.pack_age.entity.VersionBean;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.manager.AppUpgradeService;
import com.bravolin.app.pack_age.module.KfMessage;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDPackageUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.dialog.SDDialogAdvertise;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.views.dialog.SDDialogKf;
import com.bravolin.app.pack_age.views.dialog.SDDialogVersion;
import com.bravolin.app.pack_age.weex.BaseWxActivity;
import com.bravolin.app.pack_age.weex.BaseWXFragment;
import com.sunday.eventbus.SDBaseEvent;
import com.taobao.weex.WXSDKInstance;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 首页
 *
 */
public class ABM_HomeFragment extends BaseWXFragment implements  AppUpgradeService.SDPermissionListener {
    /**
     * Set by permission() and read again in the permission and settings result callbacks, so an
     * install can resume after the user answers. A value of 0 lets the version dialog be dismissed
     * after the install starts; 1 blanks the cancel label of the settings prompt.
     */
    private int isforceupdate=0;
    /**
     * Holds the return value of bindService; onDestroy unbinds only when this is true.
     */
    private boolean bindServiceSuccess = false;
    /**
     * Created by the first checkUpdate call and reused by every later call.
     */
    private Intent intentService=null;
    private String apkUrl="";
    private SDDialogVersion sdDialogVersion=null;
    /**
     * Once connected, casts the binder to AppUpgradeService.ServiceBinder and registers this
     * fragment as the service's listener, so the service can call permission().
     */
    private ServiceConnection serviceConnection=new ServiceConnection() {
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            ((AppUpgradeService.ServiceBinder) service).getService().setmListener(ABM_HomeFragment.this);
        }

        public void onServiceDisconnected(ComponentName className) {
        }
    };

    /**
     * Every successful render restarts the popup-then-update chain below.
     */
    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        super.onRenderSuccess(instance, width, height);
        initKfDialog();
    }

    /**
     * Requests index/popup_message with the stored token. Only code 0 with non-null data shows the
     * popup, and then the update check waits for that dialog's onDismiss.
     */
    private void initKfDialog(){
        RequestModel pamrms = new RequestModel();
        pamrms.put("token", SharedPreferencesUtil.gettoken());
        OkHttpHelper.requestInterface_GET(
                "index/popup_message", pamrms, new BaseCallBack<KfMessage>() {
                    @Override
                    public void onSuccess(String tag, KfMessage entity) {
                        // A non-zero code and a code 0 with no data both go straight to the update
                        // check. onError and onFailure also go straight to the update check.
                        if (entity.getCode() == 0) {
                                if (entity.getData()!=null){
                                    showKf(entity.getData().getContent());
                                }else {
                                    checkUpdate();
                                }
                        }else {
                            checkUpdate();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        checkUpdate();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        checkUpdate();
                    }

                    @Override
                    public void onStart(Request request) {

                    }
                });
    }

        /**
         * Set to true just before the dismiss-triggered update check and sent to the service as
         * the "extra_service_activity" extra.
         */
        private boolean showKfDismiss=false;
    /**
     * Confirming opens a Weex page but leaves the dialog's flow alone; only onDismiss sets the
     * flag and runs the update check.
     */
    private void showKf(String content){
        SDDialogKf mDialogKf=new SDDialogKf();
                mDialogKf.setContent(content);
                mDialogKf.setmListener(new SDDialogKf.SDDialogKfListener() {
                    @Override
                    public void onClickConfirm(View v, SDDialogKf dialog) {
                        Intent intent=new Intent(getActivity(), BaseWxActivity.class);
                        // The URL is the Weex base, then the jpush_msg string resource formatted
                        // with 6, then a fixed msg_title query parameter.
                        intent.putExtra("url", ApkConstant.weexApi()+getActivity().getResources().getString(R.string.jpush_msg,6)+"&msg_title=私密消息");
                        getActivity().startActivity(intent);
                    }
                    @Override
                    public void onDismiss(SDDialogKf dialog) {
                        showKfDismiss=true;
                        checkUpdate();
                    }

                    @Override
                    public void onClickCancel(View v, SDDialogKf dialog) {

                    }
                });
                mDialogKf.show();
    }
    /**
     * 检测更新
     */
    private void checkUpdate(){
        // The intent and the binding are made only on the first call, so the
        // "extra_service_activity" value is the flag as it was then; later calls reuse that intent
        // without updating the extra.
        if(intentService==null){
            intentService = new Intent(ZXApplication.getInstance(),AppUpgradeService.class);
            intentService.putExtra("extra_service_activity",showKfDismiss);
            bindServiceSuccess = ZXApplication.getInstance().bindService(intentService, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        // From Android O the service is started with startForegroundService. If a
        // SecurityException is thrown, it is printed and the start is skipped, which also leaves
        // showKfDismiss unchanged.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ZXApplication.getInstance().startForegroundService(intentService);
            } else {
                ZXApplication.getInstance().startService(intentService);
            }
            // Cleared only after the start call returns without an exception.
            showKfDismiss=false;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by AppUpgradeService. It stores its arguments first, because the permission result
     * may arrive later in onRequestPermissionsResult. Without the permission it requests it with
     * code 1; otherwise it installs immediately.
     */
    @Override
    public void permission(String apkUrl,SDDialogVersion sdDialogVersion,int isforceupdate) {
        this.apkUrl=apkUrl;
        this.sdDialogVersion=sdDialogVersion;
        this.isforceupdate=isforceupdate;
        // 安装未知应用权限
        if(ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.REQUEST_INSTALL_PACKAGES)!= PackageManager
                .PERMISSION_GRANTED){
            requestPermissions(new String[]{
                    Manifest.permission.REQUEST_INSTALL_PACKAGES},1);
        }else{
            // When installApkPackage returns true, the version dialog is dismissed only if it is
            // still showing and the update is not forced.
            if(SDPackageUtil.installApkPackage(apkUrl)){
                if(this.sdDialogVersion!=null&&this.sdDialogVersion.isShowing()&&isforceupdate==0){
                    this.sdDialogVersion.dismissClick();
                }
            }
        }
    }

    /**
     * Requests getAppIndexMessage. Code 0 passes the data, which may be null, to showAD; any other
     * code shows the server message as a toast. onError and onFailure do nothing, so the member
     * guide is not requested on a network error.
     */
    private void showMsg() {
        RequestModel pamrms = new RequestModel();
        pamrms.put("token", SharedPreferencesUtil.gettoken());
        OkHttpHelper.requestInterface_GET(
                "getAppIndexMessage", pamrms, new BaseCallBack<MsgEntity>() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    public void onSuccess(String tag, MsgEntity entity) {
                        if (entity.getCode() == 0) {
                            showAD(entity.getData());
                        } else {
                            showErrToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onStart(Request request) {

                    }
                });
    }

    /**
     * Created once and reused; each showAD call replaces its image and listener.
     */
    private SDDialogAdvertise sdDialogAdvertise=null;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showAD(final MsgEntity.DataBean data) {
        if (data == null) {
            showMemberGuide();
            return;
        }
        final SharedPreferences preferences = ZXApplication.getInstance().getSharedPreferences("abm_ad", Context.MODE_PRIVATE);
        int id = preferences.getInt("AD", 0);
        if (data.getId()==id) {
            showMemberGuide();
            return;
        }
        if (sdDialogAdvertise == null) {
            sdDialogAdvertise = new SDDialogAdvertise(getActivity());
        }
            sdDialogAdvertise.setValue(data.getImage_url());
            sdDialogAdvertise.setmListener(new SDDialogAdvertise.SDDialogVersionListener() {
                @Override
                public void onClickConfirm(View v, SDDialogAdvertise dialog, String content) {
                    // Type 0 routes by link and type 1 opens a goods detail page; for any other
                    // type, confirm does nothing.
                    if (data.getType() == 0) {
                        //链接跳转
                        String link = data.getLink();
                        if (StringUtils.isEmpty(link)) {
                            return;
                        }
                        // For these two routes, the id is everything after the first '='. For
                        // example, "x/app/brand?id=5" gives "5". With no '=', indexOf returns -1
                        // and the whole link is used.
                        if (link.contains("app/order/discounts")) {
                            //超级福利
                            String id = link.substring(link.indexOf('=') + 1, link.length());
                            Intent intent=new Intent(getActivity(), BaseWxActivity.class);
                            intent.putExtra("url", ApkConstant.weexApi()+getActivity().getResources().getString(R.string.superWelfare,id)+"&title=" + data.getTitle());
                            startActivity(intent);
                        } else if (link.contains("app/brand")) {
                            //品牌详情
                            String id = link.substring(link.indexOf('=') + 1, link.length());
                            Intent intent=new Intent(getActivity(), BaseWxActivity.class);
                            intent.putExtra("url", ApkConstant.weexApi()+getActivity().getResources().getString(R.string.brandDetail,id)+"&title="+data.getTitle());
                            startActivity(intent);
                        } else if(link.contains("weex://")){
                            String[] weexUrl=link.split("weex://");
                            Intent intent=new Intent(getActivity(), BaseWxActivity.class);
                            intent.putExtra("url", ApkConstant.weexApi()+weexUrl[1]);
                            startActivity(intent);
                        } else {
                            // Any other link opens in ABM_GoodsWBActivity, with the title,
                            // thumbnail, intro and share link passed for its share button.
                            Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
                            intent.putExtra("extra_url", data.getLink());
                            intent.putExtra("extra_title", data.getTitle());
                            intent.putExtra("extra_intercept", true);
                            intent.putExtra("extra_right_img", R.drawable.icon_white_share);
                            intent.putExtra("extra_img", data.getImage_thumb_url());
                            intent.putExtra("extra_intro", data.getIntro());
                            intent.putExtra("extra_share_url", data.getShare_link());
                            startActivity(intent);
                        }
                    } else if (data.getType() == 1) {
                        //商品详情
                        Intent intent=new Intent(getActivity(), BaseWxActivity.class);
                        intent.putExtra("url", ApkConstant.weexApi()+getActivity().getResources().getString(R.string.goodDetail, data.getGoods_id())+"&title="+data.getTitle());
                        startActivity(intent);
                    }
                }

                @Override
                public void onDismiss(SDDialogAdvertise dialog) {
                    // Records the dismissed ad's id with a synchronous commit so the same ad is
                    // skipped next time, then moves on to the member guide.
                    if (preferences != null) {
                        preferences.edit().putInt("AD", data.getId()).commit();
                    }
                    showMemberGuide();
                }

                @Override
                public void onClickCancel(View v, SDDialogAdvertise dialog) {

                }
            });
            sdDialogAdvertise.showSlide();

    }

    /**
     * 加盟
     */
    private void showMemberGuide(){
        RequestModel pamrms = new RequestModel();
        pamrms.put("token", SharedPreferencesUtil.gettoken());
        OkHttpHelper.requestInterface_GET(
                "upgrade_frame", pamrms, new BaseCallBack<MemberGuide>() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    public void onSuccess(String tag, MemberGuide entity) {
                        if (entity.getCode() == 0) {
                            showGuideDialog(entity);
                        }
                    }
                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onStart(Request request) {

                    }
                });
    }

    /**
     * Gates showMsg on the server version. For example, with the installed build at 10 and the
     * server at 12, showMsg runs only if 12 is already stored under "VERSION"; nothing is stored,
     * the default 10 makes it return. A server version of 10 or lower always goes on to showMsg.
     */
    public void opinionVersion() {
        final int curVersion = SDPackageUtil.getCurrentPackageInfo().versionCode;
        SharedPreferences sharedPreferences = ZXApplication.getInstance().getSharedPreferences("abm_version", Context.MODE_PRIVATE);
        // Falls back to the installed versionCode when nothing has been stored.
        final int version = sharedPreferences.getInt("VERSION", curVersion);

        RequestModel pamrms = new RequestModel();
        pamrms.put("code", Constant.code);
        OkHttpHelper.requestInterface_GET(
                "appVersion/getVersion", pamrms, new BaseCallBack<VersionBean>() {
                    @Override
                    public void onSuccess(String tag, VersionBean entity) {
                        if (entity.getCode() == 0) {
                            if (entity.getData() == null) {
                                return;
                            }
                            if (entity.getData().getVersionint() > curVersion) {
                                if (!(version == entity.getData().getVersionint())) {
                                    return;
                                }
                            }
                            showMsg();
                        } else {
                            // A code-0 response with null data returns silently, while a non-zero
                            // code shows the server message.
                            showErrToast(entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onStart(Request request) {

                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showGuideDialog(MemberGuide info) {
        final MemberGuide.DataBean data = info.getData();
        if (data == null) {
            return;
        }

        final SharedPreferences preferences = ZXApplication.getInstance().getSharedPreferences("abm_guide", Context.MODE_PRIVATE);
        String id = preferences.getString("GUIDE", "");
        // Uses the push registration id as the per-device key, so the guide is shown again when
        // the id changes.
        final String register_id = JPushInterface.getRegistrationID(ZXApplication.getInstance());
        if (register_id.equals(id)) {
            return;
        }

        if (info.getData().getBrand_provider_level() == 1) {
            // Created on first use and reused; showMsg itself never touches this dialog.
            if (sdDialogMemberGuide == null) {
                sdDialogMemberGuide = new SDDialogAdvertise(getActivity());
            }
            sdDialogMemberGuide.setValue(data.getImg_url());
            sdDialogMemberGuide.setmListener(new SDDialogAdvertise.SDDialogVersionListener() {
                @Override
                public void onClickConfirm(View v, SDDialogAdvertise dialog, String content) {
                    Intent intent=new Intent(getActivity(), BaseWxActivity.class);
                    intent.putExtra("url",ApkConstant.weexApi()+getResources().getString(R.string.memberGuide));
                    startActivity(intent);
                }

                @Override
                public void onDismiss(SDDialogAdvertise dialog) {
                    if (preferences != null) {
                        // Stores the registration id on dismiss; confirming alone does not mark
                        // the guide as seen.
                        preferences.edit().putString("GUIDE", register_id).commit();
                    }
                }

                @Override
                public void onClickCancel(View v, SDDialogAdvertise dialog) {

                }
            });
            sdDialogMemberGuide.showSlide();
        }
    }
    /**
     * Assigned lazily in showGuideDialog and cancelled in onDestroy when showing.
     */
    private SDDialogAdvertise sdDialogMemberGuide=null;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==1){
            if(grantResults.length>0){
                if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    if(SDPackageUtil.installApkPackage(apkUrl)){
                        if(sdDialogVersion!=null&&sdDialogVersion.isShowing()&&isforceupdate==0){
                            sdDialogVersion.dismissClick();
                        }
                    }
                } else {
                    boolean showPermission = ActivityCompat.shouldShowRequestPermissionRationale(
                            getActivity(), "android.permission.REQUEST_INSTALL_PACKAGES");
                    if(!showPermission) {///再次点了拒绝以后,那么返回值为false
                        // Shown only when the system will no longer show its own prompt.
                        // Confirming opens the unknown-sources settings screen with request code
                        // 10012, which onActivityResult handles.
                        SDDialogConfirm dialog = new SDDialogConfirm();
                        dialog.setTextContent("您需要打开安装未知应用权限，才可以安装应用。请到设置->安装未知应用->单创->开启【单创】安装未知应用权限。")
                                .setTextTitle("安装未知应用权限")
                                .setTextConfirm("去设置");
                        // For a forced update the cancel label is set empty; otherwise it reads
                        // 取消.
                        if(isforceupdate==1){
                            dialog.setTextCancel("");
                        } else {
                            dialog.setTextCancel("取消");
                        }
                        dialog.setmListener(new SDDialogCustom.SDDialogCustomListener() {
                            @Override
                            public void onClickConfirm(View v, SDDialogCustom dialog) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                startActivityForResult(intent, 10012);
                            }

                            @Override
                            public void onClickCancel(View v, SDDialogCustom dialog) {

                            }

                            @Override
                            public void onDismiss(SDDialogCustom dialog) {

                            }
                        }).show();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode ==10012)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The permission is checked again here because returning from the settings screen
                // carries no grant result.
                if (getActivity().getPackageManager().canRequestPackageInstalls())
                {
                    if(SDPackageUtil.installApkPackage(apkUrl)){
                        if(sdDialogVersion!=null&&sdDialogVersion.isShowing()&&isforceupdate==0){
                            sdDialogVersion.dismissClick();
                        }
                    }
                }else{
                    // Offers a browser download of the link stored under the "download_app"
                    // preference.
                    SDDialogConfirm dialog = new SDDialogConfirm();
                    dialog.setTextContent("您未打开安装未知应用权限不能及时更新,\n1.您可以卸载App，前往应用宝重新下载\n2.您也可以通过下载链接重新下载")
                            .setTextTitle("安装未知应用权限")
                            .setTextConfirm("链接下载");
                    dialog.setmListener(new SDDialogCustom.SDDialogCustomListener() {
                        @Override
                        public void onClickConfirm(View v, SDDialogCustom dialog) {
                            Uri uri=Uri.parse(SharedPreferencesUtil.getString("download_app",""));
                            Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                            startActivity(intent);
                        }

                        @Override
                        public void onClickCancel(View v, SDDialogCustom dialog) {

                        }

                        @Override
                        public void onDismiss(SDDialogCustom dialog) {

                        }
                    }).show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (sdDialogVersion != null && sdDialogVersion.isShowing()) {
            sdDialogVersion.cancel();
            sdDialogVersion = null;
        }

        if (sdDialogAdvertise != null && sdDialogAdvertise.isShowing()) {
            sdDialogAdvertise.cancel();
            sdDialogAdvertise = null;
        }

        if (sdDialogMemberGuide != null && sdDialogMemberGuide.isShowing()) {
            sdDialogMemberGuide.cancel();
            sdDialogMemberGuide = null;
        }
        if(serviceConnection!=null&&bindServiceSuccess){
            ZXApplication.getInstance().unbindService(serviceConnection);
        }
        super.onDestroy();
    }
    @Override
    public void onEventMainThread(SDBaseEvent eventBase) {
        super.onEventMainThread(eventBase);
        EnumEventTag tagEnum = EnumEventTag.valueOf(eventBase.getTagInt());
        switch (tagEnum) {
            case VERSION_DISMISS_SUCESS:
                showMsg();
                break;
            default:
                break;
        }
    }
}
