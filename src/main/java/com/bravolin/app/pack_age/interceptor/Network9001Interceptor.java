/*
 * Checks every response body for server code 9001, which marks an account forced offline, and
 * reacts on the UI. The body is read from a clone of the source buffer, so the response handed
 * back keeps its bytes. For a request that isn't exempt, a logged-in user gets a dialog that can't
 * be dismissed on the top activity, and its button logs out and deletes all models. A user who
 * isn't logged in is sent to the login route instead. logoutDialog, tied to its owner activity,
 * stops the same activity from showing the dialog twice.
 */
package com.bravolin.app.pack_age.interceptor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.helps.InitToggleDao;
import com.dalverix.base.utils.ThreadUtil;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.GsonUtil;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.router.DCPostcard;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.module.login.inout.IAccountProvider;
import com.blankj.utilcode.util.StringUtils;
import com.dc.cache.SPFactory;
import com.google.gson.JsonSyntaxException;
import com.elbevik.widget.dialog.VTNDialog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * @describe 当网络请求服务器返回code==9001时，代表该账户已被强制下线，需清空用户信息并跳登录页
 */
public class Network9001Interceptor implements Interceptor {

    //用来防止重复弹框
    private Dialog logoutDialog;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request runs first; everything after this only inspects the response and returns it
        // unchanged.
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        if (null != responseBody) {
            try {
                Buffer buffer = responseBody.source().getBuffer();
                Charset charset = StandardCharsets.UTF_8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        // UTF-8 is used when the content type names no charset; an unsupported
                        // charset name is printed and UTF-8 is kept.
                        charset = contentType.charset(charset);
                    } catch (UnsupportedCharsetException e) {
                        e.printStackTrace();
                    }
                }
                // Reading the clone leaves the source buffer unconsumed for whoever reads the body
                // later.
                String responseStr = buffer.clone().readString(charset);
                try {
                    BaseRespEntity respEntity = GsonUtil.gsonToBean(responseStr, BaseRespEntity.class);
                    // The exemption check runs only once the code is 9001.
                    if (null != respEntity && 9001 == respEntity.getCode()
                            && !isNeedIgnore9001Interface(request)) {
                        //被挤下线后，不需要退出，直接显示弹窗
                        Activity stackTopActivity = (UIStackHelper.getInstance().getLastActivity());
                        if (SPFactory.createUserSP().isLogin()) {
                            synchronized (this) {
                                ThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        synchronized (this) {
                                            // With no activity on the stack, nothing is shown for
                                            // this response.
                                            if (stackTopActivity == null) {
                                                return;
                                            }
                                            //判断dialog是否已经弹出
                                            if (logoutDialog == null || logoutDialog.getOwnerActivity() != stackTopActivity) {
                                                VTNDialog.Builder builder =
                                                        new VTNDialog.Builder(stackTopActivity)
                                                                .setTitle(StringUtils.getString(R.string.account_modified))
                                                                .setContent(StringUtils.getString(R.string.account_modified_desc))
                                                                //去掉外部点击,返回键取消
                                                                .setAutoCancel(false)
                                                                .setCancelable(false);
                                                builder.setButton(DialogInterface.BUTTON_POSITIVE,
                                                        StringUtils.getString(R.string.app_retry_login), (dialogInterface, i) -> {
                                                            dialogInterface.cancel();
                                                            // Clearing the field lets a later 9001 response show
                                                            // the dialog again.
                                                            logoutDialog = null;
                                                            //退出并进入登录页
                                                            ProviderRouterHelper.getInstance()
                                                                    .findRouterServer(IAccountProvider.class).logout();
                                                            //删除所有模型
                                                            InitToggleDao.deleteAllModel();
                                                        });
                                                logoutDialog = builder.show();
                                                // The owner is recorded so the check above can
                                                // compare it with the current top activity.
                                                logoutDialog.setOwnerActivity(stackTopActivity);
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            DCPostcard dcp = CRouterHelper.getInstance().build("/login/login");
                            // When MainActivity is on the stack, login opens as a modal sliding in
                            // from the bottom.
                            if (UIStackHelper.getInstance().containClass(MainActivity.class)) {
                                //这里表示从app部首页进入，使用浮层登录
                                dcp.withString("useModal", "true")
                                        .withTransition(R.anim.module_framework_slide_in_from_bottom, 0);
                            }
                            dcp.navigation();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // A body that isn't valid JSON is skipped, and the response is still returned.
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * 是否需要忽略push接口
     */
    private boolean isNeedIgnore9001Interface(Request request) {
        // Returns true, so 9001 is ignored, for a null request, for an unset "isFirstInstallVTN"
        // value, or for the unbind push URL; otherwise it returns false.
        boolean flag = false;

        if (request == null) {
            return true;
        }

        // -1 is the default for a missing key, so a stored -1 is treated as unset too.
        if (SPFactory.createDataSP().getIntValue("isFirstInstallVTN", -1) == -1) {
            return true;
        }

        String realUrl = request.url().toString();
        // A substring test on the full URL, so any query string is part of the match.
        if (realUrl.contains("message-push/message/user/unbind")) {
            flag = true;
        }
        return flag;
    }
}
