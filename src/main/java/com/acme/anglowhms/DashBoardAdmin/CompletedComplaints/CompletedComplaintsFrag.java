/*
 * Shows the complaints whose status is "Completed" in a vertical list that is read once when the
 * view is built. The query uses the session's completed-filter string when that string is
 * non-empty, and otherwise loads every Completed record. It follows the same flow as the
 * assigned-complaints screen: it shows the dashboard toolbar, opens the filter screen from its
 * floating button, and in onResume turns a released Back into a new dashboard. onCreateView must
 * run before onResume, which uses the toolbar field.
 */
package com.acme.anglowhms.DashBoardAdmin.CompletedComplaints;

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

import com.acme.anglowhms.DashBoardAdmin.Dashboard.DashBoardFragment;
import com.acme.maintenance.DashBoardAdmin.Dashboard.Tabs.WIPComplaintAdapter;
import com.acme.maintenance.DashBoardAdmin.Filter.FilterFragment;
import com.acme.anglowhms.DataSourceLog.DataSourceComplaint;
import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.R;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public class CompletedComplaintsFrag extends Fragment {

    RecyclerView rv_completed;
    AppCompatTextView text_norecords;
    ArrayList<Complaint> complaintArrayList;
    SessionManager sessionManager;
    /**
     * Rows here are rendered by WIPComplaintAdapter, given the complaint list loaded in
     * onCreateView.
     */
    WIPComplaintAdapter adminComplaintAdapter;
    FloatingActionButton fab_Filter;
    Toolbar toolbar;
    /**
     * Part of the host activity's layout, found through getActivity() and made visible each time
     * this view is created.
     */
    RelativeLayout rl_dashboard_toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed_complaints, container, false);
        sessionManager = new SessionManager(getActivity());
        rv_completed = (RecyclerView) view.findViewById(R.id.rv_completed);
        text_norecords = (AppCompatTextView) view.findViewById(R.id.text_norecords);
        fab_Filter = (FloatingActionButton) view.findViewById(R.id.fab_Filter);

        // The shared data source is opened just for the query and closed again before the adapter
        // is built.
        final DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
        dataSourceComplaint.open();
        System.out.println("sessionManager.getCompletedFilterString()=="+sessionManager.getCompletedFilterString());
        // This screen reads its own completed-filter string from the session, separate from the
        // assigned one; null or "" means no filter.
        if (sessionManager.getCompletedFilterString() != null && sessionManager.getCompletedFilterString().length() > 0) {
            complaintArrayList = dataSourceComplaint.getRecordsByStatusFilterString(
                    "Completed", sessionManager.getCompletedFilterString());
        } else {
            complaintArrayList = dataSourceComplaint.getRecordsByStatus("Completed");
        }
        // Closing here is safe for display, because the list is fully loaded and the adapter reads
        // only from it.
        dataSourceComplaint.close();
        adminComplaintAdapter = new WIPComplaintAdapter(getActivity(), complaintArrayList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_completed.setLayoutManager(layoutManager);
        rv_completed.setAdapter(adminComplaintAdapter);

        // The animation is started once on the whole RecyclerView after the adapter is attached;
        // it is not applied per item.
        Animation slide_down = AnimationUtils.loadAnimation(getActivity(),
                R.anim.recyclerview_item_animation_fall_down);

        rv_completed.startAnimation(slide_down);
        // An empty result shows both the toast and the "no records" text; otherwise the text is
        // hidden.
        if (complaintArrayList.size() > 0) {
            adminComplaintAdapter.notifyDataSetChanged();
            text_norecords.setVisibility(View.GONE);
        } else {
            Toast.makeText(getActivity(), "No Records available", Toast.LENGTH_SHORT).show();
            text_norecords.setVisibility(View.VISIBLE);
        }
            // These views must exist in the activity's layout, because the lookup goes through
            // getActivity() rather than this fragment's view.
            rl_dashboard_toolbar = (RelativeLayout) getActivity().findViewById(R.id.rl_dashboard_toolbar);
            rl_dashboard_toolbar.setVisibility(View.VISIBLE);
            toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar_dashboard);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle("Completed Complaints");
        fab_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // "4" tells FilterFragment which screen opened it; the Assigned screen sends "2"
                // under the same key.
                bundle.putString("from", "4");
                FilterFragment searchFragment = new FilterFragment();
                searchFragment.setArguments(bundle);
                // Adding the change to the back stack means Back from the filter recreates this
                // view, and the filter string is read again.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer,
                        searchFragment).addToBackStack("filter").commit();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is reset on every resume because the toolbar belongs to the activity, not to
        // this fragment.
        toolbar.setTitle("Completed Complaints");
        // The root view must hold focus in touch mode for its OnKeyListener to receive the Back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        final View view = getView();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                System.out.println("event.getAction() " + event.getAction());
                System.out.println("vkeyCode " + keyCode);
                // Only the release of Back is handled, so a single press gives a single
                // transaction; every other event returns false.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
                    // A new DashBoardFragment is pushed with "from" = "status" rather than popping
                    // the back stack.
                    DashBoardFragment home_fragment = new DashBoardFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "status");
                    home_fragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer,
                            home_fragment).addToBackStack("dashboard_complaint").commit();
                    // Consuming the event stops the activity from also acting on this Back press.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
