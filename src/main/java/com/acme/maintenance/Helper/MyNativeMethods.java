/*
 * Exposes string-returning methods implemented in the native library "keys", which the static
 * block loads once when the class is initialized. The methods are instance methods, so callers
 * need an object. If the library cannot be loaded, class initialization fails with
 * UnsatisfiedLinkError.
 */
package com.acme.maintenance.Helper;

public class MyNativeMethods {

    static {
        System.loadLibrary("keys");
    }

    public  native String getGUID();

    public  native String getValidateOTPUrl();

    public  native String getRegistrationUrl();

    public  native String getLoginUrl();
    public  native String getLogoutUrl();
    public  native String savePushToken();

    public  native String getApiDomainUrl();


    public  native String loginCheck();

    public  native String sendOTPUrl();
    public  native String ForgotPassword();
    public  native String ResendOTPUrl();

    public  native String UpdateProfile();
    public  native String PushRecordUrl();
    public  native String PullRecordsUrl();
    public native String getGoatCountUrl();

}
