/*
 * Builds a tabbed welfare section on the home screen, with one page fragment per non-null welfare
 * item. setWelfareModel must come first. It stores the list and derives the tab titles from it.
 * init then sets the title fonts and, through initTab, creates the pages and connects the pager to
 * the tab bar. Both steps skip null items, so the title array and the page list stay in step. With
 * an empty list, no pager adapter is set and the parent is never shown.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.OrdersFPagerAdapter;
import com.bravolin.app.pack_age.entity.HomeEntity;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

public class ABM_HomeWelfareFragment extends BaseFragment {
    @BindView(R.id.welfare_tab)
    TabLayout welfare_tab;
    @BindView(R.id.welfare_vp)
    WrapContentHeightViewPager welfare_vp;
    @BindView(R.id.welfare_title_des)
    TextView welfare_title_des;
    @BindView(R.id.welfare_title)
    TextView welfare_title;
    @BindView(R.id.parent)
    LinearLayout parentLayout;
    /**
     * Holds the tab titles built in setWelfareModel. OrdersFPagerAdapter receives them index for
     * index with fragList.
     */
    private String[] tabs;
    private List<HomeEntity.DataBean.WelfareBean> welfareBeanList = new ArrayList<>();
    private ABM_HomeThisWelfareFragment abm_HomeThisWelfareFragment;
    private List<Fragment> fragList = new ArrayList<>();

    /**
     * Logs the list, keeps its reference and rebuilds tabs from it. Items [A, null, B] give the
     * titles [A, B].
     */
    public void setWelfareModel(List<HomeEntity.DataBean.WelfareBean> welfare) {
        welfareBeanList = welfare;
        Log.e("welfareBeanList",welfareBeanList.toString());
        List<String> tab = new ArrayList<>();
        for (HomeEntity.DataBean.WelfareBean welfareBean : welfare) {
            if (welfareBean != null) {
                tab.add(welfareBean.getTitle());
            }
        }
        tabs = tab.toArray(new String[tab.size()]);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.frag_welfare);
    }

    /**
     * This annotation marks init, and initTab below, as needing API 21 (Lollipop) or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void init() {
        super.init();
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Bold, welfare_title_des);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, welfare_title);
        initTab();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initTab() {
        if (!isEmpty(welfareBeanList)) {
            SDViewUtil.show(parentLayout);
            // Null items are skipped here just as in setWelfareModel, so each page matches the
            // title at the same index. Items [A, null, B] give two pages for the two titles.
            for (HomeEntity.DataBean.WelfareBean welfareBean : welfareBeanList) {
                if (welfareBean == null) {
                    continue;
                }
                // Each item gets its own page, configured with its goods ids, start and end times,
                // and system time. The field ends up holding only the last page created.
                abm_HomeThisWelfareFragment = new ABM_HomeThisWelfareFragment();
                abm_HomeThisWelfareFragment.setWelfare(welfareBean.getGoods_ids(), welfareBean.getStart_at(), welfareBean.getEnd_at(), welfareBean.getSystem_time());
                // fragList is never cleared, so each run of initTab adds to the pages already
                // there.
                fragList.add(abm_HomeThisWelfareFragment);
            }
            // The child fragment manager ties the page fragments to this fragment's lifecycle
            // rather than to the activity's.
            OrdersFPagerAdapter ordersFPagerAdapter = new OrdersFPagerAdapter(getChildFragmentManager(), fragList, tabs);
            welfare_vp.setAdapter(ordersFPagerAdapter);
            // The tab bar is set up from the pager after the adapter is attached, so there are
            // pages to build tabs from.
            welfare_tab.setupWithViewPager(welfare_vp);
            welfare_vp.setCurrentItem(0);
        }
    }
}
