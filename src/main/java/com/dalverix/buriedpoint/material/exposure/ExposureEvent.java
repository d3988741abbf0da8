/*
 * Holds the ID and name constants for one material-library exposure event.
 */
package com.dalverix.buriedpoint.material.exposure;

public interface ExposureEvent {

    interface GoodsList_Goods {
        String ID = "ABM_23";
        String NAME = "MaterialLibrary_GoodsList_Goods";
    }
}
