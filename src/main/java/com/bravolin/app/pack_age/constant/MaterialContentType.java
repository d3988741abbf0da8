/*
 * Integer codes for which media a material holds: text, images, both, or text with video.
 */
package com.bravolin.app.pack_age.constant;

public interface MaterialContentType {
    int MATERIAL_TYPE_ONLY_WORD = 1;

    int MATERIAL_TYPE_ONLY_IMAGES = 2;

    int MATERIAL_TYPE_WORD_AND_IMAGES = 3;

    int MATERIAL_TYPE_WORD_AND_VIDEO = 4;
}
