/*
 * View binding for the feedback list layout. inflate builds module_salehelp_activity_feed_back and
 * hands the view to bind. bind looks up the toolbar, the empty-state layout, the list and the
 * refresh layout by id, in order, and throws as soon as one is missing. The root LinearLayout
 * doubles as llContainer.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.library.framework.widgets.AppToolBar;
import com.dalverix.salehelp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ModuleSalehelpActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolBar appToolBar;

  /**
   * Set by bind from the root view itself, so it is the same object as getRoot().
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llNoFeedback;

  @NonNull
  public final RecyclerView rvFeedback;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  private ModuleSalehelpActivityFeedBackBinding(@NonNull LinearLayout rootView,
      @NonNull AppToolBar appToolBar, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llNoFeedback, @NonNull RecyclerView rvFeedback,
      @NonNull SmartRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.appToolBar = appToolBar;
    this.llContainer = llContainer;
    this.llNoFeedback = llNoFeedback;
    this.rvFeedback = rvFeedback;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSalehelpActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to read layout params; attaching happens separately below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.module_salehelp_activity_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpActivityFeedBackBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // id is set before each of the four lookups, so after a break it names the one that failed. If
    // srl_refresh is absent, three lookups succeed and id holds R.id.srl_refresh.
    missingId: {
      id = R.id.appToolBar;
      AppToolBar appToolBar = ViewBindings.findChildViewById(rootView, id);
      if (appToolBar == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root isn't a LinearLayout.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.ll_no_feedback;
      LinearLayout llNoFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llNoFeedback == null) {
        break missingId;
      }

      id = R.id.rv_feedback;
      RecyclerView rvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedback == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      return new ModuleSalehelpActivityFeedBackBinding((LinearLayout) rootView, appToolBar,
          llContainer, llNoFeedback, rvFeedback, srlRefresh);
    }
    // The int id becomes its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
