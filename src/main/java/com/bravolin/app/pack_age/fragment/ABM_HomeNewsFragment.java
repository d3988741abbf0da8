/*
 * Shows news titles in a scrolling marquee on the home screen, and opens the news list screen when
 * the row or any marquee line is tapped. The caller hands over the items through setNewsModel.
 * init then installs both click listeners and reads the list once to fill the marquee, so items
 * set after init are not shown. With an empty list, show is never called on the parent layout, and
 * only the listeners are set up.
 */
package com.bravolin.app.pack_age.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_NewsLvActivity;
import com.bravolin.app.pack_age.entity.NewsEntity;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.MarqueeView;
import com.bravolin.app.pack_age.views.SingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class ABM_HomeNewsFragment extends BaseFragment {
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.clickNews)
    RelativeLayout clickNews;
    @BindView(R.id.parent)
    LinearLayout parentLayout;
    @BindView(R.id.more)
    TextView more;

    private List<NewsEntity.DataBean> dataBeen = new ArrayList<>();

    /**
     * Keeps the caller's list reference as is. It must be set before init for its titles to reach
     * the marquee.
     */
    public void setNewsModel(List<NewsEntity.DataBean> top_message) {
        dataBeen = top_message;
    }


    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.frag_home_news);
    }

    @Override
    protected void init() {
        super.init();
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, more);
        initListener();
        bindNews();
    }

    private void bindNews() {
        // Only a non-empty list reveals the parent. One title is taken per item, in list order, so
        // three items give a marquee of three lines.
        if (!isEmpty(dataBeen)) {
            SDViewUtil.show(parentLayout);
            List<String> news = new ArrayList<>();
            for (NewsEntity.DataBean data : dataBeen) {
                news.add(data.getTitle());
            }
            marqueeView.startWithList(news);
        }
    }

    private void initListener() {
        clickNews.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), ABM_NewsLvActivity.class));
            }
        });

        // Every marquee line opens the same list screen. The position and text passed in are
        // ignored.
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                startActivity(new Intent(getActivity(), ABM_NewsLvActivity.class));
            }
        });
    }
}
