/*
 * Lets Weex script tag and unwind the activity stack held by UIStackHelper: a page names itself
 * with setPageId, and backTo finishes pages from the top until it reaches the WXActivity carrying
 * that id. backToRoot and backToHome pop to the first activity or to MainActivity, the latter also
 * switching its tab; setRoot accepts a type and does nothing.
 */
package com.bravolin.app.pack_age.module;

import android.app.Activity;
import android.text.TextUtils;

import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.Stack;

public class WXUIStackModule extends WXModule {

	/**
	 * 设置页面唯一ID
	 */
	@JSMethod()
	public void setPageId(String pageId) {
		Activity activity = UIStackHelper.getInstance().getLastActivity();
		// The id is set only when the calling instance's own page is the topmost activity and is a
		// WXActivity.
		if (activity == mWXSDKInstance.getContext() && activity instanceof WXActivity) {
			((WXActivity) activity).setPageId(pageId);
		}
	}

	/**
	 * 根据设置的唯一ID回退
	 * @param pageId
	 */
    @JSMethod(uiThread = true)
    public void backTo(String pageId) {
    	Stack<Activity> allActivities = UIStackHelper.getInstance().getAll();
    	if (allActivities == null || allActivities.isEmpty()) {
    		return;
    	}
    	Activity activity = allActivities.lastElement();
    	// For the stack [Main, A(id "x"), B, C], backTo("x") finishes C and B and stops at A; an
    	// unknown id finishes all but the bottom activity.
    	while (allActivities.size() > 1 && !((activity instanceof WXActivity) &&
    			TextUtils.equals(((WXActivity) activity).getPageId(), pageId))) {
			activity.finish();
			// Zero animations make the unwinding pages vanish without transitions.
			activity.overridePendingTransition(0, 0);
			allActivities.pop();
			activity = allActivities.lastElement();
			if (allActivities.size() == 1) {
				break;
			}
		}
    }

	/**
	 * 返回根部
	 */
	@JSMethod()
	public void backToRoot() {
		UIStackHelper.getInstance().popToFirst();
	}

	/**
	 * 切换Tab
	 * @param index
	 */
	@JSMethod()
	public void backToHome(int index) {
		UIStackHelper.getInstance().popToFirst(MainActivity.class);
		MainActivity activity = (MainActivity) UIStackHelper.getInstance().obtainActivityByClass(MainActivity.class);
		// If no MainActivity remains after popping, the tab is left unchanged.
		if (activity != null) {
			activity.setCurrentPage(index);
		}
	}

	/**
	 * 设置Root
	 * @param type
	 */
	@JSMethod
	public void setRoot(String type) {
    }
}
