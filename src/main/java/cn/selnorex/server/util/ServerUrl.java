package cn.selnorex.server.util;

import android.text.TextUtils;

import cn.selnorex.server.ServerVal;

import okhttp3.HttpUrl;

/**
 * 把代码中写定的绝对地址（图标、客服页面、A-GPS）指向所设置的服务器：while ServerVal.host names
 * this machine (a loopback address), such a URL keeps its path and query but goes to that host,
 * so that no run leaves the machine. Any other setting leaves the URL as it is.
 */
public class ServerUrl {

    public static String toServer(String url) {
        HttpUrl host = loopbackHost(ServerVal.host);
        HttpUrl target = url == null ? null : HttpUrl.parse(url);
        if (host == null || target == null) {
            return url;
        }
        return redirect(target, host).toString();
    }

    /**
     * The setting as a URL when it is a loopback address, else null.
     */
    public static HttpUrl loopbackHost(String setting) {
        HttpUrl host = TextUtils.isEmpty(setting) ? null : HttpUrl.parse(setting);
        if (host == null) {
            return null;
        }
        String name = host.host();
        return "127.0.0.1".equals(name) || "localhost".equals(name) || "::1".equals(name) ? host : null;
    }

    public static HttpUrl redirect(HttpUrl url, HttpUrl host) {
        if (url.host().equals(host.host()) && url.port() == host.port() && url.scheme().equals(host.scheme())) {
            return url;
        }
        return url.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
    }
}
