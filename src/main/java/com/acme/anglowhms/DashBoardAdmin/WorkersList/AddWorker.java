/*
 * Shows a form for creating a worker: name, username and password fields plus a category spinner
 * filled from the category data source. On the done tap the three text fields are checked in turn.
 * Only when all are non-empty is a worker row inserted with the chosen category's id, after which
 * the "add_worker" back stack entry is popped and a toast is shown. Cancel pops the same entry
 * without saving. While the form is shown, the host activity's dashboard toolbar is hidden.
 */
package com.acme.anglowhms.DashBoardAdmin.WorkersList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.acme.maintenance.DashBoardUser.PostComplaint.SpinnerCategoryAdapter;
import com.acme.anglowhms.DataSourceLog.DataSourceCategory;
import com.acme.anglowhms.DataSourceLog.DataSourceWorker;
import com.acme.anglowhms.R;
import com.acme.maintenance.bean.Category;

import java.util.ArrayList;

public class AddWorker extends Fragment {
    AppCompatEditText ed_worker_name, ed_username, ed_password;
    ImageView imv_cancel, imv_done;
    RelativeLayout rl_dashboard_toolbar;
    AppCompatSpinner Spinner_Category;
    /**
     * Categories read in onCreateView. This list backs the spinner adapter, so a spinner position
     * is also an index into this list when the worker is saved.
     */
    ArrayList<Category> categoryArrayList1;
    SpinnerCategoryAdapter spinnerCategoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_worker, container, false);
        imv_cancel = view.findViewById(R.id.imv_cancel);
        imv_done = view.findViewById(R.id.imv_done);

        ed_worker_name = view.findViewById(R.id.ed_worker_name);
        ed_username = view.findViewById(R.id.ed_username);
        ed_password = view.findViewById(R.id.ed_password);

        Spinner_Category = view.findViewById(R.id.Spinner_Category);


        // The category source is opened, read and closed here, so the spinner holds the categories
        // as they stood when this view was created.
        DataSourceCategory dataSourceCategory = DataSourceCategory.getInstance(getActivity());
        dataSourceCategory.open();
        categoryArrayList1 = dataSourceCategory.getRecords();
        dataSourceCategory.close();
        spinnerCategoryAdapter = new SpinnerCategoryAdapter(getActivity(), R.layout.lay_spinner_category, categoryArrayList1);
        Spinner_Category.setAdapter(spinnerCategoryAdapter);
        spinnerCategoryAdapter.notifyDataSetChanged();

        imv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // POP_BACK_STACK_INCLUSIVE removes the transaction named "add_worker" and
                // everything above it, returning to the screen shown before the form. The name
                // must match the back stack name this fragment was added under.
                fm.popBackStack("add_worker", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        imv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run name, then username, then password. The first empty field gets an
                // inline error and the later ones are not checked, so at most one field is flagged
                // per tap.
                if (ed_worker_name.getText().toString() != null && !ed_worker_name.getText().toString().isEmpty()) {
                    if (ed_username.getText().toString() != null && !ed_username.getText().toString().isEmpty()) {
                        if (ed_password.getText().toString() != null && !ed_password.getText().toString().isEmpty()) {
                            DataSourceWorker dataSourceWorker = DataSourceWorker.getInstance(getActivity());
                            dataSourceWorker.open();
                            // The category id comes from categoryArrayList1 at the spinner's
                            // selected position. This relies on the spinner adapter having been
                            // built from that same list in the same order.
                            dataSourceWorker.insert(ed_worker_name.getText().toString(), categoryArrayList1.get(Spinner_Category.getSelectedItemPosition()).getCategory_id(), ed_username.getText().toString(), ed_password.getText().toString());
                            dataSourceWorker.close();
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fm.popBackStack("add_worker", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            // popBackStack is asynchronous, so the fragment is still attached at
                            // this point and getActivity() can supply the toast's context.
                            Toast.makeText(getActivity(), "Worker Added Successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            ed_password.setError("Empty Password");
                        }
                    } else {
                        ed_username.setError("Empty Username");
                    }
                } else {
                    ed_worker_name.setError("Empty Worker Name");
                }
            }
        });
        // hide the dashboard toolbar
        rl_dashboard_toolbar = (RelativeLayout) getActivity().findViewById(R.id.rl_dashboard_toolbar);
        // This reaches into the host activity's layout, so the activity's view must contain
        // rl_dashboard_toolbar. The workers list screen makes it visible again when it builds its
        // own view.
        rl_dashboard_toolbar.setVisibility(View.GONE);


        return view;
    }
}
