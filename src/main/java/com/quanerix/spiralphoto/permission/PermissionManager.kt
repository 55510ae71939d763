package com.quanerix.spiralphoto.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for the permissions the manifest declares and reports to each waiting PermissionHandler
 * once all of them are granted, or as soon as one is denied.
 */
class PermissionManager private constructor() {
    private val pendingHandlers = ArrayList<PermissionHandler>()
    private val pendingRequests = HashSet<String>()

    fun checkPermissions(activity: Activity, handler: PermissionHandler) {
        // A manifest with no permissions gives null here, read as none, so the handler is never
        // added to the pending list.
        val permissions = activity.packageManager
            .getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions ?: emptyArray()
        handler.addPermissions(permissions)
        val missing = ArrayList<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                handler.handleResult(permission, PackageManager.PERMISSION_GRANTED)
            } else {
                missing.add(permission)
            }
        }
        if (missing.isEmpty()) return
        pendingHandlers.add(handler)
        // A permission already asked for is not asked again; its answer reaches this handler too.
        val toAsk = missing.filter { pendingRequests.add(it) }
        if (toAsk.isNotEmpty()) {
            // All requests share one code; the activity must pass each answer on to
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, toAsk.toTypedArray(), REQUEST_CODE)
        }
    }

    fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray) {
        // An answer with empty arrays, as when the request is interrupted, leaves every handler
        // pending and its permissions counted as asked.
        for (i in permissions.indices) {
            // An answered permission may be asked again by a later check.
            pendingRequests.remove(permissions[i])
            // A handler that has reported its outcome is done and leaves the list.
            pendingHandlers.removeAll { it.handleResult(permissions[i], grantResults[i]) }
        }
    }

    companion object {
        private const val REQUEST_CODE = 1
        private var instance: PermissionManager? = null

        fun getInstance(): PermissionManager {
            // One manager per process, made on first use; it keeps no activity.
            if (instance == null) {
                instance = PermissionManager()
            }
            return instance as PermissionManager
        }
    }
}
