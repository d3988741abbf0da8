/*
 * Holds one named set of dialog styling values: a name plus a nested ThemeBean with text sizes,
 * bold flags for three button styles and a series of color values. Both classes are plain mutable
 * holders with no validation, defaults or derived values, so anything never set reads back as
 * Java's default: 0 for sizes, false for flags and null for every string.
 */
package com.dalverix.library.framework.base.bean;

public class BaseDialogTheme {

    private String name;
    /**
     * Null until setTheme is called, so readers of getTheme must handle an instance without a
     * theme.
     */
    private ThemeBean theme;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ThemeBean getTheme() {
        return theme;
    }

    public void setTheme(ThemeBean theme) {
        this.theme = theme;
    }

    /**
     * Static nested, so a ThemeBean can be created and filled without an enclosing
     * BaseDialogTheme.
     */
    public static class ThemeBean {

        /**
         * Sizes are raw ints with no unit or range applied here; an unset size stays 0, which
         * callers must tell apart from a real value.
         */
        private int titleTxtSize;
        private int contentTxtSize;
        /**
         * The three bold flags are independent of each other and default to false.
         */
        private boolean positiveTxtBold;
        private boolean negativeTxtBold;
        private boolean singleTxtBold;
        /**
         * Every color is kept as the String it was given, without parsing or checking its format,
         * and stays null when unset.
         */
        private String divideLineColor;
        private String titleColor;
        private String contentColor;
        private String positiveTxtColor;
        private String negativeTxtColor;
        private String thirdTxtColor;
        private String positiveTxtTintColor;
        private String positiveBgTintColor;
        /**
         * The start and end tint colors are set separately; nothing here requires both to be
         * present together.
         */
        private String btnBgTintStartColor;
        private String btnBgTintEndColor;
        private String singleTxtColor;

        public String getSingleTxtColor() {
            return singleTxtColor;
        }

        public void setSingleTxtColor(String singleTxtColor) {
            this.singleTxtColor = singleTxtColor;
        }

        public boolean isSingleTxtBold() {
            return singleTxtBold;
        }

        public void setSingleTxtBold(boolean singleTxtBold) {
            this.singleTxtBold = singleTxtBold;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public String getContentColor() {
            return contentColor;
        }

        public void setContentColor(String contentColor) {
            this.contentColor = contentColor;
        }

        public String getPositiveTxtColor() {
            return positiveTxtColor;
        }

        public void setPositiveTxtColor(String positiveTxtColor) {
            this.positiveTxtColor = positiveTxtColor;
        }

        public String getNegativeTxtColor() {
            return negativeTxtColor;
        }

        public void setNegativeTxtColor(String negativeTxtColor) {
            this.negativeTxtColor = negativeTxtColor;
        }

        public String getThirdTxtColor() {
            return thirdTxtColor;
        }

        public void setThirdTxtColor(String thirdTxtColor) {
            this.thirdTxtColor = thirdTxtColor;
        }

        public String getPositiveTxtTintColor() {
            return positiveTxtTintColor;
        }

        public void setPositiveTxtTintColor(String positiveTxtTintColor) {
            this.positiveTxtTintColor = positiveTxtTintColor;
        }

        public String getPositiveBgTintColor() {
            return positiveBgTintColor;
        }

        public void setPositiveBgTintColor(String positiveBgTintColor) {
            this.positiveBgTintColor = positiveBgTintColor;
        }

        public String getBtnBgTintStartColor() {
            return btnBgTintStartColor;
        }

        public void setBtnBgTintStartColor(String btnBgTintStartColor) {
            this.btnBgTintStartColor = btnBgTintStartColor;
        }

        public String getBtnBgTintEndColor() {
            return btnBgTintEndColor;
        }

        public void setBtnBgTintEndColor(String btnBgTintEndColor) {
            this.btnBgTintEndColor = btnBgTintEndColor;
        }

        public int getTitleTxtSize() {
            return titleTxtSize;
        }

        /**
         * Zero or negative sizes are stored as given.
         */
        public void setTitleTxtSize(int titleTxtSize) {
            this.titleTxtSize = titleTxtSize;
        }

        public int getContentTxtSize() {
            return contentTxtSize;
        }

        public void setContentTxtSize(int contentTxtSize) {
            this.contentTxtSize = contentTxtSize;
        }

        public boolean isNegativeTxtBold() {
            return negativeTxtBold;
        }

        public void setNegativeTxtBold(boolean negativeTxtBold) {
            this.negativeTxtBold = negativeTxtBold;
        }

        public boolean isPositiveTxtBold() {
            return positiveTxtBold;
        }

        public void setPositiveTxtBold(boolean positiveTxtBold) {
            this.positiveTxtBold = positiveTxtBold;
        }

        public String getDivideLineColor() {
            return divideLineColor;
        }

        public void setDivideLineColor(String divideLineColor) {
            this.divideLineColor = divideLineColor;
        }
    }
}
