/*
 * Binds a list of Worker records to rows showing each worker's name and task count. It also turns
 * a tap on a row into a selection for the screen underneath. The click stores the worker's id and
 * name in this adapter's static fields and sets Admin_Comp_DeatailsFragment.isFromWorkerList. It
 * then pops the back stack through the entry named "worker_task_list". Whatever screen is revealed
 * can read those static values. The Context given to the constructor must be a
 * DashBoardAdminActivity, because the click handler casts it to reach the fragment manager.
 */
package com.acme.maintenance.DashBoardAdmin.WorkersList;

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

import com.acme.maintenance.DashBoardAdmin.AdminComplaintDetails.Admin_Comp_DeatailsFragment;
import com.acme.maintenance.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Worker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class WorkersListWithtaskAdapter extends RecyclerView.Adapter<WorkersListWithtaskAdapter.LeaveRequestHolder> {

    LayoutInflater inflater;
    private String TAG = " --EventsAdapter-- ";
    ArrayList<Worker> complaint_list;
    private Context context;
    /**
     * Static, so the last tapped worker stays readable after this adapter and its fragment are
     * popped. They are null until the first tap.
     */
    public static String Selected_WorkerID, SelectedWorker_Name;

    /**
     * Keeps the caller's list reference as given. getItemCount and onBindViewHolder read it
     * directly, so the list must not be null.
     */
    public WorkersListWithtaskAdapter(Context context, ArrayList<Worker> complaint_list) {
        this.context = context;
        this.complaint_list = complaint_list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public LeaveRequestHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lay_worker_with_task, viewGroup, false);
        return new LeaveRequestHolder(v, this);
    }

    /**
     * The name is appended straight onto the external storage path with no separator added, so it
     * must begin with one. For example, "/pics/a.jpg" gives "<storage>/pics/a.jpg". A missing file
     * is logged and yields null, and BitmapFactory also returns null for undecodable data.
     */
    private Bitmap getImageFileFromSDCard(String imagename) {
        Bitmap bitmap = null;
        File imagefile = new File(Environment.getExternalStorageDirectory() + imagename);
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(imagefile);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            System.out.println("eerrr"+e.getMessage());
            e.printStackTrace();
        }

        return bitmap;
    }


    @Override
    public void onBindViewHolder(LeaveRequestHolder viewHolder, int i) {
        // Declared final so the click listener captures this row's worker at bind time instead of
        // re-reading the position later.
        final Worker worker = complaint_list.get(i);

        viewHolder.worker_name.setText(worker.getWorker_name());


        viewHolder.worker_task.setText(worker.getNoOftask());

        viewHolder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Selected_WorkerID = worker.getWorker_id();
                SelectedWorker_Name = worker.getWorker_name();
                // The flag and the static selection are set before popping, so they are already in
                // place when the revealed screen resumes and checks them.
                Admin_Comp_DeatailsFragment.isFromWorkerList=true;
                System.out.println("worker name on click=="+SelectedWorker_Name);
                System.out.println("worker id on click=="+Selected_WorkerID);


                // Return to the screen that opened the worker list, removing the list itself
                ((DashBoardAdminActivity) context).getSupportFragmentManager().popBackStack("worker_task_list",
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

    }

    @Override
    public int getItemCount() {
        return complaint_list.size();
    }

    /**
     * Holds the three row views looked up once per inflated row, plus a reference back to the
     * adapter that created it.
     */
    public class LeaveRequestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatTextView worker_name;
        AppCompatTextView worker_task;
        CardView cv_main;
        ImageView imv_delete,imv_photo;
        LinearLayout lay_main;
        private WorkersListWithtaskAdapter recyclerViewAdapter;

        public LeaveRequestHolder(View itemView, WorkersListWithtaskAdapter recyclerViewAdapter) {
            super(itemView);
            worker_name = itemView.findViewById(R.id.worker_name);
            worker_task = itemView.findViewById(R.id.worker_task);
            lay_main = itemView.findViewById(R.id.lay_main);
            this.recyclerViewAdapter = recyclerViewAdapter;
        }

        @Override
        public void onClick(View view) {

        }
    }


}
