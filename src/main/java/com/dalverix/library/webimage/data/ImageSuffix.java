package com.dalverix.library.webimage.data;

/**
 * The processing steps appended to an OSS image URL after the resize: convert to webp and/or set the
 * quality (1..100). suffixString() gives the text, e.g. "/format,webp/quality,q_90".
 */
public final class ImageSuffix {
    private final boolean webp;
    private final int quality;

    private ImageSuffix(boolean webp, int quality) {
        this.webp = webp;
        this.quality = quality;
    }

    /** webp at the given quality (out of range: the service's default quality). */
    public static ImageSuffix suffixTypeWebp(int quality) {
        return new ImageSuffix(true, quality);
    }

    /** The original format at the given quality. */
    public static ImageSuffix suffixOnlyQuality(int quality) {
        return new ImageSuffix(false, quality);
    }

    public String suffixString() {
        StringBuilder sb = new StringBuilder();
        if (webp) {
            sb.append("/format,webp");
        }
        if (quality > 0 && quality <= 100) {
            sb.append("/quality,q_").append(quality);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return suffixString();
    }
}
