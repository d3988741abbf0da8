package com.dalverix.library.hostconfig;

public final class R {

    private R() {
        //no instance
    }
}
