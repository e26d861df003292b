// Stand-in for the BlueWare agent's error and custom-metric recorder:
// keeps HTTP errors and sums custom metrics by category/name.
package com.blueware.agent.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorAndMetricRecorder {
    public static final List<String> httpErrors = new ArrayList<>();
    /** "category/name" to {count, total, exclusive}. */
    public static final Map<String, double[]> metrics = new HashMap<>();

    public static synchronized void addHttpError(String url, String httpMethod, int statusCode, String traceFields,
            Map<String, String> attributes, String responseBody, String a, String b) {
        httpErrors.add(httpMethod + " " + url + " " + statusCode);
    }

    public static synchronized void addCustomMetric(String name, String category, int count, double total,
            double exclusive, MetricUnit countUnit, MetricUnit valueUnit) {
        double[] m = metrics.get(category + "/" + name);
        if (m == null) {
            metrics.put(category + "/" + name, m = new double[3]);
        }
        m[0] += count;
        m[1] += total;
        m[2] += exclusive;
    }
}
