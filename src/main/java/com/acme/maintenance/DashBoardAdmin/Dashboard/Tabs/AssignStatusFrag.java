/*
 * Shows the complaints whose status is "Assigned" as a vertical list inside the dashboard.
 * onCreateView inflates the layout and reads the rows once from DataSourceComplaint between open
 * and close. It then hands that list to AssignedComplaintAdapter and starts a fall-down animation
 * on the list. It also makes the host activity's dashboard toolbar visible and shows or hides the
 * empty-list message based on how many rows came back. Rows are loaded only when the view is
 * created, so the list shows the data as it was at that moment.
 */
package com.acme.maintenance.DashBoardAdmin.Dashboard.Tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.acme.maintenance.DataSourceLog.DataSourceComplaint;
import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public class AssignStatusFrag extends Fragment {
    AssignedComplaintAdapter assignedComplaintAdapter;
    ArrayList<Complaint> complaintArrayList;
    RecyclerView rv_pending_list;
    AppCompatTextView text_norecords;
    RelativeLayout rl_dashboard_toolbar;
    SessionManager sessionManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_assign_status_list, container, false);
        sessionManager = new SessionManager(getActivity());
        text_norecords = root.findViewById(R.id.text_norecords);
        rv_pending_list = root.findViewById(R.id.rv_pending_list);
        DataSourceComplaint dcs = DataSourceComplaint.getInstance(getActivity());
        dcs.open();
        // Passes the literal status "Assigned" together with the session's current status ID. The
        // returned list is kept and read after close(), so the adapter only ever sees what this
        // one call produced.
        complaintArrayList = dcs.getRecordsByStatus("Assigned", sessionManager.getCurrentStatusID());
        dcs.close();
        assignedComplaintAdapter = new AssignedComplaintAdapter(getActivity(),complaintArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_pending_list.setLayoutManager(mLayoutManager);
        rv_pending_list.setAdapter(assignedComplaintAdapter);
        assignedComplaintAdapter.notifyDataSetChanged();
        Animation slide_up = AnimationUtils.loadAnimation(getActivity(), R.anim.recyclerview_item_animation_fall_down);
        rv_pending_list.startAnimation(slide_up);
        // Looked up on the host activity rather than on root, so the activity's layout must
        // contain rl_dashboard_toolbar or setVisibility fails on a null view.
        rl_dashboard_toolbar = getActivity().findViewById(R.id.rl_dashboard_toolbar);
        rl_dashboard_toolbar.setVisibility(View.VISIBLE);
        // Zero rows shows text_norecords in place of a blank list. One or more rows hides it.
        if (complaintArrayList.size()>0){
            text_norecords.setVisibility(View.GONE);
        }else {
            text_norecords.setVisibility(View.VISIBLE);
        }
        return root;
    }
}
