/*
 * Binds the layout module_salehelp_fragment_selfservice, whose FrameLayout root holds one required
 * RecyclerView. inflate produces the tree and passes it to bind. bind throws a
 * NullPointerException naming rv_title if that view is absent, and otherwise builds the binding.
 */
package com.dalverix.salehelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverix.salehelp.R;

/**
 * @Description 自助服务fragment
 */
public final class ModuleSalehelpFragmentSelfserviceBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvTitle;

    private ModuleSalehelpFragmentSelfserviceBinding(@NonNull FrameLayout rootView,
                                                     @NonNull RecyclerView rvTitle) {
        this.rootView = rootView;
        this.rvTitle = rvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleSalehelpFragmentSelfserviceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no layout params from a container and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleSalehelpFragmentSelfserviceBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; with attachToParent true the view is added below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.module_salehelp_fragment_selfservice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleSalehelpFragmentSelfserviceBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // This is the only required child, so on the failure path id can only name rv_title.
            id = R.id.rv_title;
            RecyclerView rvTitle = ViewBindings.findChildViewById(rootView, id);
            if (rvTitle == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a FrameLayout; another root type
            // fails here with ClassCastException.
            return new ModuleSalehelpFragmentSelfserviceBinding((FrameLayout) rootView, rvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
