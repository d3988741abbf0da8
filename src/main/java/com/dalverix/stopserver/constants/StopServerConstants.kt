/*
 * Holds the response code that triggers the stop-server screen, plus a log tag.
 */
package com.dalverix.stopserver.constants

interface StopServerConstants {
    companion object {
        const val STOP_SERVER_CODE = 102069999
        const val TAG = "STOP_SERVER"
    }
}
