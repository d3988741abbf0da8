/*
 * Binds a list of collection folders to rows that show a name, a count and a selection mark, and
 * keeps each row's selection as the select flag on its data item. During binding, any item whose
 * is_collect is 1 is forced to selected. Tapping a row toggles both the mark and the flag. After
 * either change, the registered listener gets the comma-joined ids of every selected item, which
 * getFolderId rebuilds from mDataList each time. The listener must be set before rows are bound,
 * or it misses the selections made while binding.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.CollectionLvEntity;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 编辑收藏夹选中适配器
 */
public class EditFolderItemAdapter extends BaseQuickAdapter<CollectionLvEntity.DataBean> {

    /**
     * Optional receiver of the selected-id string; while it is null, selection changes are not
     * reported.
     */
    private SDSelectedListener mListener;

    public EditFolderItemAdapter(Context context) {
        super(context);
    }

    /**
     * 获取选中的id，以逗号分隔
     */
    public String getFolderId() {
        // Walks the whole list each call. With items 3 and 7 selected, the builder holds "3,7,"
        // and the trimmed result is "3,7". It returns an empty string when there is no list or
        // nothing is selected.
        StringBuilder sb = new StringBuilder();
        if (mDataList == null) {
            return sb.toString();
        }
        for (CollectionLvEntity.DataBean model : mDataList) {
            if (model.isSelect()) {
                sb.append(model.getId()).append(",");
            }
        }
        // The trim runs only when at least one id was appended; on an empty builder,
        // deleteCharAt(-1) would throw.
        if (sb.toString().length() > 0) {
            sb.deleteCharAt(sb.toString().length() - 1);
        }
        return sb.toString();
    }

    public void setmListener(SDSelectedListener mListener) {
        this.mListener = mListener;
    }

    public interface SDSelectedListener {
        void setSelectedIds(String ids);
    }

    @Override
    public int getLayoutId() {
        return R.layout.abm_edit_item_collection;
    }

    @Override
    public void onBindItemHolder(BaseViewHolder helper, int position) {
        final CollectionLvEntity.DataBean item = mDataList.get(position);
        final TextView folder_name = helper.getView(R.id.folder_name);
        final TextView folder_num = helper.getView(R.id.folder_num);
        final ImageView folder_status = helper.getView(R.id.folder_status);
        helper.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.folder_num);
        helper.setTypeface(ZXApplication.getInstance().getTFMedium(), R.id.folder_name);
        if (item != null) {
            // This only ever sets the flag to true, so rebinding an item with is_collect 1 selects
            // it again even if a tap had cleared it.
            if (item.getIs_collect() == 1) {
                item.setSelect(true);
                if (mListener != null) {
                    mListener.setSelectedIds(getFolderId());
                }
            }
            folder_status.setSelected(item.isSelect());

            SDViewBinder.setTextView(folder_name, item.getName());
            SDViewBinder.setTextView(folder_num, "共" + item.get_count() + "个用户口碑");

            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The view's new selected state is copied into the item, so the mark and the
                    // id list reported below stay in step.
                    folder_status.setSelected(!folder_status.isSelected());
                    item.setSelect(folder_status.isSelected());
                    if (mListener != null) {
                        mListener.setSelectedIds(getFolderId());
                    }
                }
            });
        }
    }

}
