/*
 * Binds each folder row to its name and an entry count in the app's regular and medium typefaces,
 * and opens ABM_FolderLvActivity on a tap. Rows come from the inherited mDataList, and the row
 * layout is abm_item_collection.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_FolderLvActivity;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.CollectionLvEntity;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 我的收藏夹列表: each folder with how many entries it holds; a tap opens the folder.
 */
public class CollectionsItemAdapter extends BaseQuickAdapter<CollectionLvEntity.DataBean> {

    public CollectionsItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.abm_item_collection;
    }

    @Override
    public void onBindItemHolder(BaseViewHolder helper, int position) {
        final CollectionLvEntity.DataBean item = mDataList.get(position);
        TextView folder_name = helper.getView(R.id.folder_name);
        TextView folder_num = helper.getView(R.id.folder_num);
        // The typefaces are set on every bind, before the null check, so even a null item's row
        // gets them.
        helper.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.folder_num);
        helper.setTypeface(ZXApplication.getInstance().getTFMedium(), R.id.folder_name);
        if (item != null) {
            SDViewBinder.setTextView(folder_name, item.getName());
            // With a get_count() of 3, the text reads 共3个用户口碑.
            SDViewBinder.setTextView(folder_num, "共" + item.get_count() + "个用户口碑");
            // The listener is replaced on each bind, so a recycled row opens the folder it now
            // shows, not the one it showed before.
            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // ABM_FolderLvActivity lists the folder's entries by folder_id and shows the
                    // name as its title.
                    Intent intent = new Intent(mContext, ABM_FolderLvActivity.class);
                    intent.putExtra("title", item.getName());
                    intent.putExtra("folder_id", item.getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
