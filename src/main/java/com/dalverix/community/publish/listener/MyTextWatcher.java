/*
 * Each of the three TextWatcher callbacks has an empty body, so registering an instance without
 * overriding anything has no effect on editing.
 */
package com.dalverix.community.publish.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只需覆写关心的回调
 */
public class MyTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
