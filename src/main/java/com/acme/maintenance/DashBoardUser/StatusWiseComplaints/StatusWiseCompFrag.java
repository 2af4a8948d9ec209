/*
 * Shows the signed-in user's complaints that have one status, taken from the "type" argument, in a
 * vertical list, and sets the host toolbar title to match. onCreateView reads that argument,
 * queries DataSourceComplaint by the status and the session user ID, and fills a ComplaintsAdapter
 * with the result. onResume then intercepts the Back key so that leaving this screen opens
 * ComplaintListFragment in the shared container. The fragment depends on its host activity's
 * layout holding the toolbar_dashboard, navigation_user and rlDashboardContainer views.
 */
package com.acme.maintenance.DashBoardUser.StatusWiseComplaints;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.acme.maintenance.DashBoardUser.ComplaintHistory.ComplaintListFragment;
import com.acme.maintenance.DashBoardUser.ComplaintHistory.ComplaintsAdapter;
import com.acme.maintenance.DataSourceLog.DataSourceComplaint;
import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public class StatusWiseCompFrag extends Fragment {

    RecyclerView rv_complaintList;
    ComplaintsAdapter complaintsAdapter;
    Toolbar toolbar;
    BottomNavigationView bottomNavigationView;
    SessionManager sessionManager;
    /**
     * Status filter read from the arguments; it stays null when the fragment was created without
     * arguments.
     */
    String Type=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status_wise_comp, container, false);

        // These views are looked up in the activity, not in this fragment's layout, and the bottom
        // bar is made visible each time this view is built.
        toolbar =  getActivity().findViewById(R.id.toolbar_dashboard);
        bottomNavigationView =  getActivity().findViewById(R.id.navigation_user);
        bottomNavigationView.setVisibility(View.VISIBLE);

        sessionManager = new SessionManager(getActivity());
        rv_complaintList =  view.findViewById(R.id.rv_complaintList);

        // Without arguments nothing is queried and the list gets no adapter, so the screen stays
        // empty and no message is shown.
        if (getArguments() != null) {
            Type = getArguments().getString("type",null);
            TextView title = toolbar.findViewById(R.id.title);
            title.setTextColor(Color.WHITE);
            // The title is the status plus " Complaints", so "WIP" gives "WIP Complaints", except
            // that "Pending" in any letter case is shown as "New Complaints".
            title.setText(Type+" Complaints");
            if (Type.equalsIgnoreCase("Pending"))
                title.setText("New Complaints");

            title.setVisibility(View.VISIBLE);

            // The data source is opened only for this one query and closed before the result is
            // used.
            DataSourceComplaint dsComplaint = DataSourceComplaint.getInstance(getActivity());
            dsComplaint.open();
            ArrayList<Complaint> complaintArrayList = dsComplaint.getRecordsByStatusByUserID(Type, sessionManager.getUser_ID());
            dsComplaint.close();

            System.out.println("complaintArrayList size=="+complaintArrayList.size());

            complaintsAdapter = new ComplaintsAdapter(getActivity(), complaintArrayList);
            LinearLayoutManager linearLayoutManager =new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
            rv_complaintList.setLayoutManager(linearLayoutManager);
            rv_complaintList.setAdapter(complaintsAdapter);
            // An empty result still sets the adapter on the list, but also shows a short "No
            // records found" toast.
            if (complaintArrayList.size() > 0) {
                complaintsAdapter.notifyDataSetChanged();
            }
            else{
                Toast.makeText(getActivity(),"No records found",Toast.LENGTH_SHORT).show();
            }

        }

        return view;
    }




    @Override
    public void onResume() {
        super.onResume();
        // The root view has to be focusable and hold focus to receive key events through its
        // OnKeyListener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                System.out.println("event.getAction() "+event.getAction());
                System.out.println("vkeyCode "+keyCode);
                // Only the release of Back acts, so one press builds a single
                // ComplaintListFragment even though both the down and up events reach this
                // listener; "status" is passed as its "from" argument and the transaction goes on
                // the back stack as "complaint_list".
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    ComplaintListFragment fragment = new ComplaintListFragment();
                    Bundle bundleDB = new Bundle();
                    bundleDB.putString("from", "status");
                    fragment.setArguments(bundleDB);

                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.rlDashboardContainer, fragment)
                            .addToBackStack("complaint_list").commit();
                    // Returning true consumes the Back release here; other keys and the Back press
                    // itself return false and are passed on.
                    return true;
                }

                return false;
            }
        });
    }
}
