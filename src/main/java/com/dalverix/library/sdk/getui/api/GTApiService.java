/*
 * Eagerly created singleton that sends alias and tag binding requests to the Getui PushManager. It
 * keeps one callback slot for each kind, which AccIntentService reads when the SDK reports the
 * result.
 */
package com.dalverix.library.sdk.getui.api;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

public class GTApiService {

    private static GTApiService gtApi = new GTApiService();

    private GTApiService() {

    }

    /**
     * Each slot holds only the most recent callback. A new request replaces it, so the result of
     * an earlier pending request goes to the newer callback.
     */
    private IBindCallBack bindAliasCallBack;

    private IBindCallBack bindTagCallBack;

    public static GTApiService getInstance() {
        return gtApi;
    }

    public IBindCallBack getBindAliasCallBack() {
        return bindAliasCallBack;
    }

    public IBindCallBack getBindTagCallBack() {
        return bindTagCallBack;
    }

    /**
     * 绑定别名
     *
     * @param alias            别名地址
     * @param bindAliasCallBack 绑定结果
     */
    public void bindAlias(Context context, String alias, final IBindCallBack bindAliasCallBack) {
        // Stored before the request is sent, so the result handler can find it.
        this.bindAliasCallBack = bindAliasCallBack;
        PushManager.getInstance().bindAlias(context.getApplicationContext(), alias);
    }

    /**
     * 绑定标签
     */
    @SuppressWarnings("deprecation")
    private void bindTag(Context mContext, Tag[] tags, String sn) {
        PushManager.getInstance().setTag(mContext.getApplicationContext(), tags, sn);
    }

    /**
     * 绑定标签
     * @param context   CONTEXT
     * @param tagNames  标签数组
     * @param sn        序列号
     * @param bindTagCallBack
     */
    public void bindPushTag(Context context, String[] tagNames, String sn,final IBindCallBack bindTagCallBack) {
        // The callback is stored even when tagNames is null or empty; in that case no request is
        // sent, and this call never triggers it.
        this.bindTagCallBack = bindTagCallBack;

        if (null == tagNames || tagNames.length <= 0) {
            return;
        }
        Tag[] tags = new Tag[tagNames.length];
        for (int index = 0; index < tagNames.length; index++) {
            Tag t = new Tag();
            t.setName(tagNames[index]);
            tags[index] = t;
        }
        bindTag(context, tags, sn);
    }

    public interface IBindCallBack {
        /**
         * 绑定成功回调
         */
        void bindSuccess();

        /**
         * 绑定失败回调
         */
        void bindFail();
    }


}
