/*
 * Lists workers with their task counts for one complaint, can be filtered by name, and lets the
 * admin pick who gets the complaint. Which row shows the tick comes from static selection fields
 * on WorkerListWithTasks, checked against this adapter's complaint id. Tapping a row's empty-tick
 * icon records the choice in those fields, resets the icons of the other rows bound so far, and
 * marks the complaint "Assigned" to that worker in DataSourceComplaint. It then copies the
 * complaint's records into DataSourceComplaintLog, opens DashBoardAdminActivity and finishes the
 * host, which must be WorkerListWithTasks.
 */
package com.acme.anglowhms.DashBoardAdmin.Dashboard;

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

import com.acme.anglowhms.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.anglowhms.DataSourceLog.DataSourceComplaint;
import com.acme.anglowhms.DataSourceLog.DataSourceComplaintLog;
import com.acme.anglowhms.Helper.DateTimeHelper;
import com.acme.anglowhms.R;
import com.acme.maintenance.bean.Complaint;
import com.acme.anglowhms.bean.Worker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Adapter listing workers with their task count; selecting a worker assigns the complaint to them
 */
public class WorkerListTaskAdapter extends RecyclerView.Adapter<WorkerListTaskAdapter.LeaveRequestHolder> implements Filterable {

    private Context context;    // calling activity reference

    private String TAG = " --EventsAdapter-- ";
    public class LeaveRequestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Only the two text views, lay_main and the two tick icons are looked up; the other view
         * fields stay null.
         */
        AppCompatTextView worker_name, worker_task;
        CardView cv_main;
        LinearLayout lay_main;
        ImageView imv_photo, imv_incomplete, imv_delete, imv_complete;


        private WorkerListTaskAdapter recyclerViewAdapter;

        public LeaveRequestHolder(View itemView, WorkerListTaskAdapter recyclerViewAdapter) {
            super(itemView);

            worker_name = (AppCompatTextView) itemView.findViewById(R.id.worker_name);
            worker_task = (AppCompatTextView) itemView.findViewById(R.id.worker_task);
            lay_main = (LinearLayout) itemView.findViewById(R.id.lay_main);
            imv_incomplete = (ImageView) itemView.findViewById(R.id.imv_incomplete);
            imv_complete = (ImageView) itemView.findViewById(R.id.imv_complete);


            this.recyclerViewAdapter = recyclerViewAdapter;

        }

        @Override
        public void onClick(View view) {

        }

    }

    public WorkerListTaskAdapter(Context context, ArrayList<Worker> complaint_list, String complaint_id) {
        this.context = context;
        this.complaint_list = complaint_list;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        incompleteList = new ArrayList<ImageView>();
        completeList = new ArrayList<ImageView>();
        // The shown list and the full list start as the same object. Filtering replaces
        // mFilteredList with the result and leaves complaint_list as given.
        this.mFilteredList = complaint_list;
        this.complaint_id=complaint_id;
    }

    /**
     * viewholder is created here
     * @param parent
     * @param viewtype
     * @return
     */
    @Override
    public LeaveRequestHolder onCreateViewHolder(ViewGroup parent, int viewtype) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_worker_with_task, parent, false);
        return new LeaveRequestHolder(view,this);
    }

    /**
     * function to return bitmap from sdcard by name
     * @param imgName
     * @return
     */
    private Bitmap getImageFileFromSDCard(String imgName) {

        // The path is built by plain string concatenation, so imgName needs a leading separator to
        // land inside the storage directory. A missing file is caught and null is returned.
        File imagePath = new File(Environment.getExternalStorageDirectory() + imgName);
        Bitmap selectedImage=null;
        try {

            selectedImage = BitmapFactory.decodeStream(new FileInputStream(imagePath));


        } catch (FileNotFoundException e) {
            System.out.println("eerrr"+e.getMessage());
            e.printStackTrace();

        }
        return selectedImage;

    }


    /**
     * Each bind appends the holder's two icons. With view recycling, these lists hold one pair per
     * bind rather than per row, and the same ImageView can appear more than once.
     */
    ArrayList<ImageView> incompleteList,completeList;
    LayoutInflater inflater;
    ArrayList<Worker> complaint_list;
    /**
     * The complaint being assigned. It is compared with WorkerListWithTasks.Selected_ComplaintID,
     * so a stored selection made for another complaint shows no tick here.
     */
    String complaint_id;

    /**
     * bind the values to the corresponding textviews by position here
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder( LeaveRequestHolder holder, final int position) {
        final Worker worker=mFilteredList.get(position);
        holder.worker_name.setText(worker.getWorker_name());
        holder.worker_task.setText(worker.getNoOftask());
        incompleteList.add(holder.imv_incomplete);
        completeList.add(holder.imv_complete);
        System.out.println("clicked in adapter==="+WorkerListWithTasks.Selected_WorkerID+"sss"+worker.getWorker_id());
        // Worker ids are compared ignoring case and complaint ids exactly. Both must match for the
        // tick to show. Every other row is set back to the empty icon, because recycled holders
        // keep their last visibility.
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
            public void onClick(View view) {
                System.out.println("clicked==="+worker.getWorker_id());
                // This row's icons flip at once. ChangeStatus then clears the tick on every other
                // recorded pair, found by reference comparison.
                holder.imv_incomplete.setVisibility(View.GONE);
                holder.imv_complete.setVisibility(View.VISIBLE);
                WorkerListWithTasks.Selected_WorkerID=worker.getWorker_id();
                WorkerListWithTasks.SelectedWorker_Name=worker.getWorker_name();
                WorkerListWithTasks.Selected_ComplaintID=complaint_id;
                ChangeStatus(holder.imv_complete,completeList,incompleteList);
                DataSourceComplaint database=DataSourceComplaint.getInstance(context);
                database.open();
                // The complaint row is updated first, so getRecordsByID below returns the new
                // "Assigned" status and worker id for the log copy.
                database.updateAssign("Assigned",worker.getWorker_id(),complaint_id);
                database.close();
                DataSourceComplaintLog data=DataSourceComplaintLog.getInstance(context);
                data.open();
                DataSourceComplaint instance=DataSourceComplaint.getInstance(context);
                instance.open();
                ArrayList<Complaint> complaint=instance.getRecordsByID(complaint_id);
                // Writes one log row per returned record, stamped with the current date-time and
                // "FIXED". If the id matches no record, nothing is written.
                for(int i=0;i<complaint.size();i++){
                    data.insert(complaint_id,complaint.get(i).getCategory_id(),
                            complaint.get(i).getDescription(),complaint.get(i).getPhoto(),
                            complaint.get(i).getDate(),complaint.get(i).getStatus(),complaint.get(i).getWorkerID(),
                            DateTimeHelper.getCurrentDateTime(),"FIXED");
                }
                instance.close();
                data.close();
                // The dashboard activity receives a "from" extra of "1". The cast on the next line
                // requires context to be WorkerListWithTasks; it runs after the database writes
                // are done.
                Intent intent=new Intent(context, DashBoardAdminActivity.class);
                intent.putExtra("from","1");
                context.startActivity(intent);
                ((WorkerListWithTasks)context).finish();
            }
        });


    }
    /**
     * Loops over the incomplete list's size and indexes both lists in step, which relies on
     * onBindViewHolder appending to both together. For example, with pairs for rows A, B and C and
     * B selected, A and C go back to the empty icon and B keeps what the caller set.
     */
    public void ChangeStatus(ImageView img_selected, ArrayList<ImageView> completelist, ArrayList<ImageView> incomplietelist) {
        for (int i = 0; i < incomplietelist.size(); i++) {

            if (img_selected != completelist.get(i)) {
                completelist.get(i).setVisibility(View.GONE);
                incomplietelist.get(i).setVisibility(View.VISIBLE);

            }


        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so after filtering only matching workers are shown.
        return mFilteredList.size();
    }

    private ArrayList<Worker> mFilteredList;

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Matching is a case-insensitive substring test on the worker name: a query of
                // "AB" matches the name "xaby" because both sides are lowercased. Empty text
                // restores the full complaint_list.
                String charString = charSequence.toString();
                ArrayList<Worker> filtered = mFilteredList;

                try {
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
                }
                catch (Exception e)
                {

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                filterResults.count = filtered.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                try {
                    // Replacing the list and notifying the adapter rebinds the shown rows, and
                    // each rebind appends to the icon lists again.
                    mFilteredList = (ArrayList<Worker>) filterResults.values;
                    notifyDataSetChanged();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
    }
}
