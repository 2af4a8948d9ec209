/*
 * Shows the current user's complaints for one status, given by the "type" argument, inside the
 * user dashboard. It reuses the host activity's toolbar and bottom navigation and sets the toolbar
 * title from the status. It loads the matching rows from DataSourceComplaint by status and session
 * user ID, then binds them to a vertical list through ComplaintsAdapter. Once resumed, it catches
 * the back key and swaps itself for ComplaintListFragment.
 */
package com.acme.anglowhms.DashBoardUser.StatusWiseComplaints;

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

import com.acme.anglowhms.DashBoardUser.ComplaintHistory.ComplaintListFragment;
import com.acme.anglowhms.DashBoardUser.ComplaintHistory.ComplaintsAdapter;
import com.acme.anglowhms.DataSourceLog.DataSourceComplaint;
import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.R;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public class StatusWiseCompFrag extends Fragment {

    Toolbar toolbar;
    BottomNavigationView bottomNavigationView;
    RecyclerView rv_complaintList;
    ComplaintsAdapter complaintsAdapter;
    /**
     * Holds the status read from the "type" argument. It stays null when no arguments are passed,
     * and then no query runs and the list gets no adapter.
     */
    String Type = null;
    SessionManager sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_status_wise_comp, container, false);
        // These views are looked up in the host activity, not in this fragment's layout, so the
        // host must contain toolbar_dashboard and navigation_user.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar_dashboard);
        bottomNavigationView = (BottomNavigationView) getActivity().findViewById(R.id.navigation_user);

        bottomNavigationView.setVisibility(View.VISIBLE);
        sessionManager = new SessionManager(getActivity());

        rv_complaintList = (RecyclerView) view.findViewById(R.id.rv_complaintList);

        // The title, query and list setup all run only when arguments were supplied.
        if (getArguments() != null) {
            Type = getArguments().getString("type", null);

            TextView textView = (TextView)toolbar.findViewById(R.id.title);
            textView.setTextColor(Color.WHITE);
            // The title comes from the status: "closed" becomes "closed Complaints", while
            // "pending" in any letter case becomes "New Complaints".
            String type = Type + " Complaints";
            if(Type.equalsIgnoreCase("pending")){
                type = "New Complaints";
            }
            textView.setText(type);
            textView.setVisibility(View.VISIBLE);

            DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
            dataSourceComplaint.open();

            // Rows are filtered by both the status and the logged-in user's ID from the session.
            // The data source is opened before this query and closed right after it.
            ArrayList<Complaint> complaintArrayList = dataSourceComplaint.getRecordsByStatusByUserID(Type,sessionManager.getUser_ID());
            dataSourceComplaint.close();

            System.out.println("complaintArrayList size=="+complaintArrayList.size());

            complaintsAdapter = new ComplaintsAdapter(getActivity(), complaintArrayList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rv_complaintList.setLayoutManager(linearLayoutManager);
            rv_complaintList.setAdapter(complaintsAdapter);
            // The adapter is already attached either way. A non-empty list triggers a refresh, and
            // an empty one only shows a toast.
            if (complaintArrayList.size() > 0) {
                complaintsAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "No records found", Toast.LENGTH_SHORT).show();
            }


        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; without this the key
        // listener below would not be called for back presses.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                  System.out.println("event.getAction() "+event.getAction());
                  System.out.println("vkeyCode "+keyCode);
                // Acting only on ACTION_UP handles one back press once, though both down and up
                // events arrive. Returning true consumes the event, so the activity's normal back
                // handling does not run. Every other key returns false and passes through.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ) {


                    ComplaintListFragment complaintListFragment = new ComplaintListFragment();
                    Bundle bundle= new Bundle();
                    bundle.putString("from","status");
                    complaintListFragment.setArguments(bundle);

                    // Replaces the dashboard container's content with the complaint list and
                    // records the step on the back stack as "complaint_list".
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer,complaintListFragment).addToBackStack("complaint_list").commit();


                    return true;
                } else {
                    return false;
                }

            }
        } );
    }
}
