package com.rallario;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until work of other threads has reached it (5 s at most). */
public class TestWait {

    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }
}
