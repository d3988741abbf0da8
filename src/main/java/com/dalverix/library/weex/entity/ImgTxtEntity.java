/*
 * Serializable holder for one image-and-text item: a list of tag images, an int padding after
 * them, and a Text holding the string plus its Css style. Nothing here computes anything: getters
 * return fields as stored and setters store the given reference, so objects are shared, not
 * copied. Unset numbers read as 0 and unset objects as null, so readers must handle both. Every
 * nested class also implements Serializable, which Java serialization needs for the whole object
 * graph; the list instance passed in must be serializable as well.
 */
package com.dalverix.library.weex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What the image-and-text component draws: the tag images in front (sizes and offsets in screen pixels
 * once the component has converted them), the padding after them, and the text with its style.
 */
public class ImgTxtEntity implements Serializable {

    /**
     * Null until setText; the style lives in the Text's Css, not here.
     */
    private Text text;
    private List<TagImg> images;
    /**
     * An int, unlike the float sizes and offsets of each TagImg.
     */
    private int imagePadding;

    public Text getText() {
        return text;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public List<TagImg> getImages() {
        return images;
    }

    public void setImages(List<TagImg> images) {
        // Keeps the caller's list itself, so adding to that list afterwards changes this entity
        // too.
        this.images = images;
    }

    public int getImagePadding() {
        return imagePadding;
    }

    public void setImagePadding(int imagePadding) {
        this.imagePadding = imagePadding;
    }

    /** One tag image in front of the text. */
    public static class TagImg implements Serializable {

        private String imgUrl;
        /**
         * width, height, top and left are floats, so fractional values survive; each is 0 when
         * never set.
         */
        private float width;
        private float height;
        private float top;
        private float left;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public float getTop() {
            return top;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public float getLeft() {
            return left;
        }

        public void setLeft(float left) {
            this.left = left;
        }
    }

    /** The text and its style. */
    public static class Text implements Serializable {

        private String string;
        private Css css;

        public String getString() {
            return string;
        }

        public void setString(String string) {
            this.string = string;
        }

        public Css getCss() {
            return css;
        }

        public void setCss(Css css) {
            this.css = css;
        }

        /**
         * Reached as text.getCss(); with no Css set that call gives null, so callers need a check
         * before reading any style value.
         */
        public static class Css implements Serializable {

            private int fontSize;
            /**
             * fontColor and fontWeight stay the strings given; nothing here parses or validates
             * them.
             */
            private String fontColor;
            private String fontWeight;
            /**
             * lineSpace, lineHeight and lines are independent ints, each 0 when not set.
             */
            private int lineSpace;
            private int lineHeight;
            private int lines;

            public int getFontSize() {
                return fontSize;
            }

            public void setFontSize(int fontSize) {
                this.fontSize = fontSize;
            }

            public String getFontColor() {
                return fontColor;
            }

            public void setFontColor(String fontColor) {
                this.fontColor = fontColor;
            }

            public String getFontWeight() {
                return fontWeight;
            }

            public void setFontWeight(String fontWeight) {
                this.fontWeight = fontWeight;
            }

            public int getLineSpace() {
                return lineSpace;
            }

            public void setLineSpace(int lineSpace) {
                this.lineSpace = lineSpace;
            }

            public int getLineHeight() {
                return lineHeight;
            }

            public void setLineHeight(int lineHeight) {
                this.lineHeight = lineHeight;
            }

            public int getLines() {
                return lines;
            }

            public void setLines(int lines) {
                this.lines = lines;
            }
        }
    }
}
