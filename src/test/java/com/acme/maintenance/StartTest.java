/*
 * Checks where the splash screen leads. With no saved session it opens login. With a logged-in
 * session it opens the dashboard for the stored user type.
 */
package com.acme.maintenance;

import com.acme.maintenance.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.maintenance.DashBoardUser.DashBoardUserActivity;
import com.acme.maintenance.DashboardWorker.DashBoardWorkerPendingList;
import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.Login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class StartTest extends Screens {

    @Test
    public void withoutSessionSplashOpensLogin() throws Exception {
        assertEquals(LoginActivity.class, follow(open(SplashActivity.class)).getClass());
    }

    @Test
    public void savedSessionOpensTheDashboardOfItsUserType() throws Exception {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setLogin(true);
        session.setUser_ID("1");
        // The array is indexed by user type, so index 0 is an unused null because the loop starts
        // at 1. Types 2 and 4 both expect the admin dashboard.
        Class<?>[] dashboards = {null, DashBoardUserActivity.class, DashBoardAdminActivity.class,
                DashBoardWorkerPendingList.class, DashBoardAdminActivity.class};
        for (int userType = 1; userType <= 4; userType++) {
            // The same logged-in session is reused, and only the type changes before each fresh
            // splash start.
            session.setUserType(userType);
            assertEquals("user type " + userType, dashboards[userType], follow(open(SplashActivity.class)).getClass());
        }
    }
}
