package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.OnebrandData;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Adapter for product tiles whose images are about half the screen width; each shows a name, a
 * stock number and an image. Tapping a tile opens ABM_GoodsWBActivity with the item's url and its
 * name as the page title.
 */
public class ABM_BabiesRusAdapter extends BaseQuickAdapter<OnebrandData.DataBean> {

	/**
	 * 图片高度，约为屏幕宽度的一半
	 */
	private final int screenWidth;

	public ABM_BabiesRusAdapter(Context context) {
		super(context);
		screenWidth = (SDViewUtil.getScreenWidth() - SDViewUtil.dp2px(2.0F)) / 2;
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_item_babies_rus;
	}

	@Override
	public void onBindItemHolder(BaseViewHolder holder, int position) {
		final OnebrandData.DataBean item = mDataList.get(position);
		ImageView image = holder.getView(R.id.image);
        TextView title = holder.getView(R.id.title);
        TextView view = holder.getView(R.id.des);
        TextView stock_num = holder.getView(R.id.stock_num);

		// 加载自定义字体
        holder.setTypeface( ZXApplication.getInstance().getTFRegular(),R.id.num_title, R.id.num, R.id.title);

		// The image height is set before the null check, so every row keeps the same image height.
		SDViewUtil.setViewHeight(image, screenWidth);
		if (item != null){
            SDViewBinder.setTextView(title, item.getName());
            // The number is turned into a string before it is shown.
            SDViewBinder.setTextView(stock_num, item.getNum()+"");
            SDGlideManager.setImageView(item.getImage_url(), image, R.drawable.ic_empty, R.drawable.ic_empty);

            holder.getConvertView().setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The page receives "extra_url" and "extra_title", and here the title is the
                    // item's own name.
                    ABM_BabiesRusAdapter.this.mContext.startActivity(new Intent(ABM_BabiesRusAdapter.this.mContext, ABM_GoodsWBActivity.class).putExtra("extra_url", item.getUrl()).putExtra("extra_title", item.getName()));
                }
            });
        }
	}
}
