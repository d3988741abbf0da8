/*
 * Runs a front-camera face capture for identity verification. Once the camera permission is held,
 * CameraX binds a preview and an ImageCapture use case to this activity's lifecycle. The commit
 * button saves a photo and hands its Uri, with the four identity fields, to
 * FaceRecognitionPresenter, which answers through the FaceRecognitionView callbacks: success
 * publishes the returned id through ACGMsgManager and closes the screen, while failures show a
 * VTNDialog or toast and hide the frozen cover so the user can shoot again. initView must run
 * before initData, because initData writes into the hint view that initView looks up.
 */
package com.dalverix.library.recognition.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.dalverix.library.bigdata.buriedpoint.base.BaseBuriedPointLinkActivity;
import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.library.permission.DCPermissionUtil;
import com.dalverix.library.permission.listener.PermissionListener;
import com.dalverix.library.recognition.R;
import com.dalverix.library.recognition.util.FaceFileUtils;
import com.dalverix.library.recognition.widget.VTNDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

/**
 * Identity fields are passed unchanged to the presenter with each captured photo, and idCardName
 * is also shown in the hint text.
 */
public class FaceRecognitionActivity extends BaseBuriedPointLinkActivity<FaceRecognitionPresenter> implements View.OnClickListener, FaceRecognitionView {

  /**
   * 人脸接口入参：名字
   */
  String idCardName;

  /**
   * 人脸接口入参：身份证号码
   */
  String idCardNo;

  /**
   * 人脸接口入参：签署信息
   */
  String signInfo;

  /**
   * 人脸接口入参：id
   */
  String id;

  /**
   * The camera is the only runtime permission requested, and a denial closes the activity.
   */
  private static final String[] PERMISSION_LIST = new String[]{Manifest.permission.CAMERA};

  /**
   * Kept as a field so the listener in initCamera can read the provider once the future completes.
   */
  private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

  private PreviewView mPreviewView;

  private ImageView mImageView;

  /**
   * Stays null until bindPreview has built it, so onClick ignores taps made before the camera is
   * set up.
   */
  private ImageCapture imageCapture;

  private TextView mTextViewHint;

  /**
   * Starts the screen with an Intent that carries no extras.
   */
  public static void launch(Context context) {
    Intent intent = new Intent(context, FaceRecognitionActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Appends the name to the hint text the layout already holds; a null or empty name appends
    // nothing.
    mTextViewHint.append(TextUtils.isEmpty(idCardName) ? "" : idCardName);
    if (DCPermissionUtil.checkPermission(this, PERMISSION_LIST)) {
      initCamera();
    } else {
      // Without the permission, camera setup waits for the grant callback, and a denial finishes
      // the activity rather than showing a camera that cannot open.
      DCPermissionUtil.request(this, PERMISSION_LIST, new PermissionListener() {
        @Override
        public void granted() {
          initCamera();
        }

        @Override
        public void denied() {
          FaceRecognitionActivity.this.finish();
        }
      });
    }
  }

  private void initCamera() {
    cameraProviderFuture = ProcessCameraProvider.getInstance(this);
    // The provider resolves asynchronously, and the listener runs on the main executor because
    // CameraX lifecycle binding is done on the main thread; if get() throws, nothing is bound and
    // imageCapture stays null.
    cameraProviderFuture.addListener(() -> {
      ProcessCameraProvider cameraProvider;
      try {
        cameraProvider = cameraProviderFuture.get();
        bindPreview(cameraProvider);
      } catch (ExecutionException | InterruptedException e) {
      }
    }, ContextCompat.getMainExecutor(this));
  }


  private void bindPreview(ProcessCameraProvider cameraProvider) {
    Preview preview = new Preview.Builder().build();
    // Favours low latency, uses automatic flash and targets 4:3, and is stored before binding so
    // onClick captures with this same instance.
    imageCapture = new ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).setFlashMode(ImageCapture.FLASH_MODE_AUTO).setTargetAspectRatio(AspectRatio.RATIO_4_3).build();
    CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build();
    preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());
    try {
      // Binding ties camera opening and closing to this activity's lifecycle; any failure, such as
      // no front lens, shows a toast and finishes one second later so the message can be read.
      cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
    } catch (Exception e) {
      showToast("您的摄像头不可用，请检查设备配置...");
      ThreadUtils.runOnUiThreadDelayed(this::finish, 1000);
    }
  }


  @Override
  public void initView() {
    ARouter.getInstance().inject(this);
    mPreviewView = findViewById(R.ViewIds.camera);
    mImageView = findViewById(R.ViewIds.cover_img);
    mTextViewHint = findViewById(R.ViewIds.hint_text);
    findViewById(R.ViewIds.commit).setOnClickListener(this);
  }

  @Override
  public int getLayoutId(Bundle savedInstanceState) {
    return R.layout.lib_recognition_layout;
  }

  @Override
  public FaceRecognitionPresenter initPresenter() {
    return new FaceRecognitionPresenter(this);
  }


  @Override
  public void onClick(View v) {
    if (imageCapture == null) {
      return;
    }
    // Freezes the current preview frame as a cover image, so the user sees the shot while the
    // capture and upload run.
    mImageView.setImageBitmap(mPreviewView.getBitmap());
    mImageView.setVisibility(View.VISIBLE);
    FileUtils.createOrExistsDir(FaceFileUtils.FACE_IMG_BASE_PATH);
    // Creating and then emptying the shared face directory leaves only files from this attempt,
    // including the compress.jpeg the presenter later writes there.
    FileUtils.deleteAllInDir(FaceFileUtils.FACE_IMG_BASE_PATH);
    ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(new File(FaceFileUtils.getOriginalFacePath())).build();
    // The photo is saved off the main thread, and the saved Uri is posted back to the UI thread
    // before the presenter runs, because the presenter starts by showing a loading view.
    imageCapture.takePicture(outputFileOptions, Executors.newCachedThreadPool(), new ImageCapture.OnImageSavedCallback() {
      @Override
      public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
        ThreadUtils.runOnUiThread(() -> mPresenter.startFaceRecognitionAuth(outputFileResults.getSavedUri(), idCardName, idCardNo, signInfo, id));
      }

      @Override
      public void onError(@NonNull ImageCaptureException error) {
        showToast("获取人脸图片失败！");
      }
    });
  }

  @Override
  public void faceAuthSuccess(String data) {
    // Wraps the returned id as a JSON object with the single key "id" and publishes it under the
    // native_user_faceAuthSuccess message before closing.
    Map<String, String> map = new HashMap<>();
    map.put("id", data);
    ACGMsgManager.getInstance().sendMessage("native_user_faceAuthSuccess", GsonUtils.toJson(map));
    finish();
  }

  @Override
  public void faceAuthFailedBySystemError() {
    // The three coded failures use one dialog shape: the positive button hides the cover for
    // another capture, and the negative one ends the activity.
    VTNDialog.Builder builder = new VTNDialog.Builder(this);
    builder.setTitle("认证失败，请稍后再重试");
    builder.setButton(DialogInterface.BUTTON_POSITIVE, "再试一次", (dialog, which) -> retry());
    builder.setButton(DialogInterface.BUTTON_NEGATIVE, "退出认证", (dialog, which) -> finish());
    builder.show();

  }

  /**
   * Hiding the cover shows the live preview again; the camera stays bound, so the next commit tap
   * can capture at once.
   */
  private void retry() {
    mImageView.setVisibility(View.GONE);
  }

  @Override
  public void faceAuthFailedByPicture() {
    VTNDialog.Builder builder = new VTNDialog.Builder(this);
    builder.setTitle("无法识别人脸");
    builder.setContent("请确保拍摄的正脸照片清晰、光线充足，画面中无多张人脸");
    builder.setButton(DialogInterface.BUTTON_POSITIVE, "再试一次", (dialog, which) -> retry());
    builder.setButton(DialogInterface.BUTTON_NEGATIVE, "退出认证", (dialog, which) -> finish());
    builder.show();
  }

  @Override
  public void faceAuthFailedByNotMatch() {
    VTNDialog.Builder builder = new VTNDialog.Builder(this);
    builder.setTitle("人脸与身份信息不匹配");
    builder.setContent("请身份信息的本人进行人脸认证");
    builder.setButton(DialogInterface.BUTTON_POSITIVE, "再试一次", (dialog, which) -> retry());
    builder.setButton(DialogInterface.BUTTON_NEGATIVE, "退出认证", (dialog, which) -> finish());
    builder.show();
  }

  @Override
  public void faceAuthFailed(String msg) {
    // Failures without a known code show a toast only when there is a message, then always return
    // to the live preview.
    if (!TextUtils.isEmpty(msg)) {
      showToast(msg);
    }
    retry();
  }
}
