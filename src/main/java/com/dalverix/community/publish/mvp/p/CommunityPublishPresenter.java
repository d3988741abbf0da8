/*
 * Publishes a community post with images or videos. releaseMaterial first builds a small base64
 * preview of the cover on an IO thread, then continues on the main thread in innerReleaseMaterial.
 * That method stores the post fields and posts start and publishing events on EventBus. It then
 * uploads either all images as one batch or each video separately to cloud storage. On an upload
 * success, releaseRequest sends the uploaded files with the post to the server through
 * MaterialPublishModel. Progress, success and failure go out as CommunityPublishEvent posts, and
 * each stage is written into the shared map and logged through CommunityNativeBusinessLogger. The
 * fields hold the latest call's values and are read later by the callbacks, so a second publish
 * started before the first ends overwrites them.
 */
package com.dalverix.community.publish.mvp.p;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dalverix.common.event.CommunityPublishEvent;
import com.dalverix.common.widget.view.CommunityPublishStateViewUtil;
import com.dalverix.community.model.CommunityLogModel;
import com.dalverix.community.publish.model.UploadRelevanceGoodsBean;
import com.dalverix.community.publish.mvp.m.MaterialPublishModel;
import com.dalverix.community.publish.mvp.v.CommunityPublishView;
import com.dalverix.community.util.CommunityNativeBusinessLogger;
import com.dalverix.library.cloud.bean.CloudFileBean;
import com.dalverix.library.cloud.callback.CloudCallBack;
import com.dalverix.library.cloud.enums.ValidPeriod;
import com.dalverix.library.cloud.manager.CloudTransManager;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.txcvideo.utils.ToastUtil;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import com.dalverix.community.constants.CommunityConstants;

public class CommunityPublishPresenter extends BasePresenter<CommunityPublishView> {

    private String materialDesc;
    private List<Integer> topicId;
    /**
     * Stays -1 until a publish picks image or video. The file-type checks in innerReleaseMaterial
     * and releaseRequest match neither branch while it is -1.
     */
    private int fileType = -1;
    /**
     * Image paths in the order the user picked them. Only image publishes set this, and
     * releaseRequest uses it to order the uploaded files.
     */
    private List<String> sourceList;

    private Map<String, String> addressInfo;
    private int from;
    private int action;

    /**
     * One map shared by every log stage. Keys stay between stages, so later entries still carry
     * the hashcode and upload_info written at the start and only change state, progress and timing
     * keys.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Time when the upload stage began, used to compute publishTime once the server answers.
     */
    private long start = 0;
    private List<UploadRelevanceGoodsBean>goodsBeanList;
    /**
     * 封面图地址
     */
    private String coverPath;

    private MaterialPublishModel publishModel = new MaterialPublishModel();

    public CommunityPublishPresenter(CommunityPublishView view) {
        super(view);
    }

    @SuppressLint("CheckResult")
    public void releaseMaterial(Context context, String materialDesc, List<Integer> topicId, ArrayList<String> imagePaths
            , Map<String, String> videoPaths, String coverPath, Map<String, String> addressInfo, int from, List<UploadRelevanceGoodsBean>goodsBeanList) {
        // Emits exactly one value: a data URI of the shrunk cover, or an empty string when there
        // is no cover file.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (!TextUtils.isEmpty(coverPath) && FileUtils.isFileExists(coverPath)) {
                // The cover is decoded and reduced by sample size toward 60 by 60 pixels, so the
                // base64 text sent in the event stays small.
                byte[] coverImgBytes = ImageUtils.bitmap2Bytes(ImageUtils.compressBySampleSize(ImageUtils.getBitmap(coverPath), 60, 60));
                // Base64.DEFAULT inserts line breaks into the encoded text.
                emitter.onNext("data:image/jpeg;base64," + Base64.encodeToString(coverImgBytes, Base64.DEFAULT));
                emitter.onComplete();
            } else {
                // no usable cover: publish without a cover preview
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        innerReleaseMaterial(materialDesc, topicId, imagePaths, videoPaths, coverPath,
                                addressInfo,from,goodsBeanList, s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If building the preview throws, for example on decode, the publish still
                        // goes ahead with an empty preview.
                        innerReleaseMaterial(materialDesc, topicId, imagePaths, videoPaths, coverPath,
                                addressInfo,from,goodsBeanList, "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void innerReleaseMaterial(String materialDesc, List<Integer> topicId, ArrayList<String> imagePaths, Map<String, String> videoPaths, String coverPath, Map<String, String> addressInfo, int from, List<UploadRelevanceGoodsBean> goodsBeanList, String s) {
        this.addressInfo = addressInfo;
        this.materialDesc = materialDesc;
        this.topicId = topicId;
        this.from = from;
        this.goodsBeanList = goodsBeanList;
        this.coverPath = coverPath;

        // getAction maps the entry point in from to a publish action and keeps the previous action
        // for an unknown one.
        action = getAction();
        // With neither images nor videos, only a toast is shown. No event is posted and no upload
        // starts.
        if (EmptyUtil.isEmpty(imagePaths) && EmptyUtil.isEmpty(videoPaths)) {
            ToastUtil.toastShortMessage("文件信息异常，请重新尝试");
            return;
        }

        CommunityLogModel communityLogModel = new CommunityLogModel();
        // Images take precedence. If both images and videos are passed, the videos are ignored and
        // sourceList keeps the image order.
        if (EmptyUtil.isNotEmpty(imagePaths)) {
            sourceList = new ArrayList<>(imagePaths.size());
            sourceList.addAll(imagePaths);
            fileType = CommunityConstants.FileType.FILE_TYPE_IMG;
            // The log model marks images as type 2 and videos as type 3.
            communityLogModel.setType(2);
            communityLogModel.setImgList(imagePaths);
        } else if (EmptyUtil.isNotEmpty(videoPaths)) {
            fileType = CommunityConstants.FileType.FILE_TYPE_VIDEO;
            communityLogModel.setType(3);
            communityLogModel.setMap(videoPaths);
        }

        // One event object serves the whole upload. It is posted as START with the cover preview,
        // then changed to PUBLISHING and posted again. The progress callbacks keep changing and
        // reposting this same instance, so subscribers receive one object whose fields change over
        // time.
        CommunityPublishEvent event = new CommunityPublishEvent(CommunityPublishEvent.CODE_START, 0, this.from, fileType);
        event.setCoverImgBase64(s);
        EventBus.getDefault().post(event);
        CommunityPublishStateViewUtil.isTieZiPublishing = true;
        CommunityPublishStateViewUtil.isToastPublishResult = false;
        CommunityPublishStateViewUtil.isClosePublishStateView = false;


        event.setCode(CommunityPublishEvent.CODE_PUBLISHING);
        event.setFrom(this.from);
        event.setAction(action);
        event.setProgress(0);
        EventBus.getDefault().post(event);

        start = System.currentTimeMillis();
        // The event's hash code ties every log entry of this publish together.
        map.put("hashcode", String.valueOf(event.hashCode()));
        map.put("upload_info", communityLogModel.toString());
        map.put("state", "native_file_pre_upload_to_oss");
        CommunityNativeBusinessLogger.addLogger(map);

        if (fileType == CommunityConstants.FileType.FILE_TYPE_IMG) {
            CloudTransManager.getInstance().uploadImages(imagePaths, ValidPeriod.PERMANENT, new CloudCallBack() {
                @Override
                public void progress(int progress) {
                    event.setProgress(progress);
                    event.setFrom(CommunityPublishPresenter.this.from);
                    event.setAction(action);
                    event.setCode(CommunityPublishEvent.CODE_PUBLISHING);
                    event.setUrl(CommunityPublishPresenter.this.coverPath);
                    EventBus.getDefault().post(event);
                    // Image progress is logged only when it reaches 100, while video progress
                    // below is logged on every callback.
                    if (progress == 100) {
                        map.put("progress", String.valueOf(progress));
                        map.put("state", "native_file_uploading_to_oss");
                        CommunityNativeBusinessLogger.addLogger(map);
                    }
                }

                @Override
                public void finish(List<CloudFileBean> success, List<CloudFileBean> fail) {
                    // A batch where no file succeeded fails the whole publish. If at least one
                    // succeeded, the post goes ahead with just the successful files.
                    if (success == null || success.size() <= 0) {
                        ToastUtil.toastShortMessage("上传图片失败，请重新尝试");
                        map.put("state", "native_file_upload_to_oss_fail");
                        CommunityNativeBusinessLogger.addLogger(map);
                        CommunityPublishEvent event = new CommunityPublishEvent(CommunityPublishEvent.CODE_FAIL, 0, CommunityPublishPresenter.this.from, fileType,coverPath);
                        event.setAction(CommunityPublishPresenter.this.action);
                        EventBus.getDefault().post(event);
                        return;
                    }
                    // releaseRequest logs its pre-upload-to-server state before this line runs, so
                    // that entry appears before the cloud success entry.
                    releaseRequest(success);

                    map.put("state", "native_file_upload_to_oss_success");
                    CommunityNativeBusinessLogger.addLogger(map);
                }
            });
        } else if (fileType == CommunityConstants.FileType.FILE_TYPE_VIDEO) {
            // Each map entry is uploaded by its own call, with the key as the path and its value
            // as the second argument. Every entry that succeeds calls releaseRequest on its own,
            // so two videos lead to two server requests.
            for (String videoPath : videoPaths.keySet()) {
                CloudTransManager.getInstance().uploadVideo(videoPath, videoPaths.get(videoPath), ValidPeriod.PERMANENT, new CloudCallBack() {
                    @Override
                    public void progress(int progress) {
                        event.setCode(CommunityPublishEvent.CODE_PUBLISHING);
                        event.setUrl(CommunityPublishPresenter.this.coverPath);
                        event.setFrom(CommunityPublishPresenter.this.from);
                        event.setAction(action);
                        event.setProgress(progress);
                        EventBus.getDefault().post(event);

                        map.put("progress", String.valueOf(progress));
                        map.put("state", "native_file_uploading_to_oss");
                        CommunityNativeBusinessLogger.addLogger(map);
                    }

                    @Override
                    public void finish(List<CloudFileBean> success, List<CloudFileBean> fail) {
                        if (success == null || success.size() <= 0) {
                            map.put("state", "native_file_upload_to_oss_fail");
                            CommunityNativeBusinessLogger.addLogger(map);
                            CommunityPublishEvent event = new CommunityPublishEvent(CommunityPublishEvent.CODE_FAIL, 0, CommunityPublishPresenter.this.from, fileType,coverPath);
                            event.setAction(CommunityPublishPresenter.this.action);
                            EventBus.getDefault().post(event);
                            return;
                        }
                        releaseRequest(success);

                        map.put("state", "native_file_upload_to_oss_success");
                        CommunityNativeBusinessLogger.addLogger(map);
                    }
                });
            }
        }

    }

    @SafeVarargs
    private final void releaseRequest(List<CloudFileBean>... list) {
        map.put("state", "native_file_pre_upload_to_server");
        CommunityNativeBusinessLogger.addLogger(map);

        // Called with no argument at all, the publish fails without reaching the server.
        if (list == null || list.length == 0) {
            map.put("state", "native_file_upload_to_server_fail");
            CommunityNativeBusinessLogger.addLogger(map);
            CommunityPublishEvent event = new CommunityPublishEvent(CommunityPublishEvent.CODE_FAIL, 0, CommunityPublishPresenter.this.from, fileType,coverPath);
            EventBus.getDefault().post(event);
            return;
        }


        List<CloudFileBean> requestList = new ArrayList<>();
        List<CloudFileBean> cloudFileList = list[0];
        // A null or empty first list leaves requestList empty, and addMaterial is still called
        // with it.
        if (null != cloudFileList && !cloudFileList.isEmpty()) {
            if (fileType == CommunityConstants.FileType.FILE_TYPE_IMG) {
                // keep the uploaded files in the order the user picked them
                for (String path : sourceList) {
                    for (CloudFileBean fileBean : cloudFileList) {
                        if (fileBean.getFilePath().equals(path)) {
                            requestList.add(fileBean);
                            break;
                        }
                    }
                }
            }

            if (fileType == CommunityConstants.FileType.FILE_TYPE_VIDEO) {
                requestList.addAll(cloudFileList);
            }
        }

        // The post fields come from the values stored by innerReleaseMaterial, not from this
        // method's arguments.
        loadNetData(publishModel.addMaterial(requestList, materialDesc, topicId, fileType, from,goodsBeanList), new INetCallBack<BaseRespEntity>() {
            @Override
            public void onSuccess(BaseRespEntity baseRespEntity) {
                CommunityPublishEvent event = new CommunityPublishEvent(CommunityPublishEvent.CODE_SUCCESS
                        , 100, CommunityPublishPresenter.this.from, fileType,coverPath);
                event.setAction(action);
                EventBus.getDefault().post(event);

                map.put("state", "native_file_upload_to_server_success");
                // publishTime runs from the start of the upload stage, so it covers both the cloud
                // upload and the server request.
                long time = System.currentTimeMillis() - start;
                map.put("publishTime", String.valueOf(time));
                CommunityNativeBusinessLogger.addLogger(map);
            }

            @Override
            public void onFailed(String s, BaseRespEntity baseRespEntity) {
                CommunityPublishEvent event = new CommunityPublishEvent(CommunityPublishEvent.CODE_FAIL
                        , 0, CommunityPublishPresenter.this.from, fileType,coverPath);
                event.setAction(action);
                // The server's own message is preferred over the failure text when a response body
                // exists.
                event.setMsg(baseRespEntity != null ? baseRespEntity.getMsg() : s);
                EventBus.getDefault().post(event);

                map.put("state", "native_file_upload_to_server_fail");
                map.put("communityErrorMsg", s);
                long time = System.currentTimeMillis() - start;
                map.put("publishTime", String.valueOf(time));
                CommunityNativeBusinessLogger.addLogger(map);
            }
        });
    }

    /**
     * Sets the action field from from and returns it. For an entry point not listed, the field
     * keeps its earlier value, which is 0 before any match.
     */
    private int getAction() {
        switch (from) {
            case CommunityConstants.Route.NOTE_FROM_HOME:
            case CommunityConstants.Route.NOTE_FROM_CATEGORY_TOGETHER:
            case CommunityConstants.Route.NOTE_FROM_BRANDS_TOGETHER:
            case CommunityConstants.Route.NOTE_FROM_TOPICS_TOGETHER:
                action = CommunityConstants.Action.PUBLISH_NOTES;
                break;
            case CommunityConstants.Route.ORDER_FROM_HOME:
            case CommunityConstants.Route.ORDER_FROM_CATEGORY_TOGETHER:
            case CommunityConstants.Route.ORDER_FROM_BRANDS_TOGETHER:
            case CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER:
            case CommunityConstants.Route.ORDER_FROM_WEEX_ORDER:
                action = CommunityConstants.Action.PUBLISH_ORDER;
                break;
            default:
                break;
        }
        return action;
    }

}
