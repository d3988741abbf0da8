/*
 * Supplies a toast look that inflates either a text-only layout or an icon-plus-text layout and
 * colors it for a light or dark background. Placement (gravity, offsets, margins) is taken from an
 * optional wrapped style. createView builds a new view on each call from the three fields set in
 * the constructor; the getters only read the wrapped style.
 */
package com.elbevik.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.library.toast.config.IToastStyle;
import com.blankj.utilcode.util.ViewUtils;
import com.elbevik.widget.R;

/**
 * @description: 自定义toast样式
 */
public class VTNToastStyle implements IToastStyle<View> {

    /**
     * Besides choosing the layout, any value other than -1 also decides which icon fills iv_state.
     */
    private final int type;

    /**
     * May be null; every placement getter then returns a fixed default instead of delegating.
     */
    private final IToastStyle<?> mStyle;

    private final boolean isWhite;

    /**
     * @param type 显示为图标+文字的Toast样式
     *             -1--正常toast
     *              1--成功toast
     *              其他--警告toast
     * @param isWhite 控制toast的背景与文字颜色
     */
    public VTNToastStyle(IToastStyle<?> style, int type, int textColor, boolean isWhite) {
        this.mStyle = style;
        this.type = type;
        this.isWhite = isWhite;
    }

    @Override
    public View createView(Context context) {
        // iv_state is looked up only when type is not -1, so the text-only layout is queried for
        // tv_toast alone.
        View view = ViewUtils.layoutId2View(type == -1 ? R.layout.lib_widget_toast_vtn : R.layout.lib_widget_toast_vtn_state);
        TextView textView = view.findViewById(R.id.tv_toast);
        // The two branches mirror each other: white mode uses black text with the *_blank icons,
        // the other mode white text with the *_white icons.
        if (isWhite) {
            textView.setTextColor(Color.parseColor("#000000"));
            view.setBackgroundResource(R.drawable.lib_widget_toast_vtn_white);
            if (type != -1) {
                ImageView imageView = view.findViewById(R.id.iv_state);
                int drawableRes;
                if (type == 1) {
                    drawableRes = R.drawable.lib_widget_toast_success_blank;
                } else {
                    drawableRes = R.drawable.lib_widget_toast_warn_blank;
                }
                imageView.setImageResource(drawableRes);
                // With an icon present, the text width is limited to 7 ems, so longer messages
                // wrap beside the icon.
                textView.setMaxEms(7);
            }
        } else {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            view.setBackgroundResource(R.drawable.lib_widget_toast_vtn_blank);
            if (type != -1) {
                ImageView imageView = view.findViewById(R.id.iv_state);
                int drawableRes;
                if (type == 1) {
                    drawableRes = R.drawable.lib_widget_toast_success_white;
                } else {
                    drawableRes = R.drawable.lib_widget_toast_warn_white;
                }
                imageView.setImageResource(drawableRes);
                textView.setMaxEms(7);
            }
        }
        return view;
    }

    @Override
    public int getGravity() {
        // With no wrapped style the toast is centered, and the getters below return 0 for both
        // offsets and both margins.
        return mStyle == null ? Gravity.CENTER : mStyle.getGravity();
    }

    @Override
    public int getXOffset() {
        return mStyle == null ? 0 : mStyle.getXOffset();
    }

    @Override
    public int getYOffset() {
        return mStyle == null ? 0 : mStyle.getYOffset();
    }

    @Override
    public float getHorizontalMargin() {
        return mStyle == null ? 0 : mStyle.getHorizontalMargin();
    }

    @Override
    public float getVerticalMargin() {
        return mStyle == null ? 0 : mStyle.getVerticalMargin();
    }

}
