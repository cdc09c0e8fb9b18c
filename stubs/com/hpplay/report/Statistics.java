// Stand-in for the cast SDK's usage reporting (com.hpplay.report.Statistics): events are only logged, nothing is sent.
package com.hpplay.report;

import com.hpplay.util.Logger;

import java.util.Map;

public class Statistics {
    public static String sdkChannel = "";

    public static void report(String event, Map params) {
        Logger.log("Statistics", event + " " + params);
    }

    public static void reportWithParams(String event, Map params) {
        Logger.log("Statistics", event + " " + params);
    }
}
