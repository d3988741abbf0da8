/*
 * Photo page in the image preview that lets the user save the shown picture to the gallery by
 * long-pressing it. A long press, allowed only while the stored "is_share" value is 1, opens a
 * confirm popup. Confirming notifies the preview activity's listener, checks gallery write
 * permission, then downloads the image to a public file with a progress popup and adds it to the
 * album. onStop writes "is_share" back to 1, and pageIsFinish guards each UI step that may run
 * after the page has gone.
 */
package com.dalverix.community.publish.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dalverix.community.publish.ui.widget.pop.ImageCustomCenterPopup;
import com.dalverix.community.publish.ui.widget.pop.SaveCustomPopup;
import com.dalverix.community.publish.utils.FileShareUtil;
import com.dalverix.library.filemanager.manager.FileDownloadManager;
import com.dalverix.library.filemanager.utils.FileOperateUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.PermissionCompatUtils;
import com.dalverix.library.framework.utils.SaveMediaUtils;
import com.dalverix.library.permission.listener.PermissionListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.dc.cache.SPFactory;
import com.lib.preview.activity.GPreviewActivity2;
import com.lib.preview.atlaspreview.enitity.IThumbViewInfo;
import com.lib.preview.atlaspreview.view.BasePhotoFragment;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.lxj.xpopup.XPopup;
import com.elbevik.widget.toast.VTNToast;

public class AbmPhotoFragment extends BasePhotoFragment {
    private static final String TAG = "AbmPhotoFragment";
    private IThumbViewInfo mBean;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once here and captured by both long-click lambdas, so a change to the stored value
        // while this view lives is not seen; the default 1 allows saving when nothing is stored.
        int isShare = SPFactory.createOtherSP().getIntValue("is_share", 1);
        mBean = getBeanViewInfo();
        imageView.setOnLongClickListener(v -> {
            //  长按保存图片
            if (isShare == 1) {
                downloadImgToGallery();
            }
            // Returning false leaves the long press unconsumed, so other handling of the event
            // still runs.
            return false;
        });

        bigImageView.setOnLongClickListener(v -> {
            //  长按保存图片
            if (isShare == 1) {
                downloadImgToGallery();
            }
            return false;
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets the flag so later pages allow saving unless the value is set otherwise again.
        SPFactory.createOtherSP().saveIntValue("is_share", 1);
    }

    private void downloadImgToGallery() {
        // Only URLs containing "http" are saved, which also matches "https"; empty URLs or local
        // paths open no popup.
        if (EmptyUtil.isNotEmpty(mBean.getUrl()) && mBean.getUrl().contains("http")) {

            // Skips building a popup when the fragment is detached or its activity is finishing.
            if (pageIsFinish()) {
                return;
            }

            new XPopup.Builder(getContext()).asCustom(new SaveCustomPopup(getContext(), "保存图片",
                    v -> {
                        if (GPreviewActivity2.mListener != null) {
                            GPreviewActivity2.mListener.onSaveAction();
                        }
                        downloadImageWrapper(mBean.getUrl(), imageView);
                    })).show();
        }
    }

    private void downloadImageWrapper(String url, ImageView imageView) {
        PermissionCompatUtils.hasWriteGalleryPermission(getContext(), new PermissionListener() {
            @Override
            public void granted() {
                downloadImage(url, imageView);
            }

            // On denial nothing happens and no message is shown.
            @Override
            public void denied() {
            }
        });
    }

    private void downloadImage(String url, ImageView imageView) {
        try {
            String imageName = FileShareUtil.fileNameFormat(url, "image");
            // The file goes into the public "material_images" folder under a name formatted from
            // the URL.
            String filePath = FileOperateUtil.createPublicFilePath("material_images", imageName);

            BaseDownloadTask baseDownloadTask = FileDownloadManager.getManager().obtainDownloadTask(url, filePath);
            ImageCustomCenterPopup imageCustomCenterPopup = new ImageCustomCenterPopup(getContext(), baseDownloadTask);
            // The progress popup ignores back presses and outside taps, so it stays open until the
            // completed callback dismisses it.
            new XPopup.Builder(getContext())
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .hasShadowBg(false)
                    .asCustom(imageCustomCenterPopup)
                    .show();
            // The listener is attached before executeDownload, so the task's callbacks reach it.
            baseDownloadTask.setListener(new FileDownloadSampleListener() {
                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    super.progress(task, soFarBytes, totalBytes);
                    if (pageIsFinish()) {
                        return;
                    }
                    float progress = 0;

                    // Percent example: 512 of 2048 bytes gives 25.0, shown as 25; when either
                    // count is zero or negative the progress stays 0.
                    if (soFarBytes > 0 && totalBytes > 0) {
                        progress = (((float) soFarBytes) / ((float) totalBytes)) * 100f;
                    }
                    imageCustomCenterPopup.setProgress((int) progress);
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    super.error(task, e);
                    // The failure toast is shown only while the activity is alive.
                    if (ActivityUtils.isActivityAlive(getActivity())) {
                        VTNToast.showToast("图片保存失败");
                    }
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    super.completed(task);
                    if (pageIsFinish()) {
                        return;
                    }
                    imageCustomCenterPopup.setProgress(100);
                    SaveMediaUtils.savePicToAlbum(filePath);
                    // The 1000 ms delay on the main looper keeps the full progress visible for a
                    // second before the popup closes and the saved toast appears; the page is
                    // checked again because it may close during the wait.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (pageIsFinish()) {
                            return;
                        }
                        imageCustomCenterPopup.dismiss();
                        VTNToast.showToast("已保存至相册");
                    }, 1000);
                }
            });
            FileDownloadManager.getManager().executeDownload(getActivity(), baseDownloadTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the fragment has no context or activity, or the activity is finishing; callers
     * then skip their UI work.
     */
    private boolean pageIsFinish() {
        return getContext() == null || getActivity() == null || getActivity().isFinishing();
    }
}
