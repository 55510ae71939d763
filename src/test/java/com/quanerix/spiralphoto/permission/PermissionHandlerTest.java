/*
 * Checks when PermissionHandler reports results: all-granted waits for the last pending
 * permission, a denial is reported on its first result, and NOT_FOUND counts as a grant.
 */
package com.quanerix.spiralphoto.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHandlerTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * JUnit makes a new instance for each test, so calls and the handler's pending permissions
     * start empty every time.
     */
    private final PermissionHandler handler = new PermissionHandler() {
        @Override
        public void onPermissionDenied(String permission) {
            calls.add("denied " + permission);
        }

        @Override
        public void onAllPermissionsGranted() {
            calls.add("granted");
        }
    };

    @Test
    public void reportsAllGrantedOnlyOnceTheLastPendingPermissionIsGranted() {
        handler.addPermissions(new String[]{"A", "B"});

        assertFalse(handler.handleResult("A", 0));
        // The callbacks may be posted to the main looper, so it is run before calls is checked;
        // false here means B is still pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());

        assertTrue(handler.handleResult("B", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("granted"), calls);
    }

    @Test
    public void anyResultOtherThanZeroIsADenialReportedAtOnce() {
        handler.addPermissions(new String[]{"A", "B"});

        // 0 matches PackageManager.PERMISSION_GRANTED and -1 PERMISSION_DENIED; the denial returns
        // true and is reported even though B was never answered.
        assertTrue(handler.handleResult("A", -1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("denied A"), calls);
    }

    @Test
    public void aPermissionNotFoundCountsAsGranted() {
        handler.addPermissions(new String[]{"A"});

        assertTrue(handler.dispatchResult("A", PermissionResult.NOT_FOUND));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("granted"), calls);
    }
}
