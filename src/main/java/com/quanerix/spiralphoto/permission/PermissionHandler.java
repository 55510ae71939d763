/*
 * Tracks the permissions still awaiting answers and turns each answer into callbacks on the main
 * thread. Callers register requested permissions with addPermissions first, then report each
 * result through handleResult or dispatchResult. Once a grant empties the set,
 * onAllPermissionsGranted is posted, while any denial posts onPermissionDenied at once. All public
 * methods synchronize on the handler.
 */
package com.quanerix.spiralphoto.permission;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.HashSet;

public abstract class PermissionHandler {
    private static final String tag = "g";
    /**
     * As a set, it collapses duplicates; a result for a permission never added removes nothing and
     * is still judged by the emptiness check.
     */
    private final HashSet<String> pendingPermissions = new HashSet<String>(1);

    private Looper looper = Looper.getMainLooper();

    public final synchronized boolean handleResult(String permission, int result) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        // Every code other than granted is treated as denied.
        return this.dispatchResult(permission, result == PackageManager.PERMISSION_GRANTED ? PermissionResult.GRANTED : PermissionResult.DENIED);
    }

    /**
     * Returns true exactly when a callback was posted. For example, after addPermissions({A, B}),
     * granting A leaves {B} and returns false, while granting B empties the set, posts
     * onAllPermissionsGranted and returns true.
     */
    public final synchronized boolean dispatchResult(String permission, PermissionResult result) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        Intrinsics.checkNotNullParameter(result, "result");
        this.pendingPermissions.remove(permission);
        if (result == PermissionResult.GRANTED) {
            if (pendingPermissions.isEmpty()) {
                // Posting runs the callback in a later message on the main looper's thread, not
                // inside this synchronized call.
                new Handler(looper).post(() -> {
                    onAllPermissionsGranted();
                });
                return true;
            }
            return false;
        }
        // A denial leaves the other pending permissions in place, so later grants can still empty
        // the set and post onAllPermissionsGranted.
        if (result == PermissionResult.DENIED) {
            new Handler(looper).post(() -> {
                onPermissionDenied(permission);
            });
            return true;
        }
        // NOT_FOUND counts as a grant when onPermissionNotFound returns true, as the shown one
        // does after logging.
        if (result == PermissionResult.NOT_FOUND) {
            if (!onPermissionNotFound(permission)) {
                new Handler(looper).post(() -> {
                    onPermissionDenied(permission);
                });
                return true;
            }
            if (pendingPermissions.isEmpty()) {
                new Handler(looper).post(() -> {
                    onAllPermissionsGranted();
                });
                return true;
            }
            return false;
        }
        return false;
    }

    public final synchronized void addPermissions(String[] perms) {
        Intrinsics.checkNotNullParameter(perms, "perms");
        Collections.addAll(this.pendingPermissions, perms);
    }

    public final synchronized boolean onPermissionNotFound(String permission) {
        Intrinsics.checkNotNullParameter(permission, "permission");
        Log.d(PermissionHandler.tag, "Permission not found: " + permission);
        return true;
    }

    public abstract void onPermissionDenied(String permission);

    public abstract void onAllPermissionsGranted();
}
