/*
 * Settings screen that shows the runtime permission state for location, camera, gallery and
 * microphone, links to explanation articles, and holds three switches: personalization, push and
 * health data sharing. initView binds the views, and outside the China site it hides the
 * permission rows and detail links. initData asks the presenter for the switch states, and the
 * presenter reports back through updateSwitchStatus and setHealthSwitchStatusSuccess, which store
 * the state and set the icons. onResume checks the permissions again each time, so the texts
 * update after a system prompt or settings visit. Push and personalization are always sent to the
 * presenter together.
 */
package com.bravolin.app.pack_age.activitys.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.base.BaseVtnWebActivity;
import com.bravolin.app.pack_age.mvp.p.PermissionManagerPresenter;
import com.bravolin.app.pack_age.mvp.v.PermissionMsgView;
import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.utils.PermissionCompatUtils;
import com.dalverix.library.framework.widgets.AppToolBar;
import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.elbevik.widget.dialog.VTNDialog;

/**
 * 权限设置
 *
 */
public class PermissionSettingActivity extends BaseBuriedPointLinkActivity<PermissionManagerPresenter> implements View.OnClickListener, PermissionMsgView {

    /**
     * Only coarse location is checked and requested.
     */
    private final String P_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    private final String P_CAMERA = "android.permission.CAMERA";
    private final String P_MICPHONE = "android.permission.RECORD_AUDIO";

    private TextView tv_set_location;
    private TextView tv_set_camera;
    private TextView tv_set_photo;
    private TextView tv_set_microphone;
    private LinearLayout ll_read_location_per;
    private LinearLayout ll_read_camera_per;
    private LinearLayout ll_read_photo_per;
    private LinearLayout ll_read_microphone_per;
    private LinearLayout ll_read_individualization_per;
    /**
     * 个性化推荐开关
     */
    private ImageView mImageViewIndividualizationSwitch;
    /**
     * 推送信息开关
     */
    private ImageView mImageViewPushSwitch;
    /**
     * 健康互通数据开关
     */
    private ImageView mImageViewHealthSwitch;
    /**
     * 开关状态
     */
    private int individualizationSwitchStatus;
    /**
     * The icon shows "on" only for 1, while onClick treats any nonzero value as on; the same holds
     * for individualizationSwitchStatus.
     */
    private int pushSwitchStatus;
    private AppToolBar mAppToolBar;

    /**
     * Passes no extras, because the screen loads all of its own state.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, PermissionSettingActivity.class));
    }

    @Override
    public void initView() {
        ll_read_location_per = (LinearLayout) findViewById(R.id.ll_read_location_per);
        ll_read_camera_per = (LinearLayout) findViewById(R.id.ll_read_camera_per);
        ll_read_photo_per = (LinearLayout) findViewById(R.id.ll_read_photo_per);
        ll_read_microphone_per = (LinearLayout) findViewById(R.id.ll_read_microphone_per);
        ll_read_individualization_per = (LinearLayout) findViewById(R.id.ll_read_individualization_per);

        tv_set_location = (TextView) findViewById(R.id.tv_set_location);
        tv_set_camera = (TextView) findViewById(R.id.tv_set_camera);
        tv_set_photo = (TextView) findViewById(R.id.tv_set_photo);
        tv_set_microphone = (TextView) findViewById(R.id.tv_set_microphone);

        // Outside the China site the five permission rows and both detail rows are hidden, but the
        // three switch icons stay visible.
        if (!DataCenterManager.getInstance().getAppSiteInfo().isChinaSite()) {
            ll_read_location_per.setVisibility(View.GONE);
            ll_read_photo_per.setVisibility(View.GONE);
            ll_read_camera_per.setVisibility(View.GONE);
            ll_read_microphone_per.setVisibility(View.GONE);
            ll_read_individualization_per.setVisibility(View.GONE);
            findViewById(R.id.ll_push_detail).setVisibility(View.GONE);
            findViewById(R.id.ll_share_health_data_detail).setVisibility(View.GONE);
        }
        mImageViewIndividualizationSwitch = (ImageView) findViewById(R.id.img_individualization_switch);
        mImageViewPushSwitch = (ImageView) findViewById(R.id.img_push_switch);
        mImageViewHealthSwitch = (ImageView) findViewById(R.id.img_share_health_data_switch);

        mAppToolBar = (AppToolBar) findViewById(R.id.toolbar);
        mAppToolBar.setTitle(getString(R.string.provider_setting));

        findViewById(R.id.ll_push_detail).setOnClickListener(this);
        findViewById(R.id.ll_share_health_data_detail).setOnClickListener(this);
        // Must run after the finds above, because initClick attaches listeners to those fields.
        initClick();
    }

    /**
     * Sets each permission text from the current grant state. It runs from onResume, so it also
     * reflects changes made in system settings.
     */
    private void init() {
        setPermissionText(tv_set_location, isHasPermission(P_LOCATION));
        setPermissionText(tv_set_camera, isHasPermission(P_CAMERA));
        // The gallery permission name comes from PermissionCompatUtils instead of a constant in
        // this class.
        setPermissionText(tv_set_photo, isHasPermission(PermissionCompatUtils.getReadGalleryPermission()));
        setPermissionText(tv_set_microphone, isHasPermission(P_MICPHONE));
        setPermissionText(tv_set_microphone, isHasPermission(P_MICPHONE));
    }

    private void initClick() {
        ll_read_location_per.setOnClickListener(this);
        ll_read_camera_per.setOnClickListener(this);
        ll_read_photo_per.setOnClickListener(this);
        ll_read_microphone_per.setOnClickListener(this);
        ll_read_individualization_per.setOnClickListener(this);

        tv_set_location.setOnClickListener(this);
        tv_set_camera.setOnClickListener(this);
        tv_set_photo.setOnClickListener(this);
        tv_set_microphone.setOnClickListener(this);

        mImageViewIndividualizationSwitch.setOnClickListener(this);
        mImageViewPushSwitch.setOnClickListener(this);
        mImageViewHealthSwitch.setOnClickListener(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Asks for both switch groups; the icons stay unset until the presenter calls the matching
        // view method.
        getPresenter().getSwitchStatus();
        // 健康互通数据开关
        getPresenter().getHealthSwitchStatus();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_permission_setting;
    }

    @Override
    public PermissionManagerPresenter initPresenter() {
        return new PermissionManagerPresenter(this);
    }

    /**
     * Each branch tests a different id, so one click runs at most one action.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_read_location_per) {
            // The row's article id is passed on to readPermissionIntroduce, which builds the
            // article URL from it.
            readPermissionIntroduce(912);
        }
        if (v.getId() == R.id.ll_read_camera_per) {
            readPermissionIntroduce(913);
        }
        if (v.getId() == R.id.ll_read_photo_per) {
            readPermissionIntroduce(914);
        }
        if (v.getId() == R.id.ll_read_microphone_per) {
            readPermissionIntroduce(915);
        }
        if (v.getId() == R.id.ll_read_individualization_per) {
            readPermissionIntroduce(911);
        }
        if (v.getId() == R.id.ll_push_detail) {
            readPermissionIntroduce(2984);
        }
        if (v.getId() == R.id.ll_share_health_data_detail) {
            readPermissionIntroduce(3045);
        }
        if (v.getId() == R.id.tv_set_location) {
            // A denial changes nothing here. A grant sets only the text, and the colour updates at
            // the next onResume.
            DCPermissionUtil.request(PermissionSettingActivity.this, new String[]{P_LOCATION}, new PermissionListener() {
                @Override
                public void denied() {
                }

                @Override
                public void granted() {
                    tv_set_location.setText(R.string.is_enabled);
                }
            });
        }
        if (v.getId() == R.id.tv_set_camera) {
            DCPermissionUtil.request(PermissionSettingActivity.this, new String[]{P_CAMERA}, new PermissionListener() {
                @Override
                public void denied() {
                }

                @Override
                public void granted() {
                    tv_set_camera.setText(R.string.is_enabled);
                }
            });
        }
        if (v.getId() == R.id.tv_set_photo) {
            // The gallery request goes through PermissionCompatUtils instead of
            // DCPermissionUtil.request.
            PermissionCompatUtils.hasReadGalleryPermission(PermissionSettingActivity.this, new PermissionListener() {
                @Override
                public void denied() {
                }

                @Override
                public void granted() {
                    tv_set_photo.setText(R.string.is_enabled);
                }
            });
        }
        if (v.getId() == R.id.tv_set_microphone) {
            DCPermissionUtil.request(PermissionSettingActivity.this, new String[]{P_MICPHONE}, new PermissionListener() {
                @Override
                public void denied() {
                }

                @Override
                public void granted() {
                    tv_set_microphone.setText(R.string.is_enabled);
                }
            });
        }
        if (v.getId() == R.id.img_individualization_switch) {
            // Turning the switch off needs confirmation: the positive button sends 0 and the
            // negative button only closes the dialog. Turning it on sends 1 at once. The field
            // itself changes only in updateSwitchStatus.
            if (individualizationSwitchStatus != 0) {
                //关闭
                VTNDialog.Builder builder = new VTNDialog.Builder(this)
                        .setTitle(getString(R.string.confirm_to_close))
                        .setContent(R.string.personalized_close_confirm_content);
                builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.confirm_close), (di, i) -> {
                    setIndividualizationSwitchStatus(0);
                });
                builder.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.str_text_cancel), null);
                builder.show();
            } else {
                //打开
                setIndividualizationSwitchStatus(1);
            }
        }

        if (v.getId() == R.id.img_push_switch) {
            // Push follows the same rule, confirmation to turn off and immediate request to turn
            // on, and its field changes only in updateSwitchStatus.
            if (pushSwitchStatus != 0) {
                //关闭
                VTNDialog.Builder builder = new VTNDialog.Builder(this)
                        .setTitle(getString(R.string.confirm_to_close))
                        .setContent(getString(R.string.notification_close_confirm_content));
                builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.confirm_close), (di, i) -> {
                    setPushSwitchStatus(0);
                });
                builder.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.str_text_cancel), null);
                builder.show();
            } else {
                //打开
                setPushSwitchStatus(1);
            }
        }

        if (v.getId() == R.id.img_share_health_data_switch) {
            // The health switch toggles without confirmation; shareSwitchHealthStatus changes only
            // when setHealthSwitchStatusSuccess is called.
            if (shareSwitchHealthStatus) {
                //关闭
                getPresenter().setHealthSwitchStatus(false);
            } else {
                //打开
                getPresenter().setHealthSwitchStatus(true);
            }
        }
    }

    private void readPermissionIntroduce(int articleId) {
        Intent intent = new Intent(this, BaseVtnWebActivity.class);
        // The article id fills the placeholder in the permission_url string resource, and the
        // result opens in BaseVtnWebActivity under the "url" extra.
        intent.putExtra("url", getString(R.string.permission_url, articleId));
        startActivity(intent);
    }


    public boolean isHasPermission(String... permissions) {
        // Varargs: all given permission names are passed to DCPermissionUtil.checkPermission in
        // one call.
        return DCPermissionUtil.checkPermission(this, permissions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking again on every resume keeps the texts current after the user returns from a
        // permission prompt or system settings.
        init();
    }

    /**
     * 设置推送消息开关状态
     */
    public void setPushSwitchStatus(int status) {
        // The presenter takes both statuses at once, so the unchanged one comes from the stored
        // field. Example: with personalization at 1, turning push off sends setSwitchStatus(1, 0).
        getPresenter().setSwitchStatus(individualizationSwitchStatus, status);
    }

    /**
     * 设置个性化推荐开关状态
     */
    public void setIndividualizationSwitchStatus(int status) {
        // Mirror of setPushSwitchStatus: the current push status goes along with the new
        // personalization status.
        getPresenter().setSwitchStatus(status, pushSwitchStatus);
    }

    @Override
    public void updateSwitchStatus(int individualizationSwitchStatus, int pushSwitchStatus) {
        //个性化推荐开关
        mImageViewIndividualizationSwitch.setImageResource(individualizationSwitchStatus == 1 ? R.drawable.icon_setup_switch_on : R.drawable.icon_setup_switch_off);
        // Storing the reported values is what lets the next click in onClick see the new state.
        this.individualizationSwitchStatus = individualizationSwitchStatus;
        //推送信息开关
        mImageViewPushSwitch.setImageResource(pushSwitchStatus == 1 ? R.drawable.icon_setup_switch_on : R.drawable.icon_setup_switch_off);
        this.pushSwitchStatus = pushSwitchStatus;
    }

    /**
     * Starts false, showing off, until the presenter reports the real state.
     */
    private boolean shareSwitchHealthStatus = false;

    @Override
    public void setHealthSwitchStatusSuccess(boolean shareStatus) {
        this.shareSwitchHealthStatus = shareStatus;
        //健康互通数据开关
        mImageViewHealthSwitch.setImageResource(shareStatus ? R.drawable.icon_setup_switch_on : R.drawable.icon_setup_switch_off);
    }

    /**
     * 权限状态设置
     */
    private void setPermissionText(TextView tv, boolean isHasPermission) {
        // A granted permission shows the enabled text, and a missing one shows the go-to-open
        // text. The two cases also use two different text colours.
        tv.setText(isHasPermission ? R.string.is_enabled : R.string.go_to_open);
        tv.setTextColor(isHasPermission ? getResources().getColor(R.color.module_salehelp_base_999) : getResources().getColor(R.color.module_salehelp_base_333));
    }
}
