/*
 * Lists the workers of one category for a given complaint, with a search box that filters the list
 * as the user types. onCreate reads "cat_id" and "complaint_id" from the launching intent, loads
 * the matching workers through DataSourceWorker and passes them, with the complaint ID, to
 * WorkerListTaskAdapter. Both toolbar icons only close the screen. The public static fields hold a
 * single worker selection for the whole process rather than one per instance.
 */
package com.acme.anglowhms.DashBoardAdmin.Dashboard;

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

import com.acme.anglowhms.DataSourceLog.DataSourceWorker;
import com.acme.maintenance.Helper.KeyboardUtil;
import com.acme.anglowhms.R;
import com.acme.anglowhms.bean.Worker;

import java.util.ArrayList;

public class WorkerListWithTasks extends AppCompatActivity {

    Toolbar toolbar;
    ImageView imv_cancel;
    ImageView imv_done;
    String complaint_id;

    /**
     * Static, so every instance of this activity shares one selection, and it stays set after the
     * activity finishes for as long as the process lives.
     */
    public static String Selected_WorkerID;
    public static String SelectedWorker_Name;
    public static String Selected_ComplaintID;    // the complaint that the selection above belongs to

    ArrayList<Worker> complaintArrayList;
    WorkerListTaskAdapter workerListTaskAdapter;
    RecyclerView rv_workers;
    SearchView searchView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_list_with_tasks);
        KeyboardUtil.hideKeyboard(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar_dashboard);
        searchView = (SearchView) findViewById(R.id.searchView);
        setSupportActionBar(toolbar);
        imv_cancel = (ImageView) toolbar.findViewById(R.id.imv_cancel);
        imv_done = (ImageView) toolbar.findViewById(R.id.imv_done);
        rv_workers = (RecyclerView) findViewById(R.id.rv_workers);


        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.recyclerview_item_animation_fall_down);
        rv_workers.startAnimation(animation);

        imv_cancel.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        finish();
                    }
                });

        Bundle bundle = getIntent().getExtras();
        // The query listener is registered before the adapter exists. If the intent has no extras
        // the adapter stays null, and the exception thrown by filtering is caught and printed, so
        // typing then changes nothing.
        searchWorker(searchView);
        if (bundle != null)
        {
            // A missing key makes getString return null, and that null is passed on as the
            // category or complaint ID.
            String cate = bundle.getString("cat_id");
            String complaint_id = bundle.getString("complaint_id");
            // The worker query runs between open() and close(), and the connection is closed as
            // soon as the list is read.
            DataSourceWorker dataSourceWorker = DataSourceWorker.getInstance(WorkerListWithTasks.this);
            dataSourceWorker.open();
            complaintArrayList = dataSourceWorker.getRecordsByCatID(cate);
            dataSourceWorker.close();

            workerListTaskAdapter = new WorkerListTaskAdapter(WorkerListWithTasks.this, complaintArrayList,complaint_id);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(WorkerListWithTasks.this, LinearLayoutManager.VERTICAL, false);
            rv_workers.setLayoutManager(linearLayoutManager);
            rv_workers.setAdapter(workerListTaskAdapter);

            // An empty result skips the notify call; the newly set adapter already reports zero
            // items.
            if(complaintArrayList.size()>0)
            {
                workerListTaskAdapter.notifyDataSetChanged();
            }
        }

        // Done, like cancel, only finishes the activity; nothing in this class reads the selection
        // fields.
        imv_done.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        finish();
                    }
                });

    }

    private void searchWorker(SearchView search) {

        try {
            search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit handling to the SearchView's default
                    // behaviour, since filtering already happens on every text change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    String text = query;
                    try {
                        // Each change passes the whole current text to the adapter's Filter, which
                        // filters off the UI thread and then publishes its results back to the
                        // list.
                        workerListTaskAdapter.getFilter().filter(text);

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
