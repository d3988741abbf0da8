/*
 * Declares an empty utility class with no members.
 */
package com.dalverix.library.utils;

public class ViewUtils {
}
