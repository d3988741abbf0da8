/*
 * Clips the image to a rounded rectangle through an outline provider that is asked for the outline
 * at the view's current size.
 */
package com.bravolin.app.pack_age.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners (a tenth of its shorter side).
 */
public class RoundImageView extends AppCompatImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                // Radius comes from the shorter side: a 200x100 view gives 10px.
                outline.setRoundRect(0, 0, w, h, Math.min(w, h) / 10f);
            }
        });
        // Without clipping, the outline would only shape shadows, not the drawn image.
        setClipToOutline(true);
    }
}
