/*
 * Logs in to the anglowhms app as a carpentry contractor and walks the worker dashboard. It checks
 * the empty pending list and its toast, the empty Completed tab, and the single WIP row, whose tap
 * opens the maintenance app's shared complaint details screen. It then checks back on the WIP and
 * Completed tabs.
 */
package com.acme.anglowhms;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.acme.anglowhms.DashboardWorker.DashBoardWorkerPendingList;
import com.acme.anglowhms.DashboardWorker.NewList.NewListFragment;
import com.acme.anglowhms.Login.LoginActivity;
import com.acme.maintenance.DashboardWorker.WorkerComplaintDetailsActivity;
import com.acme.maintenance.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AnglowhmsWorkerTest extends Screens {

    @Test
    public void workerDashboardTabsAndRowOpenTheSharedDetailsScreen() throws Exception {
        Activity dashboard = login(LoginActivity.class, "carpentry_contractor2", "carpentry_contractor2");
        assertEquals(DashBoardWorkerPendingList.class, dashboard.getClass());
        // ShadowToast gives only the latest toast shown, so this check must come before any other
        // step that could raise one.
        assertEquals("No Records available", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), rows(dashboard, R.id.rv_worker_pending_task_list));

        tap(dashboard, R.id.nav_Completed_complaints1);
        assertEquals("Completed Complaints", ((TextView) dashboard.findViewById(R.id.title)).getText().toString());
        assertEquals(Collections.emptyList(), rows(dashboard, R.id.rv_worker_pending_task_list));

        tap(dashboard, R.id.nav_WIP_complaints1);
        // Each row becomes its visible texts, each followed by "|", so one WIP complaint is a
        // single string ending in "|".
        assertEquals(asList("Carpentry|tenant1|Description4|2019-08-10|WIP|"),
                rows(dashboard, R.id.rv_worker_pending_task_list));
        RecyclerView list = dashboard.findViewById(R.id.rv_worker_pending_task_list);
        // Only laid-out children are tapped; follow builds the screen the dashboard started last
        // and fails if it started none.
        tap(list.getChildAt(0).findViewById(R.id.lay_main));
        Activity details = follow(dashboard);
        assertEquals(WorkerComplaintDetailsActivity.class, details.getClass());
        assertEquals("Description4", ((TextView) details.findViewById(R.id.description)).getText().toString());

        // On each tab, backOpensOnce expects one press to add exactly one back-stack entry showing
        // a resumed NewListFragment; the dashboard must still be open afterwards, not finishing.
        for (int tab : new int[]{R.id.nav_WIP_complaints1, R.id.nav_Completed_complaints1}) {
            tap(dashboard, tab);
            backOpensOnce(dashboard, NewListFragment.class);
            assertFalse(dashboard.isFinishing());
        }
    }
}
