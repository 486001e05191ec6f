package com.ixrovel.remote.util;

/**
 * 圈子服务器的地址
 */
public class CircleWebConfig {
    private static final String HOST = "https://circle.parking.example";

    /**
     * Scheme and host with no trailing slash; callers append a path that begins with "/". The
     * system property "remote.server" replaces it, as in WebConfig.getSchemeAndHost().
     */
    public static String getHost() {
        return System.getProperty("remote.server", HOST);
    }
}
