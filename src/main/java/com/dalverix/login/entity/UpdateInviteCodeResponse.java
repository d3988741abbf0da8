/*
 * Invite code update response: the base response carries a data object with a result flag and a
 * content string.
 */
package com.dalverix.login.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;

public class UpdateInviteCodeResponse extends BaseRespEntity {

    /**
     * Non-static inner class, so creating one with new needs an enclosing UpdateInviteCodeResponse
     * instance.
     */
    public class Entity {
        private boolean changeResult;
        private String content;

        public boolean isChangeResult() {
            return changeResult;
        }

        public void setChangeResult(boolean changeResult) {
            this.changeResult = changeResult;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public Entity data;
}
