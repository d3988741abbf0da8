/*
 * Builds a string-keyed map of the user's profile fields plus the configured user tags.
 */
package com.bravolin.app.pack_age.utils;

import com.bravolin.app.pack_age.weex.WXConfigManager;
import com.dalverix.base.bean.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

public class MQUtils {
    public static Map<String, Object> convertUserInfoBeanBeanToMap(UserInfoBean bean) {
        Map<String, Object> map = new HashMap<>();
        // A null bean yields a map that holds only acgUserTags, since the tags are added outside
        // this check.
        if (bean != null) {
            // Keys don't always match the getter names: token comes from getOldToken, nickName
            // from getName, and headImage from getHeadImg.
            map.put("token", bean.getOldToken());
            map.put("brandProviderLevel", bean.getBrandProviderLevel());
            map.put("verify", bean.getVerify());
            map.put("mobile", bean.getMobile());
            map.put("idCode", bean.getIdCode());
            map.put("headImage", bean.getHeadImg());
            map.put("nickName", bean.getName());
            map.put("inviteCode", bean.getInvite_code());
            map.put("levelName", bean.getLevel_name());
        }
        map.put("acgUserTags", WXConfigManager.getInstance().getUserTags());
        return map;
    }
}
