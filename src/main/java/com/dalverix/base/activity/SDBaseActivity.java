package com.dalverix.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dalverix.base.manager.SDActivityManager;
import com.dalverix.library.bigdata.buriedpoint.inter.PageApi;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;
import com.sunday.eventbus.SDEventObserver;

/**
 * Base of the legacy pages: keeps the page in SDActivityManager's stack, receives the app's tag
 * events (SDEventManager) while alive, reads its intent first (baseGetIntentData) and puts the title
 * view the page makes (onCreateTitleView) above its content. Pages set themselves up in baseInit, are their
 * views' click listener (onClick) and report their page (PageApi: none unless a page says).
 */
public abstract class SDBaseActivity extends AppCompatActivity implements SDEventObserver, View.OnClickListener, PageApi {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDActivityManager.getInstance().onCreate(this);
        SDEventManager.register(this);
        baseInit();
        baseGetIntentData();
    }

    /** The page's own set-up (managers it uses), before it reads its intent. */
    public void baseInit() {
    }

    public <V extends View> V find(int id) {
        return findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public String getBpPageId() {
        return null;
    }

    @Override
    public String getBpPageName() {
        return null;
    }

    /** The module of the page's current content, null when the page has none. */
    public String getModuleId() {
        return null;
    }

    /** Reads the extras of the intent; called before the page builds its views. */
    protected void baseGetIntentData() {
    }

    /** The title bar to put above the content, or null for none. */
    protected View onCreateTitleView() {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        View title = onCreateTitleView();
        if (title == null) {
            super.setContentView(view);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDActivityManager.getInstance().onResume(this);
    }

    @Override
    protected void onDestroy() {
        SDEventManager.unregister(this);
        SDActivityManager.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(SDBaseEvent event) {
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
    }

    @Override
    public void onEventAsync(SDBaseEvent event) {
    }

    @Override
    public void onEventBackgroundThread(SDBaseEvent event) {
    }
}
