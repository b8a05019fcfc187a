/*
 * An eagerly created single instance that turns each event into one info log line.
 */
package com.ads.mediation;

import com.ads.sdk.util.LogUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Hands each analytics event, its name and params, to the log under the tag "AnalyticsReporter".
 */
public class AnalyticsReporter {
    private static final AnalyticsReporter instance = new AnalyticsReporter();

    public static AnalyticsReporter getInstance() {
        return instance;
    }

    public void logEvent(String name, Map<String, ?> params) {
        // Copying into a TreeMap sorts the params by key, so a given event always prints the same
        // text. The tests match on these prefixes.
        LogUtils.info("AnalyticsReporter", name + " " + new TreeMap<>(params));
    }
}
