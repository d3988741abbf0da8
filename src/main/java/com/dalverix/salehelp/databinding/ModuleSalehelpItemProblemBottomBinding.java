/*
 * Wraps the problem-list bottom item layout, whose only bound view is its root FrameLayout. The
 * inflate methods feed bind, which only casts the root. Nothing else from the layout is exposed.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalverix.salehelp.R;

public final class ModuleSalehelpItemProblemBottomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ModuleSalehelpItemProblemBottomBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSalehelpItemProblemBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpItemProblemBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand only when attachToParent is true, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.module_salehelp_item_problem_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpItemProblemBottomBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with a ClassCastException.
    return new ModuleSalehelpItemProblemBottomBinding((FrameLayout) rootView);
  }
}
