/*
 * Acts as an intermediate screen that asks for a set of runtime permissions and reports the
 * outcome to a static listener. open stores the listener and preferences and starts the activity
 * with the array under "data". The first onResume calls requestPermissions, which either shows an
 * explanation and the system prompt or, once the set's stored request count reaches
 * DCPermissionUtil.REQ_COUNT_LIMIT, goes straight to a settings dialog. A failed system result
 * shows that dialog and raises the count, and each later resume rechecks, calling granted when
 * nothing is missing. granted and denied both end in finish, which clears the listener.
 */
package com.dalverix.library.permission.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dalverix.library.framework.utils.MultilingualUtils;
import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.R;
import com.dalverix.library.permission.listener.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限请求中间页面
 *
 */
public class PermissionActivity extends AppCompatActivity {

    /**
     * Static so that open can hand it over before the instance exists; a second open before the
     * first finishes replaces it for both.
     */
    private static PermissionListener listener;
    private String[] permissions;
    /**
     * Separates the first resume, which starts the request, from later ones, such as returning
     * from the settings screen, which only recheck.
     */
    private boolean first = true;

    /**
     * Kept so that a new dialog first dismisses the old one when onRequestPermissionsResult and
     * the following onResume both show it.
     */
    private AlertDialog mAlertDialog;
    private static final String EXTRA_DATA_CAUSE_STR = "EXTRA_DATA_CAUSE_STR";
    /**
     * currentKey and currentCount hold the preference key and the count read in
     * requestPermissions, so that a failed result can store currentCount + 1.
     */
    private String currentKey;
    private int currentCount;

    /**
     * Static, and filled either by open or lazily by getPermissionReqCount.
     */
    private static SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero animations here and in finish keep this screen from animating in or out.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra("data");
        setContentView(R.layout.permission_layout);
    }


    /**
     * The key is the permission strings joined in array order with no separator, e.g. {CAMERA,
     * RECORD_AUDIO} gives "android.permission.CAMERAandroid.permission.RECORD_AUDIO", so the same
     * permissions in another order are counted separately.
     */
    private void requestPermissions() {
        StringBuilder key = new StringBuilder();
        for (String permission : permissions) {
            key.append(permission);
        }
        currentKey = key.toString();
        currentCount = getPermissionReqCount(currentKey);
        boolean isOnlySelectImageOrVideo = isSelectImageOrVideo(permissions);
        // 仅缺少图片/视频权限时（或 Android 14 以下）不受请求次数限制
        boolean isOverReqCount = currentCount >= DCPermissionUtil.REQ_COUNT_LIMIT && !isOnlySelectImageOrVideo;
        if (!isOverReqCount) {
            String explanationDes = getPermissionUseDescByPermission(permissions);
            // The text is non-empty whenever at least one missing permission has an entry in
            // transformTip's table.
            if (!TextUtils.isEmpty(explanationDes)) {
                findViewById(R.id.container).setVisibility(View.VISIBLE);
                TextView content = findViewById(R.id.content);
                content.setText(explanationDes);
            }
            // Request code 1 is not checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            showMissingPermissionDefiniteDialog();
        }
    }

    /**
     * On API 34 and above, checks without the user-selected shortcut and returns true only when
     * each missing entry is READ_MEDIA_IMAGES or READ_MEDIA_VIDEO, or when nothing is missing at
     * all.
     */
    private boolean isSelectImageOrVideo(String[] permissions) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        List<String> missedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (DCPermissionUtil.checkPermission(this, permission, false) != PackageManager.PERMISSION_GRANTED) {
                missedPermissions.add(permission);
            }
        }
        for (int i = 0; i < missedPermissions.size(); i++) {
            if (!Manifest.permission.READ_MEDIA_IMAGES.equals(missedPermissions.get(i)) &&
                    (!Manifest.permission.READ_MEDIA_VIDEO.equals(missedPermissions.get(i)))) {
                return false;
            }
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (first) {
            first = false;
            requestPermissions();
        } else {
            // Any resume after the first, e.g. coming back from app settings, rechecks through the
            // dialog method, which calls granted and finishes if nothing is missing.
            showMissingPermissionDefiniteDialog();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources, including the dialog strings, resolve through the context that
        // MultilingualUtils returns.
        super.attachBaseContext(MultilingualUtils.getAttachBaseContext(newBase));
    }


    /**
     * Builds its list with the user-selected media shortcut on; an empty list means everything was
     * granted in the meantime.
     */
    private void showMissingPermissionDefiniteDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        List<String> missedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (DCPermissionUtil.checkPermission(this, permission, true) != PackageManager.PERMISSION_GRANTED) {
                missedPermissions.add(permission);
            }
        }
        if (missedPermissions.size() == 0) {
            granted();
            return;
        }
        List<PermissionDescBean> requestPermissionList = transformTip(missedPermissions);
        StringBuilder missingPermissions = new StringBuilder();
        // Names are joined with commas in transformTip's order; permissions without a table entry
        // are left out of the message.
        for (int i = 0; i < requestPermissionList.size(); i++) {
            if (i > 0) {
                missingPermissions.append(",");
            }
            missingPermissions.append(requestPermissionList.get(i).permissionName);
        }
        String appName = getAppName(this);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(appName + " " + PermissionActivity.this.getString(R.string.lib_permission_requires) + "：\n\r" + missingPermissions);
        alertDialogBuilder.setNegativeButton(R.string.lib_permission_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionActivity.this.denied();
            }
        });
        // Going to settings does not finish the activity, so coming back resumes it and the
        // onResume recheck decides the result.
        alertDialogBuilder.setPositiveButton(R.string.lib_permission_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionActivity.this.gotoSetting();
            }
        });
        // Not cancelable, so neither back nor a tap outside can close it; only the two buttons end
        // it.
        alertDialogBuilder.setCancelable(false);
        mAlertDialog = alertDialogBuilder.show();
    }

    /**
     * Maps each permission to its description, rebuilding the table on every call, and keeps the
     * input order. The READ_EXTERNAL_STORAGE text depends on whether the app label equals "VTN".
     */
    private List<PermissionDescBean> transformTip(List<String> permissions) {
        Map<String, PermissionDescBean> introDialogMap = new HashMap<>();
        introDialogMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionDescBean(R.string.lib_permission_write_storage_space, R.string.lib_permission_storage_space_desc));
        if ("VTN".equals(getAppName(this))) {
            introDialogMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionDescBean(R.string.lib_permission_storage_space, R.string.lib_permission_storage_space_desc_2));
        } else {
            introDialogMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionDescBean(R.string.lib_permission_storage_space, R.string.lib_permission_storage_space_desc_3));
        }
        introDialogMap.put(Manifest.permission.CALL_PHONE, new PermissionDescBean(R.string.lib_permission_call, R.string.lib_permission_call_desc));
        introDialogMap.put(Manifest.permission.CAMERA, new PermissionDescBean(R.string.lib_permission_camera, R.string.lib_permission_camera_desc));
        introDialogMap.put(Manifest.permission.RECORD_AUDIO, new PermissionDescBean(R.string.lib_permission_microphone, R.string.lib_permission_microphone_desc));
        introDialogMap.put(Manifest.permission.REQUEST_INSTALL_PACKAGES, new PermissionDescBean(R.string.lib_permission_app_install, R.string.lib_permission_app_install_desc));
        introDialogMap.put(Manifest.permission.BLUETOOTH_SCAN, new PermissionDescBean(R.string.lib_permission_nearby_devices, R.string.lib_permission_nearby_devices_desc));
        introDialogMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, new PermissionDescBean(R.string.lib_permission_location, R.string.lib_permission_location_desc));
        introDialogMap.put(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionDescBean(R.string.lib_permission_location, R.string.lib_permission_location_desc));
        introDialogMap.put(Manifest.permission.READ_CONTACTS, new PermissionDescBean(R.string.lib_permission_contact));
        introDialogMap.put(Manifest.permission.WRITE_CONTACTS, new PermissionDescBean(R.string.lib_permission_contact));
        introDialogMap.put(Manifest.permission.READ_CALENDAR, new PermissionDescBean(R.string.lib_permission_calendar));
        introDialogMap.put(Manifest.permission.WRITE_CALENDAR, new PermissionDescBean(R.string.lib_permission_calendar));
        introDialogMap.put(Manifest.permission.READ_MEDIA_IMAGES, new PermissionDescBean(R.string.lib_permission_read_img, R.string.lib_permission_read_img_desc));
        introDialogMap.put(Manifest.permission.READ_MEDIA_VIDEO, new PermissionDescBean(R.string.lib_permission_read_video, R.string.lib_permission_read_video_desc));
        List<PermissionDescBean> missionDialogList = new ArrayList<>();
        for (String permission : permissions) {
            PermissionDescBean missionDialogItem = introDialogMap.get(permission);
            // contains compares by reference, since PermissionDescBean does not override equals,
            // so only a repeated permission string collapses; COARSE and FINE location each add
            // their own entry with the same name.
            if (missionDialogItem != null && !missionDialogList.contains(missionDialogItem)) {
                missionDialogList.add(missionDialogItem);
            }
        }
        return missionDialogList;
    }

    /**
     * Joins "appName description" pieces with a blank line between them, e.g. missing CAMERA and
     * RECORD_AUDIO give "App cameraDesc\n\nApp micDesc"; a contacts or calendar entry adds only
     * the app name and a space.
     */
    private String getPermissionUseDescByPermission(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return "";
        }
        List<String> missedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (DCPermissionUtil.checkPermission(this, permission, true) != PackageManager.PERMISSION_GRANTED) {
                missedPermissions.add(permission);
            }
        }
        List<PermissionDescBean> list = transformTip(missedPermissions);
        StringBuilder useDesc = new StringBuilder();
        String appName = getAppName(this);

        int j = 0;
        while (true) {
            if (j >= list.size()) {
                break;
            }
            useDesc.append(appName).append(" ").append(list.get(j).permissionUseDesc);
            if (j < list.size() - 1) {
                useDesc
                        .append("\n")
                        .append("\n");
            }
            j++;
        }
        return useDesc.toString();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // isGranted ignores grantResults and rechecks the activity's own array; the second check
        // uses the callback's array, where the single-storage shortcuts also apply. Both checks
        // must pass.
        if (isGranted(grantResults) && DCPermissionUtil.checkPermission(this, permissions)) {
            granted();
        } else {
            // The count rises on any failed result, including a partial grant. currentKey is set
            // whenever requestPermissions has run, and that run also created the preferences, so
            // the write is not skipped.
            showMissingPermissionDefiniteDialog();
            if (currentKey != null) {
                setPermissionReqCount(currentKey, currentCount + 1);
            }
        }
    }

    private void granted() {
        if (listener != null) {
            listener.granted();
        }
        finish();
    }

    private void denied() {
        if (listener != null) {
            listener.denied();
        }
        finish();
    }


    /**
     * Uses the activity's own permissions with the shortcut on, not the passed results.
     */
    private boolean isGranted(int[] grantResults) {
        for (String permission : permissions) {
            int result = DCPermissionUtil.checkPermission(this, permission, true);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;

    }


    private void gotoSetting() {
        // Opens the system details page for this package; the result is decided by the recheck on
        // the next resume.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        // Clearing the static listener after every finish means a later open must pass its own
        // listener.
        listener = null;
    }


    /**
     * 获取app名称
     *
     * @return app名称
     */
    private String getAppName(Context context) {
        // Returns the app label, or "" for a null context or any error while reading it.
        if (context == null) {
            return "";
        }
        try {
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable t) {
        }
        return "";
    }


    public int getPermissionReqCount(String key) {
        if (sharedPreferences == null) {
            // Creates the preferences if open did not, so that a count can be read; unknown keys
            // read as 0.
            sharedPreferences = getSharedPreferences("permission_preference", Activity.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(key, 0);
    }

    public void setPermissionReqCount(String key, int count) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, count);
            // commit writes synchronously; its boolean result is ignored, and nothing is written
            // while the preferences are null.
            editor.commit();
        }
    }


    /**
     * 打开权限申请页
     *
     * @param context     context
     * @param permissions 权限列表
     * @param listener    申请权限结果回调
     */
    public static void open(Context context, String[] permissions, PermissionListener listener, String causeStr) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("data", permissions);
        intent.putExtra(EXTRA_DATA_CAUSE_STR, causeStr);
        context.startActivity(intent);
        // startActivity only queues the launch, so when called on the main thread, setting the
        // listener right after still comes before the new activity's callbacks.
        PermissionActivity.listener = listener;
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("permission_preference", Activity.MODE_PRIVATE);
        }
    }
}
