/*
 * Draws an after-sale progress strip. A grey background line runs through the icon centres and a
 * coloured segment covers the finished part. Each stage gets an icon chosen by its processStatus,
 * with its name centred below. setStagesDes reads the stage list, finds the current and closed
 * positions, and sets the edge margins from the first and last label widths. The stage spacing is
 * computed there and again in onSizeChanged. onDraw's three passes share those margins and that
 * spacing. onMeasure fixes the height to icon plus padding plus one text line.
 */
package com.dalverix.aftersale.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dalverix.aftersale.R;
import com.dalverix.aftersale.bean.StageFlagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 带圆点标记退款或售后的进度
 */
public class StageFlagsView extends View {

    private Bitmap mUnBitmap;
    private Bitmap mBitmap;
    /**
     * 1-based position of the stage whose status is 2. It is set by setStagesDes or
     * setCurrentStages, and 0 means no current stage.
     */
    private int mCurrentStages;
    /**
     * 1-based position of the last status -1 stage found before the first status 2 one. When
     * positive, it wins over mCurrentStages for the completed line.
     */
    private int mFailCompleteStages;
    private Bitmap mCurrentBitmap;

    // 各阶段的数据
    private List<StageFlagBean> mStagesDes = new ArrayList<>();
    // 每个阶段的距离 (即平均的)
    private int mStageDistance;

    private Paint mPaint;
    private TextPaint mTextPaint;

    private int mTextSize;
    // 阶段的图标大小
    private int mPicSize;
    // 未完成阶段的图标大小
    private int mUnPicSize;
    // 图标与底部阶段名字的距离 [图标与文字之间的padding]
    private int mDrawablePadding;

    // 宽度
    private int mWidth;

    // 开始的第一个阶段距离左边的距离
    private int lineMarginLeft;
    // 结束的最后一个阶段距离右边的距离
    private int lineMarginRight;

    // 已完成阶段的颜色
    private int mCompleteStageColor = Color.BLACK;
    // 未完成阶段  (包括当前阶段的背景线)
    private int mUnCompleteStageColor =  Color.parseColor("#999999");

    // 已完成阶段图标
    private int mCompleteStageImgResource = R.drawable.module_aftersale_complete_icon;

    private int mCompleteStageFailImgResource = R.drawable.module_aftersale_complete_fail_icon;

    // 未完成阶段图标
    private int mUnCompleteStageImgResource = R.drawable.module_aftersale_uncomplete_icon;

    // 当前阶段图标
    private int mCurrentStageImgResource = R.drawable.module_aftersale_current_icon;

    // 分割线的宽度
    private int lineWidth;

    public StageFlagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StageFlagsView(Context context) {
        this(context, null);
    }

    public StageFlagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {

        mTextSize = sp2px(12);
        mPicSize = dp2px(18);
        mUnPicSize = dp2px(18);
        mDrawablePadding = dp2px(8);
        lineWidth = dp2px(.5f);

        // Attributes set in the layout override the defaults just computed above. Dimensions are
        // truncated to int.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StageFlagsView);
        mCompleteStageColor = a.getInt(R.styleable.StageFlagsView_complete_color, Color.BLACK);
        mUnCompleteStageColor = a.getInt(R.styleable.StageFlagsView_uncomplete_color, Color.parseColor("#999999"));
        mTextSize = (int) a.getDimension(R.styleable.StageFlagsView_text_size, mTextSize);
        mPicSize = (int) a.getDimension(R.styleable.StageFlagsView_pic_size, mPicSize);
        mUnPicSize = (int) a.getDimension(R.styleable.StageFlagsView_unpic_size, mUnPicSize);
        mDrawablePadding = (int) a.getDimension(R.styleable.StageFlagsView_drawable_padding, mDrawablePadding);
        lineWidth = (int) a.getDimension(R.styleable.StageFlagsView_line_width, lineWidth);
        a.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mTextPaint = new TextPaint(mPaint);
        mTextPaint.setTextSize(mTextSize);

        // Bitmaps are decoded once here. The complete and current icons use mPicSize, and the
        // uncomplete icon uses mUnPicSize.
        mBitmap = initBitmap(mCompleteStageImgResource, mPicSize);
        mUnBitmap = initBitmap(mUnCompleteStageImgResource, mUnPicSize);
        mCurrentBitmap = initBitmap(mCurrentStageImgResource, mPicSize);
    }

    /**
     * Only a bitmap wider than size is scaled, into a size by size square without filtering, and
     * the original is recycled. Narrower bitmaps keep their own dimensions.
     */
    private Bitmap initBitmap(int resource, int size){
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), resource);
        if (bitmap.getWidth() > size){
            Bitmap compress = Bitmap.createScaledBitmap(bitmap, size, size, false);
            bitmap.recycle();
            return compress;
        }
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Spacing is the width between the first and last stage centres divided by the number of
        // gaps. For example, width 1000, margins 40 and 40, no padding and 5 stages gives
        // (1000-80)/4 = 230.
        mWidth = w;
        // 只有一个阶段时没有间距
        mStageDistance = mStagesDes.size() == 1 ? 0
                : (w - lineMarginLeft -getPaddingLeft() - lineMarginRight - getPaddingRight()) /
                (mStagesDes.size() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the icon size plus the drawable padding plus the text height (descent
        // minus ascent) plus vertical padding, rounded by adding 0.5. The width comes straight
        // from the parent's spec.
        int height = (int) (mPicSize + mDrawablePadding + (mTextPaint.getFontMetrics().descent - mTextPaint.getFontMetrics().ascent)
                + getPaddingTop() + getPaddingBottom() + .5f);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines are drawn before icons so each icon covers the line at its centre.
        drawLine(canvas);
        drawPic(canvas);
        drawText(canvas);
    }

    /**
     * 画两条连接线，一条长的线 一条短的线
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {

        if (mStagesDes == null || mStagesDes.size() < 1){
            return;
        }
        //底部的背景线
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setColor(mUnCompleteStageColor);
        // Half the icon size puts the line through the vertical centre of the icon row.
        float halfPicSize = mPicSize >> 1;
        canvas.drawLine(lineMarginLeft + getPaddingLeft(), halfPicSize + getPaddingTop(),
                mWidth - lineMarginRight - getPaddingRight(),
                halfPicSize + getPaddingTop(), mPaint);

        //画已经完成或者当前处理的数据
        int completeStages = mFailCompleteStages > 0 ? mFailCompleteStages:mCurrentStages;
        if (completeStages > 0) {
            //某个阶段完成的线
            float stopX = lineMarginLeft + getPaddingLeft() + (completeStages - 1) * mStageDistance;
            mPaint.setColor(mCompleteStageColor);
            canvas.drawLine(lineMarginLeft + getPaddingLeft(), halfPicSize + getPaddingTop(),
                    stopX, halfPicSize + getPaddingTop(), mPaint);
        }
    }

    /**
     * 画图片
     *
     * @param canvas
     */
    private void drawPic(Canvas canvas) {
        for (int i = 0; i < mStagesDes.size(); i++) {
            StageFlagBean stageFlagBean = mStagesDes.get(i);
            // Only statuses 1, 2 and 3 draw an icon, so a -1 stage shows just its label. Each icon
            // is centred horizontally on its stage. Uncomplete and current icons are centred on
            // the icon-row middle using their width, while the complete icon sits at the top
            // padding.
            if (stageFlagBean.getProcessStatus() == 1) {
                //未完成
                float x = lineMarginLeft + getPaddingLeft() - mUnBitmap.getWidth() / 2;
                canvas.drawBitmap(mUnBitmap, x + mStageDistance * i, mPicSize/2 + getPaddingTop() - mUnBitmap.getWidth() / 2, mPaint);
            }else if (stageFlagBean.getProcessStatus() == 2){
                //当前阶段
                float x = lineMarginLeft + getPaddingLeft() - mCurrentBitmap.getWidth() / 2;
                canvas.drawBitmap(mCurrentBitmap, x + mStageDistance * i, mPicSize/2 + getPaddingTop() - mCurrentBitmap.getWidth() / 2, mPaint);
            }else if (stageFlagBean.getProcessStatus() == 3){
                //已完成
                float x = lineMarginLeft + getPaddingLeft() - mBitmap.getWidth() / 2;
                canvas.drawBitmap(mBitmap, x + mStageDistance * i, getPaddingTop(), mPaint);
            }
        }
    }

    /**
     * 画文本
     *
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        for (int i = 0; i < mStagesDes.size(); i++) {
            StageFlagBean mString = mStagesDes.get(i);
            // 圆点居中 + stageDistance * i(+ 是往右移动固定个数的圆点距离) + mPaint.measureText(mString) / 2 是为了文本居中
            // 第一个文本的开始x是 还未将左边不分padding的偏移量
            int x = (int) (lineMarginLeft + getPaddingLeft() -
                    mTextPaint.measureText(mString.getProcessName()) / 2F) + mStageDistance * i;
            // Leading plus the absolute ascent. Half of it is added below the icon and padding to
            // place the baseline.
            int offset = (int) (mTextPaint.getFontMetrics().leading + Math.abs(mTextPaint.getFontMetrics().ascent));

            // The text paint is shared across stages, so every branch sets both colour and
            // boldness. Statuses 1 and -1 are grey, status 2 is bold in the complete colour, and
            // anything else is plain in the complete colour.
            if (mString.getProcessStatus() == 1 || mString.getProcessStatus() == -1){
                //未完成或者关闭,且流程未到的显示灰色
                mTextPaint.setColor(mUnCompleteStageColor);
                mTextPaint.setFakeBoldText(false);
            } else if (mString.getProcessStatus() == 2){
                // 当前阶段
                mTextPaint.setColor(mCompleteStageColor);
                // 当前阶段字体加粗
                mTextPaint.setFakeBoldText(true);
            } else {
                mTextPaint.setColor(mCompleteStageColor);
                mTextPaint.setFakeBoldText(false);
            }
            canvas.drawText(mStagesDes.get(i).getProcessName(), x, getPaddingTop() + mPicSize + mDrawablePadding + offset / 2, mTextPaint);
        }
    }

    public void setStagesDes(List<StageFlagBean> stagesDes) {
        // A null or empty list is ignored, and the previous stages and positions stay.
        if (stagesDes == null || stagesDes.isEmpty()) return;
        // The loop stops at the first status 2 stage. Any -1 before it is recorded, and the last
        // one wins. For statuses [3,-1,2,1] this gives a closed position of 2 and a current
        // position of 3. If no stage matches, the earlier values are kept.
        for (int i = 0; i < stagesDes.size(); i++) {
            StageFlagBean stageFlagBean = stagesDes.get(i);
            if (stageFlagBean.getProcessStatus() == 2){
                //此阶段为正在进行中
                this.mCurrentStages = i + 1;
                break;
            }
            if (stageFlagBean.getProcessStatus() == -1){
                //赋值关闭状态的位置
                mFailCompleteStages = i + 1;
            }
        }

        this.mStagesDes = stagesDes;

        // Each edge margin is half of the end label's width, rounded, but never less than half the
        // icon. For a 60 px label and a 36 px icon, that is max(30,18) = 30.
        lineMarginLeft = Math.max((int) ((mTextPaint.measureText(stagesDes.get(0).getProcessName()) + 0.5f) / 2),
                mPicSize >> 1);
        lineMarginRight = Math.max((int) ((mTextPaint.measureText(stagesDes.get(stagesDes.size() - 1).getProcessName()) + 0.5f) / 2),
                mPicSize >> 1);
        // 只有一个阶段时没有间距
        mStageDistance = stagesDes.size() == 1 ? 0
                : (getMeasuredWidth() - lineMarginLeft -getPaddingLeft() - lineMarginRight - getPaddingRight()) /
                (stagesDes.size() - 1);
        // postInvalidate allows this setter to be called off the UI thread.
        postInvalidate();
    }

    public void setCompleteStageColor(int mCompleteStageColor) {
        this.mCompleteStageColor = mCompleteStageColor;
        postInvalidate();
    }

    public void setUnCompleteStageColor(int mUnCompleteStageColor) {
        this.mUnCompleteStageColor = mUnCompleteStageColor;
        postInvalidate();
    }

    /**
     * 设置当前进度
     *
     * @param completeStages
     */
    public void setCurrentStages(int completeStages) {
        // A positive fail position still takes precedence over this value in drawLine.
        this.mCurrentStages = completeStages;
        postInvalidate();
    }

    public void setFailCompleteStages(int mFailCompleteStages) {
        this.mFailCompleteStages = mFailCompleteStages;
        postInvalidate();
    }

    public void setTextSize(int textSize) {
        // Takes sp and converts to px. The layout is requested because the measured height depends
        // on the text. The edge margins only change on the next setStagesDes.
        this.mTextSize = sp2px(textSize);
        mTextPaint.setTextSize(this.mTextSize);
        requestLayout();
    }

    public void setCompleteStageImgResource(int completeStageImgResource) {
        this.mCompleteStageImgResource = completeStageImgResource;
        mBitmap = initBitmap(mCompleteStageImgResource, mPicSize);
        postInvalidate();
    }

    public void setUnCompleteStageImgResource(int unCompleteStageImgResource) {
        this.mUnCompleteStageImgResource = unCompleteStageImgResource;
        mUnBitmap = initBitmap(mUnCompleteStageImgResource, mUnPicSize);
        postInvalidate();
    }

    /**
     * 设置分割线的宽度
     * @param lineWidth
     */
    public void setLineWidth(int lineWidth) {
        // Takes dp. Only a redraw is needed because the line width does not affect the measured
        // height.
        this.lineWidth = dp2px(lineWidth);
        postInvalidate();
    }

    public void setPicSize(int picSize) {
        // Takes dp. Both full-size icons are re-decoded at the new size, and layout is requested
        // because height depends on it.
        this.mPicSize = dp2px(picSize);
        mBitmap = initBitmap(mCompleteStageImgResource, mPicSize);
        mCurrentBitmap = initBitmap(mCurrentStageImgResource, mPicSize);
        requestLayout();
    }

    public void setUnPicSize(int unPicSize) {
        this.mUnPicSize = dp2px(unPicSize);
        // Only the uncomplete icon uses this size. It does not enter onMeasure's height.
        mUnBitmap = initBitmap(mUnCompleteStageImgResource, mUnPicSize);
        requestLayout();
    }

    /**
     * Converts sp to px, falling back to system resources when there is no context, and rounds by
     * adding 0.5.
     */
    private int sp2px(int sp) {
        Context context = getContext();
        Resources r;
        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }
        float spval = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, r.getDisplayMetrics());
        return (int) (spval + 0.5f);
    }

    private int dp2px(float dp) {
        Context context = getContext();
        Resources r;
        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }
        float dpval = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return (int) (dpval + 0.5f);
    }
}
