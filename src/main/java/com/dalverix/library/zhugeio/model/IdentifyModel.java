/*
 * User-identity model. IdentifyBuilder adds fixed keys for id, category, name and avatar, and
 * getUserId reads the id back for BuriedPointManager.identify.
 */
package com.dalverix.library.zhugeio.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于标识用户
 */
public class IdentifyModel extends BaseBuriedPointModel {
    private IdentifyModel(JSONObject obj) {
        super(obj);
    }

    protected static IdentifyBuilder create() {
        return new IdentifyBuilder();
    }

    public static class IdentifyBuilder implements Builder<IdentifyModel> {
        private JSONObject obj = new JSONObject();

        IdentifyBuilder() {
        }

        /**
         * Uses the same "用户id" key that getUserId reads, so leaving it out makes identify send an
         * empty user id.
         */
        public IdentifyBuilder addUserId(String userId) {
            put("用户id", userId);
            return this;
        }

        public IdentifyBuilder addUserLevel(String level) {
            put("用户类别", level);
            return this;
        }

        public IdentifyBuilder addUserName(String name) {
            put("name", name);
            return this;
        }

        public IdentifyBuilder addUserAvatar(String avatar) {
            put("heading", avatar);
            return this;
        }

        /**
         * Returns Builder<IdentifyModel>, so the addX methods can't be reached after put without a
         * cast. opt returns IdentifyBuilder and keeps them reachable.
         */
        @Override
        public Builder<IdentifyModel> put(String key, String value) {
            try {
                obj.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        @Override
        public IdentifyBuilder opt(JSONObject obj) {
            if (null != obj) {
                this.obj = obj;
            }
            return this;
        }

        /**
         * Shares the builder's object without copying, and a non-null opt argument replaces keys
         * added earlier.
         */
        @Override
        public IdentifyModel build() {
            return new IdentifyModel(obj);
        }
    }

    public String getUserId() {
        return optString("用户id");
    }
}
