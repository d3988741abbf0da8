/*
 * Resolves host names for OkHttp through DnsManager, falling back to the system resolver only when
 * DnsManager returns null; an empty list is returned unchanged.
 */
package com.dalverix.library.network;

import com.dalverix.library.network.manager.DnsManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class ACGDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> inetAddressList = DnsManager.getInstance().getIps(hostname);
        if (inetAddressList == null) {
            return Dns.SYSTEM.lookup(hostname);
        } else {
            return inetAddressList;
        }
    }
}
