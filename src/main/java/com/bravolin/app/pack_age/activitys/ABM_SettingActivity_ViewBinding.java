/*
 * Connects the settings screen's layout views to the matching fields of ABM_SettingActivity, and
 * later releases them. The one-argument constructor searches the activity's window decor view,
 * while the two-argument constructor searches any given root view. Each lookup must find a view
 * with that id and type, or construction stops with an exception. unbind() drops the target
 * reference before nulling every bound field, so a second unbind() call throws instead of running
 * again.
 */
package com.bravolin.app.pack_age.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravolin.app.R;

/**
 * Keeps a reference to the activity only between construction and unbind(); callers hold it as an
 * Unbinder so they can release the views when the screen goes away.
 */
public class ABM_SettingActivity_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind(); a null value means the bindings are already
	 * released.
	 */
	private ABM_SettingActivity target;

	@UiThread
	public ABM_SettingActivity_ViewBinding(ABM_SettingActivity target) {
		// Because the search starts from the decor view, the activity's layout must already be
		// set, or the required lookups below fail.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ABM_SettingActivity_ViewBinding(ABM_SettingActivity target, View source) {
		// Stored before any lookup, so a completed binding always has a target for unbind() to
		// clear.
		this.target = target;

		// Each lookup throws when the id is missing or the view has a different type; the quoted
		// string names the field in that error.
		target.user_info = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'user_info'", RelativeLayout.class);
		target.user_title = Utils.findRequiredViewAsType(source, R.id.user_title, "field 'user_title'", TextView.class);
		target.user_count = Utils.findRequiredViewAsType(source, R.id.user_count, "field 'user_count'", TextView.class);
		target.account_manager = Utils.findRequiredViewAsType(source, R.id.account_manager, "field 'account_manager'", RelativeLayout.class);
		target.account_title = Utils.findRequiredViewAsType(source, R.id.account_title, "field 'account_title'", TextView.class);
		target.approve_manager = Utils.findRequiredViewAsType(source, R.id.approve_manager, "field 'approve_manager'", RelativeLayout.class);
		target.approve_title = Utils.findRequiredViewAsType(source, R.id.approve_title, "field 'approve_title'", TextView.class);
		target.cache_manager = Utils.findRequiredViewAsType(source, R.id.cache_manager, "field 'cache_manager'", RelativeLayout.class);
		target.cache_title = Utils.findRequiredViewAsType(source, R.id.cache_title, "field 'cache_title'", TextView.class);
		target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
		target.help_manager = Utils.findRequiredViewAsType(source, R.id.help_manager, "field 'help_manager'", RelativeLayout.class);
		target.help_title = Utils.findRequiredViewAsType(source, R.id.help_title, "field 'help_title'", TextView.class);
		target.about_manager = Utils.findRequiredViewAsType(source, R.id.about_manager, "field 'about_manager'", RelativeLayout.class);
		target.about_title = Utils.findRequiredViewAsType(source, R.id.about_title, "field 'about_title'", TextView.class);
		target.share_app = Utils.findRequiredViewAsType(source, R.id.share_app, "field 'share_app'", RelativeLayout.class);
		target.app_title = Utils.findRequiredViewAsType(source, R.id.app_title, "field 'app_title'", TextView.class);
		target.app_version = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'app_version'", TextView.class);
		target.approve_status = Utils.findRequiredViewAsType(source, R.id.approve_status, "field 'approve_status'", TextView.class);
		target.approve_count = Utils.findRequiredViewAsType(source, R.id.approve_count, "field 'approve_count'", TextView.class);

		// Unlike the row fields around it, this container is a LinearLayout, so the field in the
		// activity must be declared with a compatible type.
		target.rules = Utils.findRequiredViewAsType(source, R.id.rules, "field 'rules'", LinearLayout.class);
		target.app_rules = Utils.findRequiredViewAsType(source, R.id.app_rules, "field 'app_rules'", RelativeLayout.class);
		target.app_rules_title = Utils.findRequiredViewAsType(source, R.id.app_rules_title, "field 'app_rules_title'", TextView.class);
		target.app_cooperate_rules = Utils.findRequiredViewAsType(source, R.id.app_cooperate_rules, "field 'app_cooperate_rules'", RelativeLayout.class);
		target.app_cooperate_rules_title = Utils.findRequiredViewAsType(source, R.id.app_cooperate_rules_title, "field 'app_cooperate_rules_title'", TextView.class);

		target.app_behavior_rules = Utils.findRequiredViewAsType(source, R.id.app_behavior_rules, "field 'app_behavior_rules'", RelativeLayout.class);
		target.app_behavior_rules_title = Utils.findRequiredViewAsType(source, R.id.app_behavior_rules_title, "field 'app_behavior_rules_title'", TextView.class);

		target.app_server_rules = Utils.findRequiredViewAsType(source, R.id.app_server_rules, "field 'app_server_rules'", RelativeLayout.class);
		target.app_server_rules_title = Utils.findRequiredViewAsType(source, R.id.app_server_rules_title, "field 'app_server_rules_title'", TextView.class);

		// Bound with no title TextView, unlike the other rule rows above it.
		target.server_rules = Utils.findRequiredViewAsType(source, R.id.server_rules, "field 'server_rules'", RelativeLayout.class);

	}

	@Override
	@CallSuper
	public void unbind() {
		// Copies the field into a local and clears the field before touching any views, so a
		// second call sees null and throws rather than clearing the fields twice.
		ABM_SettingActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field stops the activity from keeping references to views after unbind();
		// every field bound in the constructor is cleared here.
		target.user_info = null;
		target.user_title = null;
		target.user_count = null;
		target.account_manager = null;
		target.account_title = null;
		target.approve_manager = null;
		target.approve_title = null;
		target.cache_manager = null;
		target.cache_title = null;
		target.tv_cache = null;
		target.help_manager = null;
		target.help_title = null;
		target.about_manager = null;
		target.about_title = null;
		target.share_app = null;
		target.app_title = null;
		target.app_version = null;
		target.approve_status = null;
		target.approve_count = null;

		target.rules = null;
		target.app_rules = null;
		target.app_rules_title = null;
		target.app_cooperate_rules = null;
		target.app_cooperate_rules_title = null;

		target.app_behavior_rules = null;
		target.app_behavior_rules_title = null;

		target.app_server_rules = null;
		target.app_server_rules_title = null;

		target.server_rules = null;
	}
}
