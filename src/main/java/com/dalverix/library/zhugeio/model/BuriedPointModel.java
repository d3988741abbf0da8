/*
 * Event-property model built through BuriedPointBuilder; BuriedPointManager.track sends its JSON.
 */
package com.dalverix.library.zhugeio.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BuriedPointModel extends BaseBuriedPointModel {
    private BuriedPointModel(JSONObject obj){
        super(obj);
    }

    protected static Builder<BuriedPointModel> create() {
        return new BuriedPointModel.BuriedPointBuilder();
    }

    protected static class BuriedPointBuilder implements Builder<BuriedPointModel>{
        /**
         * build wraps this object without copying it, so put calls made after build also change
         * the built model.
         */
        private JSONObject obj = new JSONObject();

        BuriedPointBuilder() {
        }

        @Override
        public Builder<BuriedPointModel> put(String key, String value) {
            // A JSONException is printed, and the builder is returned without the pair.
            try {
                obj.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        @Override
        public BuriedPointModel build() {
            return new BuriedPointModel(obj);
        }

        @Override
        public Builder<BuriedPointModel> opt(JSONObject obj) {
            // A non-null object replaces everything put so far: put("a","1").opt(json) keeps only
            // json's keys. A null argument is ignored.
            if(null != obj){
                this.obj = obj;
            }
            return this;
        }
    }
}
