package com.dalverix.library.dialoglevel;

public final class R {
    private R() {
    }
}
