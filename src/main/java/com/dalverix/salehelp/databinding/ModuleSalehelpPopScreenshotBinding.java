/*
 * Gives typed access to the module_salehelp_pop_screenshot layout: a LinearLayout root with the
 * ivScreenshot ImageView, the llScreenshotShare LinearLayout and the rlScreenshotFeedback
 * RelativeLayout. The two inflate overloads inflate the layout and pass the result to bind, which
 * also accepts a tree inflated elsewhere. bind resolves the three children in order and returns a
 * holder only when all exist. Otherwise it throws a NullPointerException naming the first missing
 * ID.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.salehelp.R;

public final class ModuleSalehelpPopScreenshotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivScreenshot;

  @NonNull
  public final LinearLayout llScreenshotShare;

  @NonNull
  public final RelativeLayout rlScreenshotFeedback;

  /**
   * Private, so instances come only from bind, after all three views have been found.
   */
  private ModuleSalehelpPopScreenshotBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivScreenshot, @NonNull LinearLayout llScreenshotShare,
      @NonNull RelativeLayout rlScreenshotFeedback) {
    this.rootView = rootView;
    this.ivScreenshot = ivScreenshot;
    this.llScreenshotShare = llScreenshotShare;
    this.rlScreenshotFeedback = rlScreenshotFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams.
   */
  @NonNull
  public static ModuleSalehelpPopScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpPopScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams for the root. Attaching is done just below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.module_salehelp_pop_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpPopScreenshotBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the throw after this block, with id already set to the ID that
    // was being searched.
    missingId: {
      // Searches descendants of rootView only, checking in field order. If iv_screenshot and
      // rl_screenshot_feedback were both absent, only iv_screenshot would be named.
      id = R.id.iv_screenshot;
      ImageView ivScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshot == null) {
        break missingId;
      }

      id = R.id.ll_screenshot_share;
      LinearLayout llScreenshotShare = ViewBindings.findChildViewById(rootView, id);
      if (llScreenshotShare == null) {
        break missingId;
      }

      id = R.id.rl_screenshot_feedback;
      RelativeLayout rlScreenshotFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rlScreenshotFeedback == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the tree passed to bind is not a
      // LinearLayout.
      return new ModuleSalehelpPopScreenshotBinding((LinearLayout) rootView, ivScreenshot,
          llScreenshotShare, rlScreenshotFeedback);
    }
    // Builds the message from the resource name of the failing ID, in package:type/entry form.
    // Resources.NotFoundException is thrown if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
