/*
 * Lists every worker read from the worker data source in a RecyclerView. A search box filters the
 * list by name as the text changes, and a floating button asks the dashboard activity to open the
 * add-worker screen. Workers are read each time the view is created, so returning from the add or
 * edit screen reloads them. The view also shows the dashboard toolbars with a list title, undoing
 * the hiding done by the add and edit forms. The add button is hidden when the session user type
 * is 4.
 */
package com.acme.anglowhms.DashBoardAdmin.WorkersList;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.acme.anglowhms.Constants.SettingConstants;
import com.acme.anglowhms.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.anglowhms.DataSourceLog.DataSourceWorker;
import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.R;
import com.acme.anglowhms.bean.Worker;

import java.util.ArrayList;

public class WorkersListFragment extends Fragment {
    RecyclerView rv_workerList;
    SearchView searchView;

    ArrayList<Worker> workerArrayList;
    WorkerListAdapter workerListAdapter;
    FloatingActionButton fab_Addworker;
    RelativeLayout rl_dashboard_toolbar;
    Toolbar toolbar;
    SessionManager sessionManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workers_list, container, false);
        sessionManager = new SessionManager(getActivity());

        searchView = (SearchView) view.findViewById(R.id.searchView);
        // The listener is attached before workerListAdapter is assigned. It reads that field only
        // when the query text changes, by which time onCreateView has set it.
        searchWorker(searchView); // For Searching
        rv_workerList = view.findViewById(R.id.rv_workerList);
        Animation an = AnimationUtils.loadAnimation(getActivity(), R.anim.recyclerview_item_animation_fall_down);
        rv_workerList.startAnimation(an);

        fab_Addworker = (FloatingActionButton) view.findViewById(R.id.fab_Addworker);


        // Opening, reading and closing happen together, so the adapter gets the list as it stood
        // when this view was created.
        DataSourceWorker dataSourceWorker = DataSourceWorker.getInstance(getActivity());
        dataSourceWorker.open();
        workerArrayList = dataSourceWorker.getRecords();
        dataSourceWorker.close();
        workerListAdapter = new WorkerListAdapter(getActivity(), workerArrayList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_workerList.setLayoutManager(linearLayoutManager);
        rv_workerList.setAdapter(workerListAdapter);
        if (workerArrayList.size() > 0) {
            workerListAdapter.notifyDataSetChanged();
        }
        rl_dashboard_toolbar = (RelativeLayout) getActivity().findViewById(R.id.rl_dashboard_toolbar);
        rl_dashboard_toolbar.setVisibility(View.VISIBLE);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar_dashboard);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle("Contractors List");

        // Only the add button depends on the user type here. The adapter hides edit and delete for
        // the same type 4.
        if (sessionManager.getUserType() == 4) {
            fab_Addworker.setVisibility(View.GONE);
        }

        // Navigation goes through the activity's switchingFragment with
        // SettingConstants.addWorker, so the cast requires the host to be a
        // DashBoardAdminActivity.
        fab_Addworker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DashBoardAdminActivity) getActivity()).switchingFragment(SettingConstants.addWorker);
            }
        });

        return view;
    }

    private void searchWorker(SearchView searchView) {
        try {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false on submit leaves the SearchView's default handling in place,
                    // since filtering already ran on each text change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    try {
                        // Each change runs a new filter over the adapter's full list, so deleting
                        // characters widens the result again.
                        workerListAdapter.getFilter().filter(newText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
