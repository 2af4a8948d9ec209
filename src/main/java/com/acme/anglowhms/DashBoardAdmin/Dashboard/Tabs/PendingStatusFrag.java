/*
 * Builds the admin tab that lists complaints in the "Pending" state for the session's current
 * status ID. When the view is created, it makes the host activity's toolbar and toolbar container
 * visible and reads the rows once through DataSourceComplaint. It shows them through
 * PendingComaplaintAdapter in a vertical RecyclerView with a fall-down animation, and shows a "no
 * records" message when nothing matched. Each time the fragment resumes, its root view takes
 * focus.
 */
package com.acme.anglowhms.DashBoardAdmin.Dashboard.Tabs;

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

import com.acme.anglowhms.DataSourceLog.DataSourceComplaint;
import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.R;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public class PendingStatusFrag extends Fragment {

    RecyclerView rv_pending_list;
    PendingComaplaintAdapter pendingComaplaintAdapter;
    ArrayList<Complaint> complaintArrayList;

    SessionManager sessionManager;
    AppCompatTextView text_norecords;

    Toolbar toolbar;
    RelativeLayout rl_dashboard_toolbar;

    public PendingStatusFrag() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pending_status, container, false);

        sessionManager = new SessionManager(getActivity());
        text_norecords = (AppCompatTextView)view.findViewById(R.id.text_norecords);
        // The toolbar lives in the host activity's layout, so this fragment needs an activity that
        // has toolbar_dashboard.
        toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar_dashboard);
        toolbar.setVisibility(View.VISIBLE);
        rv_pending_list = (RecyclerView)view.findViewById(R.id.rv_pending_list);

        DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
        dataSourceComplaint.open();
       // The query has to run after open() and before close(); only the returned list is used
       // afterwards.
       complaintArrayList =  dataSourceComplaint.getRecordsByStatus("Pending",sessionManager.getCurrentStatusID());
        dataSourceComplaint.close();
        System.out.println("size==="+complaintArrayList.size());

       pendingComaplaintAdapter = new PendingComaplaintAdapter(getActivity(), complaintArrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_pending_list.setLayoutManager(linearLayoutManager);
        rv_pending_list.setAdapter(pendingComaplaintAdapter);

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.recyclerview_item_animation_fall_down);
        rv_pending_list.startAnimation(animation);
        pendingComaplaintAdapter.notifyDataSetChanged();

        rl_dashboard_toolbar = (RelativeLayout)getActivity().findViewById(R.id.rl_dashboard_toolbar);
        rl_dashboard_toolbar.setVisibility(View.VISIBLE);

        // Zero pending complaints shows the "no records" text; one or more hides it.
        if(complaintArrayList.size()>0)
        {
            text_norecords.setVisibility(View.GONE);
        }
        else
        {
            text_norecords.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView() is non-null here because onCreateView has already returned a view. Making it
        // focusable in touch mode lets requestFocus succeed even while the device is in touch
        // mode.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
    }
}
