/*
 * Shows a full-screen, swipeable preview of the images or videos passed in the launching intent.
 * The items arrive either as a parcelable list of PreviewItemBean or as plain path strings, which
 * are wrapped into beans. A ViewPager backed by PreviewPagerAdapter shows one fragment per item.
 * Each page change resets the page left behind, updates either a progress bar (default style) or
 * an "n/total" counter, and pauses or resumes the shared Jzvd player. Fragments report taps
 * through OnFragmentInteractionListener: a single tap closes the page, and a long press offers
 * saving the image, which runs a permission check and then a TaskAll download. The activity
 * registers with SDActivityManager across its lifecycle and clears the static Weex callback when
 * destroyed.
 */
package com.bravolin.app.pack_age.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.SDSimpleTextAdapter;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.entity.ImageList;
import com.bravolin.app.pack_age.entity.PreviewItemBean;
import com.bravolin.app.pack_age.fragment.PreviewItemFragment;
import com.bravolin.app.pack_age.manager.TaskAll;
import com.bravolin.app.pack_age.video.BannerJzvdStd;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.bravolin.app.pack_age.views.dialog.SDDialogMenu;
import com.bravolin.app.pack_age.views.touch.OnFragmentInteractionListener;
import com.bravolin.app.pack_age.views.touch.PreviewPagerAdapter;
import com.bravolin.app.pack_age.widget.TrapezoidTrackDrawable;
import com.dalverix.base.manager.SDActivityManager;
import com.taobao.weex.bridge.JSCallback;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.utils.PermissionCompatUtils;
import com.dalverix.library.permission.listener.PermissionListener;
import com.elbevik.widget.toast.VTNToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, OnFragmentInteractionListener, CancelAdapt {

    /**
     * Intent extra key for the index of the item shown first.
     */
    public static final String KET_IMAGE_CURRENT = "image_current";

    /**
     * The callback of the Weex page whose pictures are shown (WXUtilsModule.showNativeImageWatcher sets it before
     * it starts this page); released when the page goes.
     */
    public static JSCallback sPreviewJSCallback;
    /**
     * Extra key for a string list of image paths, used only when the parcelable list under
     * KET_PREVIEW_DATA is missing or empty.
     */
    public static final String KET_IMAGE_DATA = "image_data";
    public static final String KET_PREVIEW_DATA = "data";
    public static final String KET_STYLE = "style";

    /**
     * Passed to the adapter and checked on every page change to choose between the progress bar
     * and the text counter.
     */
    public static final String STYLE_DEFAULT = "default";//带有进度条的预览样式
    public static final String STYLE_BLANK = "blank";
    public static final String IS_FRM_VIDEO = "is_frm_video";//视频页面弹出的图片浏览

    /**
     * Starts as the requested index and then always holds the last selected page, so
     * onPageSelected knows which fragment to reset.
     */
    protected int mPreviousPos = 0;//记录当前位置
    protected ViewPager mPager;
    protected PreviewPagerAdapter mAdapter;
    private List<PreviewItemBean> mData;//数据源
    private SDDialogMenu mImageWatcherDialog;

    private ProgressBar mProgressBar;
    private TextView mTvProgress;

    private ImageView mIvBack;

    private String style = STYLE_DEFAULT;

    /**
     * True when the preview was opened over a video page; the player is then resumed right after
     * setup.
     */
    protected boolean mIsFrmVideo;

    private int currentPage = 0; //默认选中的page



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_preview);

        // Light bars are the default, which also stands when there are no extras and the style
        // branch below is never reached.
        ACGSystemBarUtils.setAppearanceLightSystemBars(getWindow(), true);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mPreviousPos = bundle.getInt(KET_IMAGE_CURRENT, 0);
            style = bundle.getString(KET_STYLE, STYLE_DEFAULT);
            // Without this extra, mIsFrmVideo keeps its default of false.
            if (bundle.containsKey(IS_FRM_VIDEO)){
                mIsFrmVideo = bundle.getBoolean(IS_FRM_VIDEO);
            }

            if (TextUtils.equals(style, STYLE_DEFAULT)) {
                ACGSystemBarUtils.setAppearanceLightSystemBars(getWindow(), true);
            }else {
                ACGSystemBarUtils.setAppearanceLightSystemBars(getWindow(), false);
            }
            // If reading the parcelable list throws, mData stays null and the path-string fallback
            // below is used.
            try {
                mData = getIntent().getParcelableArrayListExtra(KET_PREVIEW_DATA);
            }catch (Exception e){
                e.printStackTrace();
            }
            if ( null == mData || mData.isEmpty()) {
                List<String> path = getIntent().getStringArrayListExtra(KET_IMAGE_DATA);
                // With no items at all, onCreate returns before any view is wired, so the screen
                // shows only the bare layout.
                if (path == null || path.size() == 0) {
                    return;
                }

                // An out-of-range start index falls back to the first image; for example, index 5
                // with 3 paths opens page 0.
                if (mPreviousPos >= path.size()) {
                    mPreviousPos = 0;
                }
                mData = new ArrayList<>();
                for (String image : path) {
                    PreviewItemBean bean = new PreviewItemBean(image);
                    mData.add(bean);
                }
            }

            mPager = (ViewPager) findViewById(R.id.pager);
            mProgressBar = findViewById(R.id.progress);
            mTvProgress = findViewById(R.id.tv_progress);
            mIvBack = findViewById(R.id.iv_back);
            // The back arrow goes through onBackPressed so the banner player's controls are hidden
            // just as with the system back key.
            mIvBack.setOnClickListener((v) -> onBackPressed());

            mPager.addOnPageChangeListener(this);
            mAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), null, style);
            mAdapter.addAll(mData);

            mPager.setAdapter(mAdapter);
            // Called after setAdapter, because a ViewPager without an adapter ignores
            // setCurrentItem.
            mPager.setCurrentItem(mPreviousPos);



            if (mData.size() > 0) {
                if (TextUtils.equals(style, STYLE_DEFAULT)) {
                    // The alpha of 26 out of 255 gives a faint black track behind the progress
                    // layer.
                    int maskValue = 26;
                    Drawable mMaskDrawable = new ColorDrawable(Color.argb(maskValue, 0, 0, 0));

                    TrapezoidTrackDrawable trackDrawable = new TrapezoidTrackDrawable(Color.parseColor("#000000"));
                    // Clipping from the left, horizontally, makes the progress level reveal the
                    // trapezoid track from left to right.
                    ClipDrawable proDrawable = new ClipDrawable(trackDrawable,
                            Gravity.LEFT, ClipDrawable.HORIZONTAL);
                    Drawable[] drawArray = new Drawable[]{mMaskDrawable, proDrawable};
                    LayerDrawable layerDrawable = new LayerDrawable(drawArray);
                    // These ids let ProgressBar find its background and progress layers inside the
                    // LayerDrawable.
                    layerDrawable.setId(0, android.R.id.background);
                    layerDrawable.setId(1, android.R.id.progress);
                    mProgressBar.setProgressDrawable(layerDrawable);
                    // Progress is the share of pages reached; with 4 items at index 0, (0 + 1) *
                    // 100 / 4 = 25.
                    mProgressBar.setProgress((mPreviousPos + 1) * 100 / mData.size());
                    mProgressBar.setVisibility(View.VISIBLE);
                } else {
                    // Other styles show a text counter such as "1/4", a visible back arrow and a
                    // black pager background instead of the progress bar.
                    mTvProgress.setText(mPreviousPos + 1 + "/" + mData.size());
                    mTvProgress.setVisibility(View.VISIBLE);
                    mIvBack.setVisibility(View.VISIBLE);
                    mPager.setBackgroundColor(Color.BLACK);
                }
            }

            updateApplyButton();

            SDActivityManager.getInstance().onCreate(this);

            // Opened from a video page, the player is resumed if it is paused.
            if (mIsFrmVideo){
                resumeVideo();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onClick(View v) {


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after the default back handling so a banner player that is still current hides its
        // control bar.
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD instanceof BannerJzvdStd) {
            ((BannerJzvdStd) Jzvd.CURRENT_JZVD).setShowControlsVisibility(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        final PreviewPagerAdapter adapter = (PreviewPagerAdapter) mPager.getAdapter();
        // The old page is reset only when the selection actually moved to a different position.
        if (mPreviousPos != -1 && mPreviousPos != position) {
            // reset the view of the previously shown page
            Fragment previousFragment = (Fragment) adapter.instantiateItem(mPager, mPreviousPos);

            if (previousFragment instanceof PreviewItemFragment) {
                ((PreviewItemFragment) previousFragment).resetView();
            }
        }
        mPreviousPos = position;
        if (TextUtils.equals(style, STYLE_DEFAULT)) {
            // Same formula as in onCreate; with 3 items, moving to index 1 gives 2 * 100 / 3 = 66.
            mProgressBar.setProgress((mPreviousPos + 1) * 100 / mData.size());
        }else {
            mTvProgress.setText(mPreviousPos + 1 + "/" + mData.size());
        }

        // The first page resumes a paused player, and any other page pauses a playing one.
        if(position==0){
            resumeVideo();
        }else {
            pauseVideo();
        }
        currentPage = position;

    }



    /**
     * Pauses the media first and then moves the player UI into its paused state, so both stay in
     * step.
     */
    public void pauseVideo() {
        // state 5: playing
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state == 5) {
            Jzvd.CURRENT_JZVD.mediaInterface.pause();
            Jzvd.CURRENT_JZVD.onStatePause();
        }
    }

    /**
     * The reverse of pauseVideo: restarts the media, then switches the player UI to playing.
     */
    public void resumeVideo() {
        // state 6: paused
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.mediaInterface != null
                && Jzvd.CURRENT_JZVD.state == 6) {
            Jzvd.CURRENT_JZVD.mediaInterface.start();
            Jzvd.CURRENT_JZVD.onStatePlaying();
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateApplyButton() {

    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default close animation with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    /**
     * The URL captured at long press, read later by the permission callback in saveImg.
     */
    private String mSaveUrl;


    @Override
    public void onClick() { // Used to handle single click in fragment , don't delete this method.
        finish();
    }

    /**
     * Items with a video URL get no save menu; an image without a file URL shows a failure toast
     * instead.
     */
    @Override
    public void onLongClick(int position) {
        if (!TextUtils.isEmpty(mData.get(position).getVideoUrl()) )return;
        mSaveUrl = mData.get(position).getFileUrl();
        if (TextUtils.isEmpty(mSaveUrl))  {
            VTNToast.showToast( "获取图片失败");
            return;
        }


        // The menu dialog is created on the first long press and reused after that.
        if (mImageWatcherDialog ==null){
            initImageWatcherDialog();
        }
        mImageWatcherDialog.showBottom();


    }

    /**
     * Request code matched in onRequestPermissionsResult to retry saveImg once the permission is
     * granted.
     */
    public static final int SAVE_IMAGE_STORAGE = 1;

    /**
     * Checks gallery write permission, then downloads mSaveUrl as a one-item ImageList list
     * through TaskAll with a save hint; denial does nothing here.
     */
    public void saveImg() {
        PermissionCompatUtils.hasWriteGalleryPermission(this,
                new PermissionListener() {
                    @Override
                    public void granted() {
                        ImageList imageItem = new ImageList();
                        imageItem.setImg_url(mSaveUrl);
                        saveImageTask =   new TaskAll()
                                .setOnDownloadListener(null)
                                .setShowSaveHint(true)
                                .execute(new ArrayList<ImageList>(Arrays.asList(imageItem)));
                    }

                    @Override
                    public void denied() {
                    }

                });
    }

    /**
     * Held so onDestroy can cancel a download that is still running.
     */
    private AsyncTask<Object, Integer, List<File>> saveImageTask;

    private void initImageWatcherDialog() {
        mImageWatcherDialog = new SDDialogMenu(this);
        String[] items = {"保存到相册"};

        SDSimpleTextAdapter<String> adapter = new SDSimpleTextAdapter<String>(Arrays.asList(items), this);
        mImageWatcherDialog.setAdapter(adapter);
        mImageWatcherDialog.setmListener(new SDDialogMenu.SDDialogMenuListener() {
            @Override
            public void onItemClick(View v, int position, SDDialogMenu dialog) {
                // The menu has a single entry, so only position 0 starts a save.
                switch (position) {
                    case 0:
                        saveImg();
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

    }




    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, is ignored.
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 用户同意使用
            // 根据code来进行后续的操作
            switch (requestCode) {
                case SAVE_IMAGE_STORAGE:
                    saveImg();
                    break;
            }
        } else {
            // Only a storage denial is handled. When the system will no longer show a rationale
            // for write storage, a confirm dialog offers to open this app's settings page.
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // 拒绝授权（不在弹出权限窗口）
                if (!ActivityCompat
                        .shouldShowRequestPermissionRationale(
                                PreviewActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                    new SDDialogConfirm()
                            .setTextContent("您已禁止该应用使用存储权限，需要开启？\n您可到\"示例应用信息\">\"权限\"中配置权限")
                            .setTextTitle("权限提示")
                            .setTextConfirm("配置权限")
                            .setmListener(new SDDialogCustom.SDDialogCustomListener() {

                                @Override
                                public void onClickConfirm(View v,
                                                           SDDialogCustom dialog) {
                                    // A "package:" URI built from the app's package name, so the
                                    // settings screen opens on this app's own details.
                                    Uri packageURI = Uri
                                            .parse("package:"
                                                    + VtnApplicationLike
                                                    .getAppInstance()
                                                    .getPackageName());
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            packageURI);
                                    startActivity(intent);
                                }

                                @Override
                                public void onDismiss(SDDialogCustom dialog) {
                                }

                                @Override
                                public void onClickCancel(View v,
                                                          SDDialogCustom dialog) {

                                }
                            })
                            .show();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused when the page leaves the foreground unless it is already paused;
        // any exception is only logged.
        try {
            // state 6: paused
            if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.mediaInterface != null
                    && Jzvd.CURRENT_JZVD.state != 6) {
                Jzvd.CURRENT_JZVD.mediaInterface.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDActivityManager.getInstance().onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the static Weex callback so it does not outlive this page.
        sPreviewJSCallback = null;
        SDActivityManager.getInstance().onDestroy(this);
        // Cancels an unfinished save so it does not keep running after the page is gone.
        if (saveImageTask != null && !saveImageTask.isCancelled()) {
            saveImageTask.cancel(true);
            saveImageTask = null;
        }
    }
}
