/*
 * Shows the logged-in worker's complaints with status "WIP", built the same way as the completed
 * list. onCreateView makes one query through the complaint data source, binds a vertical list to
 * the adapter and retitles the host activity's toolbar. onResume gives the root view key focus, so
 * releasing back returns the dashboard container to the new-complaints list rather than leaving
 * the activity. onResume relies on the toolbar field that onCreateView sets.
 */
package com.acme.anglowhms.DashboardWorker.WIPList;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.acme.anglowhms.DashboardWorker.NewList.NewListFragment;
import com.acme.maintenance.DashboardWorker.Worker_Pending_TaskListAdapter;
import com.acme.anglowhms.DataSourceLog.DataSourceComplaint;
import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.R;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public class WIPListFrag extends Fragment {
    RecyclerView rv_worker_pending_task_list;
    Worker_Pending_TaskListAdapter worker_pending_taskListAdapter;
    ArrayList<Complaint> complaintArrayList;
    Toolbar toolbar;
    SessionManager sessionManager;
    public WIPListFrag() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_wiplist, container, false);
        // Found in the activity, not in rootView, because the dashboard toolbar lives outside this
        // fragment's layout.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar_dashboard);
        rv_worker_pending_task_list = rootView.findViewById(R.id.rv_worker_pending_task_list);


        //Load animation
        Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.recyclerview_item_animation_fall_down);

        //Apply animation
        rv_worker_pending_task_list.startAnimation(slideDown);
        // Must exist before the query below, which takes the logged-in worker ID from the session.
        sessionManager = new SessionManager(getActivity());

        // The shared data source is opened just for this read and closed at once, so the rows are
        // a snapshot from view creation.
        DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
        dataSourceComplaint.open();
        complaintArrayList = dataSourceComplaint.getRecordsByStatusWorkerWise(sessionManager.getLoginWorkerID(), "WIP");
        dataSourceComplaint.close();

        worker_pending_taskListAdapter = new Worker_Pending_TaskListAdapter(getActivity(), complaintArrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_worker_pending_task_list.setLayoutManager(linearLayoutManager);
        rv_worker_pending_task_list.setAdapter(worker_pending_taskListAdapter);

        // Zero matching rows leaves an empty list plus a toast; the adapter is attached either
        // way.
        if (complaintArrayList.size() > 0)
            worker_pending_taskListAdapter.notifyDataSetChanged();
        else
            Toast.makeText(getActivity(), "No Records available", Toast.LENGTH_SHORT).show();

        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setText("WIP Complaints");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, on top of the title text view set once in onCreateView.
        toolbar.setTitle("WIP Complaints");
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // A new listener is set on each resume and replaces any earlier one on the same view.
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {

                System.out.println("event.getAction() "+event.getAction());
                System.out.println("vkeyCode "+keyCode);
                // Acting on ACTION_UP alone means the press is ignored and the release triggers
                // the swap.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP )
                {
                    // Puts a new new-complaints list into the dashboard container and pushes the
                    // transaction under "new_complaint"; true marks the event consumed.
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.rlDashboardContainer,new NewListFragment())
                            .addToBackStack("new_complaint")
                            .commit();
                    return true;
                }
                return false;
            }
        } );
    }
}
