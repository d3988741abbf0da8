/*
 * Holds typed references to the views of the layout module_salehelp_activity_toolbar, so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands it
 * to bind. bind finds each required child by ID, stops at the first one absent, and only then
 * calls the private constructor. bind can also be used directly on a tree inflated elsewhere. All
 * fields are final and assigned once, so a binding always reflects the single tree it was built
 * from.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.salehelp.R;

public final class ModuleSalehelpActivityToolbarBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind casts the given view to RelativeLayout, so the layout's top
     * element must be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView centerTitle;

    @NonNull
    public final FrameLayout frameBack;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final RelativeLayout relMyInvoice;

    @NonNull
    public final ImageView rightIcon01;

    @NonNull
    public final TextView rightText;

    /**
     * Private, so instances come only from bind after every view below has been checked for null.
     */
    private ModuleSalehelpActivityToolbarBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull TextView centerTitle, @NonNull FrameLayout frameBack,
                                                 @NonNull ImageView leftIcon, @NonNull TextView leftText,
                                                 @NonNull RelativeLayout relMyInvoice,
                                                 @NonNull ImageView rightIcon01, @NonNull TextView rightText) {
        this.rootView = rootView;
        this.centerTitle = centerTitle;
        this.frameBack = frameBack;
        this.leftIcon = leftIcon;
        this.leftText = leftText;
        this.relMyInvoice = relMyInvoice;
        this.rightIcon01 = rightIcon01;
        this.rightText = rightText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleSalehelpActivityToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleSalehelpActivityToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here lets the inflater still use parent to build layout params, while the
        // attach step happens below; when attachToParent is true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.module_salehelp_activity_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleSalehelpActivityToolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.center_title;
            TextView centerTitle = ViewBindings.findChildViewById(rootView, id);
            if (centerTitle == null) {
                break missingId;
            }

            id = R.id.frame_back;
            FrameLayout frameBack = ViewBindings.findChildViewById(rootView, id);
            if (frameBack == null) {
                break missingId;
            }

            id = R.id.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.left_text;
            TextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            id = R.id.rel_myInvoice;
            RelativeLayout relMyInvoice = ViewBindings.findChildViewById(rootView, id);
            if (relMyInvoice == null) {
                break missingId;
            }

            id = R.id.right_icon01;
            ImageView rightIcon01 = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon01 == null) {
                break missingId;
            }

            id = R.id.right_text;
            TextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            return new ModuleSalehelpActivityToolbarBinding((RelativeLayout) rootView, centerTitle, frameBack,
                    leftIcon, leftText, relMyInvoice, rightIcon01, rightText);
        }
        // Reached only through a break; the resource name turns the numeric ID into readable text
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
