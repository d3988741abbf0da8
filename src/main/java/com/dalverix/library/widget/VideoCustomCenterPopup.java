/*
 * Centred XPopup dialog built in code: a title, a horizontal progress bar with range 0 to 100, a
 * percentage text and a cancel text, stacked vertically. The caller pushes progress with
 * setProgress. Tapping cancel pauses the given download task, if there is one, and dismisses the
 * popup.
 */
package com.dalverix.library.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Progress popup of a video being saved to the album; "cancel" pauses the download and closes it.
 */
public class VideoCustomCenterPopup extends CenterPopupView {
    private final BaseDownloadTask mDownloadTask;
    private final ProgressBar mProgressBar;
    private final TextView mProgressTv;

    public VideoCustomCenterPopup(Context context, BaseDownloadTask downloadTask) {
        super(context);
        mDownloadTask = downloadTask;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        TextView title = new TextView(context);
        title.setText("视频保存中");
        box.addView(title);
        // The horizontal style gives a determinate bar; the default ProgressBar style is an
        // indeterminate spinner that shows no progress value.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 lets the value passed to setProgress read directly as a percent, matching
        // the "%" text.
        mProgressBar.setMax(100);
        box.addView(mProgressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mProgressTv = new TextView(context);
        box.addView(mProgressTv);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            // A null task is allowed; cancel then only closes the popup.
            if (mDownloadTask != null) {
                mDownloadTask.pause();
            }
            dismiss();
        });
        box.addView(cancel);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Expects 0 to 100 and must run on the UI thread, since it changes views. For example, 37
     * fills 37% of the bar and shows "37%". ProgressBar clamps values above 100, but the text
     * shows them as given.
     */
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        mProgressTv.setText(progress + "%");
    }
}
