package com.acme.anglowhms;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.acme.anglowhms.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.anglowhms.Login.LoginActivity;
import com.acme.maintenance.DashBoardAdmin.Dashboard.ComplaintDetails;
import com.acme.maintenance.R;
import com.acme.maintenance.Screens;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AnglowhmsAdminTest extends Screens {

    @Test
    public void adminDashboardCountsFiltersAndOpensAComplaint() throws Exception {
        Activity admin = login(LoginActivity.class, "admin", "admin");
        assertEquals(DashBoardAdminActivity.class, admin.getClass());
        View carpentry = row(admin.findViewById(R.id.rv_complaints), "Carpentry");
        assertEquals("0/2/1", text(carpentry, R.id.PendingCount) + "/" + text(carpentry, R.id.AssignCount)
                + "/" + text(carpentry, R.id.WIPCount));

        ((BottomNavigationView) admin.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_WIP_complaints);
        idle();
        tap(admin, R.id.fab_Filter);
        tap(row(admin.findViewById(R.id.rv_Category), "Carpentry").findViewById(R.id.checkbox));
        tap(admin, R.id.btnApply);
        tap(row(admin.findViewById(R.id.rv_wip), "Description4").findViewById(R.id.main_lay));

        Activity details = follow(admin);
        assertEquals(ComplaintDetails.class, details.getClass());
        assertEquals("Description4", text(details.findViewById(android.R.id.content), R.id.description));
    }

    @Test
    public void drawerLogsListEveryComplaintLogNewestFirst() throws Exception {
        Activity admin = login(LoginActivity.class, "admin", "admin");
        drawer(admin, R.id.nav_logs);
        RecyclerView logs = admin.findViewById(R.id.rv_complaint_logs);
        assertEquals(12, logs.getAdapter().getItemCount());
        assertEquals("Assigned|2019-08-07 11:00:15|", texts(logs.getChildAt(0)));
    }
}
