/*
 * Double-dispatch hook: each item answers one overload per factory interface.
 */
package com.bravolin.app.pack_age.entity;

public interface Visitable {

    int type(TypeFactory typeFactory);
    int type(HomeTypeFactory typeFactory);
}
