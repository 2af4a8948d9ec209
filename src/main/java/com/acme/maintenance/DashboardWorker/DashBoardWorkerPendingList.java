/*
 * Hosts the worker's dashboard: a toolbar titled "Complaint List" with a logout button, and a
 * bottom navigation bar that swaps one of three complaint list fragments into
 * rlDashboardContainer. onCreate sets up the toolbar and the logout dialog, shows the
 * new-complaints list first, and only then attaches the navigation listener. Both the default view
 * and every navigation tap go through switchingFragment, which maps a SettingConstants value to a
 * new fragment. Logout resets the login flag and user type in SessionManager before opening
 * LoginActivity and closing this screen.
 */
package com.acme.maintenance.DashboardWorker;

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

import com.acme.maintenance.Constants.SettingConstants;
import com.acme.maintenance.DashboardWorker.Completed_Complaint.ComplatedListFrag;
import com.acme.maintenance.DashboardWorker.NewList.NewListFragment;
import com.acme.maintenance.DashboardWorker.WIPList.WIPListFrag;
import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.Login.LoginActivity;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public class DashBoardWorkerPendingList extends AppCompatActivity {


    BottomNavigationView navigation_worker;
    RecyclerView rv_worker_pending_task_list;
    Worker_Pending_TaskListAdapter worker_pending_taskListAdapter;
    ArrayList<Complaint> complaintArrayList;

    /**
     * Session store created in onCreate; the logout handler writes to it.
     */
    SessionManager sessionManager;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board_worker);

        sessionManager = new SessionManager(DashBoardWorkerPendingList.this);

        navigation_worker =  findViewById(R.id.navigation_worker);

        // The toolbar comes from the activity layout; both its own title and the custom title
        // TextView inside it are set to "Complaint List".
        toolbar = (Toolbar) findViewById(R.id.toolbar_dashboard);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle("Complaint List");
        TextView title = toolbar.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setTextColor(Color.WHITE);
        title.setText("Complaint List");

        ImageView logout = toolbar.findViewById(R.id.imv_logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout asks for confirmation first; because the dialog is not cancelable, Back
                // or a tap outside it does nothing and the user must choose Ok or Cancel.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        DashBoardWorkerPendingList.this, R.style.AlertDialogTheme);
                builder.setTitle("Confirm Logout");
                builder.setMessage(getString(R.string.dialog_logout));
                builder.create();
                builder.setCancelable(false);
                builder.setPositiveButton(
                        "Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                dialog.dismiss();
                                // The login flag is cleared and the user type set to 0 before
                                // LoginActivity starts, and finish() then drops this dashboard
                                // from the task.
                                sessionManager.setLogin(false);
                                sessionManager.setUserType(0);
                                Intent i = new Intent(DashBoardWorkerPendingList.this, LoginActivity.class);
                                startActivity(i);
                                finish();
                            }
                        });

                builder.setNegativeButton(
                        "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                // Cancel only closes the dialog and leaves the session unchanged.
                                dialog.cancel();
                            }
                        });
                builder.show();
            }
        });

        //show the new complaints fragment by default
        switchingFragment(SettingConstants.Worker_newList);
        //set on Item of NavigationView
        navigation_worker.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


    }

    //using the bottom navigation bar for the worker
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each of the three menu items maps to one SettingConstants value; returning true
            // marks the tapped item as selected, while any other item returns false and the
            // current selection stays.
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


    //method for switching the fragments: 14 = new, 15 = WIP, 16 = completed complaints
    public void switchingFragment(int i){
        // Each call builds a fresh fragment and replaces whatever the container holds without
        // adding to the back stack, so these switches are not undone by Back; a value that matches
        // no case changes nothing.
        switch (i){
            case SettingConstants.Worker_newList:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rlDashboardContainer, new NewListFragment()).commit();
                break;

            case SettingConstants.Worker_WIPList:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rlDashboardContainer, new WIPListFrag()).commit();
                break;

            case SettingConstants.Worker_CompletedList:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rlDashboardContainer, new ComplatedListFrag()).commit();
                break;
        }
    }
}
