/*
 * Carries the result of a publish check on top of CommunitySubBaseBean: data holds a boolean
 * outcome, a tip string and a target string.
 */
package com.dalverix.community.module;

import com.dalverix.community.model.CommunitySubBaseBean;
import java.io.Serializable;

public class PublishCheckNoteModule extends CommunitySubBaseBean implements Serializable {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO implements Serializable {

        private String showTip;
        private String target;
        /**
         * A primitive boolean, so it reads false until setCheckRes(true) is called; an unset
         * result cannot be told apart from a failed check.
         */
        private boolean checkRes;

        public String getShowTip() {
            return showTip;
        }

        public void setShowTip(String showTip) {
            this.showTip = showTip;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public boolean isCheckRes() {
            return checkRes;
        }

        public void setCheckRes(boolean checkRes) {
            this.checkRes = checkRes;
        }
    }
}
