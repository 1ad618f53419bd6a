/*
 * Checks that InAppUpdatePlugin.Check starts the fake store's immediate update flow only when the
 * store reports an update.
 */
package com.welravel.unityplugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppUpdatePluginTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * ShadowAppUpdateManagerFactory gives every create call the same FakeAppUpdateManager, so the
     * test and any later create call share this store.
     */
    private final FakeAppUpdateManager store = (FakeAppUpdateManager) AppUpdateManagerFactory.create(activity);

    private boolean check() {
        InAppUpdatePlugin.Check(activity);
        // Runs completion callbacks posted to the main looper before the flow state is read.
        shadowOf(Looper.getMainLooper()).idle();
        return store.isImmediateFlowVisible();
    }

    @Test
    public void availableUpdateStartsImmediateFlow() {
        store.setUpdateAvailable(36343, AppUpdateType.IMMEDIATE);
        assertTrue(check());
    }

    @Test
    public void noUpdateStartsNothing() {
        store.setUpdateNotAvailable();
        assertFalse(check());
    }
}
