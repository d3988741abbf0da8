/*
 * Builds a text view whose one styled sentence guides the user when a verification code did not
 * arrive, with some phrases made tappable. The constructor fills a shared template one of two
 * ways, depending on whether the current product is overseas. It then turns on link movement so
 * the clickable spans receive taps. The help and voice spans forward taps to listeners supplied
 * later through setCallback. The voice-related phrases are filled in only when a data-center flag
 * is on.
 */
package com.dalverix.login.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.dalverix.base.utils.SpannableStringUtil;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.login.R;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;

public class AcquireVerificationFailedGuideView extends AppCompatTextView {

    /**
     * Read once per instance; field initializers run after super() but before the constructor
     * body, so the flag is set before either string builder uses it.
     */
    private boolean voiceAuthCodeEnable = DataCenterManager.getInstance().getBoolean("voice_auth_code_enable");
    /**
     * Both stay null until setCallback is called; the spans check for null, so taps before then do
     * nothing.
     */
    private View.OnClickListener mHelperClickListener, mVoiceClickListener;

    public AcquireVerificationFailedGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The overseas variant passes two extra template arguments (an "or" phrase and a
        // contact-service phrase), so the same template resource is formatted with five arguments
        // here and three otherwise.
        if (ACGAppProduct.current().isOverseas()) {
            setText(getOverseasSpannableString());
        } else {
            setText(getVTNSpannableString());
        }
        // A transparent highlight stops the tapped span from showing a colored background while
        // pressed.
        setHighlightColor(Color.TRANSPARENT);
        setLineHeight(SizeUtils.dp2px(20));
        // Without a link movement method the ClickableSpans in the text would never receive touch
        // events.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public AcquireVerificationFailedGuideView(Context context) {
        this(context, null);
    }

    /**
     * Safe to call at any time after construction, because the spans read these fields when
     * tapped, not when the text is built.
     */
    public void setCallback(View.OnClickListener helpClickListener, View.OnClickListener voiceClickListener) {
        mHelperClickListener = helpClickListener;
        mVoiceClickListener = voiceClickListener;
    }

    private SpannableString getVTNSpannableString() {
        // When the voice flag is off, the try-again and voice placeholders are filled with empty
        // strings, leaving only the not-found phrase as visible guidance.
        final String pStr = StringUtils.getString(R.string.module_user_acquire_verification_failed_guide_temp, StringUtils.getString(R.string.module_user_ver_not_found), voiceAuthCodeEnable ? StringUtils.getString(R.string.module_user_try_again) : "", voiceAuthCodeEnable ? StringUtils.getString(R.string.module_user_voice_obtain) : "");

        SpannableString spannableString = new SpannableString(pStr);
        // Each call passes the formatted text, the spannable to modify, the span, and the resource
        // id of the phrase the span should cover.
        SpannableStringUtil.setClickSpan(pStr, spannableString, helpClickableSpan, R.string.module_user_ver_not_found);
        SpannableStringUtil.setClickSpan(pStr, spannableString, voiceClickableSpan, R.string.module_user_voice_obtain);
        SpannableStringUtil.setColorSpan(pStr, spannableString, ColorUtils.getColor(R.color.module_user_text_color_999), R.string.module_user_try_again);
        return spannableString;
    }

    private SpannableString getOverseasSpannableString() {
        final String pStr = StringUtils.getString(R.string.module_user_acquire_verification_failed_guide_temp, StringUtils.getString(R.string.module_user_ver_not_found), voiceAuthCodeEnable ? StringUtils.getString(R.string.module_user_try_again) : "", voiceAuthCodeEnable ? StringUtils.getString(R.string.module_user_voice_obtain) : "", voiceAuthCodeEnable ? StringUtils.getString(R.string.module_user_or) : "", StringUtils.getString(R.string.module_user_contact_service));

        SpannableString spannableString = new SpannableString(pStr);
        // Unlike the two field spans, this one keeps ClickableSpan's default drawing, so the
        // contact-service phrase appears in link color with an underline.
        ClickableSpan contactServiceClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens customer service through a router path rather than through a
                // caller-supplied listener.
                CRouterHelper.getInstance().build("/ACGIM/openCustomerService").navigation();
            }
        };
        SpannableStringUtil.setClickSpan(pStr, spannableString, helpClickableSpan, R.string.module_user_ver_not_found);
        SpannableStringUtil.setClickSpan(pStr, spannableString, voiceClickableSpan, R.string.module_user_voice_obtain);
        SpannableStringUtil.setClickSpan(pStr, spannableString, contactServiceClickableSpan, R.string.module_user_contact_service);
        SpannableStringUtil.setColorSpan(pStr, spannableString, ColorUtils.getColor(R.color.module_user_text_color_999), R.string.module_user_try_again);
        SpannableStringUtil.setColorSpan(pStr, spannableString, ColorUtils.getColor(R.color.module_user_text_color_999), R.string.module_user_or);
        return spannableString;
    }

    /**
     * Declared after the constructor, yet initialized before the constructor body runs, because
     * Java runs field initializers in textual order right after super().
     */
    private final ClickableSpan voiceClickableSpan = new SpannableStringUtil.UnunderlinedClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            if (mVoiceClickListener != null)
                mVoiceClickListener.onClick(widget);
        }
    };

    private final ClickableSpan helpClickableSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            if (mHelperClickListener != null)
                mHelperClickListener.onClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the underline is turned off; the default link-color step is skipped, so this
            // phrase keeps the view's normal text paint.
            ds.setUnderlineText(false);
        }
    };
}
