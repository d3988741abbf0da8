/*
 * Lays out TagsBean entries as tag TextViews, either wrapping across rows or in one row closed by
 * an optional end text and a right-hand image. setTags inflates and adds one TextView per bean,
 * marked with the TYPE_TEXT_NORMAL view tag. onMeasure measures the children, rebuilds the
 * untagged image and end text in single-line mode, then places every child itself with
 * child.layout inside getSingleTotalHeight or getMultiTotalHeight. Those helpers read sizeWidth,
 * imageWidth and endTextWidth, which onMeasure and initSingleLineView write just before them.
 * Attributes are read once in the constructor, and singleLine switches modes by rebuilding the
 * tags.
 */
package com.bravolin.app.pack_age.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.TagsBean;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;

import java.util.List;

public class CustomTagsView extends ViewGroup {
    private static final String TAG = TagCloudView.class.getSimpleName();
    private ImageView imageView = null;
    /**
     * Pixel sizes cached during onMeasure: sizeWidth is the width from the measure spec, and
     * imageWidth and imageHeight are the measured size of the right-hand image. imageWidth stays 0
     * while no image has been measured, so the width checks then reserve nothing for it.
     */
    private int imageWidth, sizeWidth, imageHeight;
    private boolean mSingleLine;
    /**
     * Measured size of the end text. getSingleTotalHeight resets endTextWidth to 0 and endText to
     * null when all tags fit, so no room is reserved for it and it is not positioned.
     */
    private int endTextWidth = 0, endTextHeight = 0;
    private TextView endText = null;

    private static final int TYPE_TEXT_NORMAL = 1;

    private static final int DEFAULT_TAG_RESID = R.layout.item_tag;

    private static final int DEFAULT_VIEW_BORDER = 0;
    private static final boolean DEFAULT_CAN_TAG_CLICK = true;
    private static final boolean DEFAULT_SINGLE_LINE = false;

    private static final int DEFAULT_RIGHT_IMAGE = R.drawable.icon_right_white;
    private static final boolean DEFAULT_SHOW_RIGHT_IMAGE = true;
    private static final boolean DEFAULT_SHOW_END_TEXT = true;
    private static final String DEFAULT_END_TEXT_STRING = " … ";
    private static final int DEFAULT_ITEM_BORDER = 0;

    private static final int DEFAULT_TEXT_SIZE = 11;
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;

    private static final int DEFAULT_TEXT_BACKGROUND = R.drawable.layer_gray;
    private static final int DEFAULT_TEXT_BORDER_HORIZONTAL = 0;
    private static final int DEFAULT_TEXT_BORDER_VERTICAL = 0;

    private final LayoutInflater mInflater;

    private final int mTagResId;

    /**
     * 图片设置
     */
    private final int mRightImageResId;
    private final boolean mShowRightImage;
    private final boolean mShowEndText;

    private final float mTagSize;
    private final int mTagColor;
    private final int mBackground;
    private final int mViewBorder;

    private final int mTagBorderHor;
    private final int mTagBorderVer;

    private final int mItemBorder;

    private final String endTextString;
    private final boolean mCanTagClick;

    private List<TagsBean> tags;

    //------------------------------------------
    //Constructors
    //------------------------------------------

    public CustomTagsView(Context context) {
        this(context, null);
    }

    public CustomTagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mInflater = LayoutInflater.from(context);

        // Attributes are read by their position in the TagCloudView styleable array, so each index
        // below must match the order of that declaration.
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.TagCloudView, defStyleAttr, defStyleAttr);

        // The size is read as a plain integer and later applied in sp units, so a value of 11
        // means 11sp.
        mTagSize = a.getInteger(3, DEFAULT_TEXT_SIZE);
        mTagColor = a.getColor(1, DEFAULT_TEXT_COLOR);
        mBackground = a.getResourceId(0, DEFAULT_TEXT_BACKGROUND);
        mViewBorder = a.getDimensionPixelSize(2, DEFAULT_VIEW_BORDER);
        mTagBorderHor = a.getDimensionPixelSize(6,
                DEFAULT_TEXT_BORDER_HORIZONTAL);
        mTagBorderVer = a.getDimensionPixelSize(5,
                DEFAULT_TEXT_BORDER_VERTICAL);
        mCanTagClick = a.getBoolean(12, DEFAULT_CAN_TAG_CLICK);
        mRightImageResId = a.getResourceId(11, DEFAULT_RIGHT_IMAGE);
        mSingleLine = a.getBoolean(7, DEFAULT_SINGLE_LINE);
        mShowRightImage = a.getBoolean(9, DEFAULT_SHOW_RIGHT_IMAGE);
        mShowEndText = a.getBoolean(8, DEFAULT_SHOW_END_TEXT);
        // Null when the attribute is absent; initSingleLineView then falls back to
        // DEFAULT_END_TEXT_STRING.
        endTextString = a.getString(10);
        mTagResId = a.getResourceId(13, DEFAULT_TAG_RESID);
        // Used as the corner radius, in pixels, of each tag background that getLayerDrawable
        // builds.
        mItemBorder = a.getInteger(14, DEFAULT_ITEM_BORDER);

        a.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 点击事件禁止。
        if (!mCanTagClick && mSingleLine) {
            // Intercepting every event keeps touches from reaching the tags. This happens only in
            // single-line mode, so in multi-line mode the tags still receive touches whatever
            // mCanTagClick says.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Kept in a field because both layout helpers compare their running widths against it.
        sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int mTotalWidth = 0;
        // Both helpers replace this start value with the first child's height plus mViewBorder.
        // With no children the multi-line helper returns mTagBorderVer + mViewBorder.
        int mTotalHeight = mTagBorderVer;

        // Measures the tags with the parent's specs so their measured widths and heights are
        // ready. The image and end text get their own measureChild calls later.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // In single-line mode, this creates, measures and appends the image and the end text as
        // children after the tags, in place of those an earlier measure pass appended.
        initSingleLineView(widthMeasureSpec, heightMeasureSpec);

        if (mSingleLine) {
            mTotalHeight = getSingleTotalHeight(mTotalWidth, mTotalHeight);
        } else {
            mTotalHeight = getMultiTotalHeight(mTotalWidth, mTotalHeight);
        }

        //宽：始终取测量宽度
        //高：精确值：取设置的精确值，否则：累计的高度
        setMeasuredDimension(sizeWidth, (heightMode == MeasureSpec.EXACTLY)
                ? sizeHeight : mTotalHeight);
    }

    /**
     * Only acts in single-line mode. The views are recreated on each measure pass and appended
     * after the tags, so in child order the tags come first, then the image, then the end text.
     */
    private void initSingleLineView(int widthMeasureSpec, int heightMeasureSpec) {
        if (mSingleLine) {
            // The image and end text carry no tag: drop the ones an earlier pass added.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (getChildAt(i).getTag() == null) {
                    removeViewAt(i);
                }
            }
            if (mShowRightImage) {
                imageView = new ImageView(getContext());
                imageView.setImageResource(mRightImageResId);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Measured before addView so that imageWidth and imageHeight are known when the
                // helper reserves room for the image.
                measureChild(imageView, widthMeasureSpec, heightMeasureSpec);
                imageWidth = imageView.getMeasuredWidth();
                imageHeight = imageView.getMeasuredHeight();
                addView(imageView);
            }
            if (mShowEndText) {
                // Inflated from the same layout as the tags so it matches them. Only the default
                // layout gets the background, size and colour from the attributes; a custom layout
                // keeps its own styling.
                endText = (TextView) mInflater.inflate(mTagResId, null);
                if (mTagResId == DEFAULT_TAG_RESID) {
                    endText.setBackgroundResource(mBackground);
                    endText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTagSize);
                    endText.setTextColor(mTagColor);
                }
                // Inflating with a null root leaves the view without layout params, and
                // measureChild reads them, so WRAP_CONTENT params are set before measuring.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                endText.setLayoutParams(layoutParams);
                // Unlike the tags, the end text gets no view tag, which is how the removal loop
                // and the layout loop tell it apart.
                endText.setText((endTextString == null || endTextString.equals("")) ? DEFAULT_END_TEXT_STRING : endTextString);

                measureChild(endText, widthMeasureSpec, heightMeasureSpec);
                endTextHeight = endText.getMeasuredHeight();
                endTextWidth = endText.getMeasuredWidth();
                addView(endText);
            }
        }
    }

    /**
     * 单行模式下的高度
     *
     * @return
     */
    private int getSingleTotalHeight(int mTotalWidth, int mTotalHeight) {

        // The running width starts at the left border. Example with borders 0, sizeWidth 300,
        // imageWidth 20, endTextWidth 30 and three 100px tags: the tags total 300, which is not
        // under 280, so the end text is kept. The first two tags end at 100 and 200 and pass the
        // check (150 and 250 are below 300). The third brings the sum to 350, so its width is
        // taken off again and the loop stops at 200. The end text is then placed from 200 to 230.
        mTotalWidth += mViewBorder;
        int textTotalWidth = getTextTotalWidth();
        // If all tags fit, only endText and endTextWidth are cleared; the end text view stays a
        // child but gets no layout call.
        if (textTotalWidth < sizeWidth - imageWidth) {
            //空间足够，不需要显示结尾文字
            endText = null;
            endTextWidth = 0;
        }
        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // The first child sets the row's bottom edge. Every placed child is bottom-aligned to
            // it, spanning from that edge minus its own height up to the edge.
            if (index == 0) {
                mTotalWidth += childWidth;
                mTotalHeight = childHeight + mViewBorder;
            } else {
                // Later children add their width plus the horizontal gap before the check below,
                // so the check sees the right edge this child would have.
                mTotalWidth += childWidth + mTagBorderHor;
            }
            // Untagged children (the image and the end text) still add to the running width but
            // are not placed here; they are positioned after the loop.
            if (child.getTag() == null || StringUtils.toInt(child.getTag()) != TYPE_TEXT_NORMAL) {
                continue;
            }
            // Reserves room for the gap, both side borders, the end text and the image. A tag that
            // would reach or pass sizeWidth is not placed, and no later tag is placed in this
            // pass.
            if ((mTotalWidth + mTagBorderHor + mViewBorder + mViewBorder + endTextWidth + imageWidth) >= sizeWidth) {
                mTotalWidth -= (childWidth + mViewBorder);
                break;
            }
            child.layout(mTotalWidth - childWidth + mTagBorderVer, mTotalHeight - childHeight, mTotalWidth + mTagBorderVer, mTotalHeight);
        }
        // The end text sits right after the last placed tag, offset by mViewBorder and
        // mTagBorderVer, and is bottom-aligned with the tags.
        if (endText != null) {
            endText.layout(mTotalWidth + mViewBorder + mTagBorderVer, mTotalHeight - endTextHeight, mTotalWidth + mViewBorder
                    + mTagBorderVer + endTextWidth, mTotalHeight);
        }
        // The bottom border is added before the image is centred, so centring uses the full
        // returned height; the image sits mViewBorder in from the right edge.
        mTotalHeight += mViewBorder;
        if (imageView != null) {
            //垂直居中
            imageView.layout(sizeWidth - imageWidth - mViewBorder, (mTotalHeight - imageHeight) / 2, sizeWidth - mViewBorder, (mTotalHeight - imageHeight) / 2 + imageHeight);
        }
        return mTotalHeight;
    }

    /**
     * 多行模式下的高度
     *
     * @return 返回高度
     */
    private int getMultiTotalHeight(int mTotalWidth, int mTotalHeight) {
        // Each child adds its width plus mViewBorder to the running width. When that width plus
        // mTagBorderHor and mViewBorder passes sizeWidth, the child starts a new row: the width
        // resets to mViewBorder, and the height grows by mTagBorderVer plus this child's height.
        // Example with borders 0, sizeWidth 200 and three 80px tags: running widths 80 and 160
        // stay on row one. The third reaches 240 and wraps, so it is placed from 0 to 80 on row
        // two, and the running width becomes 80.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            mTotalWidth += childWidth + mViewBorder;

            if (i == 0) {
                // Only the first child fixes the first row's bottom; later children are
                // bottom-aligned to the current row bottom.
                mTotalHeight = childHeight + mViewBorder;
            }
            if (mTotalWidth + mTagBorderHor + mViewBorder > sizeWidth) {
                mTotalWidth = mViewBorder;
                // A new row's height comes from the child that wrapped onto it.
                mTotalHeight += mTagBorderVer + childHeight;
                child.layout(mTotalWidth + mTagBorderHor, mTotalHeight - childHeight, mTotalWidth + childWidth + mTagBorderHor,
                        mTotalHeight);
                mTotalWidth += childWidth;
            } else {
                child.layout(mTotalWidth - childWidth + mTagBorderHor, mTotalHeight - childHeight, mTotalWidth + mTagBorderHor,
                        mTotalHeight);
            }
        }
        mTotalHeight += mViewBorder;
        return mTotalHeight;
    }

    /**
     * 只是计算了tags总长度，但没有考虑窗口宽度
     *
     * @return
     */
    private int getTextTotalWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        int totalWidth = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getTag() != null && ((Integer) child.getTag()) == TYPE_TEXT_NORMAL) {
                // Each tag counts its measured width plus mViewBorder; the image and end text
                // carry no tag and are left out.
                totalWidth += child.getMeasuredWidth() + mViewBorder;
            }
        }
        // The horizontal gap is added twice for the whole row, not per tag. For example, two 50px
        // tags with mViewBorder 2 and mTagBorderHor 4 give 52 + 52 + 8 = 112.
        return totalWidth + 2 * mTagBorderHor;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 子View的布局已在onMeasure中完成
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Defers to ViewGroup's default params, which read only layout_width and layout_height
        // from XML.
        return super.generateLayoutParams(attrs);
    }

    //------------------------------------------
    //Publics
    //------------------------------------------

    public void setTags(List<TagsBean> tags) {
        // The list is kept so singleLine can rebuild the children; a null or empty list leaves the
        // view with no children.
        this.tags = tags;
        // Clears the tags and any image or end text; in single-line mode the next measure pass
        // adds the latter again.
        removeAllViews();
        if (tags != null && tags.size() > 0) {
            TextView view;
            for (int i = 0; i < tags.size(); i++) {
                view = (TextView) mInflater.inflate(mTagResId, null);
                if (mTagResId == DEFAULT_TAG_RESID) {
                    // Each tag's background is a filled rounded rectangle in the bean's colour.
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, which ends the loop there.
                    view.setBackgroundDrawable(getLayerDrawable(Color.parseColor(tags.get(i).getColour())));
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTagSize);
                    view.setTextColor(0xFFFFFFFF);
                }
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(layoutParams);
                view.setText(tags.get(i).getTitle());
                view.setGravity(Gravity.CENTER);
                // The view id is the tag's position in the list.
                view.setId(i);
                view.setTypeface(ZXApplication.getInstance().getTFRegular());
                view.setMinHeight(SDViewUtil.dp2px(16));
                view.setPadding(SDViewUtil.dp2px(6), SDViewUtil.dp2px(3), SDViewUtil.dp2px(6), SDViewUtil.dp2px(3));
                // The measure code uses this marker to treat a child as a tag rather than as the
                // image or end text.
                view.setTag(TYPE_TEXT_NORMAL);
                addView(view);
            }
        }
        // addView and removeAllViews already request a new layout, which runs the measure pass
        // that positions the tags; postInvalidate only schedules a redraw.
        postInvalidate();
    }

    /**
     * 获取分层背景Drawable对象
     *
     * @return
     */
    private Drawable getLayerDrawable(int foregroundColor) {
        // Eight radii, an x and y pair for each corner in the order RoundRectShape expects, all
        // set to mItemBorder so every corner is rounded equally. A null inset makes the shape
        // solid, not hollow.
        float[] outerR = new float[] {
                mItemBorder,
                mItemBorder,
                mItemBorder,
                mItemBorder,
                mItemBorder,
                mItemBorder,
                mItemBorder,
                mItemBorder };//外圆角矩阵
        RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
        ShapeDrawable shapeDrawableBg = new ShapeDrawable();
        shapeDrawableBg.setPadding(0, 0, 0, 0);
        shapeDrawableBg.setShape(roundRectShape);
        shapeDrawableBg.getPaint().setStyle(Paint.Style.FILL); // 设置填充效果为填充
        shapeDrawableBg.getPaint().setColor(foregroundColor); // 设置填充颜色

        Drawable[] drawables = {shapeDrawableBg};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        return layerDrawable;
    }

    /**
     * The children are rebuilt through setTags, so single-line mode's extra views are dropped and
     * recreated on the next measure pass; with no tags set, this just clears the view.
     */
    public void singleLine(boolean mSingleLine) {
        this.mSingleLine = mSingleLine;
        setTags(tags);
    }
}
