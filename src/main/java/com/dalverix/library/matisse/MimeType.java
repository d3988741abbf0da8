/*
 * Lists the image and video types the picker offers, each with its MIME string; ofAll, ofImage and
 * ofVideo return EnumSets of them for Matisse.choose.
 */
package com.dalverix.library.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * The media types the picker can offer.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    MKV("video/x-matroska"),
    AVI("video/avi");

    private final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    public String getMimeTypeName() {
        return mMimeTypeName;
    }

    public boolean isImage() {
        return mMimeTypeName.startsWith("image/");
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, MKV, AVI);
    }

    /**
     * Returns the MIME string, e.g. "image/png", not the constant's name.
     */
    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
