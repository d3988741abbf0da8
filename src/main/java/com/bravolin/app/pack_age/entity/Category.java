/*
 * List item with a title and an int; both of its type overloads delegate to the given factory.
 */
package com.bravolin.app.pack_age.entity;

public class Category  implements Visitable{
    public String title;
    /**
     * Stored only; neither type(...) overload reads this field.
     */
    public int type;

    public Category(String title, int type) {
        this.title = title;
        this.type = type;
    }


    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }

    @Override
    public int type(HomeTypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
