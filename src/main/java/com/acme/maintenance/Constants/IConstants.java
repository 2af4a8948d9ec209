/*
 * Shared string and timing constants, with success flags kept as the strings "true" and "false".
 */
package com.acme.maintenance.Constants;

public interface IConstants {
    String UNLIMITED = "Unlimited";
    int SPLASH_TIME = 2000;
    int BACK_PRESSED = 1000;
    int WAITING_TIME = 2000;

    //Status
    String SUCCESS_FALSE = "false";
    String SUCCESS_TRUE = "true";

}
