/*
 * Builds a three-level province, city and district picker from a ProvincesBean list and reports
 * the chosen names and ids. builder fills three index-aligned static lists through setPickerData,
 * gives them to the picker view, preselects the first entry at every level, installs a callback
 * that reads back from the same lists, and shows the window at the bottom. The lists are static,
 * so each builder call replaces the data that any earlier window's callback reads.
 */
package com.bravolin.app.pack_age.utils;

import com.bravolin.app.pack_age.entity.ProvinceBean;
import com.bravolin.app.pack_age.entity.ProvincesBean;

import java.util.ArrayList;
import java.util.List;

public class OptionsAddressHelper {

    /**
     * Index-aligned tables: options2Items.get(p) holds the cities of province p, and
     * options3Items.get(p).get(c) holds the districts of city c in province p.
     */
    private static List<ProvinceBean> options1Items;
    private static List<List<ProvinceBean>> options2Items;
    private static List<List<List<ProvinceBean>>> options3Items;

    public static AddressPickerWindow builder(List<ProvincesBean.DataBean> dataBeanList, final OnOptionsSelectListener listener) {
        AddressPickerWindow window = new AddressPickerWindow();
        //选项选择器
        //设置数据
        setPickerData(window.getPickerView(), dataBeanList);
        //设置默认选项
        window.setSelectOptions(0, 0, 0);
        window.setOnoptionsSelectListener(new AddressPickerWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {

                // With a null listener the selection is dropped.
                if (listener != null) {

                    // The picker indexes are used directly, so they must lie within the lists
                    // built by setPickerData.
                    String province_name = options1Items.get(options1).getName();
                    int province_id = options1Items.get(options1).getId();

                    String city_name = options2Items.get(options1).get(options2).getName();
                    int city_id = options2Items.get(options1).get(options2).getId();

                    List<ProvinceBean> areas = options3Items.get(options1).get(options2);
                    // A city without districts has an empty list, so selecting (2, 1, 0) on it
                    // yields area_name "" and area_id 0 instead of reading index 0.
                    String area_name = areas.isEmpty() ? "" : areas.get(options3).getName();
                    int area_id = areas.isEmpty() ? 0 : areas.get(options3).getId();

                    listener.onOptionsSelect(province_name, province_id, city_name, city_id, area_name, area_id);
                }
            }
        });

        window.showBottom();
        return window;
    }


    //区域选择
    private static void setPickerData(AddressPickerView view, List<ProvincesBean.DataBean> dataBeanList) {
        //获取需要的数据
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();

        // dataBeanList and each province's city list are read without null checks, so both must be
        // non-null.
        for (int i = 0; i < dataBeanList.size(); i++) {//遍历省份
            //获取省名
            ProvincesBean.DataBean data = dataBeanList.get(i);
            //创建省名实体
            ProvinceBean provinceBean = new ProvinceBean();
            //设置省名，储存一个省名的数组
            provinceBean.setName(data.getName());
            provinceBean.setId(data.getId());
            //添加元素
            options1Items.add(provinceBean);

            //该省的城市列表（第二级）
            List<ProvincesBean.DataBean.CitiesBean> cities = dataBeanList.get(i).getCities();
            //创建城市实体集合
            List<ProvinceBean> cityList = new ArrayList<>();
            //创建城市区域关联表
            List<List<ProvinceBean>> provinceAreaList = new ArrayList<>();

            for (int c = 0; c < cities.size(); c++) {//遍历省份下面的全部城市
                //创建城市实体
                ProvinceBean cityBean = new ProvinceBean();
                cityBean.setName(cities.get(c).getName());
                cityBean.setId(cities.get(c).getId());
                //添加城市到城市集合
                cityList.add(cityBean);
                //获取城市下面的地区
                List<ProvincesBean.DataBean.CitiesBean.DistrictsBean> district = cities.get(c).getDistricts();
                //创建地区的集合
                List<ProvinceBean> areaList = new ArrayList<>();
                //非空检验
                if (!SDCollectionUtil.isEmpty(district)) {
                    //添加
                    for (int d = 0; d < district.size(); d++) {
                        ProvinceBean districtBean = new ProvinceBean();
                        districtBean.setId(district.get(d).getId());
                        districtBean.setName(district.get(d).getName());
                        areaList.add(districtBean);
                    }
                }
                // An empty list is still added for a city with no districts so that options3Items
                // stays aligned with cityList by index.
                provinceAreaList.add(areaList);
            }
            options2Items.add(cityList);
            options3Items.add(provinceAreaList);

        }
        // The picker gets the newly built lists only after all provinces are processed.
        view.setPicker(options1Items, options2Items, options3Items);
    }

    public interface OnOptionsSelectListener {

        void onOptionsSelect(String province_name, int province_id, String city_name, int city_id, String area_name, int area_id);
    }
}
