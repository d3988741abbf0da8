/*
 * Binds the layout module_salehelp_dialog_screen_share, giving direct references to its root and
 * three required children. inflate builds the tree and passes it to bind. bind checks ll_friends,
 * ll_wechat and tv_wechat_share in that order and throws NullPointerException naming the first one
 * absent. A returned object therefore never holds a null field.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.salehelp.R;

/**
 * @Description 微信/朋友圈截屏分享弹框
 */
public final class ModuleSalehelpDialogScreenShareBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llFriends;

    @NonNull
    public final LinearLayout llWechat;

    @NonNull
    public final TextView tvWechatShare;

    /**
     * Only bind calls this, after all three lookups succeeded.
     */
    private ModuleSalehelpDialogScreenShareBinding(@NonNull RelativeLayout rootView,
                                                   @NonNull LinearLayout llFriends, @NonNull LinearLayout llWechat,
                                                   @NonNull TextView tvWechatShare) {
        this.rootView = rootView;
        this.llFriends = llFriends;
        this.llWechat = llWechat;
        this.tvWechatShare = tvWechatShare;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleSalehelpDialogScreenShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleSalehelpDialogScreenShareBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself; parent only supplies layout params, and the
        // later addView does the attaching, which needs a non-null parent.
        View root = inflater.inflate(R.layout.module_salehelp_dialog_screen_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleSalehelpDialogScreenShareBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.ll_friends;
            LinearLayout llFriends = ViewBindings.findChildViewById(rootView, id);
            if (llFriends == null) {
                break missingId;
            }

            id = R.id.ll_wechat;
            LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
            if (llWechat == null) {
                break missingId;
            }

            id = R.id.tv_wechat_share;
            TextView tvWechatShare = ViewBindings.findChildViewById(rootView, id);
            if (tvWechatShare == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a RelativeLayout; any other root
            // type fails here with ClassCastException.
            return new ModuleSalehelpDialogScreenShareBinding((RelativeLayout) rootView, llFriends, llWechat,
                    tvWechatShare);
        }
        // id still holds the ID whose lookup broke out of the block, e.g. ll_wechat when
        // ll_friends exists but ll_wechat does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
