/*
 * Fills the message list: each row shows the title, a time built from created_at by
 * SDDateUtil.getTranslateTime, and the content rendered as HTML. The last row gets extra bottom
 * padding.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.entity.NewsEntity;
import com.bravolin.app.pack_age.utils.SDDateUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 消息界面
 */

public class ABM_NewsLvAdapter extends BaseQuickAdapter<NewsEntity.DataBean> {


    public ABM_NewsLvAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_news;
    }

    @Override
    public void onBindItemHolder(BaseViewHolder helper, final int position) {
        NewsEntity.DataBean item = mDataList.get(position);
        TextView news_title = (TextView) helper.getView(R.id.news_title);
        TextView news_time = (TextView) helper.getView(R.id.news_time);
        TextView news_des = (TextView) helper.getView(R.id.news_des);
        // Only the last row gets padding 20; all others are reset to 0, because a recycled view
        // may have been the last row before.
        if (position == mDataList.size() - 1) {
            SDViewUtil.setViewPaddingBottom(helper.itemView, 20);
        } else {
            SDViewUtil.setViewPaddingBottom(helper.itemView, 0);
        }
        // The title uses the medium typeface, while the time and body use the regular one.
        helper.setTypeface(ZXApplication.getInstance().getTFMedium(), R.id.news_title);
        helper.setTypeface(ZXApplication.getInstance().getTFRegular(), R.id.news_time, R.id.news_des);
        if (item != null) {

            SDViewBinder.setTextView(news_title, item.getTitle());
            SDViewBinder.setTextView(news_time, SDDateUtil.getTranslateTime(item.getCreated_at()));
            // HTML rendering treats a raw newline as plain whitespace, so each "\n" becomes "<br>"
            // to keep the line breaks. For example, "a\nb" renders on two lines.
            String content = item.getContent().replace("\n", "<br>");
            Spanned news_body = Html.fromHtml(content);
            news_des.setText(news_body);
        }
    }
}
