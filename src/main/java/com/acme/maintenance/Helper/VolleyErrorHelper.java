/*
 * Turns a Volley request error into a localized message string according to its type, and shows
 * that message in an alert dialog through AlertDialogUtils.
 */
package com.acme.maintenance.Helper;

import android.app.Activity;
import android.content.Context;

import com.acme.maintenance.R;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class VolleyErrorHelper {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private VolleyErrorHelper() {

    }

    /**
     * Tests run in order and the first match wins; in Volley NoConnectionError extends
     * NetworkError, so it has to be checked before NetworkError to get its own message. Null or
     * any other object falls through to generic_error.
     */
    public static String getErrorType(Object error, Context context) {
        if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.generic_server_timeout);
        } else if (error instanceof ServerError) {
            return context.getResources().getString(R.string.generic_server_down);
        } else if (error instanceof AuthFailureError) {
            return context.getResources().getString(R.string.auth_failed);
        } else if (error instanceof NoConnectionError) {
            return context.getResources().getString(R.string.no_network_connection);
        } else if (error instanceof NetworkError) {
            return context.getResources().getString(R.string.no_internet);
        } else if (error instanceof ParseError) {
            return context.getResources().getString(R.string.parsing_failed);
        }
        return context.getResources().getString(R.string.generic_error);
    }

    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * The one Activity serves both as the resource source for the message and as the dialog's
     * host.
     */
    public static void showErrorMessage(VolleyError error, Activity context) {
        AlertDialogUtils.showCustomAlertDialog(context, getErrorType(error, context));
    }

}
