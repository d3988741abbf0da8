/*
 * Binds a Getui alias or push tags through a single shared PushManager wrapper. Each bind call
 * first saves the caller's callback in a field and then sends the request using the application
 * context. The callbacks are never called in this class; their getters hand out the most recent
 * one, and each new call overwrites the earlier one.
 */
package com.dalverix.sdk.getui.api;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

/*
个推的API服务类，封装了个推的别名、标签
 */
public class GTApiService {

    private static GTApiService gtApi = new GTApiService();

    private GTApiService() {
    }

    public static GTApiService getInstance() {
        return gtApi;
    }

    private IBindCallBack bindAliasCallBack;
    private IBindCallBack bindTagCallBack;
    public IBindCallBack getBindAliasCallBack() {
        return bindAliasCallBack;
    }
    public IBindCallBack getBindTagCallBack() {
        return bindTagCallBack;
    }

    /**
     * 绑定别名，用户相关操作
     *
     * @param context   上下文
     * @param alias     别名
     * @param callBack  回调
     */
    public void bindAlias(Context context, String alias, IBindCallBack callBack) {
        this.bindAliasCallBack = callBack;
        PushManager.getInstance().bindAlias(context.getApplicationContext(), alias);
    }

    private void bindTag(Context context, Tag[] tags, String bindSn) {
        PushManager.getInstance().setTag(context.getApplicationContext(), tags, bindSn);
    }

    /**
     * 绑定推送标签
     *
     * @param context 上下文
     * @param tags 标签
     */
    public void bindPushTag(Context context, String[] tags, String bindSn, IBindCallBack callBack) {
        this.bindTagCallBack = callBack;
        // With null or empty tags no request is sent, but the stored callback has already been
        // replaced.
        if (tags != null && tags.length > 0) {
            // Each string becomes a Tag with only its name set, kept in the same order.
            Tag[] t = new Tag[tags.length];
            for (int i=0; i<tags.length; i++) {
                Tag tag = new Tag();
                tag.setName(tags[i]);
                t[i] = tag;
            }
            bindTag(context, t, bindSn);
        }
    }

    /**
     * 绑定回调
     */
    public interface IBindCallBack {

        void bindSuccess();

        void bindFail();

    }

}
