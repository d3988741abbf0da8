/*
 * Account management screen that lists the accounts stored in the user preferences and lets the
 * user add, delete or log out accounts. It can also upgrade or refresh an account's token through
 * the presenter. Adding opens LoginActivity in add-account mode, and an ACCOUNT_ADD_EVENT on
 * EventBus later reloads the list. Token results come back through the AccountMgView callbacks and
 * are applied to the matching row by the adapter. EventBus registration happens in initData and is
 * undone in onDestroy.
 */
package com.dalverix.login.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity;
import com.dalverix.library.bigdata.upload.analyze.EventSendAnalyze;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.httpcache.cache.CacheDataManager;
import com.dalverix.library.httpcache.db.HttpCacheDaoManager;
import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.login.R;
import com.dalverix.login.account.adapter.AccountAdapter;
import com.dalverix.login.account.presenter.AccountManagerPresenter;
import com.dalverix.login.account.view.AccountMgView;
import com.dalverix.login.eventbus.EventActionConfig;
import com.dalverix.login.eventbus.EventModel;
import com.dalverix.login.interceptor.LoginInterceptor;
import com.dalverix.login.login.LoginActivity;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.module.login.inout.IAccountProvider;
import com.dc.cache.SPFactory;
import com.elbevik.widget.dialog.VTNDialog;
import com.elbevik.widget.toast.VTNToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户管理
 */
public class AccountManagerActivity extends BaseBuriedPointLinkActivity<AccountManagerPresenter> implements View.OnClickListener, AccountMgView {

    private LinearLayout module_user_account_add;
    private TextView module_user_tv_login_out;
    private RecyclerView mRecyclerView;
    private AccountAdapter accountAdapter;

    /**
     * Backing list handed to the adapter; it is what saveAccounts persists after a delete, and
     * resoleAccount replaces it with the stored accounts.
     */
    private List<UserInfoBean> userInfoBeans = new ArrayList<>();

    /**
     * Refresh failure code that still updates the account row instead of showing the network error
     * toast.
     */
    private static final int ACCOUNT_INFO_EXCEPTION_CODE = 9001;

    @Override
    public AccountManagerPresenter initPresenter() {
        return new AccountManagerPresenter(this);
    }

    @Override
    public void initView() {
        module_user_account_add = findViewById(R.id.module_user_account_add);
        module_user_tv_login_out = findViewById(R.id.module_user_tv_login_out);
        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        initAdapter();
        initClick();
    }

    private void initAdapter() {
        // Starts the adapter with an empty list; the stored accounts arrive when initData calls
        // resoleAccount.
        userInfoBeans = new ArrayList<>();
        accountAdapter = new AccountAdapter(this);
        accountAdapter.setData(userInfoBeans);
        mRecyclerView.setAdapter(accountAdapter);
        accountAdapter.setCallBack(new AccountAdapter.IAccountActionCall() {
            @Override
            public void delete(UserInfoBean bean, int position) {
                // 删除
                new VTNDialog.Builder(AccountManagerActivity.this)
                        .setTitle(R.string.module_user_account_delete)
                        .setContent(R.string.module_user_account_deleteTips)
                        .setPositiveButton(R.string.module_user_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deleting clears the HTTP cache table and cached data and unbinds
                                // the CID. It then removes the row, saves the remaining list and
                                // only then asks the account provider to switch user.
                                HttpCacheDaoManager.getInstance().deleteTable();
                                CacheDataManager.getInstance().removeAll();
                                ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class).unbindCID();
                                accountAdapter.remove(position);
                                accountAdapter.notifyDataSetChanged();
                                dialog.cancel();
                                SPFactory.createUserSP().saveAccounts(userInfoBeans);
                                ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class).switchUser();
                            }
                        }).setNegativeButton(R.string.module_user_cancel, null)
                        .show();
            }

            @Override
            public void upgradeTokenVersion(UserInfoBean bean) {
                // The loading indicator shown here is hidden by refreshTokenFailed; the success
                // callbacks only update the row.
                showLoading();
                mPresenter.upgradeTokenVersion(bean);
            }

            @Override
            public void refreshDomainToken(UserInfoBean bean) {
                showLoading();
                mPresenter.refreshToken(bean);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        resoleAccount();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // Light system bar appearance is applied while the layout id is requested, ahead of view
        // inflation.
        ACGSystemBarUtils.setAppearanceLightSystemBars(getWindow(), true);
        return R.layout.module_user_activity_account_manager;
    }


    private void initClick() {
        module_user_account_add.setOnClickListener(this);
        module_user_tv_login_out.setOnClickListener(this);

    }

    private void resoleAccount() {
        // The old list is emptied, then replaced by the list read from preferences, which becomes
        // the adapter's new data.
        userInfoBeans.clear();
        userInfoBeans = SPFactory.createUserSP().getAccounts();
        accountAdapter.setData(userInfoBeans);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.module_user_account_add) {
            // These static flags tell the login flow that it is adding an account and was not
            // reached from the logout page; type 4 is passed along to LoginActivity.
            LoginInterceptor.sIsAddAccount = true;
            LoginInterceptor.sIsFromLogoutPage = false;
            Intent intent = new Intent(this,LoginActivity.class);
            intent.putExtra("type", 4);
            startActivity(intent);
        } else if (id == R.id.module_user_tv_login_out) {
            // Logout only runs after the user confirms; cancel does nothing beyond closing the
            // dialog.
            new VTNDialog.Builder(this)
                    .setTitle(R.string.module_user_account_logout_confirm)
                    .setPositiveButton(R.string.module_user_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logout();
                        }
                    }).setNegativeButton(R.string.module_user_cancel, null)
                    .show();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only ACCOUNT_ADD_EVENT reloads the stored accounts; it runs on the main thread because it
     * touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel model) {
        if (model.action == EventActionConfig.ACCOUNT_ADD_EVENT) {
            resoleAccount();
        }
    }

    private void logout() {
        // Logout first broadcasts "close_live_page" and clears both HTTP caches. It then sends the
        // "exit" event and finally hands the actual logout to the account provider.
        ACGMsgManager.getInstance().sendMessage("close_live_page","");
        HttpCacheDaoManager.getInstance().deleteTable();
        CacheDataManager.getInstance().removeAll();
        EventSendAnalyze.getInstance().sendEventToOss("exit");
        ProviderRouterHelper.getInstance().findRouterServer(IAccountProvider.class).logout();
    }

    @Override
    public void refreshTokenSuccess(UserInfoBean userInfoBean) {
        // Success and failure of token upgrade and refresh all end in the same tokenVersion3Action
        // on the given account.
        accountAdapter.tokenVersion3Action(userInfoBean);
    }

    @Override
    public void upgradeTokenVersionFailed(UserInfoBean userInfoBean) {
        accountAdapter.tokenVersion3Action(userInfoBean);
    }

    @Override
    public void upgradeTokenVersionSuccess(UserInfoBean userInfoBean) {
        accountAdapter.tokenVersion3Action(userInfoBean);
    }

    @Override
    public void refreshTokenFailed(UserInfoBean userInfoBean, int errorCode) {
        hideLoading();
        // Error code 9001 still updates the account row; every other code shows the network error
        // toast instead.
        if (errorCode == ACCOUNT_INFO_EXCEPTION_CODE) {
            accountAdapter.tokenVersion3Action(userInfoBean);
        } else {
            VTNToast.showToast(getString(com.elbevik.widget.R.string.lib_widget_network_err_desc));
        }
    }
}
