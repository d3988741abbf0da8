// STAND-IN for WheelView (com.contrarywind:wheelview 4.x), not served: only the members the app calls.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
