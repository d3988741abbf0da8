/*
 * Screen with a scan button and an embedded video player. Tapping scan asks for the camera
 * permission and shows a toast if it is denied. Video playback is tied to the activity: all videos
 * are released on pause, and the back key goes to the player first.
 */
package com.bravolin.app.pack_age.activitys;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bravolin.app.R;
import com.dalverix.library.framework.base.BaseActivity;
import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.elbevik.widget.toast.VTNToast;

public class ConsoleToolActivity extends BaseActivity implements View.OnClickListener {

    private final int REQUEST_QR_CODE = 100;
    private JzvdStd mJzvdstd;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_console_tool;
    }

    @Override
    public void initView() {
        // The scan view's click is routed to this activity's onClick.
        TextView tvScan = findViewById(R.id.tv_scan);
        tvScan.setOnClickListener(this);
        mJzvdstd = findViewById(R.id.jzvdstd);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every playing video when the screen leaves the foreground, so playback does not
        // go on in the background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public Object initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_scan) {
            DCPermissionUtil.request(ConsoleToolActivity.this, new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
                @Override
                public void granted() {
                }

                @Override
                public void denied() {
                    VTNToast.showToast("请打开相机权限");
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // If the player handles back, for example by leaving fullscreen, the activity stays open.
        if (Jzvd.backPress())
            return;
        super.onBackPressed();
    }
}
