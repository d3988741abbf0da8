/*
 * Shows a popup listing a caller-supplied BaseQuickAdapter in a vertical RecyclerView, with the
 * top-to-bottom animation style set at construction.
 */
package com.bravolin.app.pack_age.views;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolin.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SDPopSelector extends SDPWindowBase {
    private Activity mActivity;
    private RecyclerView popRv;
    public SDPopSelector(Activity activity) {
        this.mActivity = activity;
        initView();
    }
    private void initView() {
        setContentView(R.layout.abm_pop_rv);
        setAnimationStyle(R.style.anim_pop_top_bottom);
        popRv = (RecyclerView) getContentView().findViewById(R.id.rv);
    }


    /**
     * Each call sets a new vertical layout manager and replaces the adapter.
     */
    public void setAdapter(BaseQuickAdapter selectorAdapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        popRv.setLayoutManager(layoutManager);
        popRv.setAdapter(selectorAdapter);
    }

}
