/*
 * Robolectric tests of the admin side, each run through the Screens helpers after logging in as
 * admin. They cover the dashboard counts and WIP filter, the log list, back-key handling, adding,
 * editing and deleting a contractor, and asking again for refused permissions. The expected
 * numbers depend on the seeded data: Carpentry shows 0 pending, 2 assigned and 1 in progress, and
 * there are 12 log entries and 13 workers.
 */
package com.acme.anglowhms;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.acme.anglowhms.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.anglowhms.DashBoardAdmin.Dashboard.DashBoardFragment;
import com.acme.anglowhms.DashboardWorker.DashBoardWorkerPendingList;
import com.acme.anglowhms.Login.LoginActivity;
import com.acme.maintenance.DashBoardAdmin.Dashboard.ComplaintDetails;
import com.acme.maintenance.R;
import com.acme.maintenance.Screens;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A tall screen, so that every row of the contractor list is laid out. */
@Config(qualifiers = "h2000dp")
public class AnglowhmsAdminTest extends Screens {

    @Test
    public void adminDashboardCountsFiltersAndOpensAComplaint() throws Exception {
        Activity admin = login(LoginActivity.class, "admin", "admin");
        assertEquals(DashBoardAdminActivity.class, admin.getClass());
        View carpentry = row(admin.findViewById(R.id.rv_complaints), "Carpentry");
        // Joining the three counts with slashes checks them in one assertion, in pending,
        // assigned, WIP order.
        assertEquals("0/2/1", text(carpentry, R.id.PendingCount) + "/" + text(carpentry, R.id.AssignCount)
                + "/" + text(carpentry, R.id.WIPCount));

        // Opening the category and switching to the WIP tab, then pressing back, must land on a
        // view whose pager still shows the assigned Description2 row.
        tap(carpentry.findViewById(R.id.lay_main));
        bottomBar(admin, R.id.nav_WIP_complaints);
        admin.onBackPressed();
        idle();
        assertTrue(texts(admin.findViewById(R.id.viewpager)).contains("Description2|Assigned|"));

        bottomBar(admin, R.id.nav_WIP_complaints);
        // The WIP list is filtered to Carpentry alone before Description4 is opened, so that row
        // must pass the filter.
        tap(admin, R.id.fab_Filter);
        tap(row(admin.findViewById(R.id.rv_Category), "Carpentry").findViewById(R.id.checkbox));
        tap(admin, R.id.btnApply);
        tap(row(admin.findViewById(R.id.rv_wip), "Description4").findViewById(R.id.main_lay));

        Activity details = follow(admin);
        assertEquals(ComplaintDetails.class, details.getClass());
        // The details screen must show the description of the row that was tapped.
        assertEquals("Description4", text(details.findViewById(android.R.id.content), R.id.description));
    }

    @Test
    public void contractorChosenForAnotherComplaintIsNotTakenBackOnAnEarlierOne() throws Exception {
        contractorOfAnotherComplaintStaysThere(LoginActivity.class);
    }

    @Test
    public void drawerLogsListEveryComplaintLogNewestFirst() throws Exception {
        Activity admin = login(LoginActivity.class, "admin", "admin");
        drawer(admin, R.id.nav_logs);
        RecyclerView logs = admin.findViewById(R.id.rv_complaint_logs);
        assertEquals(12, logs.getAdapter().getItemCount());
        // The first row is the newest entry, so the log is ordered by time stamp, latest first.
        assertEquals("Assigned|2019-08-07 11:00:15|", texts(logs.getChildAt(0)));
    }

    @Test
    public void backOnAListOpensHomeOnceAndTwiceOnHomeLeaves() throws Exception {
        // A back press from a list must return once to DashBoardFragment, the admin's home.
        adminBackKeys(LoginActivity.class, DashBoardFragment.class);
    }

    @Test
    public void contractorIsSavedHashedEditedAndDeletedWhileSearched() throws Exception {
        Activity admin = login(LoginActivity.class, "admin", "admin");
        drawer(admin, R.id.nav_worker_list);
        tap(admin, R.id.fab_Addworker);
        type(admin, R.id.ed_worker_name, "Carpentry contractor6");
        type(admin, R.id.ed_username, "carpentry_contractor6");
        type(admin, R.id.ed_password, "secret6");
        tap(admin, R.id.imv_done);
        // The stored value differs from the typed password, so the contractor's password is saved
        // as a hash.
        assertNotEquals("secret6", storedPassword("Worker", "carpentry_contractor6"));

        tap(row(admin.findViewById(R.id.rv_workerList), "Carpentry contractor6").findViewById(R.id.text_EDIT));
        // Editing asks for the username and password again; after saving, the contractor still
        // logs in with secret6 and reaches the pending list.
        editAsksForUsernameAndPassword(admin);
        tap(admin, R.id.imv_done);
        assertEquals(DashBoardWorkerPendingList.class,
                login(LoginActivity.class, "carpentry_contractor6", "secret6").getClass());

        // Searching for contractor6 narrows the list to one row, which is then deleted after
        // confirmation.
        RecyclerView found = search(admin, R.id.rv_workerList, "contractor6", 1);
        tap(found.getChildAt(0).findViewById(R.id.text_DELETE));
        confirm();
        // Clearing the search must bring back all 13 remaining workers, without the deleted one.
        search(admin, R.id.rv_workerList, "", 13);
        assertEquals(13, ((RecyclerView) admin.findViewById(R.id.rv_workerList)).getAdapter().getItemCount());
        assertFalse(texts(admin.findViewById(R.id.rv_workerList)).contains("Carpentry contractor6"));
    }

    @Test
    public void permissionsRefusedBeforeAreAskedAgain() throws Exception {
        permissionsRefusedBefore();
        // Permissions refused earlier must be requested again once the admin logs in.
        assertTrue(permissionsAskedAgain(login(LoginActivity.class, "admin", "admin")));
    }
}
