/*
 * Rewrites share URLs to use an accelerate host, but only URLs that contain the configured H5 host
 * for the gate scheme and only when an accelerate host is available; in every other case the input
 * comes back unchanged.
 */
package com.bravolin.app.pack_age.app.impl;

import com.dalverix.library.accelerate.AccelerateManager;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.sharewidget.bridge.NormalBridge;
import com.lidroid.xutils.http.client.util.URIBuilder;

import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

public class OnShareWidgetNormalImpl implements NormalBridge {

    @Override
    public String replaceHost(String url) {
        // Null or empty input yields an empty string rather than null.
        if (EmptyUtil.isEmpty(url)) return "";

        if (!url.contains(HostConfigManager.getInstance().getH5HostByScheme("gate"))) {
            return url;
        }

        String host = AccelerateManager.getInstance().getAccelerateHost();
        if (EmptyUtil.isEmpty(host)) {
            return url;
        }

        // Only the host is swapped, keeping scheme, path and query; if rebuilding fails with
        // URISyntaxException, the original URL is returned.
        URIBuilder builder = new URIBuilder(url);
        builder.setHost(host);
        try {
            return builder.build(StandardCharsets.UTF_8).toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return url;
    }
}
