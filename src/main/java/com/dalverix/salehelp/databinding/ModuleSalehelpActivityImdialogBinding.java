/*
 * View binding for the imdialog layout, which has no child views with ids. bind only checks that a
 * root was given and wraps it as a ConstraintLayout.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalverix.salehelp.R;

public final class ModuleSalehelpActivityImdialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ModuleSalehelpActivityImdialogBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSalehelpActivityImdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpActivityImdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_salehelp_activity_imdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpActivityImdialogBinding bind(@NonNull View rootView) {
    // A null root is rejected at once with a NullPointerException that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the inflated root is not a ConstraintLayout.
    return new ModuleSalehelpActivityImdialogBinding((ConstraintLayout) rootView);
  }
}
