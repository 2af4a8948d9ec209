/*
 * Lists the complaints whose status is "Pending" inside the dashboard. onCreateView shows the host
 * activity's toolbar_dashboard and rl_dashboard_toolbar, and reads the rows once from
 * DataSourceComplaint between open and close. It passes those rows to PendingComaplaintAdapter in
 * a vertical LinearLayoutManager and animates the list in. An empty result shows text_norecords
 * instead. onResume puts focus on the fragment's root view each time the fragment returns to the
 * foreground.
 */
package com.acme.maintenance.DashBoardAdmin.Dashboard.Tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

public class PendingStatusFrag extends Fragment {
    PendingComaplaintAdapter pendingComaplaintAdapter;
    ArrayList<Complaint> complaintArrayList;
    RecyclerView rv_pending_list;
    AppCompatTextView text_norecords;
    RelativeLayout rl_dashboard_toolbar;
    SessionManager sessionManager;
    Toolbar toolbar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pending_status, container, false);
        sessionManager = new SessionManager(getActivity());
        text_norecords = root.findViewById(R.id.text_norecords);
        // Taken from the activity, not from root, so the host layout must provide
        // toolbar_dashboard or the next line fails on null.
        toolbar = getActivity().findViewById(R.id.toolbar_dashboard);
        toolbar.setVisibility(View.VISIBLE);
        rv_pending_list = root.findViewById(R.id.rv_pending_list);
        DataSourceComplaint dcs = DataSourceComplaint.getInstance(getActivity());
        dcs.open();
        // Queries with the literal status "Pending" and the session's current status ID. The list
        // stays valid after close() because the adapter only uses the returned object.
        complaintArrayList = dcs.getRecordsByStatus("Pending", sessionManager.getCurrentStatusID());
        dcs.close();
        // Prints the row count to standard output, for example "size===3" for three pending
        // complaints.
        System.out.println("size==="+complaintArrayList.size());
        pendingComaplaintAdapter = new PendingComaplaintAdapter(getActivity(), complaintArrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_pending_list.setLayoutManager(mLayoutManager);
        rv_pending_list.setAdapter(pendingComaplaintAdapter);
        Animation slide_up = AnimationUtils.loadAnimation(getActivity(), R.anim.recyclerview_item_animation_fall_down);
        rv_pending_list.startAnimation(slide_up);
        pendingComaplaintAdapter.notifyDataSetChanged();
        rl_dashboard_toolbar = getActivity().findViewById(R.id.rl_dashboard_toolbar);
        rl_dashboard_toolbar.setVisibility(View.VISIBLE);
        // Any row hides the empty message, and zero rows shows it.
        if (complaintArrayList.size()>0){
            text_norecords.setVisibility(View.GONE);
        } else {
            text_norecords.setVisibility(View.VISIBLE);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView() is the root returned from onCreateView, so it is non-null here. Making it
        // focusable in touch mode lets requestFocus succeed while the user is touching the screen,
        // so key events go to this view.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
    }
}
