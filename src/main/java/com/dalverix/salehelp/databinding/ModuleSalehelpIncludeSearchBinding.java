/*
 * Binds the search bar layout so callers get typed references to its text field, clear icon and
 * search icon without looking up ids themselves. Either inflate the layout with one of the two
 * inflate methods, or hand an already inflated root to bind. Both paths end in bind, which
 * resolves every child view and fails fast if any is absent.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.salehelp.R;

/**
 * 搜索栏
 */
public final class ModuleSalehelpIncludeSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  /**
   * This is the same object as rootView, because bind casts the root view to fill it.
   */
  @NonNull
  public final RelativeLayout relativeSearch;

  private ModuleSalehelpIncludeSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editSearch, @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull RelativeLayout relativeSearch) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.relativeSearch = relativeSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSalehelpIncludeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpIncludeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent. The parent is only used for layout params, and the
    // view is added afterwards when asked, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.module_salehelp_include_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpIncludeSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup, so when a break leaves the block, id still names the view
    // that was missing. For example, if iv_clear is absent, the exception reports the resource
    // name of iv_clear.
    missingId: {
      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // The layout root doubles as relative_search, so bind expects a RelativeLayout root; any
      // other root type fails with a ClassCastException.
      RelativeLayout relativeSearch = (RelativeLayout) rootView;

      return new ModuleSalehelpIncludeSearchBinding((RelativeLayout) rootView, editSearch, ivClear,
          ivSearch, relativeSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
