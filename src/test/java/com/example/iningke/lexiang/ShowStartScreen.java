package com.example.iningke.lexiang;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command: launches MainActivity as Android's launcher does, against the
 * server at -Dlexiang.server, and prints the texts its screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowStartScreen {
    @Test
    public void show() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.example.iningke.lexiang", MainActivity.class.getName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        long end = System.currentTimeMillis() + Long.getLong("lexiang.wait", 3000);
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        System.out.println("=== MainActivity (server " + System.getProperty("lexiang.server") + ") ===");
        System.out.print(AppTest.visibleTexts(controller.get()));
        System.out.println("=== end ===");
    }
}
