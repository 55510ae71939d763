/*
 * Checks under Robolectric that the launcher start passes through the splash screen to the home
 * screen. AppDriver launches the app and returns the activities it passed through, and it closes
 * them all after each test.
 */
package com.quanerix.spiralphoto;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.quanerix.spiralphoto.activities.MainActivity;
import com.quanerix.spiralphoto.activities.SplashActivity;
import com.quanerix.spiralphoto.fragments.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void closeTheApp() {
        AppDriver.closeAll();
    }

    @Test
    public void theLauncherIntentLeadsThroughTheSplashToTheHomeScreen() {
        Activity[] screens = AppDriver.launchToHome();

        assertTrue(screens[0] instanceof SplashActivity);
        // The splash must be finishing once it has handed over to the main screen.
        assertTrue(screens[0].isFinishing());
        MainActivity main = (MainActivity) screens[1];
        // The home fragment is looked up by its class name, the tag it is added under.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        assertTrue(home.isVisible());
    }
}
