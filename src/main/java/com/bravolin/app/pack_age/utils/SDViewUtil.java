package com.bravolin.app.pack_age.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravolin.app.pack_age.app.ZXApplication;

/**
 * View helpers: show/hide, sizes, margins and paddings, backgrounds, inflating, the soft keyboard and the
 * screen size (from the application's display metrics).
 */
public class SDViewUtil {

    private static Context context() {
        return ZXApplication.getInstance();
    }

    public static boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void show(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static int dp2px(float dp) {
        return (int) (dp * context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = context().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = context().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static View inflate(int resource, ViewGroup root) {
        return LayoutInflater.from(context()).inflate(resource, root);
    }

    public static View inflate(int resource, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context()).inflate(resource, root, attachToRoot);
    }

    public static void setTextViewColorResId(TextView view, int resId) {
        if (view != null) {
            view.setTextColor(context().getResources().getColor(resId));
        }
    }

    public static void setBackgroundColorResId(View view, int resId) {
        if (view != null) {
            view.setBackgroundColor(context().getResources().getColor(resId));
        }
    }

    public static void setBackgroundResource(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    public static int getViewHeight(View view) {
        if (view == null) {
            return 0;
        }
        int height = view.getHeight();
        if (height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }
        return height;
    }

    public static void setViewWH(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    public static void setViewWidth(View view, int width) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        view.setLayoutParams(params);
    }

    public static void setViewHeight(View view, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /** Lets the view take the height of its content again (WRAP_CONTENT). */
    public static void resetViewHeight(View view) {
        setViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void setViewMarginTop(View view, int top) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            params.topMargin = top;
            view.setLayoutParams(params);
        }
    }

    public static void setViewMarginLeft(View view, int left) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params != null) {
            params.leftMargin = left;
            view.setLayoutParams(params);
        }
    }

    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return null;
        }
        return (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    }

    public static void setViewPadding(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left, top, right, bottom);
        }
    }

    public static void setViewPaddingBottom(View view, int bottom) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        }
    }

    public static void setViewPaddingRight(View view, int right) {
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), right, view.getPaddingBottom());
        }
    }

    public static LinearLayout.LayoutParams getLayoutParamsLinearLayoutWW() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams getLayoutParamsLinearLayoutMM() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Shows the pop-up above the anchor, offset up by dp. */
    public static void showPopTop(PopupWindow pop, View anchor, int dp) {
        if (pop == null || anchor == null) {
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        pop.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - dp2px(dp));
    }

    public static void hideInputMethod(View view) {
        hideInputMethod(view, view == null ? null : view.getContext());
    }

    /**
     * Fills the layout with one small red-framed label per tag of the text (tags split at commas); with
     * no tags the layout is hidden.
     */
    public static void setTag(LinearLayout layout, String tags) {
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        if (tags == null || tags.trim().isEmpty()) {
            hide(layout);
            return;
        }
        show(layout);
        for (String tag : tags.split("[,，]")) {
            if (tag.trim().isEmpty()) {
                continue;
            }
            TextView label = new TextView(layout.getContext());
            label.setText(tag.trim());
            label.setTextSize(10);
            label.setTextColor(android.graphics.Color.parseColor("#FF3B30"));
            android.graphics.drawable.GradientDrawable frame = new android.graphics.drawable.GradientDrawable();
            frame.setStroke(Math.max(1, dp2px(0.5f)), android.graphics.Color.parseColor("#FF3B30"));
            frame.setCornerRadius(dp2px(2));
            label.setBackground(frame);
            label.setPadding(dp2px(3), 0, dp2px(3), 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = dp2px(4);
            layout.addView(label, lp);
        }
    }

    public static void hideInputMethod(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the view and opens the keyboard after delay ms. */
    public static void showInputMethod(final View view, final Context context, long delay) {
        if (view == null || context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, delay);
    }
}
