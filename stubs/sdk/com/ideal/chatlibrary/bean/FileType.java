package com.ideal.chatlibrary.bean;

/**
 * STAND-IN for the customer-service chat SDK com.ideal.chatlibrary (a private IM library, not served).
 * Kind of an uploaded chat file.
 */
public enum FileType {
    IMAGE, VIDEO, VIDEO_THUMB, OTHER
}
