// STAND-IN for xUtils 2 (com.lidroid.xutils.http.client.util.URIBuilder): change the scheme, host and path
// of an address and add query parameters.
package com.lidroid.xutils.http.client.util;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

public class URIBuilder {
    private String scheme;
    private String host;
    private int port;
    private String path;
    private String query;
    private String fragment;
    private final StringBuilder added = new StringBuilder();

    /** Like xUtils, an address that does not parse is only logged (the builder then starts empty). */
    public URIBuilder(String uri) {
        URI u;
        try {
            u = new URI(uri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            port = -1;
            return;
        }
        scheme = u.getScheme();
        host = u.getHost();
        port = u.getPort();
        path = u.getRawPath();
        query = u.getRawQuery();
        fragment = u.getRawFragment();
    }

    public URIBuilder setScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public URIBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    public URIBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public URIBuilder addParameter(String name, String value) {
        if (added.length() > 0) {
            added.append('&');
        }
        added.append(encode(name)).append('=').append(encode(value));
        return this;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The charset argument is ignored, and parameters are always encoded as UTF-8 when added,
     * unlike xUtils, whose builder encodes with the charset given here.
     */
    public URI build(Charset charset) throws URISyntaxException {
        StringBuilder sb = new StringBuilder();
        if (scheme != null) {
            sb.append(scheme).append(':');
        }
        if (host != null) {
            sb.append("//").append(host);
            if (port >= 0) {
                sb.append(':').append(port);
            }
        }
        if (path != null) {
            sb.append(path);
        }
        String q = query == null || query.isEmpty() ? added.toString()
                : added.length() == 0 ? query : query + "&" + added;
        if (!q.isEmpty()) {
            sb.append('?').append(q);
        }
        if (fragment != null) {
            sb.append('#').append(fragment);
        }
        return new URI(sb.toString());
    }
}
