/*
 * Numeric type codes for image component layouts; IvComponentFactory compares the requested type
 * against these values to choose a component.
 */
package com.dalverix.cms.component.image;

public interface ImageComponentConstants {

    interface TYPE {

        int IMAGE_1 = 1001;
        int IMAGE_1N = 1100;
        int IMAGE_2 = 1002;
        int IMAGE_21 = 2002;
        int IMAGE_NN = 2200;

        int IMAGE_12 = 2001;
        int IMAGE_3 = 1003;

        int IMAGE_4 = 1004;
        int IMAGE_SCROLL = 3001;

        int IMAGE_BANNER = 4001;
    }

}
