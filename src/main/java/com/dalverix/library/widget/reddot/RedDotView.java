/*
 * Badge view that shows either a bare dot or a number. The constructor inflates its layout into
 * itself. init then finds the child views, reads the onlyRedDot attribute and sizes the frame for
 * dot or number mode. setTvNumber later fills in the text and switches the frame to number mode.
 */
package com.dalverix.library.widget.reddot;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalverix.library.widget.R;

/**
 * 自定义红点，可只显示红点或显示数字
 *
 */
public class RedDotView extends FrameLayout {
    private TextView mTv_number;
    private FrameLayout mFrameLayout;
    private boolean mOnlyRedDot;

    public RedDotView(Context context) {
        this(context, null);
    }

    public RedDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.module_widget_reddot_layout, this);
        // Must follow inflate, since init looks up the children that inflate adds.
        init(context, attrs);
    }

    private void initTypeArray(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.module_widgets_RedDotView);
        // Defaults to true, so a view declared without the attribute starts as a dot. The value
        // must be read before recycle returns the array.
        mOnlyRedDot = typedArray.getBoolean(R.styleable.module_widgets_RedDotView_module_widgets_onlyRedDot, true);
        typedArray.recycle();
    }

    private void init(Context context, AttributeSet attrs) {
        mFrameLayout = findViewById(R.id.frameLayout);
        mTv_number = findViewById(R.id.tv_number);
        initTypeArray(context, attrs);
        //动态设置frameLayout的宽
        ViewGroup.LayoutParams layoutParams = mFrameLayout.getLayoutParams();
        // Dot mode is a 7dp square with the number hidden. Number mode lets the width wrap the
        // text and sets the height to 14dp. Both branches change the params object taken from the
        // frame.
        if (mOnlyRedDot) {
            mTv_number.setVisibility(View.GONE);
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.module_widgets_dp_7);
            layoutParams.height= getResources().getDimensionPixelSize(R.dimen.module_widgets_dp_7);
            mFrameLayout.setLayoutParams(layoutParams);
        } else {
            mTv_number.setVisibility(View.VISIBLE);
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.module_widgets_dp_14);
        }
    }

    /**
     * 设置消息数量
     *
     * @param text 消息数量
     */
    public void setTvNumber(String text) {
        // Shows the number and switches to number sizing even when onlyRedDot was set, so a dot
        // becomes a numbered badge after this call.
        if (mTv_number != null) {
            mTv_number.setText(text);
            mTv_number.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mFrameLayout.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.module_widgets_dp_14);
        }
    }
}
