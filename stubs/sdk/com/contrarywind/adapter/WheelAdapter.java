// STAND-IN for WheelView (com.contrarywind:wheelview 4.x), not served: only the members the app calls.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
