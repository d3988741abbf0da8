/*
 * Lays out its views in code rather than from XML: a vertical box holding a horizontal progress
 * bar, a percent label and a cancel label. It never reads progress from the task itself; the owner
 * must call setProgress to move the bar and label.
 */
package com.dalverix.community.publish.ui.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 图片下载进度弹窗；取消时暂停下载
 */
public class ImageCustomCenterPopup extends CenterPopupView {
    private final BaseDownloadTask downloadTask;
    private final ProgressBar progressBar;
    private final TextView progressTv;

    public ImageCustomCenterPopup(Context context, BaseDownloadTask downloadTask) {
        super(context);
        this.downloadTask = downloadTask;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 means setProgress expects a percentage; the bar stops at full for larger
        // values while the label prints the raw number, so 150 reads as 150%.
        progressBar.setMax(100);
        box.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressTv = new TextView(context);
        box.addView(progressTv);
        TextView cancelTv = new TextView(context);
        cancelTv.setText("取消");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // downloadTask may be null, and this check lets the popup still dismiss without
                // one.
                if (ImageCustomCenterPopup.this.downloadTask != null) {
                    ImageCustomCenterPopup.this.downloadTask.pause();
                }
                dismiss();
            }
        });
        box.addView(cancelTv);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        progressTv.setText(progress + "%");
    }
}
