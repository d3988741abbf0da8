package com.dalverix.library.bigdata.upload.constants;

/**
 * page_type的类型
 */
public interface PAGE_TYPE {

    /**
     * Possible page_type values, sent as these exact strings.
     */
    String NATIVE_TYPE = "NATIVE";  //native页面

    String WEEX_TYPE = "WEEX";  //Weex页面

    String H5_TYPE = "H5";  //H5页面

}
