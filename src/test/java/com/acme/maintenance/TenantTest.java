/*
 * Drives the tenant screens under Robolectric, starting from the seeded store. Each test logs in
 * as a tenant and lists, posts, edits, deletes or reviews complaints. It then checks both the
 * views and the stored complaint and log records. The static helpers read back a stored complaint,
 * its newest log status, the list, the selected category and the shown photo height. `details` and
 * `reopen` open a complaint's details screen, and `reopen` rebuilds it from storage. Tests such as
 * `stored("7")` assume every test starts from the same six seeded complaints.
 */
package com.acme.maintenance;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.acme.maintenance.DashBoardUser.ComplaintDetails.ComplaintDetailsActivity;
import com.acme.maintenance.DashBoardUser.ComplaintHistory.ComplaintListFragment;
import com.acme.maintenance.DashBoardUser.DashBoardUserActivity;
import com.acme.maintenance.DataSourceLog.DataSourceComplaint;
import com.acme.maintenance.DataSourceLog.DataSourceComplaintLog;
import com.acme.maintenance.Login.LoginActivity;
import com.acme.maintenance.bean.Category;
import com.acme.maintenance.bean.Complaint;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TenantTest extends Screens {

    static Complaint stored(String id) {
        // Takes the first record for the id, so it fails when no complaint has that id.
        return DataSourceComplaint.getInstance(RuntimeEnvironment.getApplication()).getRecordsByID(id).get(0);
    }

    static String lastLog(String id) {
        // Entry 0 is treated as the newest log. After a save, the tests expect it to carry the
        // status just set.
        return DataSourceComplaintLog.getInstance(RuntimeEnvironment.getApplication())
                .getRecordsBylog_complaintID(id).get(0).getLog_status();
    }

    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rv_complaintList);
    }

    static Activity details(Activity dashboard, int position) throws Exception {
        // Opening a complaint means tapping the row's `main_lay`; `follow` then returns the screen
        // that tap started.
        tap(row(list(dashboard), position).findViewById(R.id.main_lay));
        return follow(dashboard);
    }

    static Activity reopen(Activity details) {
        // Builds a new details screen from the same intent, so the fields are reloaded from
        // storage rather than read from the edited views.
        return Robolectric.buildActivity(ComplaintDetailsActivity.class, details.getIntent()).setup().get();
    }

    static String category(Activity details) {
        // The spinner's items are `Category` beans, so the cast holds and the name is read from
        // the selected bean.
        return ((Category) ((AppCompatSpinner) details.findViewById(R.id.Spinner_Category)).getSelectedItem()).getCategory_name();
    }

    /**
     * Height of the photo the details screen shows. Robolectric reads every picked or taken image as
     * 100 x 100; the app scales a camera photo to 500.
     */
    static int shownHeight(Activity details) {
        return ((BitmapDrawable) ((ImageView) details.findViewById(R.id.complaint_image)).getDrawable()).getBitmap().getHeight();
    }

    static boolean photoFile(String path) {
        // Stored photo paths are relative to external storage, and only an existing regular file
        // counts.
        return new File(Environment.getExternalStorageDirectory(), path).isFile();
    }

    @Test
    public void listShowsOwnComplaintsNewestFirst() throws Exception {
        RecyclerView list = list(login(LoginActivity.class, "tenant1", "tenant1"));
        // Rows are newest first and limited to this tenant's four complaints. Two rows share the
        // "Description1" text, so order comes from date, not text.
        assertEquals(Arrays.asList("Description4", "Description3", "Description1 Description1", "Description1"),
                column(list, R.id.desc));
        assertEquals(Arrays.asList("2019-08-10", "2019-08-09", "2019-08-07", "2019-08-06"), column(list, R.id.date));
        assertEquals(Arrays.asList("WIP", "Completed", "Pending", "Pending"), column(list, R.id.status));
        assertEquals(Arrays.asList("Carpentry", "Cleaning", "Plumbing", "Plumbing"), column(list, R.id.category_name));
    }

    @Test
    public void postWithGalleryAndCameraPhotos() throws Exception {
        Activity dashboard = login(LoginActivity.class, "tenant1", "tenant1");
        // Spinner position 2 is shown as Electricity and stored as category id 3 (checked below).
        tap(dashboard, R.id.btnAddComplaint);
        ((AppCompatSpinner) dashboard.findViewById(R.id.Spinner_Category)).setSelection(2);
        type(dashboard, R.id.description, "Light fused");
        // The first pick comes from the gallery (choice 1) and the second from the camera (choice
        // 0). They fill `photo` and `photo2` in that order, leaving `photo3` empty.
        tap(dashboard, R.id.imv_camera);
        choose(1);
        answerGallery(dashboard);
        tap(dashboard, R.id.imv_camera);
        choose(0);
        answerCamera(dashboard);
        tap(dashboard, R.id.cvSubmit);

        assertEquals("Complaint Posted Successfully", ShadowToast.getTextOfLatestToast());
        View top = row(list(dashboard), 0);
        assertEquals("Light fused", text(top, R.id.desc));
        assertEquals("Electricity", text(top, R.id.category_name));
        assertEquals("Pending", text(top, R.id.status));
        // The seed holds six complaints, so the new one gets id 7.
        Complaint posted = stored("7");
        assertEquals("3", posted.getCategory_id());
        // The stored date is today's, in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), posted.getDate());
        assertTrue(photoFile(posted.getPhoto()) && photoFile(posted.getPhoto2()));
        assertEquals("", posted.getPhoto3());
        assertEquals("Pending", lastLog("7"));

        tap(top.findViewById(R.id.main_lay));
        // The details pager shows one page per stored photo, so two photos give two pages.
        assertEquals(2, ((ViewPager) follow(dashboard).findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void emptyDescriptionStoresNothingAndPostWithoutPhotoIsListed() throws Exception {
        Activity dashboard = login(LoginActivity.class, "tenant1", "tenant1");
        tap(dashboard, R.id.btnAddComplaint);
        tap(dashboard, R.id.cvSubmit);
        // An empty description sets an error on the field. The complaint count staying at 6 shows
        // nothing was stored.
        assertEquals("Empty Description", ((AppCompatEditText) dashboard.findViewById(R.id.description)).getError().toString());
        assertEquals(6, DataSourceComplaint.getInstance(dashboard).getCount());

        type(dashboard, R.id.description, "Tap leaking");
        tap(dashboard, R.id.cvSubmit);
        View top = row(list(dashboard), 0);
        assertEquals("Tap leaking", text(top, R.id.desc));
        // Without a spinner selection the category defaults to Plumbing, and the photo path is
        // stored as an empty string.
        assertEquals("Plumbing", text(top, R.id.category_name));
        assertEquals("", stored("7").getPhoto());
    }

    @Test
    public void pendingComplaintIsEditedAndItsPhotoReplaced() throws Exception {
        // Position 2 is the third row, the pending "Description1 Description1" complaint.
        Activity details = details(login(LoginActivity.class, "tenant1", "tenant1"), 2);
        assertEquals("Plumbing", category(details));
        assertEquals("Description1 Description1", text(details, R.id.description));
        assertEquals("Pending", text(details, R.id.status));
        ((AppCompatSpinner) details.findViewById(R.id.Spinner_Category)).setSelection(3);
        // Spinner position 3 was selected just above, which is Cleaning (checked after reopening).
        type(details, R.id.description, "Floor not cleaned");
        tap(details, R.id.imv_camera);
        choose(1);
        answerGallery(details);
        tap(details, R.id.imv_done);
        // A successful save returns to the tenant dashboard.
        assertEquals(DashBoardUserActivity.class, nextScreen(details));

        details = reopen(details);
        assertEquals("Cleaning", category(details));
        assertEquals("Floor not cleaned", text(details, R.id.description));
        // The gallery photo's path is kept so the camera replacement can be shown to write a
        // different file.
        String galleryPhoto = stored("2").getPhoto();
        // A gallery image keeps Robolectric's 100-pixel height, while a camera photo is scaled to
        // 500. This tells the two apart on screen.
        assertEquals(100, shownHeight(details));
        tap(details, R.id.imv_camera);
        choose(0);
        answerCamera(details);
        tap(details, R.id.imv_done);

        String cameraPhoto = stored("2").getPhoto();
        assertTrue(photoFile(cameraPhoto) && !cameraPhoto.equals(galleryPhoto));
        assertEquals(500, shownHeight(reopen(details)));
    }

    @Test
    public void onlyPendingComplaintIsDeletedAfterYes() throws Exception {
        Activity dashboard = login(LoginActivity.class, "tenant1", "tenant1");
        // Row 0 is the WIP complaint. Save and delete are hidden there, and the assigned worker's
        // name is shown instead.
        Activity wip = details(dashboard, 0);
        assertEquals(View.GONE, wip.findViewById(R.id.imv_done).getVisibility());
        assertEquals(View.GONE, wip.findViewById(R.id.cv_delete).getVisibility());
        assertEquals("Carpentry contractor2", text(wip, R.id.worker_name));

        // Row 3 is the oldest pending complaint. Deletion only happens after the confirm dialog's
        // yes.
        Activity pending = details(dashboard, 3);
        tap(pending, R.id.cv_delete);
        confirm();
        assertEquals(DashBoardUserActivity.class, nextScreen(pending));
        // A newly opened dashboard lists the three remaining complaints, so the deletion reached
        // storage.
        assertEquals(Arrays.asList("Description4", "Description3", "Description1 Description1"),
                column(list(open(DashBoardUserActivity.class)), R.id.desc));
    }

    @Test
    public void statusTabsShowOwnComplaintsOfThatStatus() throws Exception {
        Activity dashboard = login(LoginActivity.class, "tenant1", "tenant1");
        // Tabs and expected descriptions are paired by index. The Assigned tab is last and empty,
        // which leaves "No records found" as the latest toast.
        int[] tabs = {R.id.nav_Pending, R.id.nav_WIP_complaints, R.id.nav_Completed_complaints, R.id.nav_Assigned_complaints};
        String[] shown = {"[Description1 Description1, Description1]", "[Description4]", "[Description3]", "[]"};
        for (int i = 0; i < tabs.length; i++) {
            tap(dashboard, tabs[i]);
            assertEquals(shown[i], column(list(dashboard), R.id.desc).toString());
        }
        assertEquals("No records found", ShadowToast.getTextOfLatestToast());

        backOpensOnce(dashboard, ComplaintListFragment.class);
    }

    @Test
    public void fixedRecordsTheReview() throws Exception {
        // Marks complaint 5 Completed so the list holds two completed rows, which the
        // recycled-holder check below needs.
        DataSourceComplaint.getInstance(RuntimeEnvironment.getApplication()).updateByWorker("Completed", "5", "", "");
        Activity dashboard = login(LoginActivity.class, "tenant1", "tenant1");
        View completed = row(list(dashboard), 1);
        // Row 1 is complaint 4, which is completed, so its FIXED / NOT FIXED choices are visible.
        assertEquals(View.VISIBLE, completed.findViewById(R.id.lay_Fixed).getVisibility());
        tap(completed.findViewById(R.id.TextFixed));
        confirm();
        assertEquals("FIXED", stored("4").getUser_review());
        // The review is written both to the complaint and to a new log entry.
        assertEquals("FIXED", lastLog("4"));
        Activity again = follow(dashboard);
        assertEquals(DashBoardUserActivity.class, again.getClass());

        // the row that showed the FIXED complaint, recycled for the other completed one, offers NOT FIXED again
        RecyclerView.Adapter adapter = list(again).getAdapter();
        // One holder is bound to position 1 first, so it carries the hidden NOT FIXED state.
        // Rebinding it to position 0 then shows whether binding resets that visibility.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(list(again), 0);
        adapter.bindViewHolder(recycled, 1);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.TextNotFixed).getVisibility());
        adapter.bindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.TextNotFixed).getVisibility());
    }

    @Test
    public void permissionsRefusedBeforeAreAskedAgain() throws Exception {
        // The refusal is recorded before login, so the check applies to the dashboard shown after
        // logging in.
        permissionsRefusedBefore();
        assertTrue(permissionsAskedAgain(login(LoginActivity.class, "tenant1", "tenant1")));
    }

    @Test
    public void notFixedPutsTheComplaintBackInTheAdminsNewList() throws Exception {
        Activity dashboard = login(LoginActivity.class, "tenant1", "tenant1");
        // Row 1 is complaint 4, the completed one.
        tap(row(list(dashboard), 1).findViewById(R.id.TextNotFixed));
        confirm();
        Complaint complaint = stored("4");
        assertEquals("NOT FIXED", complaint.getUser_review());
        // NOT FIXED sends the complaint back to Pending, clears its worker and logs Pending.
        assertEquals("Pending", complaint.getStatus());
        assertNull(complaint.getWorker_name());
        assertEquals("Pending", lastLog("4"));

        Activity admin = login(LoginActivity.class, "admin", "admin");
        tap(admin, R.id.nav_Pending);
        // Complaint 4 (Description3) now leads the admin's pending list, ahead of the tenant's two
        // older pending complaints.
        assertEquals(Arrays.asList("Description3", "Description1 Description1", "Description1"),
                column((RecyclerView) admin.findViewById(R.id.rv_pending), R.id.desc));
    }

    @Test
    public void logoutAsksThenOpensLoginAndTheNextStartToo() throws Exception {
        Activity dashboard = login(LoginActivity.class, "tenant1", "tenant1");
        tap(dashboard, R.id.imv_logout);
        // Tapping logout only shows a dialog; no screen opens until it is confirmed.
        assertNull(nextScreen(dashboard));
        confirm();
        assertEquals(LoginActivity.class, nextScreen(dashboard));
        // A later splash start also opens login, so logout cleared the saved session.
        assertEquals(LoginActivity.class, nextScreen(open(SplashActivity.class)));
    }
}
