// STAND-IN for JMessage cn.jpush.im (IM server, not served): a registered user.
package cn.jpush.im.android.api.model;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {
    private final String userName;
    private String nickname;
    private Map<String, String> extras = new HashMap<>();

    public UserInfo(String userName, String nickname, Map<String, String> extras) {
        this.userName = userName;
        this.nickname = nickname;
        if (extras != null) {
            this.extras = new HashMap<>(extras);
        }
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDisplayName() {
        return nickname == null || nickname.length() == 0 ? userName : nickname;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
