/*
 * Empty class with no fields or methods, so an instance carries nothing but its type.
 */
package com.bravolin.app.pack_age.event;

public class NeedBindCIdEvent {

}
