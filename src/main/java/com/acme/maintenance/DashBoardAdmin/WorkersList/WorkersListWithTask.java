/*
 * Loads the workers belonging to one category and shows them as a vertical, animated list inside
 * the admin dashboard. The category id comes from the fragment's argument bundle. It is passed to
 * DataSourceWorker, and the returned list is handed to WorkersListWithtaskAdapter, which handles
 * row taps. The activity's dashboard toolbar is made visible and retitled every time the view is
 * created.
 */
package com.acme.maintenance.DashBoardAdmin.WorkersList;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.acme.maintenance.DataSourceLog.DataSourceWorker;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Worker;

import java.util.ArrayList;

public class WorkersListWithTask extends Fragment {

    RecyclerView rv_workers;
    ArrayList<Worker> complaintArrayList;
    WorkersListWithtaskAdapter workersListWithtaskAdapter;
    public static String Selected_WorkerID, SelectedWorker_Name;
    RelativeLayout rl_dashboard_toolbar;
    Toolbar toolbar;
    String cat_id;
    /**
     * Builds the view and fills the list only when arguments are present. The toolbar lookups run
     * either way.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_workers_list_with_task, container, false);
        rv_workers = view.findViewById(R.id.rv_workers);

        // Without an argument bundle no query runs and no adapter is attached, so the RecyclerView
        // stays empty. A bundle lacking "cat_id" still runs the query, with a null id.
        if (getArguments() != null) {
            cat_id = getArguments().getString("cat_id");
            System.out.println("cat id==="+cat_id);
            DataSourceWorker dataSourceWorker = DataSourceWorker.getInstance(getActivity());
            // The data source is opened just for this single read and closed right after. The list
            // reflects the database only as of view creation.
            dataSourceWorker.open();
            complaintArrayList = dataSourceWorker.getRecordsByCatID(cat_id);
            dataSourceWorker.close();

            workersListWithtaskAdapter = new WorkersListWithtaskAdapter(getActivity(), complaintArrayList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
            rv_workers.setLayoutManager(mLayoutManager);
            rv_workers.setAdapter(workersListWithtaskAdapter);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.recyclerview_item_animation_fall_down);
            rv_workers.startAnimation(animation);
            if(complaintArrayList.size()>0)
            {
                workersListWithtaskAdapter.notifyDataSetChanged();
            }
        }

        // Both views are looked up in the hosting activity's layout, so that activity must contain
        // rl_dashboard_toolbar and toolbar_dashboard or these calls fail with a null reference.
        rl_dashboard_toolbar = getActivity().findViewById(R.id.rl_dashboard_toolbar);
        rl_dashboard_toolbar.setVisibility(View.VISIBLE);

        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar_dashboard);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle("Contractors List");

        return view;
    }


}
