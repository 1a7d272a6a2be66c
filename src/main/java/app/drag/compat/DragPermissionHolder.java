/*
 * Obtains the drag-and-drop permissions an activity grants for a drop event and wraps them.
 * request asks the platform only on API 24 (N) or later. On older devices, or when the platform
 * returns null, it returns null instead.
 */
package app.drag.compat;

import android.app.Activity;
import android.os.Build;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;

/**
 * Helper for accessing features in {@link DragAndDropPermissions} in a backwards compatible
 * fashion.
 */
public final class DragPermissionHolder {

    private Object permissions;

    private DragPermissionHolder(Object permissions) {
        this.permissions = permissions;
    }

    public static DragPermissionHolder request(Activity activity, DragEvent dragEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DragAndDropPermissions permissions =
                    activity.requestDragAndDropPermissions(dragEvent);
            if (permissions != null) {
                return new DragPermissionHolder(permissions);
            }
        }
        return null;
    }

}
