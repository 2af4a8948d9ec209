/*
 * User-facing error texts; SplashActivity shows the first two in toasts when the device is offline
 * or a request fails.
 */
package com.acme.anglowhms.Constants;

public interface IErrorMessage {
    public static final String NO_INTERNET="Please check your internet connection";
    public static final String ERROR_RESPONSE="Oops! Error Occurred in request!";
    public static final String NO_GUID_CREATED="Connection Problem! Please Close Application and Open Again.";
}
