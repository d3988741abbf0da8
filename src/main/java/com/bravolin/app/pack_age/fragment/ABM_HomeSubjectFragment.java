/*
 * Shows the home screen's special items in a horizontally scrolling list. setSubjectActModel
 * stores the items before init, and init builds the adapter from them once. With an empty list, no
 * adapter is set and the parent layout is never shown.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ABM_HomeSubjectAdapter;
import com.bravolin.app.pack_age.entity.HomeEntity;
import com.bravolin.app.pack_age.utils.SDViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ABM_HomeSubjectFragment extends BaseFragment {
    @BindView(R.id.subject_rv)
    RecyclerView subject_rv;
    @BindView(R.id.subject_parent)
    RelativeLayout subjectParent;

    private List<HomeEntity.DataBean.SpecialBean> specialBeenList = new ArrayList<>();
    private ABM_HomeSubjectAdapter abm_HomeSubjectAdapter;

    /**
     * Keeps the list reference without copying it. Only a list set before init is displayed.
     */
    public void setSubjectActModel(List<HomeEntity.DataBean.SpecialBean> specialBeen) {
        specialBeenList = specialBeen;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.abm_home_subject);
    }

    @Override
    protected void init() {
        super.init();
        initAdapter();
    }

    private void initAdapter() {
        // Data is required before the list is shown or given a layout manager.
        if (!isEmpty(specialBeenList)) {
            SDViewUtil.show(subjectParent);
            // A HORIZONTAL manager that is not reversed lays the items left to right in list
            // order.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            subject_rv.setLayoutManager(layoutManager);
            subject_rv.setNestedScrollingEnabled(false);
            subject_rv.setHasFixedSize(false);
            // Unlike the recommend adapter, this adapter also receives the activity, alongside the
            // item layout and the data.
            abm_HomeSubjectAdapter = new ABM_HomeSubjectAdapter(R.layout.layout_item_subject, specialBeenList, getActivity());
            subject_rv.setAdapter(abm_HomeSubjectAdapter);
        }
    }
}
