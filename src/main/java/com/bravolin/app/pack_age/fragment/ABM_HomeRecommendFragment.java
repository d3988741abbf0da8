/*
 * Shows the home screen's recommended items as a vertical list under a styled title.
 * setRecommendActModel stores the items, and init sets the two title fonts before building the
 * adapter from that stored list. The list must therefore be set before init. When it is empty, no
 * adapter is created and the parent is never shown.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ABM_HomeRecommendAdapter;
import com.bravolin.app.pack_age.entity.HomeEntity;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ABM_HomeRecommendFragment extends BaseFragment {
    @BindView(R.id.recommend_rv)
    RecyclerView recommend_rv;
    @BindView(R.id.recommend_title)
    TextView recommend_title;
    @BindView(R.id.recommend_title_des)
    TextView recommend_title_des;
    @BindView(R.id.recommend_parent)
    RelativeLayout recommendParent;

    private List<HomeEntity.DataBean.RecommendBean> recommendBeanList = new ArrayList<>();
    private ABM_HomeRecommendAdapter abm_HomeRecommendAdapter;


    /**
     * Stores the reference without copying it. A list set after init does not reach the adapter.
     */
    public void setRecommendActModel(List<HomeEntity.DataBean.RecommendBean> recommendBeen) {
        recommendBeanList = recommendBeen;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.abm_home_recommend);
    }

    @Override
    protected void init() {
        super.init();
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular,recommend_title);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Bold,recommend_title_des);
        initAdapter();
    }

    private void initAdapter() {
        // The layout manager and adapter are created only when there is data. An empty list leaves
        // recommend_rv with no adapter and abm_HomeRecommendAdapter null.
        if (!isEmpty(recommendBeanList)) {
            SDViewUtil.show(recommendParent);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recommend_rv.setLayoutManager(layoutManager);
            // Turning off nested scrolling lets an enclosing scroll container do the scrolling.
            // setHasFixedSize(false) tells the RecyclerView its size can change with its content.
            recommend_rv.setNestedScrollingEnabled(false);
            recommend_rv.setHasFixedSize(false);
            abm_HomeRecommendAdapter = new ABM_HomeRecommendAdapter(R.layout.layout_item_recommend,  recommendBeanList);
            recommend_rv.setAdapter(abm_HomeRecommendAdapter);
        }

    }
}
