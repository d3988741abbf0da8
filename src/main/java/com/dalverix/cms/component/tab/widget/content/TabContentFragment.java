/*
 * Shows one tab's CMS components in a RecyclerView, receiving the bean list through fragment
 * arguments. newFragment stores the list in a Bundle. onViewCreated reads it back, creates the
 * adapter and pushes the data, in that order. getTabContentHeight then sums the heights of the
 * component holders that are laid out.
 */
package com.dalverix.cms.component.tab.widget.content;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.cms.R;
import com.dalverix.cms.component.CMSBaseViewHolder;
import com.dalverix.cms.component.CMSComponentAdapter;
import com.dalverix.cms.component.bean.BaseCMSComponentBean;

import java.util.ArrayList;

/**
 * Tab内容区域
 */
public class TabContentFragment extends Fragment implements ITabContent {
    private static final String EXTRA_KEY_CMS_BEAN_LIST = "EXTRA_KEY_CMS_DATA_LIST";

    private ArrayList<BaseCMSComponentBean> mBeans;
    // UI
    private RecyclerView mRecyclerView;
    private CMSComponentAdapter mCMSComponentAdapter;

    /**
     * Passing the list through setArguments rather than a field lets the framework restore it when
     * it recreates the fragment.
     */
    public static TabContentFragment newFragment(ArrayList<BaseCMSComponentBean> beans) {
        TabContentFragment fragment = new TabContentFragment();
        //数据传递
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(EXTRA_KEY_CMS_BEAN_LIST, beans);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lib_cms_component_tab_content, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("onStart", "bbbb===");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("onResume", "bbbb====");
    }

    private void parseArguments(Bundle arguments) {
        if (arguments != null) {
            mBeans = arguments.getParcelableArrayList(EXTRA_KEY_CMS_BEAN_LIST);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are parsed before initView and postDataToUI, so mBeans is set by the time the
        // adapter receives it. postDataToUI needs the adapter that initView creates, so it must
        // not be called before the view exists.
        parseArguments(getArguments());
        initView(view);
        postDataToUI();
    }

    public void postDataToUI() {
        mCMSComponentAdapter.postDataToUI(mBeans);
    }

    // 初始化 View
    private void initView(@NonNull View view) {
        mRecyclerView = view.findViewById(R.id.tab_content_list);
        mCMSComponentAdapter = new CMSComponentAdapter(null);
        mRecyclerView.setAdapter(mCMSComponentAdapter);
    }

    @Override
    public int getTabContentHeight() {
        int height = 0;
        // Only holders that are currently laid out are found; findViewHolderForAdapterPosition
        // returns null for the rest, so they add nothing. For example, three items with two on
        // screen measuring 120 and 80 give 200.
        for (int i = 0; i < mCMSComponentAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof CMSBaseViewHolder) {
                height += ((CMSBaseViewHolder) viewHolder).getComponentHeight();
            }
        }
        return height;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
