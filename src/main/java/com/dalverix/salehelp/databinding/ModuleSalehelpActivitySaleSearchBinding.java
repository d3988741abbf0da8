/*
 * View binding for the sale search screen layout. inflate builds the view tree from the layout
 * resource, then bind looks up each required child by ID and passes them to the private
 * constructor. Callers reach the eleven child views through public final fields and the root
 * LinearLayout through getRoot. bind fails fast with a NullPointerException naming the first
 * missing ID, so a binding never holds a null view.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.salehelp.R;
import com.dalverix.salehelp.ui.view.flowlayout.ZFlowLayout;

/**
 * Holds direct references to the views of one inflated layout; instances come only from bind,
 * since the constructor is private.
 */
public final class ModuleSalehelpActivitySaleSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSearchDelete;

  @NonNull
  public final LinearLayout llNoSearch;

  @NonNull
  public final LinearLayout llRecentSearch;

  @NonNull
  public final LinearLayout llSearchMatch;

  @NonNull
  public final RelativeLayout rlRecentSearch;

  @NonNull
  public final RecyclerView rvHotSearch;

  @NonNull
  public final RecyclerView rvSearchMatch;

  @NonNull
  public final TextView tvContactService;

  @NonNull
  public final TextView tvRecentSearch;

  @NonNull
  public final TextView tvSearchCancel;

  @NonNull
  public final ZFlowLayout zlRecentSearch;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, which is what keeps
   * the NonNull annotations true.
   */
  private ModuleSalehelpActivitySaleSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSearchDelete, @NonNull LinearLayout llNoSearch,
      @NonNull LinearLayout llRecentSearch, @NonNull LinearLayout llSearchMatch,
      @NonNull RelativeLayout rlRecentSearch, @NonNull RecyclerView rvHotSearch,
      @NonNull RecyclerView rvSearchMatch, @NonNull TextView tvContactService,
      @NonNull TextView tvRecentSearch, @NonNull TextView tvSearchCancel,
      @NonNull ZFlowLayout zlRecentSearch) {
    this.rootView = rootView;
    this.ivSearchDelete = ivSearchDelete;
    this.llNoSearch = llNoSearch;
    this.llRecentSearch = llRecentSearch;
    this.llSearchMatch = llSearchMatch;
    this.rlRecentSearch = rlRecentSearch;
    this.rvHotSearch = rvHotSearch;
    this.rvSearchMatch = rvSearchMatch;
    this.tvContactService = tvContactService;
    this.tvRecentSearch = tvRecentSearch;
    this.tvSearchCancel = tvSearchCancel;
    this.zlRecentSearch = zlRecentSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSalehelpActivitySaleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against a parent and
    // the caller must add the root itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpActivitySaleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and adds the view manually when attachToParent is true, because inflating with
    // attach set would return the parent instead of the layout root that bind needs. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.module_salehelp_activity_sale_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpActivitySaleSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first ID
    // not found and jumps past the return to the error below.
    missingId: {
      id = R.id.iv_search_delete;
      // Lookups run in field order and stop at the first miss, so only one missing view is ever
      // reported even if several are absent.
      ImageView ivSearchDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchDelete == null) {
        break missingId;
      }

      id = R.id.ll_no_search;
      LinearLayout llNoSearch = ViewBindings.findChildViewById(rootView, id);
      if (llNoSearch == null) {
        break missingId;
      }

      id = R.id.ll_recent_search;
      LinearLayout llRecentSearch = ViewBindings.findChildViewById(rootView, id);
      if (llRecentSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_match;
      LinearLayout llSearchMatch = ViewBindings.findChildViewById(rootView, id);
      if (llSearchMatch == null) {
        break missingId;
      }

      id = R.id.rl_recent_search;
      RelativeLayout rlRecentSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlRecentSearch == null) {
        break missingId;
      }

      id = R.id.rv_hot_search;
      RecyclerView rvHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvHotSearch == null) {
        break missingId;
      }

      id = R.id.rv_search_match;
      RecyclerView rvSearchMatch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchMatch == null) {
        break missingId;
      }

      id = R.id.tv_contact_service;
      TextView tvContactService = ViewBindings.findChildViewById(rootView, id);
      if (tvContactService == null) {
        break missingId;
      }

      id = R.id.tv_recent_search;
      TextView tvRecentSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_cancel;
      TextView tvSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchCancel == null) {
        break missingId;
      }

      id = R.id.zl_recent_search;
      ZFlowLayout zlRecentSearch = ViewBindings.findChildViewById(rootView, id);
      if (zlRecentSearch == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // would throw ClassCastException here.
      return new ModuleSalehelpActivitySaleSearchBinding((LinearLayout) rootView, ivSearchDelete,
          llNoSearch, llRecentSearch, llSearchMatch, rlRecentSearch, rvHotSearch, rvSearchMatch,
          tvContactService, tvRecentSearch, tvSearchCancel, zlRecentSearch);
    }
    // getResourceName turns the numeric id into its full package:type/name form, such as one
    // ending in id/tv_search_cancel, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
