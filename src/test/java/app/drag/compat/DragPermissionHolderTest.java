/*
 * Checks that DragPermissionHolder.request gives null for a drop event that carries no platform
 * permissions, and a non-null holder for one that does, on the started game activity.
 */
package app.drag.compat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.DragEvent;

import com.android.internal.view.IDragAndDropPermissions;
import com.yckj.ccfame.bubble.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragPermissionHolderTest {
    /**
     * Only the permissions argument varies; the other obtain arguments are zeros, nulls and true.
     */
    private static DragEvent drop(IDragAndDropPermissions granted) {
        return DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, null, null, null, null, granted, true);
    }

    @Test
    public void holdsPermissionsOnlyWhenThePlatformGrantsSome() {
        Activity activity = Game.start();

        assertNull(DragPermissionHolder.request(activity, drop(null)));
        assertNotNull(DragPermissionHolder.request(activity, drop(new IDragAndDropPermissions.Default())));
    }
}
