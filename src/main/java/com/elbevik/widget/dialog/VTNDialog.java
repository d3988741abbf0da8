/*
 * Configurable alert dialog with a title, scrollable content and a button panel built from a
 * Params object. A Builder fills Params, and create passes it to the constructor, which sets the
 * content layout. initViews then fills the default title and content, or inflates the layout a
 * subclass returns from getInflateContentView. Finally it inflates the bottom stub with a
 * horizontal or vertical button panel chosen by params.orientation. Subclasses change behaviour by
 * overriding the layout getters and the bind methods.
 */
package com.elbevik.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.framework.dialog.base.BaseDialog;
import com.elbevik.widget.R;

public class VTNDialog extends BaseDialog {

    /**
     * The bottom ViewStub that inflateBottomView fills with the button panel.
     */
    protected ViewStub mViewStub;

    protected TextView mTvTitle;

    protected View mScrollContent;

    protected TextView mTvContent;

    /**
     * Root of the subclass layout inflated into stub_content; it stays null when the default title
     * and content are used.
     */
    protected View mInflateContentView;

    /**
     * Button panel from the bottom stub. Once it is set, inflateBottomView returns it instead of
     * inflating again.
     */
    protected View mInflateBottomView;

    /**
     * The same Params object the Builder holds, not a copy. Builder changes made after create are
     * seen by the dialog wherever it reads params later, such as at click time.
     */
    protected Params params;

    protected VTNDialog(Params P) {
        // The dialog style is fixed here; callers cannot pick a theme.
        super(P.context, R.style.lib_widget_dialog_style);
        params = P;
        setContentView(R.layout.lib_widget_dialog_content);
    }

    @Override
    protected void initViews() {
        // -1 is the value meaning no custom content layout; subclasses return a layout id to
        // replace the title and content area.
        if (getInflateContentView() == -1) {
            mTvTitle = findViewById(R.id.tv_title);
            mScrollContent = findViewById(R.id.scroll_content);
            mTvContent = findViewById(R.id.tv_content);
            // LinkMovementMethod lets link spans in the content text respond to taps.
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            //设置文本
            setTitle(params.title);
            setContent(params.content);
        } else {
            // Hides the built-in content area so only the inflated custom layout is shown.
            findViewById(R.id.custom_content).setVisibility(View.GONE);
            ViewStub mViewStub_top = findViewById(R.id.stub_content);
            mViewStub_top.setLayoutResource(getInflateContentView());
            // A ViewStub replaces itself when inflated, so it can only be inflated once.
            mInflateContentView = mViewStub_top.inflate();
        }
        mViewStub = findViewById(R.id.stub_bottom);
        // Only HORIZONTAL takes the first branch; any other value, VERTICAL or not, uses the
        // vertical panel and its four buttons.
        if (params.orientation == LinearLayout.HORIZONTAL) {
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
        // The title is centred only when ACGAppProduct.current().isOverseas() is true and there is
        // no content; in every other case it is left-aligned.
        mTvTitle.setGravity(ACGAppProduct.current().isOverseas() && TextUtils.isEmpty(params.content) ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT);
    }

    /**
     * Overridable layout id for the two-button panel.
     */
    protected int getHorizontalLayout() {
        return R.layout.lib_widget_dialog_bottom_horizontal;
    }

    /**
     * Overridable layout id for the panel with positive, negative, neutral and weak buttons.
     */
    protected int getVerticalLayout() {
        return R.layout.lib_widget_dialog_bottom_vertical;
    }

    public void setContent(CharSequence content) {
        // Empty or null content returns early and leaves mScrollContent and the text unchanged.
        if (TextUtils.isEmpty(content)) return;
        mScrollContent.setVisibility(View.VISIBLE);
        mTvContent.setText(content);
    }

    /**
     * Guards against inflating the stub twice, which a ViewStub does not allow. After the first
     * call the existing panel is returned and layoutId is ignored.
     */
    protected View inflateBottomView(int layoutId) {
        if (mInflateBottomView == null) {
            mViewStub.setLayoutResource(layoutId);
            return mViewStub.inflate();
        }
        return mInflateBottomView;
    }

    /**
     * Dismiss runs before the caller's listener, so with autoCancel on the listener sees an already
     * closed dialog and no cancellation is reported. rid is passed through as the which argument.
     */
    private View.OnClickListener getAutoCancelClickListener(final DialogInterface.OnClickListener listener, final int rid){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoCancel is read when the button is clicked, not when it is bound, so changes
                // to params made later still take effect.
                if (params.autoCancel){
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick(VTNDialog.this, rid);
                }
            }
        };
    }

    /**
     * Shows up to two buttons; neutral and weak text are ignored in this layout. The spacer is
     * hidden if either button is missing. Example: with only positive text, the negative button
     * and the spacer are both GONE, leaving one button.
     */
    protected void bindHorizontalView(View buttonPanel) {
        TextView btn_positive =  buttonPanel.findViewById(R.id.btn_positive);
        TextView btn_negative =  buttonPanel.findViewById(R.id.btn_negative);
        Space space_btn = buttonPanel.findViewById(R.id.space_btn);
        if (TextUtils.isEmpty(params.positiveText)){
            btn_positive.setVisibility(View.GONE);
            space_btn.setVisibility(View.GONE);
        }else {
            btn_positive.setText(params.positiveText);
            btn_positive.setOnClickListener(getAutoCancelClickListener(params.positiveListener,
                    BUTTON_POSITIVE));
        }
        if (TextUtils.isEmpty(params.negativeText)){
            btn_negative.setVisibility(View.GONE);
            space_btn.setVisibility(View.GONE);
        }else {
            btn_negative.setText(params.negativeText);
            btn_negative.setOnClickListener(getAutoCancelClickListener(params.negativeListener,
                    BUTTON_NEGATIVE));
        }
    }

    /**
     * Each of the four views is shown only when its text is non-empty. Visibility is set in both
     * directions so a second bind reflects the current params.
     */
    protected void bindVerticalView(View buttonPanel) {
        TextView btn_positive  = buttonPanel.findViewById(R.id.btn_positive);
        TextView btn_negative  = buttonPanel.findViewById(R.id.btn_negative);
        TextView btn_neutral   = buttonPanel.findViewById(R.id.btn_neutral);
        TextView tv_weak       = buttonPanel.findViewById(R.id.tv_weak);
        if (TextUtils.isEmpty(params.positiveText)) {
            btn_positive.setVisibility(View.GONE);
        } else {
            btn_positive.setVisibility(View.VISIBLE);
            btn_positive.setText(params.positiveText);
            btn_positive.setOnClickListener(getAutoCancelClickListener(params.positiveListener,
                    BUTTON_POSITIVE));
        }

        if (TextUtils.isEmpty(params.negativeText)) {
            btn_negative.setVisibility(View.GONE);
        } else {
            btn_negative.setVisibility(View.VISIBLE);
            btn_negative.setText(params.negativeText);
            btn_negative.setOnClickListener(getAutoCancelClickListener(params.negativeListener,
                    BUTTON_NEGATIVE));
        }

        if (TextUtils.isEmpty(params.neutralText)) {
            btn_neutral.setVisibility(View.GONE);
        } else {
            btn_neutral.setVisibility(View.VISIBLE);
            btn_neutral.setText(params.neutralText);
            btn_neutral.setOnClickListener(getAutoCancelClickListener(params.neutralListener,
                    BUTTON_NEUTRAL));
        }

        if (TextUtils.isEmpty(params.weakText)) {
            tv_weak.setVisibility(View.GONE);
        } else {
            tv_weak.setVisibility(View.VISIBLE);
            tv_weak.setText(params.weakText);
            // -4 lies outside the DialogInterface button constants (-1 positive, -2 negative, -3
            // neutral), so one listener can tell the weak button apart.
            tv_weak.setOnClickListener(getAutoCancelClickListener(params.weakListener, -4));
        }
    }

    @Override
    public void show() {
        // With no custom layout and neither title nor content, show returns without showing
        // anything and without an error. Example: a Builder given only buttons never appears.
        if (getInflateContentView() == -1 && TextUtils.isEmpty(params.title) &&
                TextUtils.isEmpty(params.content)) {
            return;
        }
        super.show();
    }

    /**
     * Subclasses override this to return a layout id; -1 keeps the default title and content.
     */
    protected int getInflateContentView() {
        return -1;
    }

    /**
     * Filled by Builder and read by the dialog at init and click time.
     */
    public static class Params {
        public Context context;
        public CharSequence title, content;
        /**
         * Buttons close the dialog on click unless this is turned off.
         */
        public boolean autoCancel = true;

        public DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener,
                weakListener;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;

        public CharSequence positiveText, negativeText, neutralText, weakText;
        /**
         * Defaults to false, so the dialog ignores back presses and outside touches unless
         * setCancelable(true) is called.
         */
        public boolean cancelable;
        /**
         * Defaults to the two-button panel.
         */
        public int orientation = LinearLayout.HORIZONTAL;

        public Params(Context context) {
            this.context = context;
        }
    }

    public static class Builder {
        /**
         * Every create call passes this same object, so dialogs built from one Builder share and
         * see each other's later changes.
         */
        protected final Params P;

        public Builder(Context context) {
            P = new Params(context);
        }

        public Builder setTitle(CharSequence title) {
            P.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            // getText keeps any styling in the string resource.
            P.title = P.context.getText(titleId);
            return this;
        }

        public Builder setContent(CharSequence content) {
            P.content = content;
            return this;
        }

        public Builder setContent(int contentId) {
            P.content = P.context.getText(contentId);
            return this;
        }

        /**
         * Which values other than the three DialogInterface button constants are silently ignored.
         * It returns void, unlike the other setters, so it cannot be chained.
         */
        public void setButton(int whichButton, CharSequence text,
                              DialogInterface.OnClickListener listener) {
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

                default:
                    break;

            }
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            setButton(DialogInterface.BUTTON_POSITIVE, P.context.getText(textId), listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            setButton(DialogInterface.BUTTON_NEGATIVE, P.context.getText(textId), listener);
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            setButton(DialogInterface.BUTTON_NEUTRAL, text, listener);
            return this;
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            setButton(DialogInterface.BUTTON_NEUTRAL, P.context.getText(textId), listener);
            return this;
        }

        /**
         * The weak button has no DialogInterface constant, so it is set directly instead of
         * through setButton.
         */
        public Builder setWeakButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.weakText = text;
            P.weakListener = listener;
            return this;
        }

        public Builder setWeakButton(int textId, DialogInterface.OnClickListener listener) {
            P.weakText = P.context.getText(textId);
            P.weakListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            P.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            P.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            P.cancelable = cancelable;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            P.autoCancel = autoCancel;
            return this;
        }

        public Builder setOrientation(int orientation) {
            P.orientation = orientation;
            return this;
        }

        /**
         * Builds the dialog without showing it. The single cancelable flag controls both
         * back-press cancel and cancel on outside touch.
         */
        public VTNDialog create() {
            // 生成实例化对象
            VTNDialog dialog = new VTNDialog(P);
            // 设置参数
            dialog.setCanceledOnTouchOutside(P.cancelable);
            dialog.setCancelable(P.cancelable);
            dialog.setOnCancelListener(P.onCancelListener);
            dialog.setOnDismissListener(P.onDismissListener);
            return dialog;
        }

        /**
         * create followed by show, which returns early if there is nothing to display.
         */
        public VTNDialog show() {
            VTNDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }

}
