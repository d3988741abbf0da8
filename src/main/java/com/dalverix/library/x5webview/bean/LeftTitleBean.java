package com.dalverix.library.x5webview.bean;

import java.io.Serializable;

/**
 * The left button of the page title bar, as the page sets it.
 */
public class LeftTitleBean implements Serializable {
}
