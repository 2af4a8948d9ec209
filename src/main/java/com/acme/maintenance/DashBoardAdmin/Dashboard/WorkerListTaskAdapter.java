/*
 * Lists workers with their task counts so one complaint can be assigned, and lets the user pick a
 * worker by tapping the unchecked icon. The selection lives in static fields of
 * WorkerListWithTasks, so a row shows the checked icon only when both its worker id and this
 * adapter's complaint id match that shared selection. A tap writes the assignment, adds one log
 * row per matching complaint record, then starts DashBoardAdminActivity with "from" set to "1" and
 * finishes the host. That host must be a WorkerListWithTasks. A Filter narrows the shown list by
 * case-insensitive name substring, while complaint_list keeps the full set.
 */
package com.acme.maintenance.DashBoardAdmin.Dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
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

import com.acme.maintenance.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.maintenance.DataSourceLog.DataSourceComplaint;
import com.acme.maintenance.DataSourceLog.DataSourceComplaintLog;
import com.acme.maintenance.Helper.DateTimeHelper;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Complaint;
import com.acme.maintenance.bean.Worker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class WorkerListTaskAdapter extends RecyclerView.Adapter<WorkerListTaskAdapter.LeaveRequestHolder> implements Filterable {
    private String TAG =" --EventsAdapter-- ";
    private Context context;
    /**
     * Full worker list; every non-empty filter pass starts from it.
     */
    ArrayList<Worker> complaint_list;
    LayoutInflater inflater;
    /**
     * List actually shown and indexed by position. It starts as the same object as complaint_list
     * and is replaced by publishResults.
     */
    private ArrayList<Worker> mFilteredList;
    /**
     * Index-aligned pairs of row icons, one pair appended per bind, which ChangeStatus walks to
     * clear other rows.
     */
    ArrayList<ImageView> incompleteList, completeList;
    String complaint_id;
    public WorkerListTaskAdapter(Context context, ArrayList<Worker> complaint_list, String complaint_id) {
        this.context = context;
        this.complaint_list = complaint_list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        incompleteList = new ArrayList<>();
        completeList = new ArrayList<>();
        this.mFilteredList = complaint_list;
        this.complaint_id = complaint_id;
    }

    @Override
    public LeaveRequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lay_worker_with_task, parent, false);

        return new LeaveRequestHolder(itemView,this);
    }

    /**
     * The filename is appended directly to the external storage path, so it needs a leading
     * separator. Returns null if the file is missing or cannot be decoded.
     */
    private Bitmap getImageFileFromSDCard(String filename){
        Bitmap bitmap = null;

        File imageFile = new File(Environment.getExternalStorageDirectory()+filename);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imageFile);
            bitmap = BitmapFactory.decodeStream(fis);
        }
        catch (FileNotFoundException e) {
            System.out.println("eerrr"+e.getMessage());
            e.printStackTrace();
        }



        return bitmap;

    }

    @Override
    public void onBindViewHolder(final LeaveRequestHolder holder, int position) {

        // The position indexes the filtered list, not complaint_list.
        final Worker worker = mFilteredList.get(position);
        holder.worker_name.setText(worker.getWorker_name());
        holder.worker_task.setText(worker.getNoOftask());

        // A recycled holder appends its views again, so the same pair can appear more than once.
        // Both lists still grow together.
        incompleteList.add(holder.imv_incomplete);
        completeList.add(holder.imv_complete);

        System.out.println("clicked in adapter==="+WorkerListWithTasks.Selected_WorkerID+"sss"+worker.getWorker_id());
        // The worker id is compared ignoring case, the complaint id exactly, so a selection made
        // for another complaint leaves every row here unchecked.
        if(worker.getWorker_id().equalsIgnoreCase(WorkerListWithTasks.Selected_WorkerID) && WorkerListWithTasks.Selected_ComplaintID.equals(complaint_id))
        {
            holder.imv_complete.setVisibility(View.VISIBLE);
            holder.imv_incomplete.setVisibility(View.GONE);
        }
        else {
            holder.imv_complete.setVisibility(View.GONE);
            holder.imv_incomplete.setVisibility(View.VISIBLE);
        }

        holder.imv_incomplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("clicked==="+worker.getWorker_id());
                // The icons flip at once, before the database work below.
                holder.imv_incomplete.setVisibility(View.GONE);
                holder.imv_complete.setVisibility(View.VISIBLE);
                WorkerListWithTasks.Selected_WorkerID = worker.getWorker_id();
                WorkerListWithTasks.SelectedWorker_Name = worker.getWorker_name();
                WorkerListWithTasks.Selected_ComplaintID = complaint_id;
                // Unchecks every other collected row, so only one worker appears selected.
                ChangeStatus(holder.imv_complete,completeList,incompleteList);
                DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(context);
                dataSourceComplaint.open();
                dataSourceComplaint.updateAssign("Assigned",worker.getWorker_id(),complaint_id);
                dataSourceComplaint.close();
                DataSourceComplaintLog dataSourceComplaintLog = DataSourceComplaintLog.getInstance(context);
                dataSourceComplaintLog.open();

                // Records are read after updateAssign, and each one becomes a log row stamped with
                // the current date-time and the literal "FIXED".
                DataSourceComplaint dataSourceComplaint1 = DataSourceComplaint.getInstance(context);
                dataSourceComplaint1.open();
                ArrayList<Complaint> complaint = dataSourceComplaint1.getRecordsByID(complaint_id);
                for(int i=0;i<complaint.size();i++){
                    dataSourceComplaintLog.insert(complaint_id,complaint.get(i).getCategory_id(),
                            complaint.get(i).getDescription(),complaint.get(i).getPhoto(),
                            complaint.get(i).getDate(),complaint.get(i).getStatus(),complaint.get(i).getWorkerID(),
                            DateTimeHelper.getCurrentDateTime(),"FIXED");
                }
                dataSourceComplaint1.close();
                dataSourceComplaintLog.close();

                // The dashboard is started before this activity finishes, so the user lands on the
                // admin dashboard rather than the previous screen.
                Intent dashboard = new Intent(context, DashBoardAdminActivity.class);
                dashboard.putExtra("from","1");
                context.startActivity(dashboard);
                ((WorkerListWithTasks)context).finish();

            }
        });




    }
    /**
     * For each index, a complete icon that is not the tapped one is hidden and its incomplete
     * partner shown. For example, with three rows and a tap on row 1, rows 0 and 2 revert to
     * unchecked. The loop is bounded by incompleteList, which grows in step with completeList.
     */
    public void ChangeStatus(ImageView selectedView, ArrayList<ImageView> completeList,ArrayList<ImageView> incompleteList) {
        for(int i=0;i<incompleteList.size();i++)
        {
            if(selectedView !=completeList.get(i))
            {
                completeList.get(i).setVisibility(View.GONE);
                incompleteList.get(i).setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Only the name, task count, main layout and the two state icons are looked up, so imv_delete,
     * imv_photo and cv_main stay null.
     */
    public class LeaveRequestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imv_delete,imv_photo,imv_incomplete,imv_complete;
        AppCompatTextView worker_name,worker_task;

        LinearLayout lay_main;
        CardView cv_main;

        private WorkerListTaskAdapter recyclerViewAdapter;

        public LeaveRequestHolder(View itemView, WorkerListTaskAdapter recyclerViewAdapter) {
            super(itemView);
            worker_name = (AppCompatTextView) itemView.findViewById(R.id.worker_name);
            worker_task = (AppCompatTextView) itemView.findViewById(R.id.worker_task);
            lay_main =(LinearLayout)itemView.findViewById(R.id.lay_main);
            imv_incomplete  = (ImageView) itemView.findViewById(R.id.imv_incomplete);
            imv_complete  = (ImageView) itemView.findViewById(R.id.imv_complete);


            this.recyclerViewAdapter = recyclerViewAdapter;

        }

        @Override
        public void onClick(View v) {


        }
    }
    @Override
    public int getItemCount() {
        // Counts the filtered list, so filtering changes the row count.
        return mFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        // Android's Filter runs performFiltering on a background thread and publishResults on the
        // main thread.
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<Worker> filtered = mFilteredList;

                try {
                    // An empty query restores the full list. Otherwise a new list keeps the
                    // workers whose name contains the query in any case; for example, "ra" matches
                    // names containing "Ra" or "RA".
                    if (charString.isEmpty()) {

                        filtered = complaint_list;
                    } else {

                        ArrayList<Worker> filteredList = new ArrayList<>();

                        for (Worker worker : complaint_list) {
                            System.out.println("Filter for--- charString "+charString);
                            System.out.println("Filter for--- charString "+worker.getWorker_name());

                            if (worker.getWorker_name().toLowerCase().contains(charString.toLowerCase())) {

                                filteredList.add(worker);

                            }

                        }

                        filtered = filteredList;

                        System.out.println("Filter if---  mFilteredList "+filtered.size());
                    }
                } catch (Exception e) {
                }
                // If the loop throws (e.g. a worker with a null name), the exception is swallowed
                // and the results keep the list shown before this pass.
                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = filtered;
                filterResults.count = filtered.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                try {
                    // Replaces the shown list, then redraws all rows.
                    mFilteredList = (ArrayList<Worker>) filterResults.values;
                    notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }
}
