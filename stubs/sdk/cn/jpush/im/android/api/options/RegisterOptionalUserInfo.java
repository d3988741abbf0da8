// STAND-IN for JMessage cn.jpush.im (IM server, not served): the optional profile given at register.
package cn.jpush.im.android.api.options;

import java.util.HashMap;
import java.util.Map;

public class RegisterOptionalUserInfo {
    private String nickname;
    private Map<String, String> extras = new HashMap<>();

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras == null ? new HashMap<String, String>() : new HashMap<>(extras);
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
