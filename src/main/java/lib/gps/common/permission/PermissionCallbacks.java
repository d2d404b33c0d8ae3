/*
 * Listener for granted permissions: gets the caller's request code and the granted permission
 * names.
 */
package lib.gps.common.permission;

import java.util.List;

/** Told when a permission the caller asked for is granted. */
public interface PermissionCallbacks {
    void onPermissionsGranted(int requestCode, List<String> perms);
}
