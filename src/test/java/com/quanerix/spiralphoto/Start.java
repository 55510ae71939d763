package com.quanerix.spiralphoto;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app from its launcher intent as a device does, follows it to the home screen, and
 * saves a PNG of each screen reached under target/screens/. Run by the README's start command;
 * not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * Runs this class through JUnitCore outside a test runner and prints each failure trace. Exits
     * 0 on success and 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launcherToHome() throws Exception {
        Activity[] screens = AppDriver.launchToHome();
        // Names follow the order launchToHome returns: splash first, then home.
        String[] names = {"1-splash.png", "2-home.png"};
        for (int i = 0; i < screens.length; i++) {
            File png = AppDriver.savePng(AppDriver.screenshot(screens[i]), new File("target/screens", names[i]));
            System.out.println("screen: " + png.getPath() + " (" + screens[i].getClass().getSimpleName() + ")");
        }
    }
}
