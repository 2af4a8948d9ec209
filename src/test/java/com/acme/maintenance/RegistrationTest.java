/*
 * Registers a tenant through the login screen's register link. It checks that matching passwords
 * save an account that can log in and that stores its password not as typed. It also checks that a
 * differing confirmation shows an error and saves nothing.
 */
package com.acme.maintenance;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatEditText;

import com.acme.maintenance.DashBoardUser.DashBoardUserActivity;
import com.acme.maintenance.Login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

public class RegistrationTest extends Screens {

    /**
     * Takes the login screen class to start from, fills every registration field, submits, and
     * returns the registration screen so the caller can check the outcome.
     */
    public static Activity fillRegistration(Class<? extends Activity> loginScreen, String password, String confirm)
            throws Exception {
        Activity login = open(loginScreen);
        tap(login, R.id.textRegister);
        Activity registration = follow(login);
        assertEquals("Registration", registration.getClass().getSimpleName());
        type(registration, R.id.edfullname, "New Tenant");
        tap(registration, R.id.dob);
        // The date picker is the latest dialog, shown by tapping dob; its month is zero-based, so
        // 4 is May.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 17);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        type(registration, R.id.gender, "Female");
        type(registration, R.id.user_name, "tenant3");
        type(registration, R.id.password, password);
        type(registration, R.id.confirm_password, confirm);
        tap(registration, R.id.cvSubmit);
        return registration;
    }

    @Test
    public void newTenantIsSavedAndCanLogIn() throws Exception {
        Activity registration = fillRegistration(LoginActivity.class, "secret3", "secret3");
        // A successful submit starts the login screen.
        assertEquals(LoginActivity.class, nextScreen(registration));
        assertEquals(DashBoardUserActivity.class, login(LoginActivity.class, "tenant3", "secret3").getClass());
        assertNotEquals("secret3", storedPassword("user", "tenant3"));
    }

    @Test
    public void differentConfirmPasswordSavesNothing() throws Exception {
        Activity registration = fillRegistration(LoginActivity.class, "secret3", "other");
        assertEquals("Password not matched",
                ((AppCompatEditText) registration.findViewById(R.id.confirm_password)).getError().toString());
        // A mismatch starts no screen.
        assertNull(nextScreen(registration));
        Activity login = open(LoginActivity.class);
        type(login, R.id.edtusername, "tenant3");
        type(login, R.id.edtpassword, "secret3");
        tap(login, R.id.cvlogin);
        // A login with the unsaved account starts no screen, so nothing was stored.
        assertNull(nextScreen(login));
    }
}
