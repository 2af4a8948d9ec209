/*
 * RecyclerView adapter that shows each worker's name and category, lets the admin edit or delete a
 * worker, and supports name search through getFilter. It holds two lists: complaint_list is the
 * full list passed in, and mFilteredList is what is currently displayed. Edit opens
 * EditWorkerFragment with the worker's id under the back stack name "edit_worker". Delete asks for
 * confirmation in a dialog, removes the row from the worker data source and from both lists, then
 * notifies the removal. The edit and delete actions are hidden when the session user type is 4.
 */
package com.acme.anglowhms.DashBoardAdmin.WorkersList;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.acme.anglowhms.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.anglowhms.DataSourceLog.DataSourceWorker;
import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.R;
import com.acme.anglowhms.bean.Worker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class WorkerListAdapter extends RecyclerView.Adapter<WorkerListAdapter.LeaveRequestHolder> implements Filterable {
    private Context context;
    LayoutInflater inflater;
    private String TAG = " --EventsAdapter-- ";
    /**
     * Rows currently shown. getItemCount and onBindViewHolder read from this list, and
     * publishResults replaces it with each filter result.
     */
    ArrayList<Worker> mFilteredList;
    /**
     * Full unfiltered list. Filtering always searches this list, and an empty query restores it.
     */
    ArrayList<Worker> complaint_list;
    public static String Selected_WorkerID;
    public static String SelectedWorker_Name;
    SessionManager sessionManager;

    public WorkerListAdapter(Context context, ArrayList<Worker> complaint_list) {
        this.context = context;
        this.complaint_list = complaint_list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both fields refer to the same list object until the first filter result replaces
        // mFilteredList.
        this.mFilteredList = complaint_list;
        sessionManager = new SessionManager(context);

    }

    @Override
    public LeaveRequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_worker_list, parent, false);

        return new LeaveRequestHolder(view, this);
    }

    /**
     * Builds the path by appending file directly to the external storage directory, so file must
     * start with a path separator. A missing file is logged and null is returned.
     */
    private Bitmap getImageFileFromSDCard(String file) {
        File imgFile = new File(Environment.getExternalStorageDirectory() + file);
        Bitmap myBitmap = null;
        try {
            myBitmap = BitmapFactory.decodeStream(new FileInputStream(imgFile));
        } catch (FileNotFoundException e) {
            System.out.println("eerrr" + e.getMessage());
            e.printStackTrace();
        }
        return myBitmap;
    }

    @Override
    public void onBindViewHolder(LeaveRequestHolder holder, int position) {
        // position indexes the displayed list, not the full one.
        final Worker worker = mFilteredList.get(position);

        holder.worker_name.setText(worker.getWorker_name());
        holder.category_name.setText(worker.getCategory_name());

        // Rows are bound again as the list scrolls, so both branches set visibility explicitly.
        // Otherwise a recycled view would keep the state left by its previous row.
        if (sessionManager.getUserType() == 4) {
            holder.text_EDIT.setVisibility(View.GONE);
            holder.text_DELETE.setVisibility(View.GONE);
        } else {
            holder.text_EDIT.setVisibility(View.VISIBLE);
            holder.text_DELETE.setVisibility(View.VISIBLE);
        }


        // A new listener is set on every bind and captures this row's worker, so a recycled holder
        // never acts on the worker it showed before.
        holder.text_EDIT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment mFragment = new EditWorkerFragment();
               Bundle bundle = new Bundle();
                // The id is stored under "worker_id", the key EditWorkerFragment reads from its
                // arguments.
                bundle.putString("worker_id", worker.getWorker_id());
                // The cast requires context to be a DashBoardAdminActivity. The edit screen
                // replaces the dashboard container and goes on the back stack as "edit_worker",
                // the same name its own buttons pop.
                mFragment.setArguments(bundle);
                ((DashBoardAdminActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer, mFragment)
                        .addToBackStack("edit_worker").commit();
            }
        });

        holder.text_DELETE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                alertDialogBuilder.setTitle("Are you sure to delete?");
                AlertDialog alertDialog = alertDialogBuilder.create();
                // With setCancelable(false), neither back nor an outside tap closes the dialog, so
                // one of the two buttons must be chosen. It takes effect because show() builds the
                // dialog from the builder's current settings.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //Action for "Delete".
                        dialog.dismiss();
                        DataSourceWorker dataSourceWorker = DataSourceWorker.getInstance(context);
                        dataSourceWorker.open();
                        // The row is deleted from storage first. The in-memory lists are trimmed
                        // afterwards so the screen matches without reloading.
                        dataSourceWorker.deleteByWorker_ID(worker.getWorker_id().toString());
                        dataSourceWorker.close();
                        Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                        // position is the value captured when this row was bound. Removing by
                        // index from the displayed list and by object from the full list keeps
                        // both lists in step when a filter has made them separate objects.
                        mFilteredList.remove(position);
                        complaint_list.remove(worker);
                        notifyItemRemoved(position);
                        // notifyItemRangeChanged rebinds the rows from the removed position
                        // onward, so their listeners capture their new positions.
                        notifyItemRangeChanged(position, mFilteredList.size());
                    }
                });
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        //Action for "Cancel".
                        dialog.cancel();
                    }
                });
                alertDialogBuilder.show();

            }
        });

    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // performFiltering runs on a background thread. It only reads complaint_list and
            // builds a new list, leaving the swap of mFilteredList to publishResults.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // filtered starts as the currently shown list, so if the try block throws, the
                // result keeps the current rows.
                ArrayList<Worker> filtered = mFilteredList;
                try {
                    if (charString.isEmpty()) {
                        filtered = complaint_list;
                    } else {
                        ArrayList<Worker> filteredList = new ArrayList<>();
                        for (Worker worker : complaint_list) {
                            System.out.println("Filter for--- charString " + charString);
                            System.out.println("Filter for--- charString " + worker.getWorker_name());
                            // Matching is a case-insensitive substring test on the worker name.
                            // For example, the query "an" keeps workers named "Ann" and "Ryan".
                            if (worker.getWorker_name().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(worker);
                            }
                        }
                        filtered = filteredList;
                        System.out.println("Filter if---  mFilteredList " + filtered.size());
                    }
                } catch (Exception e) {
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                filterResults.count = filtered.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try {
                    // publishResults runs on the UI thread. It replaces the displayed list as a
                    // whole and leaves the full list untouched, so clearing the query brings every
                    // worker back.
                    mFilteredList = (ArrayList<Worker>) filterResults.values;
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Caches a row's views. Edit and delete clicks are wired on each bind in onBindViewHolder, not
     * through this holder's own onClick.
     */
    public class LeaveRequestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatTextView worker_name, category_name;
        LinearLayout lay_main;
        ImageView imv_edit, imv_del;
        CardView cv_main;
        private WorkerListAdapter recyclerViewAdapter;
        AppCompatTextView text_EDIT, text_DELETE;

        public LeaveRequestHolder(View itemView, WorkerListAdapter recyclerViewAdapter) {
            super(itemView);
            worker_name = (AppCompatTextView) itemView.findViewById(R.id.worker_name);
            category_name = (AppCompatTextView) itemView.findViewById(R.id.category_name);
            lay_main = itemView.findViewById(R.id.lay_main);
            imv_edit = itemView.findViewById(R.id.imv_edit);
            imv_del = itemView.findViewById(R.id.imv_del);
            text_EDIT = itemView.findViewById(R.id.text_EDIT);
            text_DELETE = itemView.findViewById(R.id.text_DELETE);
            this.recyclerViewAdapter = recyclerViewAdapter;
        }

        @Override
        public void onClick(View view) {
        }
    }


}
