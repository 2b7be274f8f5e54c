// Stand-in for OneSignal's bundled Sony launcher badger
// (com.onesignal.shortcutbadger.impl.SonyHomeBadger): the launcher isn't here, so it keeps the
// count it is told and sends nothing.
package com.onesignal.shortcutbadger.impl;

import android.content.ComponentName;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

import app.badge.Badger;

public class SonyHomeBadger implements Badger {
    public ComponentName component;
    public int badgeCount;

    @Override
    public void applyBadgeCount(Context context, ComponentName componentName, int count) {
        component = componentName;
        badgeCount = count;
    }

    @Override
    public List<String> getPackageNames() {
        return Arrays.asList("com.sonyericsson.home", "com.sonymobile.home");
    }
}
