/*
 * Checks through the login screen which dashboard each kind of account opens. It also checks that
 * a wrong password and an empty username start no screen. A last test checks that passwords kept
 * as typed in a database marked as version 1 still log in and afterwards are no longer stored as
 * typed.
 */
package com.acme.maintenance;

import android.app.Activity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;

import com.acme.maintenance.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.maintenance.DashBoardUser.DashBoardUserActivity;
import com.acme.maintenance.DashboardWorker.DashBoardWorkerPendingList;
import com.acme.maintenance.Helper.DatabaseHelper;
import com.acme.maintenance.Login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

public class LoginTest extends Screens {

    @Test
    public void tenantLoginOpensTenantDashboard() throws Exception {
        assertEquals(DashBoardUserActivity.class, login(LoginActivity.class, "tenant1", "tenant1").getClass());
    }

    @Test
    public void adminAndSectionEngineerOpenAdminDashboard() throws Exception {
        assertEquals(DashBoardAdminActivity.class, login(LoginActivity.class, "admin", "admin").getClass());
        Activity se = login(LoginActivity.class, "se1", "se1");
        assertEquals(DashBoardAdminActivity.class, se.getClass());
        // Admin and section engineer open the same dashboard, so the drawer header's username text
        // tells them apart.
        AppCompatTextView header = se.findViewById(R.id.nav_view).findViewById(R.id.tvNavHeaderUsername);
        assertEquals("Section Engineer", header.getText().toString());
    }

    @Test
    public void contractorLoginOpensWorkerDashboard() throws Exception {
        assertEquals(DashBoardWorkerPendingList.class,
                login(LoginActivity.class, "carpentry_contractor1", "carpentry_contractor1").getClass());
    }

    @Test
    public void wrongPasswordIsRefusedAndEmptyUsernameAsked() throws Exception {
        Activity login = open(LoginActivity.class);
        type(login, R.id.edtusername, "tenant1");
        type(login, R.id.edtpassword, "wrong");
        tap(login, R.id.cvlogin);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(login));
        // The built-in accounts are refused when the password differs only in case, e.g. "ADMIN"
        // for admin.
        for (String builtIn : new String[]{"admin", "se1"}) {
            type(login, R.id.edtusername, builtIn);
            type(login, R.id.edtpassword, builtIn.toUpperCase());
            tap(login, R.id.cvlogin);
            assertNull(nextScreen(login));
        }

        // The password still holds "SE1" from the loop, so only the empty username stops the
        // login.
        type(login, R.id.edtusername, "");
        tap(login, R.id.cvlogin);
        assertEquals("Enter Username", ((AppCompatEditText) login.findViewById(R.id.edtusername)).getError().toString());
        assertNull(nextScreen(login));
    }

    @Test
    public void passwordsThatVersionOneKeptAsTypedAreHashedAndStillLogIn() throws Exception {
        // Sets every user and Worker password to its username, marks the database as version 1 and
        // closes it, so the next open sees version 1.
        asVersionOne(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()));
        assertEquals(DashBoardUserActivity.class, login(LoginActivity.class, "tenant1", "tenant1").getClass());
        assertEquals(DashBoardWorkerPendingList.class,
                login(LoginActivity.class, "carpentry_contractor1", "carpentry_contractor1").getClass());
        // Both logins above ran first, and only after them are the stored passwords checked.
        assertNotEquals("tenant1", storedPassword("user", "tenant1"));
        assertNotEquals("carpentry_contractor1", storedPassword("Worker", "carpentry_contractor1"));
    }
}
