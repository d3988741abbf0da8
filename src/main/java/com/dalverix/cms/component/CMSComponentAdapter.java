/*
 * Renders a list of CMS component beans in a RecyclerView, choosing a holder class from the
 * integer item type each bean reports. getItemViewType reads that type, onCreateViewHolder maps it
 * to a holder factory, and onBindViewHolder passes the bean at that position to the holder's
 * postDataToUI. postDataToUI replaces the whole list and redraws everything, while
 * notifyItemChangedByComponentId redraws only the matching rows. The tab callback given to the
 * constructor is passed on to tab holders only.
 */
package com.dalverix.cms.component;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.cms.component.bean.BaseCMSComponentBean;
import com.dalverix.cms.component.countdown.CountdownViewHolder;
import com.dalverix.cms.component.holder.EmptyViewHolder;
import com.dalverix.cms.component.image.banner.ImageBannerHolder;
import com.dalverix.cms.component.image.image11.Image11Holder;
import com.dalverix.cms.component.image.image1n.Image1nHolder;
import com.dalverix.cms.component.image.imagenn.ImagennHolder;
import com.dalverix.cms.component.image.scroll.ImageScrollHolder;
import com.dalverix.cms.component.tab.TabViewHolder;
import com.dalverix.cms.component.tab.widget.TabComponentCallback;
import com.dalverix.cms.component.task.TaskComponentViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CMSComponentAdapter extends RecyclerView.Adapter<CMSBaseViewHolder>  {

    /**
     * 空组件
     */
    public static final int CMS_ITEM_TYPE_EMPTY = 10001;
    /**
     * tab
     */
    public static final int CMS_ITEM_TYPE_TAB = 10002;

    /**
     * 1张图
     */
    public static final int CMS_ITEM_TYPE_IMG_1= 10003;

    /**
     * 2张图
     */
    public static final int CMS_ITEM_TYPE_IMG_2= 10004;

    /**
     * 3张图
     */
    public static final int CMS_ITEM_TYPE_IMG_3= 10005;

    /**
     * 4张图
     */
    public static final int CMS_ITEM_TYPE_IMG_4= 10006;

    /**
     * n*1 图片配置
     */
    public static final int CMS_ITEM_TYPE_IMG_12= 10007;

    /**
     * n*2 图片配置
     */
    public static final int CMS_ITEM_TYPE_IMG_21= 10008;

    /**
     * 图片滚动大拖展示
     */
    public static final int CMS_ITEM_TYPE_IMG_SCROLL = 10009;

    /**
     * 倒计时
     */
    public static final int  CMS_ITEM_TYPE_COUNTDOWN = 10021;

    /**
     * 轮播图
     */
    public static final int CMS_ITEM_TYPE_IMG_BANNER = 100010;

    /**
     * 任务
     */
    public static final int CMS_ITEM_TYPE_TASK = 10022;

    /**
     * Starts empty so getItemCount and binding work before any data arrives; postDataToUI puts the
     * caller's list itself in this field rather than a copy.
     */
    private List<BaseCMSComponentBean> compInfoList = new ArrayList<>();
    private TabComponentCallback mTabComponentCallback;

    public CMSComponentAdapter(TabComponentCallback tabComponentCallback) {
        mTabComponentCallback = tabComponentCallback;
    }

    @Override
    public CMSBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case CMS_ITEM_TYPE_TAB:
                return TabViewHolder.newInstance(parent,mTabComponentCallback);
            case CMS_ITEM_TYPE_IMG_1:
                return Image11Holder.newInstance(parent.getContext());
            case CMS_ITEM_TYPE_IMG_2:
            case CMS_ITEM_TYPE_IMG_3:
            case CMS_ITEM_TYPE_IMG_4:
                return Image1nHolder.newInstance(parent.getContext());
            case CMS_ITEM_TYPE_IMG_12:
            case CMS_ITEM_TYPE_IMG_21:
                return ImagennHolder.newInstance(parent.getContext());
            case CMS_ITEM_TYPE_IMG_SCROLL:
                return ImageScrollHolder.newInstance(parent.getContext());
            case CMS_ITEM_TYPE_COUNTDOWN:
                return  CountdownViewHolder.newInstance(parent);
            case CMS_ITEM_TYPE_TASK:
                return  TaskComponentViewHolder.newInstance(parent);
            case CMS_ITEM_TYPE_IMG_BANNER:
                return ImageBannerHolder.newInstance(parent.getContext());
        }
        // Any type without a case, including CMS_ITEM_TYPE_EMPTY and the 0 returned for
        // out-of-range positions, gets an EmptyViewHolder instead of null.
        return  EmptyViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(CMSBaseViewHolder holder, int position) {
        // The raw holder type lets any bean be passed here, so each bean's item type must map to a
        // holder built for that bean's class.
        holder.postDataToUI(compInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return compInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions beyond the list fall back to the base adapter's type, 0, which
        // onCreateViewHolder turns into an empty holder.
        if(position<compInfoList.size())
        return compInfoList.get(position).getItemType();
        return super.getItemViewType(position);
    }

    public void postDataToUI(List<BaseCMSComponentBean> compInfoList){
        // A null list is ignored, so the previous items stay on screen.
        if(compInfoList!=null) {
            this.compInfoList = compInfoList;
            notifyDataSetChanged();
        }
    }

    public void notifyItemChangedByComponentId(long componentId){
        // Every row whose componentId matches is refreshed, so duplicated components all redraw;
        // when nothing matches, nothing is notified.
        for (int i=0;i<compInfoList.size();i++){
            if(compInfoList.get(i).componentId==componentId){
                notifyItemChanged(i);
            }
        }
    }
}
