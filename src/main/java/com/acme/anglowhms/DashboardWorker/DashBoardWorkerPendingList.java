/*
 * Worker dashboard: a toolbar with a logout confirmation, plus bottom navigation that swaps among
 * three complaint-list fragments in one container. onCreate sets the toolbar title, wires the
 * logout icon, shows the new-complaints page first, then attaches the navigation listener. Each
 * navigation item maps to a page constant from SettingConstants, and switchingFragment turns that
 * constant into a fresh fragment. On logout the session's login flag and user type are reset
 * before LoginActivity starts and this activity finishes.
 */
package com.acme.anglowhms.DashboardWorker;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.acme.anglowhms.Constants.SettingConstants;
import com.acme.anglowhms.DashboardWorker.Completed_Complaint.ComplatedListFrag;
import com.acme.anglowhms.DashboardWorker.NewList.NewListFragment;
import com.acme.anglowhms.DashboardWorker.WIPList.WIPListFrag;
import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.Login.LoginActivity;
import com.acme.anglowhms.R;
import com.acme.maintenance.DashboardWorker.Worker_Pending_TaskListAdapter;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public class DashBoardWorkerPendingList extends AppCompatActivity {
    Toolbar toolbar;
    SessionManager sessionManager;
    RecyclerView rv_worker_pending_task_list;
    ArrayList<Complaint> complaintArrayList;
    Worker_Pending_TaskListAdapter worker_pending_taskListAdapter;
    /**
     * Bottom bar whose three item IDs are mapped to page constants by
     * mOnNavigationItemSelectedListener.
     */
    BottomNavigationView navigation_worker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board_worker);
        sessionManager = new SessionManager(this);
        navigation_worker = (BottomNavigationView)findViewById(R.id.navigation_worker);
        toolbar = (Toolbar) findViewById(R.id.toolbar_dashboard);
        // The title is set both on the Toolbar itself and on the custom title TextView inside the
        // toolbar layout.
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle("Complaint List");
        TextView textView = (TextView)toolbar.findViewById(R.id.title);
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.WHITE);
        textView.setText("Complaint List");

        ImageView imv_logout = (ImageView)toolbar.findViewById(R.id.imv_logout) ;
        imv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built with AlertDialogTheme. Because setCancelable(false) is set below, back
                // presses and outside taps do not close it, so the user must pick Ok or Cancel.
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(DashBoardWorkerPendingList.this,R.style.AlertDialogTheme);
                alertDialog.setTitle("Confirm Logout");
                alertDialog.setMessage(getString(R.string.dialog_logout));
                alertDialog.create();
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    // On Ok the dialog closes, and the session's login flag becomes false and its
                    // user type 0. LoginActivity then starts and this activity finishes, so back
                    // does not return to the dashboard.
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        sessionManager.setLogin(false);
                        sessionManager.setUserType(0);
                        Intent logintent= new Intent(DashBoardWorkerPendingList.this,LoginActivity.class);
                        startActivity(logintent);
                        finish();
                    }
                });
                // Cancel only closes the dialog; the session is left unchanged.
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialog.show();

            }
        });

        // The new-complaints page is shown before the listener is attached, so this first switch
        // does not go through the navigation handler.
        switchingFragment(SettingConstants.Worker_newList);
        navigation_worker.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }
    /**
     * Maps the three menu IDs to page constants. Returning true lets BottomNavigationView show the
     * tapped item as selected; any other ID returns false, so the selection stays as it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.nav_new_comaplaints1:
                    switchingFragment(SettingConstants.Worker_newList);
                    return true;
                case R.id.nav_WIP_complaints1:
                    switchingFragment(SettingConstants.Worker_WIPList);
                    return true;
                case R.id.nav_Completed_complaints1:
                    switchingFragment(SettingConstants.Worker_CompletedList);
                    return true;
            }
            return false;
        }
    };


    /**
     * Replaces the container's content with a new instance of the matching fragment, so no state
     * is kept between tab switches. These transactions are not added to the back stack, so back
     * does not step through earlier tabs. A pageId that matches none of the three constants
     * changes nothing.
     */
    public void  switchingFragment(int pageId) {

        switch (pageId) {

            case SettingConstants.Worker_newList:
                getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer, new NewListFragment()).commit();
                break;

            case SettingConstants.Worker_WIPList:
                getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer, new WIPListFrag()).commit();
                break;
            case SettingConstants.Worker_CompletedList:
                getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer, new ComplatedListFrag()).commit();
                break;


        }
    }
}
