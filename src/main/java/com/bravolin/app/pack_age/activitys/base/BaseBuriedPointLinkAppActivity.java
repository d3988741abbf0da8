/*
 * Base activity for buried-point link tracking. On creation it reads the previous page id and span
 * id from CommParamManager, stores them in fields and registers them back as the link ids. For
 * MainActivity, the page id is the module id of the current home fragment; page name and module id
 * return null unless a subclass overrides them.
 */
package com.bravolin.app.pack_age.activitys.base;

import android.os.Bundle;

import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.weex.IHomeFragment;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;

/**
 * 大数据新链路埋点--App Activity
 */
public abstract class BaseBuriedPointLinkAppActivity extends BaseActivity {
    protected String mPrePageId = null;
    protected String mSpanId = null;
    private boolean isMainAct() {
        return this instanceof MainActivity;
    }
    private void initId() {
        // Read after super.onCreate, so the ids reflect the manager's state when this instance was
        // created and stay fixed afterwards unless a subclass changes these protected fields.
        mPrePageId = CommParamManager.getInstance().getPrePageTempId();
        mSpanId = CommParamManager.getInstance().getPreSpanId();
        CommParamManager.getInstance().setLinkId(mPrePageId, mSpanId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isMainAct();
    }

    public String getPrePageId() {
        return mPrePageId;
    }

    public String getSpanId() {
        return mSpanId;
    }

    @Override
    public String getBpPageId() {
        // Returns null when MainActivity has no current fragment yet.
        if(this instanceof MainActivity){
            IHomeFragment fragment = ((MainActivity) this).getCurrFragment();
            if(fragment != null) {
                return fragment.getModuleId();
            }
        }
        return null;
    }

    @Override
    public String getBpPageName() {
        return null;
    }

    @Override
    public String getModuleId() {
        return null;
    }
}
