/*
 * Binds the home news strip: a marquee that scrolls message titles, plus an indicator image that
 * marks unseen news. bindItem first fills the marquee through initNews. It then compares the
 * MessageData id with the id saved under HOME_NEWS to decide whether the indicator shows. Tapping
 * the strip or any marquee item saves the current id, hides the indicator and opens
 * ABM_NewsLvActivity.
 */
package com.bravolin.app.pack_age.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_NewsLvActivity;
import com.bravolin.app.pack_age.entity.Home_IndexBean;
import com.bravolin.app.pack_age.entity.MessageBean;
import com.bravolin.app.pack_age.entity.Visitable;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.MarqueeView;
import com.bravolin.app.pack_age.views.SingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class Home_NewsViewHolder extends BetterViewHolder {
    private final LinearLayout newsParent;
    private final RelativeLayout newsClick;
    private final MarqueeView newsMarqueeView;
    private final ImageView messageCount;

    public Home_NewsViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        newsParent = (LinearLayout) itemView.findViewById(R.id.parent);
        newsClick = (RelativeLayout) itemView.findViewById(R.id.clickNews);
        newsMarqueeView = (MarqueeView) itemView.findViewById(R.id.marqueeView);
        messageCount = (ImageView) itemView.findViewById(R.id.message_count);
    }

    private Context mContext;

    @Override
    public void bindItem(Visitable visitable) {
        MessageBean message = (MessageBean) visitable;
        final Home_IndexBean.DataBean.MessageData data = message.data;
        initNews(data);
        // Mode 0 is MODE_PRIVATE. The saved id defaults to 0, so an id of 0 counts as already
        // seen. Any other id that differs from the saved one, such as saved 12 against current 13,
        // shows the indicator.
        final SharedPreferences sharedPreferences = mContext.getSharedPreferences("abm_home_new", 0);
        int id = sharedPreferences.getInt("HOME_NEWS", 0);
        if (id == data.getId()) {
            SDViewUtil.hide(messageCount);
        } else {
            SDViewUtil.show(messageCount);
        }
        newsClick.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The indicator is hidden only if commit() reports a successful write. The news
                // list opens regardless.
                if (sharedPreferences.edit().putInt("HOME_NEWS", data.getId()).commit()) {
                    SDViewUtil.hide(messageCount);
                }
                mContext.startActivity(new Intent(mContext, ABM_NewsLvActivity.class));
            }
        });
        newsMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (sharedPreferences.edit().putInt("HOME_NEWS", data.getId()).commit()) {
                    SDViewUtil.hide(messageCount);
                }
                mContext.startActivity(new Intent(mContext, ABM_NewsLvActivity.class));
            }
        });
    }

    private void initNews(Home_IndexBean.DataBean.MessageData data) {
        // Titles are copied into the marquee in list order. With a null or empty list, as judged
        // by SDCollectionUtil, neither the parent nor the marquee is touched.
        if (!SDCollectionUtil.isEmpty(data.getData())) {
            SDViewUtil.show(newsParent);
            List<String> messages = new ArrayList<>();
            for (Home_IndexBean.DataBean.MessageData.MessageItemBean item : data.getData()) {
                messages.add(item.getTitle());
            }
            newsMarqueeView.startWithList(messages);
        }
    }

}
