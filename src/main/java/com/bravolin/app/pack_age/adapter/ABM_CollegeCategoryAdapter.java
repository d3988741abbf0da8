/*
 * Binds category tiles, each an image and a title, and opens the article list for that category
 * when a tile is tapped. It uses the library adapter's constructor that takes a layout id and a
 * data list, so rows come from that list and are bound in convert.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_CollegeLvActivity;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.College_tabsEntity;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ABM_CollegeCategoryAdapter
        extends com.chad.library.adapter.base.BaseQuickAdapter<College_tabsEntity.DataBean, BaseViewHolder> {

    public ABM_CollegeCategoryAdapter(int layoutResId, List<College_tabsEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final College_tabsEntity.DataBean item, int position) {
        final ImageView image = (ImageView) helper.getView(R.id.image);
        final TextView name = (TextView) helper.getView(R.id.name);
        // Set before the null check, so the font applies even to a row whose item is null.
        helper.setTypeface(R.id.name, ZXApplication.getInstance().getTFRegular());
        if (item != null) {
            // A row with a null item gets no image, no title and no click listener, and keeps what
            // the recycled view last showed.
            SDGlideManager.setImageDrawable(item.getCategory_url(), image);
            SDViewBinder.setTextView(name, item.getCategory_title());

            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The extras "category" (the id) and "title" must use the same keys the target
                    // activity reads.
                    Intent intent = new Intent(mContext, ABM_CollegeLvActivity.class);
                    intent.putExtra("category", item.getCategory_id());
                    intent.putExtra("title", item.getCategory_title());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
