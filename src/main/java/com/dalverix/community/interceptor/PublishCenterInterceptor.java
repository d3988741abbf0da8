/*
 * Route interceptor that stops the publish center and goods selection pages from opening while a
 * post is being published, and gives the publish page an enter animation. Every navigation goes
 * through process, which reads a shared static publishing flag; init only stores the context.
 */
package com.dalverix.community.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.common.widget.view.CommunityPublishStateViewUtil;
import com.dalverix.community.R;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.elbevik.widget.toast.VTNToast;

/**
 * @Description: 帖子发布中时拦截发布中心和选择商品页面
 **/
public class PublishCenterInterceptor implements IInterceptor {
    private Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // These two paths are blocked only while the shared flag is true; once it turns false they
        // pass like any other route.
        if ((TextUtils.equals("/community/publishCenter", postcard.getPath())
                || TextUtils.equals("/community/publishSelectGoods", postcard.getPath()))
                && CommunityPublishStateViewUtil.isTieZiPublishing) {
            VTNToast.showToast("正在发布中，请稍候", 1, false);
            //拦截
            callback.onInterrupt(null);
        } else {
            if (TextUtils.equals("/community/publish", postcard.getPath())) {
                // An exit animation of 0 means the screen being left plays no animation.
                postcard.withTransition(R.anim.lib_community_dialog_enter, 0);
            }

            // Every route that is not blocked, including publish, has to reach onContinue, or the
            // navigation stalls.
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
    }
}
