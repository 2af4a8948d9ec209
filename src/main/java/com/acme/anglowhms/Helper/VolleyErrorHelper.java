package com.acme.anglowhms.Helper;

import android.app.Activity;
import android.content.Context;

import com.acme.anglowhms.R;
import com.acme.maintenance.Helper.AlertDialogUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Maps Volley error types to localized messages for the user.
 */
public class VolleyErrorHelper {

    /**
     * Returns appropriate message which is to be displayed to the user
     * against the specified error object.
     */
    public static String getErrorType(Object error, Context context) {

        // Checks run in order and the first match wins. NoConnectionError extends NetworkError, so
        // its branch has to stay above the NetworkError one.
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

        // Any other type, including null, gets the generic message.
        return context.getResources().getString(R.string.generic_error);
    }

    /**
     * Determines whether the error is related to network
     */
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    /**
     * Determines whether the error is related to server
     */
    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * Shows the stock message for the given error in an alert dialog.
     */
    public static void showErrorMessage(VolleyError err, Activity activity){
        String getErrroMessage=getErrorType(err, activity);
        AlertDialogUtils.showCustomAlertDialog(activity, getErrroMessage);
    }


    /**
     * Static-only helper, never instantiated.
     */
    private VolleyErrorHelper() {
    }
}
