/*
 * Opens the customer-service chat for the user kept in local storage and connects the chat
 * library's file uploads to the app's cloud-storage uploader, through one lazily created shared
 * instance. submitSelfIm loads the stored user and builds an Intent for ChatActivity carrying the
 * user id, the avatar and a FollowData profile serialized to JSON, then passes it to
 * CustomerServiceManager. registerOSS initialises ImChatImpl with an IOSSTransmission whose three
 * upload methods forward to OSSCycleManager with an expiry-tag header and relay progress and
 * results to the chat library's listener. dealSuccessList and dealErrorList convert the uploader's
 * OSSFileEntity lists into the chat library's OSSFileBean lists on the way back.
 */
package com.bravolin.app.pack_age.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.utils.GsonUtil;
import com.dalverix.library.oss.OSSCycleManager;
import com.dalverix.library.oss.listener.OnOSSListener;
import com.dalverix.library.oss.model.OSSFileEntity;
import com.dalverix.sdk.lxim.CustomerServiceManager;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.dc.cache.SPFactory;
import com.ideal.chatlibrary.ChatActivity;
import com.ideal.chatlibrary.IOSSTransmission;
import com.ideal.chatlibrary.ImChatImpl;
import com.ideal.chatlibrary.OSSCallbackListener;
import com.ideal.chatlibrary.bean.FileType;
import com.ideal.chatlibrary.bean.OSSFileBean;

import java.util.ArrayList;

public class IMManager {

    /**
     * Private so that the holder's static field is the only instance.
     */
    private IMManager() {

    }

    /**
     * The JVM initialises this nested class only on the first getInstance call, and class
     * initialisation runs once, so the single IMManager is created lazily without explicit
     * locking.
     */
    private static class IMManagerHolder {
        private static final IMManager sInstance = new IMManager();
    }

    public static IMManager getInstance() {
        return IMManagerHolder.sInstance;
    }

    /**
     * 提交跳转客服IM
     */
    public void submitSelfIm(Context context) {

        // With no stored user the method returns quietly and no chat screen is opened.
        UserInfoBean user = SPFactory.createUserSP().getUser(UserInfoBean.class);
        if (user == null) {
            return;
        }
        Intent intent = new Intent(context, ChatActivity.class);
        // The id is sent as a string, and the same value is repeated inside FollowData below.
        intent.putExtra("userId", String.valueOf(user.getIdCode()));
        intent.putExtra("avatar", user.getHeading());

        FollowData followData = new FollowData();
        followData.setAppVerssion(IMHelperUtil.getVersionName(context));
        followData.setDevice(IMHelperUtil.getDeviceType());
        // The prefix is joined with no separator, so a device version of 12 yields "android12".
        followData.setSystemVersion("android" + IMHelperUtil.getDeviceVersion());
        followData.setUserLevel(user.getLevel_name());
        followData.setPhone(user.getMobile());
        followData.setIdcode(String.valueOf(user.getIdCode()));
        followData.setDetailurl("http://www.baidu.com");
        // Only a null name triggers the fallback; an empty name is kept. The fallback prefixes
        // "用户" to the part of the mobile number that IMHelperUtil.substringLast returns for a
        // length of 4.
        String u_name = user.getName() == null ? "用户" + IMHelperUtil.substringLast(user.getMobile(), 4) : user.getName();
        followData.setNickName(u_name);
        // The profile travels as one JSON string extra, so the receiving side has to parse it back
        // into its own type.
        intent.putExtra("followData", GsonUtil.gsonToString(followData));
        // The Intent is handed to CustomerServiceManager rather than started here; that manager
        // decides how the chat is launched.
        CustomerServiceManager.getInstance().submit(context, intent);
    }

    public void registerOSS() {
        // The IOSSTransmission given here is what the chat library calls whenever a chat needs to
        // upload images or videos.
        ImChatImpl.getInstance().init("DC_APP", "http://im.chat.example:20040", new IOSSTransmission() {

            @Override
            public void uploadImage(ArrayList<String> imgList, final OSSCallbackListener ossCallbackListener) {
                //上传文件时，添加自定义请求头，设置的文件过期时间为180天
                ObjectMetadata metadata = new ObjectMetadata();
                // Each upload method builds its own ObjectMetadata, so the tag header is attached
                // per request and is not shared between uploads.
                metadata.setHeader("x-oss-tagging", "ExpirationDates=180");
                OSSCycleManager.Companion.getInstance().uploadFile(imgList, new OnOSSListener<OSSFileEntity>() {
                    @Override
                    public void onProgress(int progress) {
                        // A null listener does not stop the upload; progress and results are
                        // simply dropped.
                        if (ossCallbackListener != null) {
                            ossCallbackListener.onProgress(progress);
                        }
                    }

                    @Override
                    public void onFinish(ArrayList<OSSFileEntity> successList, ArrayList<OSSFileEntity> failList) {
                        // Both lists are converted even when one is null, because the helpers
                        // return an empty list rather than null, so the chat listener never
                        // receives null.
                        ArrayList<OSSFileBean> osss = dealSuccessList(successList);
                        ArrayList<OSSFileBean> fails = dealErrorList(failList);
                        if (ossCallbackListener != null) {
                            ossCallbackListener.onFinish(osss, fails);
                        }
                    }

                    @Override
                    public void onError(ArrayList<OSSFileEntity> failList, ClientException clientException, ServiceException s) {
                        // Only the converted failures are forwarded; the client and service
                        // exceptions are not passed on to the chat library.
                        ArrayList<OSSFileBean> fails = dealErrorList(failList);
                        if (ossCallbackListener != null) {
                            ossCallbackListener.onError(fails);
                        }
                    }
                }, metadata);
            }

            @Override
            public void uploadVideo(String videoPath, String coverFilePath, final OSSCallbackListener ossCallbackListener) {
                //上传文件时，添加自定义请求头，设置的文件过期时间为180天
                ObjectMetadata metadata = new ObjectMetadata();
                metadata.setHeader("x-oss-tagging", "ExpirationDates=180");
                // This overload passes the cover image as a file path, while the one below passes
                // it as an in-memory Bitmap; otherwise both relay results the same way.
                OSSCycleManager.Companion.getInstance().uploadVideo(videoPath, coverFilePath, new OnOSSListener<OSSFileEntity>() {

                    @Override
                    public void onProgress(int progress) {
                        if (ossCallbackListener != null) {
                            ossCallbackListener.onProgress(progress);
                        }
                    }

                    @Override
                    public void onFinish(ArrayList<OSSFileEntity> successList, ArrayList<OSSFileEntity> failList) {
                        ArrayList<OSSFileBean> osss = dealSuccessList(successList);
                        ArrayList<OSSFileBean> fails = dealErrorList(failList);
                        if (ossCallbackListener != null) {
                            ossCallbackListener.onFinish(osss, fails);
                        }
                    }

                    @Override
                    public void onError(ArrayList<OSSFileEntity> failList, ClientException clientException, ServiceException s) {
                        ArrayList<OSSFileBean> fails = dealErrorList(failList);
                        if (ossCallbackListener != null) {
                            ossCallbackListener.onError(fails);
                        }
                    }
                }, metadata);
            }

            @Override
            public void uploadVideo(String videoPath, Bitmap bitmap, final OSSCallbackListener ossCallbackListener) {
                //上传文件时，添加自定义请求头，设置的文件过期时间为180天
                ObjectMetadata metadata = new ObjectMetadata();
                metadata.setHeader("x-oss-tagging", "ExpirationDates=180");
                OSSCycleManager.Companion.getInstance().uploadVideo(videoPath, bitmap, new OnOSSListener<OSSFileEntity>() {

                    @Override
                    public void onProgress(int progress) {
                        if (ossCallbackListener != null) {
                            ossCallbackListener.onProgress(progress);
                        }
                    }

                    @Override
                    public void onFinish(ArrayList<OSSFileEntity> successList, ArrayList<OSSFileEntity> failList) {
                        ArrayList<OSSFileBean> osss = dealSuccessList(successList);
                        ArrayList<OSSFileBean> fails = dealErrorList(failList);
                        if (ossCallbackListener != null) {
                            ossCallbackListener.onFinish(osss, fails);
                        }
                    }

                    @Override
                    public void onError(ArrayList<OSSFileEntity> failList, ClientException clientException, ServiceException s) {
                        ArrayList<OSSFileBean> fails = dealErrorList(failList);
                        if (ossCallbackListener != null) {
                            ossCallbackListener.onError(fails);
                        }
                    }
                }, metadata);
            }

        });
    }

    /**
     * Copies key, local path, type, width, height and URL of each uploaded file into a
     * chat-library bean; a null or empty input gives an empty list.
     */
    private ArrayList<OSSFileBean> dealSuccessList(ArrayList<OSSFileEntity> successList) {
        ArrayList<OSSFileBean> osss = new ArrayList<>();
        if (successList != null && !successList.isEmpty()) {
            for (OSSFileEntity oss : successList) {
                OSSFileBean ossFileBean = new OSSFileBean();
                ossFileBean.setFileKey(oss.getFileKey());
                ossFileBean.setFilePath(oss.getFilePath());
                // The two libraries have separate FileType enums, so each value is matched one by
                // one; a type outside these four leaves the bean's file type unset.
                if (oss.getFileType() == com.dalverix.library.oss.model.FileType.IMAGE) {
                    ossFileBean.setFileType(FileType.IMAGE);
                } else if (oss.getFileType() == com.dalverix.library.oss.model.FileType.VIDEO) {
                    ossFileBean.setFileType(FileType.VIDEO);
                } else if (oss.getFileType() == com.dalverix.library.oss.model.FileType.VIDEO_THUMB) {
                    ossFileBean.setFileType(FileType.VIDEO_THUMB);
                } else if (oss.getFileType() == com.dalverix.library.oss.model.FileType.OTHER) {
                    ossFileBean.setFileType(FileType.OTHER);
                }
                ossFileBean.setHeight(oss.getHeight());
                ossFileBean.setWidth(oss.getWidth());
                ossFileBean.setFileUrl(oss.getFileUrl());
                osss.add(ossFileBean);
            }
        }
        return osss;
    }

    /**
     * Converts failed uploads the same way as dealSuccessList but copies no file URL; null or
     * empty input gives an empty list.
     */
    private ArrayList<OSSFileBean> dealErrorList(ArrayList<OSSFileEntity> failedList) {
        ArrayList<OSSFileBean> fails = new ArrayList<>();
        if (failedList != null && !failedList.isEmpty()) {
            for (OSSFileEntity oss : failedList) {
                OSSFileBean ossFileBean = new OSSFileBean();
                ossFileBean.setFileKey(oss.getFileKey());
                ossFileBean.setFilePath(oss.getFilePath());
                if (oss.getFileType() == com.dalverix.library.oss.model.FileType.IMAGE) {
                    ossFileBean.setFileType(FileType.IMAGE);
                } else if (oss.getFileType() == com.dalverix.library.oss.model.FileType.VIDEO) {
                    ossFileBean.setFileType(FileType.VIDEO);
                } else if (oss.getFileType() == com.dalverix.library.oss.model.FileType.VIDEO_THUMB) {
                    ossFileBean.setFileType(FileType.VIDEO_THUMB);
                } else if (oss.getFileType() == com.dalverix.library.oss.model.FileType.OTHER) {
                    ossFileBean.setFileType(FileType.OTHER);
                }
                ossFileBean.setHeight(oss.getHeight());
                ossFileBean.setWidth(oss.getWidth());
                fails.add(ossFileBean);
            }
        }
        return fails;
    }


}
