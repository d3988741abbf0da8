/*
 * Uploads images, videos and files to cloud storage in two stages. Each public upload method first
 * calls upload, which fetches temporary STS credentials through STSModel on an io thread with
 * retries; on success a private _upload method builds an OSSManager from those credentials and
 * adapts its OnOSSListener results to CloudCallBack, after ossDtaConversion turns them into
 * CloudFileBean lists. If the credentials cannot be had, finish reports every requested path as
 * failed and no OSS upload starts. The Uri variants copy content into the cache only after the
 * credentials arrive.
 */
package com.dalverix.library.cloud.manager;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dalverix.library.cloud.CloudConstant;
import com.dalverix.library.cloud.bean.CloudFileBean;
import com.dalverix.library.cloud.bean.FileUploadInfo;
import com.dalverix.library.cloud.bean.STSConfig;
import com.dalverix.library.cloud.bean.STSModel;
import com.dalverix.library.cloud.callback.CloudCallBack;
import com.dalverix.library.cloud.callback.STSCallback;
import com.dalverix.library.cloud.enums.CloudFileType;
import com.dalverix.library.cloud.enums.ValidPeriod;
import com.dalverix.library.cloud.oss.OSSManager;
import com.dalverix.library.cloud.oss.listener.OnOSSListener;
import com.dalverix.library.cloud.oss.model.OSSFileEntity;
import com.dalverix.library.cloud.oss.model.OssFileType;
import com.dalverix.library.cloud.utils.CloudUtils;
import com.dalverix.library.cloud.utils.DtaUtil;
import com.dalverix.library.framework.base.callback.INetCacheCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudTransManager {

    /**
     * 图片重试机制，最多重试3次
     */
    private static final int RETRY_COUNT = 3;

    public static final String OSS_APP_ID_PRIVATE = "YOUR_PRIVATE_APP_ID";//私有bucket

    public static final String OSS_APP_ID_PUBLIC = "YOUR_PUBLIC_APP_ID";//公有bucket
    public static final String OSS_TJ_APP_ID = "YOUR_TJ_APP_ID";
    /**
     * Lazily created shared instance; volatile, so a thread that sees a non-null value in the
     * unlocked check of getInstance also sees the fully built STSModel.
     */
    private static volatile CloudTransManager mSingleton = null;
    private STSModel mModel = null;

    private CloudTransManager() {
        mModel = new STSModel();
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists; the
     * inner one, under the lock, stops two threads that both saw null from each creating an
     * instance.
     */
    public static CloudTransManager getInstance() {
        if (mSingleton == null) {
            synchronized (CloudTransManager.class) {
                if (mSingleton == null) {
                    mSingleton = new CloudTransManager();
                }
            }
        }
        return mSingleton;
    }

    /**
     * 获取sts信息. When the credentials cannot be had, cloudCallBack gets finish with no uploaded
     * file and each of paths (the images or files, or the video) as failed.
     */
    private void upload(boolean isPrivateBucket, List<String> paths, CloudCallBack cloudCallBack, STSCallback callback) {
        // The bucket flag only chooses the appId, and when CloudUtils.isTJApp() is true the TJ id
        // replaces it, so private and public uploads request the same credentials in that mode.
        String appId = isPrivateBucket ? OSS_APP_ID_PRIVATE : OSS_APP_ID_PUBLIC;
        String oppId = CloudUtils.isTJApp() ? OSS_TJ_APP_ID : appId;
        // retry(RETRY_COUNT) resubscribes after an error up to 3 more times, so the request can be
        // sent up to 4 times before the error reaches the subscriber; subscribeOn moves the
        // request onto an io thread and this chain applies no observeOn.
        mModel.getStsConfig(oppId)
                .retry(RETRY_COUNT)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber(new INetCacheCallBack<WrapperRespEntity<STSConfig>>() {
                    @Override
                    public void onSuccess(WrapperRespEntity<STSConfig> respEntity) {
                        // The credentials go to the caller-supplied continuation, which is what
                        // starts the OSS transfer; without it nothing is uploaded.
                        if (callback != null) {
                            callback.getStsSuccess(respEntity.data);
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg, WrapperRespEntity<STSConfig> errorEntity) {
                        // Without a CloudCallBack the failure goes unreported. Otherwise each
                        // entry of paths becomes one failed bean carrying errorMsg, in the same
                        // order, and the success list is empty: two paths a and b give finish with
                        // an empty list and the beans for a and b.
                        if (cloudCallBack != null) {
                            List<CloudFileBean> errorBeans = new ArrayList<>();
                            for (String path : paths) {
                                CloudFileBean bean = new CloudFileBean();
                                bean.setFilePath(path);
                                bean.setExceptionMsg(errorMsg);
                                errorBeans.add(bean);
                            }
                            cloudCallBack.finish(new ArrayList<>(), errorBeans);
                        }
                    }
                }));
    }

    /**
     * @param images         图片地址
     * @param cloudCallBack  回调回去
     */
    public void uploadImages(ArrayList<String> images, ValidPeriod validPeriod, CloudCallBack cloudCallBack) {
        // Defaults to the public bucket.
        uploadImages(images, validPeriod, cloudCallBack, false);
    }

    /**
     * @param images           图片地址
     * @param cloudCallBack    回调回去
     * @param isPrivateBucket 是否是私有 bucket
     */
    public void uploadImages(ArrayList<String> images, ValidPeriod validPeriod, CloudCallBack cloudCallBack, boolean isPrivateBucket) {
        // The same image list serves as the failure report on a credential error and as the upload
        // list once credentials arrive.
        upload(isPrivateBucket, images, cloudCallBack, new STSCallback() {
            @Override
            public void getStsSuccess(STSConfig config) {
                _uploadImages(images, validPeriod, cloudCallBack, config, isPrivateBucket);
            }
        });

    }

    /**
     * @param videoPath       视频
     * @param videoThumbPath  视频截图
     * @param cloudCallBack   回调回去
     */
    public void uploadVideo(String videoPath, String videoThumbPath, ValidPeriod validPeriod, CloudCallBack cloudCallBack) {
        // Videos always use the public bucket; on a credential failure only videoPath is reported
        // as failed, not the thumbnail path.
        upload(false, Arrays.asList(videoPath), cloudCallBack, new STSCallback() {
            @Override
            public void getStsSuccess(STSConfig config) {
                _uploadVideo(videoPath, videoThumbPath, validPeriod, cloudCallBack, config);
            }
        });
    }

    /**
     * 上传文件
     *
     * @param fileUploadInfos 文件信息
     * @param cloudCallBack   回调回去
     */
    public void uploadFileByFileInfo(ArrayList<FileUploadInfo> fileUploadInfos, ValidPeriod validPeriod, CloudCallBack cloudCallBack) {
        uploadFileByFileInfo(fileUploadInfos, validPeriod, cloudCallBack, false);
    }

    /**
     * 上传私有bucket文件
     *
     * @param fileUploadInfos  文件信息
     * @param cloudCallBack    回调回去
     * @param isPrivateBucket 是否是私有 bucket
     */
    public void uploadFileByFileInfo(ArrayList<FileUploadInfo> fileUploadInfos, ValidPeriod validPeriod,
                                     CloudCallBack cloudCallBack, boolean isPrivateBucket) {
        // Only the file paths are collected, for the failure report; the full FileUploadInfo list,
        // suffixes included, goes to _uploadFile on success.
        List<String> paths = new ArrayList<>();
        for (FileUploadInfo info : fileUploadInfos) {
            paths.add(info.getFilePath());
        }
        upload(isPrivateBucket, paths, cloudCallBack, new STSCallback() {
            @Override
            public void getStsSuccess(STSConfig config) {
                _uploadFile(fileUploadInfos, validPeriod, cloudCallBack, config);
            }
        });
    }

    /**
     * @param videoPath      视频
     * @param thumbBitmap    视频截图
     * @param cloudCallBack  回调回去
     */
    public void uploadVideo(String videoPath, Bitmap thumbBitmap, ValidPeriod validPeriod, CloudCallBack cloudCallBack) {
        // Same flow as the path-thumbnail variant, but the thumbnail is a Bitmap handed straight
        // to OSSManager.
        upload(false, Arrays.asList(videoPath), cloudCallBack, new STSCallback() {
            @Override
            public void getStsSuccess(STSConfig config) {
                _uploadVideo(videoPath, thumbBitmap, validPeriod, cloudCallBack, config);
            }
        });
    }

    /**
     * Picked content (content:// or file:// addresses): each is copied into the app's cache, then
     * uploaded as uploadImages does. Content that cannot be read is left out.
     */
    public void uploadImageUris(ArrayList<Uri> uris, ValidPeriod validPeriod, CloudCallBack cloudCallBack, boolean isPrivateBucket) {
        // For the failure report each Uri is turned into its string form, so failed beans carry
        // the content or file address rather than a cache path; a null list reports no files.
        List<String> paths = new ArrayList<>();
        if (uris != null) {
            for (Uri uri : uris) {
                paths.add(String.valueOf(uri));
            }
        }
        upload(isPrivateBucket, paths, cloudCallBack, new STSCallback() {
            @Override
            public void getStsSuccess(STSConfig config) {
                // Copying waits until credentials have arrived, so nothing is written to the cache
                // when the credential request fails; Uris whose copy gives null are dropped, so
                // images can be shorter than uris.
                ArrayList<String> images = new ArrayList<>();
                if (uris != null) {
                    for (Uri uri : uris) {
                        String path = copyToCache(uri);
                        if (path != null) {
                            images.add(path);
                        }
                    }
                }
                _uploadImages(images, validPeriod, cloudCallBack, config, isPrivateBucket);
            }
        });
    }

    /** A picked video (content:// or file:// address), copied into the app's cache, then uploaded as uploadVideo does. */
    public void uploadVideoUri(Uri uri, String videoThumbPath, ValidPeriod validPeriod, CloudCallBack cloudCallBack) {
        // A credential failure reports the Uri string; the copy into the cache happens only after
        // credentials arrive.
        upload(false, Arrays.asList(String.valueOf(uri)), cloudCallBack, new STSCallback() {
            @Override
            public void getStsSuccess(STSConfig config) {
                _uploadVideo(copyToCache(uri), videoThumbPath, validPeriod, cloudCallBack, config);
            }
        });
    }

    /**
     * Returns a local path for uri: a file Uri gives its own path without copying, and any other
     * scheme is streamed through the ContentResolver into a new cache file. A null uri, a null
     * stream or any exception while opening or copying gives null.
     */
    private static String copyToCache(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Name built from System.nanoTime and the last path segment, so a Uri ending in segment 42
        // read at nanoTime 123456 becomes cloud_123456_42 in the cache directory.
        File copy = new File(Utils.getApp().getCacheDir(), "cloud_" + System.nanoTime() + "_" + uri.getLastPathSegment());
        try (InputStream in = Utils.getApp().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns a non-positive count; try-with-resources
            // closes both streams, the early return included.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Starts the image transfer with the fetched credentials, building a new OSSManager from
     * config on each call; progress and completion go to cloudCallBack and are also logged through
     * DtaUtil.
     */
    private void _uploadImages(ArrayList<String> images, ValidPeriod validPeriod, CloudCallBack cloudCallBack, STSConfig config, boolean isPrivateBucket) {
        new OSSManager(config).uploadFile(isPrivateBucket, images, new OnOSSListener<OSSFileEntity>() {
            @Override
            public void onProgress(int progress) {
                if (cloudCallBack != null) {
                    cloudCallBack.progress(progress);
                }
                // A tracking record is sent on every progress event, after the caller is told,
                // tagged with the method name and the progress as a string.
                Map<String, String> trackMap = new HashMap<>();
                trackMap.put("cloudContent", "ossUploadInfo");
                trackMap.put("cloudMethod", "uploadImages::onProgress");
                trackMap.put("progress", String.valueOf(progress));
                DtaUtil.uploadLog(trackMap, "keyword_cloud_data_info");
            }

            @Override
            public void onComplete(ArrayList<OSSFileEntity> successFiles, ArrayList<OSSFileEntity> errorFiles) {
                Log.i("OSSlOG", "onFailure----4444");
                // Both lists are converted before logging, so the JSON sent through DtaUtil
                // matches exactly what finish receives.
                List<CloudFileBean> successBeans = ossDtaConversion(successFiles);
                List<CloudFileBean> errorBeans = ossDtaConversion(errorFiles);
                String successFileBeansJsonString = GsonUtils.toJson(successBeans);
                String errorFileBeansJsonString = GsonUtils.toJson(errorBeans);
                Map<String, String> trackMap = new HashMap<>();
                trackMap.put("cloudContent", "ossUploadInfo");
                trackMap.put("cloudMethod", "uploadImages::onComplete");
                trackMap.put("cloudSuccessFileBeansJsonString", successFileBeansJsonString);
                trackMap.put("cloudErrorFileBeansJsonString", errorFileBeansJsonString);
                DtaUtil.uploadLog(trackMap, "keyword_cloud_data_info");
                if (cloudCallBack != null) {
                    Log.i("OSSlOG", "onFailure----5555");
                    cloudCallBack.finish(successBeans, errorBeans);
                }
            }
        }, validPeriod);
    }

    /**
     * Same flow as _uploadImages, for a video plus a thumbnail given as a file path, with progress
     * and completion logging as well.
     */
    private void _uploadVideo(String videoPath, String videoThumbPath, ValidPeriod validPeriod, CloudCallBack cloudCallBack, STSConfig config) {
        new OSSManager(config).uploadVideo(videoPath, videoThumbPath, new OnOSSListener<OSSFileEntity>() {
            @Override
            public void onProgress(int progress) {
                if (cloudCallBack != null) {
                    cloudCallBack.progress(progress);
                }
                Map<String, String> trackMap = new HashMap<>();
                trackMap.put("cloudContent", "ossUploadInfo");
                trackMap.put("cloudMethod", "uploadImages::uploadVideo");
                trackMap.put("progress", String.valueOf(progress));
                DtaUtil.uploadLog(trackMap, "keyword_cloud_data_info");
            }

            @Override
            public void onComplete(ArrayList<OSSFileEntity> successFiles, ArrayList<OSSFileEntity> errorFiles) {
                List<CloudFileBean> successBeans = ossDtaConversion(successFiles);
                List<CloudFileBean> errorBeans = ossDtaConversion(errorFiles);
                String successFileBeansJsonString = GsonUtils.toJson(successBeans);
                String errorFileBeansJsonString = GsonUtils.toJson(errorBeans);
                Map<String, String> trackMap = new HashMap<>();
                trackMap.put("cloudContent", "ossUploadInfo");
                trackMap.put("cloudMethod", "uploadVideo::onComplete");
                trackMap.put("cloudSuccessFileBeansJsonString", successFileBeansJsonString);
                trackMap.put("cloudErrorFileBeansJsonString", errorFileBeansJsonString);
                DtaUtil.uploadLog(trackMap, "keyword_cloud_data_info");
                if (cloudCallBack != null) {
                    cloudCallBack.finish(successBeans, errorBeans);
                }
            }
        }, validPeriod);
    }

    /**
     * Bitmap-thumbnail variant: forwards progress and results to cloudCallBack only, with no
     * DtaUtil logging.
     */
    private void _uploadVideo(String videoPath, Bitmap thumbBitmap, ValidPeriod validPeriod, CloudCallBack cloudCallBack, STSConfig config) {
        new OSSManager(config).uploadVideo(videoPath, thumbBitmap, new OnOSSListener<OSSFileEntity>() {
            @Override
            public void onProgress(int progress) {
                if (cloudCallBack != null) {
                    cloudCallBack.progress(progress);
                }
            }

            @Override
            public void onComplete(ArrayList<OSSFileEntity> successFiles, ArrayList<OSSFileEntity> errorFiles) {
                List<CloudFileBean> successBeans = ossDtaConversion(successFiles);
                List<CloudFileBean> errorBeans = ossDtaConversion(errorFiles);
                if (cloudCallBack != null) {
                    cloudCallBack.finish(successBeans, errorBeans);
                }
            }
        }, validPeriod);
    }

    /**
     * File variant: validPeriod goes to OSSManager before the listener here, unlike the image and
     * video calls, and like the Bitmap video path it does no logging.
     */
    private void _uploadFile(ArrayList<FileUploadInfo> fileUploadInfos, ValidPeriod validPeriod, CloudCallBack cloudCallBack, STSConfig config) {
        new OSSManager(config).uploadFileByFileInfo(fileUploadInfos, validPeriod, new OnOSSListener<OSSFileEntity>() {
            @Override
            public void onProgress(int progress) {
                if (cloudCallBack != null) {
                    cloudCallBack.progress(progress);
                }
            }

            @Override
            public void onComplete(ArrayList<OSSFileEntity> successFiles, ArrayList<OSSFileEntity> errorFiles) {
                List<CloudFileBean> successBeans = ossDtaConversion(successFiles);
                List<CloudFileBean> errorBeans = ossDtaConversion(errorFiles);
                if (cloudCallBack != null) {
                    cloudCallBack.finish(successBeans, errorBeans);
                }
            }
        });
    }

    /**
     * Copies OSS result entries into CloudFileBean field by field; a null or empty list gives an
     * empty list, and null entries are skipped, so the output can be shorter than the input.
     */
    private List<CloudFileBean> ossDtaConversion(ArrayList<OSSFileEntity> ossFiles) {
        List<CloudFileBean> beans = new ArrayList<>();
        if (ossFiles != null && ossFiles.size() > 0) {
            for (OSSFileEntity file : ossFiles) {
                if (file != null) {
                    CloudFileBean bean = new CloudFileBean();
                    bean.setFileKey(file.getFileKey());
                    bean.setFilePath(file.getFilePath());
                    bean.setFileUrl(file.getFileUrl());
                    bean.setProgress(file.getProgress());
                    bean.setHeight(file.getHeight());
                    bean.setWidth(file.getWidth());
                    // Video thumbnails are reported as IMAGE; an OssFileType other than IMAGE,
                    // VIDEO_THUMB and VIDEO leaves cloudFileType unset here.
                    if (file.getFileType() == OssFileType.IMAGE || file.getFileType() == OssFileType.VIDEO_THUMB) {
                        bean.setCloudFileType(CloudFileType.IMAGE);
                    } else if (file.getFileType() == OssFileType.VIDEO) {
                        bean.setCloudFileType(CloudFileType.VIDEO);
                    }
                    bean.setExceptionMsg(file.getExceptionMsg());
                    bean.setStartTime(file.getStartTime());
                    bean.setEndTime(file.getEndTime());
                    bean.setFileSize(file.getFileSize());
                    beans.add(bean);
                }
            }
        }
        return beans;
    }

    /**
     * 根据传过来的oss图片链接  拼接不同的裁剪后缀  原oss域名不用拼接  其他域名拼接x-image-process后缀
     */
    public String urlSplicing(String uri) {
        // Null or empty input is returned as is; a URI with no readable host, such as a bare file
        // name, falls through to the final return unchanged, and any exception is printed with the
        // input returned.
        try {
            if (TextUtils.isEmpty(uri)) {
                return uri;
            }
            Uri parse = Uri.parse(uri);
            if (parse != null) {
                String host = parse.getHost();
                if (host != null) {
                    // Links on OSS_OLD_HOST are never changed.
                    if (CloudConstant.OSS_OLD_HOST.equals(host)) {
                        return uri;
                    } else if (CloudConstant.OSS_HOST.equals(host)) {
                        if (uri.contains("x-oss-process")) {
                            return uri;
                        } else {
                            return uri + CloudConstant.OSS_ATTACH;
                        }
                    } else if (uri.contains("x-image-process")) {
                        return uri;
                    } else {
                        return uri + CloudConstant.OBS_ATTACH;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }
}
