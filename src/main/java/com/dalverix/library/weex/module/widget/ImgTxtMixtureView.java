/*
 * Lays out a row of tag images at the top-left and draws text beside and below them. The text
 * wraps to the view width and is cut with '...' when it overflows the configured line count.
 * bindData clears old state, sizes the view and adds the images. Along the way it records in
 * mStart where text beside the images begins and in mMaxImgH where the images end. onDraw breaks
 * the text into rows with Paint.breakText, indenting rows that overlap the images, then stores the
 * view height and runs the optional runnable, so getRows and getContainerH are meaningful only
 * after a draw.
 */
package com.dalverix.library.weex.module.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.weex.entity.ImgTxtEntity;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 图片文本混排自定义
 */
public class ImgTxtMixtureView extends LinearLayout {

    private static final String TAG = "ImgTxtMixtureView";

    /**
     * X offset where text beside the images starts: the sum of image widths, plus the left gaps of
     * all images after the first, plus the image padding.
     */
    private int mStart;

    /*画笔*/
    private Paint mPaint;
    /*返回获取字体本身的测量*/
    private Paint.FontMetrics mFontMetrics;
    /**
     * Bottom edge of the lowest image (top + height); text rows above this are indented by mStart.
     */
    private int mMaxImgH = 0;
    private int mMaxImgTop = 0;
    private int mMaxImgLeft = 0;

    /*第一行图片文本绘制字符数*/
    private int mFirstImgTxtCount = 0;
    /*上一行纯文本绘制字符数*/
    private int mFirstTxtCount = 0;
    /*绘制行数*/
    private int mRows;
    private ImgTxtEntity mImgTxtBean;
    private Context mContext;
    /**
     * Out-parameter for breakText, which writes the measured width of the fitted characters into
     * index 0.
     */
    private float[] mCutWidth;
    private int mContainerH;
    /**
     * Run at the end of each draw that has text to lay out, so callers can read getRows and
     * getContainerH once the rows are known.
     */
    private Runnable mRunnable;

    public ImgTxtMixtureView(Context context) {
        this(context, null);
    }

    public ImgTxtMixtureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mCutWidth = new float[1];
        mFontMetrics = new Paint.FontMetrics();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setColor(Color.BLACK);
        mPaint.getFontMetrics(mFontMetrics);
        // The text is painted in onDraw, which a layout skips unless told it draws.
        setWillNotDraw(false);
    }

    public void setRunnable(Runnable runnable) {
        this.mRunnable = runnable;
    }

    private void bindImgs(List<ImgTxtEntity.TagImg> images) {
        // With no images nothing is added and mStart stays 0, so even the image padding is not
        // applied.
        if (!EmptyUtil.isNotEmpty(images)) {
            return;
        }
        LinearLayout llContainer = new LinearLayout(mContext);
        llContainer.setLayoutParams(new LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));

        for (int i = 0, imgSize = images.size(); i < imgSize; i++) {
            ImgTxtEntity.TagImg img = images.get(i);
            /*上下左右的图片挨在一起*/
            mStart += img.getWidth();
            // Worked example: widths 40 and 30, a second image left of 4 and an image padding of 6
            // give mStart 40 + 30 + 4 + 6 = 80.
            if (i > 0) {
                mStart += img.getLeft();
            }
            mMaxImgH = (int) Math.max(mMaxImgH, img.getHeight() + img.getTop());
            mMaxImgLeft = (int) Math.max(mMaxImgLeft, img.getLeft());
            mMaxImgTop = (int) Math.max(mMaxImgTop, img.getTop());

            ImageView iconImg = new ImageView(mContext);
            iconImg.setLayoutParams(new LayoutParams(
                    (int) img.getWidth(), (int) img.getHeight()));
            llContainer.addView(iconImg);
            Glide.with(mContext)
                    .load(img.getImgUrl())
                    .into(iconImg);
        }

        llContainer.setPadding(mMaxImgLeft, mMaxImgTop - 2, 0, 0);

        mStart += mImgTxtBean.getImagePadding();

        addView(llContainer);
        mImgTxtBean.setImages(images);
    }

    private void reset() {
        mStart = 0;
        mMaxImgH = 0;
        mMaxImgTop = 0;
        mMaxImgLeft = 0;
        mFirstImgTxtCount = 0;
        mFirstTxtCount = 0;
        // Removes the previous image container without requesting a layout; the setLayoutParams
        // call in bindData that follows does request one.
        removeAllViewsInLayout();
    }


    public void bindData(int width, int height, ImgTxtEntity bean) {

        if (bean == null) return;
        mImgTxtBean = bean;

        reset();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,
                (height <= 0 ? FrameLayout.LayoutParams.WRAP_CONTENT : height));
        setLayoutParams(layoutParams);
        bindImgs(bean.getImages());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mImgTxtBean == null
                || mImgTxtBean.getText() == null
                || TextUtils.isEmpty(mImgTxtBean.getText().getString())) {
            return;
        }

        ImgTxtEntity.Text.Css textCss = mImgTxtBean.getText().getCss();

        // Any failure here, including a null css or a colour string that is not a decimal integer,
        // falls back to size 28 and black together.
        try {
            mPaint.setTextSize(textCss.getFontSize());
            mPaint.setColor(Integer.parseInt(textCss.getFontColor()));
        } catch (Exception e) {
            e.printStackTrace();
            mPaint.setTextSize(28);
            mPaint.setColor(Color.BLACK);
        }
        // Metrics of the size just set: the rows' baselines and bounds below are taken from them.
        mPaint.getFontMetrics(mFontMetrics);
        String text = mImgTxtBean.getText().getString();
        float totalWidth;
        //设置起始坐标: the first baseline, so the glyph tops start at the view's top
        float y = -mFontMetrics.ascent;

        final int total = text.length();
        mRows = 0;
        // i advances by each row's fitted count; the loop ends when the text runs out or the last
        // allowed row breaks out.
        for (int i = 0; i < total; ) {
            if (mRows > 0) {
                // Line spacing goes between rows only, on top of the font spacing added after each
                // row.
                y += textCss.getLineSpace();
            }
            //开始截取字符串 主要是为了换行
            float charTop = y + mFontMetrics.ascent;
            float charBottom = y + mFontMetrics.descent;
            int count;
            float count3W = mPaint.measureText("中");
            // A row counts as beside the images when its glyph top plus 2 dp, or its bottom minus
            // 2 dp, is less than mMaxImgH; at density 2, dipToPx(2) is 4 px.
            if ((charTop + dipToPx(2) < mMaxImgH)
                    || (charBottom - dipToPx(2) < mMaxImgH)) {
                /*第一行文字与第一行图片在同一平行位置*/
                /*并且要留一字的距离*/
                totalWidth = getWidth() - mStart
                        - mPaint.getStrokeWidth()
                        - count3W;

                // This is the last allowed row, from the second row on. When the rest of the text
                // does not fit, the last three fitted characters become '...' before drawing.
                if (mRows > 0 && mRows + 1 == textCss.getLines()) {
                    count = mPaint.breakText(text, i, total, true,
                            totalWidth, mCutWidth);
                    /*最后一行显示不下剩余文字时，再减字符显示...*/
                    if (i + count < total) {
                        text = text.substring(0, i + count - 3) + "...";
                    }

                    canvas.drawText(text, i, i + count, mStart, y, mPaint);
                    mRows++;
                    break;
                }
                count = mPaint.breakText(text, i, total, true,
                        totalWidth, mCutWidth);
                // Only the first image row sets mFirstImgTxtCount.
                if (mRows == 0) {
                    mFirstImgTxtCount = count;
                }
                canvas.drawText(text, i, i + count, mStart, y, mPaint);
            } else {
                /*由于英文基本的字母都比中文窄，而中文显示满了，英文一般可以多显示些，
                * 最后一行，视觉保证中文显示完整，多显示英文字符*/
                totalWidth = getWidth() - mPaint.measureText("中");

                if (mRows > 0 && mRows + 1 == textCss.getLines()) {
                    /*如果显示不下 末尾显示...*/
                    int cou = mPaint.breakText(text, i, total, true,
                            totalWidth, mCutWidth);

                    if (i + cou < total) {
                        text = text.substring(0, i + cou - 3) + "...";
                    }

                    canvas.drawText(text, i, i + cou,
                            0, y, mPaint);
                    mRows++;
                    break;
                }

                count = mPaint.breakText(text, i, total, true,
                        totalWidth, mCutWidth);
                /*记录本行纯文本字符数*/
                mFirstTxtCount = count;
                canvas.drawText(text, i, i + count, 0, y, mPaint);
            }

            mRows++;
            i += count;
            // getFontSpacing is the recommended line height for the current size, so the next
            // baseline sits one line down.
            y += mPaint.getFontSpacing();
        }

        mContainerH = getHeight();
        if (mRunnable != null) {
            mRunnable.run();
        }
    }


    /**
     * 获取绘制的行数
     */
    public int getRows() {
        // Capped by the configured line count. This reads mImgTxtBean, so call it only after
        // bindData.
        return Math.min(mRows, mImgTxtBean.getText().getCss().getLines());
    }

    public int getContainerH() {
        return mContainerH;
    }

    /**
     * Rounds to nearest using the system display density, not the view's context: 2 dp at density
     * 2.75 is (int)(5.5 + 0.5) = 6.
     */
    public static int dipToPx(float dip) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * The reverse conversion rounds the same way: 45 px at density 3 gives (int)(15 + 0.5) = 15.
     */
    public static int pxToDip(float px) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * Works like dipToPx but uses scaledDensity, so the user's font scale is included.
     */
    public static int sp2px(float sp) {
        final float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static int px2sp(float pxValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
