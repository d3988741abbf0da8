/*
 * Wraps a version record. DataBean carries a dialog flag, force-update and upgrade values, and
 * several version numbers. It also holds download URLs for a full package, a patch with its MD5,
 * and separate weex and H5 bundles. Most fields have getters only, so they are filled without
 * going through setters, and callers read them unchanged.
 */
package com.bravolin.app.pack_age.entity;

public class VersionBean extends BaseEntity {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so every instance needs an enclosing VersionBean; the outer data
     * slot is null until set.
     */
    public class DataBean {
        /**
         * The getter is isShowUpdateDialog and the setter is setShowUpdateDialog, so the bean
         * property name drops the "is" prefix that the field keeps.
         */
        private boolean isShowUpdateDialog;//是否显示版本更新弹窗
        private int id;
        private int stableAppVersionId;
        private int stableAppVersion;
        private String stableAppVersionName;

        /**
         * isForceUpdate and upgrade are ints, not booleans; their values are not interpreted here,
         * and they read 0 when unset.
         */
        private int isForceUpdate;
        private int upgrade;
        /**
         * The legacy home's version number of the newest build (index/version).
         */
        private int versionint;

        public int getVersionint() {
            return versionint;
        }

        public void setVersionint(int versionint) {
            this.versionint = versionint;
        }
        private String apkUrl;
        private String patchUrl;
        /**
         * Stored as text beside patchUrl; this class never checks it against any download.
         */
        private String patchMd5;
        private String weexVersion;
        private String weexFileUrl;
        private String h5Version;
        private String h5FileUrl;
        private int weexLocal;
        private String grayJsonUrl;
        private int pointRate;
        private String memo;
        private String tags;
        /**
         * Typed Object, so its runtime type is whatever was assigned; callers must check or cast
         * it before use.
         */
        private Object icon;

        public boolean isShowUpdateDialog() {
            return isShowUpdateDialog;
        }

        public void setShowUpdateDialog(boolean showUpdateDialog) {
            isShowUpdateDialog = showUpdateDialog;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStableAppVersionId() {
            return stableAppVersionId;
        }

        public void setStableAppVersionId(int stableAppVersionId) {
            this.stableAppVersionId = stableAppVersionId;
        }

        /**
         * From here on most fields have getters only, so outside code cannot change them once they
         * are filled.
         */
        public int getStableAppVersion() {
            return stableAppVersion;
        }

        public String getStableAppVersionName() {
            return stableAppVersionName;
        }

        public int getIsForceUpdate() {
            return isForceUpdate;
        }

        public int getUpgrade() {
            return upgrade;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public String getPatchUrl() {
            return patchUrl;
        }

        public String getPatchMd5() {
            return patchMd5;
        }

        public Object getIcon() {
            return icon;
        }

        public void setIcon(Object icon) {
            this.icon = icon;
        }

        public String getWeexVersion() {
            return weexVersion;
        }

        public String getWeexFileUrl() {
            return weexFileUrl;
        }

        public String getH5Version() {
            return h5Version;
        }

        public String getH5FileUrl() {
            return h5FileUrl;
        }

        public int getWeexLocal() {
            return weexLocal;
        }

        public int getPointRate() {
            return pointRate;
        }

        public String getMemo() {
            return memo;
        }

        public String getTags() {
            return tags;
        }

        public String getGrayJsonUrl() {
            return grayJsonUrl;
        }
    }
}
