/*
 * Gives typed access to the views of a popup layout: a close image, a title text and two recycler
 * lists. Both inflate overloads end in bind, which looks up the four children by id in a fixed
 * order and builds the binding only when every one is found. The root view must be a LinearLayout,
 * since bind casts it.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.salehelp.R;

public final class ModuleSalehelpSecondLinkSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCloseSelectTime;

  @NonNull
  public final RecyclerView recycleViewLeft;

  @NonNull
  public final RecyclerView recycleViewRight;

  @NonNull
  public final TextView tvPopupTitle;

  private ModuleSalehelpSecondLinkSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCloseSelectTime, @NonNull RecyclerView recycleViewLeft,
      @NonNull RecyclerView recycleViewRight, @NonNull TextView tvPopupTitle) {
    this.rootView = rootView;
    this.imgCloseSelectTime = imgCloseSelectTime;
    this.recycleViewLeft = recycleViewLeft;
    this.recycleViewRight = recycleViewRight;
    this.tvPopupTitle = tvPopupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleSalehelpSecondLinkSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root stays detached from any view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleSalehelpSecondLinkSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself rather than the parent. The parent, when given,
    // still supplies layout params, and the root is added by hand below.
    View root = inflater.inflate(R.layout.module_salehelp_second_link_select, parent, false);
    // The parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleSalehelpSecondLinkSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_closeSelectTime;
      ImageView imgCloseSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseSelectTime == null) {
        break missingId;
      }

      id = R.id.recycleView_left;
      RecyclerView recycleViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewLeft == null) {
        break missingId;
      }

      id = R.id.recycleView_right;
      RecyclerView recycleViewRight = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewRight == null) {
        break missingId;
      }

      id = R.id.tv_popupTitle;
      TextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout. Any other root type raises
      // ClassCastException here.
      return new ModuleSalehelpSecondLinkSelectBinding((LinearLayout) rootView, imgCloseSelectTime,
          recycleViewLeft, recycleViewRight, tvPopupTitle);
    }
    // Reached only after a break, so id holds the first lookup that came back null.
    // getResourceName turns that number into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
