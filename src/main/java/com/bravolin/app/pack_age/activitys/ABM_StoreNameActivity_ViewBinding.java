/*
 * Connects the single ClearEditText with id store_name to ABM_StoreNameActivity.storeName, and
 * later releases it. The lookup throws if the view is missing or has a different type. unbind()
 * clears the target before the field, so calling it a second time throws.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.ClearEditText;

public class ABM_StoreNameActivity_ViewBinding implements Unbinder {
	private ABM_StoreNameActivity target;

	@UiThread
	public ABM_StoreNameActivity_ViewBinding(ABM_StoreNameActivity target) {
		// The activity's layout must already be set before this constructor runs, or the lookup
		// fails.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ABM_StoreNameActivity_ViewBinding(ABM_StoreNameActivity target, View source) {
		this.target = target;

		target.storeName = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'storeName'", ClearEditText.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ABM_StoreNameActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.storeName = null;
	}
}
