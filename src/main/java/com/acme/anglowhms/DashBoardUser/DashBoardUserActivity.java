/*
 * Runs the user dashboard. On creation it requests camera and storage permissions through Dexter
 * and writes the app name into the toolbar's title view. It then shows the complaint list in
 * rlDashboardContainer. The bottom navigation swaps fragments into that same container: home goes
 * back to the complaint list, and four status items each open a StatusWiseCompFrag. The status
 * fragments differ only in their "type" argument: Pending, Assigned, WIP or Completed. Every swap
 * uses replace plus addToBackStack, so Back steps through the screens already shown.
 */
package com.acme.anglowhms.DashBoardUser;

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

import com.acme.anglowhms.Constants.SettingConstants;
import com.acme.anglowhms.DashBoardUser.ComplaintHistory.ComplaintListFragment;
import com.acme.maintenance.DashBoardUser.PostComplaint.PostComplaintFragment;
import com.acme.anglowhms.DashBoardUser.StatusWiseComplaints.StatusWiseCompFrag;
import com.acme.anglowhms.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class DashBoardUserActivity extends AppCompatActivity {

    BottomNavigationView navigation_user;
    CardView btn_postComplaint,btn_postHistory;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_dashboard);
        navigation_user=findViewById(R.id.navigation_user);

        // All three permissions are asked for in one request; the check starts at once, while the
        // rest of onCreate continues without waiting for the answer.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        // Continuing the token lets Dexter go on to the system permission dialog
                        // when a rationale would be due; an unresolved token leaves the request
                        // pending.
                        token.continuePermissionRequest();
                    }
                })
                .check();


        toolbar=findViewById(R.id.toolbar_dashboard);
        toolbar.setVisibility(View.VISIBLE);
        // The title is written into a TextView child of the toolbar, and that view is made visible
        // here, instead of using the toolbar's own title.
        TextView title=toolbar.findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setText(getString(R.string.app_name));
        title.setVisibility(View.VISIBLE);
        // Runs on every onCreate, so the complaint list always starts as the visible screen and
        // adds a "complaint_list" back-stack entry.
        switchingFragment(SettingConstants.ComplaintListFragment);
        navigation_user.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }


    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true lets the bar mark the tapped item as selected; an id with no case
            // falls through to false and the selection stays unchanged.
            switch (item.getItemId()) {
                case R.id.nav_home:
                    switchingFragment(SettingConstants.ComplaintListFragment);
                    return true;

                // Each status case builds a new fragment and Bundle, with the status string under
                // the key "type"; all four share the back-stack name "status_comp".
                case R.id.nav_Pending:
                    StatusWiseCompFrag statusWiseCompFrag=new StatusWiseCompFrag();
                    Bundle bundle=new Bundle();
                    bundle.putString("type","Pending");
                    statusWiseCompFrag.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer,statusWiseCompFrag)
                            .addToBackStack("status_comp")
                            .commit();
                    return true;
                case R.id.nav_Assigned_complaints:
                    StatusWiseCompFrag statusWiseComp=new StatusWiseCompFrag();
                    Bundle bundle1=new Bundle();
                    bundle1.putString("type","Assigned");
                    statusWiseComp.setArguments(bundle1);
                    getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer,statusWiseComp)
                            .addToBackStack("status_comp")
                            .commit();
                    return  true;

                case R.id.nav_WIP_complaints:
                    StatusWiseCompFrag statusWiseWIP=new StatusWiseCompFrag();
                    Bundle bundle2=new Bundle();
                    bundle2.putString("type","WIP");
                    statusWiseWIP.setArguments(bundle2);
                    getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer,statusWiseWIP)
                            .addToBackStack("status_comp")
                            .commit();
                    return  true;

                case R.id.nav_Completed_complaints:
                    StatusWiseCompFrag CompleteComp=new StatusWiseCompFrag();
                    Bundle bundle3=new Bundle();
                    bundle3.putString("type","Completed");
                    CompleteComp.setArguments(bundle3);
                    getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer,CompleteComp)
                            .addToBackStack("status_comp")
                            .commit();
                    return  true;
            }
            return false;
        }

    };

    /**
     * Maps a SettingConstants screen id to a fragment; ids other than ComplaintListFragment and
     * PostComplaintFragment do nothing. Each replace adds a back-stack entry named after its
     * screen.
     */
    public void switchingFragment(int i) {
        switch (i) {  case SettingConstants.ComplaintListFragment:
            getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer,new ComplaintListFragment())
                    .addToBackStack("complaint_list")
                    .commit();
            break;
            case SettingConstants.PostComplaintFragment:
                getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer,new PostComplaintFragment())
                        .addToBackStack("post_complaint")
                        .commit();
                break;}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PostComplaintFragment postComplaintFragment=new PostComplaintFragment();
         postComplaintFragment.onActivityResult(requestCode,resultCode,data);
    }
}
