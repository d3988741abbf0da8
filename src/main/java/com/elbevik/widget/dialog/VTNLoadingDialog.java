/*
 * Loading dialog that shows an animated GIF, with an optional message underneath. initViews loads
 * the GIF with Glide and finds the text view. setText then sets the container background and text
 * colour, and either shows the message with 10 dp above the image or hides it and removes that
 * gap. The show overloads call setText before show.
 */
package com.elbevik.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalverix.library.framework.dialog.base.BaseDialog;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.elbevik.widget.R;

public class VTNLoadingDialog extends BaseDialog {

    private ImageView iv_loading;

    private TextView mLoadingText;

    public VTNLoadingDialog(Context context) {
        super(context, R.style.lib_widget_vtn_CustomProgressDialog);
        // The content layout is set in the constructor, before initViews looks up its views.
        setContentView(R.layout.lib_widget_dialog_loading);

    }

    @Override
    protected void initViews() {
        iv_loading = findViewById(R.id.iv_loading);
        // Glide is scoped to the image view and loads a drawable resource as a GIF.
        Glide.with(iv_loading)
                .asGif()
                .load(R.drawable.lib_widget_icon_loading)
                .into(iv_loading);
        mLoadingText = findViewById(R.id.tv_loading_text);
    }

    public void show(CharSequence text) {
        setText(text);
        show();
    }

    public void show(CharSequence text, int backgroundColor, int textColor) {
        setText(text, backgroundColor, textColor);
        show();
    }

    public void setText(CharSequence text) {
        // Default colours: a fixed background and text colour parsed from hex strings.
        setText(text, ColorUtils.string2Int("#FFFFFF"), ColorUtils.string2Int("#999999"));
    }

    /**
     * Empty or null text hides the message and sets the image margin to 0. Non-empty text shows it
     * and sets the margin to 10 dp, so the gap appears only when there is a message.
     */
    public void setText(CharSequence text, int backgroundColor, int textColor) {

        findViewById(R.id.lib_widget_loading_container).setBackgroundColor(backgroundColor);

        mLoadingText.setTextColor(textColor);

        if (!TextUtils.isEmpty(text)) {
            mLoadingText.setText(text);
            mLoadingText.setVisibility(View.VISIBLE);
            setLoadingViewTopPadding(10);
        } else {
            mLoadingText.setVisibility(View.GONE);
            setLoadingViewTopPadding(0);
        }
    }

    /**
     * Despite its name it sets topMargin, not padding. The value is in dp and converted to pixels.
     * The cast requires iv_loading's parent to be a LinearLayout; setLayoutParams applies the new
     * margin.
     */
    private void setLoadingViewTopPadding(int padding) {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_loading.getLayoutParams();
        linearParams.topMargin = SizeUtils.dp2px(padding);
        iv_loading.setLayoutParams(linearParams);
    }
}
