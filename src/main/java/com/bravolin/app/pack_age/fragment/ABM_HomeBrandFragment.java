/*
 * Shows the home page's brand section as a three-column grid, using a list supplied through
 * setBrandActModel before init. init applies the regular and bold typefaces to the two titles,
 * then builds the grid only when the list has items. With an empty list, neither the adapter nor
 * the container's visibility is touched, so the layout's own setting applies.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ABM_HomeBrandAdapter;
import com.bravolin.app.pack_age.entity.HomeEntity;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ABM_HomeBrandFragment extends BaseFragment {

    @BindView(R.id.brand_rc)
    RecyclerView brand_rc;
    @BindView(R.id.brand_title)
    TextView brand_title;
    @BindView(R.id.brand_title_des)
    TextView brand_title_des;
    @BindView(R.id.brand_parent)
    RelativeLayout brandParent;

    //适配器
    private List<HomeEntity.DataBean.BrandBean> brandBeanList = new ArrayList<>();
    private ABM_HomeBrandAdapter abm_HomeBrandAdapter;

    public void setBrandActModel(List<HomeEntity.DataBean.BrandBean> brandBeen) {
        // Holds the caller's list itself, not a copy.
        this.brandBeanList = brandBeen;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.abm_home_brand);
    }

    @Override
    protected void init() {
        super.init();
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, brand_title);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Bold, brand_title_des);
        initAdapter();
    }

    private void initAdapter() {
        if (!isEmpty(brandBeanList)) {
            SDViewUtil.show(brandParent);
            // Three items per row; for example, seven brands fill two full rows and put one item
            // on a third.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            brand_rc.setLayoutManager(gridLayoutManager);
            // Nested scrolling is off so the grid moves with the enclosing page rather than
            // scrolling on its own. Fixed size is off because the height depends on the number of
            // rows.
            brand_rc.setNestedScrollingEnabled(false);
            brand_rc.setHasFixedSize(false);
            abm_HomeBrandAdapter = new ABM_HomeBrandAdapter(R.layout.layout_item_brand, brandBeanList, getActivity());
            brand_rc.setAdapter(abm_HomeBrandAdapter);
        }
    }
}
