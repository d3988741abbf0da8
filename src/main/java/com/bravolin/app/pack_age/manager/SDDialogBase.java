package com.bravolin.app.pack_age.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * The base of the app's own dialogs: the content view wrapped in a full-width layout with side paddings,
 * shown at the centre, the bottom or sliding in; a click closes the dialog unless told not to.
 */
public class SDDialogBase extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /** Side padding of the content, a tenth of the screen width on each side. */
    private static final float DEFAULT_PADDING_SCALE = 0.1f;
    private static final int CORNER_DP = 8;

    protected Activity mActivity;
    protected View mView;
    protected LinearLayout mLlAll;
    protected boolean mDismissAfterClick = true;
    protected SDDrawableManager mDrawableManager = new SDDrawableManager();

    /** On top of the activity in front. */
    public SDDialogBase() {
        this(ActivityUtils.getTopActivity());
    }

    public SDDialogBase(Activity activity) {
        this(activity, R.style.dialogBase);
    }

    public SDDialogBase(Context context, int theme) {
        super(context, theme);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
            setOwnerActivity(mActivity);
        }
        baseInit();
    }

    protected void baseInit() {
        mLlAll = new LinearLayout(getContext());
        mLlAll.setGravity(Gravity.CENTER);
        mLlAll.setBackgroundColor(Color.TRANSPARENT);
        // a clear window without the theme's inset background, so the screen-wide content fits it
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setOnDismissListener(this);
        setCanceledOnTouchOutside(false);
        paddingDefault();
    }

    public SDDialogBase setDismissAfterClick(boolean dismissAfterClick) {
        mDismissAfterClick = dismissAfterClick;
        return this;
    }

    /** Closes the dialog after a click, unless setDismissAfterClick(false). */
    public void dismissClick() {
        if (mDismissAfterClick) {
            dismiss();
        }
    }

    // ---- the content ----

    public SDDialogBase setDialogView(View view) {
        return setDialogView(view, null, true);
    }

    public SDDialogBase setDialogView(View view, boolean needDefaultBackground) {
        return setDialogView(view, null, needDefaultBackground);
    }

    /**
     * Puts the view in the dialog (params: its size in the wrapper, default full width and its own height),
     * on the default rounded white background when asked.
     */
    public SDDialogBase setDialogView(View view, ViewGroup.LayoutParams params, boolean needDefaultBackground) {
        mView = view;
        if (needDefaultBackground) {
            view.setBackground(getBackgroundAll());
        }
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mLlAll.removeAllViews();
        mLlAll.addView(view, new LinearLayout.LayoutParams(params.width, params.height));
        super.setContentView(mLlAll, new ViewGroup.LayoutParams(
                SDViewUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /** A picker sheet: the view edge to edge, on the default background when asked. */
    public SDDialogBase setPickerView(View view, ViewGroup.LayoutParams params, boolean needDefaultBackground) {
        paddingClear();
        return setDialogView(view, params, needDefaultBackground);
    }

    /** Puts the view set on the default rounded white background (true) or leaves it as it is. */
    public SDDialogBase setDefaultBackgroundEnable(boolean enable) {
        if (enable && mView != null) {
            mView.setBackground(getBackgroundAll());
        }
        return this;
    }

    /** An alert: the view on the default background. */
    public SDDialogBase setDialogAlter(View view, ViewGroup.LayoutParams params, boolean needDefaultBackground) {
        return setDialogView(view, params, needDefaultBackground);
    }

    /** A QR code card, as wide as the code. */
    public SDDialogBase setDialogQr(View view, ViewGroup.LayoutParams params, boolean needDefaultBackground) {
        paddingClear();
        return setDialogView(view, params, needDefaultBackground);
    }

    /** The customer-service card, on the default background. */
    public SDDialogBase setDialogKf(View view, ViewGroup.LayoutParams params) {
        return setDialogView(view, params, true);
    }

    /** A message or ad picture: the view as it is, no side paddings. */
    public SDDialogBase setDialogMsg(View view, ViewGroup.LayoutParams params, boolean needDefaultBackground) {
        paddingClear();
        return setDialogView(view, params, needDefaultBackground);
    }

    /** The version dialog. */
    public SDDialogBase setDialogVersionView(View view, ViewGroup.LayoutParams params, boolean needDefaultBackground) {
        return setDialogView(view, params, needDefaultBackground);
    }

    /** The version dialog whose background goes on the inner content view, not the whole view. */
    public SDDialogBase setDialogVersionView(View view, View content, ViewGroup.LayoutParams params,
                                            boolean needDefaultBackground) {
        if (needDefaultBackground && content != null) {
            content.setBackground(getBackgroundAll());
        }
        return setDialogView(view, params, false);
    }

    // ---- paddings, gravity, animations ----

    public SDDialogBase paddings(int padding) {
        mLlAll.setPadding(padding, padding, padding, padding);
        return this;
    }

    public SDDialogBase paddingClear() {
        return paddings(0);
    }

    private void paddingDefault() {
        int side = (int) (SDViewUtil.getScreenWidth() * DEFAULT_PADDING_SCALE);
        mLlAll.setPadding(side, 0, side, 0);
    }

    public SDDialogBase setGrativity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        return this;
    }

    public SDDialogBase setAnimations(int animationsRes) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(animationsRes);
        }
        return this;
    }

    private void fullWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    // ---- showing ----

    public void showCenter() {
        setGrativity(Gravity.CENTER);
        fullWidth();
        show();
    }

    /** At the bottom; a touch outside closes it when asked. */
    public void showBottom(boolean cancelOnTouchOutside) {
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        showBottom();
    }

    public void showBottom() {
        setGrativity(Gravity.BOTTOM);
        setAnimations(R.style.anim_bottom_bottom);
        fullWidth();
        show();
    }

    public void showTop() {
        setGrativity(Gravity.TOP);
        fullWidth();
        show();
    }

    /** At the centre, sliding in. */
    public void showSlide() {
        setGrativity(Gravity.CENTER);
        setAnimations(R.style.anim_bottom_bottom);
        fullWidth();
        show();
    }

    // ---- backgrounds ----

    private GradientDrawable rounded(float tl, float tr, float br, float bl) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.WHITE);
        d.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        return d;
    }

    public Drawable getBackgroundAll() {
        float r = SDViewUtil.dp2px(CORNER_DP);
        return rounded(r, r, r, r);
    }

    public Drawable getBackgroundBottomLeft() {
        return rounded(0, 0, 0, SDViewUtil.dp2px(CORNER_DP));
    }

    public Drawable getBackgroundBottomRight() {
        return rounded(0, 0, SDViewUtil.dp2px(CORNER_DP), 0);
    }

    public Drawable getBackgroundBottomSingle() {
        float r = SDViewUtil.dp2px(CORNER_DP);
        return rounded(0, 0, r, r);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
