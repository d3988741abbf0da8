/*
 * Lists proxy levels from LevelBean items, showing each name and application amount in the app's
 * regular typeface. Rows whose update flag is 1 open ABM_ProxyRechargeActivity with the level id
 * when tapped. Other rows get no click handler.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_ProxyRechargeActivity;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.LevelBean;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProxyLevelAdapter extends BaseQuickAdapter<LevelBean, BaseViewHolder> {

    private final Typeface typeFace;
    private Activity mActivity;

    public ProxyLevelAdapter(List<LevelBean> data, Activity activity) {
        super(R.layout.item_proxy_level, data);
        this.mActivity = activity;
        // The typeface is fetched from the application once, here, and reused on every bind
        // instead of being looked up per row.
        this.typeFace = ZXApplication.getInstance().getTFRegular();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void convert(BaseViewHolder helper, final LevelBean item, final int position) {
        TextView levelName = (TextView) helper.getView(R.id.level_name);
        TextView levelMoney = (TextView) helper.getView(R.id.level_money);
        helper.setTypeface(typeFace, R.id.level_name, R.id.level_money);
        if (item != null) {
            // levels that cannot be upgraded to are dimmed
            levelName.setAlpha(item.getUpdate() == 0 ? 0.5f : 1f);
            levelMoney.setAlpha(item.getUpdate() == 0 ? 0.5f : 1f);
            SDViewBinder.setTextView(levelName, item.getName());
            SDViewBinder.setTextView(levelMoney, StringUtils.formatMoney(item.getApply_money()));
            // Alpha and clickability test different values. An update of 0 gives a dimmed,
            // non-clickable row, 1 gives a full-alpha, clickable row, and any other value gives a
            // full-alpha row with no click handler.
            if (item.getUpdate() == 1) {
                helper.getConvertView().setOnClickListener(new SingleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intent = new Intent(mContext, ABM_ProxyRechargeActivity.class);
                        // Only the level id travels with the Intent; the recharge screen receives
                        // nothing else from this row.
                        intent.putExtra("level_id", item.getId());
                        mContext.startActivity(intent);
                    }
                });


            } else {
                // Clearing the listener matters because rows are recycled: a row reused from a
                // level with update 1 would otherwise still open the recharge screen.
                helper.getConvertView().setOnClickListener(null);
            }
        }
    }
}
