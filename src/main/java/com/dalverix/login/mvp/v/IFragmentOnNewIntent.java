package com.dalverix.login.mvp.v;

/**
 * Callback a fragment implements to be told of a new intent; no arguments.
 */
public interface IFragmentOnNewIntent {
    void onNewIntent();
}
