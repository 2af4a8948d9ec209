/*
 * Drives the contractor screens under Robolectric, starting from the seeded store. Tests log in as
 * a contractor, read the status tabs and open a complaint. They then save it as WIP with a comment
 * or as Completed with a camera or gallery photo. The results are checked on the contractor's
 * tabs, the admin and tenant lists, and the complaint log. The helpers follow a fixed order:
 * `openRow` waits, taps a row and follows to details. `save` selects a status, taps done, checks
 * the toast and follows back. `completeWithPhoto` selects Completed and picks a photo before
 * calling `save`.
 */
package com.acme.maintenance;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.acme.maintenance.DashboardWorker.DashBoardWorkerPendingList;
import com.acme.maintenance.DashboardWorker.NewList.NewListFragment;
import com.acme.maintenance.DataSourceLog.DataSourceComplaint;
import com.acme.maintenance.DataSourceLog.DataSourceComplaintLog;
import com.acme.maintenance.Login.LoginActivity;
import com.acme.maintenance.bean.ComplaintLog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class WorkerTest extends Screens {

    /**
     * Every contractor tab fills this same list view.
     */
    private static final int LIST = R.id.rv_worker_pending_task_list;

    private static Activity contractor(String username) throws Exception {
        // Seeded contractor accounts use the username as the password.
        return login(LoginActivity.class, username, username);
    }

    private static Activity openRow(Activity list, int row) throws Exception {
        // Pending work is run first so the list has laid out its rows; `getChildAt` returns null
        // for a row that is not attached.
        idle();
        // `getChildAt` indexes attached child views, so `row` counts rows on screen.
        tap(((RecyclerView) list.findViewById(LIST)).getChildAt(row).findViewById(R.id.lay_main));
        return follow(list);
    }

    /** Chooses a status on the details screen, saves, and opens the dashboard it returns to. */
    private static Activity save(Activity details, int status) throws Exception {
        ((Spinner) details.findViewById(R.id.Spinner_Status)).setSelection(status);
        tap(details, R.id.imv_done);
        // The success toast is checked before following, because it is only shown when the update
        // went through.
        assertEquals("Status updated successfully", ShadowToast.getTextOfLatestToast());
        return follow(details);
    }

    private static Activity completeWithPhoto(Activity details, int cameraOrGallery) throws Exception {
        ((Spinner) details.findViewById(R.id.Spinner_Status)).setSelection(1);
        // Status position 1 is Completed. Idling lets the selection take effect, which must reveal
        // the take-photo layout before the button can be tapped.
        idle();
        assertEquals(View.VISIBLE, details.findViewById(R.id.lay_takePhoto).getVisibility());
        tap(details, R.id.btnTakePhoto);
        // Choice 0 is the camera and choice 1 is the gallery, and the matching result is answered
        // below.
        choose(cameraOrGallery);
        if (cameraOrGallery == 0) {
            answerCamera(details);
        } else {
            answerGallery(details);
        }
        // The photo layout appears once a picture has been returned.
        assertEquals(View.VISIBLE, details.findViewById(R.id.lay_photo).getVisibility());
        // `save` selects position 1 again, keeping the status Completed.
        return save(details, 1);
    }

    @Test
    public void tabsShowTheContractorsComplaintsOfEachState() throws Exception {
        // A contractor with no complaints gets a toast and an empty list.
        Activity none = contractor("plumbing_contractor1");
        assertEquals("No Records available", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), rows(none, LIST));

        Activity dashboard = contractor("carpentry_contractor1");
        assertEquals(DashBoardWorkerPendingList.class, dashboard.getClass());
        // Each row reads as category, tenant, description, date and status, joined by bars.
        assertEquals(asList("Carpentry|tenant2|Description2|2019-08-07|Assigned|"), rows(dashboard, LIST));

        dashboard = contractor("carpentry_contractor2");
        tap(dashboard, R.id.nav_WIP_complaints1);
        assertEquals(asList("Carpentry|tenant1|Description4|2019-08-10|WIP|"), rows(dashboard, LIST));

        dashboard = contractor("electricity_contractor1");
        tap(dashboard, R.id.nav_Completed_complaints1);
        assertEquals(asList("Cleaning|tenant1|Description3|2019-08-09|Completed|"), rows(dashboard, LIST));

        // For both the WIP and the Completed tab, back must return to the new list once without
        // finishing the dashboard.
        for (int tab : new int[]{R.id.nav_WIP_complaints1, R.id.nav_Completed_complaints1}) {
            tap(dashboard, tab);
            backOpensOnce(dashboard, NewListFragment.class);
            assertFalse(dashboard.isFinishing());
        }
    }

    @Test
    public void wipWithCommentMovesTheComplaintToTheWipTabsAndLogsIt() throws Exception {
        Activity details = openRow(contractor("carpentry_contractor1"), 0);
        assertEquals("tenant2", ((TextView) details.findViewById(R.id.tenant_name)).getText().toString());
        assertEquals("Description2", ((TextView) details.findViewById(R.id.description)).getText().toString());
        type(details, R.id.edComment, "Hinge ordered");

        // Position 0 is WIP, and the complaint leaves the new list, which is now empty.
        Activity dashboard = save(details, 0);
        assertEquals(Collections.emptyList(), rows(dashboard, LIST));
        tap(dashboard, R.id.nav_WIP_complaints1);
        assertEquals(asList("Carpentry|tenant2|Description2|2019-08-07|WIP|"), rows(dashboard, LIST));
        // The comment is stored with the status and shown again when the WIP row is opened.
        assertEquals("Hinge ordered", ((TextView) openRow(dashboard, 0).findViewById(R.id.edComment)).getText().toString());

        List<ComplaintLog> logs = DataSourceComplaintLog.getInstance(RuntimeEnvironment.getApplication())
                .getRecordsBylog_complaintID("3");
        // Complaint 3 now has three log entries, and entry 0, the newest, is the WIP save.
        assertEquals(3, logs.size());
        assertEquals("WIP", logs.get(0).getLog_status());

        Activity admin = login(LoginActivity.class, "admin", "admin");
        // The lookup is scoped to the admin's navigation view, so the WIP item inside it is the
        // one tapped.
        tap(admin.findViewById(R.id.navigation).findViewById(R.id.nav_WIP_complaints));
        assertTrue(rows(admin, R.id.rv_wip).toString().contains("Description2"));
    }

    @Test
    public void completedWithCameraPhotoShowsOnTheContractorsAndTenantsCompletedTabs() throws Exception {
        String photo = "/Maintenance_App/Complaint/door.jpg";
        // Writes a real file and gives complaint 2 that photo while keeping it Assigned, so the
        // details screen has an image to load.
        writePhoto(new File(Environment.getExternalStorageDirectory(), photo));
        DataSourceComplaint.getInstance(RuntimeEnvironment.getApplication()).updatePending("2", "Description2", photo, "Assigned", "3");

        Activity details = openRow(contractor("carpentry_contractor1"), 0);
        assertNotNull(((ImageView) details.findViewById(R.id.complaint_image)).getDrawable());
        // One stored photo gives one pager page.
        assertEquals(1, ((ViewPager) details.findViewById(R.id.viewPager)).getAdapter().getCount());

        // Completes using the camera (choice 0).
        Activity dashboard = completeWithPhoto(details, 0);
        tap(dashboard, R.id.nav_Completed_complaints1);
        assertEquals(asList("Carpentry|tenant2|Description2|2019-08-07|Completed|"), rows(dashboard, LIST));
        assertEquals(View.VISIBLE, openRow(dashboard, 0).findViewById(R.id.lay_photo).getVisibility());

        Activity tenant = login(LoginActivity.class, "tenant2", "tenant2");
        tap(tenant.findViewById(R.id.navigation_user).findViewById(R.id.nav_Completed_complaints));
        String row = rows(tenant, R.id.rv_complaintList).toString();
        // On the tenant's Completed tab the row offers both review choices.
        assertTrue(row, row.contains("Description2") && row.contains("FIXED|NOT FIXED|"));
    }

    @Test
    public void savingAgainWithoutNewPhotoKeepsTheStoredCompletionPhoto() throws Exception {
        Activity wip = contractor("carpentry_contractor2");
        tap(wip, R.id.nav_WIP_complaints1);
        // Completes using the gallery (choice 1).
        Activity dashboard = completeWithPhoto(openRow(wip, 0), 1);
        tap(dashboard, R.id.nav_Completed_complaints1);

        // Saves again as Completed without choosing a photo. The check below shows the stored
        // completion photo is not cleared.
        dashboard = save(openRow(dashboard, 0), 1);
        tap(dashboard, R.id.nav_Completed_complaints1);
        Activity details = openRow(dashboard, 0);
        assertEquals(View.VISIBLE, details.findViewById(R.id.lay_photo).getVisibility());
        assertNotNull(((ImageView) details.findViewById(R.id.imv_pic1)).getDrawable());
    }

    @Test
    public void logoutAsksThenOpensLogin() throws Exception {
        Activity dashboard = contractor("carpentry_contractor1");
        tap(dashboard, R.id.imv_logout);
        confirm();
        assertEquals(LoginActivity.class, nextScreen(dashboard));
        // After logout, the next splash start opens login as well.
        assertEquals(LoginActivity.class, follow(open(SplashActivity.class)).getClass());
    }
}
