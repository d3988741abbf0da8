/*
 * Lays out tag labels in one of two ways: wrapped across as many rows as needed, or in single-line
 * mode, in one row that stops before overflowing. In single-line mode the row is followed by an
 * optional end label and an arrow image pinned to the right edge. setTags inflates one TextView
 * per TagsEntity and marks it with TYPE_TEXT_NORMAL, so measuring can tell tags apart from the end
 * label and arrow that initSingleLineView adds. Child positions are computed and applied inside
 * onMeasure by getSingleTotalHeight or getMultiTotalHeight, whose result becomes the view height.
 * Clicks report a tag's id and name to OnTagClickListener, or -1 and an empty name for the end
 * label.
 */
package com.bravolin.app.pack_age.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import com.bravolin.app.pack_age.entity.TagsEntity;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;

import java.util.List;

public class TagCloudView extends ViewGroup {

    /**
     * Tag value put on every tag TextView. Only children carrying it are positioned as tags or
     * counted in getTextTotalWidth.
     */
    private static final int TYPE_TEXT_NORMAL = 0x0001;
    private final float mTagSize;
    private final int mTagColor;
    private final int mBackground;
    private final int mViewBorder;
    private final int mTagBorderHor;
    private final int mTagBorderVer;
    private final boolean mCanTagClick;
    private final int mRightImageResId;
    private final int mTagResId;
    private final boolean mShowRightImage;
    private final boolean mShowEndText;
    private final String endTextString;
    private final LayoutInflater mInflater;
    private ImageView imageView = null;
    private int imageWidth;
    private int endTextWidth = 0;
    private int endTextHeight = 0;
    private int imageHeight;
    private TextView endText = null;
    private TextView endTextView = null;
    private List<TagsEntity> tags;
    private OnTagClickListener onTagClickListener;

    /**
     * Width from the last measure spec, which the layout helpers share as the row limit.
     */
    private int sizeWidth;


    private static final String TAG = TagCloudView.class.getSimpleName();
    private static final int DEFAULT_TAG_RESID = R.layout.item_tag;
    private static final int DEFAULT_TEXT_SIZE = 11;
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    private static final int DEFAULT_TEXT_BACKGROUND = R.drawable.layer_gray;
    private static final int DEFAULT_VIEW_BORDER = 0;
    private static final int DEFAULT_TEXT_BORDER_HORIZONTAL = 8;
    private static final int DEFAULT_TEXT_BORDER_VERTICAL = 20;
    private static final boolean DEFAULT_CAN_TAG_CLICK = true;
    private static final int DEFAULT_RIGHT_IMAGE = R.drawable.icon_right_white;
    private static final boolean DEFAULT_SINGLE_LINE = false;
    private static final boolean DEFAULT_SHOW_RIGHT_IMAGE = true;
    private static final boolean DEFAULT_SHOW_END_TEXT = true;
    private static final String DEFAULT_END_TEXT_STRING = " … ";

    public TagCloudView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        mInflater = LayoutInflater.from(context);
        // Attributes are read by position in the TagCloudView styleable array. mTagSize is read as
        // an integer and later applied in sp. endTextString may be null, in which case the default
        // end label text is used.
        final TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TagCloudView, defStyle, defStyle);
        mTagSize = attributes.getInteger(3, DEFAULT_TEXT_SIZE);
        mTagColor = attributes.getColor(1, DEFAULT_TEXT_COLOR);
        mBackground = attributes.getResourceId(0, DEFAULT_TEXT_BACKGROUND);
        mViewBorder = attributes.getDimensionPixelSize(2, DEFAULT_VIEW_BORDER);
        mTagBorderHor = attributes.getDimensionPixelSize(6, DEFAULT_TEXT_BORDER_HORIZONTAL);
        mTagBorderVer = attributes.getDimensionPixelSize(5, DEFAULT_TEXT_BORDER_VERTICAL);
        mCanTagClick = attributes.getBoolean(12, DEFAULT_CAN_TAG_CLICK);
        mRightImageResId = attributes.getResourceId(11, DEFAULT_RIGHT_IMAGE);
        mSingleLine = attributes.getBoolean(7, DEFAULT_SINGLE_LINE);
        mShowRightImage = attributes.getBoolean(9, DEFAULT_SHOW_RIGHT_IMAGE);
        mShowEndText = attributes.getBoolean(8, DEFAULT_SHOW_END_TEXT);
        endTextString = attributes.getString(10);
        mTagResId = attributes.getResourceId(13, DEFAULT_TAG_RESID);
        attributes.recycle();
    }

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * parent view intercept child view's touch event
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When tags are not clickable and the view is single-line, every touch is intercepted, so
        // the children never receive it and this group handles the events itself.
        if (mCanTagClick || !mSingleLine) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return true;
        }
    }

    /**
     * Not final, unlike the other attribute fields, because singleLine can change it after
     * construction.
     */
    private boolean mSingleLine;

    @Override
    @SuppressLint("DrawAllocation")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The measured width is always the spec size, whatever the mode; only the height is
        // derived from content.
        sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // measureChild
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // Must run after measureChildren and before the height helpers, which read imageWidth,
        // endTextWidth and the end label that this call creates.
        initSingleLineView(widthMeasureSpec, heightMeasureSpec);

        // count is the running horizontal position passed into the helpers. totalHeight keeps
        // mTagBorderVer only when there are no children; otherwise the helpers overwrite it with
        // the first child's bottom.
        int totalHeight = mTagBorderVer;
        int count = 0;

        // whether single line
        if (mSingleLine) {
            totalHeight = getSingleTotalHeight(count, totalHeight);
        } else {
            totalHeight = getMultiTotalHeight(count, totalHeight);
        }

        // An exact height spec overrides the computed height, but the children were already placed
        // using the computed positions.
        totalHeight = (heightMode == MeasureSpec.EXACTLY) ? sizeHeight : totalHeight;
        setMeasuredDimension(sizeWidth, totalHeight);
    }

    private void initSingleLineView(int widthMeasureSpec, int heightMeasureSpec) {
        // single line
        if (mSingleLine) {
            // whether show right image
            if (mShowRightImage && (imageView == null || imageView.getParent() != this)) {
                imageView = new ImageView(getContext());
                imageView.setImageResource(mRightImageResId);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                measureChild(imageView, widthMeasureSpec, heightMeasureSpec);
                imageWidth = imageView.getMeasuredWidth();
                imageHeight = imageView.getMeasuredHeight();
                addView(imageView);
            }
            // whether show end text
            if (mShowEndText) {
                // A still-attached end label is reused with its earlier measured size instead of
                // being inflated again.
                if (endTextView != null && endTextView.getParent() == this) {
                    endText = endTextView;
                    endTextHeight = endText.getMeasuredHeight();
                    endTextWidth = endText.getMeasuredWidth();
                    return;
                }
                endText = (TextView)mInflater.inflate(mTagResId, null);
                // Only the default tag layout gets the configured background, size and color; a
                // custom layout keeps its own styling.
                if (mTagResId == DEFAULT_TAG_RESID ) {
                    endText.setBackgroundResource(mBackground);
                    endText.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTagSize);
                    endText.setTextColor(mTagColor);
                }
                endText.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                if(endTextString != null && !endTextString.equals("")){
                    endText.setText(endTextString);
                } else {
                    endText.setText(DEFAULT_END_TEXT_STRING);
                }

                measureChild(endText, widthMeasureSpec, heightMeasureSpec);
                endTextHeight = endText.getMeasuredHeight();
                endTextWidth = endText.getMeasuredWidth();
                addView(endText);
                endTextView = endText;
                endText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (null != onTagClickListener) {
                            // The end label reports id -1 and an empty name, so listeners can tell
                            // it apart from a real tag.
                            onTagClickListener.onTagClick(-1, "");
                        }
                    }
                });
            }
        }
    }

    /**
     * Places tags left to right until the next one would leave no room for spacing, both borders,
     * the end label and the arrow. It then places the end label after the last fitting tag and
     * centres the arrow vertically. Example with mViewBorder 0, mTagBorderHor 8, width 300, arrow
     * 20, end label 30 and tags 60 wide: the tags occupy 8..68, 76..136 and 144..204. The fourth
     * tag gives 264 + 8 + 30 + 20 = 322 >= 300, so count returns to 204 and the end label spans
     * 212..242.
     */
    private int getSingleTotalHeight(int count, int totalHeight) {
        count += mViewBorder;
        int textTotalWidth = getTextTotalWidth();
        // If all tags together fit beside the arrow, the end label is not laid out and takes no
        // width in the fit test below.
        if(textTotalWidth < (sizeWidth - imageWidth)){
            endText = null;
            endTextWidth =0;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Row height comes from the first child, and every later child is bottom-aligned to
            // it.
            if (i == 0) {
                count += childWidth;
                totalHeight = mViewBorder + childHeight;
            } else {
                count += mTagBorderHor + childWidth;
            }

            if (null != child.getTag()
                    && StringUtils.toInt(child.getTag()) == TYPE_TEXT_NORMAL) {
                if((count + mTagBorderHor + (mViewBorder * 2)  + endTextWidth + imageWidth) >= sizeWidth) {
                    count -= mViewBorder + childWidth;
                    break;
                }
                child.layout(count - childWidth + mTagBorderHor, totalHeight - childHeight, count + mTagBorderHor, totalHeight);
            }
        }
        if(endText != null) {
            endText.layout(
                    count + mViewBorder + mTagBorderHor,
                    totalHeight - endTextHeight,
                    count + mViewBorder + mTagBorderHor + endTextWidth,
                    totalHeight);
        }

        totalHeight += mViewBorder;
        if (null != imageView) {
            imageView.layout(
                    sizeWidth - imageWidth - mViewBorder,
                    (totalHeight - imageHeight) / 2,
                    sizeWidth - mViewBorder,
                    (totalHeight - imageHeight) / 2 + imageHeight);
        }
        return totalHeight;
    }

    /**
     * Wraps when a child's right edge plus spacing and border passes the width. The wrapped child
     * starts a row whose bottom lies mTagBorderVer plus that child's height below the previous
     * row. Example with width 200, mViewBorder 10, mTagBorderHor 8, mTagBorderVer 20 and 80x30
     * tags: the first row spans 18..98 and 108..188 with bottom 40. The third tag gives 270 + 8 +
     * 10 = 288 > 200, so it moves to 18..98 with bottom 90, and the returned height is 100.
     */
    private int getMultiTotalHeight(int count, int totalHeight) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            count += (mViewBorder + childWidth);
            if (i == 0) {
                totalHeight = mViewBorder + childHeight;
            }
            if (count + mTagBorderHor + mViewBorder > sizeWidth) {
                // wrap to a new line
                count = mViewBorder;
                totalHeight += mTagBorderVer + childHeight;
                child.layout(count + mTagBorderHor, totalHeight - childHeight, count + childWidth + mTagBorderHor, totalHeight);
                count += childWidth;
            } else {
                child.layout(count - childWidth + mTagBorderHor, totalHeight - childHeight, count + mTagBorderHor, totalHeight);
            }
        }
        totalHeight += mViewBorder;
        return totalHeight;
    }

    /**
     * Sums each tag's measured width plus mViewBorder, then adds the horizontal spacing twice. The
     * arrow and end label carry no tag and are left out. Returns 0 when there are no children.
     */
    private int getTextTotalWidth(){
        if(getChildCount() == 0){
            return 0;
        }
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if(child.getTag() !=null){
                int temp = (Integer) child.getTag();
                if(temp == TYPE_TEXT_NORMAL){
                    totalWidth += child.getMeasuredWidth() + mViewBorder;
                }
            }
        }
        return totalWidth + (mTagBorderHor * 2);
    }

    /**
     * Empty because children are laid out in onMeasure; a layout pass without a fresh measure
     * keeps their previous positions.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    /**
     * set tags text
     * @param tagList tags data
     */
    public void setTags(List<TagsEntity> tagList) {
        tags = tagList;
        // Also clears the arrow and the end label, which initSingleLineView recreates on the next
        // measure.
        removeAllViews();
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size() ; i++) {
                final TextView tagView = (TextView) mInflater.inflate(mTagResId, null);
                if (mTagResId == DEFAULT_TAG_RESID) {
                    tagView.setBackgroundResource(mBackground);
                    tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTagSize);
                    tagView.setTextColor(mTagColor);
                }
                tagView.setLayoutParams(new ViewGroup.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
                tagView.setText(tags.get(i).getName());

                tagView.setGravity(Gravity.CENTER);
                tagView.setMinWidth(SDViewUtil.dp2px(40));
                // The id is the list index. The click handler uses that index to read the entity's
                // id and name from tags.
                tagView.setId(i);
                tagView.setTypeface(ZXApplication.getInstance().getTFRegular());
                tagView.setMinHeight(SDViewUtil.dp2px(20));
                // Padding is in raw pixels, not dp.
                tagView.setPadding(18,0,18,0);
                tagView.setTag(TYPE_TEXT_NORMAL);
                final int index = i;

                tagView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (tagView.getId() == v.getId() && onTagClickListener != null) {
                            onTagClickListener.onTagClick(tags.get(index).getId(), tags.get(index).getName());
                        }
                    }

                });
                // addView
                addView(tagView);
            }
        }
        postInvalidate();
    }

    /**
     * Rebuilds the children from the stored list so the next measure uses the new mode. With no
     * list set, it just clears the view.
     */
    public void singleLine(boolean singleLine) {
        this.mSingleLine = singleLine;
        setTags(tags);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        void onTagClick(int id, String name);
    }
}
