package com.liu.app.other;

import android.app.Application;
import android.content.Context;

/**
 * The application object. It keeps itself in a static field so code without a context of its own
 * (PreferenceStore, background tasks) can reach the preferences.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
