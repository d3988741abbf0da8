/*
 * Binds the layout module_salehelp_im_book_time_select: an ImageView, two RecyclerViews and a
 * TextView under a LinearLayout root. inflate builds the tree and always goes through bind. bind
 * checks the four IDs in order and throws a NullPointerException naming the first one not found.
 * The constructor runs only after all four views were found.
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

/**
 * @Description 预约时间选择页布局
 */
public final class ModuleSalehelpImBookTimeSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgCloseSelectTime;

    @NonNull
    public final RecyclerView recycleViewLeft;

    /**
     * Told apart from recycleViewLeft by ID alone; both are required, and swapping the IDs in the
     * layout would silently swap these fields.
     */
    @NonNull
    public final RecyclerView recycleViewRight;

    @NonNull
    public final TextView tvOk;

    /**
     * Private, so instances come only from bind after all four views were found.
     */
    private ModuleSalehelpImBookTimeSelectBinding(@NonNull LinearLayout rootView,
                                                  @NonNull ImageView imgCloseSelectTime,
                                                  @NonNull RecyclerView recycleViewLeft,
                                                  @NonNull RecyclerView recycleViewRight,
                                                  @NonNull TextView tvOk) {
        this.rootView = rootView;
        this.imgCloseSelectTime = imgCloseSelectTime;
        this.recycleViewLeft = recycleViewLeft;
        this.recycleViewRight = recycleViewRight;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModuleSalehelpImBookTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModuleSalehelpImBookTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; the addView below attaches instead and
        // needs parent to be non-null when the flag is true.
        View root = inflater.inflate(R.layout.module_salehelp_im_book_time_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModuleSalehelpImBookTimeSelectBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each step stores its ID before looking it up. For example, if both lists exist but
            // tv_ok does not, id holds R.id.tv_ok when the block is left, and the message names
            // it.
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

            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            return new ModuleSalehelpImBookTimeSelectBinding((LinearLayout) rootView, imgCloseSelectTime,
                    recycleViewLeft, recycleViewRight, tvOk);
        }
        // Only the break path reaches here; the resource name makes the exception text readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
