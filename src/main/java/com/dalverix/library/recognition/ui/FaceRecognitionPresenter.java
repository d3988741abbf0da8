/*
 * Turns a captured face photo into a verification request. The photo is compressed to JPEG and
 * uploaded through CloudTransManager. The first uploaded file's URL, size and dimensions are then
 * sent with the identity fields through FaceRecognitionModel. RxJava runs this chain on an io
 * thread and delivers results on the main thread, where each server error code is routed to its
 * matching FaceRecognitionView failure callback.
 */
package com.dalverix.library.recognition.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.dalverix.library.cloud.bean.CloudFileBean;
import com.dalverix.library.cloud.callback.CloudCallBack;
import com.dalverix.library.cloud.enums.ValidPeriod;
import com.dalverix.library.cloud.manager.CloudTransManager;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCacheCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.framework.utils.DialogHelper;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.library.recognition.ui.domain.FaceRecognitionModel;
import com.dalverix.library.recognition.util.FaceFileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FaceRecognitionPresenter extends BasePresenter<FaceRecognitionView> {

  /**
   * 系统异常
   */
  private static final int FACE_RECOGNITION_ERROR_CODE_SYSTEM_ERROR = 203135010;

  /**
   * 图片异常
   */
  private static final int FACE_RECOGNITION_ERROR_CODE_PICTURE_ERROR = 203135011;

  /**
   * 非本人
   */
  private static final int FACE_RECOGNITION_ERROR_CODE_NOT_MATCH = 203135012;

  private FaceRecognitionModel mModel = new FaceRecognitionModel();

  public FaceRecognitionPresenter(FaceRecognitionView view) {
    super(view);
  }


  public void startFaceRecognitionAuth(Uri img, String idCardName, String idCardNo, String signInfo, String id) {
    // A null Uri only shows an error toast; no loading indicator is shown and no upload starts.
    if (img == null) {
      DialogHelper.showErrToast("图片获取为空");
    } else {
      getView().showLoading("正在认证", Color.WHITE, Color.BLACK);
      // Compression runs inside the emitter, so an IOException from it becomes an onError and
      // takes the same failure path as an upload that returns nothing.
      Observable.create((ObservableOnSubscribe<CloudFileBean>) emitter -> uploadImgToOss(compressPic(img), new CloudCallBack() {
        @Override
        public void finish(List<CloudFileBean> list, List<CloudFileBean> list1) {
          // A null or empty success list is treated as an upload failure, with a message asking
          // the user to check or switch network.
          if (list != null && !list.isEmpty()) {
            // 只有一张图片，上传成功后，第一张就是
            emitter.onNext(list.get(0));
          } else {
            emitter.onError(new IllegalArgumentException("上传失败，请检查或切换网络重试"));
          }
          emitter.onComplete();
        }

        @Override
        public void progress(int progress) {
        }
      })).flatMap(new Function<CloudFileBean, ObservableSource<WrapperRespEntity<String>>>() {
        @Override
        public ObservableSource<WrapperRespEntity<String>> apply(CloudFileBean cloudFileBean) throws Exception {
          // The recognition request is chained onto the upload, so it starts only after a file URL
          // exists; width, height and size come from the uploaded file record, not the local file.
          return mModel.requestFaceRecognition(cloudFileBean.getFileUrl(), idCardName, idCardNo, signInfo, cloudFileBean.getWidth(), cloudFileBean.getHeight(), cloudFileBean.getFileSize(), id);
        }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<WrapperRespEntity<String>>(new INetCacheCallBack<WrapperRespEntity<String>>() {
        @Override
        public void onSuccess(WrapperRespEntity<String> wrapperRespEntity) {
          super.onSuccess(wrapperRespEntity);
          // The view may be detached by the time the response arrives, so both callbacks check it
          // before use; loading is not hidden on success because the activity finishes there.
          if (getView() != null) {
            getView().faceAuthSuccess(wrapperRespEntity.data);
          }
        }

        @Override
        public void onFailed(String errorMsg, WrapperRespEntity<String> wrapperRespEntity) {
          super.onFailed(errorMsg, wrapperRespEntity);
          if (getView() == null) {
            return;
          }
          getView().hideLoading();
          // Without a response entity there is no code to inspect, so the error message is shown
          // as a toast.
          if (wrapperRespEntity == null) {
            getView().showToast(errorMsg);
          } else {
            // Each known code maps to its own view callback, and any other code falls back to
            // faceAuthFailed with the server message.
            if (wrapperRespEntity.getCode() == FACE_RECOGNITION_ERROR_CODE_SYSTEM_ERROR) {
              getView().faceAuthFailedBySystemError();
            } else if (wrapperRespEntity.getCode() == FACE_RECOGNITION_ERROR_CODE_PICTURE_ERROR) {
              getView().faceAuthFailedByPicture();
            } else if (wrapperRespEntity.getCode() == FACE_RECOGNITION_ERROR_CODE_NOT_MATCH) {
              getView().faceAuthFailedByNotMatch();
            } else {
              getView().faceAuthFailed(wrapperRespEntity.getMsg());
            }
          }
        }
      }));
    }
  }

  private void uploadImgToOss(String path, CloudCallBack callback) {
    // Wraps the single path in a list because the upload call takes a batch, and the callback
    // receives the uploaded records.
    ArrayList<String> list = new ArrayList<>();
    list.add(path);
    CloudTransManager.getInstance().uploadImages(list, ValidPeriod.LIMITED, callback, true);
  }

  private String compressPic(Uri uri) throws IOException {
    // Writes compress.jpeg at quality 80 into FACE_IMG_BASE_PATH, the directory the activity
    // empties before each capture, and returns its absolute path for upload.
    return new Compressor(Utils.getApp()).setQuality(80).setCompressFormat(Bitmap.CompressFormat.JPEG).setDestinationDirectoryPath(FaceFileUtils.FACE_IMG_BASE_PATH).compressToFile(UriUtils.uri2File(uri), "compress.jpeg").getAbsolutePath();
  }

}
