/*
 * Tests the tenant side after logging in as tenant1. It checks the dashboard list and posting a
 * complaint with a camera photo, then opening that complaint's details. It also checks how a
 * reused row shows the Not Fixed action, and that refused permissions are asked for again.
 */
package com.acme.anglowhms;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.acme.anglowhms.DashBoardUser.ComplaintHistory.ComplaintListFragment;
import com.acme.anglowhms.Login.LoginActivity;
import com.acme.maintenance.DataSourceLog.DataSourceComplaint;
import com.acme.maintenance.DashBoardUser.ComplaintDetails.ComplaintDetailsActivity;
import com.acme.maintenance.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AnglowhmsTenantTest extends Screens {

    @Test
    public void tenantDashboardListsPostsAndOpensDetails() throws Exception {
        Activity dashboard = login(LoginActivity.class, "tenant1", "tenant1");
        // tenant1 starts with four complaints in the seeded data.
        assertEquals(4, ((RecyclerView) dashboard.findViewById(R.id.rv_complaintList)).getAdapter().getItemCount());
        tap(dashboard, R.id.nav_Pending);
        // A back press from the pending list must return home once.
        backOpensOnce(dashboard, ComplaintListFragment.class);
        tap(dashboard, R.id.btnAddComplaint);
        type(dashboard, R.id.description, "Window stuck");
        tap(dashboard, R.id.imv_camera);
        // Index 0 is "Take Photo" in the dialog PostComplaintFragment shows, so answerCamera
        // supplies a camera result.
        choose(0);
        answerCamera(dashboard);
        // After submit the form is popped, and the new complaint must be the top row of the list.
        tap(dashboard, R.id.cvSubmit);

        View top = row((RecyclerView) dashboard.findViewById(R.id.rv_complaintList), 0);
        assertEquals("Window stuck", ((TextView) top.findViewById(R.id.desc)).getText().toString());
        tap(top.findViewById(R.id.main_lay));
        Activity details = follow(dashboard);
        assertEquals(ComplaintDetailsActivity.class, details.getClass());
        assertEquals("Window stuck", ((TextView) details.findViewById(R.id.description)).getText().toString());
        // The detail image has a drawable, so the stored relative photo path was resolved back to
        // a picture.
        assertNotNull(((ImageView) details.findViewById(R.id.complaint_image)).getDrawable());
    }

    @Test
    public void rowRecycledFromAFixedComplaintOffersNotFixedAgain() throws Exception {
        DataSourceComplaint complaints = DataSourceComplaint.getInstance(RuntimeEnvironment.getApplication());
        // Complaint 5 is marked completed by a worker and complaint 4 fixed by the user, giving
        // the list one row in each state.
        complaints.updateByWorker("Completed", "5", "", "");
        complaints.updateFixedStatusbyUser("4", "FIXED");
        RecyclerView list = login(LoginActivity.class, "tenant1", "tenant1").findViewById(R.id.rv_complaintList);
        // One holder is bound first to position 1, where Not Fixed is hidden, and then to position
        // 0, where it must show again; the binder has to set this visibility in both cases rather
        // than only hiding it.
        RecyclerView.ViewHolder recycled = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(recycled, 1);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.TextNotFixed).getVisibility());
        list.getAdapter().bindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.TextNotFixed).getVisibility());
    }

    @Test
    public void permissionsRefusedBeforeAreAskedAgain() throws Exception {
        permissionsRefusedBefore();
        // Permissions refused earlier must be requested again once the tenant logs in.
        assertTrue(permissionsAskedAgain(login(LoginActivity.class, "tenant1", "tenant1")));
    }
}
