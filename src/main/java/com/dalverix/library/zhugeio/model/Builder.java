/*
 * Fluent builder contract: put adds one string pair, opt takes a whole JSONObject, and build makes
 * the model.
 */
package com.dalverix.library.zhugeio.model;

import org.json.JSONObject;

public interface Builder<T> {
    Builder<T> put(String key, String value);

    Builder<T> opt(JSONObject json);

    T build();
}
