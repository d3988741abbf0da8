/*
 * Fills each row of a member list from a Proxy_lvBean.DataBean.ItemBean. The project's
 * BaseQuickAdapter supplies item_proxy_manager as the row layout and calls onBindItemHolder with a
 * position. That method reads the bean from mDataList and writes the avatar, verification badge,
 * level label, phone, join time, this month's sales and the note into the row's views. A tap on
 * the note button starts ABM_ProxyIntroActivity with the member's id, a title and the current
 * note.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_ProxyIntroActivity;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.Proxy_lvBean;
import com.bravolin.app.pack_age.manager.SDGlideManager;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.RoundImageView;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

public class ABM_ProxyManagerAdapter extends BaseQuickAdapter<Proxy_lvBean.DataBean.ItemBean> {

    public ABM_ProxyManagerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_proxy_manager;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onBindItemHolder(BaseViewHolder holder, int position) {
        final Proxy_lvBean.DataBean.ItemBean item = mDataList.get(position);
        final RoundImageView proxy_image = (RoundImageView) holder.getView(R.id.proxy_image);
        TextView level_name = (TextView) holder.getView(R.id.level_name);
        TextView proxy_name = (TextView) holder.getView(R.id.proxy_name);
        TextView proxy_mobile = (TextView) holder.getView(R.id.proxy_mobile);
        TextView proxy_time = (TextView) holder.getView(R.id.proxy_time);
        TextView proxy_price = (TextView) holder.getView(R.id.proxy_price);
        ImageView approve_status = (ImageView) holder.getView(R.id.approve_status);
        TextView proxy_remark = (TextView) holder.getView(R.id.proxy_remark);
        TextView btn_remark = (TextView) holder.getView(R.id.btn_remark);

        // Typefaces are applied before the null check, so even a row with a null bean gets the
        // medium face on name and level and the regular face on the other texts.
        holder.setTypeface(ZXApplication.getInstance().getTFMedium(), R.id.proxy_name, R.id
                .level_name);
        holder.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.proxy_mobile, R.id
                .proxy_time, R.id.proxy_price, R.id.proxy_remark, R.id.btn_remark);
        if (item != null) {
            // 头像
            SDGlideManager.setPhotoImageView(item.getHead_image(), proxy_image);

            // The badge appears only when verify equals 2; every other value, 0 and 1 included,
            // hides it.
            if (item.getVerify() == 2) {
                SDViewUtil.show(approve_status);
            } else {
                SDViewUtil.hide(approve_status);
            }

            // A null or empty level name hides the label instead of binding blank text.
            if (item.getLevel_name() != null && !StringUtils.isEmpty(item.getLevel_name())) {
                SDViewBinder.setTextView(level_name, item.getLevel_name());
            } else {
                SDViewUtil.hide(level_name);
            }

            SDViewBinder.setTextView(proxy_name, item.getName());
            // The raw number is never bound; it goes through SDOtherUtil.hideMobile first.
            SDViewBinder.setTextView(proxy_mobile, SDOtherUtil.hideMobile(item.getMobile()));
            SDViewBinder.setTextView(proxy_time, item.getCreated_at() + " 加入");
            SDViewBinder.setTextView(proxy_price, "本月出货额  " + StringUtils.formatMoney
                    (item.getThis_month_sale()));
            // 用户备注
            if (!StringUtils.isEmpty(item.getIntro())) {
                SDViewBinder.setTextView(proxy_remark, "备注 " + item.getIntro());
            } else {
                SDViewBinder.setTextView(proxy_remark, "备注 无");
            }
            // setOnClickListener replaces the listener on every bind, and the final item is
            // captured, so a reused row opens the note of the bean it was bound to last.
            btn_remark.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    Intent intent = new Intent(mContext, ABM_ProxyIntroActivity.class);
                    // These extra keys, user_id, title and intro, are the ones the receiving
                    // activity has to read back.
                    intent.putExtra("user_id", item.getId());
                    intent.putExtra("title", "备注名");
                    intent.putExtra("intro", item.getIntro());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
