/*
 * Shows the current user's stored mobile number and opens VerifyMobileActivity on confirm. There
 * is no presenter or data loading. If no current user is stored, only an error toast is shown.
 */
package com.dalverix.login.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.login.R;
import com.dc.cache.SPFactory;
import com.dc.cache.UserSharedPreferences;

public class ConfirmMobileActivity extends BaseBuriedPointLinkActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACGSystemBarUtils.setContentViewArea(findViewById(R.id.page_container), false, true);

    }

    @Override
    public void initView() {
        UserSharedPreferences sharedPreferences = SPFactory.createUserSP();
        UserInfoBean userInfoBean = sharedPreferences.getCurrentUser();
        // With no stored user the confirm button gets no listener, so the page cannot move on to
        // verification.
        if (userInfoBean == null) {
            showToast(getString(R.string.module_user_9001_exception_msg));
            return;
        }
        TextView mobile = findViewById(R.id.tv_mobile);
        mobile.setText(userInfoBean.getMobile());
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ConfirmMobileActivity.this, VerifyMobileActivity.class));
            }
        });
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.module_user_activity_confirm_mobile;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object initPresenter() {
        // This page supplies no presenter.
        return null;
    }
}
