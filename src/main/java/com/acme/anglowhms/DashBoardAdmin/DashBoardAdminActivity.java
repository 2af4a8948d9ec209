/*
 * Hosts the admin dashboard. One container view (rlDashboardContainer) has its content swapped
 * among the dashboard, complaint lists, worker screens and logs, driven by both a bottom
 * navigation bar and a side drawer. onCreate sets up the toolbar, puts the dashboard fragment in
 * place, asks for camera and storage permissions, and wires the drawer with a slide-and-shrink
 * animation before attaching both menu listeners. Each menu choice that changes screens ends in
 * switchingFragment, which replaces the container content and pushes the change onto the back
 * stack. SessionManager carries state across screens: the bottom bar clears a list's saved filter
 * before opening that list, and logout wipes the login data.
 */
package com.acme.anglowhms.DashBoardAdmin;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.acme.anglowhms.Constants.SettingConstants;
import com.acme.anglowhms.DashBoardAdmin.AssignedComplaints.AssignedFragment;
import com.acme.anglowhms.DashBoardAdmin.ComplaintLogs.Complaint_LogsFragment;
import com.acme.anglowhms.DashBoardAdmin.CompletedComplaints.CompletedComplaintsFrag;
import com.acme.anglowhms.DashBoardAdmin.Dashboard.DashBoardFragment;
import com.acme.anglowhms.DashBoardAdmin.Dashboard.StatuswiseComplaintList;
import com.acme.anglowhms.DashBoardAdmin.Dashboard.Tabs.AssignStatusFrag;
import com.acme.anglowhms.DashBoardAdmin.Dashboard.Tabs.PendingStatusFrag;
import com.acme.maintenance.DashBoardAdmin.Filter.FilterFragment;
import com.acme.anglowhms.DashBoardAdmin.PendingComplaints.PendingComplaintsFragment;
import com.acme.anglowhms.DashBoardAdmin.WIP_Complaints.WIP_ComplaintsFragment;
import com.acme.anglowhms.DashBoardAdmin.WorkersList.AddWorker;
import com.acme.anglowhms.DashBoardAdmin.WorkersList.WorkersListFragment;
import com.acme.maintenance.Helper.KeyboardUtil;
import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.Login.LoginActivity;
import com.acme.anglowhms.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class DashBoardAdminActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    public static Menu menu1;
    public static LayerDrawable icon1;
    static int mNotifCount = 0;
    static Button notifCount;
    /**
     * Bottom bar, found in onCreate; its listener is attached only at the end of setup.
     */
    BottomNavigationView navigation;
    public NavigationView navigationView;
    /**
     * Created in onCreate before either listener is attached, because the bottom-bar handlers and
     * the logout dialog both read and write it.
     */
    SessionManager sessionManager;


    ProgressDialog progressDialog;
    private Toolbar tool;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private AppCompatTextView textViewAcmeLogo;
    private boolean doubleBackToExitPressedOnce = false;
    private boolean mToolBarNavigationListenerIsRegistered = false;
    private String TAG = " --DashboardActivity-- ";
    /**
     * Bottom-bar handler. Each known item returns true so the bar shows it as selected; any other
     * id falls through to false and the current selection stays.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {

                case R.id.nav_home: {
                    switchingFragment(SettingConstants.newDashBoard);
                    return true;
                }


                // Clearing the pending filter first means this list always opens unfiltered from
                // the bottom bar. The drawer's pending entry does not clear it, so a saved filter
                // survives that path.
                case R.id.nav_Pending: {
                    sessionManager.setPendingFilterString(null);
                    switchingFragment(SettingConstants.AdminPendingCompalint);
                    return true;
                }

                // Same pattern as the pending case: reset this list's saved filter, then show the
                // list. The WIP and completed cases below work the same way with their own
                // filters.
                case R.id.nav_Assigned_complaints: {
                    sessionManager.setAssignedFilterString(null);
                    switchingFragment(SettingConstants.AdminAssignCompalint);
                    return true;
                }
                case R.id.nav_WIP_complaints: {
                    sessionManager.setWIPFilterString(null);
                    switchingFragment(SettingConstants.AdminWIPCompalint);
                    return true;
                }
                case R.id.nav_Completed_complaints: {
                    sessionManager.setCompletedFilterString(null);
                    switchingFragment(SettingConstants.AdminCompletedCompalint);
                    return true;
                }


            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board_admin);
        // Hides any soft keyboard still open as the dashboard appears.
        KeyboardUtil.hideKeyboard(DashBoardAdminActivity.this);
        tool = (Toolbar) findViewById(R.id.toolbar_dashboard);
        // The toolbar becomes the action bar; the drawer toggle built below draws its menu icon on
        // this same toolbar.
        setSupportActionBar(tool);


        sessionManager = new SessionManager(this);
        navigation = findViewById(R.id.navigation);




        // The first dashboard is placed without addToBackStack, so it is the base of the stack.
        // Back from any screen that switchingFragment pushes pops toward it instead of leaving the
        // container empty.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rlDashboardContainer, new DashBoardFragment())
                .commit();



        // Camera and both storage permissions are requested together as soon as the dashboard
        // opens.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continuing without showing a custom explanation lets the system permission
                // prompt appear again straight away.
                permissionToken.continuePermissionRequest();
            }
        }).check();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Header view 0 is the first header in the drawer; its username label is changed below
        // only for one user type, and other types keep the layout's text.
        AppCompatTextView nav_user = (AppCompatTextView) navigationView.getHeaderView(0).findViewById(R.id.tvNavHeaderUsername);


        // user type 4 is a section engineer
        if (sessionManager.getUserType() == 4) {
            nav_user.setText("Section Engineer");
        }




        navigationView.setNavigationItemSelectedListener(this);

        // The first drawer item is checked at start to match the dashboard now in the container.
        navigationView.getMenu().getItem(0).setChecked(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Processing...");
        progressDialog.setMessage("please wait..");
        // Not cancelable, so back or an outside tap will not dismiss the dialog while it is shown.
        progressDialog.setCancelable(false);
        // The spinner drawable comes from a throwaway ProgressBar. mutate() gives it its own
        // state, so the SRC_IN tint, which paints the brand colour over the drawable's shape,
        // changes only this dialog's spinner.
        Drawable draw = new ProgressBar(getApplicationContext()).getIndeterminateDrawable().mutate();
        draw.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.bg_gradient_start), PorterDuff.Mode.SRC_IN);
        progressDialog.setIndeterminateDrawable(draw);


        /* Add for drawer transition animation*/
        final LinearLayout holder = (LinearLayout) findViewById(R.id.holder);


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar icon to the drawer and also moves the main content as the
        // drawer opens.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, tool, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                KeyboardUtil.hideKeyboard(DashBoardAdminActivity.this);
                // The content moves by the drawer's visible width and shrinks by up to one
                // seventh. For example, at slideOffset 0.5 it shifts half the drawer width and
                // scales to 1 - 0.5/7 ≈ 0.93; fully open it scales to ≈ 0.857.
                float slideX = drawerView.getWidth() * slideOffset;
                holder.setTranslationX(slideX);
                holder.setScaleX(1 - (slideOffset / 7));
                holder.setScaleY(1 - (slideOffset / 7));
                // super is still called so the toggle keeps animating its own icon.
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // A transparent scrim keeps the shrunken content fully visible beside the drawer.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // syncState runs after the listener is added, so the icon matches the drawer's current
        // open or closed state.
        actionBarDrawerToggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);




        // The bottom bar is wired last, once sessionManager and the fragment container are ready
        // for its handler.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


    }


    /**
     * Drawer handler. Every branch falls through to closing the drawer and returning true, so the
     * tapped item is highlighted whether or not its id matched a case.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        // Restarts this activity and finishes the current one. The whole fragment back stack is
        // thrown away and the dashboard shows fresh.
        if (id == android.R.id.home) {
            Intent intent = new Intent(getApplicationContext(), DashBoardAdminActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_Assigned_complaints) {
            switchingFragment(SettingConstants.AdminAssignCompalint);
            //switching to assigned complaints
        } else if (id == R.id.nav_WIP_complaints) {

            switchingFragment(SettingConstants.AdminWIPCompalint);

        } else if (id == R.id.nav_Completed_complaints) {
            switchingFragment(SettingConstants.AdminCompletedCompalint);
            //switching to completed complaints

        } else if (id == R.id.nav_worker_list) {
            switchingFragment(SettingConstants.workersList);

        } else if (id == R.id.nav_logs) {
            switchingFragment(SettingConstants.nav_logs);
        } else if (id == R.id.nav_logout) {
            // Logout asks for confirmation first; nothing in the session changes until OK is
            // pressed.
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(DashBoardAdminActivity.this, R.style.AlertDialogTheme);
            builder.setTitle("Confirm Logout");
            builder.setMessage(getString(R.string.dialog_logout));
            builder.create();
            // With cancel disabled, the user has to press OK or Cancel to close the dialog.
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // Clears the login flag, resets the user type to 0 and removes the user id
                    // before the login screen opens.
                    sessionManager.setLogin(false);
                    sessionManager.setUserType(0);
                    sessionManager.setUser_ID(null);

                    Intent i = new Intent(DashBoardAdminActivity.this, LoginActivity.class);
                    startActivity(i);
                    // Finishing here keeps back on the login screen from returning to the admin
                    // dashboard.
                    DashBoardAdminActivity.this.finish();

                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Cancel only closes the dialog and leaves the session as it was.
                    dialog.cancel();
                }
            });


            builder.show();
        } else if (id == R.id.nav_pending_complaints) {

            // Unlike the bottom bar, this path keeps any saved pending filter.
            switchingFragment(SettingConstants.AdminPendingCompalint);


        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Runs for every item, including logout, where the confirmation dialog stays on screen
        // after the drawer closes.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }



    /**
     * Maps a page index from SettingConstants to a new fragment instance and replaces the
     * container with it, adding a named back-stack entry each time. The case labels must be
     * distinct compile-time constants, and an index that matches no case does nothing.
     */
    public void switchingFragment(int pageIndex) {
        switch (pageIndex) {

            // The case body is wrapped in a block, and the break after it still ends the switch,
            // so control does not run into the WIP case.
            case SettingConstants.AdminPendingCompalint: {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rlDashboardContainer, new PendingComplaintsFragment())
                        .addToBackStack("pending_complaint")
                        .commit();
        }
                break;

            case SettingConstants.AdminWIPCompalint:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rlDashboardContainer, new WIP_ComplaintsFragment())
                        .addToBackStack("wip_complaint")
                        .commit();
                break;
            case SettingConstants.AdminAssignCompalint:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rlDashboardContainer, new AssignedFragment())
                        .addToBackStack("assigned_complaint")
                        .commit();
                break;
            case SettingConstants.AdminCompletedCompalint:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rlDashboardContainer, new CompletedComplaintsFrag())
                        .addToBackStack("completed_complaint")
                        .commit();
                break;

            case SettingConstants.workersList:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rlDashboardContainer, new WorkersListFragment())
                        .addToBackStack("workers_list")
                        .commit();
                break;
            // Neither menu in this activity passes addWorker; it opens only when switchingFragment
            // is called directly with that index.
            case SettingConstants.addWorker:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rlDashboardContainer, new AddWorker())
                        .addToBackStack("add_worker")
                        .commit();
                break;

            // The status-wise list, the pending and assigned status tabs and the filter screen are
            // also reached only by direct calls to switchingFragment.
            case SettingConstants.StatuswiseList:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rlDashboardContainer, new StatuswiseComplaintList())
                        .addToBackStack("status_wise_list")
                        .commit();

                break;

            case SettingConstants.PendingList:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rlDashboardContainer, new PendingStatusFrag())
                        .addToBackStack("Pending_Status")
                        .commit();

                break;

            case SettingConstants.AssignedList:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rlDashboardContainer, new AssignStatusFrag())
                        .addToBackStack("AssignStatus")
                        .commit();
                break;

            case SettingConstants.FilterFragment:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rlDashboardContainer, new FilterFragment())
                        .addToBackStack("Filter")
                        .commit();
                break;
            // Unlike the dashboard placed in onCreate, this one goes on the back stack, so back
            // from it returns to the screen shown before.
            case SettingConstants.newDashBoard:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rlDashboardContainer, new DashBoardFragment())
                        .addToBackStack("dashboard_complaint")
                        .commit();
                break;

            // The logs screen is reached from the drawer's logs item.
            case SettingConstants.nav_logs:
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rlDashboardContainer, new Complaint_LogsFragment())
                        .addToBackStack("complaint_logs")
                        .commit();
                break;


        }


    }


    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard as the activity leaves the screen, so it is not left open on the
        // screen that follows.
        KeyboardUtil.hideKeyboard(DashBoardAdminActivity.this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the keyboard again when the activity returns to the foreground.
        KeyboardUtil.hideKeyboard(DashBoardAdminActivity.this);

    }
}
