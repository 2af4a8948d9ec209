/*
 * Shows complaints whose status is "Pending" in a vertical list backed by
 * PendingComaplaintAdapter. onCreateView opens DataSourceComplaint and queries either with the
 * saved pending filter from SessionManager or by status alone. It closes the source and binds the
 * result, showing a no-records label and a toast when it is empty. The fragment also reveals and
 * titles the dashboard toolbar owned by the host activity. The filter button opens FilterFragment
 * in the shared container, and onResume installs a Back handler that moves to DashBoardFragment
 * instead of popping the back stack.
 */
package com.acme.anglowhms.DashBoardAdmin.PendingComplaints;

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
import com.acme.anglowhms.DashBoardAdmin.Dashboard.Tabs.PendingComaplaintAdapter;
import com.acme.maintenance.DashBoardAdmin.Filter.FilterFragment;
import com.acme.anglowhms.DataSourceLog.DataSourceComplaint;
import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.R;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public class PendingComplaintsFragment extends Fragment {
    RecyclerView rv_pending;
    PendingComaplaintAdapter adminComplaintAdapter;
    ArrayList<Complaint> complaintArrayList;
    SessionManager sessionManager;
    FloatingActionButton fab_Filter;
    AppCompatTextView text_norecords;
    RelativeLayout rl_dashboard_toolbar;
    Toolbar toolbar;

    /**
     * Data is loaded here rather than in onResume, so the list reflects the saved filter each time
     * the view is created, such as when this fragment returns from the back stack after filtering.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_complaints, container, false);
        sessionManager = new SessionManager(getActivity());

        text_norecords = (AppCompatTextView) view.findViewById(R.id.text_norecords);
        fab_Filter = (FloatingActionButton) view.findViewById(R.id.fab_Filter);

        rv_pending = (RecyclerView) view.findViewById(R.id.rv_pending);

        DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
        // The source is opened only for the query and closed right after, before the adapter is
        // built from the returned list.
        dataSourceComplaint.open();

        // A null or empty filter string falls back to the plain status query; any other value is
        // passed with "Pending" to the filtered query.
        if (sessionManager.getPendingFilterString() != null && sessionManager.getPendingFilterString().length() > 0)
            complaintArrayList = dataSourceComplaint.getRecordsByStatusFilterString("Pending", sessionManager.getPendingFilterString());
        else
            complaintArrayList = dataSourceComplaint.getRecordsByStatus("Pending");

        dataSourceComplaint.close();

        adminComplaintAdapter = new PendingComaplaintAdapter(getActivity(), complaintArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        rv_pending.setLayoutManager(layoutManager);
        rv_pending.setAdapter(adminComplaintAdapter);

        // The fall-down animation is started on the RecyclerView as a whole, not set as a per-item
        // layout animation.
        Animation controller = AnimationUtils.loadAnimation(getActivity(), R.anim.recyclerview_item_animation_fall_down);
        rv_pending.startAnimation(controller);

        // A non-empty result hides text_norecords; an empty one shows it together with a short
        // toast.
        if (complaintArrayList.size() > 0) {
            adminComplaintAdapter.notifyDataSetChanged();
            text_norecords.setVisibility(View.GONE);

        } else {
            Toast.makeText(getActivity(), "No Records available", Toast.LENGTH_SHORT).show();
            text_norecords.setVisibility(View.VISIBLE);
        }


        // These views live in the activity's layout, not this fragment's, so they are shared with
        // other dashboard screens; this screen makes them visible and writes its own title.
        rl_dashboard_toolbar = (RelativeLayout) getActivity().findViewById(R.id.rl_dashboard_toolbar);
        rl_dashboard_toolbar.setVisibility(View.VISIBLE);

        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar_dashboard);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle("New Complaints");


        fab_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes "1" under "from" as this screen's value for FilterFragment; the WIP
                // screen passes "3".
                Bundle bundle = new Bundle();
                bundle.putString("from", "1");

                FilterFragment filterFragment = new FilterFragment();
                filterFragment.setArguments(bundle);

                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rlDashboardContainer, filterFragment)
                        .addToBackStack("filter")
                        .commit();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on each resume because the toolbar belongs to the activity and
        // another fragment may have retitled it while this one was away.
        toolbar.setTitle("New Complaints");

        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // receives no key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                System.out.println("event.getAction() " + event.getAction());
                System.out.println("vkeyCode " + keyCode);
                // Both the down and up events of a Back press reach the listener; acting only on
                // ACTION_UP runs the transaction once per press.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

                    // Back replaces this screen with a new DashBoardFragment carrying
                    // "from"="status" and adds that step to the back stack, rather than popping to
                    // the previous entry.
                    Fragment dash = new DashBoardFragment();
                    Bundle args = new Bundle();
                    args.putString("from", "status");
                    dash.setArguments(args);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.rlDashboardContainer, dash)
                            .addToBackStack("dashboard_complaint")
                            .commit();

                    // Returning true consumes the event so the activity's default Back handling
                    // does not also run.
                    return true;
                }

                // Other keys, and the down half of Back, are left unhandled.
                return false;
            }
        });
    }
}
