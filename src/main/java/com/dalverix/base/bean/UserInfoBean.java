/*
 * Holds the user's profile fields and decides which token callers get: the old single token or the
 * newer access token. getTokenGrayStatus makes that choice from the domain token list, both
 * top-level tokens and the tenant's gray tags. isUseToken3Logic caches the result in a static
 * field shared by every instance until resetUseToken3LogicStatus clears it. The two H5 lookups
 * reuse that switch, then match a URL's host against each domain entry. Equality and hash code use
 * only id.
 */
package com.dalverix.base.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.dalverix.library.datacenter.febase.utils.TenantAndChannelUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class UserInfoBean {

    private String level;
    private String level_id;
    private String level_name;

    /**
     * 品牌代理等级
     */
    public int brandProviderLevel;

    public String headimg;
    private String status;
    private String verify;
    private String mobile;
    private String name;
    private String jwt_token;
    private String heading;
    /**
     * 老token
     */
    private String token;
    private int id;
    private boolean isInvalidToken = false;
    private String invite_code;
    /**
     * 社区选中的账号
     */
    private boolean isSelectedUser = false;

    public String getHeadImg() {
        return headimg;
    }

    public void setHeadImg(String headImg) {
        this.headimg = headImg;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getBrandProviderLevel() {
        return brandProviderLevel;
    }

    /**
     * OnLineLogErrHelper reports a -1 here unless the name is the visitor name.
     */
    public int getIdCode() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public void setInvalidToken(boolean invalidToken) {
        isInvalidToken = invalidToken;
    }

    /**
     * The first call may compute and cache the switch from this instance's data, so the answer can
     * come from another instance's earlier call.
     */
    public String getToken() {
        // 优先走新token
        if (isUseToken3Logic()) {
            return accessToken;
        }
        // 再走老token
        return token;
    }

    public boolean isUseToken3Logic() {
        // 如果当前为-1（尚未判断），则需要去判断是否启用灰度
        if (useToken3LogicStatus == -1) {
            // Because the cache is static, the first instance to reach here decides for all later
            // ones, even if they hold different tokens or tags, until resetUseToken3LogicStatus
            // sets it back to -1.
            useToken3LogicStatus = getTokenGrayStatus() ? 1 : 0;
        }
        return useToken3LogicStatus == USING_TOKEN3_YES;
    }

    /**
     * 新token灰度圈选标签
     */
    @SerializedName("tags")
    private List<String> tags;

    private static final int USING_TOKEN3_NONE = -1;
    private static final int USING_TOKEN3_YES = 1;
    /**
     * 本地缓存token逻辑 新或者老 的值
     * -1 尚未判断
     * 0  未启用 老token逻辑
     * 1  启用  新token逻辑
     */
    private volatile static int useToken3LogicStatus = USING_TOKEN3_NONE;

    /**
     * 获取token灰度状态
     */
    private boolean getTokenGrayStatus() {
        // Each failed check falls back to old-token logic: no domain list, any entry missing a
        // token, a missing top-level token, or no tags.
        if (tokenList == null || tokenList.isEmpty()) {
            return false;
        }
        //如果含有双token主域名和h5域名有任何一个为空则不可用
        for (DomainTokenInfo tokenInfo : tokenList) {
            if (tokenInfo.isInvalid()) {
                return false;
            }
        }
        //如果没有双token的情况，则依旧使用老token逻辑
        if (TextUtils.isEmpty(refreshToken) || TextUtils.isEmpty(accessToken)) {
            return false;
        }
        if (tags == null || tags.isEmpty()) {
            return false;
        }
        // Each tenant branch accepts its own pair of tags, and either one of the pair is enough;
        // for example, tags ["x", "0t3v1"] turn on the new logic only when isSeaTenant returns
        // false.
        if (TenantAndChannelUtils.isSeaTenant()) {
            return isContainTags("0t3n0") || isContainTags("0t3n1");
        } else {
            return isContainTags("0t3v0") || isContainTags("0t3v1");
        }
    }

    /**
     * 查看是否包含token灰度令牌
     */
    public boolean isContainTags(String tag) {
        // Null tags or an empty tag give false; otherwise this is an exact, case-sensitive list
        // match.
        if (tags == null) {
            return false;
        }
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        return tags.contains(tag);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 刷新accessToken的令牌
     */
    private String refreshToken;
    /**
     * 访问凭证
     */
    private String accessToken;

    /**
     * 每个域名对应的令牌
     */
    @SerializedName("tokenList")
    private List<DomainTokenInfo> tokenList;

    public void setTokenList(List<DomainTokenInfo> tokenList) {
        this.tokenList = tokenList;
    }

    public List<DomainTokenInfo> getTokenList() {
        return tokenList;
    }

    /**
     * 清除域名token列表
     */
    public void clearTokenList() {
        // Empties the list in place, so other holders of the same list see it empty; a null list
        // stays null.
        if (tokenList != null) {
            tokenList.clear();
        }
    }

    /**
     * 设置以逗号分隔的标签
     */
    public void setTags(String tags) {
        if (TextUtils.isEmpty(tags)) {
            // Empty or null input gives an empty list rather than null, and getTags returns "" in
            // both cases.
            this.tags = Collections.emptyList();
            return;
        }
        // Parts are not trimmed: "a, b" yields "a" and " b", so isContainTags("b") is false.
        this.tags = Arrays.asList(tags.split(","));
    }

    /**
     * Joins with commas, the inverse of setTags; for example, ["a", "b"] gives "a,b". Gson can
     * also fill the list straight from a JSON array.
     */
    public String getTags() {
        if (tags == null) {
            return "";
        }
        return String.join(",", tags);
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * 获取老token
     *
     * @return 老 token
     */
    public String getOldToken() {
        return token;
    }

    /**
     * The next isUseToken3Logic call on any instance recomputes the switch.
     */
    public static void resetUseToken3LogicStatus() {
        useToken3LogicStatus = USING_TOKEN3_NONE;
    }

    public boolean isInvalidToken() {
        return isInvalidToken;
    }

    /**
     * 是否需要升级token版本，false为兼容新token版本
     *
     * @return 是否需要升级token版本
     */
    public boolean isNeedUpgradeTokenVersion() {
        // Ignores tokenList and tags, so this can return false while isUseToken3Logic still
        // returns false.
        if (TextUtils.isEmpty(accessToken)) {
            return true;
        }
        return TextUtils.isEmpty(refreshToken);
    }

    /**
     * 通过H5 url获取精准的refreshToken
     *
     * @param url h5 url
     * @return refreshToken
     */
    public String getRefreshTokenByH5Url(String url) {
        // Returns null, never the top-level token, when the switch is off, the url is empty or no
        // domain list exists; the first matching entry in list order wins.
        if (!isUseToken3Logic()) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (tokenList == null || tokenList.isEmpty()) {
            return null;
        }
        for (DomainTokenInfo tokenInfo : tokenList) {
            //获取带有该域名的token信息
            if (isUrlOfDomain(url, tokenInfo.getDomain())) {
                return tokenInfo.refreshToken;
            }
        }
        return null;
    }

    /**
     * 判断url的host是否为该域名或其子域名
     */
    private static boolean isUrlOfDomain(String url, String domain) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(domain)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // A bare domain such as "example.com" parses as a path with no host, so "//" is prefixed
        // to make it parse as a host.
        String domainHost = Uri.parse(domain.contains("://") ? domain : "//" + domain).getHost();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domainHost)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        domainHost = domainHost.toLowerCase(Locale.ROOT);
        if (domainHost.startsWith(".")) {
            domainHost = domainHost.substring(1);
        }
        if (domainHost.isEmpty()) {
            return false;
        }
        // The dot before the suffix keeps "badexample.com" from matching "example.com", while
        // "a.example.com" and "example.com" both match; any leading dot on the domain was already
        // dropped.
        return host.equals(domainHost) || host.endsWith("." + domainHost);
    }

    /**
     * 通过H5 url获取精准的AccessToken
     *
     * @param url h5 url
     * @return AccessToken
     */
    public String getAccessTokenByH5Url(String url) {
        if (!isUseToken3Logic()) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (tokenList == null || tokenList.isEmpty()) {
            return null;
        }
        for (DomainTokenInfo tokenInfo : tokenList) {
            //获取带有该域名的token信息
            if (isUrlOfDomain(url, tokenInfo.getDomain())) {
                return tokenInfo.accessToken;
            }
        }
        return null;
    }

    public boolean isSelectedUser() {
        return isSelectedUser;
    }

    public void setSelectedUser(boolean selectedUser) {
        isSelectedUser = selectedUser;
    }

    /**
     * 要求用户id一致即可，其他字段不影响
     * @param o 其他用户数据bean
     * @return 是否和其他用户相等
     */
    @Override
    public boolean equals(Object o) {
        // Only id counts, so two beans for one user with different tokens, names or selection
        // state are equal and share a hash code.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserInfoBean that = (UserInfoBean) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
