/*
 * Runs the video demo's main screen, starting setup only once storage, phone-state and camera
 * permissions are granted. Setup registers a listener on the VideoGenerateKit singleton that
 * drives a wave progress view while a video is being generated. On completion, the listener stores
 * the result and loads the output file's cover frame into the preview image. It then stops
 * playback, generation and the phone listener. Tapping the cover text opens VideoCoverActivity for
 * the generated file, and the cover path that comes back replaces the preview. Shoot and Compile
 * are public View handlers that open the recording and picker screens.
 */
package com.bravolin.shortvideo.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bravolin.shortvideo.R;
import com.bravolin.shortvideo.view.WaveView;
import com.dalverix.txcvideo.basic.OnUpdateUIListener;
import com.dalverix.txcvideo.basic.UGCKitResult;
import com.dalverix.txcvideo.module.PlayerManagerKit;
import com.dalverix.txcvideo.module.VideoGenerateKit;
import com.dalverix.txcvideo.utils.TelephonyUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView mIv_show;
    private TextView mTv_cover;
    private WaveView mWave_view;
    private Button mBtn_compile;
    /**
     * Built only when setup runs; the completion callback's Glide load uses it for a gray
     * placeholder and no disk caching.
     */
    private RequestOptions mRequestOptions;
    /**
     * Last generation result, null until onUIComplete runs; modificationCover does nothing while
     * it is null or has no output path.
     */
    private UGCKitResult mUgcKitResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_video_activity_main);

        // initView runs here only if all three permissions were already granted when the activity was
        // created. Otherwise setup waits for all of them to be granted in onRequestPermissionsResult.
        if (checkPermission()) return;

        mRequestOptions = new RequestOptions().placeholder(com.bravolin.shortvideo.R.color.actionsheet_gray).diskCacheStrategy(DiskCacheStrategy.NONE);
        initView();
    }

    /**
     * Returns true when it had to ask for permissions, which tells onCreate to stop. As soon as
     * any one is missing it requests all three together under code 101, the code
     * onRequestPermissionsResult checks. Below API 23 permissions are granted at install time, so
     * it returns false.
     */
    private boolean checkPermission() {
        //Android6.0需要动态获取权限
        if (Build.VERSION.SDK_INT >= 23) {
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA
            };
            for (String perm : PERMISSIONS_STORAGE) {
                if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(PERMISSIONS_STORAGE, 101);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Setup runs only for code 101 and only if every result is granted. An empty result array
        // or any denial leaves the views unwired; for example, granting storage and camera but
        // denying phone state does nothing.
        if (requestCode != 101 || grantResults.length == 0) return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        mRequestOptions = new RequestOptions().placeholder(com.bravolin.shortvideo.R.color.actionsheet_gray).diskCacheStrategy(DiskCacheStrategy.NONE);
        initView();
    }

    @Override
    protected void onDestroy() {
        // mTv_cover is assigned only in initView, so a non-null value means the listener was
        // registered. Clearing it on the singleton stops callbacks into this finished activity.
        if (mTv_cover != null) {
            VideoGenerateKit.getInstance().setOnUpdateUIListener(null);
        }
        super.onDestroy();
    }

    private void initView() {
        mIv_show = (ImageView) findViewById(R.id.iv_show);
        mTv_cover = (TextView) findViewById(R.id.tv_cover);
        mWave_view = (WaveView) findViewById(R.id.wave_view);
        mBtn_compile = (Button) findViewById(R.id.btn_compile);
        mTv_cover.setOnClickListener(this);
        VideoGenerateKit.getInstance().setOnUpdateUIListener(new OnUpdateUIListener() {
            @Override
            public void onUIProgress(float progress) {
                System.out.println(" 视频 --- 当前进度： " + (int) (progress * 100));
                // Progress arrives as a fraction and is truncated to a percent, e.g. 0.456 becomes
                // 45; the wave view is made visible on the first update.
                mWave_view.setProgress((int) (progress * 100));
                if (mWave_view.getVisibility() != View.VISIBLE) {
                    mWave_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onUIComplete(int errorCode, String descMsg) {
                // The wave is forced to 100 and hidden, and the cover text is shown so it can be
                // tapped. The compile button becomes INVISIBLE, so it still keeps its layout
                // space.
                mWave_view.setProgress(100);
                mWave_view.finish();
                mTv_cover.setVisibility(View.VISIBLE);
                mWave_view.setVisibility(View.GONE);
                mBtn_compile.setVisibility(View.INVISIBLE);

                // The result combines the callback's code and message with the paths the kit
                // holds. It is stored before releaseData so that later cover edits still know the
                // output path.
                UGCKitResult ugcKitResult = new UGCKitResult();
                ugcKitResult.errorCode = errorCode;
                ugcKitResult.descMsg = descMsg;
                ugcKitResult.outputPath = VideoGenerateKit.getInstance().getVideoOutputPath();
                ugcKitResult.coverPath = VideoGenerateKit.getInstance().getCoverPath();
                mUgcKitResult = ugcKitResult;
                TXVideoEditConstants.TXVideoInfo videoInfo = TXVideoInfoReader.getInstance(MainActivity.this).getVideoFileInfo(ugcKitResult.outputPath);
                // The preview is the cover frame read from the output file, with a half-size
                // thumbnail requested first and the shared request options applied.
                Glide.with(MainActivity.this).asBitmap().load(videoInfo.coverImage).thumbnail(0.5f).apply(mRequestOptions).into(mIv_show);
                releaseData();
            }

            @Override
            public void onUICancel() {

            }
        });//设置 UI更新回调
    }

    /**
     * Stops playback and generation and unregisters the phone listener once a result has been
     * captured.
     */
    private void releaseData() {
        PlayerManagerKit.getInstance().stopPlay();
        VideoGenerateKit.getInstance().stopGenerate();
        TelephonyUtil.getInstance().uninitPhoneListener();
    }

    public void Shoot(View view) {
        // Request code 273 goes to TakeVideoActivity's helper; onActivityResult here reacts only
        // to 200, so this result is not handled in this class.
        TakeVideoActivity.startActivityForResult(this, 1, 273);
    }

    public void Compile(View view) {
        startActivity(new Intent(this, VideoPickerActivity.class));
    }


    @Override
    public void onClick(View view) {
        modificationCover();
    }

    /**
     * 修改视频封面
     */
    private void modificationCover() {
        if (mUgcKitResult == null || TextUtils.isEmpty(mUgcKitResult.outputPath)) {
            return;
        }
        Intent intent = new Intent(this, VideoCoverActivity.class);
        intent.putExtra("video_path", mUgcKitResult.outputPath);
        // Code 200 links the reply to the branch in onActivityResult.
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // The edited cover is read from the "coverPath" extra. Skipping both Glide caches
            // forces a fresh load even if an image at the same path was shown before.
            String coverPath = data.getStringExtra("coverPath");
            if (!TextUtils.isEmpty(coverPath)) {
                Glide.with(this).load(coverPath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mIv_show);
            }
        }
    }
}
