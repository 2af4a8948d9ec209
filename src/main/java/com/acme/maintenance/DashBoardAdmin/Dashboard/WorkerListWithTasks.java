/*
 * Shows the workers of one category so one can be picked for a complaint. The caller supplies
 * "cat_id" and "complaint_id" extras. onCreate loads the workers for that category once through
 * DataSourceWorker and gives them, with the complaint ID, to WorkerListTaskAdapter. A SearchView
 * filters the list as the user types by passing each change to the adapter's filter. Both the
 * cancel and done toolbar icons simply finish the activity. The public static fields are shared by
 * every instance in the process and outlive this screen.
 */
package com.acme.maintenance.DashBoardAdmin.Dashboard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SearchView;

import com.acme.maintenance.DataSourceLog.DataSourceWorker;
import com.acme.maintenance.Helper.KeyboardUtil;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Worker;

import java.util.ArrayList;

public class WorkerListWithTasks extends AppCompatActivity {
    Toolbar toolbar;
    SearchView searchView;
    String complaint_id;
    ImageView imv_cancel, imv_done;
    RecyclerView rv_workers;
    ArrayList<Worker> complaintArrayList;
    WorkerListTaskAdapter workerListTaskAdapter;
    /**
     * Static, so the values survive after this activity finishes and are visible to any class in
     * the process.
     */
    public static String Selected_WorkerID, SelectedWorker_Name;
    public static String Selected_ComplaintID; // the complaint that the selection above belongs to

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_list_with_tasks);
        // Hides any soft keyboard left open by the previous screen before this one's views are set
        // up.
        KeyboardUtil.hideKeyboard(this);
        toolbar = findViewById(R.id.toolbar_dashboard);
        searchView = findViewById(R.id.searchView);
        setSupportActionBar(toolbar);
        imv_cancel = toolbar.findViewById(R.id.imv_cancel);
        imv_done = toolbar.findViewById(R.id.imv_done);
        rv_workers = findViewById(R.id.rv_workers);
        Animation slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.recyclerview_item_animation_fall_down);
        rv_workers.startAnimation(slide_up);
        imv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Bundle extras = getIntent().getExtras();
        // Registered before the adapter exists. The listener reads workerListTaskAdapter only when
        // text changes, so it uses whatever adapter has been set by then.
        searchWorker(searchView);
        // With no extras, no list is loaded and no adapter is attached, so the screen stays empty.
        if (extras != null) {
            String cat_id = extras.getString("cat_id");
            // A local that shadows the field. Only the adapter receives this value.
            String complaint_id = extras.getString("complaint_id");
            DataSourceWorker dataSourceWorker = DataSourceWorker.getInstance(this);
            dataSourceWorker.open();
            complaintArrayList = dataSourceWorker.getRecordsByCatID(cat_id);
            dataSourceWorker.close();
            workerListTaskAdapter = new WorkerListTaskAdapter(this, complaintArrayList, complaint_id);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rv_workers.setLayoutManager(mLayoutManager);
            rv_workers.setAdapter(workerListTaskAdapter);
            // Refreshes only when workers were found. An empty result leaves the freshly attached
            // adapter as is.
            if (complaintArrayList.size() > 0) {
                workerListTaskAdapter.notifyDataSetChanged();
            }
        }
        imv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void searchWorker(SearchView searchView) {
        try {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false lets SearchView do its default submit handling. Filtering
                    // already happens on each change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // The catch also covers typing when no adapter was created because extras were
                    // absent, which would otherwise throw on a null field.
                    try {
                        workerListTaskAdapter.getFilter().filter(newText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true marks the text change as handled by this listener.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
