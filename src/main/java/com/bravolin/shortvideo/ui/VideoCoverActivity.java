/*
 * Lets the user pick a cover frame for a video. A horizontal strip shows mCount evenly spaced
 * thumbnails from the editor, and a draggable thumb slides over that strip. Dragging turns the
 * thumb's position into a fraction of the strip's travel, and onScrollStateChange maps that
 * fraction to a time within the video's duration. getBitmap then samples that frame off the UI
 * thread and shows it in both the large preview and the thumb. The last sampled time is kept in
 * mSelStartTime, and tapping finish hands it to CoverUtil to write a cover file, whose path goes
 * back to the caller as the "coverPath" result.
 */
package com.bravolin.shortvideo.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.shortvideo.R;
import com.bravolin.shortvideo.adapter.SelCoverAdapter;
import com.bravolin.shortvideo.view.ThumbnailImageView;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.txcvideo.UGCKit;
import com.dalverix.txcvideo.module.effect.VideoEditerSDK;
import com.dalverix.txcvideo.utils.CoverUtil;
import com.dalverix.txcvideo.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频 截取封面
 */
public class VideoCoverActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "VideoCoverActivity 111111 ";

    /**
     * Read once from mOutputPath in initView; its duration turns the drag fraction into a sample
     * time.
     */
    private TXVideoEditConstants.TXVideoInfo mInfo;
    private TXVideoEditer mTxVideoEditer;
    /**
     * Path of the video passed in under "video_path"; used for metadata, thumbnails, frame samples
     * and the saved cover.
     */
    private String mOutputPath;
    private Bitmap bitmap;
    private RequestOptions mOptions;
    private SelCoverAdapter mSelCoverAdapter;
    /**
     * Thumbnails gathered as the editor delivers them; the whole list is handed to the adapter
     * after each new one.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();

    private ImageView mImageview; //顶部封面
    private RecyclerView mRecyclerview; //封面布局
    private ThumbnailImageView mThumb_imageview; //选择封面

    private View mView_background; //封面列表的背景

    private long mTime;
    /**
     * Number of 50dp thumbnails that fit across the screen less 20dp on each side; also the child
     * count at which the layout listener detaches.
     */
    private int mCount;
    /**
     * downPointX is the touch x at ACTION_DOWN; left is the thumb's position as a fraction, 0 at
     * the strip's left edge up to 1 at its right.
     */
    private float downPointX, left;
    /**
     * Time last passed to getBitmap; both the background sample and saveThumbnailImage read this
     * field.
     */
    private long mSelStartTime = 0L;//选择封面的时间
    /**
     * Set on the first drag so later layout passes stop snapping the thumb back to the strip's
     * left edge.
     */
    private boolean mThumbMoved = false;
    private static final int ANIMATION_TIME = 500;      //动画的时间
    /**
     * 动画
     */
    private ObjectAnimator objectAnimator1, objectAnimator2;
    /**
     * Shown while thumbnails load and again while the cover file is written.
     */
    private LoadingPopupView loadingPopupView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this runs first.
        initWindowParam();
        setTheme(R.style.module_video_editerActivityTheme);
        ACGSystemBarUtils.setSystemBarTransparent(this);
        setContentView(R.layout.module_video_activity_video_cover);
        loadingPopupView = new XPopup.Builder(this).hasShadowBg(false).asLoading();
        mOutputPath = getIntent().getStringExtra("video_path");
        // Rounded 8px corners for the thumb image; getBitmap adds a 100x100 override and center
        // crop to these options.
        mOptions = RequestOptions.bitmapTransform(new RoundedCorners(8));
        initView();
        VideoEditerSDK.getInstance().initSDK();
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

    private void initView() {
        int screenWidth = Utils.getScreenWidth(this);
        mInfo = TXVideoInfoReader.getInstance(this).getVideoFileInfo(mOutputPath);
        // Without readable metadata the method returns before the strip, thumb and click listeners
        // are set up, so the screen does not respond.
        if (EmptyUtil.isEmpty(mInfo))
            return;
        mTime = mInfo.duration;
        // Example: if dp2px gives 60 for 20dp and 150 for 50dp, a 1080px screen yields (1080 -
        // 120) / 150 = 6, the remainder dropped by integer division.
        mCount = (screenWidth - Utils.dp2px(this, 20) * 2) / Utils.dp2px(this, 50);
        mRecyclerview = findViewById(R.id.cut_recycler_view);
        mView_background = findViewById(R.id.view_background);
        mThumb_imageview = findViewById(R.id.thumb_imageview);
        mSelCoverAdapter = new SelCoverAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.setAdapter(mSelCoverAdapter);
        ImageView iv_back = findViewById(R.id.iv_back);
        TextView tv_finish = findViewById(R.id.tv_finish);
        iv_back.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        mImageview = findViewById(R.id.imageview);
        // Also sets mSelStartTime to 0, so finishing without a drag saves the first frame.
        getBitmap(0);//选择封面显示活动一打开的展示
        mThumb_imageview.setOnTouchEventListener(new ThumbnailImageView.OnTouchEventListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                move(event);
            }
        });
        mTxVideoEditer = new TXVideoEditer(this);
        mTxVideoEditer.setVideoPath(mOutputPath);
        // The popup stays up until the first thumbnail arrives.
        loadingPopupView.show();
        TXVideoEditer.TXThumbnailListener txThumbnailListener = new TXVideoEditer.TXThumbnailListener() {
            @Override
            public void onThumbnail(int index, long timeMs, Bitmap bitmap) {
                // The list is appended on the listener's callback thread, then the whole list is
                // passed to the adapter on the UI thread after each thumbnail.
                bitmapList.add(bitmap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSelCoverAdapter.addBitmapList(bitmapList);
                        // Only index 0 dismisses the popup, so the wait ends as soon as the first
                        // thumbnail is in.
                        if (index == 0 && loadingPopupView != null && loadingPopupView.isShow()) {
                            loadingPopupView.dismiss();
                        }
                    }
                });

            }
        };
        // Requests mCount square thumbnails of 50dp, the same cell width used to compute mCount.
        mTxVideoEditer.getThumbnail(mCount, Utils.dp2px(this, 50), Utils.dp2px(this, 50), true, txThumbnailListener);
        mRecyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Detaches only once the strip shows all mCount children; until then every layout
                // pass re-aligns the thumb and resizes the background.
                if (mRecyclerview.getChildCount() == mCount) {
                    mRecyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int left = mRecyclerview.getLeft();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mThumb_imageview.getLayoutParams();
                // Keeps the draggable cover lined up with the strip's left edge until it is dragged.
                if (!mThumbMoved) {
                    layoutParams.leftMargin = left;
                    mThumb_imageview.setLayoutParams(layoutParams);
                }
                // 设置背景色的宽度
                FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) mView_background.getLayoutParams();
                bgLayoutParams.width = mRecyclerview.getWidth();
                mView_background.setLayoutParams(bgLayoutParams);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EmptyUtil.isNotEmpty(mTxVideoEditer))
            mTxVideoEditer.release();
        // Only the animators from the latest scalexAnimation call are held, so only that pair is
        // cancelled.
        if (null != objectAnimator1 && null != objectAnimator2) {
            objectAnimator1.cancel();
            objectAnimator2.cancel();
        }
    }

    /**
     * DOWN enlarges the thumb; MOVE shifts it, clamps it inside the strip and samples a frame at
     * most every 300ms; UP shrinks it back and always samples the final position.
     */
    private void move(MotionEvent event) {
        /**
         * 选择封面右边界
         */
        int rightMax = mRecyclerview.getRight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPointX = event.getX();
                scalexAnimation(1f, 1.18f);
                break;
            case MotionEvent.ACTION_MOVE:
                float lastMoveX = event.getX();
                // getX is relative to the thumb, so the offset from the DOWN point inside it is
                // how far the thumb lags behind the finger.
                float distance = lastMoveX - downPointX;
                // This local left shadows the field, which is written through this.left below.
                int left = mThumb_imageview.getLeft() + Math.round(distance);
                int right = mThumb_imageview.getRight() + Math.round(distance);
                // Clamping keeps the whole thumb inside the strip: with the strip spanning 60..960
                // and a 150px thumb, left stays within 60..810.
                if (left < mRecyclerview.getLeft()) {
                    left = mRecyclerview.getLeft();
                    right = left + mThumb_imageview.getWidth();
                }
                if (right > rightMax) {
                    left = rightMax - mThumb_imageview.getWidth();
                    right = rightMax;
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mThumb_imageview.getLayoutParams();
                layoutParams.setMargins(left, 0, right, 0);
                mThumbMoved = true;
                mThumb_imageview.setLayoutParams(layoutParams);
                // At the left edge the position is 0. Otherwise it is the cover's offset from the
                // strip's left edge over the distance it can travel (strip width minus cover width).
                if (left == mRecyclerview.getLeft()) {
                    this.left = 0;
                } else {
                    // Example: strip left 60, width 900, thumb 150 and left 435 give (435 - 60) /
                    // 750 = 0.5.
                    this.left = (left - mRecyclerview.getLeft()) * 1f / (mRecyclerview.getWidth() - mThumb_imageview.getWidth());
                }
                // Throttling to one sample per 300ms keeps a fast drag from queuing a background
                // frame read for every MOVE event.
                if (System.currentTimeMillis() - pastTime > 300) {//滑动的时候不断的改变时间
                    pastTime = System.currentTimeMillis();
                    onScrollStateChange(this.left);
                }
                break;
            case MotionEvent.ACTION_UP:
                downPointX = 0;
                scalexAnimation(1.18f, 1f);
                // UP samples without the throttle so the final position is shown even when the
                // last MOVE fell inside the 300ms window.
                onScrollStateChange(this.left);
                break;
        }
    }

    /**
     * Time of the last throttled sample; starting at 0 lets the first MOVE sample at once.
     */
    private long pastTime = 0L;
    private long pastTime2 = 0L;

    /**
     * 选择封面状态
     *
     * @param left
     */
    private void onScrollStateChange(float left) {
        // Caps the fraction at 1 so the time cannot pass the duration; move clamps left to the
        // strip, so the fraction is not below 0.
        if (left > 1) {
            left = 1;
        }
        // Example: a fraction of 0.5 on a duration of 15000 gives a time of 7500.
        long time = Math.round(left * mInfo.duration);
        getBitmap(time);
    }

    /**
     * 动画
     *
     * @param one
     * @param two
     */
    private void scalexAnimation(float one, float two) {
        // New animators are made on each call and kept in the fields so onDestroy can cancel the
        // latest pair.
        objectAnimator1 = ObjectAnimator.ofFloat(mThumb_imageview, "scaleX", one, two);
        objectAnimator2 = ObjectAnimator.ofFloat(mThumb_imageview, "scaleY", one, two);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        animatorSet.setDuration(ANIMATION_TIME);
        animatorSet.start();
    }

    /**
     * 计算图片的位置
     *
     * @param index
     */
    private void setImageViewMargin(int index) {
        int position;
        // Index 0 maps to position 0 and any other index to the one before it, so indexes 0 and 1
        // both load the first bitmap.
        if (index == 0) {
            position = 0;
        } else {
            position = index - 1;
        }
        Glide.with(this).asBitmap().load(mSelCoverAdapter.getBitmapList().get(position)).apply(mOptions).thumbnail(0.5f).dontAnimate().placeholder(mThumb_imageview.getDrawable()).into(mThumb_imageview);
    }

    /**
     * 获取bitmap
     */
    private void getBitmap(long mSelStartTime) {
        Log.i(TAG, "时间： " + mSelStartTime);
        /**
         * 改变毫秒数即可 得到想要的图片
         */
        this.mSelStartTime = mSelStartTime;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Frame extraction runs on AsyncTask's default executor, off the UI thread; the
                // result goes into the shared bitmap field and is shown from the UI thread.
                bitmap = TXVideoInfoReader.getInstance(UGCKit.getAppContext()).getSampleImage(VideoCoverActivity.this.mSelStartTime, mOutputPath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The current drawable serves as placeholder, so the old frame stays
                            // visible until the new one loads instead of going blank.
                            Glide.with(VideoCoverActivity.this).asBitmap().load(bitmap).thumbnail(0.5f).dontAnimate().placeholder(mImageview.getDrawable()).into(mImageview);
                            // The thumb copy is scaled to 100x100, center cropped and given the
                            // rounded corners.
                            Glide.with(VideoCoverActivity.this).asBitmap().load(bitmap).apply(mOptions.override(100, 100).centerCrop()).thumbnail(0.5f).dontAnimate().placeholder(mThumb_imageview.getDrawable()).into(mThumb_imageview);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

    }

    /**
     * 生成封面
     */
    public void saveThumbnailImage() {
        //生成缩略图操作
        if (loadingPopupView == null) {
            loadingPopupView = new XPopup.Builder(this).hasShadowBg(false).asLoading();
        }
        loadingPopupView.show();
        // The cover is cut at mSelStartTime, the time of the last frame requested, not recomputed
        // from the thumb's position.
        CoverUtil.getInstance().setInputPath(mOutputPath);
        CoverUtil.getInstance().createThumbFile(mSelStartTime, new CoverUtil.ICoverListener() {
            @Override
            public void onCoverPath(String path) {
                if (VideoCoverActivity.this.loadingPopupView != null && VideoCoverActivity.this.loadingPopupView.isShow()) {
                    VideoCoverActivity.this.loadingPopupView.dismiss();
                }
                // The caller receives the written file's path under "coverPath" with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("coverPath", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            onBackPressed();

        } else if (i == R.id.tv_finish) {
            saveThumbnailImage();
        }
    }
}
