// Stand-in for the AppMetrica client (com.yandex.metrica.YandexMetrica): the cloud analytics
// service can't be reached here, so it keeps what it is told and sends nothing.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class YandexMetrica {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public static YandexMetricaConfig config;
    public static boolean activityAutoTracking;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig metricaConfig) {
        config = metricaConfig;
    }

    public static void enableActivityAutoTracking(Application application) {
        activityAutoTracking = true;
    }

    /**
     * Only appends the name to the shared events list; the real client sends it to AppMetrica.
     */
    public static void reportEvent(String eventName) {
        events.add(eventName);
    }
}
