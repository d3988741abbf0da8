/*
 * Declares one method that supplies a user id as a string.
 */
package com.dalverix.library.httpcache.cache.interfaces;

public interface ICacheUser {
    String getUserId();
}
