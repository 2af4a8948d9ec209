/*
 * Tests the start of the app: splash to login, a tenant login, built-in passwords taken with exact
 * case, registration saving a hashed password, and passwords kept as typed by database version one
 * still working after conversion.
 */
package com.acme.anglowhms;

import android.app.Activity;

import com.acme.anglowhms.DashBoardUser.DashBoardUserActivity;
import com.acme.anglowhms.Helper.DatabaseHelper;
import com.acme.anglowhms.Login.LoginActivity;
import com.acme.maintenance.R;
import com.acme.maintenance.RegistrationTest;
import com.acme.maintenance.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

public class AnglowhmsStartTest extends Screens {

    @Test
    public void splashOpensLoginAndTenantLogsIn() throws Exception {
        assertEquals(LoginActivity.class, follow(open(SplashActivity.class)).getClass());
        assertEquals(DashBoardUserActivity.class, login(LoginActivity.class, "tenant1", "tenant1").getClass());
    }

    @Test
    public void builtInLoginsTakeTheirPasswordsExactly() throws Exception {
        Activity login = open(LoginActivity.class);
        // admin and se1 are built-in logins whose password equals the username; typing it in upper
        // case must leave the user on the login screen.
        for (String builtIn : new String[]{"admin", "se1"}) {
            type(login, R.id.edtusername, builtIn);
            type(login, R.id.edtpassword, builtIn.toUpperCase());
            tap(login, R.id.cvlogin);
            assertNull(nextScreen(login));
        }
    }

    @Test
    public void registeredTenantIsSavedHashedAndCanLogIn() throws Exception {
        // Registration with matching password and confirmation returns to login, and the new
        // tenant3 can then log in with secret3.
        Activity registration = RegistrationTest.fillRegistration(LoginActivity.class, "secret3", "secret3");
        assertEquals(LoginActivity.class, nextScreen(registration));
        assertEquals(DashBoardUserActivity.class, login(LoginActivity.class, "tenant3", "secret3").getClass());
        // The saved value is not the typed password, so registration stores a hash.
        assertNotEquals("secret3", storedPassword("user", "tenant3"));
    }

    @Test
    public void passwordsThatVersionOneKeptAsTypedAreHashedAndStillLogIn() throws Exception {
        // With the database put back in its version-one form, tenant1 still logs in with its old
        // password, and its stored value is no longer that password.
        asVersionOne(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()));
        assertEquals(DashBoardUserActivity.class, login(LoginActivity.class, "tenant1", "tenant1").getClass());
        assertNotEquals("tenant1", storedPassword("user", "tenant1"));
    }
}
