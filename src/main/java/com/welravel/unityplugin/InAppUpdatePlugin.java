/*
 * Asks Google Play whether a newer build of the app exists and, if one is available or an
 * immediate update was already started, launches the blocking full-screen immediate update flow
 * over the given activity.
 */
package com.welravel.unityplugin;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * A Plugin to check and start update process via google InAppUpdate api
 */
public class InAppUpdatePlugin {

    private static int MY_REQUEST_CODE = 7001;

    /**
     * Checks an update using google InAppUpdate api and start the update process
     */
    public static void Check(Activity activity) {

        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);

        // Only the success listener is attached, so a failed update lookup is silently ignored.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            int updateAvailability = appUpdateInfo.updateAvailability();

            if (updateAvailability == UpdateAvailability.UPDATE_AVAILABLE || updateAvailability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    // The request code is delivered back to the activity's onActivityResult when
                    // the flow ends.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
