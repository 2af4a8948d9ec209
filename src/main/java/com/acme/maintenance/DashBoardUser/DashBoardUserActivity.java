/*
 * Hosts the end-user dashboard, swapping complaint screens into rlDashboardContainer from a bottom
 * navigation bar. On creation it asks for camera and storage permissions through Dexter. It then
 * sets the toolbar title to the app name and shows the complaint list first. The four status tabs
 * all reuse StatusWiseCompFrag, telling it which status to show through a "type" string argument.
 * Every fragment switch replaces the container and is added to the back stack.
 */
package com.acme.maintenance.DashBoardUser;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.acme.maintenance.Constants.SettingConstants;
import com.acme.maintenance.DashBoardUser.ComplaintHistory.ComplaintListFragment;
import com.acme.maintenance.DashBoardUser.PostComplaint.PostComplaintFragment;
import com.acme.maintenance.DashBoardUser.StatusWiseComplaints.StatusWiseCompFrag;
import com.acme.maintenance.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class DashBoardUserActivity extends AppCompatActivity {

    BottomNavigationView navigation_user;
    Toolbar toolbar;

    CardView btn_postComplaint,btn_postHistory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_dashboard);

        navigation_user = (BottomNavigationView) findViewById(R.id.navigation_user);


        // The permission request runs without waiting, and the report is not inspected here. Setup
        // below continues immediately, whether or not the user grants anything.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the token lets the system permission dialog appear again
                        // without a custom explanation being shown first.
                        token.continuePermissionRequest();
                    }
                })
                .check();


        toolbar = (Toolbar) findViewById(R.id.toolbar_dashboard);
        toolbar.setVisibility(View.VISIBLE);
        // The title is set on a TextView with id "title" inside the toolbar, not through
        // Toolbar.setTitle, so the toolbar layout must contain that view.
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.title);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setText(getString(R.string.app_name));
        titleTextView.setVisibility(View.VISIBLE);

        // The complaint list is shown before the navigation listener is attached, so this initial
        // switch does not go through item selection. It is pushed onto the back stack as
        // "complaint_list".
        switchingFragment(SettingConstants.ComplaintListFragment);
        navigation_user.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call lets the support library route results for requests started by attached
        // fragments. A new PostComplaintFragment instance is then created and given the same
        // request code, result code and intent.
        super.onActivityResult(requestCode, resultCode, data);

        PostComplaintFragment postComplaintFragment = new PostComplaintFragment();
        postComplaintFragment.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Returning true makes the tapped item appear selected. The home item rebuilds the complaint
     * list through switchingFragment, and the others build status screens inline.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {

                case R.id.nav_home:
                    switchingFragment(SettingConstants.ComplaintListFragment);
                    return true;

                // Each status tab creates a fresh StatusWiseCompFrag whose "type" argument is
                // "Assigned", "WIP", "Pending" or "Completed". All four share the back stack name
                // "status_comp", so popping by that name can remove several status screens at
                // once.
                case R.id.nav_Assigned_complaints:

                    StatusWiseCompFrag assignedFrag = new StatusWiseCompFrag();
                    Bundle bundleAssigned = new Bundle();
                    bundleAssigned.putString("type","Assigned");
                    assignedFrag.setArguments(bundleAssigned);
                    getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer, assignedFrag).addToBackStack("status_comp").commit();
                    return true;

                case R.id.nav_WIP_complaints:
                    StatusWiseCompFrag wipFrag = new StatusWiseCompFrag();
                    Bundle bundleWIP = new Bundle();
                    bundleWIP.putString("type","WIP");
                    wipFrag.setArguments(bundleWIP);
                    getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer, wipFrag).addToBackStack("status_comp").commit();
                    return true;

                case R.id.nav_Pending:
                    StatusWiseCompFrag pendingFrag = new StatusWiseCompFrag();
                    Bundle bundlePending = new Bundle();
                    bundlePending.putString("type","Pending");
                    pendingFrag.setArguments(bundlePending);
                    getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer, pendingFrag).addToBackStack("status_comp").commit();
                    return true;

                case R.id.nav_Completed_complaints:
                    StatusWiseCompFrag completeFrag = new StatusWiseCompFrag();
                    Bundle bundleComplete = new Bundle();
                    bundleComplete.putString("type","Completed");
                    completeFrag.setArguments(bundleComplete);
                    getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer, completeFrag).addToBackStack("status_comp").commit();
                    return true;



            }
            // An unrecognised item id returns false, so the bar keeps its previous selection and
            // the container is left unchanged.
            return false;
        }


    };


    /**
     * Maps a SettingConstants screen code to a new fragment placed in the container, using back
     * stack names "complaint_list" and "post_complaint". Any other code does nothing.
     */
    public void switchingFragment(int i) {
        switch (i) {

            case SettingConstants.ComplaintListFragment:
                getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer, new ComplaintListFragment()).addToBackStack("complaint_list").commit();
                break;

            case SettingConstants.PostComplaintFragment:
                getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer, new PostComplaintFragment()).addToBackStack("post_complaint").commit();
                break;

        }
    }
}
