/*
 * Holds user-name strings for opening mini programs; VTN_USER_NAME and ABM_0705_USER_NAME hold the
 * same value.
 */
package com.dalverix.library.router.constant;

public interface RouterWechatConstant {
    interface OPEN_MINI {
        String VTN_USER_NAME = "YOUR_MINI_PROGRAM_USER_NAME_1";
        String ABM_USER_NAME = "YOUR_MINI_PROGRAM_USER_NAME_2";
        String ABM_0705_USER_NAME = "YOUR_MINI_PROGRAM_USER_NAME_1";
    }
}
