/*
 * Supplies a pull-to-refresh header for the SmartRefresh layout library: it inflates a layout
 * holding an image and a text, and Glide loads an animated GIF into the image, keeping the decoded
 * GifDrawable once it is ready. The refresh layout then drives the header through its callbacks:
 * state changes and the start animator call handleAnim to toggle the GIF, and onFinish stops or
 * restarts it and returns how long to wait. Every callback that touches the text sets the same
 * string. Until Glide delivers the drawable, the animation calls do nothing.
 */
package com.bravolin.app.pack_age.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class AbmRefreshHeader extends LinearLayout implements RefreshHeader {

    private static final String TAG = "AbmRefreshHeader";

    private Context mContext;
    private ImageView mAnimImg;
    private TextView mHeaderText;
    /**
     * Set only by Glide's onResourceReady; it stays null while the load is pending or if it fails,
     * which is why every use checks for null first.
     */
    private GifDrawable mGifDrawable;

    /**
     * Milliseconds returned from onFinish to the refresh layout, and also the delay before a
     * running GIF is stopped after a successful refresh.
     */
    protected int mFinishDuration = 500;

    public AbmRefreshHeader(Context context) {
        this(context, null);
    }

    public AbmRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbmRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Runs from the constructor so the child views exist before any callback arrives; inflating
     * with this as root attaches the layout's children directly to this LinearLayout.
     */
    private void init() {
        View.inflate(mContext, R.layout.content_refresh_header, this );
        mAnimImg = findViewById(R.id.img_anim);
        mHeaderText = findViewById(R.id.txt_header);
        Glide.with(mContext)
                .asGif()
                .load(R.drawable.lib_widget_icon_loading)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false in both callbacks lets Glide still put the result or
                        // error on the ImageView itself; the listener only records the drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        mGifDrawable = resource;
                        return false;
                    }
                })
                .into(mAnimImg);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when no
     * such resource exists, so the result falls back to 0 pixels.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Grows the layout height and top padding by the status bar height so the content keeps its
     * size below the bar; e.g. a 120 px view with a 72 px bar becomes 192 px with 72 px more top
     * padding. Layout params must already be set, and each call adds the height again.
     */
    public static void setHeightAndPadding(Context context, View view) {
        view.getLayoutParams().height = view.getLayoutParams().height + getStatusBarHeight(context);
        view.setPadding(view.getPaddingLeft(),
                view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(),
                view.getPaddingBottom());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        // handleAnim toggles, so a GIF that is already running here, for example from a state
        // change, gets stopped rather than started.
        handleAnim(true);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {

        mHeaderText.setText("正在刷新");
        // On success a running GIF is stopped after mFinishDuration, matching the wait returned to
        // the layout; on failure a stopped GIF is started so the header keeps animating.
        if (mGifDrawable != null) {
            if (success) {
                if (mGifDrawable.isRunning()) {
                    postDelayed(() -> mGifDrawable.stop(), mFinishDuration);
                }
            } else {
                if (!mGifDrawable.isRunning()) {
                    mGifDrawable.start();
                }
            }

        }
        return mFinishDuration;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        mHeaderText.setText("正在刷新");
        // Only None and PullDownToRefresh reach handleAnim; Refreshing changes just the text, and
        // other states leave only the text set above.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("正在刷新");
                handleAnim(true);
                break;
            case Refreshing:
                mHeaderText.setText("正在刷新");
                break;
        }
    }

    /**
     * A running GIF is stopped whatever the flag; work only decides whether a stopped GIF is
     * started, so with work true each call flips the state.
     */
    private void handleAnim(boolean work) {

        if (mGifDrawable == null) {
            return;
        }
        if (!mGifDrawable.isRunning()) {
            if (work) {
                mGifDrawable.start();
            }
        } else {
            mGifDrawable.stop();
        }
    }
}
