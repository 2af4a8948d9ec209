package com.acme.anglowhms;

import com.acme.anglowhms.DashBoardUser.DashBoardUserActivity;
import com.acme.anglowhms.Login.LoginActivity;
import com.acme.maintenance.Screens;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AnglowhmsStartTest extends Screens {

    @Test
    public void splashOpensLoginAndTenantLogsIn() throws Exception {
        assertEquals(LoginActivity.class, follow(open(SplashActivity.class)).getClass());
        assertEquals(DashBoardUserActivity.class, login(LoginActivity.class, "tenant1", "tenant1").getClass());
    }
}
