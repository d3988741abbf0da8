/*
 * Builds the settings screen: account, verification, cache, help, about, share and rule-document
 * entries, plus the app version row that drives self-update installation. onCreate sets the layout
 * and calls init, which binds AppUpgradeService, fills labels, starts an async fetch of share data
 * into mActModel and wires the click handlers. When the service connects, this activity is
 * registered as its SDPermissionListener, whose permission callback stores apkUrl, the version
 * dialog and isforceupdate. Those three fields are shared with onRequestPermissionsResult (request
 * code 1) and onActivityResult (request code 10012), so an install blocked by missing permission
 * can be retried later. Bus events either close the screen or re-run monitorDot.
 */
package com.bravolin.app.pack_age.activitys;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.RulesBean;
import com.bravolin.app.pack_age.entity.ShareBean;
import com.bravolin.app.pack_age.entity.ShareEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.manager.AppUpgradeService;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDPackageUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.views.dialog.SDDialogVersion;
import com.sunday.eventbus.SDBaseEvent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 个人设置
 */
public class ABM_SettingActivity extends BaseActivity implements AppUpgradeService.SDPermissionListener {
    @BindView(R.id.app_version)
    TextView app_version;
    @BindView(R.id.user_info)
    RelativeLayout user_info;
    @BindView(R.id.account_manager)
    RelativeLayout account_manager;
    @BindView(R.id.approve_manager)
    RelativeLayout approve_manager;
    @BindView(R.id.cache_manager)
    RelativeLayout cache_manager;
    @BindView(R.id.help_manager)
    RelativeLayout help_manager;
    @BindView(R.id.about_manager)
    RelativeLayout about_manager;
    @BindView(R.id.tv_cache)
    TextView tv_cache;
    @BindView(R.id.share_app)
    RelativeLayout share_app;
    @BindView(R.id.app_rules)
    RelativeLayout app_rules;
    @BindView(R.id.app_cooperate_rules)
    RelativeLayout app_cooperate_rules;
    @BindView(R.id.app_behavior_rules)
    RelativeLayout app_behavior_rules;
    @BindView(R.id.app_server_rules)
    RelativeLayout app_server_rules;
    @BindView(R.id.rules)
    LinearLayout rules;
    /**
     * Profile values read from the launching intent and forwarded unchanged to the user info
     * screen.
     */
    private String parentName;
    private String qrUrl;
    private String strAddress;
    private String parentQR;
    /**
     * Defaults to 0 when the launching intent has no "level" extra.
     */
    private int level = 0;
    /**
     * The four rule entries may be null; both bindData and the matching click handlers check for
     * null before use.
     */
    private RulesBean higher_rules = null;
    private RulesBean user_serve = null;
    private RulesBean manage_rules = null;
    private RulesBean dealer_cooperation = null;
    /**
     * These empty defaults are replaced by whatever getStringExtra returns, which is null when the
     * extra is absent.
     */
    private String inviteQR = "";
    private String inviteName = "";
    private ShareBean share = null;
    /**
     * Stays null until getAppShare gets a response with code 0; until then tapping share does
     * nothing.
     */
    private ShareEntity mActModel;
    @BindView(R.id.app_rules_title)
    TextView app_rules_title;
    @BindView(R.id.app_cooperate_rules_title)
    TextView app_cooperate_rules_title;
    @BindView(R.id.app_behavior_rules_title)
    TextView app_behavior_rules_title;
    @BindView(R.id.app_server_rules_title)
    TextView app_server_rules_title;
    @BindView(R.id.server_rules)
    RelativeLayout server_rules;
    @BindView(R.id.user_count)
    TextView user_count;
    @BindView(R.id.app_title)
    TextView app_title;
    @BindView(R.id.user_title)
    TextView user_title;
    @BindView(R.id.account_title)
    TextView account_title;
    @BindView(R.id.approve_title)
    TextView approve_title;
    @BindView(R.id.help_title)
    TextView help_title;
    @BindView(R.id.cache_title)
    TextView cache_title;
    @BindView(R.id.about_title)
    TextView about_title;
    @BindView(R.id.approve_status)
    TextView approve_status;
    @BindView(R.id.approve_count)
    TextView approve_count;
    /**
     * Set by permission so that the later permission and settings callbacks can retry the install
     * with the same APK and dialog.
     */
    private String apkUrl = "";
    private SDDialogVersion sdDialogVersion = null;
    private Intent intentService;
    /**
     * 0 lets the version dialog be dismissed once installation starts; 1 keeps it open and blanks
     * the cancel text of the permission dialog.
     */
    private int isforceupdate = 0;

    /**
     * Title type is set before the layout, and init runs after setContentView because it reads and
     * writes the layout's views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_settings);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        // Missing string extras arrive as null, and StringUtils.isEmpty checks in monitorDot treat
        // qrUrl and strAddress that way.
        parentName = getIntent().getStringExtra("parent_name");
        qrUrl = getIntent().getStringExtra("qr_url");
        strAddress = getIntent().getStringExtra("address");
        parentQR = getIntent().getStringExtra("parent_qr");
        level = getIntent().getIntExtra("level", 0);
        inviteName = getIntent().getStringExtra("invite_name");
        inviteQR = getIntent().getStringExtra("invite_qr");
        higher_rules = (RulesBean) getIntent().getSerializableExtra("higher_rules");
        user_serve = (RulesBean) getIntent().getSerializableExtra("user_serve");
        manage_rules = (RulesBean) getIntent().getSerializableExtra("manage_rules");
        dealer_cooperation = (RulesBean) getIntent().getSerializableExtra("dealer_cooperation");
        share = (ShareBean) getIntent().getSerializableExtra("app_share");

    }

    /**
     * Order matters: intentService is created here before initListener hands it to the version
     * row's click handler, and monitorDot runs last once all labels are set.
     */
    private void init() {
        // 绑定更新应用的服务
        intentService = new Intent(ZXApplication.getInstance(), AppUpgradeService.class);
        intentService.putExtra("extra_service_start_type", 1);
        // BIND_AUTO_CREATE creates the service if it is not running; this binding is released by
        // unbindService in onDestroy.
        bindService(intentService, serviceConnection, Context.BIND_AUTO_CREATE);
        initTitle();
        bindData();
        getAppShare();
        initListener();
        monitorDot();
    }

    /**
     * The rules container is hidden, and titles are filled in a chain: each is set only if every
     * earlier bean is non-null.
     */
    private void bindData() {
        SDViewUtil.hide(rules);
        if (manage_rules != null) {
            SDViewBinder.setTextView(app_rules_title, manage_rules.getName());
            // Example: with manage_rules present but dealer_cooperation null, only app_rules_title
            // is set, and the behavior and server titles keep their layout text even if
            // higher_rules and user_serve exist.
            if (dealer_cooperation != null) {
                SDViewBinder.setTextView(app_cooperate_rules_title, dealer_cooperation.getName());
                if (higher_rules != null) {
                    SDViewBinder.setTextView(app_behavior_rules_title, higher_rules.getName());
                    if (user_serve != null) {
                        SDViewBinder.setTextView(app_server_rules_title, user_serve.getName());
                    }
                }
            }
        }

    }

    /**
     * Every handler uses SingleClickListener, so work is done in onNoDoubleClick instead of
     * onClick.
     */
    private void initListener() {
        user_info.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(ABM_SettingActivity.this, ABM_UserInfoActivity.class);
                // Forwards the same extra keys this screen received, so the user info screen can
                // read them under identical names.
                intent.putExtra("parent_name", parentName);
                intent.putExtra("qr_url", qrUrl);
                intent.putExtra("address", strAddress);
                intent.putExtra("parent_qr", parentQR);
                intent.putExtra("invite_name", inviteName);
                intent.putExtra("invite_qr", inviteQR);
                intent.putExtra("level", level);
                intent.putExtra("app_share", share);
                startActivity(intent);
            }
        });
        account_manager.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(ABM_SettingActivity.this, ABM_AccountManagerActivity.class));
            }
        });
        approve_manager.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A verify value of 0, which is also the default when nothing is stored, opens the
                // certification form; any other value opens the status page.
                if (SharedPreferencesUtil.getInt("verify", 0) == 0) {
                    startActivity(new Intent(ABM_SettingActivity.this, ABM_CertificationActivity.class));
                } else {
                    startActivity(new Intent(ABM_SettingActivity.this, ABM_CertificationStatusActivity.class));

                }
            }
        });
        cache_manager.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                SDOtherUtil.clearCache(ABM_SettingActivity.this);
                // The label is reset to "0.00KB" only when the disk clear reports success;
                // otherwise it keeps the size shown at creation.
                if (StringUtils.clearCacheDiskSelf()) {
                    SDViewBinder.setTextView(tv_cache, "0.00KB");
                }
            }
        });
        help_manager.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(ABM_SettingActivity.this, ABM_GoodsWBActivity.class);
                intent.putExtra("extra_title", "帮助中心");
                // The help page URL is the web server base with a fixed path appended.
                intent.putExtra("extra_url", AppConfig.getWebServerApi() +"app/help");
                startActivity(intent);
            }
        });
        about_manager.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(ABM_SettingActivity.this, ABM_GoodsWBActivity.class);
                intent.putExtra("extra_url", AppConfig.getWebServerApi() + getString(R.string.app_about_url));
                intent.putExtra("extra_title", "关于我们");
                startActivity(intent);
            }
        });
        share_app.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showShareApp();
            }
        });
        app_version.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Starts the same service this activity is already bound to, using the intent
                // built in init.
                startService(intentService);
            }
        });

        app_rules.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Each rule row is a no-op when its bean was not supplied; otherwise it opens the
                // bean's URL titled with its name.
                if (manage_rules != null) {
                    startWeb(manage_rules.getUrl(), manage_rules.getName());
                }
            }
        });
        app_cooperate_rules.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (dealer_cooperation != null) {
                    startWeb(dealer_cooperation.getUrl(), dealer_cooperation.getName());
                }
            }
        });

        app_behavior_rules.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (higher_rules != null) {
                    startWeb(higher_rules.getUrl(), higher_rules.getName());
                }
            }
        });

        app_server_rules.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (user_serve != null) {
                    startWeb(user_serve.getUrl(), user_serve.getName());
                }
            }
        });

        server_rules.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the agreements screen regardless of which rule beans are present.
                Intent in = new Intent(ABM_SettingActivity.this, ABM_AgreementsActivity.class);
                startActivity(in);
            }
        });
    }

    /**
     * Shared by the four rule handlers; it uses the same "extra_title" and "extra_url" keys as the
     * help and about entries.
     */
    private void startWeb(String url, String name) {
        Intent intent = new Intent(this, ABM_GoodsWBActivity.class);
        intent.putExtra("extra_title", name);
        intent.putExtra("extra_url", url);
        startActivity(intent);
    }

    private void initTitle() {
        mTitle.setCenterTextTop("设置");
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, app_version, user_title, app_title, account_title, tv_cache, cache_title, approve_title, help_title, about_title);
        // Cache size is computed once here and only changed afterwards by the clear-cache handler.
        SDViewBinder.setTextView(tv_cache, StringUtils.getCacheSize(ZXApplication.getInstance()));
        SDViewBinder.setTextView(app_version, "当前App版本 " + SDPackageUtil.getCurrentPackageInfo().versionName);
    }

    /**
     * Maps the stored verify state 0 to 3 onto the status text and the reminder dot; any other
     * value leaves both views unchanged.
     */
    private void monitorDot() {
        int verify = SharedPreferencesUtil.getInt("verify", 0);
        switch (verify) {
            case 0:
                SDViewUtil.show(approve_count);
                SDViewBinder.setTextView(approve_status, "未认证");
                break;
            case 1:
                SDViewUtil.hide(approve_count);
                SDViewBinder.setTextView(approve_status, "认证中");
                break;
            case 2:
                SDViewUtil.hide(approve_count);
                SDViewBinder.setTextView(approve_status, "已认证");
                break;
            case 3:
                SDViewUtil.show(approve_count);
                SDViewBinder.setTextView(approve_status, "未通过");
                break;
        }
        // Only runs when the QR URL or the address is missing; when both are present, user_count
        // keeps its current visibility.
        if (StringUtils.isEmpty(qrUrl) || StringUtils.isEmpty(strAddress)) {
            // Mode 0 is MODE_PRIVATE; both files are keyed by user ID, and a stored value equal to
            // that ID marks the item as acknowledged.
            SharedPreferences qrFrame = getSharedPreferences("abm_wx_qr", 0);
            String qrID = qrFrame.getString(SharedPreferencesUtil.getUserID(), "");

            SharedPreferences SpAddress = getSharedPreferences("abm_user_address", 0);
            String addressID = SpAddress.getString(SharedPreferencesUtil.getUserID(), "");
            // 二维码或地址任一缺失且未标记为已处理时显示提示点
            boolean isShow = (StringUtils.isEmpty(qrUrl) && !qrID.equals(SharedPreferencesUtil.getUserID()))
                    || (StringUtils.isEmpty(strAddress) && !addressID.equals(SharedPreferencesUtil.getUserID()));
            user_count.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A successful account switch closes this screen; approval and dot events re-evaluate
     * verification text and dots.
     */
    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            case TOGGLE_ACCOUNT_SUCCESS:
                finish();
                break;
            case COMMIT_APPROVE_SUCCESS:
            case MONITOR_DOT_SUCCESS:
                monitorDot();
                break;
        }
    }

    /**
     * 显示分享软件
     */
    private void showShareApp() {
        if (mActModel != null) {
            ShareEntity.DataBean dataBean = mActModel.getData();
            // The app URL is passed twice, as the first and the last argument of getShareLv.
            new StringUtils().shareWx(this, SDOtherUtil.getShareLv(dataBean.getApp_url(), dataBean.getImage_url(), dataBean.getTitle(), dataBean.getIntro(), dataBean.getApp_url()));
        }
    }

    /**
     * 获取分享app信息
     */
    private void getAppShare() {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        // GET request to the "app_share" interface, authenticated by the stored token.
        OkHttpHelper.requestInterface_GET("app_share", requestModel, new BaseCallBack<ShareEntity>() {

                    @Override
                    public void onStart(Request request) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onSuccess(String response, ShareEntity actModel) {
                        // Code 0 stores the model for showShareApp; other codes show the server
                        // message. Failures and errors are ignored, leaving mActModel as it was.
                        if (actModel.getCode() == 0) {
                            mActModel = actModel;
                        } else {
                            showErrToast(actModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception error) {

                    }
                }

        );
    }

    //接口里的方法
    @Override
    public void permission(String apkUrl, SDDialogVersion dialogVersion, int isforceupdate) {
        // Stored before branching because installation may continue later in
        // onRequestPermissionsResult or onActivityResult.
        this.apkUrl = apkUrl;
        this.sdDialogVersion = dialogVersion;
        this.isforceupdate = isforceupdate;
        // On API 26 and up without install permission, asks for it with request code 1; below 26,
        // or when already allowed, installs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                    1);

        } else {
            // installApkPackage is always called first; the dialog is dismissed only if it
            // returned true, the dialog is showing and the update is not forced.
            if (SDPackageUtil.installApkPackage(apkUrl) && sdDialogVersion != null && sdDialogVersion.isShowing()) {
                if (isforceupdate == 0) {
                    sdDialogVersion.dismissClick();
                }
            }
        }
    }

    //关闭更新对话框并解绑服务
    @Override
    protected void onDestroy() {
        // The version dialog is cancelled and cleared before unbinding, so it does not outlive the
        // activity.
        if (sdDialogVersion != null && sdDialogVersion.isShowing()) {
            sdDialogVersion.cancel();
            sdDialogVersion = null;
        }
        // Pairs with bindService in init.
        unbindService(serviceConnection);
        super.onDestroy();
    }

    /**
     * 动态请求权限
     *
     * @param requestCode  请求码
     * @param permissions  权限集合
     * @param grantResults 对应权限的批复结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1 is the request code used in permission.
        if (requestCode == 1) {
            // 请求被中断时结果为空
            if (grantResults.length == 0) {
                return;
            }
            // A grant alone is not enough on API 26 and up; canRequestPackageInstalls is checked
            // again because that setting controls installs.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls())) {
                if (SDPackageUtil.installApkPackage(apkUrl) && sdDialogVersion != null && sdDialogVersion.isShowing()) {
                    if (isforceupdate == 0) {
                        sdDialogVersion.dismissClick();
                    }
                }
            } else {
                //授权拒绝的回调
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                    SDDialogConfirm confirmDialog = new SDDialogConfirm();
                    confirmDialog.setTextContent("Android8.0安装单创应用需要打开<未知来源安装权限>，请去设置-找到单创中开启权限").setTextTitle("安装权限").setTextConfirm("去设置");
                    // A forced update sets an empty cancel text, a normal update shows a cancel
                    // label.
                    if (isforceupdate == 1) {
                        confirmDialog.setTextCancel("");
                    } else {
                        confirmDialog.setTextCancel("取消");
                    }
                    confirmDialog.setmListener(new SDDialogCustom.SDDialogCustomListener() {

                        @Override
                        public void onDismiss(SDDialogCustom dialog) {
                        }

                        @Override
                        public void onClickConfirm(View v, SDDialogCustom dialog) {
                            // ACTION_MANAGE_UNKNOWN_APP_SOURCES opens the system page for this
                            // permission; code 10012 routes the return to onActivityResult.
                            final Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            startActivityForResult(intent, 10012);
                        }

                        @Override
                        public void onClickCancel(View v, SDDialogCustom dialog) {
                        }

                    }).show();
                }
            }
        }
    }

    //请求安装意图回调的方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted; the outcome is read from canRequestPackageInstalls instead.
        switch (requestCode) {
            case 10012:
                // Android8.0及以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (getPackageManager().canRequestPackageInstalls()) {
                        // Same install-then-dismiss rule as in permission: dismissal only when
                        // installation started, the dialog is showing and the update is not
                        // forced.
                        if (SDPackageUtil.installApkPackage(apkUrl) && sdDialogVersion != null && sdDialogVersion.isShowing()) {
                            if (isforceupdate == 0) {
                                sdDialogVersion.dismissClick();
                            }
                        }
                    } else {
                        // Still not allowed after visiting settings, so a dialog offers a download
                        // link instead of the in-app install.
                        SDDialogConfirm confirmDialog = new SDDialogConfirm();
                        confirmDialog.setTextContent("您未打开<未知来源权限>不能及时更新,1.您可以卸载App，前往应用宝重新下载\n2.您也可以通过下载链接重新下载").setTextTitle("安装权限").setTextConfirm("链接下载");
                        confirmDialog.setmListener(new SDDialogCustom.SDDialogCustomListener() {

                            @Override
                            public void onDismiss(SDDialogCustom dialog) {
                            }

                            @Override
                            public void onClickConfirm(View v, SDDialogCustom dialog) {
                                Intent intent = new Intent(ABM_SettingActivity.this, ABM_GoodsWBActivity.class);
                                intent.putExtra("extra_title", "下载单创");
                                // The link comes from the stored "download_app" preference and is
                                // empty if it was never saved.
                                intent.putExtra("extra_url", SharedPreferencesUtil.getString("download_app", ""));
                                startActivity(intent);
                            }

                            @Override
                            public void onClickCancel(View v, SDDialogCustom dialog) {
                            }

                        }).show();
                    }
                }
                break;
        }
    }

    /**
     * Created with the activity instance, so it exists before init passes it to bindService.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's own binder type to reach the service object.
            AppUpgradeService mMyService = ((AppUpgradeService.ServiceBinder) service).getService();
            // Registers this activity so the service's update flow reports back through
            // permission; disconnection does not clear this listener.
            mMyService.setmListener(ABM_SettingActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
