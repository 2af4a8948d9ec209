/*
 * Keys and code values for the JSON replies and form parameters exchanged with the web service.
 * SplashActivity reads replies through RESPONSE_CODE_KEY and RESPONSE_MESSAGE. It compares codes
 * against the same text values as RESPONSE_CODE_SUCCESS and RESPONSE_CODE_ERROR.
 */
package com.acme.anglowhms.Constants;

public interface IJson {
     public static String RESPONSE_CODE_KEY = "ResponseCode";

    String RESPONSE_GUID_KEY = "GUID";

    /**
     * Codes are strings, so callers compare them as text, for example with
     * equalsIgnoreCase("200"), and never as numbers.
     */
    public static String RESPONSE_CODE_SUCCESS = "200";
    public static String RESPONSE_CODE_ADD = "100";
    public static String RESPONSE_CODE_ERROR = "400";
    /**
     * Same value as the GUID parameter that registerDeviceAndGetGuid sends when it asks the server
     * for a fresh GUID.
     */
    public static String RESPONSE_REGISTER_PARAMETER = "NEW";

    public static String RESPONSE_MESSAGE = "Message";
    String getAllRecrds="getAllRecords";

    public static String RESPONSE_INVALID_REQUEST = "201";

    /**
     * The Success field holds the text true or false, matching IConstants.SUCCESS_TRUE and
     * SUCCESS_FALSE.
     */
    String RESPONSE_SUCCESS_KEY = "Success";
    String CONN="conn";
    String DATA_KEY="data";


    public static String EMAIL_KEY = "Email";
    String AUTHORIZATION_KEY = "Authorization";
    String ACCESS_TOKEN_KEY="AccessToken";



    String ADDED_DATE_TIME="AddedDateTime";
    String START_DATE_TIME="StartDateTime";




    String FIRST_NAME="FirstName";
    String LAST_NAME="LastName";
    String MOBILE_NO="MobileNo";
    String PASSWORD="Password";
    String CONFIRM_PASSWORD="CnfPassword";

    public static String PLANS_KEY = "Plans";


    public static String PLAN_ID = "PlanId";

    String USER_ID = "UserId";
    String PLAN_NAME = "PlanName";
    public static String PLAN_VALIDITY = "Validity";
    public static String PLAN_AMOUNT = "PlanAmount";
    public static String PLAN_WRITEUP_QTY = "WriteupQty";
    public static String PLAN_PER_DAY_QTY = "PerDayQty";
    public static String PLAN_DETAILS_KEY="PlanDetails";

    public static String OLD_PASSWORD = "OldPassword";
    public static String NEW_PASSWORD = "NewPassword";
    public static String IS_EMAIL_VERIFIED = "IsEmailVerified";
    public static String IS_MOBILE_VERIFIED = "IsMobileVerified";

    String USER_DETAILS_KEY = "UserDetails";
    String USER_NAME = "Username";

    String TITLE_KEY = "Title";
    String NAME = "Name";
    String END_DATE_TIME = "EndDateTime";


    String getFingerPrints="getFingerPrints";




}
