/*
 * Shows a feed author's user labels as a row of icons, loading each entry's icon URL into its
 * item's image view. The image view is found by id on each bind because the generic ViewHolder has
 * no typed fields. The count is zero when no list has been set.
 */
package com.dalverix.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalverix.community.R;
import com.dalverix.community.module.dto.UserLabelsDTO;
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter;
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder;
import com.dalverix.library.webimage.AccessWebImage;

public class FeedUserLabelAdapter extends BaseAdapter<UserLabelsDTO> {

    private Context context;

    public FeedUserLabelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_community_item_user_label, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBind(ViewHolder holder, int position) {
        ImageView imageView = holder.itemView.findViewById(R.id.iv_label);
        UserLabelsDTO userLabelsDTO = getData().get(position);
        // A load starts only for a non-null entry with a non-empty icon URL. Otherwise the image
        // view is left empty.
        imageView.setImageDrawable(null);
        if (userLabelsDTO != null) {
            String icon = userLabelsDTO.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                AccessWebImage.with(context).load(icon).into(imageView);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items rather than failing on size().
        if (getData() == null) {
            return 0;
        } else {
            return getData().size();
        }
    }
}
