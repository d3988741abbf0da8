/*
 * Lists college articles of one category as pages, one ABM_CollegeLvFragment per subcategory.
 * After the title is set from the intent, getTabs asks college/category for the subcategories of
 * mCategoryID. Its success callback hands them to initTabs, which builds the fragments and tab
 * titles, attaches the pager adapter and links the tab strip. The pager listener turns swipe-back
 * interception off while any page other than the first is shown. If the request fails or returns a
 * non-zero code, no adapter is ever set, so the pager stays empty.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.OrdersFPagerAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.College_tabsEntity;
import com.bravolin.app.pack_age.fragment.ABM_CollegeLvFragment;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 说明：大学堂-列表
 */

public class ABM_CollegeLvActivity extends BaseActivity {


    @BindView(R.id.college_tab)
    TabLayout college_tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.line)
    View line;



    /**
     * Filled only in initTabs, in the same order as tabs, so fragment i gets tab title i.
     */
    private List<Fragment> fragList = new ArrayList<>();
    private String[] tabs;
    private ABM_CollegeLvFragment abm_CollegeLvFragment;

    private String strTitle;
    /**
     * Parent category, 0 if the intent has no "category" extra. It is sent to college/category
     * and, when no subcategories come back, given to the single fragment.
     */
    private int mCategoryID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_act_college_lv);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        strTitle = getIntent().getStringExtra("title");
        mCategoryID = getIntent().getIntExtra("category", 0);
    }

    /**
     * 初始化
     */
    private void init() {
        initTitle();
        getTabs();
        initListener();
    }

    /**
     * 监听事件
     */
    private void initListener(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On the first page swipe-back may intercept touches. On later pages interception
                // is disallowed, so the swipe-back helper does not take the drag from the pager.
                if (position!=0){
                    SwipeBackHelper.getCurrentPage(ABM_CollegeLvActivity.this).setDisallowInterceptTouchEvent(true);
                }else {
                    SwipeBackHelper.getCurrentPage(ABM_CollegeLvActivity.this).setDisallowInterceptTouchEvent(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 获取标签
     */
    private void getTabs() {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        // The fixed "time" sort value is sent with every tab request.
        requestModel.put("sort", "time");
        requestModel.put("category_id", mCategoryID);
        OkHttpHelper.requestInterface_GET("college/category", requestModel, new BaseCallBack<College_tabsEntity>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, College_tabsEntity actModel) {
                if (actModel.getCode() == 0) {//成功
                    initTabs(actModel.getData());
                } else {
                    showErrToast(actModel.getMsg());
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 初始化标签
     *
     * @param data 数据源
     */
    private void initTabs(List<College_tabsEntity.DataBean> data) {
        List<String> tabList = new ArrayList<>();
        // With no subcategories there is one fragment for the parent category under a single blank
        // tab title, and this branch does not show the tab strip or line.
        if (isEmpty(data)) {
            tabList.add("");
            tabs = tabList.toArray(new String[tabList.size()]);
            abm_CollegeLvFragment = new ABM_CollegeLvFragment();
            abm_CollegeLvFragment.setCategoryID(mCategoryID);
            fragList.add(abm_CollegeLvFragment);
        } else {
            // Keeps every page alive once created; five subcategories give a limit of five. The
            // null beans skipped below are counted here too.
            viewPager.setOffscreenPageLimit(data.size());
            mTitle.setHideLine();
            SDViewUtil.show(college_tab);
            SDViewUtil.show(line);
            for (College_tabsEntity.DataBean bean : data) {
                // Null beans are skipped, and tabs is rebuilt from tabList for each bean that is
                // kept. Three beans with one null therefore give two titles and two fragments.
                if (bean != null) {
                    tabList.add(bean.getCategory_title());
                    tabs = tabList.toArray(new String[tabList.size()]);
                    abm_CollegeLvFragment = new ABM_CollegeLvFragment();
                    abm_CollegeLvFragment.setCategoryID(bean.getCategory_id());
                    fragList.add(abm_CollegeLvFragment);
                }
            }
        }

        // The adapter receives fragList and tabs together, and both branches keep their lengths
        // equal.
        OrdersFPagerAdapter ordersFPagerAdapter = new OrdersFPagerAdapter(getSupportFragmentManager(), fragList, tabs);
        viewPager.setAdapter(ordersFPagerAdapter);
        // Once the strip is linked to the pager, the tab titles come from the adapter.
        college_tab.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }






    private void initTitle() {
        mTitle.setCenterTextTop(strTitle);
    }




}
