package com.dalverix.library.network.accelerateapi;

/**
 * Runs another round of host speed tests; called when a call to an accelerated host fails.
 */
public interface IAccelerate {
    void runAccelerate();
}
