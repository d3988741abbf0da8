/*
 * Binds tab entries into a RecyclerView strip, using one holder kind for the whole list and
 * tracking which tab is selected. postDataToUI sets the list, image height, item type, active
 * style config and selected position in one call. On a click, the adapter passes the holder's
 * current position to the listener and sends a tracking event built from the tab bean. setTabBean
 * must be called before any tab can be clicked, because the click handler reads the bean's fields
 * directly.
 */
package com.dalverix.cms.component.tab.widget.tab.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.cms.component.tab.ITabClick;
import com.dalverix.cms.component.tab.bean.TabComponentBean;
import com.dalverix.cms.component.tab.bean.TabNavConfigBean;
import com.dalverix.cms.component.tab.widget.tab.adapter.holder.BaseTabItemViewHolder;
import com.dalverix.cms.component.tab.widget.tab.adapter.holder.TabFixedItemImageViewHolder;
import com.dalverix.cms.component.tab.widget.tab.adapter.holder.TabItemImageViewHolder;
import com.dalverix.cms.component.tab.widget.tab.adapter.holder.TabItemTextViewHolder;
import com.dalverix.cms.utils.BuryUtils;

import java.util.List;

public class TabListAdapter extends RecyclerView.Adapter<BaseTabItemViewHolder> {

    public static final int ITEM_TYPE_SCROLL_IMAGE = 20001;
    public static final int ITEM_TYPE_FIXED_IMAGE = 20002;
    public static final int ITEM_TYPE_SCROLL_TEXT = 20003;

    private List<TabNavConfigBean.TabInfo> mTabInfos;
    private int imgHeight;
    private TabNavConfigBean.ActiveConfigBean mActiveConfigBean;

    /**
     * -1 means no tab has been selected yet.
     */
    private int lastSelectPosition = -1;
    private int itemType;

    private ITabClick mTabItemClickListener;
    private TabComponentBean mTabBean;

    public TabListAdapter(ITabClick mTabItemClickListener) {
        this.mTabItemClickListener = mTabItemClickListener;
    }

    public void setTabBean(TabComponentBean mTabBean) {
        this.mTabBean = mTabBean;
    }

    public void postDataToUI(List<TabNavConfigBean.TabInfo> data, int imgHeight,
                             int itemType, TabNavConfigBean.ActiveConfigBean activeConfigBean, int selectPosition) {
        this.mTabInfos = data;
        this.lastSelectPosition = selectPosition;

        this.imgHeight = imgHeight;
        this.itemType = itemType;
        this.mActiveConfigBean = activeConfigBean;
    }

    @Override
    public int getItemCount() {
        if (mTabInfos == null) {
            return 0;
        }
        return mTabInfos.size();
    }

    @NonNull
    @Override
    public BaseTabItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the two image types, including ITEM_TYPE_SCROLL_TEXT, falls
        // through to the text holder.
        if (viewType == ITEM_TYPE_SCROLL_IMAGE) {
            return TabItemImageViewHolder.newInstance(parent);
        } else if (viewType == ITEM_TYPE_FIXED_IMAGE) {
            return TabFixedItemImageViewHolder.newInstance(parent);
        }
        return TabItemTextViewHolder.newInstance(parent);
    }

    public void updateSelectStatus(int selectPosition) {
        // Both the old and the new row are refreshed so each redraws its selected state. A
        // position that is not below the item count is skipped, which covers a list that shrank
        // since the last selection.
        if (lastSelectPosition < getItemCount()) {
            notifyItemChanged(lastSelectPosition);
        }
        if (selectPosition < getItemCount()) {
            notifyItemChanged(selectPosition);
        }
        lastSelectPosition = selectPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row returns the single type given to postDataToUI, so one list never mixes holder
        // kinds.
        return itemType;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseTabItemViewHolder holder, int position) {
        holder.postDataToUI(mTabInfos.get(position), imgHeight,
                mActiveConfigBean);
        // The listener is set again on each bind, so a recycled view always reports the entry it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (mTabItemClickListener != null) {
                // The listener gets the holder's live absolute position, while the tracking event
                // below uses the position captured when the row was bound.
                mTabItemClickListener.onTabClick(holder.getAbsoluteAdapterPosition());
            }
            // A missing tab config or remark is reported as an empty string rather than null.
            String navType = mTabBean.getTabConfig() == null ? "" : mTabBean.getTabConfig().navType;
            String layoutType = mTabBean.layoutType;
            String remark = mTabBean.remark == null ? "" : mTabBean.remark;
            TabNavConfigBean.TabInfo tabInfo = mTabInfos.get(position);
            BuryUtils.buryTabComponent(navType, layoutType, String.valueOf(position),
                    remark, tabInfo.defaultImage, tabInfo.text);
        });
    }
}
