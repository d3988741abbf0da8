/*
 * Drives three linked scroll wheels inside an AddressPickerView, where level-two lists are indexed
 * by the level-one position and level-three lists by level-one then level-two position. setPicker
 * stores the data, fills each wheel with its first branch and installs listeners: turning a higher
 * wheel reloads the wheels below it, and the last step reports positions through doItemChange.
 * getCurrentItems and doItemChange both give -1 for a level that has no entries under the current
 * parent. setPicker must run before setCyclic, getCurrentItems or setCurrentItems, because the
 * wheel fields are assigned there.
 */
package com.bravolin.app.pack_age.utils;

import android.view.View;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.entity.ProvinceBean;
import com.dalverix.base.utils.SDCollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ADheelOptions {

    private final AddressPickerView view;

    public View getView() {
        return view;
    }

    public ADheelOptions(AddressPickerView view) {
        this.view = view;
    }

    private AddressView<ProvinceBean> wv_option1;
    private AddressView<ProvinceBean> wv_option2;
    private AddressView<ProvinceBean> wv_option3;

    /**
     * Outer index matches the wheel-one position; for example, mOptions2Items.get(3) holds the
     * level-two entries for the fourth level-one item.
     */
    private List<List<ProvinceBean>> mOptions2Items;
    /**
     * Indexed as [level-one][level-two], so each inner list holds the level-three entries for one
     * level-two item.
     */
    private List<List<List<ProvinceBean>>> mOptions3Items;

    private AddressPickerView.OnOptionChangedListener mOnOptionChangedListener;

    public void setOnOptionChangedListener(AddressPickerView.OnOptionChangedListener mOnOptionChangedListener) {
        this.mOnOptionChangedListener = mOnOptionChangedListener;
    }

    public void setPicker(ArrayList<ProvinceBean> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<ProvinceBean> options1Items, List<List<ProvinceBean>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<ProvinceBean> options1Items,
                          List<List<ProvinceBean>> options2Items,
                          List<List<List<ProvinceBean>>> options3Items) {
        // 选项1
        List<ProvinceBean> mOptions1Items = options1Items == null ? new ArrayList() : options1Items;
        // Null levels become empty lists so that the isEmpty checks below can stand for "this
        // level is not used".
        mOptions2Items = options2Items == null ? new ArrayList() : options2Items;
        mOptions3Items = options3Items == null ? new ArrayList() : options3Items;

        wv_option1 = view.findViewById(R.id.j_options1);
        wv_option1.setArrayList(mOptions1Items, view);// 添加选项一数据
        wv_option1.setCurrentItem(0);
        wv_option1.setNotLoop();
        // 联动监听器
        wv_option1.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int index) {
                if (!mOptions2Items.isEmpty()) {
                    List<ProvinceBean> children = mOptions2Items.get(index);

                    if (children != null && children.size() > 0) {
                        view.findViewById(R.id.j_layout2).setVisibility(View.VISIBLE);
                        wv_option2.setArrayList(children, view);
                        wv_option2.setCurrentItem(0);
                        if (!mOptions3Items.isEmpty()) {
                            List<List<ProvinceBean>> indexChildren = mOptions3Items.get(index);

                            if (indexChildren != null && indexChildren.size() > 0) {
                                // Level three starts at the first level-two child, so its row is
                                // hidden but keeps its space when that child's list is empty.
                                view.findViewById(R.id.j_layout3).setVisibility(SDCollectionUtil.isEmpty(indexChildren.get(0)) ? View.INVISIBLE : View.VISIBLE);
                                wv_option3.setArrayList(mOptions3Items.get(index).get(0), view);
                                wv_option3.setCurrentItem(0);
                            }
                        }
                        // When the lower wheels have been reloaded, this branch returns without
                        // calling doItemChange.
                        return;
                    } else {
                        // INVISIBLE keeps the rows' space, whereas GONE is used only when a whole
                        // level is absent.
                        view.findViewById(R.id.j_layout2).setVisibility(View.INVISIBLE);
                        view.findViewById(R.id.j_layout3).setVisibility(View.INVISIBLE);
                    }
                }
                doItemChange();
            }
        });
        // 选项2
        wv_option2 = view.findViewById(R.id.j_options2);
        if (!mOptions2Items.isEmpty()) {
            List<ProvinceBean> mOptions2Items1 = mOptions2Items.get(0);
            wv_option2.setArrayList(mOptions2Items1, view);// 添加选项二数据
            wv_option2.setCurrentItem(0);
            wv_option2.setNotLoop();
            // 联动监听器
            wv_option2.setListener(new LoopListener() {
                @Override
                public void onItemSelect(int index) {
                    if (!mOptions3Items.isEmpty()) {
                        List<List<ProvinceBean>> children = mOptions3Items.get(wv_option1.getCurrentItem());
                        // If the level-two position has no matching level-three group, wheel two
                        // is reloaded from the current level-one entry and reset to its first
                        // item.
                        if (index >= children.size()) {
                            wv_option2.setArrayList(mOptions2Items.get(wv_option1.getCurrentItem()), view);// 添加选项二数据
                            wv_option2.setCurrentItem(0);
                        } else {
                            List<ProvinceBean> provinceBean = children.get(index);
                            if (provinceBean != null && provinceBean.size() > 0) {
                                view.findViewById(R.id.j_layout3).setVisibility(View.VISIBLE);
                                wv_option3.setArrayList(provinceBean, view);
                                wv_option3.setCurrentItem(0);
                                return;
                            } else {
                                view.findViewById(R.id.j_layout3).setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    doItemChange();
                }
            });
        }
        // 选项3
        wv_option3 = view.findViewById(R.id.j_options3);
        if (!mOptions3Items.isEmpty()) {
            // Requires at least one level-three group under the first level-one item.
            wv_option3.setArrayList(mOptions3Items.get(0).get(0), view);// 添加选项三数据，默认请求第一个
            wv_option3.setCurrentItem(0);
            wv_option3.setNotLoop();
            // 联动监听器
            wv_option3.setListener(new LoopListener() {
                @Override
                public void onItemSelect(int index) {
                    doItemChange();
                }
            });
        }


        if (mOptions2Items.isEmpty()) {
            view.findViewById(R.id.j_layout2).setVisibility(View.GONE);
        }
        if (mOptions3Items.isEmpty()) {
            view.findViewById(R.id.j_layout3).setVisibility(View.GONE);
        }

        // Places all three wheels at their first entry once the data is bound.
        setCurrentItems(0, 0, 0);
    }

    private void doItemChange() {
        if (mOnOptionChangedListener != null) {
            int option1 = wv_option1.getCurrentItem();
            int option2 = -1;
            int option3 = -1;
            // A level is reported only if it has entries under the current parent; for example, a
            // level-one item with an empty child list yields (i, -1, -1).
            if(!mOptions2Items.isEmpty() && !SDCollectionUtil.isEmpty(mOptions2Items.get(option1))){
                option2 = wv_option2.getCurrentItem();
                // option2 is used directly as an index into the level-three groups, so it must lie
                // within that group list.
                if(!mOptions3Items.isEmpty() && !SDCollectionUtil.isEmpty(mOptions3Items.get(option1).get(option2))){
                    option3 = wv_option3.getCurrentItem();
                }
            }

            mOnOptionChangedListener.onOptionChanged(view, option1, option2, option3);
        }
    }

    public void setCyclic(boolean cyclic) {
        wv_option1.setCyclic(cyclic);
        wv_option2.setCyclic(cyclic);
        wv_option3.setCyclic(cyclic);
    }

    public int[] getCurrentItems() {
        int option1 = wv_option1.getCurrentItem();

        int option2 = -1;
        int option3 = -1;
        // Same rule as doItemChange, so callers get -1 for each unused level.
        if(!mOptions2Items.isEmpty() && !SDCollectionUtil.isEmpty(mOptions2Items.get(option1))){
            option2 = wv_option2.getCurrentItem();
            if(!mOptions3Items.isEmpty() && !SDCollectionUtil.isEmpty(mOptions3Items.get(option1).get(option2))) {
                option3 = wv_option3.getCurrentItem();
            }
        }
        return new int[]{option1, option2, option3};
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        wv_option1.setCurrentItem(option1);
        wv_option2.setCurrentItem(option2);
        wv_option3.setCurrentItem(option3);
    }
}
