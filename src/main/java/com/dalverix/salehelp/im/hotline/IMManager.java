/*
 * Opens the customer-service chat and sets up the chat library's file upload bridge. submitSelfIm
 * reads the stored user and fills a FollowData with account, app and device details, plus optional
 * values from secInfo. It then fetches a group id from the server and passes everything to
 * applyIntent, which serializes FollowData into the chat intent and submits it through
 * CustomerServiceManager. registerOSS initializes the chat library with host addresses, a
 * card-click router and an upload bridge, then reports a log entry. The bridge forwards images and
 * videos to CloudTransManager and converts the results with dealSuccessList and dealErrorList.
 */
package com.dalverix.salehelp.im.hotline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.hostconfig.config.ImServerConfig;
import com.dalverix.library.cloud.bean.CloudFileBean;
import com.dalverix.library.cloud.callback.CloudCallBack;
import com.dalverix.library.cloud.enums.CloudFileType;
import com.dalverix.library.cloud.enums.ValidPeriod;
import com.dalverix.library.cloud.manager.CloudTransManager;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.GsonUtil;
import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.dalverix.library.network.ApiClient;
import com.dalverix.router.RouterHelper;
import com.dalverix.router.provider.IMultipleIntentProvider;
import com.dalverix.sdk.lxim.CustomerServiceManager;
import com.dc.cache.SPFactory;
import com.google.gson.Gson;
import com.ideal.chatlibrary.ChatActivity;
import com.ideal.chatlibrary.IOSSTransmission;
import com.ideal.chatlibrary.ImChatImpl;
import com.ideal.chatlibrary.OSSCallbackListener;
import com.ideal.chatlibrary.SkillCardClickListener;
import com.ideal.chatlibrary.bean.FileType;
import com.ideal.chatlibrary.bean.OSSFileBean;
import com.elbevik.widget.dialog.VTNLoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description im 的初始化与进入会话
 */
public class IMManager {
    private IMManager() {
    }

    /**
     * Holder idiom: the JVM builds the instance once, when getInstance first loads the holder
     * class.
     */
    private static class IMManagerHolder {
        private final static IMManager sInstance = new IMManager();
    }

    public static IMManager getInstance() {
        return IMManagerHolder.sInstance;
    }

    /**
     * Same flow with no extra parameters, so the FollowData type and goodsInfo stay unset and no
     * JSON is parsed.
     */
    public void submitSelfIm(Context context) {
        submitSelfIm(context, null);
    }

    /**
     * @param context
     * @param secInfo 额外的参数 json，可含 "from" 与 "goodsInfo"
     */
    public void submitSelfIm(final Context context, String secInfo) {
        // The dialog is created before the user check but is shown only after FollowData is
        // filled.
        final VTNLoadingDialog loadingDialog = new VTNLoadingDialog(context);
        UserInfoBean userInfoBean = SPFactory.createUserSP().getUser(UserInfoBean.class);
        // With no stored user, no dialog is shown and the chat does not open.
        if (userInfoBean == null) {
            return;
        }
        // The intent targets ChatActivity. Extras are added here, and followData is added later in
        // applyIntent.
        final Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", String.valueOf(userInfoBean.getIdCode()));
        intent.putExtra("avatar", userInfoBean.getHeading());
        final FollowData followData = new FollowData();
        followData.setToken(userInfoBean.getToken());
        followData.setFrom("ABM");
        followData.setAppVersion(IMHelperUtil.getVersionName(context));
        followData.setDevice(IMHelperUtil.getDeviceType());
        followData.setSystemVersion("android" + IMHelperUtil.getDeviceVersion());
        followData.setUserLevel(String.valueOf(userInfoBean.brandProviderLevel));
        followData.setPhone(userInfoBean.getMobile());
        followData.setIdcode(String.valueOf(userInfoBean.getIdCode()));
        followData.setDetailurl("http://www.baidu.com");
        // The fallback nickname is "用户" plus the last four characters of the mobile. A mobile such
        // as "12345678" gives "用户5678", while a null or shorter mobile leaves just "用户".
        followData.setNickName(userInfoBean.getName() == null ? "用户" + IMHelperUtil.substringLast(userInfoBean.getMobile(), 4) : userInfoBean.getName());
        try {
            // secInfo is parsed only when it is given. A malformed string throws a JSONException,
            // which is caught below, and the chat opens with what has been filled so far.
            if (secInfo != null) {
                JSONObject jsonObject = new JSONObject(secInfo);
                if (jsonObject.has("from")) {
                    // has guards each key, so a missing "from" leaves the type unset instead of
                    // setting it to an empty string.
                    String from = jsonObject.optString("from", "");
                    followData.setType(from);
                }
                if (jsonObject.has("goodsInfo")) {
                    String goodsInfo = jsonObject.optString("goodsInfo", "");
                    followData.setGoodsInfo(goodsInfo);
                }
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // The request runs on the io scheduler, and results arrive on the main thread, where
            // the dialog and the activity start are handled.
            ApiClient.getInstance().create(IMApiService.class).getSecGroupId()
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<String>(new INetCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {

                            // Each branch below still calls applyIntent; the group id only adds
                            // secInfo when it is available.
                            if (response == null) {
                                applyIntent(context, intent, followData, loadingDialog);
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("code")) {
                                    int code = jsonObject.optInt("code", -1);
                                    // Only code 0 sets secInfo. optInt falls back to -10086 when
                                    // "data" is missing or not a number, and that value becomes an
                                    // empty id: {"code":0,"data":42} gives secInfo {"id":"42"},
                                    // and {"code":0} gives {"id":""}.
                                    if (code == 0) {
                                        int secid = jsonObject.optInt("data", -10086);
                                        JSONObject jsonNew = new JSONObject();
                                        jsonNew.put("id", secid == -10086 ? "" : String.valueOf(secid));
                                        followData.setSecInfo(jsonNew.toString());
                                    }
                                }
                                // A non-zero or missing code skips secInfo but still opens the
                                // chat.
                                applyIntent(context, intent, followData, loadingDialog);
                            } catch (Exception e) {
                                e.printStackTrace();
                                applyIntent(context, intent, followData, loadingDialog);
                            }
                        }

                        @Override
                        public void onFailed(String msg, String data) {
                            // A network failure opens the chat without a group id.
                            applyIntent(context, intent, followData, loadingDialog);
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
            // Setup failures, including bad secInfo JSON, fall back to opening the chat directly.
            applyIntent(context, intent, followData, loadingDialog);

        }

    }

    private void applyIntent(Context context, Intent intent, FollowData followData, VTNLoadingDialog loadingDialog) {
        // When the page has finished, the method returns early, leaving the dialog as it is and
        // skipping the chat.
        if (CommonUtil.pageIsFinished(context)) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        // FollowData is serialized at this point, so secInfo set from the async response is
        // included.
        intent.putExtra("followData", GsonUtil.gsonToString(followData));
        CustomerServiceManager.getInstance().submit(context, intent);
    }

    public void registerOSS(final Context context) {
        // The host name is kept for both the chat library init and the log report below.
        String hostName = ImServerConfig.imHost();
        ImChatImpl.getInstance().init("DC_APP",
                hostName,
                ImServerConfig.imServerApi(),
                ImServerConfig.imSalesApi(), new IOSSTransmission() {
                    @Override
                    public void uploadImage(ArrayList<String> picPathList, final OSSCallbackListener ossCallbackListener) {

                        // Images are uploaded with permanent validity. Progress percentages pass
                        // straight to the chat library's listener when one is given.
                        CloudTransManager.getInstance().uploadImages(picPathList, ValidPeriod.PERMANENT, new CloudCallBack() {
                            @Override
                            public void progress(int percent) {
                                if (ossCallbackListener != null) {
                                    ossCallbackListener.onProgress(percent);
                                }
                            }

                            @Override
                            public void finish(List<CloudFileBean> successList, List<CloudFileBean> failList) {
                                // Both lists are converted even when null or empty, so the
                                // listener receives two non-null lists.
                                ArrayList<OSSFileBean> dealSuccessList = dealSuccessList(successList);
                                ArrayList<OSSFileBean> dealFailList = dealErrorList(failList);
                                if (ossCallbackListener != null) {
                                    ossCallbackListener.onFinish(dealSuccessList, dealFailList);
                                }
                            }
                        });
                    }

                    @Override
                    public void uploadVideo(String videoPath, String coverPath, final OSSCallbackListener ossCallbackListener) {
                        // Video with a cover file path, using the same progress and result
                        // handling as images.
                        CloudTransManager.getInstance().uploadVideo(videoPath, coverPath, ValidPeriod.PERMANENT, new CloudCallBack() {
                            @Override
                            public void progress(int percent) {
                                if (ossCallbackListener != null) {
                                    ossCallbackListener.onProgress(percent);
                                }
                            }

                            @Override
                            public void finish(List<CloudFileBean> successList, List<CloudFileBean> failList) {
                                Log.i("3333333333333", new Gson().toJson(successList));
                                Log.i("3333333333333", new Gson().toJson(failList));
                                ArrayList<OSSFileBean> dealSuccessList = dealSuccessList(successList);
                                ArrayList<OSSFileBean> dealFailList = dealErrorList(failList);
                                if (ossCallbackListener != null) {
                                    ossCallbackListener.onFinish(dealSuccessList, dealFailList);
                                }
                            }
                        });
                    }

                    @Override
                    public void uploadVideo(String videoPath, Bitmap coverBitmap, final OSSCallbackListener ossCallbackListener) {
                        // Overload that takes the cover as a Bitmap instead of a path.
                        CloudTransManager.getInstance().uploadVideo(videoPath, coverBitmap, ValidPeriod.PERMANENT, new CloudCallBack() {
                            @Override
                            public void progress(int percent) {
                                if (ossCallbackListener != null) {
                                    ossCallbackListener.onProgress(percent);
                                }
                            }


                            @Override
                            public void finish(List<CloudFileBean> successList, List<CloudFileBean> failList) {
                                ArrayList<OSSFileBean> dealSuccessList = dealSuccessList(successList);
                                ArrayList<OSSFileBean> dealFailList = dealErrorList(failList);
                                if (ossCallbackListener != null) {
                                    ossCallbackListener.onFinish(dealSuccessList, dealFailList);
                                }
                            }
                        });
                    }
                }, new SkillCardClickListener() {
                    @Override
                    public void cardClick(String url) {
                        // The card URL is passed as the targetId of the single-argument
                        // executeIntent on the multi-entry provider.
                        RouterHelper.getInstance().findRouterServer(IMultipleIntentProvider.class).executeIntent(context, url);
                    }
                });

        // The log report runs after init, and its exceptions are only printed, so init has already
        // finished either way.
        try {
            //上报数据
            UserInfoBean userInfoBean = SPFactory.createUserSP().getUser(UserInfoBean.class);
            String phone = null;
            if (userInfoBean == null) {
                // The logged content is the user's mobile, or "not login" when no user is stored.
                phone = "not login";
            } else {
                phone = userInfoBean.getMobile();
            }
            AliLogStore.Builder builder = new AliLogStore.Builder();
            builder.setLogType("business-native");
            builder.setKeyword("lx-sdk");
            builder.setRequestHost(hostName);
            builder.setContent(phone);
            AliLogManager.sendLog(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps cloud upload results to the chat library's bean, copying key, path, width, height and
     * URL. IMAGE and VIDEO map directly; any other type, including null, becomes OTHER.
     */
    private ArrayList<OSSFileBean> dealSuccessList(List<CloudFileBean> successList) {
        ArrayList<OSSFileBean> list = new ArrayList<>();
        if (successList == null || successList.isEmpty()) {
            return list;
        }
        for (CloudFileBean cloudFileBean : successList) {
            OSSFileBean ossFileBean = new OSSFileBean();
            ossFileBean.setFileKey(cloudFileBean.getFileKey());
            ossFileBean.setFilePath(cloudFileBean.getFilePath());
            CloudFileType type = cloudFileBean.getCloudFileType();
            if (type == CloudFileType.IMAGE) {
                ossFileBean.setFileType(FileType.IMAGE);
            } else if (type == CloudFileType.VIDEO) {
                ossFileBean.setFileType(FileType.VIDEO);
            } else {
                ossFileBean.setFileType(FileType.OTHER);
            }
            ossFileBean.setHeight(cloudFileBean.getHeight());
            ossFileBean.setWidth(cloudFileBean.getWidth());
            ossFileBean.setFileUrl(cloudFileBean.getFileUrl());
            list.add(ossFileBean);
        }
        return list;
    }

    /**
     * Same mapping for failed files, except that no file URL is copied.
     */
    private ArrayList<OSSFileBean> dealErrorList(List<CloudFileBean> failList) {
        ArrayList<OSSFileBean> list = new ArrayList<>();
        if (failList == null || failList.isEmpty()) {
            return list;
        }
        for (CloudFileBean cloudFileBean : failList) {
            OSSFileBean ossFileBean = new OSSFileBean();
            ossFileBean.setFileKey(cloudFileBean.getFileKey());
            ossFileBean.setFilePath(cloudFileBean.getFilePath());
            CloudFileType type = cloudFileBean.getCloudFileType();
            if (type == CloudFileType.IMAGE) {
                ossFileBean.setFileType(FileType.IMAGE);
            } else if (type == CloudFileType.VIDEO) {
                ossFileBean.setFileType(FileType.VIDEO);
            } else {
                ossFileBean.setFileType(FileType.OTHER);
            }
            ossFileBean.setHeight(cloudFileBean.getHeight());
            ossFileBean.setWidth(cloudFileBean.getWidth());
            list.add(ossFileBean);
        }
        return list;
    }

}
