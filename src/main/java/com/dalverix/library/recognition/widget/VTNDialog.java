/*
 * Shows a dialog whose title, message and up to four bottom buttons are collected by the nested
 * Builder into a Params object, which the dialog keeps and reads when it sets up its views and
 * when buttons are clicked. initViews fills either the stock title and scrollable text or, when a
 * subclass returns a layout from getInflateContentView, a custom body inflated from a ViewStub. It
 * then inflates a horizontal or vertical button row from a second stub and binds each button whose
 * text is non-empty. Each bound button gets a click wrapper that may dismiss the dialog and then
 * calls the caller's DialogInterface listener with a button code. show() refuses to display the
 * stock layout when it would have neither title nor content.
 */
package com.dalverix.library.recognition.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.dalverix.library.framework.dialog.base.BaseDialog;
import com.dalverix.library.recognition.R;

/**
 * 自定义view的Dialog
 */
@Deprecated
public class VTNDialog extends BaseDialog {

    /**
     * The title, scroll and content views are looked up only in the stock-layout branch of
     * initViews, so they stay null when getInflateContentView returns a custom layout.
     */
    protected View mScrollContent;
    protected TextView   mTvContent;
    protected TextView   mTvTitle;
    /**
     * Stub for the bottom button row; inflateBottomView fills it at most once.
     */
    protected ViewStub   mViewStub;
    /**
     * This is the same Params instance the Builder holds, not a copy, and autoCancel is read from
     * it again on every click.
     */
    protected Params     params;

    protected View mInflateContentView;//通过ViewStub加载的内容view
    protected View mInflateBottomView;

    /**
     * Protected, so instances come from Builder.create or a subclass; the style and root layout
     * are fixed here, and that layout must hold every id initViews looks up.
     */
    protected VTNDialog(Params params) {
        super(params.context, R.style.lib_recognition_widget_dialog_style);
        this.params = params;
        setContentView(R.layout.lib_widget_dialog_content);
    }

    @Override
    protected void initViews() {
        // -1 is what the base getInflateContentView returns, meaning no custom body, so the stock
        // title and scrollable text are used.
        if (getInflateContentView() == -1) {
            this.mTvTitle = findViewById(R.ViewIds.tv_title);
            this.mScrollContent = findViewById(R.ViewIds.scroll_content);
            this.mTvContent = findViewById(R.ViewIds.tv_content);
            // Lets link spans in the content text respond to taps.
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            setTitle(params.title);
            setContent(params.content);
        } else {
            // A subclass body replaces the stock one: the custom_content container is hidden and
            // the subclass layout is inflated in place of stub_content, with the result kept in
            // mInflateContentView.
            findViewById(R.ViewIds.custom_content).setVisibility(View.GONE);
            ViewStub viewStub = findViewById(R.ViewIds.stub_content);
            viewStub.setLayoutResource(getInflateContentView());
            mInflateContentView = viewStub.inflate();
        }

        this.mViewStub = findViewById(R.ViewIds.stub_bottom);
        // Any orientation value other than LinearLayout.HORIZONTAL, including an unexpected one,
        // selects the vertical row, and only the vertical row shows the neutral and weak buttons.
        if (params.orientation == LinearLayout.HORIZONTAL) { //横向排列
            mInflateBottomView = inflateBottomView(getHorizontalLayout());
            bindHorizontalView(mInflateBottomView);
        } else {
            mInflateBottomView = inflateBottomView(getVerticalLayout());
            bindVerticalView(mInflateBottomView);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    protected int getHorizontalLayout() {
        return R.layout.lib_widget_dialog_bottom_horizontal;
    }

    protected int getVerticalLayout() {
        return R.layout.lib_widget_dialog_bottom_vertical;
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public void setContent(CharSequence content) {
        // Null or empty content returns early and leaves the scroll area with the visibility the
        // layout declares; only non-empty text makes it visible.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        this.mScrollContent.setVisibility(View.VISIBLE);
        this.mTvContent.setText(content);
    }

    protected View inflateBottomView(@LayoutRes int layoutResId) {
        // A ViewStub can be inflated only once, so a row that is already inflated is returned as
        // is and layoutResId is ignored.
        if (mInflateBottomView != null) return mInflateBottomView;

        mViewStub.setLayoutResource(layoutResId);
        return mViewStub.inflate();
    }

    /**
     * 水平绑定bottom view
     *
     * @param bindView
     */
    protected void bindHorizontalView(View bindView) {
        // The horizontal row binds only the positive and negative buttons, so neutral and weak
        // texts have no effect here. The layout must contain btn_positive, btn_negative and
        // space_btn, because the lookups are used without null checks.
        TextView btnLeft = bindView.findViewById(R.ViewIds.btn_positive);
        TextView btnRight = bindView.findViewById(R.ViewIds.btn_negative);
        Space spaceBtn = bindView.findViewById(R.ViewIds.space_btn);

        // The spacer is hidden whenever either button is missing, so it only separates two visible
        // buttons. For example, with only negative text set, the positive button and the spacer
        // are gone and the negative button shows alone.
        if (TextUtils.isEmpty(params.positiveText)) {
            btnLeft.setVisibility(View.GONE);
            spaceBtn.setVisibility(View.GONE);
        } else {
            btnLeft.setText(params.positiveText);
            btnLeft.setOnClickListener(getAutoCancelClickListener(params.positiveListener, DialogInterface.BUTTON_POSITIVE));
        }
        if (TextUtils.isEmpty(params.negativeText)) {
            btnRight.setVisibility(View.GONE);
            spaceBtn.setVisibility(View.GONE);
        } else {
            btnRight.setText(params.negativeText);
            btnRight.setOnClickListener(getAutoCancelClickListener(params.negativeListener, DialogInterface.BUTTON_NEGATIVE));
        }
    }

    /**
     * 垂直绑定bottom view
     *
     * @param bindView
     */
    protected void bindVerticalView(View bindView) {
        TextView btnLeft = bindView.findViewById(R.ViewIds.btn_positive);
        TextView btnRight = bindView.findViewById(R.ViewIds.btn_negative);
        TextView btnNeutral = bindView.findViewById(R.ViewIds.btn_neutral);
        TextView tvWeak = bindView.findViewById(R.ViewIds.tv_weak);

        // Unlike the horizontal binder, this one sets each view's visibility explicitly in both
        // branches, so the result does not depend on the layout's defaults.
        if (TextUtils.isEmpty(params.positiveText)) {
            btnLeft.setVisibility(View.GONE);
        } else {
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setText(params.positiveText);
            btnLeft.setOnClickListener(getAutoCancelClickListener(params.positiveListener, DialogInterface.BUTTON_POSITIVE));
        }
        if (TextUtils.isEmpty(params.negativeText)) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(params.negativeText);
            btnRight.setOnClickListener(getAutoCancelClickListener(params.negativeListener, DialogInterface.BUTTON_NEGATIVE));
        }

        if (TextUtils.isEmpty(params.neutralText)) {
            btnNeutral.setVisibility(View.GONE);
        } else {
            btnNeutral.setVisibility(View.VISIBLE);
            btnNeutral.setText(params.neutralText);
            btnNeutral.setOnClickListener(getAutoCancelClickListener(params.neutralListener, DialogInterface.BUTTON_NEUTRAL));
        }

        if (TextUtils.isEmpty(params.weakText)) {
            tvWeak.setVisibility(View.GONE);
        } else {
            tvWeak.setVisibility(View.VISIBLE);
            tvWeak.setText(params.weakText);
            // The weak button reports a code one below BUTTON_NEUTRAL (-3), that is -4, so a
            // shared listener can tell it apart from the three standard buttons.
            tvWeak.setOnClickListener(getAutoCancelClickListener(params.weakListener, DialogInterface.BUTTON_NEUTRAL - 1));
        }
    }

    /**
     * 根据参数配置处理dialog按钮点击时是否消失Dialog
     *
     * @param listener
     * @return
     */
    private View.OnClickListener getAutoCancelClickListener(final DialogInterface.OnClickListener listener,
                                                            final int whichButton) {
        // A separate wrapper is built for each button so it carries its own listener and button
        // code. With a null listener, a click still dismisses the dialog when autoCancel is on.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs before the caller's listener, so with autoCancel on, the dialog
                // closes first without reporting a cancellation. The listener still receives this
                // dialog as its DialogInterface.
                if (params.autoCancel) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick(VTNDialog.this, whichButton);
                }
            }
        };
    }

    @Override
    public void show() {
        // When the stock body is used and both title and content are empty, the dialog is not
        // displayed; a subclass with its own content view always reaches super.show().
        if (getInflateContentView() == -1 && TextUtils.isEmpty(params.title) && TextUtils.isEmpty(params.content)) {
            return;
        }
        super.show();
    }

    protected int getInflateContentView() {
        // Subclasses return a layout resource here to replace the stock body; -1 keeps the stock
        // body.
        return -1;
    }

    //----------------------------------- builder -------------------------------------

    public static class Builder {
        /**
         * Every dialog this Builder creates is handed this same instance, so later setter calls
         * also change the Params of dialogs already created.
         */
        protected final Params P;

        public Builder(@NonNull Context context) {
            P = new Params(context);
        }

        public Builder setTitle(CharSequence title) {
            P.title = title;
            return this;
        }

        public Builder setTitle(@StringRes int titleId) {
            // The resource is resolved immediately with the builder's context, so the text is
            // fixed at the time of this call.
            P.title = P.context.getText(titleId);
            return this;
        }

        public Builder setContent(CharSequence content) {
            P.content = content;
            return this;
        }

        public Builder setContent(@StringRes int contentId) {
            P.content = P.context.getText(contentId);
            return this;
        }

        /**
         * Codes other than positive, negative and neutral are ignored, and the weak button has its
         * own setters. This method returns void, so unlike the other setters it cannot be chained.
         */
        public void setButton(int whichButton, CharSequence text,
                              OnClickListener listener) {
            switch (whichButton) {
                case DialogInterface.BUTTON_POSITIVE:
                    P.positiveText = text;
                    P.positiveListener = listener;
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    P.negativeText = text;
                    P.negativeListener = listener;
                    break;

                case DialogInterface.BUTTON_NEUTRAL:
                    P.neutralText = text;
                    P.neutralListener = listener;
                    break;
            }
        }

        public Builder setPositiveButton(CharSequence text, final OnClickListener listener) {
            setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, final OnClickListener listener) {
            setButton(BUTTON_POSITIVE, P.context.getText(textId), listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, final OnClickListener listener) {
            setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(@StringRes int textId,
                                         final OnClickListener listener) {
            setButton(BUTTON_NEGATIVE, P.context.getText(textId), listener);
            return this;
        }

        public Builder setNeutralButton(CharSequence text, final OnClickListener listener) {
            setButton(BUTTON_NEUTRAL, text, listener);
            return this;
        }

        public Builder setNeutralButton(@StringRes int textId,
                                        final OnClickListener listener) {
            setButton(BUTTON_NEUTRAL, P.context.getText(textId), listener);
            return this;
        }

        public Builder setWeakButton(CharSequence informedText, final OnClickListener informedListener) {
            // The text and listener are stored directly because setButton has no case for the weak
            // button.
            P.weakText = informedText;
            P.weakListener = informedListener;
            return this;
        }

        public Builder setWeakButton(@StringRes int textId,
                                     final OnClickListener listener) {
            P.weakText = P.context.getText(textId);
            P.weakListener = listener;
            return this;
        }

        /**
         * Sets the callback that will be called if the dialog is canceled.
         * <p>
         * <p>
         * Even in a cancelable dialog, the dialog may be dismissed for reasons
         * other than being canceled or one of the supplied choices being selected.
         * If you are interested in listening for all cases where the dialog is
         * dismissed and not just when it is canceled, then see {@link #setOnDismissListener}.
         * </p><p>This method will only be invoked when the Dialog is canceled.
         * Calling {@link android.app.Dialog#cancel()} will invoke this callback, but dismissing
         * a Dialog will not. Using {@link android.app.Dialog#setCanceledOnTouchOutside(boolean)}
         * with a value of {@code true} or a button which triggers a dismiss may
         * also invoke this callback.</p>
         *
         * @param onCancelListener the cancel listener
         * @see #setOnDismissListener(DialogInterface.OnDismissListener)
         */
        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            P.onCancelListener = onCancelListener;
            return this;
        }

        /**
         * Sets the callback that will be called when the dialog is dismissed for any reason.
         *
         * @param onDismissListener the dismiss listener
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            P.onDismissListener = onDismissListener;
            return this;
        }

        /**
         * Sets whether the dialog will be cancelable.
         *
         * @param cancelable whether the dialog will be cancelable
         */
        public Builder setCancelable(boolean cancelable) {
            P.cancelable = cancelable;
            return this;
        }

        /**
         * 是否自动取消dialog
         *
         * @param autoCancel
         * @return
         */
        public Builder setAutoCancel(boolean autoCancel) {
            P.autoCancel = autoCancel;
            return this;
        }

        /**
         * 设置bottom view水平or垂直
         *
         * @param orientation LinearLayout.HORIZONTAL或LinearLayout.VERTICAL
         */
        public Builder setOrientation(int orientation) {
            P.orientation = orientation;
            return this;
        }

        public VTNDialog create() {
            // One cancelable flag controls both back-key cancellation and cancellation by touching
            // outside. It defaults to false in Params, so unless setCancelable(true) is called,
            // the dialog can be neither cancelled nor closed by an outside tap.
            VTNDialog dialog = new VTNDialog(P);
            //设置点击外面，dialog的取消
            dialog.setCanceledOnTouchOutside(P.cancelable);
            dialog.setCancelable(P.cancelable);
            dialog.setOnCancelListener(P.onCancelListener);
            dialog.setOnDismissListener(P.onDismissListener);

            return dialog;
        }

        public VTNDialog show() {
            // The dialog is returned even when its show() declined to display it.
            final VTNDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }

    /**
     * The parameters for a common alert dialog.
     */
    protected static class Params {
        public CharSequence title;
        public CharSequence content;

        public CharSequence positiveText;
        public CharSequence negativeText;
        public CharSequence neutralText;
        public CharSequence weakText;

        public OnClickListener positiveListener;
        public OnClickListener negativeListener;
        public OnClickListener neutralListener;
        public OnClickListener weakListener;

        public Context       context;
        public boolean       cancelable;
        public int           orientation  = LinearLayout.HORIZONTAL; //外部控制决定是纵向还是横向排列对话框底部按钮
        /**
         * Defaults to true, so every button click closes the dialog unless this is turned off.
         */
        public boolean       autoCancel   = true; //点击是否自动关闭
        public OnCancelListener onCancelListener;
        public OnDismissListener onDismissListener;

        /**
         * Only the context is required; all other fields stay null or at their defaults until the
         * Builder sets them.
         */
        public Params(Context context) {
            this.context = context;
        }
    }

}
