/*
 * Holds the RelativeLayout root and the single tvProblem TextView of the
 * module_salehelp_item_problem layout. The holder is produced by inflating through either inflate
 * overload or by passing an existing tree to bind. bind fails with a NullPointerException naming
 * tv_problem if that view is not found.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.salehelp.R;

public final class ModuleSalehelpItemProblemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvProblem;

  private ModuleSalehelpItemProblemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvProblem) {
    this.rootView = rootView;
    this.tvProblem = tvProblem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSalehelpItemProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpItemProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root. Attaching is done below and requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.module_salehelp_item_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpItemProblemBinding bind(@NonNull View rootView) {
    int id = R.id.tv_problem;
    // The search covers the views under rootView, not rootView itself.
    TextView tvProblem = ViewBindings.findChildViewById(rootView, id);
    if (tvProblem == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException when rootView is not a RelativeLayout.
    return new ModuleSalehelpItemProblemBinding((RelativeLayout) rootView, tvProblem);
  }
}
