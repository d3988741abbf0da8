/*
 * Builds a configurable title bar from an inflated layout: a back area on the left, a tappable
 * middle title, right-side texts and up to three right images. Clicks on these parts are routed
 * through onClick to one SDTitleSimpleListener. The left and middle parts report through their own
 * callbacks, and every right-side part reports through onCLickRight_SDTitleSimple with an index
 * that tells them apart. Setters return this so calls can be chained, and the color and height
 * defaults come from the shared library config when the bar is built.
 */
package com.bravolin.app.pack_age.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.library.SDLibrary;
import com.bravolin.app.pack_age.library.SDLibraryConfig;
import com.bravolin.app.pack_age.utils.SDDrawable;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;

/**
 * 标题栏
 *
 */
public class SDTitleSimple extends LinearLayout implements View.OnClickListener {
    private SDTitleSimpleListener mListener;

    /**
     * Initialized before the constructor body calls init, so setDefaultConfig and
     * getBackgroundItem can read it.
     */
    private final SDLibraryConfig mConfig = SDLibrary.getInstance().getmConfig();
    public View mView;
    private RelativeLayout rl_finish, rl_right;
    private TextView mindTitle;
    private ImageView left_image, right_image_right, right_image_cart, right_image_search;
    private TextView right_text, statusBar, text_right, title_text_right;
    private View title_line;


    /**
     * Does nothing when findViewById found no bar view.
     */
    public SDTitleSimple setStatusVisibility(int visibility) {
        if (statusBar != null) {
            statusBar.setVisibility(visibility);
        }
        return this;
    }

    public void setmListener(SDTitleSimpleListener listener) {
        this.mListener = listener;
    }


    public SDTitleSimple(Context context) {
        this(context, null);
    }

    public SDTitleSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        // Inflated without a parent and then added, so the layout params passed to addView decide
        // its size.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.abm_title_simple, null);
        addView(mView, SDViewUtil.getLayoutParamsLinearLayoutMM());
        // Lookups run on this bar after addView; before that the inflated views are not yet
        // children and findViewById would return null.
        title_line = findViewById(R.id.title_line);
        rl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        right_text = (TextView) findViewById(R.id.right_text);
        statusBar = (TextView) findViewById(R.id.bar);
        mindTitle = (TextView) findViewById(R.id.tv_title);
        title_text_right = (TextView) findViewById(R.id.title_text_right);
        left_image = (ImageView) findViewById(R.id.left_image);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        right_image_right = (ImageView) findViewById(R.id.right_image_right);
        text_right = (TextView) findViewById(R.id.text_right);
        // Only these six views are wired to onClick; the cart and search images get their own
        // listeners when rightImage creates them.
        rl_finish.setOnClickListener(this);
        right_text.setOnClickListener(this);
        mindTitle.setOnClickListener(this);
        title_text_right.setOnClickListener(this);
        text_right.setOnClickListener(this);
        right_image_right.setOnClickListener(this);

        // Runs last because it sets mView's height, which needs mView to exist.
        setDefaultConfig();
    }


    @Override
    public void onClick(View v) {
        // Taps on rl_finish or right_text both arrive as the left callback with rl_finish as the
        // argument. The right text views report index 0 and right_image_right reports index 1,
        // while the cart and search images report 2 and 3.
        if (v == rl_finish || v == right_text) {
            clickLeft(v);
        } else if (v == mindTitle) {
            clickMiddle(v);
        } else if (v == title_text_right || v == text_right) {
            clickRight(v, 0);
        } else if (v == right_image_right) {
            clickSearch(v, 1);
        }
    }

    /**
     * Shares the right callback with clickRight; only the index separates image taps from text
     * taps.
     */
    private void clickSearch(View v, int i) {
        if (mListener != null) {
            mListener.onCLickRight_SDTitleSimple(v, i);
        }
    }


    private void setDefaultConfig() {

        setBackgroundColor(mConfig.getmTitleColor());
        setHeightTitle(mConfig.getmTitleHeight());
    }

    public SDTitleSimple setHideLine() {
        title_line.setVisibility(View.GONE);
        return this;
    }

    public SDTitleSimple setHideRight(boolean isVisable) {
        // true hides both rl_finish and right_text, and false shows them again.
        if (isVisable) {

            SDViewUtil.hide(rl_finish);
            SDViewUtil.hide(right_text);
        } else {

            SDViewUtil.show(rl_finish);
            SDViewUtil.show(right_text);
        }
        return this;
    }

    public SDTitleSimple setHeightTitle(int height) {
        SDViewUtil.setViewHeight(mView, height);
        return this;
    }

    public SDTitleSimple setRight(boolean isVisiable) {
        if (isVisiable) {
            SDViewUtil.show(title_text_right);
        } else {
            SDViewUtil.hide(title_text_right);
        }
        return this;
    }

    public SDTitleSimple setTextTitleRight(String text) {
        if (!StringUtils.isEmpty(text)) {
            SDViewUtil.show(title_text_right);
            SDViewBinder.setTextView(title_text_right, text);
        } else {
            SDViewUtil.hide(title_text_right);
        }
        return this;
    }

    /**
     * Replaces this class as the click listener of title_text_right, so its taps no longer reach
     * mListener with index 0.
     */
    public SDTitleSimple setRightListener(SingleClickListener listener) {
        title_text_right.setOnClickListener(listener);
        return this;
    }

    public String getTextTitleRight() {
        String strRight = title_text_right.getText().toString();
        if (!StringUtils.isEmpty(strRight)) {
            return strRight;
        }
        // An empty label gives an empty string.
        return "";
    }

    public SDTitleSimple setTitleBackgroundResource(int resId) {
        SDViewUtil.setBackgroundColorResId(mView, resId);
        return this;
    }

    /**
     * Builds a state-list drawable that pairs the configured title color with the configured
     * pressed title color.
     */
    private Drawable getBackgroundItem() {
        SDDrawable drawableNormal = new SDDrawable();
        drawableNormal.color(mConfig.getmTitleColor());

        SDDrawable drawablePressed = new SDDrawable();
        drawablePressed.color(mConfig.getmTitleColorPressed());

        Drawable stateListDrawable = SDDrawable
                .getStateListDrawable(drawableNormal, null, null,
                        drawablePressed);
        return stateListDrawable;
    }

    private void clickLeft(View v) {
        if (mListener != null) {
            mListener.onCLickLeft_SDTitleSimple(rl_finish);
        }
    }

    private void clickMiddle(View v) {

        if (mListener != null) {
            mListener.onCLickMiddle_SDTitleSimple(mindTitle);
        }
    }

    private void clickRight(View v, int i) {
        if (mListener != null) {
            mListener.onCLickRight_SDTitleSimple(v, i);
        }
    }

    public interface SDTitleSimpleListener {
        void onCLickLeft_SDTitleSimple(RelativeLayout v);

        void onCLickMiddle_SDTitleSimple(TextView v);

        void onCLickRight_SDTitleSimple(View v, int i);
    }


    public SDTitleSimple setCenterTextTop(String str) {
        // A null or empty string leaves the current title unchanged.
        if (!StringUtils.isEmpty(str)) {
            SDViewBinder.setTextView(mindTitle, str);
        }
        return this;
    }

    /**
     * Writes to the same mindTitle view as setCenterTextTop, so whichever is called later wins.
     */
    public SDTitleSimple setCenterTextBot(String str) {
        if (!StringUtils.isEmpty(str)) {
            SDViewBinder.setTextView(mindTitle, str);
        }
        return this;
    }


    public SDTitleSimple setLeftImageLeft(int LeftImage) {
        left_image.setImageResource(LeftImage);
        return this;
    }

    public SDTitleSimple setScaleTypeLeft(ImageView.ScaleType srcCenterInside) {
        left_image.setScaleType(srcCenterInside);
        return this;
    }

    public SDTitleSimple setRightImageRight(int rightImage) {
        // A resource id of 0 hides only the image; rl_right stays as it was.
        if (rightImage != 0) {
            SDViewUtil.show(rl_right);
            SDViewUtil.show(right_image_right);
            right_image_right.setImageResource(rightImage);
        } else {
            SDViewUtil.hide(right_image_right);
        }

        return this;
    }

    /** An image at the right end of the bar; a tap reports index 2 to the listener. */
    public SDTitleSimple setRightImageCart(int image) {
        // rightImage hands back the same view on later calls, so the field keeps the view created
        // first.
        right_image_cart = rightImage(right_image_cart, image, 2);
        return this;
    }

    /** An image left of the cart image; a tap reports index 3 to the listener. */
    public SDTitleSimple setSearchImage(int image) {
        right_image_search = rightImage(right_image_search, image, 3);
        return this;
    }

    private ImageView rightImage(ImageView view, int image, final int index) {
        // The image view is created once and then reused; later calls only swap its drawable.
        if (view == null) {
            view = new ImageView(getContext());
            // A generated id lets the search image position itself with START_OF relative to the
            // cart image.
            view.setId(View.generateViewId());
            int size = SDViewUtil.dp2px(24);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            // Placement is fixed at creation. If setSearchImage runs before setRightImageCart, the
            // search image sits at the parent's end, and the cart image created later also aligns
            // to the end and overlaps it.
            if (index == 3 && right_image_cart != null) {
                lp.addRule(RelativeLayout.START_OF, right_image_cart.getId());
            } else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_END);
            }
            lp.setMarginEnd(SDViewUtil.dp2px(12));
            rl_right.addView(view, lp);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final index is captured so each image reports its own number.
                    clickSearch(v, index);
                }
            });
        }
        // rl_right is shown on every call, even when only the drawable changes.
        SDViewUtil.show(rl_right);
        view.setImageResource(image);
        return view;
    }

    public SDTitleSimple setLeftTextRight(String leftText) {

        // Empty text hides text_right instead of showing a blank label.
        if (!StringUtils.isEmpty(leftText)) {
            SDViewUtil.show(text_right);
            SDViewBinder.setTextView(text_right, leftText);
        } else {
            SDViewUtil.hide(text_right);
        }

        return this;

    }

    public SDTitleSimple serLeftImageVisiable(int visiable) {
        rl_finish.setVisibility(visiable);
        return this;
    }

    public SDTitleSimple setTextTag(int i) {
        // Stores 0 under the tag key i, and skips this when the view was not found.
        if (title_text_right != null)
            title_text_right.setTag(i, 0);
        return this;
    }
}
