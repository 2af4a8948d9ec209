/*
 * Shows complaints whose status is "Completed" as a vertical list, loaded once each time the view
 * is created. If the session holds a filter string for this list, the list is narrowed by it. It
 * shows and titles the dashboard toolbar in the host activity. The floating button opens the
 * filter screen tagged "from"="4". On resume, the root view grabs focus so a back-key release
 * swaps in a new dashboard screen instead of popping the back stack.
 */
package com.acme.maintenance.DashBoardAdmin.CompletedComplaints;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.acme.maintenance.DashBoardAdmin.Dashboard.DashBoardFragment;
import com.acme.maintenance.DashBoardAdmin.Dashboard.Tabs.WIPComplaintAdapter;
import com.acme.maintenance.DashBoardAdmin.Filter.FilterFragment;
import com.acme.maintenance.DataSourceLog.DataSourceComplaint;
import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public class CompletedComplaintsFrag extends Fragment {


    RecyclerView rv_completed;
    FloatingActionButton fab_Filter;
    AppCompatTextView text_norecords;
    WIPComplaintAdapter adminComplaintAdapter;
    ArrayList<Complaint> complaintArrayList;
    SessionManager sessionManager;
    Toolbar toolbar;
    RelativeLayout rl_dashboard_toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed_complaints, container, false);

        // The session manager holds the completed-list filter, kept apart from the assigned-list
        // filter.
        sessionManager=new SessionManager(getActivity());
        rv_completed = (RecyclerView) view.findViewById(R.id.rv_completed);
        text_norecords = (AppCompatTextView) view.findViewById(R.id.text_norecords);
        fab_Filter = (FloatingActionButton) view.findViewById(R.id.fab_Filter);

        // Queries must run between open() and close(); the list is fully read before close().
        DataSourceComplaint ds = DataSourceComplaint.getInstance(getActivity());
        ds.open();

        // Prints the stored filter to standard output before it picks the query.
        System.out.println("sessionManager.getCompletedFilterString()=="+sessionManager.getCompletedFilterString());

        // A null or zero-length filter selects the status-only query; otherwise status and filter
        // both go to the filtered query.
        if(sessionManager.getCompletedFilterString()!=null&&sessionManager.getCompletedFilterString().length()>0)
        {
            complaintArrayList = ds.getRecordsByStatusFilterString("Completed",sessionManager.getCompletedFilterString());
        }
        else
        {
            complaintArrayList=ds.getRecordsByStatus("Completed");
        }

        ds.close();

        // Completed complaints reuse the adapter type from the dashboard tabs,
        // WIPComplaintAdapter.
        adminComplaintAdapter = new WIPComplaintAdapter(getActivity(), complaintArrayList);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_completed.setLayoutManager(llm);
        rv_completed.setAdapter(adminComplaintAdapter);
        // Here the animation starts after the adapter is attached, and it moves the whole list,
        // not each row.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.recyclerview_item_animation_fall_down);
        rv_completed.startAnimation(animation);

        // An empty result shows the no-records text and a toast; any rows hide that text.
        if (complaintArrayList.size() > 0) {
            adminComplaintAdapter.notifyDataSetChanged();
            text_norecords.setVisibility(View.GONE);
        } else {
            Toast.makeText(getActivity(), "No Records available", Toast.LENGTH_SHORT).show();
            text_norecords.setVisibility(View.VISIBLE);
        }

        // The toolbar views come from the activity layout, which must hold both ids, or the casts
        // yield null and the next calls fail.
        rl_dashboard_toolbar = (RelativeLayout) getActivity().findViewById(R.id.rl_dashboard_toolbar);
        rl_dashboard_toolbar.setVisibility(View.VISIBLE);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar_dashboard);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle("Completed Complaints");

        fab_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //getfilter

                Bundle b=new Bundle();
                // "4" marks this list as the caller, so the filter screen can tell it apart from
                // the assigned list's "2".
                b.putString("from","4");
                FilterFragment filterFragment=new FilterFragment();
                filterFragment.setArguments(b);
                // Pushed as "filter" onto the back stack, so leaving the filter screen rebuilds
                // this view and rereads the session filter.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer, filterFragment).addToBackStack("filter").commit();

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on every resume, because the toolbar is shared with the activity.
        toolbar.setTitle("Completed Complaints");

        // Focus in touch mode is needed for the root view's key listener to get the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                System.out.println("event.getAction() "+event.getAction());
                System.out.println("vkeyCode "+keyCode);

                // Only the back key's ACTION_UP is consumed; the down event and other keys return
                // false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

                    // Opens a fresh dashboard with "from"="status", recorded as
                    // "dashboard_complaint", in the same container.
                    DashBoardFragment dashBoardFragment = new DashBoardFragment();
                    Bundle b= new Bundle();
                    b.putString("from","status");
                    dashBoardFragment.setArguments(b);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer, dashBoardFragment).addToBackStack("dashboard_complaint").commit();

                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
