/*
 * Hosts the MineHomeFragment for the member given by the id code extra, placing it in the
 * container layout when the activity starts. A missing or empty extra is passed on as an empty
 * string. No presenter is created, and the activity leaves status-bar handling to itself after
 * switching the system bars to their light appearance.
 */
package com.dalverix.community.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.community.R;
import com.dalverix.community.ui.fragment.MineHomeFragment;
import com.dalverix.library.core.util.ACGSystemBarUtils;

public class OtherHomeActivity extends BaseBuriedPointActivity {
    private String idCode;
    public static final String ID_CODE = "idCode";

    public static void startActivity(Context context, String idCode) {
        Intent intent = new Intent(context, OtherHomeActivity.class);
        intent.putExtra(ID_CODE, idCode);
        context.startActivity(intent);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            idCode = getIntent().getStringExtra(ID_CODE);
            if (TextUtils.isEmpty(idCode)) {
                // Null is turned into an empty string so the fragment always gets a non-null id
                // code.
                idCode = "";
            }
            addFragment(R.id.fl_container, MineHomeFragment.newInstance(idCode), false);
        }
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        ACGSystemBarUtils.setAppearanceLightSystemBars(getWindow(), true);
        return R.layout.lib_community_activity_container;
    }

    @Override
    public boolean isNeedHandleStatusBar() {
        // Returning false keeps the base class from handling the status bar; getLayoutId sets the
        // light bar appearance itself.
        return false;
    }

    @Override
    public Object initPresenter() {
        return null;
    }
}
