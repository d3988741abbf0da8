package com.bravolin.app.pack_age.widget.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravolin.app.pack_age.utils.SDViewUtil;

/**
 * The header or the footer of a SuperSwipeRefreshLayout on the legacy pages (SDBaseActivity, BaseFragment):
 * a spinner and a line of text that reads idle, ready to let go, or busy.
 */
public class PullBar {

    private final String idleText;
    private final String readyText;
    private final String busyText;

    private ProgressBar progressBar;
    private TextView text;

    public PullBar(String idleText, String readyText, String busyText) {
        this.idleText = idleText;
        this.readyText = readyText;
        this.busyText = busyText;
    }

    /** A new bar, 50dp high, reading idle; it is the one this PullBar drives from now on. */
    public View create(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SDViewUtil.dp2px(50)));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        int size = SDViewUtil.dp2px(20);
        bar.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        text = new TextView(context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = SDViewUtil.dp2px(8);
        bar.addView(text, textParams);
        text.setText(idleText);
        return bar;
    }

    /** A request has started: the bar spins. */
    public void busy() {
        if (text != null) text.setText(busyText);
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    /** The request has ended: the bar is idle again. */
    public void idle() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (text != null) text.setText(idleText);
    }

    /** The pull or push is far enough to let go, or no longer. */
    public void ready(boolean enable) {
        if (text != null) text.setText(enable ? readyText : idleText);
    }
}
