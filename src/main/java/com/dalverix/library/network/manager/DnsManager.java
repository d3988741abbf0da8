package com.dalverix.library.network.manager;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolved addresses, kept for a while per host so repeated calls skip the lookup. Null means "not
 * known": the caller then keeps the host name (or uses the system resolver).
 */
public class DnsManager {
    private static final long TTL_MS = 5 * 60 * 1000;
    private static volatile DnsManager sInstance;
    private final Map<String, Entry> mCache = new ConcurrentHashMap<>();

    private static final class Entry {
        final List<InetAddress> addresses;
        final long time;

        Entry(List<InetAddress> addresses, long time) {
            this.addresses = addresses;
            this.time = time;
        }
    }

    private DnsManager() {
    }

    public static DnsManager getInstance() {
        if (sInstance == null) {
            synchronized (DnsManager.class) {
                if (sInstance == null) {
                    sInstance = new DnsManager();
                }
            }
        }
        return sInstance;
    }

    public List<InetAddress> getIps(String hostname) {
        if (TextUtils.isEmpty(hostname)) {
            return null;
        }
        Entry entry = mCache.get(hostname);
        if (entry != null && System.currentTimeMillis() - entry.time < TTL_MS) {
            return entry.addresses;
        }
        try {
            List<InetAddress> addresses = Arrays.asList(InetAddress.getAllByName(hostname));
            mCache.put(hostname, new Entry(addresses, System.currentTimeMillis()));
            return addresses;
        } catch (UnknownHostException e) {
            mCache.remove(hostname);
            return null;
        }
    }

    /** The first address of the host as text, or null. */
    public String getIp(String host) {
        List<InetAddress> ips = getIps(host);
        return ips == null || ips.isEmpty() ? null : ips.get(0).getHostAddress();
    }

    public void clear() {
        mCache.clear();
    }
}
