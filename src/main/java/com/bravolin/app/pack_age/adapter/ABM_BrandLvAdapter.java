/*
 * Adapter for a brand's goods, using the same row layout: an image half the screen width, plus
 * name, subtitle and a counter. Tapping a row opens ABM_GoodsWBActivity with the item's url and
 * the title given to the constructor. Share extras are added only when both the share link and the
 * share image are non-empty. After starting the page, the tap bumps the counter shown in that row
 * by one.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.BrandtraceData;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

public class ABM_BrandLvAdapter extends BaseQuickAdapter<BrandtraceData.DataBean> {

	/**
	 * 商品名字
	 */
	private String strTitle = "";

	/**
	 * 图片高度，为屏幕宽度的一半
	 */
	private final int screenWidth;

	public ABM_BrandLvAdapter(Context context, String title) {
		super(context);
		strTitle = title;
		screenWidth = SDViewUtil.getScreenWidth() / 2;
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_item_babies_rus;
	}

	@Override
	public void onBindItemHolder(BaseViewHolder helper, int position) {
		final BrandtraceData.DataBean item = mDataList.get(position);
		ImageView image = helper.getView(R.id.image);
		TextView des = helper.getView(R.id.des);
		TextView title = helper.getView(R.id.title);
		final TextView stock_num = helper.getView(R.id.stock_num);

		// 加载自定义字体
		helper.setTypeface( ZXApplication.getInstance().getTFRegular(),R.id.title, R.id.num_title, R.id.num);

		// The height is set before the null check, so all rows keep an equal image height.
		SDViewUtil.setViewHeight(image, screenWidth);
		if (item != null){
            SDViewBinder.setTextView(title, item.getName());
            SDViewBinder.setTextView(des, item.getSub_title());
            SDViewBinder.setTextView(stock_num, item.getNum()+"");
            SDGlideManager.setImageView(item.getGoods_image(), image, R.drawable.ic_empty, R.drawable.ic_empty);

            helper.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // 做跳转页

                    Intent mIntent = new Intent(ABM_BrandLvAdapter.this.mContext, ABM_GoodsWBActivity.class);
                    mIntent.putExtra("extra_url", item.getUrl());
                    mIntent.putExtra("extra_title", strTitle);

                    //增加右侧分享按钮的显示 --- ！
                    if (!StringUtils.isEmpty(item.getSharelink()) && !StringUtils.isEmpty(item.getShareimg())){
                        mIntent.putExtra("extra_right_img", R.drawable.icon_white_share);
                        mIntent.putExtra("extra_img", item.getShareimg());
                        mIntent.putExtra("extra_intro", item.getSharecontent());
                        mIntent.putExtra("extra_share_url", item.getSharelink());
                    }

                    // The page is started first, and the view counter is updated only after that.
                    ABM_BrandLvAdapter.this.mContext.startActivity(mIntent);
                    //数字的累加，流览次数
                    SDViewBinder.setTextView(stock_num, (StringUtils.toInt(stock_num.getText().toString().trim())+1) + "");
                }
            });
        }
	}
}
