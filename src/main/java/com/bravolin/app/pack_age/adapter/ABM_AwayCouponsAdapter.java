/*
 * Adapter that renders proxy entries, showing avatar, level, name and mobile in the app's regular
 * typeface. The layout and the initial data list are passed to the base adapter. Tapping a row
 * sends the entry's id code, provider level, head image and a combined name-and-mobile string to
 * the listener set through setmListener. If no listener is set, the tap is ignored.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.ProxyEntity;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.views.RoundImageView;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ABM_AwayCouponsAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ProxyEntity.DataBean, BaseViewHolder> {

	private SDSelectedListener mListener;
	private Activity mActivity;
	/**
	 * The typeface is fetched once at construction and reused for every row.
	 */
	private final Typeface typeFace;

	public ABM_AwayCouponsAdapter(List<ProxyEntity.DataBean> data, Activity activity) {
		super(R.layout.item_proxy_lv, data);
		this.mActivity = activity;
		typeFace =  ZXApplication.getInstance().getTFRegular();
	}

	@Override
	protected void convert(BaseViewHolder helper, final ProxyEntity.DataBean item, int position) {

		final TextView proxy_level = helper.getView(R.id.proxy_level);
		RoundImageView proxy_image = helper.getView(R.id.proxy_image);
        TextView proxy_name = helper.getView(R.id.proxy_name);
        TextView proxy_mobile = helper.getView(R.id.proxy_mobile);

		// 加载自定义字体
		helper.setTypeface(typeFace, R.id.proxy_level, R.id.proxy_name, R.id.proxy_mobile);

		if (item != null) {

			SDGlideManager.setPhotoImageView(item.getHead_image(), proxy_image);
			SDViewBinder.setTextView(proxy_level, item.getLevel());
			// The name and the mobile are each inserted into a format string resource.
			SDViewBinder.setTextView(proxy_name, mContext.getResources().getString(R.string.str_text_name, item.getName()));
			SDViewBinder.setTextView(proxy_mobile, mContext.getResources().getString(R.string.str_text_mobile, item.getMobile()));

			helper.getConvertView().setOnClickListener(new SingleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					// The listener is read at tap time, so a listener set after rows were bound
					// still receives clicks.
					if (mListener != null) {
						// Name and mobile are joined with no separator: name "A" and mobile "123"
						// give "A123".
						mListener.selected(item.getId_code(),item.getProvider_level(),item.getHead_image(),item.getName()+item.getMobile());
					}
				}
			});
		}
	}

	public void setmListener(SDSelectedListener mListener) {
		this.mListener = mListener;
	}

	// 选中接口
	public interface SDSelectedListener {
		void selected(int idCode,int providerLevel,String headImage,String info);
	}
}
