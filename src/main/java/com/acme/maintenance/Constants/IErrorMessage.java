/*
 * User-facing error texts for no connectivity, a failed request and a connection problem.
 */
package com.acme.maintenance.Constants;

public interface IErrorMessage {
    String NO_INTERNET = "Please check your internet connection";
    String ERROR_RESPONSE = "Oops! Error Occurred in request!";
    String NO_GUID_CREATED = "Connection Problem! Please Close Application and Open Again.";
}
