/*
 * Edit form for one worker, driven by a "worker_id" argument. It loads the categories into a
 * spinner, reads the worker rows for that id, fills the name, username and password fields and
 * preselects the worker's category. Done checks the three fields in order and, if none is empty,
 * updates the row for worker_id with the chosen category id before popping the "edit_worker" back
 * stack entry. Cancel pops the same entry without saving. While this screen is open, the
 * dashboard's custom toolbar is hidden and the standard toolbar is shown titled "Edit Worker".
 */
package com.acme.anglowhms.DashBoardAdmin.WorkersList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.acme.maintenance.DashBoardUser.PostComplaint.SpinnerCategoryAdapter;
import com.acme.anglowhms.DataSourceLog.DataSourceCategory;
import com.acme.anglowhms.DataSourceLog.DataSourceWorker;
import com.acme.anglowhms.R;
import com.acme.maintenance.bean.Category;
import com.acme.anglowhms.bean.Worker;

import java.util.ArrayList;

public class EditWorkerFragment extends Fragment {

    Toolbar toolbar;
    /**
     * Read from the arguments in onCreateView and reused by the done handler as the key for the
     * update. It stays null when no arguments were passed.
     */
    String worker_id;
    AppCompatEditText ed_username, ed_password, ed_worker_name;
    ArrayList<Worker> workerArrayList;
    ArrayList<Category> categoryArrayList1;
    ImageView imv_cancel, imv_done;
    RelativeLayout rl_dashboard_toolbar;
    AppCompatSpinner Spinner_Category;
    SpinnerCategoryAdapter spinnerCategoryAdapter;
    /**
     * Spinner position to preselect. It defaults to 0, the first category, when no category id
     * matches the worker's.
     */
    int cat_index = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_worker, container, false);
        ed_username = view.findViewById(R.id.ed_username);
        ed_password = view.findViewById(R.id.ed_password);
        ed_worker_name = view.findViewById(R.id.ed_worker_name);

        imv_cancel = view.findViewById(R.id.imv_cancel);
        imv_done = view.findViewById(R.id.imv_done);
        Spinner_Category = view.findViewById(R.id.Spinner_Category);

        DataSourceCategory dataSourceCategory = DataSourceCategory.getInstance(getActivity());
        dataSourceCategory.open();
        categoryArrayList1 = dataSourceCategory.getRecords();
        dataSourceCategory.close();

        spinnerCategoryAdapter = new SpinnerCategoryAdapter(getActivity(), R.layout.lay_spinner_category, categoryArrayList1);
        Spinner_Category.setAdapter(spinnerCategoryAdapter);
        spinnerCategoryAdapter.notifyDataSetChanged();
        rl_dashboard_toolbar = (RelativeLayout) getActivity().findViewById(R.id.rl_dashboard_toolbar);
        rl_dashboard_toolbar.setVisibility(View.GONE);
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar_dashboard);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle("Edit Worker");
        // Without arguments the fields stay empty and the spinner keeps its default first item.
        if (getArguments() != null) {
            worker_id = getArguments().getString("worker_id");
            DataSourceWorker dataSourceWorker = DataSourceWorker.getInstance(getActivity());
            dataSourceWorker.open();
            workerArrayList = dataSourceWorker.getRecordsByID(worker_id);
            dataSourceWorker.close();

            // If several rows come back for the id, each pass overwrites the fields, so the form
            // ends up showing the last row's values.
            if (workerArrayList.size() > 0) {
                for (int i = 0; i < workerArrayList.size(); i++) {
                    ed_worker_name.setText(workerArrayList.get(i).getWorker_name());
                    ed_username.setText(workerArrayList.get(i).getUsername());
                    ed_password.setText(workerArrayList.get(i).getPassword());
                    ed_worker_name.setText(workerArrayList.get(i).getWorker_name());

                    // Category ids are compared ignoring case, and the loop does not stop at a
                    // match, so the highest matching index wins. Example: for categories with ids
                    // A, B and C and a worker category id of b, cat_index becomes 1.
                    for (int j = 0; j < categoryArrayList1.size(); j++) {
                        if (categoryArrayList1.get(j).getCategory_id().equalsIgnoreCase(workerArrayList.get(i).getCategory_id())) {
                            cat_index = j;
                        }
                    }
                }
            }
            // Setting the selection after the adapter is attached makes the spinner open on the
            // worker's current category. The done handler later reads that same position back.
            Spinner_Category.setSelection(cat_index);
        }

        imv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fm.popBackStack("edit_worker", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        imv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These checks test the Editable's length directly. Name is checked first, then
                // username, then password, and only the first empty field gets an error.
                if (ed_worker_name.getText().toString() != null && ed_worker_name.getText().length() == 0) {
                    ed_worker_name.setError("Empty contractor name");
                } else {
                    if (ed_username.getText().toString() != null && ed_username.getText().length() == 0) {
                        ed_username.setError("Empty Username");
                    } else if (ed_password.getText().toString() != null && ed_password.getText().length() == 0) {
                        ed_password.setError("Empty Password");
                    } else {
                        DataSourceWorker dataSourceWorker = DataSourceWorker.getInstance(getActivity());
                        dataSourceWorker.open();
                        // The update is keyed by worker_id from the arguments. It takes the
                        // category id at the spinner's selected position in categoryArrayList1, so
                        // the spinner and that list must keep the same order.
                        dataSourceWorker.update(ed_worker_name.getText().toString(), categoryArrayList1.get(Spinner_Category.getSelectedItemPosition()).getCategory_id().toString(), worker_id, ed_username.getText().toString(), ed_password.getText().toString());
                        dataSourceWorker.close();
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        // No message is shown after the update. Popping "edit_worker" inclusively
                        // returns to the list, which re-reads the workers when its view is created
                        // again.
                        fm.popBackStack("edit_worker", FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    }
                }
            }
        });


        return view;
    }
}
