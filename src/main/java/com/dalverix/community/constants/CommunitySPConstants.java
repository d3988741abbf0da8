/*
 * Holds the string keys for community home page and video playback flags, one constant per flag.
 */
package com.dalverix.community.constants;

public interface CommunitySPConstants {

    //HOME页面：动态引导图是否显示
    String V_COMMUNITY_GUIDE_IS_SHOW = "v_community_guide_is_show";
    //HOME页面：关注tab红点是否显示
    String V_COMMUNITY_TAB_IS_SWIFT = "v_community_tab_is_swift";
    //视频是否静音
    String V_COMMUNITY_VIDEO_PLAY_IS_MUTE = "V_COMMUNITY_VIDEO_PLAY_IS_MUTE";
    //HOME页面：允许移动网络下播放
    String V_COMMUNITY_VIDEO_PLAY_BY_MOBILE_NET = "v_community_video_play_by_mobile_net";
    //HOME页面：关注视频流引导是否首次显示
    String V_COMMUNITY_ATTENTION_FIRST_SHOW = "v_community_attention_first_show";
}
