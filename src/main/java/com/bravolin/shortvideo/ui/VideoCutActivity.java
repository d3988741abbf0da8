/*
 * Hosts the video trimming view for a video passed in by path and, on finish, starts generating
 * the trimmed video and returns to the publish screen. The path and the "from" mode come from the
 * intent, but the trimming view receives them only in onResume; player playback is paused in
 * onPause and stopped in onDestroy. Finishing is refused for selections under 3. Otherwise
 * playback and processing stop, generation starts, the activity stack is cut back to the publish
 * screen and the video's cover and size are posted on the EventBus.
 */
package com.bravolin.shortvideo.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bravolin.shortvideo.R;
import com.bravolin.shortvideo.model.ShortVideoBean;
import com.bravolin.shortvideo.model.ShortVideoEvent;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.core.util.ActivityStackManager;
import com.dalverix.txcvideo.UGCKitVideoCut;
import com.dalverix.txcvideo.module.PlayerManagerKit;
import com.dalverix.txcvideo.module.ProcessKit;
import com.dalverix.txcvideo.module.VideoGenerateKit;
import com.dalverix.txcvideo.module.editer.UGCKitEditConfig;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;
import com.elbevik.widget.toast.VTNToast;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频裁剪
 */
public class VideoCutActivity extends FragmentActivity implements View.OnClickListener {

    private String TAG = "TCVideoCutActivity";
    private UGCKitVideoCut mUGCKitVideoCut;
    /**
     * mInVideoPath comes from "key_video_editer_path"; from is the caller's mode, compared with
     * "camera" on back and passed as the generation mode.
     */
    private String mInVideoPath, from;
    /**
     * Metadata of the input video, read once; cutVideo uses its duration, cover image, width and
     * height.
     */
    private TXVideoEditConstants.TXVideoInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowParam();
        setTheme(R.style.module_video_editerActivityTheme);
        ACGSystemBarUtils.setSystemBarTransparent(this);
        setContentView(R.layout.module_video_activity_video_cut);
        initView();
    }

    private void initView() {
        mUGCKitVideoCut = findViewById(R.id.video_cutter_layout);
        UGCKitEditConfig config = new UGCKitEditConfig();
        mUGCKitVideoCut.setConfig(config);
        mInVideoPath = getIntent().getStringExtra("key_video_editer_path");
        from = getIntent().getStringExtra("from");
        mInfo = TXVideoInfoReader.getInstance(this).getVideoFileInfo(mInVideoPath);
        ImageView iv_back = findViewById(R.id.iv_back);
        TextView tv_finish = findViewById(R.id.tv_finish);
        iv_back.setOnClickListener(this);
        tv_finish.setOnClickListener(this);


    }

    private void initWindowParam() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setNavigationBarColor(Color.WHITE);
        getWindow().setStatusBarColor(Color.WHITE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting defers setVideoPath to the view's message queue so it runs after the current
        // resume pass; it is repeated on every resume.
        mUGCKitVideoCut.postDelayed(new Runnable() {
            @Override
            public void run() {
                mUGCKitVideoCut.setVideoPath(mInVideoPath, from);
            }
        }, 10);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlayerManagerKit.getInstance().pausePlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlayerManagerKit.getInstance().stopPlay();
        PlayerManagerKit.getInstance().removePreviewListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Only a flow started from the camera posts ShortVideoEvent(1) on leaving.
        if ("camera".equals(from)) {
            EventBus.getDefault().post(new ShortVideoEvent(1));
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            onBackPressed();

        } else if (i == R.id.tv_finish) {
            // Selections shorter than 3 are refused; the toast states the minimum as three
            // seconds.
            if (mUGCKitVideoCut.getVideoCutLayout().getDuration() < 3) {
                VTNToast.showToast("视频裁剪最少3秒哦");
                return;
            }
            cutVideo(from);
        }
    }

    /**
     * 视频裁剪
     *
     * @param mode
     */
    private void cutVideo(String mode) {
        PlayerManagerKit.getInstance().stopPlay();
        ProcessKit.getInstance().stopProcess();
        // Generation is given the full duration from mInfo, not the length of the trimmed
        // selection.
        VideoGenerateKit.getInstance().startGenerate(mode, mInfo.duration);
        ActivityStackManager.get().finishTo("com.dalverix.community.publish.ui.activity.PublishActivity");
        // Posted after generation starts, carrying the source video's cover image and dimensions.
        EventBus.getDefault().post(new ShortVideoBean(mInfo.coverImage, mInfo.width, mInfo.height));
    }


}
