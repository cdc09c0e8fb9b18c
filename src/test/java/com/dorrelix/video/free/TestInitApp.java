package com.dorrelix.video.free;

import com.dorrelix.video.free.util.SPUtils;

import java.io.IOException;

import site.SiteServer;

/**
 * The application that Robolectric starts for every run and test (robolectric.properties): the
 * app's own InitApp, pointed at the site stand-in on this machine. The server starts once; the
 * `host` preference names it, and the JVM's http proxy settings lead the absolute http://
 * addresses that the code names to it as well.
 */
public class TestInitApp extends InitApp {

    public static SiteServer site;

    @Override
    public void onCreate() {
        super.onCreate();
        if (site == null) {
            startSite(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(site.port()));
        }
        SPUtils.putString("host", site.baseUrl());
    }

    /** Starts the site stand-in on the given port (0: any free one). */
    public static void startSite(int port) {
        site = new SiteServer(port);
        try {
            site.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
