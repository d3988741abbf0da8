package com.bravolin.app.pack_age.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.activitys.base.BaseActivity;
import com.bravolin.app.pack_age.app.AppRuntimeWorker;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.entity.AccountBeans;
import com.bravolin.app.pack_age.entity.AccountManageBean;
import com.bravolin.app.pack_age.helps.InitToggleDao;
import com.bravolin.app.pack_age.library.AccountConfig;
import com.bravolin.app.pack_age.netstate.TANetWorkUtil;
import com.bravolin.app.pack_age.tcommand.TCommandService;
import com.bravolin.app.pack_age.utils.CopytextUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.weex.CustomWXFragment;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.dalverix.base.constant.EnumEventTag;
import com.dalverix.base.helper.VtnAliLogHelper;
import com.dalverix.base.utils.SDCollectionUtil;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.im.manager.CustomerManager;
import com.dalverix.im.manager.SwitchManager;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.router.Router;
import com.dalverix.library.router.bridge.RouterCallBack;
import com.dalverix.library.router.utils.UrlInterceptor;
import com.dalverix.library.x5webview.utils.filemanager.ThreadPoolManager;
import com.dalverix.library.x5webview.x5.LinkHandler;
import com.dalverix.library.x5webview.x5.X5Activity;
import com.dalverix.sdk.wechat.sharekit.WXShareManager;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.sunday.eventbus.SDEventManager;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WXTitleBarModule extends WXSDKEngine.DestroyableModule {

    private static final String TAG = "WXTitleBarModule";
    /**
     * Assigned only in goToAppShare, from the instance context when it is a BaseActivity.
     */
    private BaseActivity weexActivity = null;

    private Handler mHandler = null;

    /**
     * 跳转
     *
     * @param params
     * @param callback
     */
    @JSMethod()
    public void push(String params, final JSCallback callback) {
        // The JS callback is never invoked, and a null RouterCallBack means nothing runs after
        // arrival.
        openWeexActivity(params, null);
    }

    private void openWeexActivity(String params, RouterCallBack back) {
        // params must be a JSON object string; "url" and "param" are cast to String, so they must
        // be strings or absent.
        Map<String, Object> map = (Map) JSON.parse(params);
        String url = (String) map.get("url");
        String param = (String) map.get("param");
        //这个url解析埋点
        if (UrlInterceptor.INSTANCE.interceptUrlParams(mWXSDKInstance.getContext(), param)) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Example: url "page/detail.js" and param "id=7" give "page/detail.js?id=7"; an empty url
        // with that param gives "?id=7", and both empty give "".
        if (!TextUtils.isEmpty(url))
            stringBuilder.append(url);

        if (!TextUtils.isEmpty(param))
            stringBuilder.append("?").append(param);
        Log.d("链路", "url = " + stringBuilder.toString());
        //拦截检查
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
            Context context = mWXSDKInstance.getContext();
            // intercept and title are read from the query of the built link, so they must sit in
            // "param" to be found.
            String intercept = LinkHandler.getInstance().getQueryParams(stringBuilder.toString(), "intercept");
            String title = LinkHandler.getInstance().getQueryParams(stringBuilder.toString(), "title");
            //原生H5页面跳转
            if (checkNativeWebInterceptor(context, stringBuilder.toString(), title, intercept)) return;
        }

        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(mWXSDKInstance.getContext(),"weex://"+ stringBuilder.toString().toString(), back);

    }

    /**
     * 原生h5控制开关
     *
     * @param context
     * @param url
     * @param intercept 链接中的 intercept 参数
     * @return true表示拦截, false表示不拦截
     */
    private static boolean checkNativeWebInterceptor(Context context, String url, String title, String intercept) {
        // Returns true only when it opened a page itself; every other path, including an
        // exception, returns false so openWeexActivity falls through to the router.
        if (EmptyUtil.isEmpty(url))
            return false;

        // Links outside the router's interception rule go straight to the router.
        if (!Router.business.isInterceptEnterNativePage(url)) { //不在拦截的逻辑里
            return false;
        } else {
            //拆分
            try {
                Map<String, String> params = LinkHandler.splitQueryParameters(url);
                // Decides between two targets: an X5 web page for ordinary links, or the Dzh web
                // view for links the router marks as Dzh routes.
                boolean isInterceptDzhH5Page = Router.business.isDzhWebViewRouter(url);
                if (params.containsKey("url")) {
                    // The nested "url" value is decoded, for example "%2Fpath%3Fx%3D1" becomes
                    // "/path?x=1".
                    String uri = URLDecoder.decode(String.valueOf(params.get("url")), "UTF-8");
                    if (!isInterceptDzhH5Page) {
                        // If this switch is off or the decoded url is empty, the router handles
                        // the link as a Weex page.
                        if (Router.business.getNativeWebSwitch() && EmptyUtil.isNotEmpty(uri)) { //拦截开关
                            Map<String, String> paramMap = new HashMap<>();
                            // Only fullScreen is carried from the outer link to the opened page;
                            // other outer query parameters are dropped.
                            if (params.containsKey("fullScreen")) {
                                paramMap.put("fullScreen", String.valueOf(params.get("fullScreen")));
                            }
                            String urlNew = LinkHandler.getInstance().appendUrl(uri, paramMap);
                            // The second argument is true whenever the link carried a non-empty
                            // intercept parameter.
                            X5Activity.executeStartActivity(urlNew, EmptyUtil.isNotEmpty(intercept), context);
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        // With the Dzh switch off this branch does not return, so control reaches
                        // the final false.
                        if (Router.business.getDzhNativeWebSwitch()) {
                            Router.business.showDzhWebView(context, url, uri);
                            return true;
                        }
                    }
                } else {
                    // Without a nested "url", only a Dzh route with its switch on is opened, and
                    // it gets no decoded url.
                    if (Router.business.getDzhNativeWebSwitch() && isInterceptDzhH5Page) {
                        Router.business.showDzhWebView(context, url, null);
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception is reported through the remote log helper with the link, then the
                // method returns false.
                VtnAliLogHelper.sendLogToOnNativeWxActInterceptorException(url, "checkNativeWebInterceptor", e.getMessage());
            }
        }
        return false;
    }

    /**
     * 替换当前页跳转
     *
     * @param params
     * @param callback
     */
    @JSMethod
    public void replacePush(String params, final JSCallback callback) {
        // The page is finished only when the router reports arrival; if either interceptor claims
        // the link, executeIntent is never called and the current page stays open.
        openWeexActivity(params, new RouterCallBack() {
            @Override
            public void onArrival(Postcard postcard) {
                finishCurrentPage();
            }
        });
    }

    private void finishCurrentPage() {
        Context context = mWXSDKInstance.getContext();
        // Guards a missing or already dead context so finish is not called on a closing page.
        if (context == null) {
            return;
        }
        if (!ActivityUtils.isActivityAlive(context)) {
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 跳转  (弃用)
     *
     * @param params
     */
    @JSMethod(uiThread = false)
    @Deprecated
    public void startAnim(String params) {

    }

    /**
     * 关闭当前页面
     *
     * @param params
     */
    @JSMethod(uiThread = false)
    public void pop(String params) {
        ((Activity) mWXSDKInstance.getContext()).finish();
    }

    /**
     * 关闭最上面页面 (动画)
     */
    @JSMethod(uiThread = false)
    public void finishAnim() {
        // FINISH_LAST is posted before this page finishes; the transition uses no enter animation
        // for the page below and the slide-to-bottom exit animation for this one.
        SDEventManager.post(EnumEventTag.FINISH_LAST.ordinal());
        Activity context = (Activity) mWXSDKInstance.getContext();
        context.finish();
        context.overridePendingTransition(0, R.anim.dialog_exit_sliding_to_bottom);
    }

    /**
     * 设置 右侧按钮
     *
     */
    @JSMethod(uiThread = true)
    public void setNavBarRightItem(String params, final JSCallback callback) {
        Map<String, Object> map = (Map<String, Object>) JSON.parse(params);
        final String title = (String) map.get("title");
        String color = (String) map.get("color");
        String tag = (String) map.get("tag");
        String img = (String) map.get("img");
        WXActivity context = (WXActivity) mWXSDKInstance.getContext();
        // An empty tag becomes 0; "2" becomes 2, and a non-numeric tag makes Integer.parseInt
        // throw before anything is set.
        final int tagBtn = TextUtils.isEmpty(tag) ? 0 : Integer.parseInt(tag);
        // The right button is only set for a non-empty title on a page with a title bar, but the
        // callback answers "ok" either way.
        if (!StringUtils.isEmpty(title) && context.getmTitle() != null) {
            context.getmTitle().setTextTitleRight(title).setTextTag(tagBtn).setRightListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    Map<String, Object> maps = new HashMap<>();
                    maps.put("tag", tagBtn);
                    // Each click sends the same map, for example {tag=2}, twice: as a "navclick"
                    // event on the "_root" element and as the global "navclickEvent".
                    mWXSDKInstance.fireEvent("_root", "navclick", maps, null);
                    mWXSDKInstance.fireGlobalEventCallback("navclickEvent", maps);

                }
            });
        }

        Map<String, Object> retu = new HashMap<>();
        retu.put("result", "ok");
        callback.invoke(retu);
    }

    /**
     * 设置标题
     *
     */
    @JSMethod(uiThread = true)
    public void setTitle(String params, JSCallback callback) {
        Map<String, Object> map = (Map<String, Object>) JSON.parse(params);
        String title = (String) map.get("title");
        WXActivity context = (WXActivity) mWXSDKInstance.getContext();
        // A missing "title" key passes null to the title bar; the callback gets "ok" even when the
        // page has no title bar.
        if (context.getmTitle() != null) {
            context.getmTitle().setCenterTextTop(title);
        }

        Map<String, Object> retuS = new HashMap<>(1);
        retuS.put("result", "ok");
        callback.invoke(retuS);
    }

    /**
     * 根据类型,登录成功 ,跳转到指定的页面
     *
     * @param params
     */
    @JSMethod(uiThread = false)
    public void loginSuccess(String params) {
        Map<String, Object> map = (Map<String, Object>) JSON.parse(params);
        String type = (String) map.get("type");
        // The numeric fields go through StringUtils.toInt because the parsed JSON may hold them as
        // numbers or strings.
        int id = StringUtils.toInt(map.get("id"));
        String userName = (String) map.get("name");
        String inviteCode = (String) map.get("invite_code");
        String nickName = (String) map.get("nick_name");
        String headimg = (String) map.get("heading");
        int verify = StringUtils.toInt(map.get("verify"));
        String token = (String) map.get("token");
        String mobile = (String) map.get("mobile");
        String levelName = (String) map.get("level_name");
        int status = StringUtils.toInt(map.get("status"));
        WXActivity context = (WXActivity) mWXSDKInstance.getContext();
        // The account is saved before the type is examined, so even a type matching no case
        // updates the stored list.
        saveAccounts(id, token);
        switch (type) {
            case "add":
                SDEventManager.post(EnumEventTag.LOGIN_SUCCESS.ordinal());
                break;
            case "login":
                // "login" saves the login data, broadcasts ACTION_HOME_CHECK, posts LOGIN_SUCCESS, then
                // opens MainActivity in a new task. "add" only posts the event.
                AccountConfig.saveLoginData(true, id, userName, inviteCode, nickName, headimg, verify, token, mobile, levelName, String.valueOf(status));
                Intent broad = new Intent(TCommandService.TCOMMAND_ACTION);
                broad.putExtra(TCommandService.ACTION_NAME, TCommandService.ACTION_HOME_CHECK);
                context.sendBroadcast(broad);
                SDEventManager.post(EnumEventTag.LOGIN_SUCCESS.ordinal());
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                break;
        }
        // The login page is finished for every type, after any broadcast and activity start.
        context.finish();
    }

    /**
     * 注册成功 (弃用)
     *
     * @param params
     */
    @JSMethod(uiThread = false)
    @Deprecated
    public void registerSuccess(String params) {
    }

    /**
     * 保存用户账号
     *
     * @param id
     * @param token
     */
    private void saveAccounts(int id, String token) {
        // Keeps one entry per account id: entries with the same id are removed and a new one with
        // the fresh token is appended; for ids [3, 5] and id 5 the result is [3, 5] with 5's new
        // token.
        List<AccountManageBean> accountsBean = AppRuntimeWorker.getAccounts();
        if (accountsBean == null || SDCollectionUtil.isEmpty(accountsBean)) {
            accountsBean = new ArrayList<>();
        }
        if (!SDCollectionUtil.isEmpty(accountsBean)) {
            Iterator<AccountManageBean> iterator = accountsBean.iterator();
            while (iterator.hasNext()) {
                AccountManageBean beans = iterator.next();
                if (beans.getId() == id) {
                    iterator.remove();
                }
            }
        }
        AccountManageBean accountBeans = new AccountManageBean();
        accountBeans.setId(id);
        accountBeans.setToken(token);
        accountsBean.add(accountBeans);
        AccountBeans beans = new AccountBeans();
        beans.setBeans(accountsBean);
        // The whole list is wrapped in an AccountBeans object and written back in one
        // insert-or-update.
        InitToggleDao.insertOrUpdateModel(beans);
    }

    public void registerApp(String appId) {
        // An empty app id skips registration.
        if (StringUtils.isEmpty(appId))
            return;
        VtnApplicationLike.getLikeInstance().registerWeiXinAppId(appId);
    }

    /**
     * 跳转到分享
     *
     */
    @JSMethod(uiThread = true)
    public void goToAppShare(String params) {
        // The WeChat app id is registered on every share call, before any content is built.
        registerApp(DataCenterManager.getInstance().getWeiXinAppId());
        Map<String, Object> map = (Map<String, Object>) JSON.parse(params);
        // Types 1 and 2 build a WeChat share with scene values 1 and 0 from the same fields, type
        // 3 copies the link, and any other value does nothing.
        int type = StringUtils.toInt(map.get("type")); //分享类型,3:复制链接
        String shareUrl = (String) map.get("share_url");                 //分享链接
        String shareName = (String) map.get("share_name");  //标题
        String shareIntro = (String) map.get("share_intro");  //内容
        String imgUrl = (String) map.get("share_image");
        Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity instanceof BaseActivity) {
            weexActivity = (BaseActivity) mWXSDKInstance.getContext();
        }
        if (weexActivity == null)
            return;
        switch (type) {
            case 1:
                WXShareManager.getInstance().setShareContent(WXAPIFactory.createWXAPI(mWXSDKInstance.getContext(), DataCenterManager.getInstance().getWeiXinAppId(), false),
                        1, shareName, shareIntro, shareUrl);
                // The image download Task starts only with a network connection; otherwise the
                // user gets a prompt toast and the Task is not started.
                if (TANetWorkUtil.isNetworkAvailable(VtnApplicationLike.getAppInstance())) {
                    WXShareManager.getInstance().new Task().execute(imgUrl);
                } else {
                    weexActivity.showPromptToast("您的网络好像不太给力，请稍后再试");
                }
                break;
            case 2:

                WXShareManager.getInstance().setShareContent(WXAPIFactory.createWXAPI(weexActivity, DataCenterManager.getInstance().getWeiXinAppId(), false),
                        0, shareName, shareIntro, shareUrl);
                if (TANetWorkUtil.isNetworkAvailable(VtnApplicationLike.getAppInstance())) {
                    WXShareManager.getInstance().new Task().execute(imgUrl);
                } else {
                    weexActivity.showPromptToast("您的网络好像不太给力，请稍后再试");
                }
                break;
            case 3:
                CopytextUtil.copy(shareUrl, weexActivity);
                weexActivity.showSuccessToast("复制成功");
                break;
            default:
                break;
        }
    }

    /**
     * 做index 切换
     *
     */
    @JSMethod(uiThread = true)
    public void goToClassify(String params) {
        // A missing "from" defaults to 0, the push path; "from" is cast to String, so it must be a
        // string in the JSON.
        int from = StringUtils.toInt((String) ((Map) JSON.parse(params)).get("from"), 0);
        Context context = mWXSDKInstance.getContext();
        if (from == 1) {        //popTo
            // On the popTo path the event is posted only when the caller already is MainActivity;
            // otherwise nothing happens.
            if (context instanceof MainActivity)
                SDEventManager.post(EnumEventTag.GO_LOOKS.ordinal());
        } else {        //push
            Intent intent = new Intent(context, MainActivity.class);
            // With CLEAR_TOP an existing MainActivity in the task is brought forward and the
            // activities above it are finished; the "index" extra asks for tab 1.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index", 1);
            context.startActivity(intent);
        }
    }

    /**
     * 添加悬浮按钮
     */
    @JSMethod(uiThread = true)
    public void addFloatView() {
        Context context = mWXSDKInstance.getContext();
        // The two checks are independent: the float view goes on the current tab fragment when it
        // is a CustomWXFragment, or on the WXActivity page itself.
        if (context instanceof MainActivity) {
            Fragment myFragment = ((MainActivity) context).getMyFragment();
            if (myFragment instanceof CustomWXFragment) {
                ((CustomWXFragment) myFragment).addFloatingView(false, mWXSDKInstance);
            }
        }
        if (context instanceof WXActivity) {
            ((WXActivity) context).addFloatingView(false, mWXSDKInstance);
        }
    }

    /**
     * 专门检测是否跳转客服的
     */
    @JSMethod(uiThread = true)
    public void toCustomerService(String params) {//参数为点击跳转客服所传入
        // params are the click data; they are both logged and handed to the customer entrance.
        submitSelfIm(mWXSDKInstance.getContext(), params);
    }

    /**
     * 添加客服悬浮按钮
     */
    @JSMethod(uiThread = true)
    public void addCustomerServiceFloatView(String params) {//参数为点击悬浮按钮所传入
        Context context = mWXSDKInstance.getContext();
        if (context instanceof MainActivity) {
            Fragment myFragment = ((MainActivity) context).getMyFragment();
            if (myFragment instanceof CustomWXFragment) {
                ((CustomWXFragment) myFragment).addFloatingView(false, mWXSDKInstance);
            }
        }
        // Differs from addFloatView only here, passing true for a WXActivity; the MainActivity
        // branch still passes false, and params are not used.
        if (context instanceof WXActivity) {
            ((WXActivity) context).addFloatingView(true, mWXSDKInstance);
        }
    }

    /**
     * im 入口
     *
     * @param context
     * @param params
     */

    private void submitSelfIm(final Context context, final String params) {
        // The event runs on a pool thread, so logging does not delay the entrance call that
        // follows.
        bigDataPoint(params);
        //公共用处理,处理im逻辑
        CustomerManager.getInstance().dealCustomerEntrance(context, params, null);
    }

    /**
     * 大数据 点击事件
     *
     * @param params
     */
    private void bigDataPoint(final String params) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // Only non-empty values among the four keys are copied; invalid JSON is caught and
                // the event is still sent with just im_channel.
                if (EmptyUtil.isNotEmpty(params)) {
                    try {
                        JSONObject param = new JSONObject(params);
                        String orderId = param.optString("orderId", "");
                        String skuId = param.optString("skuId", "");
                        String depotId = param.optString("depotId", "");
                        String deliveryType = param.optString("deliveryType", "");
                        if (EmptyUtil.isNotEmpty(skuId)) {
                            map.put("skuId", skuId);
                        }
                        if (EmptyUtil.isNotEmpty(deliveryType)) {
                            map.put("deliveryType", deliveryType);
                        }
                        if (EmptyUtil.isNotEmpty(depotId)) {
                            map.put("depotId", depotId);
                        }
                        if (EmptyUtil.isNotEmpty(orderId)) {
                            map.put("orderId", orderId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // For params {"skuId":"9"} with the switch off, the event map is {skuId=9,
                // im_channel=0}.
                if (SwitchManager.getInstance().isSwitchToWf()) {
                    map.put("im_channel", "1");
                } else {
                    map.put("im_channel", "0");
                }
                BuriedPointAgent.onEvent(EventEnum.DC_VTN_000292, map);
            }
        });
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
        Log.d(TAG, "onActivityStop>>>");
    }

    @Override
    public void destroy() {
        if (mHandler != null) {
            mHandler = null;
        }
        Log.d(TAG, "destroy>>>");
    }
}
