/*
 * Shows the home page's package-goods section as a single horizontally scrolling row, using a list
 * supplied through setComboActModel before init. init applies the regular and bold typefaces to
 * the two titles, then builds the row only when the list has items. With an empty list, neither
 * the adapter nor the container's visibility is touched.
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
import com.bravolin.app.pack_age.adapter.ABM_HomeComboAdapter;
import com.bravolin.app.pack_age.entity.HomeEntity;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ABM_HomeComboFragment extends BaseFragment {

    @BindView(R.id.combo_rv)
    RecyclerView combo_rv;
    @BindView(R.id.combo_title)
    TextView combo_title;
    @BindView(R.id.combo_title_des)
    TextView combo_title_des;
    @BindView(R.id.combo_parent)
    RelativeLayout comboParent;

    //适配器
    private List<HomeEntity.DataBean.PackageGoodsBean> packageGoodsBeanList = new ArrayList<>();
    private ABM_HomeComboAdapter abm_HomeComboAdapter;

    public void setComboActModel(List<HomeEntity.DataBean.PackageGoodsBean> packageGoodsBeen) {
        // Holds the caller's list itself, not a copy, so it must be set before init reads it.
        this.packageGoodsBeanList = packageGoodsBeen;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.abm_home_combo);
    }

    @Override
    protected void init() {
        super.init();
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, combo_title);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Bold, combo_title_des);
        initAdapter();
    }

    private void initAdapter() {
        if (!isEmpty(packageGoodsBeanList)) {
            SDViewUtil.show(comboParent);
            // Horizontal, not reversed, so the first package appears at the left.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            combo_rv.setLayoutManager(layoutManager);
            // Nested scrolling is off so vertical scrolling passes to the enclosing page, and
            // fixed size is off because the row's size follows its content.
            combo_rv.setNestedScrollingEnabled(false);
            combo_rv.setHasFixedSize(false);
            abm_HomeComboAdapter = new ABM_HomeComboAdapter(R.layout.layout_item_combo, packageGoodsBeanList, getActivity());
            combo_rv.setAdapter(abm_HomeComboAdapter);
        }
    }
}
