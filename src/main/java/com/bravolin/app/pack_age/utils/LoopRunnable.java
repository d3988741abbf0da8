/*
 * Runnable that, when run, passes AddressView's current selected item, read through the static
 * AddressView.getSelectItem, to the view's loopListener.
 */
package com.bravolin.app.pack_age.utils;

final class LoopRunnable implements Runnable {
    LoopRunnable(AddressView loopview){
        loopView = loopview;
    }

    @Override
    public final void run() {
        loopView.loopListener.onItemSelect(AddressView.getSelectItem(loopView));
    }

    final AddressView loopView;
}
