/*
 * Sends a Weex page's path through ARouter with the page's bundle under the key "bundle" and a
 * bottom-in transition. Any ICommonPageProvider the navigation returns is kept so the next
 * doActionWidthUri call can hand it the page link, after which it is cleared. Separately, the
 * module listens for sticky AppointmentModel events on the main thread, stores their text, and
 * shows it as a toast on the next resume. Registration with EventBus starts on resume and ends on
 * destroy, so an event posted while unregistered still arrives because it is sticky.
 */
package com.bravolin.app.pack_age.module.router;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravolin.app.R;
import com.dalverix.salehelp.im.bookline.eventbus.AppointmentModel;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalverix.library.router.page.ICommonPageProvider;
import com.taobao.weex.bridge.JSCallback;
import com.elbevik.widget.toast.VTNToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMServiceModule extends BaseRouterModule {
	@Override
	void doPathWithBundle(String path, Bundle bundle, JSCallback jsCallback) {
		// Nothing is routed without a live Weex instance and context, which the navigation below
		// needs.
		if (mWXSDKInstance == null) return;
		if (mWXSDKInstance.getContext() == null) return;
		if (path == null) {
			// A null path is reported to the user, while an empty one goes on to ARouter.
			VTNToast.showToast("路由地址配置错误");
			return;
		}
		Postcard postcard = ARouter.getInstance()
				.build(path)
				.withBundle("bundle", bundle);
		if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
			Object object = postcard.withTransition(R.anim.bottom_in, R.anim.anim_pop_out)
					.navigation(mWXSDKInstance.getContext());
			// A provider route (the customer-service chat) opens nothing here: navigation only hands
			// the provider back, and doActionWidthUri runs its doJump with the link.
			provider = object instanceof ICommonPageProvider ? (ICommonPageProvider) object : null;
		} else {
			postcard.withTransition(0, 0)
					.navigation();
		}
	}

	/**
	 * The provider the path's navigation handed back, run with the page's link as the app's router
	 * runs it (RouterAbstractBusiness.jumpByAiRoute).
	 */
	private ICommonPageProvider provider;

	@Override
	public void doActionWidthUri(Uri uri, JSCallback jsCallback) {
		// The provider is used once and then dropped, so a later link with no fresh provider route
		// in between does nothing.
		if (provider != null) provider.doJump(uri.toString());
		provider = null;
	}

	/**
	 * Text from the last AppointmentModel, waiting to be shown on the next resume; emptied once
	 * shown.
	 */
	private String info;

	@Override
	public void onActivityResume() {
		super.onActivityResume();
		// Resume can run many times, and registering an already registered subscriber makes
		// EventBus throw, hence the check.
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		// Each message is shown at most once, since it is emptied right after the toast.
		if (!TextUtils.isEmpty(info) && mWXSDKInstance != null && mWXSDKInstance.getContext() != null) {
			VTNToast.showToast(info);
			info = "";
		}
	}

	@Override
	public void onActivityDestroy() {
		super.onActivityDestroy();
		if (EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Being sticky, an event posted before this module registers is delivered as soon as it
	 * registers.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(AppointmentModel model){
		if (model == null) return;
		info = model.getInfo();
		// Removing the sticky copy stops it from being replayed on later registrations, here or in
		// other subscribers.
		EventBus.getDefault().removeStickyEvent(model);
	}
}
