/*
 * Drives the maintenance app's admin and section-engineer dashboards through the Screens helpers
 * and checks them against the data the app starts with. It covers per-category counts and their
 * status tabs, the four status lists, the category filter, assigning and deleting a complaint,
 * contractor add, edit and delete, the log list, back keys, permissions and logout. Every test
 * logs in afresh. The inherited Before step clears the app's static database holders first, so no
 * test sees another's changes.
 */
package com.acme.maintenance;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.acme.maintenance.DashBoardAdmin.Dashboard.ComplaintDetails;
import com.acme.maintenance.DashBoardAdmin.Dashboard.DashBoardFragment;
import com.acme.maintenance.DashBoardAdmin.Dashboard.Tabs.AssignStatusFrag;
import com.acme.maintenance.DashBoardAdmin.Dashboard.Tabs.PendingStatusFrag;
import com.acme.maintenance.DashBoardAdmin.Dashboard.Tabs.WIPStatusFrag;
import com.acme.maintenance.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.maintenance.DashboardWorker.DashBoardWorkerPendingList;
import com.acme.maintenance.Login.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

/** A tall screen, so that every row of the contractor list is laid out. */
@Config(qualifiers = "h2000dp")
public class AdminTest extends Screens {

    /**
     * Joins a category card's pending, assigned and WIP counts with "/"; for example "0/2/1" means
     * none pending, two assigned and one WIP.
     */
    static String counts(View card) {
        return text(card, R.id.PendingCount) + "/" + text(card, R.id.AssignCount) + "/" + text(card, R.id.WIPCount);
    }

    @Test
    public void homeCountsPerCategoryOpenItsStatusTabs() throws Exception {
        Activity admin = login(LoginActivity.class, "admin", "admin");
        // row matches "|Plumbing|" within the card's joined texts, so a card whose name merely
        // contains Plumbing would not be picked.
        assertEquals("2/0/0", counts(row(admin.findViewById(R.id.rv_complaints), "Plumbing")));
        View carpentry = row(admin.findViewById(R.id.rv_complaints), "Carpentry");
        assertEquals("0/2/1", counts(carpentry));

        // Tapping the card opens its status tabs; shown accepts only resumed fragments, so both
        // Pending and Assigned must be resumed here without any paging.
        tap(carpentry.findViewById(R.id.lay_main));
        assertEquals("No records found|", texts(shown(admin, PendingStatusFrag.class).getView()));
        // The assigned text is kept so it can be compared with the whole pager after back.
        String assigned = texts(shown(admin, AssignStatusFrag.class).getView());
        assertEquals("tenant2|2019-08-07|Carpentry|Description2|Assigned|Contractor: |Carpentry contractor3|"
                + "tenant2|2019-08-07|Carpentry|Description2|Assigned|Contractor: |Carpentry contractor1|", assigned);
        ((ViewPager) admin.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Runs the page change and its fragment lifecycle before the WIP fragment is looked up;
        // without it, shown could find no resumed WIPStatusFrag.
        idle();
        String wip = "tenant1|2019-08-10|Carpentry|Description4|WIP|Contractor: |Carpentry contractor2|";
        assertEquals(wip, texts(shown(admin, WIPStatusFrag.class).getView()));

        bottomBar(admin, R.id.nav_WIP_complaints);
        admin.onBackPressed();
        idle();
        // After back, the pager shows the pending, assigned and WIP texts end to end, in tab
        // order.
        assertEquals("No records found|" + assigned + wip, texts(admin.findViewById(R.id.viewpager)));
    }

    @Test
    public void statusListsShowTenantCategoryAndContractor() throws Exception {
        Activity admin = login(LoginActivity.class, "admin", "admin");
        bottomBar(admin, R.id.nav_Pending);
        // The whole list is compared as one string, so row order counts: the 2019-08-07 pending
        // complaint must come before the 2019-08-06 one.
        assertEquals("tenant1|2019-08-07|Plumbing|Description1 Description1|Pending|tenant1|2019-08-06|Plumbing|Description1|Pending|",
                texts(admin.findViewById(R.id.rv_pending)));
        bottomBar(admin, R.id.nav_Assigned_complaints);
        assertEquals("tenant2|2019-08-07|Carpentry|Description2|Assigned|Contractor: |Carpentry contractor3|"
                + "tenant2|2019-08-07|Carpentry|Description2|Assigned|Contractor: |Carpentry contractor1|",
                texts(admin.findViewById(R.id.rv_assigned)));
        // WIP and Completed are reached through the drawer, while Pending and Assigned use the
        // bottom bar.
        drawer(admin, R.id.nav_WIP_complaints);
        assertEquals("tenant1|2019-08-10|Carpentry|Description4|WIP|Contractor: |Carpentry contractor2|",
                texts(admin.findViewById(R.id.rv_wip)));
        drawer(admin, R.id.nav_Completed_complaints);
        assertEquals("tenant1|2019-08-09|Cleaning|Description3|Completed|Contractor: |Electricity contractor1|",
                texts(admin.findViewById(R.id.rv_completed)));
    }

    @Test
    public void filterKeepsTheTickedCategoriesAndAsksForOne() throws Exception {
        Activity admin = login(LoginActivity.class, "admin", "admin");
        bottomBar(admin, R.id.nav_Pending);
        tap(admin, R.id.fab_Filter);
        // The filter lists the four categories in this order; the rebinding below relies on
        // position 1 being Carpentry.
        assertEquals("Plumbing|Carpentry|Electricity|Cleaning|", texts(admin.findViewById(R.id.rv_Category)));
        tap(admin, R.id.btnApply);
        // Applying with nothing ticked only raises this toast.
        assertEquals("No filter selected", ShadowToast.getTextOfLatestToast());

        tap(row(admin.findViewById(R.id.rv_Category), "Carpentry").findViewById(R.id.checkbox));
        tap(admin, R.id.btnApply);
        // No pending complaint is Carpentry (its card counted 0 pending), so ticking Carpentry
        // alone on Pending leaves no rows.
        assertEquals("No records found|", texts(admin.findViewById(R.id.rlDashboardContainer)));

        bottomBar(admin, R.id.nav_Assigned_complaints);
        tap(admin, R.id.fab_Filter);
        tap(row(admin.findViewById(R.id.rv_Category), "Carpentry").findViewById(R.id.checkbox));
        tap(admin, R.id.btnApply);
        // getChildCount counts laid-out rows; the two assigned complaints are both Carpentry, so
        // both stay.
        assertEquals(2, ((RecyclerView) admin.findViewById(R.id.rv_assigned)).getChildCount());
        // reopened, the kept Carpentry row is bound again, as scrolling back to it does; unticked, it is dropped
        tap(admin, R.id.fab_Filter);
        RecyclerView categories = admin.findViewById(R.id.rv_Category);
        View carpentry = row(categories, "Carpentry");
        // Position 1 is Carpentry's place in the category list, so this rebinds the same row it
        // already shows.
        categories.getAdapter().bindViewHolder(categories.getChildViewHolder(carpentry), 1);
        tap(carpentry.findViewById(R.id.checkbox));
        tap(row(categories, "Plumbing").findViewById(R.id.checkbox));
        tap(admin, R.id.btnApply);
        // Only Plumbing is left ticked, and no assigned complaint is Plumbing.
        assertEquals("No records found|", texts(admin.findViewById(R.id.rlDashboardContainer)));
        // reopened, the kept Plumbing row, recycled for Carpentry, leaves Plumbing ticked
        tap(admin, R.id.fab_Filter);
        categories = admin.findViewById(R.id.rv_Category);
        categories.getAdapter().bindViewHolder(categories.getChildViewHolder(row(categories, "Plumbing")), 1);
        // Applied with no new tap, so only the ticks kept from earlier decide the result, which
        // must still match no assigned complaint.
        tap(admin, R.id.btnApply);
        assertEquals("No records found|", texts(admin.findViewById(R.id.rlDashboardContainer)));
    }

    @Test
    public void complaintIsAssignedToAContractorOfItsCategory() throws Exception {
        Activity admin = login(LoginActivity.class, "admin", "admin");
        bottomBar(admin, R.id.nav_Pending);
        // Matching "|Description1|" excludes "Description1 Description1", so this opens the
        // 2019-08-06 complaint.
        tap(row(admin.findViewById(R.id.rv_pending), "Description1").findViewById(R.id.main_lay));
        Activity details = follow(admin);
        View screen = details.findViewById(android.R.id.content);
        // The four fields are joined by "|" with no trailing one, unlike the output of texts.
        assertEquals("tenant1|Plumbing|Description1|Pending", text(screen, R.id.tenant_name) + "|"
                + text(screen, R.id.category_type) + "|" + text(screen, R.id.description) + "|" + text(screen, R.id.status));
        tap(details, R.id.cv_Logs);
        assertEquals("Pending|2019-08-06 10:07:00|", texts(details.findViewById(R.id.rv_logs)));

        tap(details, R.id.btnAssign);
        Activity workers = follow(details);
        // Only Plumbing contractors are offered for a Plumbing complaint; the second name ends in
        // a space, so later lookups include that space.
        assertEquals("Plumbing contractor1|Tasks: |0|Plumbing contractor2 |Tasks: |0|", texts(workers.findViewById(R.id.rv_workers)));
        // search polls up to 50 times, 20 ms apart, until exactly one row is laid out, then
        // returns the list.
        RecyclerView found = search(workers, R.id.rv_workers, "contractor2", 1);
        assertEquals("Plumbing contractor2 |Tasks: |0|", texts(found));
        // Choosing the contractor makes the workers screen start the admin dashboard, which is
        // followed next.
        tap(found.getChildAt(0).findViewById(R.id.imv_incomplete));

        admin = follow(workers);
        assertEquals(DashBoardAdminActivity.class, admin.getClass());
        bottomBar(admin, R.id.nav_Assigned_complaints);
        tap(row(admin.findViewById(R.id.rv_assigned), "Plumbing contractor2 ").findViewById(R.id.main_lay));
        details = follow(admin);
        tap(details, R.id.cv_Logs);
        // Only the first "|"-separated field is checked: the first log row must now be Assigned.
        assertEquals("Assigned", texts(details.findViewById(R.id.rv_logs)).split("\\|")[0]);
        tap(details, R.id.btnAssign);
        // The chosen contractor's task count went from 0 to 1.
        assertEquals("Plumbing contractor1|Tasks: |0|Plumbing contractor2 |Tasks: |1|",
                texts(follow(details).findViewById(R.id.rv_workers)));

        Activity contractor = login(LoginActivity.class, "plumbing_contractor2", "plumbing_contractor2");
        // row throws AssertionError when no row shows the text, so this call itself asserts that
        // the complaint reached the contractor's list.
        row(contractor.findViewById(R.id.rv_worker_pending_task_list), "Description1");
    }

    @Test
    public void contractorChosenForAnotherComplaintIsNotTakenBackOnAnEarlierOne() throws Exception {
        // Runs the steps kept in Screens with this app's login screen: contractor2 is assigned to
        // a second complaint while the first complaint's screen is stopped, and must not appear on
        // the first one afterwards.
        contractorOfAnotherComplaintStaysThere(LoginActivity.class);
    }

    @Test
    public void deleteRemovesTheComplaint() throws Exception {
        Activity admin = login(LoginActivity.class, "admin", "admin");
        bottomBar(admin, R.id.nav_Pending);
        tap(row(admin.findViewById(R.id.rv_pending), "Description1").findViewById(R.id.main_lay));
        Activity details = follow(admin);
        assertEquals(ComplaintDetails.class, details.getClass());
        // The delete is not confirmed through a dialog; the still-open admin dashboard is then
        // switched home so the counts are bound again.
        tap(details, R.id.cv_delete);
        bottomBar(admin, R.id.nav_home);
        // Deleting one of the two pending Plumbing complaints turns "2/0/0" into "1/0/0".
        assertEquals("1/0/0", counts(row(admin.findViewById(R.id.rv_complaints), "Plumbing")));
    }

    @Test
    public void contractorIsAddedEditedAndDeleted() throws Exception {
        Activity admin = login(LoginActivity.class, "admin", "admin");
        drawer(admin, R.id.nav_worker_list);
        // getItemCount counts every contractor, not only the laid-out rows.
        assertEquals(13, ((RecyclerView) admin.findViewById(R.id.rv_workerList)).getAdapter().getItemCount());
        assertEquals(5, search(admin, R.id.rv_workerList, "carpentry", 5).getAdapter().getItemCount());
        // Waiting for all 13 laid-out rows works only because the h2000dp qualifier leaves room
        // for every row.
        search(admin, R.id.rv_workerList, "", 13);

        tap(admin, R.id.fab_Addworker);
        // Each tap reports only the first empty field, in the order name, username, then password.
        tap(admin, R.id.imv_done);
        assertEquals("Empty Worker Name", error(admin, R.id.ed_worker_name));
        type(admin, R.id.ed_worker_name, "Carpentry contractor6");
        tap(admin, R.id.imv_done);
        assertEquals("Empty Username", error(admin, R.id.ed_username));
        type(admin, R.id.ed_username, "carpentry_contractor6");
        tap(admin, R.id.imv_done);
        assertEquals("Empty Password", error(admin, R.id.ed_password));
        type(admin, R.id.ed_password, "secret6");
        ((AppCompatSpinner) admin.findViewById(R.id.Spinner_Category)).setSelection(1);
        // Spinner position 1 picks Carpentry, as the added row's category shows.
        tap(admin, R.id.imv_done);
        View added = row(admin.findViewById(R.id.rv_workerList), "Carpentry contractor6");
        assertEquals("Carpentry", text(added, R.id.category_name));
        assertEquals(DashBoardWorkerPendingList.class,
                login(LoginActivity.class, "carpentry_contractor6", "secret6").getClass());

        // The password is not kept as typed in the Worker table.
        assertNotEquals("secret6", storedPassword("Worker", "carpentry_contractor6"));

        tap(added.findViewById(R.id.text_EDIT));
        // The edit form does not show the password as it was typed.
        assertNotEquals("secret6", text(admin, R.id.ed_password));
        // Empties the username and then the password, checks each error, and puts back the values
        // read from the form before editing.
        editAsksForUsernameAndPassword(admin);
        type(admin, R.id.ed_worker_name, "Cleaning contractor4");
        ((AppCompatSpinner) admin.findViewById(R.id.Spinner_Category)).setSelection(3);
        // Spinner position 3 picks Cleaning.
        tap(admin, R.id.imv_done);
        View edited = row(admin.findViewById(R.id.rv_workerList), "Cleaning contractor4");
        assertEquals("Cleaning", text(edited, R.id.category_name));
        // Saving with the restored password field leaves the username and password that log in
        // unchanged.
        assertEquals(DashBoardWorkerPendingList.class,
                login(LoginActivity.class, "carpentry_contractor6", "secret6").getClass());

        // The edited contractor must now be one of the four found by "cleaning".
        RecyclerView cleaning = search(admin, R.id.rv_workerList, "cleaning", 4);
        tap(row(cleaning, "Cleaning contractor4").findViewById(R.id.text_DELETE));
        // confirm taps the positive button of the latest support AlertDialog, which the delete
        // raised.
        confirm();
        search(admin, R.id.rv_workerList, "", 13);
        assertFalse(texts(admin.findViewById(R.id.rv_workerList)).contains("Cleaning contractor4"));
        // After one add and one delete, the total is back at 13.
        assertEquals(13, ((RecyclerView) admin.findViewById(R.id.rv_workerList)).getAdapter().getItemCount());
    }

    @Test
    public void sectionEngineerCannotAddEditOrDeleteContractors() throws Exception {
        Activity engineer = login(LoginActivity.class, "se1", "se1");
        drawer(engineer, R.id.nav_worker_list);
        assertEquals(View.GONE, engineer.findViewById(R.id.fab_Addworker).getVisibility());
        // The row's visible texts are just name and category, so its edit and delete labels are
        // not shown to the engineer.
        assertEquals("Plumbing contractor1|Plumbing|", texts(row(engineer.findViewById(R.id.rv_workerList), "Plumbing contractor1")));
    }

    @Test
    public void logsListEveryComplaintLogNewestFirst() throws Exception {
        Activity admin = login(LoginActivity.class, "admin", "admin");
        drawer(admin, R.id.nav_logs);
        RecyclerView logs = admin.findViewById(R.id.rv_complaint_logs);
        // All 12 log entries are counted; the first laid-out row is the 2019-08-07 11:00:15
        // Assigned entry.
        assertEquals(12, logs.getAdapter().getItemCount());
        assertEquals("Assigned|2019-08-07 11:00:15|", texts(logs.getChildAt(0)));
    }

    @Test
    public void backOnAListOpensHomeOnceAndTwiceOnHomeLeaves() throws Exception {
        // On Pending, Assigned and Completed, one back press must add one back-stack entry showing
        // the home fragment. On home, the first press toasts and the second finishes. On a fresh
        // login, the first back already finishes.
        adminBackKeys(LoginActivity.class, DashBoardFragment.class);
    }

    @Test
    public void permissionsRefusedBeforeAreAskedAgain() throws Exception {
        // Denies camera and storage permissions and makes Android ask for a camera rationale.
        permissionsRefusedBefore();
        // The dashboard must start a permission screen that requests permissions again; the helper
        // answers that request.
        assertTrue(permissionsAskedAgain(login(LoginActivity.class, "admin", "admin")));
    }

    @Test
    public void logoutAsksThenOpensLogin() throws Exception {
        Activity admin = login(LoginActivity.class, "admin", "admin");
        drawer(admin, R.id.nav_logout);
        // Picking logout starts nothing until the dialog is confirmed.
        assertNull(nextScreen(admin));
        confirm();
        assertEquals(LoginActivity.class, nextScreen(admin));
        // A newly opened splash screen leads to login, so the logout outlasts the dashboard.
        assertEquals(LoginActivity.class, follow(open(SplashActivity.class)).getClass());
    }
}
