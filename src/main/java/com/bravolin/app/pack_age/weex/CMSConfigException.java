/*
 * A checked exception with no members of its own, distinguished only by its type.
 */
package com.bravolin.app.pack_age.weex;

public class CMSConfigException extends Exception {

}
