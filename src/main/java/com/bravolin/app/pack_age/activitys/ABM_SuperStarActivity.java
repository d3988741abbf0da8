/*
 * Shows a title bar and a tab strip over a view pager whose pages are star-category fragments
 * loaded from the server. onCreate sets the layout and calls init, which sets the title from
 * strTitle, attaches the page listener, then sends the category request. Tabs and pages are built
 * only when that request succeeds with code 0. Every page fragment gets the same title plus its
 * own category ID, and swipe-back is kept from intercepting touches on every page but the first.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.OrdersFPagerAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.SuperTabBean;
import com.bravolin.app.pack_age.fragment.ABM_SuperStarFragment;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_SuperStarActivity extends BaseActivity {

    /**
     * Pages built by initTabs in server order; the adapter pairs index i here with index i of
     * tabs, so both must describe the same category.
     */
    private List<Fragment> fragList = new ArrayList<Fragment>();
    @BindView(R.id.star_tab)
    TabLayout star_tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ABM_SuperStarFragment abm_SuperStarFragment;
    private String[] tabs;
    /**
     * Starts empty; baseGetIntentData replaces it with the intent's "title" extra, which is null
     * when the extra is absent.
     */
    private String strTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_super_star);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        strTitle = getIntent().getStringExtra("title");
    }


    private void init() {
        initTitle();
        initListener();
        getTabs();
    }

    /**
     * Sends a GET to "starcategory" with the saved token. A parsed code of 0 leads to initTabs,
     * and any other code shows the server's message. The start, failure and error callbacks do
     * nothing, so on those paths the pager gets no adapter and no tabs appear.
     */
    private void getTabs() {
        RequestModel model = new RequestModel();
        model.put("token", SharedPreferencesUtil.gettoken());
        OkHttpHelper.requestInterface_GET("starcategory", model, new BaseCallBack<SuperTabBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, SuperTabBean actModel) {
                if (actModel.getCode() == 0) {
                    initTabs(actModel.getData().getStarcategory().getData());
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {

            }
        });
    }

    /**
     * An empty list leaves the screen without pages. Example: three categories give three
     * fragments in list order and an offscreen limit of 3, so every page stays alive while
     * swiping.
     */
    private void initTabs(List<SuperTabBean.DataBeanX.StarcategoryBean.DataBean> pBean) {
        if (!pBean.isEmpty()) {
            List<String> tabsName = new ArrayList<>();
            for (SuperTabBean.DataBeanX.StarcategoryBean.DataBean bean : pBean) {
                viewPager.setOffscreenPageLimit(pBean.size());
                if (bean != null) {
                    tabsName.add(bean.getName());
                }
                // Rebuilt on each pass from the names gathered so far; only the last array,
                // holding every name, reaches the adapter.
                tabs = tabsName.toArray(new String[tabsName.size()]);
                abm_SuperStarFragment = new ABM_SuperStarFragment();
                abm_SuperStarFragment.setCategoryID(bean.getCid());
                abm_SuperStarFragment.setTitle(strTitle);
                fragList.add(abm_SuperStarFragment);
            }
            OrdersFPagerAdapter ordersFPagerAdapter = new OrdersFPagerAdapter(getSupportFragmentManager(), fragList, tabs);
            viewPager.setAdapter(ordersFPagerAdapter);
            // Called after setAdapter so the tab strip is filled from the adapter just set.
            star_tab.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(0);
        }
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // On page 0 the swipe-back gesture may take horizontal drags. On any later page it is
            // kept out, so a drag moves between tabs instead of closing the activity.
            @Override
            public void onPageSelected(int position) {
                if (position!=0){
                    SwipeBackHelper.getCurrentPage(ABM_SuperStarActivity.this).setDisallowInterceptTouchEvent(true);
                }else {
                    SwipeBackHelper.getCurrentPage(ABM_SuperStarActivity.this).setDisallowInterceptTouchEvent(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * set TITLE
     */
    private void initTitle() {
        mTitle.setCenterTextTop(strTitle).setHideLine();
    }

}
