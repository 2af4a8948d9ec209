/*
 * Hosts the admin dashboard: one container, rlDashboardContainer, where dashboard, complaint-list,
 * worker, filter and log fragments are swapped in. Screens are reached from a side drawer and from
 * a bottom navigation bar. Both menus funnel into switchingFragment, which maps a SettingConstants
 * code to a new fragment and replaces the container. Each swap is pushed onto the back stack under
 * its own name. onCreate must run first: it creates the SessionManager that the bottom-bar
 * listener and logout rely on, shows DashBoardFragment, requests permissions and wires the drawer
 * animation. Logout resets the session before returning to LoginActivity.
 */
package com.acme.maintenance.DashBoardAdmin;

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
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.acme.maintenance.Constants.SettingConstants;
import com.acme.maintenance.DashBoardAdmin.AssignedComplaints.AssignedFragment;
import com.acme.maintenance.DashBoardAdmin.ComplaintLogs.Complaint_LogsFragment;
import com.acme.maintenance.DashBoardAdmin.CompletedComplaints.CompletedComplaintsFrag;
import com.acme.maintenance.DashBoardAdmin.Dashboard.DashBoardFragment;
import com.acme.maintenance.DashBoardAdmin.Dashboard.StatuswiseComplaintList;
import com.acme.maintenance.DashBoardAdmin.Dashboard.Tabs.AssignStatusFrag;
import com.acme.maintenance.DashBoardAdmin.Dashboard.Tabs.PendingStatusFrag;
import com.acme.maintenance.DashBoardAdmin.Filter.FilterFragment;
import com.acme.maintenance.DashBoardAdmin.PendingComplaints.PendingComplaintsFragment;
import com.acme.maintenance.DashBoardAdmin.WIP_Complaints.WIP_ComplaintsFragment;
import com.acme.maintenance.DashBoardAdmin.WorkersList.AddWorker;
import com.acme.maintenance.DashBoardAdmin.WorkersList.WorkersListFragment;
import com.acme.maintenance.Helper.KeyboardUtil;
import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.Login.LoginActivity;
import com.acme.maintenance.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * The activity itself handles drawer clicks; the bottom bar uses the separate anonymous listener
 * below.
 */
public class DashBoardAdminActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Static, so one value is shared by every instance of this activity.
     */
    public static LayerDrawable icon1;
    public static Menu menu1;
    public NavigationView navigationView;
    /**
     * Static counter shared by all instances; it starts at 0.
     */
    static int mNotifCount = 0;
    static Button notifCount;
    ProgressDialog progressDialog;
    private DrawerLayout drawerLayout;
    private boolean doubleBackToExitPressedOnce = false;
    private Toolbar tool;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private boolean mToolBarNavigationListenerIsRegistered = false;
    private String TAG = " --DashboardActivity-- ";
    private AppCompatTextView textViewAcmeLogo;
    /**
     * Assigned in onCreate, so it is null until then; every listener below reads it.
     */
    SessionManager sessionManager;
    BottomNavigationView navigation;
    /**
     * Each complaint tab first sets its session filter string to null and then switches fragment.
     * The drawer versions of the same items leave the filter strings untouched.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {


                case R.id.nav_Assigned_complaints:
                    sessionManager.setAssignedFilterString(null);
                    switchingFragment(SettingConstants.AdminAssignCompalint);
                    return true;
                case R.id.nav_Completed_complaints:
                    sessionManager.setCompletedFilterString(null);
                    switchingFragment(SettingConstants.AdminCompletedCompalint);
                    return true;
                case R.id.nav_Pending:
                    sessionManager.setPendingFilterString(null);
                    switchingFragment(SettingConstants.AdminPendingCompalint);
                    return true;

                case R.id.nav_WIP_complaints:
                    sessionManager.setWIPFilterString(null);
                    switchingFragment(SettingConstants.AdminWIPCompalint);
                    return true;
                // Home does not reset any filter; it pushes a fresh DashBoardFragment onto the
                // back stack.
                case R.id.nav_home:
                    switchingFragment(SettingConstants.newDashBoard);
                    return true;
            }
            // Returning false for an unmatched item tells the bar not to show it as selected.
            return false;
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board_admin);
        KeyboardUtil.hideKeyboard(DashBoardAdminActivity.this);

        tool = (Toolbar) findViewById(R.id.toolbar_dashboard);
        // The toolbar becomes the action bar before the drawer toggle is built around it.
        setSupportActionBar(tool);

        sessionManager = new SessionManager(this);
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        FragmentManager fragmentManager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The first screen is added without addToBackStack, so pressing Back with nothing stacked
        // falls through to the activity's default handling. Every later swap through
        // switchingFragment is stacked.
        fragmentTransaction.replace(R.id.rlDashboardContainer, new DashBoardFragment()).commit();

        // Asks for camera and storage access. onPermissionsChecked is empty, so the outcome is not
        // acted on here, and a denial does not stop the activity.
        Dexter.withActivity(DashBoardAdminActivity.this)
                .withPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest>
                                                                           permissions, PermissionToken token) {
                        // Continuing the request lets the system prompt proceed without showing a
                        // rationale of its own.
                        token.continuePermissionRequest();
                    }
                }).check();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The header is child 0 of the navigation view; the name field is looked up inside it.
        View headerview = navigationView.getHeaderView(0);
        AppCompatTextView tvName = (AppCompatTextView) headerview.findViewById(R.id.tvNavHeaderUsername);
        // Only a stored user type of 4 changes the header label; any other value keeps the
        // layout's text.
        if(sessionManager.getUserType() == 4){
            tvName.setText("Section Engineer");
        }
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the first drawer item checked at start, to pair with the dashboard fragment added
        // above.
        navigationView.getMenu().getItem(0).setChecked(true);

        progressDialog = new ProgressDialog(DashBoardAdminActivity.this);
        progressDialog.setTitle("Processing...");
        progressDialog.setMessage("please wait..");
        // The dialog is not cancelable, so Back and outside touches cannot dismiss it.
        progressDialog.setCancelable(false);

        // mutate() gives this drawable its own state, so the color filter does not spread to other
        // progress bars that share the same drawable.
        Drawable drawable = new ProgressBar(getApplicationContext()).getIndeterminateDrawable().mutate();
        // SRC_IN paints the spinner in the gradient start color while keeping its shape and alpha.
        drawable.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.bg_gradient_start), PorterDuff.Mode.SRC_IN);
        progressDialog.setIndeterminateDrawable(drawable);

        // Declared final so the anonymous drawer toggle can move and scale it.
        final LinearLayout holder = (LinearLayout) findViewById(R.id.holder);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, tool, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerSlide(View drawerView, float slideOffset) {
                KeyboardUtil.hideKeyboard(DashBoardAdminActivity.this);
                // The content follows the drawer edge. For example, a 700px drawer at half open
                // (offset 0.5) moves the holder 350px and scales it to 1 - 0.5/7 ≈ 0.93. Fully
                // open gives 1 - 1/7 ≈ 0.86.
                float slideX = drawerView.getWidth() * slideOffset;

                holder.setTranslationX(slideX);
                holder.setScaleX(1 - (slideOffset / 7));
                holder.setScaleY(1 - (slideOffset / 7));
                // The super call keeps the toggle's own icon animation in step with the slide.
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };


        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // A transparent scrim leaves the shrunken content undimmed while the drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // Syncs the toolbar icon with the drawer's current open or closed state after the listener
        // is attached.
        actionBarDrawerToggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The bottom bar is wired last, after sessionManager exists.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    /**
     * Drawer handler. Complaint items switch fragments without resetting the session filter
     * strings, unlike the bottom bar.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Starts a new instance of this activity and finishes the current one, which drops the
        // whole fragment back stack and reopens on DashBoardFragment.
        if (id == android.R.id.home) {
            Intent i = new Intent(getApplicationContext(), DashBoardAdminActivity.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_Assigned_complaints) {
            switchingFragment(SettingConstants.AdminAssignCompalint);
        } else if (id == R.id.nav_WIP_complaints) {
            switchingFragment(SettingConstants.AdminWIPCompalint);
        } else if (id == R.id.nav_Completed_complaints) {
            switchingFragment(SettingConstants.AdminCompletedCompalint);
        } else if (id == R.id.nav_worker_list) {
            switchingFragment(SettingConstants.workersList);
        }
        else if (id == R.id.nav_logs) {
            switchingFragment(SettingConstants.nav_logs);
        }
        else if(id == R.id.nav_logout){
            // A non-cancelable confirm dialog: only OK or Cancel closes it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setTitle("Confirm Logout");
            builder.setMessage(getString(R.string.dialog_logout));
            builder.create();
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // Clears the login flag, sets user type to 0 and user id to null before
                    // opening LoginActivity. finish() then removes this screen, so Back cannot
                    // return to it.
                    sessionManager.setLogin(false);
                    sessionManager.setUserType(0);
                    sessionManager.setUser_ID(null);
                    Intent intent
                            = new Intent(DashBoardAdminActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Cancel leaves the session unchanged.
                    dialog.cancel();
                }
            });
            builder.show();
        }

        else if (id == R.id.nav_pending_complaints) {
            switchingFragment(SettingConstants.AdminPendingCompalint);
        }

        // The drawer closes for every item, including logout while its dialog is still open.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // Always returns true, so any tapped drawer item is shown as selected, even an unmatched
        // one.
        return true;
    }


    /**
     * Maps a screen code to a new fragment instance, replaces the container and stacks the
     * transaction under a per-screen name. For example, code 4 (AdminWIPCompalint) shows
     * WIP_ComplaintsFragment under "wip_complaint". Codes with no case here, such as 1, 2 and 14
     * to 16, do nothing. Picking the same screen twice stacks two entries. commit() runs
     * asynchronously and throws IllegalStateException if called after the activity's state is
     * saved.
     */
    public void switchingFragment(int fragment_no) {

        switch (fragment_no) {


            case SettingConstants.AdminPendingCompalint:
                FragmentManager fragmentManager = getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.rlDashboardContainer, new PendingComplaintsFragment()).addToBackStack("pending_complaint").commit();
                break;
            case SettingConstants.AdminWIPCompalint:
                FragmentManager fragmentManager1 = getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                fragmentTransaction1.replace(R.id.rlDashboardContainer, new WIP_ComplaintsFragment()).addToBackStack("wip_complaint").commit();
                break;

            case SettingConstants.AdminAssignCompalint:
                FragmentManager fragmentManager2 = getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
                fragmentTransaction2.replace(R.id.rlDashboardContainer, new AssignedFragment()).addToBackStack("assigned_complaint").commit();
                break;

            case SettingConstants.AdminCompletedCompalint:
                FragmentManager fragmentManager3 = getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction fragmentTransaction3 = fragmentManager3.beginTransaction();
                fragmentTransaction3.replace(R.id.rlDashboardContainer, new CompletedComplaintsFrag()).addToBackStack("completed_complaint").commit();
                break;
            case SettingConstants.workersList:
                FragmentManager fragmentManager4 = getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction fragmentTransaction4 = fragmentManager4.beginTransaction();
                fragmentTransaction4.replace(R.id.rlDashboardContainer, new WorkersListFragment()).addToBackStack("workers_list").commit();
                break;
            // No menu item in this class maps to addWorker, StatuswiseList, PendingList,
            // AssignedList or FilterFragment; those screens open only through direct calls to this
            // public method.
            case SettingConstants.addWorker:
                FragmentManager fragmentManager5 = getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction fragmentTransaction5 = fragmentManager5.beginTransaction();
                fragmentTransaction5.replace(R.id.rlDashboardContainer, new AddWorker()).addToBackStack("add_worker").commit();
                break;
            case SettingConstants.newDashBoard:
                FragmentManager fragmentManager6 = getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction fragmentTransaction6 = fragmentManager6.beginTransaction();
                fragmentTransaction6.replace(R.id.rlDashboardContainer, new DashBoardFragment()).addToBackStack("dashboard_complaint").commit();
                break;
            case SettingConstants.StatuswiseList:
                FragmentManager fragmentManager7 = getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction fragmentTransaction7 = fragmentManager7.beginTransaction();
                fragmentTransaction7.replace(R.id.rlDashboardContainer, new StatuswiseComplaintList()).addToBackStack("status_wise_list").commit();
                break;
            case SettingConstants.PendingList:
                FragmentManager fragmentManager8 = getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction fragmentTransaction8 = fragmentManager8.beginTransaction();
                fragmentTransaction8.replace(R.id.rlDashboardContainer, new PendingStatusFrag()).addToBackStack("Pending_Status").commit();
                break;
            case SettingConstants.AssignedList:
                FragmentManager fragmentManager9 = getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction fragmentTransaction9 = fragmentManager9.beginTransaction();
                fragmentTransaction9.replace(R.id.rlDashboardContainer, new AssignStatusFrag()).addToBackStack("AssignStatus").commit();
                break;
            case SettingConstants.FilterFragment:
                FragmentManager fragmentManager10 = getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction fragmentTransaction10 = fragmentManager10.beginTransaction();
                fragmentTransaction10.replace(R.id.rlDashboardContainer, new FilterFragment()).addToBackStack("Filter").commit();
                break;
            // The drawer's logs item passes SettingConstants.nav_logs (17), which maps here to
            // Complaint_LogsFragment.
            case SettingConstants.nav_logs:
                FragmentManager fragmentManager11 = getSupportFragmentManager();
                android.support.v4.app.FragmentTransaction fragmentTransaction11 = fragmentManager11.beginTransaction();
                fragmentTransaction11.replace(R.id.rlDashboardContainer, new Complaint_LogsFragment()).addToBackStack("complaint_logs").commit();
                break;
        }

    }

    protected void onStop() {
        super.onStop();
        KeyboardUtil.hideKeyboard(DashBoardAdminActivity.this);
    }

    /**
     * Hides the keyboard again each time the activity returns to the foreground.
     */
    protected void onResume() {
        super.onResume();
        KeyboardUtil.hideKeyboard(DashBoardAdminActivity.this);
    }

}
