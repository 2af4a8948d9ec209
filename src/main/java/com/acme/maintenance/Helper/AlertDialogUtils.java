/*
 * Shows a message in a dialog styled with AlertDialogTheme whose single OK button only closes it;
 * the private constructor keeps the class static-only.
 */
package com.acme.maintenance.Helper;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.acme.maintenance.R;

public class AlertDialogUtils {

    private AlertDialogUtils() {
    }

    public static void showCustomAlertDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
