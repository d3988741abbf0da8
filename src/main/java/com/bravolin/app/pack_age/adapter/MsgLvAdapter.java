/*
 * Renders the individual messages of one category with a title, a converted time and an HTML body.
 * It then sets a tap action chosen by the push type in the message's extras. Type 2 opens a web
 * page with the token added after "&token=". Type 3 opens the same web screen as a goods page,
 * with the goods id, the share icon and "?token=" added. Type 4 opens order detail. Any other type
 * leaves the row with no click handler. Items are read from mDataList and screens are started with
 * mContext.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.activitys.GoodOrderDetailActivity;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.MsgLvBean;
import com.bravolin.app.pack_age.utils.SDDateUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 会员中心-消息中心-消息列表
 */

public class MsgLvAdapter extends BaseQuickAdapter<MsgLvBean.DataBean> {
    public MsgLvAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.abm_item_msg;
    }

    @Override
    public void onBindItemHolder(BaseViewHolder helper, int position) {
        final MsgLvBean.DataBean item = mDataList.get(position);
        TextView msg_title = (TextView) helper.getView(R.id.msg_title);
        TextView msg_des = (TextView) helper.getView(R.id.msg_des);
        TextView msg_date = (TextView) helper.getView(R.id.msg_date);
        helper.setTypeface(R.id.msg_title, ZXApplication.getInstance().getTFBold());
        helper.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.msg_date, R.id.msg_des);
        // Only the last row gets 20 bottom padding; the others are reset to 0 because their views
        // may be recycled from a last row.
        if (position == mDataList.size() - 1) {
            SDViewUtil.setViewPaddingBottom(helper.itemView, 20);
        } else {
            SDViewUtil.setViewPaddingBottom(helper.itemView, 0);
        }
        if (item != null) {
            SDViewBinder.setTextView(msg_title, item.getTitle());
            SDViewBinder.setTextView(msg_date, SDDateUtil.getTranslateTime(item.getCreated_at()));
            final MsgLvBean.DataBean.PushBean pushBean = item.getExtras();
            // Newlines are turned into <br> because Html.fromHtml collapses raw line breaks into
            // spaces.
            String content = item.getContent().replace("\n", "<br>");
            Spanned spanned;
            // When the push carries data, a dark-red "详情>>" marker is added after the body,
            // preceded by a non-breaking space, to show the row has a target.
            if (StringUtils.isEmpty(pushBean.getData())) {
                spanned = Html.fromHtml(content);
            } else {
                spanned = Html.fromHtml(content + "<font color='#ac162c'>&#160详情>></font>");
            }
            msg_des.setText(spanned);
            // Clears any handler left on a recycled view, so rows whose push type matches no case
            // stay unclickable.
            helper.getConvertView().setOnClickListener(null);
            switch (pushBean.getPush_type()) {
                case 2:
                    helper.getConvertView().setOnClickListener(new SingleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // Joins with "&", so the token is added as one more query parameter on
                            // the data URL. For example, "page?id=5" becomes
                            // "page?id=5&token=<token>".
                            startActivity(mContext, ABM_GoodsWBActivity.class, "extra_url", pushBean.getData() + "&token=" + SharedPreferencesUtil.gettoken()
                                    , "extra_title", pushBean.getObjTitle());
                        }
                    });
                    break;
                case 3:
                    helper.getConvertView().setOnClickListener(new SingleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // The goods id string is turned into an int by StringUtils.toInt
                            // before it is passed on as "goodsID".
                            startDetailActivity(mContext, ABM_GoodsWBActivity.class, "extra_url", pushBean.getData()
                                    , "extra_title", pushBean.getObjTitle(), StringUtils.toInt(pushBean.getGoods_id()));
                        }
                    });
                    break;
                case 4:
                    helper.getConvertView().setOnClickListener(new SingleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            startActivity(mContext, GoodOrderDetailActivity.class, "order_id", pushBean.getData(), "title", "订单详情");
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Puts two string extras under the given keys. FLAG_ACTIVITY_NEW_TASK allows starting from a
     * non-Activity context, and FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target
     * and finishes any activities above it.
     */
    private void startActivity(Context context, Class<?> cls, String key, String action, String extra_title, String title) {
        Intent mIntent = new Intent(context, cls);
        mIntent.putExtra(key, action);
        mIntent.putExtra(extra_title, title);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mIntent);
    }

    /**
     * Stores action + "?token=" + the saved token under the url key, so "/goods/7" becomes
     * "/goods/7?token=<token>". It also sets extra_intercept to true and passes the white share
     * drawable as extra_right_img. Unlike startActivity, it sets no intent flags.
     */
    private void startDetailActivity(Context context, Class<?> cls, String url, String action, String extra_title, String title, int goods_id) {
        Intent mIntent = new Intent(context, cls);
        mIntent.putExtra(url, action + "?token=" + SharedPreferencesUtil.gettoken());
        mIntent.putExtra("goodsID", goods_id);
        mIntent.putExtra(extra_title, title);
        mIntent.putExtra("extra_intercept", true);
        mIntent.putExtra("extra_right_img", R.drawable.icon_white_share);
        context.startActivity(mIntent);
    }

}
