/*
 * Binds article rows, each showing a cover, a title, a category and a converted creation time, and
 * opens the article detail screen when a row is tapped. Rows are read from mDataList of the
 * project's own BaseQuickAdapter, which takes the item layout from getLayoutId.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_CollegeDetailActivity;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.College_LvEntity;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDDateUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

public class ABM_CollegeLvAdapter extends BaseQuickAdapter<College_LvEntity.DataBean> {
    public ABM_CollegeLvAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_college_lv;
    }

    @Override
    public void onBindItemHolder(BaseViewHolder helper, int position) {
        // All binding sits inside the null check, so a null item leaves the recycled view showing
        // its previous content and its previous click listener.
        final College_LvEntity.DataBean item = mDataList.get(position);
        final ImageView college_image = (ImageView) helper.getView(R.id.college_image);
        final TextView college_title = (TextView) helper.getView(R.id.college_title);
        final TextView college_category = (TextView) helper.getView(R.id.college_category);
        final TextView college_time = (TextView) helper.getView(R.id.college_time);

        // Two fonts are used: regular for the time and category, medium for the title. Both are
        // applied before the null check.
        helper.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.college_time, R.id.college_category);
        helper.setTypeface(R.id.college_title, ZXApplication.getInstance().getTFMedium());

        if (item != null) {
            SDViewBinder.setTextView(college_title, item.getArticle_title());
            // The same ic_empty drawable is passed for both drawable arguments.
            SDGlideManager.setImageView(item.getCover_thumbnail_url(), college_image, R.drawable.ic_empty, R.drawable.ic_empty);
            SDViewBinder.setTextView(college_category, item.getCategory_title());
            // created_at is not shown raw; SDDateUtil.getTranslateTime turns it into the displayed
            // text.
            SDViewBinder.setTextView(college_time, SDDateUtil.getTranslateTime(item.getCreated_at()));

            helper.itemView.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Intent intent = new Intent(mContext, ABM_CollegeDetailActivity.class);
                    // Only article_id is passed to the detail screen, under that exact key.
                    intent.putExtra("article_id", item.getArticle_id());
                    mContext.startActivity(intent);
                }
            });
        }
    }

}
