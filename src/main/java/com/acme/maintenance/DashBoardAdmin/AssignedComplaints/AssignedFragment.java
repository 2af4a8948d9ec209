/*
 * Shows complaints whose status is "Assigned" as a vertical list, loaded once from the complaint
 * data source each time the view is created. If the session holds a filter string, the list is
 * narrowed by it. The fragment also shows and titles the dashboard toolbar, which lives in the
 * host activity. The floating button swaps in the filter screen, tagged "from"="2", onto the back
 * stack. On resume, the root view takes focus so that releasing the back key swaps in a new
 * dashboard screen.
 */
package com.acme.maintenance.DashBoardAdmin.AssignedComplaints;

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
import com.acme.maintenance.DashBoardAdmin.Dashboard.Tabs.AssignedComplaintAdapter;
import com.acme.maintenance.DashBoardAdmin.Filter.FilterFragment;
import com.acme.maintenance.DataSourceLog.DataSourceComplaint;
import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public class AssignedFragment extends Fragment {

    FloatingActionButton fab_Filter;
    RecyclerView rv_assigned;
    AssignedComplaintAdapter adminComplaintAdapter;
    /**
     * Filled in onCreateView and passed to the adapter, which displays it.
     */
    ArrayList<Complaint> complaintArrayList;
    AppCompatTextView text_norecords;
    Toolbar toolbar;
    RelativeLayout rl_dashboard_toolbar;
    SessionManager sessionManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assigned, container, false);
        // The session manager is the source of the stored filter string for this list.
        sessionManager=new SessionManager(getActivity());
        fab_Filter = (FloatingActionButton) view.findViewById(R.id.fab_Filter);
        rv_assigned = (RecyclerView) view.findViewById(R.id.rv_assigned);
        // Animates the RecyclerView as a whole as it appears, not each row on its own.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.recyclerview_item_animation_fall_down);
        rv_assigned.startAnimation(animation);
        text_norecords = (AppCompatTextView) view.findViewById(R.id.text_norecords);

        // Both queries must run between open() and close(); the list is read in full before the
        // source is closed.
        DataSourceComplaint ds = DataSourceComplaint.getInstance(getActivity());
        ds.open();
        // A null or zero-length filter string falls through to the status-only query; any other
        // value is passed with the status to the filtered query.
        if(sessionManager.getAssignedFilterString()!=null&&sessionManager.getAssignedFilterString().length()>0)
        {
            complaintArrayList = ds.getRecordsByStatusFilterString("Assigned",sessionManager.getAssignedFilterString());
        }
        else
        {
            complaintArrayList=ds.getRecordsByStatus("Assigned");
        }


        ds.close();
        adminComplaintAdapter = new AssignedComplaintAdapter(getActivity(), complaintArrayList);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_assigned.setLayoutManager(llm);
        rv_assigned.setAdapter(adminComplaintAdapter);
        // A non-empty list hides the no-records text; an empty one shows it and also raises a
        // short toast.
        if (complaintArrayList.size() > 0) {
            adminComplaintAdapter.notifyDataSetChanged();
            text_norecords.setVisibility(View.GONE);
        } else {
            text_norecords.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "No Records available", Toast.LENGTH_SHORT).show();
        }

        // These views belong to the activity layout, not to this fragment's view, so the host
        // activity must contain both ids.
        rl_dashboard_toolbar=(RelativeLayout)getActivity().findViewById(R.id.rl_dashboard_toolbar) ;
        rl_dashboard_toolbar.setVisibility(View.VISIBLE);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar_dashboard);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle("Assigned Complaints");

        fab_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //getfilter

                Bundle b=new Bundle();
                // "2" tells the filter screen which list opened it; the completed list sends "4".
                b.putString("from","2");
                FilterFragment filterFragment=new FilterFragment();
                filterFragment.setArguments(b);
                // Replaces whatever fills the dashboard container and records the step as
                // "filter", so back returns to this list, which then reloads with any new filter.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer, filterFragment).addToBackStack("filter").commit();

            }
        });

        return  view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar belongs to the activity, so its title is set again on each resume, not only
        // when the view is first built.
        toolbar.setTitle("Assigned Complaints");

        // In touch mode a view must be focusable and focused before its key listener receives the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                System.out.println("event.getAction() "+event.getAction());
                System.out.println("vkeyCode "+keyCode);

                // Only the release of back is consumed; its press and every other key return false
                // and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

                    // The new dashboard gets "from"="status" and is pushed as
                    // "dashboard_complaint", so back from this list opens a fresh dashboard rather
                    // than popping the back stack.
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
