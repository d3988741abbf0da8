/*
 * Shows the user's own proxies from ProxyManageMineList items: avatar, nickname, a mobile number
 * passed through SDOtherUtil.hideMobile, and a short join date. Tapping a row passes the whole
 * item to ABM_ProxyDetailActivity.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_ProxyDetailActivity;
import com.bravolin.app.pack_age.entity.ProxyManageMineList;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDDateUtil;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.views.RoundImageView;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProxyManageMineListAdapter extends BaseQuickAdapter<ProxyManageMineList, BaseViewHolder> {

    public ProxyManageMineListAdapter(List<ProxyManageMineList> al) {
        super(R.layout.abm_item_proxy_manage_mine_list, al);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProxyManageMineList item, final int position) {
        RoundImageView proxy_img = (RoundImageView) helper.getView(R.id.proxy_img);
        TextView proxy_name = (TextView) helper.getView(R.id.proxy_name);
        TextView proxy_tel = (TextView) helper.getView(R.id.proxy_tel);
        TextView proxy_time = (TextView) helper.getView(R.id.proxy_time);

        if (item != null) {
            SDGlideManager.setImageView(item.getHead_image(), proxy_img, R.drawable.icon_user_placehold, R.drawable.icon_user_placehold);
            SDViewBinder.setTextView(proxy_name, item.getNickname());
            SDViewBinder.setTextView(proxy_tel, SDOtherUtil.hideMobile(item.getMobile()));
            // created_at is converted with Long.valueOf before formatting, so milToStringShort
            // receives a numeric value; the label prefix is fixed text placed before the formatted
            // date.
            SDViewBinder.setTextView(proxy_time, "加入时间：" + SDDateUtil.milToStringShort(Long.valueOf(item.getCreated_at())));

            // A new listener is set on every bind, so a recycled row always opens the detail of
            // the item it currently shows, not the one it showed before.
            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Intent intent = new Intent(mContext, ABM_ProxyDetailActivity.class);
                    // The entity itself goes into the extra, and putExtra accepts objects only
                    // through its Serializable or Parcelable overloads, so ProxyManageMineList has
                    // to remain one of those types.
                    intent.putExtra("item", item);
                    mContext.startActivity(intent);
                }
            });
        }
    }

}
