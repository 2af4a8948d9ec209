/*
 * Binds each Worker's name and task count into a row. A tap on a row records that worker's id and
 * name in static fields and sets Admin_Comp_DeatailsFragment.isFromWorkerList. It then pops the
 * back stack through the "worker_task_list" entry, so the screen below that entry shows again. The
 * context must be the DashBoardAdminActivity, since the click handler casts it to reach its
 * fragment manager.
 */
package com.acme.anglowhms.DashBoardAdmin.WorkersList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.acme.anglowhms.DashBoardAdmin.AdminComplaintDetails.Admin_Comp_DeatailsFragment;
import com.acme.anglowhms.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.anglowhms.R;
import com.acme.anglowhms.bean.Worker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class WorkersListWithtaskAdapter extends RecyclerView.Adapter<WorkersListWithtaskAdapter.LeaveRequestHolder> {

    /**
     * Held by reference from the constructor; getItemCount and onBindViewHolder index it directly,
     * so it must be non-null and match what the caller last notified.
     */
    ArrayList<Worker> complaint_list;
    private Context context;
    LayoutInflater inflater;
    private String TAG = " --EventsAdapter-- ";
    /**
     * Static so the selection outlives this adapter and its views, which go away when the back
     * stack is popped; each tap overwrites the previous values.
     */
    public static String SelectedWorker_Name,Selected_WorkerID;

    /**
     * ctx must be a DashBoardAdminActivity, or the cast in the row click listener throws
     * ClassCastException.
     */
    public WorkersListWithtaskAdapter(Context ctx,
                                    ArrayList<Worker> complaint_list) {
        this.context = ctx;
        this.complaint_list = complaint_list;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public LeaveRequestHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent gives the row its layout params; attach is false because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lay_worker_with_task, viewGroup, false);
        return new LeaveRequestHolder(view, this);
    }

    private Bitmap getImageFileFromSDCard(String filename) {
        Bitmap bitmap = null;
        File imageFile = new File(Environment.getExternalStorageDirectory() + filename);

        try {
            FileInputStream fis = new FileInputStream(imageFile);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            System.out.println("eerrr"+e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onBindViewHolder(LeaveRequestHolder holder, int position) {

       // final so the anonymous listener below captures this position's worker; when a holder is
       // recycled, binding sets a new listener for the new worker.
       final Worker worker = complaint_list.get(position);

        holder.worker_name.setText(worker.getWorker_name());
        holder.worker_task.setText(worker.getNoOftask());

        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection and the flag are set before the pop, so they are already in place
                // when the earlier screen comes back.
                Selected_WorkerID=worker.getWorker_id();
                SelectedWorker_Name=worker.getWorker_name();
                Admin_Comp_DeatailsFragment.isFromWorkerList=true;
                System.out.println("worker name on click=="+worker.getWorker_name());
                System.out.println("worker id on click=="+worker.getWorker_id());
                FragmentManager fm=((DashBoardAdminActivity)context).getSupportFragmentManager();
               // POP_BACK_STACK_INCLUSIVE also removes the "worker_task_list" entry itself, not
               // only what was added above it; if no entry has that name, nothing is popped.
               fm.popBackStack("worker_task_list", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
     }

    @Override
    public int getItemCount() {
        // Row count is the list size, so an empty list shows no rows.
        return complaint_list.size();
    }

    /**
     * Looks up the row's views once per holder, so each bind only sets text and a click listener.
     */
    public class LeaveRequestHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        AppCompatTextView worker_name,worker_task;
        CardView cv_main;
        ImageView imv_photo, imv_delete;
        LinearLayout lay_main;
        private WorkersListWithtaskAdapter recyclerViewAdapter;

        public LeaveRequestHolder(View v, WorkersListWithtaskAdapter recyclerViewAdapter) {
            super(v);
            worker_name =  v.findViewById(R.id.worker_name);
            worker_task =  v.findViewById(R.id.worker_task);
            lay_main=v.findViewById(R.id.lay_main);
            this.recyclerViewAdapter = recyclerViewAdapter;
        }

        @Override
        public void onClick(View view) {
         }

    }


}
