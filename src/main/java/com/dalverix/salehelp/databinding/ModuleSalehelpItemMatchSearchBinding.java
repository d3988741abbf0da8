/*
 * Wraps the module_salehelp_item_match_search layout as a FrameLayout root plus its one required
 * TextView, tvMatchKeyword. Both inflate overloads end in bind, which either builds the holder or
 * throws a NullPointerException naming the absent ID.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.salehelp.R;

public final class ModuleSalehelpItemMatchSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvMatchKeyword;

  private ModuleSalehelpItemMatchSearchBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvMatchKeyword) {
    this.rootView = rootView;
    this.tvMatchKeyword = tvMatchKeyword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSalehelpItemMatchSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpItemMatchSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, even with a parent, and attaching happens just below.
    // So attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.module_salehelp_item_match_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpItemMatchSearchBinding bind(@NonNull View rootView) {
    // With a single required view, a plain if check takes the place of a labelled block.
    int id = R.id.tv_match_keyword;
    TextView tvMatchKeyword = ViewBindings.findChildViewById(rootView, id);
    if (tvMatchKeyword == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if rootView is not a FrameLayout.
    return new ModuleSalehelpItemMatchSearchBinding((FrameLayout) rootView, tvMatchKeyword);
  }
}
