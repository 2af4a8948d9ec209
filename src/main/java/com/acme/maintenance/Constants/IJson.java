/*
 * JSON field names and response codes for request and response bodies, grouped as login, user
 * details, plans, password change and record-fetch keys.
 */
package com.acme.maintenance.Constants;

public interface IJson {
    String DATA_KEY = "data";
    String AUTHORIZATION_KEY = "Authorization";
    String RESPONSE_CODE_KEY = "ResponseCode";
    String RESPONSE_MESSAGE = "Message";
    /**
     * Response codes are String constants rather than ints, so they must be matched against text
     * values.
     */
    String RESPONSE_CODE_ADD = "100";
    String RESPONSE_CODE_SUCCESS = "200";
    String RESPONSE_CODE_ERROR = "400";
    String RESPONSE_INVALID_REQUEST = "201";

    //Login keys..
    String ACCESS_TOKEN_KEY = "AccessToken";
    String RESPONSE_SUCCESS_KEY = "Success";
    String RESPONSE_GUID_KEY = "GUID";

    // user_details
    String USER_DETAILS_KEY = "UserDetails";
    String USER_ID = "UserId";
    String TITLE_KEY = "Title";
    String FIRST_NAME = "FirstName";
    String LAST_NAME = "LastName";
    String USER_NAME = "Username";
    String PASSWORD = "Password";
    String EMAIL_KEY = "Email";
    String MOBILE_NO = "MobileNo";
    String IS_EMAIL_VERIFIED = "IsEmailVerified";
    String IS_MOBILE_VERIFIED = "IsMobileVerified";

    // plans
    String PLANS_KEY = "Plans";
    String PLAN_DETAILS_KEY = "PlanDetails";
    String PLAN_NAME = "PlanName";
    String PLAN_ID = "PlanId";
    String PLAN_AMOUNT = "PlanAmount";
    String PLAN_PER_DAY_QTY = "PerDayQty";
    String PLAN_WRITEUP_QTY = "WriteupQty";
    String PLAN_VALIDITY = "Validity";
    String NAME = "Name";

    String ADDED_DATE_TIME = "AddedDateTime";
    String START_DATE_TIME = "StartDateTime";
    String END_DATE_TIME = "EndDateTime";

    String RESPONSE_REGISTER_PARAMETER = "NEW";

    String CONN = "conn";

    // ChangePassword keys...
    String CONFIRM_PASSWORD = "CnfPassword";
    String OLD_PASSWORD = "OldPassword";
    String NEW_PASSWORD = "NewPassword";

    //GetRecords from database
    String getFingerPrints = "getFingerPrints";
    String getAllRecrds = "getAllRecords";
}
