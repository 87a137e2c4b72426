/*
 * Keeps the running Application in a static field for code that has no Context, and sets up the
 * shared image loader once at start-up.
 */
package com.rallario;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class HoenyaApplication extends Application {
    private static HoenyaApplication instance;

    public static HoenyaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
