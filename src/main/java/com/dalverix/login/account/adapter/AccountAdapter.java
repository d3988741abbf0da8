/*
 * Shows the stored accounts as swipeable rows with an avatar, a display name and a mobile number,
 * and turns taps into account-switch decisions. Tapping a row either returns to the first screen,
 * when the row already holds the active token, or checks the row's token state. From that it logs
 * out and drops the account, asks the callback to upgrade the token version, or asks it to refresh
 * the domain token. The swipe-out delete button goes to the callback unless only one account is
 * left. tokenVersion3Action is a separate entry point that clears caches, switches the user, opens
 * the main screen and redraws the list.
 */
package com.dalverix.login.account.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.library.httpcache.cache.CacheDataManager;
import com.dalverix.library.httpcache.db.HttpCacheDaoManager;
import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.login.R;
import com.dalverix.login.utils.BaseGlideLoader;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.module.login.inout.IAccountProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;
import com.dc.cache.SPFactory;
import com.elbevik.widget.toast.VTNToast;

public class AccountAdapter extends BaseAdapter<UserInfoBean> {

    /**
     * Receives the delete, upgrade and refresh decisions; it is null until setCallBack runs, and
     * the click handlers dereference it, so it must be set before rows can be tapped.
     */
    private IAccountActionCall callBack;
    /**
     * Used for Glide avatar loading and for looking up the delete-warning string.
     */
    private Context context;

    public AccountAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        final UserInfoBean userInfoBean = getData().get(position);
        ImageView ivHead = holder.findView(R.id.module_user_account_avatar);

        // Falls back to headImg when heading is empty and writes it back into the bean, so later
        // binds of the same bean find heading already filled.
        if (TextUtils.isEmpty(userInfoBean.getHeading())) {
            userInfoBean.setHeading(userInfoBean.getHeadImg());
        }
        // Loads a circular avatar with the placeholder while loading; when no image URL exists,
        // the placeholder itself is loaded with a circle crop so every row looks the same.
        if (!TextUtils.isEmpty(userInfoBean.getHeading())) {
            BaseGlideLoader.getInstance().displayCircleImage(context, userInfoBean.getHeading(), R.drawable.module_user_head_placehold, ivHead);
        } else {
            RequestOptions options = RequestOptions.circleCropTransform();
            Glide.with(context).asDrawable().load(R.drawable.module_user_head_placehold).apply(options).into(ivHead);
        }

        String phone = userInfoBean.getMobile();
        String name = userInfoBean.getName();
        String nickname;
        // Display name rule: with a mobile but no name, the name is "用户" plus the last four
        // characters (mobile 13800001234 gives 用户1234). A non-empty name always wins. With no
        // mobile the name is used as is, even if empty. This branch relies on the mobile having at
        // least four characters.
        if (!TextUtils.isEmpty(phone)) {
            if(TextUtils.isEmpty(name)) {
                nickname = "用户" + phone.subSequence(phone.length() -4, phone.length());
            } else {
                nickname = userInfoBean.getName();
            }
        } else {
            nickname = name;
        }
        holder.findView(R.id.module_user_account_name, TextView.class).setText(nickname);
        // A null mobile is shown as an empty string so a recycled row never keeps an old number.
        holder.findView(R.id.module_user_account_mobile, TextView.class).setText(userInfoBean.getMobile() == null ? "" : userInfoBean.getMobile());

        holder.findView(R.id.module_user_rel_account_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A row whose token equals the stored login token is already the active account,
                // so the tap only pops the screen stack back to its first page.
                if (TextUtils.equals(SPFactory.createUserSP().getToken(), userInfoBean.getToken())) {
                    UIStackHelper.getInstance().popToFirst();
                } else {
                    //用户类型token重置
                    UserInfoBean.resetUseToken3LogicStatus();
                    // The order of checks matters: a missing token, a token without a '.', or a
                    // bean flagged invalid leads to deleting the stored user and logging out. Only
                    // tokens that pass those checks reach the upgrade check, and only tokens that
                    // need no upgrade get a domain-token refresh.
                    if (TextUtils.isEmpty(userInfoBean.getToken())) {
                        executeLogoutAndDelUserInfo(userInfoBean);
                    } else if (!userInfoBean.getToken().contains(".")) {
                        executeLogoutAndDelUserInfo(userInfoBean);
                    } else if (userInfoBean.isInvalidToken()) {
                        executeLogoutAndDelUserInfo(userInfoBean);
                    } else if (userInfoBean.isNeedUpgradeTokenVersion()) {
                        callBack.upgradeTokenVersion(userInfoBean);
                    } else {
                        callBack.refreshDomainToken(userInfoBean);
                    }
                }
            }
        });
        ImageView ivSelected = holder.findView(R.id.module_user_account_selected, ImageView.class);
        // The current user's row has swipe disabled, so it cannot reach the delete button, and it
        // shows the selected mark. Both branches set both properties because recycled holders
        // would otherwise keep another row's state.
        if (userInfoBean.getIdCode() == SPFactory.createUserSP().getCurrentUser().getIdCode()) {
            ((SwipeLayout) holder.itemView).setSwipeEnabled(false);
            ivSelected.setVisibility(View.VISIBLE);
        } else {
            ((SwipeLayout) holder.itemView).setSwipeEnabled(true);
            ivSelected.setVisibility(View.GONE);
        }
        holder.findView(R.id.frame_item_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting the last remaining account is refused: the swipe closes and a warning
                // toast is shown instead of calling the callback.
                if (getData() != null && getData().size() == 1) {
                    ((SwipeLayout) holder.itemView).close();
                    VTNToast.showToast(context.getString(R.string.module_user_account_delete_warn));
                    return;
                }
                // getLayoutPosition is passed so the callback can remove the row at its current
                // position.
                callBack.delete(userInfoBean, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root must be a SwipeLayout, because onBind casts itemView to it;
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_user_item_account, parent, false);
        return new ViewHolder(view);
    }

    public void setCallBack(IAccountActionCall callBack) {
        this.callBack = callBack;
    }

    public interface IAccountActionCall {
        /**
         * 删除当前选中的账号
         *
         * @param userInfoBean 账号信息
         * @param adapterPosition 列表位置
         */
        void delete(UserInfoBean userInfoBean, int adapterPosition);

        /**
         * 域名token刷新
         *
         * @param userInfoBean 账号信息
         */
        void refreshDomainToken(UserInfoBean userInfoBean);

        /**
         * 升级token版本
         *
         * @param userInfoBean 账号信息
         */
        void upgradeTokenVersion(UserInfoBean userInfoBean);
    }

    /**
     * Sends "close_live_page", then clears the HTTP cache table and the cache data before the
     * account provider switches user and reloads data for the chosen bean. It then navigates to
     * "/app/main" and rebinds every row so the selected mark and swipe state follow the new
     * current user.
     */
    public void tokenVersion3Action(UserInfoBean userInfoBean) {
        //关闭当前直播间
        ACGMsgManager.getInstance().sendMessage("close_live_page", "");
        HttpCacheDaoManager.getInstance().deleteTable();
        CacheDataManager.getInstance().removeAll();
        // 账号切换接口
        IAccountProvider accountProvider = ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class);
        accountProvider.switchUser();
        accountProvider.refreshData(userInfoBean);
        ARouter.getInstance().build("/app/main").navigation();
        notifyDataSetChanged();
    }

    /**
     * Removes the account from the stored user list first, then logs out through the account
     * provider.
     */
    private void executeLogoutAndDelUserInfo(UserInfoBean userInfoBean) {
        SPFactory.createUserSP().delUser(userInfoBean);
        IAccountProvider accountProvider = ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class);
        accountProvider.logout();
    }
}
