/*
 * Outcomes of one permission request, as PermissionHandler.dispatchResult routes them.
 */
package com.quanerix.spiralphoto.permission;

public enum PermissionResult {
    GRANTED,
    DENIED,
    NOT_FOUND
}
