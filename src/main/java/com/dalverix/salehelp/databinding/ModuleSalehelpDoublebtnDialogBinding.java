/*
 * Binds the layout module_salehelp_doublebtn_dialog: an ImageView, four TextViews and two plain
 * View children under a RelativeLayout root. Both inflate overloads end in bind, which resolves
 * the seven children in a fixed order. bind stops at the first missing child with a
 * NullPointerException that names it. The private constructor is reached only after every lookup
 * succeeded, so each public field is non-null for the life of the binding.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.salehelp.R;

public final class ModuleSalehelpDoublebtnDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgServiceClose;

    @NonNull
    public final TextView uiSpecsBtnNegative;

    @NonNull
    public final TextView uiSpecsBtnPositive;

    @NonNull
    public final TextView uiSpecsTvContent;

    @NonNull
    public final TextView uiSpecsTvTitle;

    /**
     * Typed as plain View, so bind accepts any view class for this ID; only its presence is
     * checked.
     */
    @NonNull
    public final View viewDivideLineHorizontal;

    @NonNull
    public final View viewDivideLineLongitudinal;

    private ModuleSalehelpDoublebtnDialogBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull ImageView imgServiceClose,
                                                 @NonNull TextView uiSpecsBtnNegative,
                                                 @NonNull TextView uiSpecsBtnPositive,
                                                 @NonNull TextView uiSpecsTvContent,
                                                 @NonNull TextView uiSpecsTvTitle,
                                                 @NonNull View viewDivideLineHorizontal,
                                                 @NonNull View viewDivideLineLongitudinal) {
        this.rootView = rootView;
        this.imgServiceClose = imgServiceClose;
        this.uiSpecsBtnNegative = uiSpecsBtnNegative;
        this.uiSpecsBtnPositive = uiSpecsBtnPositive;
        this.uiSpecsTvContent = uiSpecsTvContent;
        this.uiSpecsTvTitle = uiSpecsTvTitle;
        this.viewDivideLineHorizontal = viewDivideLineHorizontal;
        this.viewDivideLineLongitudinal = viewDivideLineLongitudinal;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleSalehelpDoublebtnDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, leaving the caller to add getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleSalehelpDoublebtnDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; attachment happens below through
        // addView, which needs parent to be non-null when the flag is true.
        View root = inflater.inflate(R.layout.module_salehelp_doublebtn_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleSalehelpDoublebtnDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in declaration order, and id is reassigned before each one so the
            // failure path can report exactly which view was absent. For example, a layout lacking
            // only uiSpecs_tv_title fails on the fifth lookup and names that ID.
            id = R.id.img_serviceClose;
            ImageView imgServiceClose = ViewBindings.findChildViewById(rootView, id);
            if (imgServiceClose == null) {
                break missingId;
            }

            id = R.id.uiSpecs_btn_negative;
            TextView uiSpecsBtnNegative = ViewBindings.findChildViewById(rootView, id);
            if (uiSpecsBtnNegative == null) {
                break missingId;
            }

            id = R.id.uiSpecs_btn_positive;
            TextView uiSpecsBtnPositive = ViewBindings.findChildViewById(rootView, id);
            if (uiSpecsBtnPositive == null) {
                break missingId;
            }

            id = R.id.uiSpecs_tv_content;
            TextView uiSpecsTvContent = ViewBindings.findChildViewById(rootView, id);
            if (uiSpecsTvContent == null) {
                break missingId;
            }

            id = R.id.uiSpecs_tv_title;
            TextView uiSpecsTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (uiSpecsTvTitle == null) {
                break missingId;
            }

            id = R.id.view_divideLine_Horizontal;
            View viewDivideLineHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (viewDivideLineHorizontal == null) {
                break missingId;
            }

            id = R.id.view_divideLine_Longitudinal;
            View viewDivideLineLongitudinal = ViewBindings.findChildViewById(rootView, id);
            if (viewDivideLineLongitudinal == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned views; the root cast assumes the
            // layout's top element is a RelativeLayout.
            return new ModuleSalehelpDoublebtnDialogBinding((RelativeLayout) rootView, imgServiceClose,
                    uiSpecsBtnNegative, uiSpecsBtnPositive, uiSpecsTvContent, uiSpecsTvTitle,
                    viewDivideLineHorizontal, viewDivideLineLongitudinal);
        }
        // Only the break path gets here, turning the stored numeric ID into its resource name for
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
