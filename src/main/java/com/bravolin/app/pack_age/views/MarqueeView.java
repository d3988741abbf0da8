/*
 * startWithList rebuilds everything: it stops flipping, drops the old lines, copies the list, and
 * creates one single-line TextView per item tagged with its index. The style setters store their
 * value for lines created later and also apply it to lines already present, so they work before or
 * after startWithList. Flipping and the slide animations start only with two or more lines; one
 * line stays still and an empty list shows nothing.
 */
package com.bravolin.app.pack_age.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical text carousel: startWithList shows one line per item, flipping upwards every few seconds.
 * getPosition is the index of the line showing; a click on a line tells the listener its index.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Milliseconds each line stays before the next slides in; the slide itself takes
     * ANIM_DURATION.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    /**
     * Copy of the last list given to startWithList. getNotices returns this same list, so editing
     * it changes no lines until startWithList runs again.
     */
    private final List<String> notices = new ArrayList<>();
    /**
     * Interpreted as sp.
     */
    private int textSize = 14;
    private int textColor = Color.parseColor("#333333");
    private int gravity = Gravity.CENTER_VERTICAL | Gravity.START;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setTextSize(int sizeSp) {
        this.textSize = sizeSp;
        // Each child is cast to TextView, which holds for the lines startWithList creates.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    public void setTextColor(int color) {
        this.textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    /** The alignment of the lines, now and later: 0 left, 1 centre, 2 right. */
    public void setGravity(int align) {
        // Example: 1 gives centre-vertical plus centre-horizontal; any value other than 1 or 2
        // falls back to start.
        this.gravity = Gravity.CENTER_VERTICAL | (align == 1 ? Gravity.CENTER_HORIZONTAL : align == 2 ? Gravity.END : Gravity.START);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setGravity(gravity);
        }
    }

    public List<String> getNotices() {
        return notices;
    }

    /** The index of the line showing now. */
    public int getPosition() {
        View current = getCurrentView();
        // Reads the index stored by createTextView; with no lines it returns 0, the same as the
        // first line.
        return current == null || current.getTag() == null ? 0 : (Integer) current.getTag();
    }

    public void startWithList(List<String> list) {
        // Stopping first keeps the flipper from advancing while its children are removed and
        // re-added.
        stopFlipping();
        removeAllViews();
        clearAnimation();
        notices.clear();
        // A null list is treated as empty: everything is cleared and no line is shown.
        if (list != null) {
            notices.addAll(list);
        }
        for (int i = 0; i < notices.size(); i++) {
            addView(createTextView(notices.get(i), i));
        }
        if (notices.size() > 1) {
            // The incoming line starts one own height below and rises into place, while the
            // outgoing line rises one height above, so the text scrolls upwards.
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(ANIM_DURATION);
            Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
            out.setDuration(ANIM_DURATION);
            setInAnimation(in);
            setOutAnimation(out);
            startFlipping();
        }
    }

    private TextView createTextView(String text, final int position) {
        final TextView textView = new TextView(getContext());
        textView.setGravity(gravity);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // This tag is what getPosition reads back for the showing line.
        textView.setTag(position);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it after startWithList still
                // takes effect.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            }
        });
        return textView;
    }
}
