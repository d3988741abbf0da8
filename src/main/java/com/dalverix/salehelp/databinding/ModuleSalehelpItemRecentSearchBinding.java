/*
 * Wraps the recent-search item layout, whose root is itself the text view for one search
 * condition. Each path ends in bind, which casts the root once and uses it for both getRoot and
 * tvCondition.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalverix.salehelp.R;

/**
 * 最近搜索项
 */
public final class ModuleSalehelpItemRecentSearchBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same instance as rootView. Setting text here sets the text of the whole item.
   */
  @NonNull
  public final TextView tvCondition;

  private ModuleSalehelpItemRecentSearchBinding(@NonNull TextView rootView,
      @NonNull TextView tvCondition) {
    this.rootView = rootView;
    this.tvCondition = tvCondition;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSalehelpItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpItemRecentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added manually when requested, so a null parent with
    // attachToParent true fails.
    View root = inflater.inflate(R.layout.module_salehelp_item_recent_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpItemRecentSearchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView; any other type throws ClassCastException.
    TextView tvCondition = (TextView) rootView;

    return new ModuleSalehelpItemRecentSearchBinding((TextView) rootView, tvCondition);
  }
}
