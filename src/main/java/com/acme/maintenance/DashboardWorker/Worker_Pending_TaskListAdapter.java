/*
 * Fills a RecyclerView with a worker's complaints, one card per Complaint in the list passed in.
 * Each bind shows tenant, date, description, status and category, picks a background by category,
 * and shows the first complaint photo from external storage or a logo when there is none. Tapping
 * a card opens WorkerComplaintDetailsActivity with the complaint id. The adapter keeps a reference
 * to the caller's list, and getItemCount reads its current size.
 */
package com.acme.maintenance.DashboardWorker;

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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.acme.maintenance.R;
import com.acme.maintenance.bean.Complaint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Worker_Pending_TaskListAdapter extends RecyclerView.Adapter<Worker_Pending_TaskListAdapter.LeaveRequestHolder>{
    private String TAG = " --EventsAdapter-- ";
    private Context context;
    LayoutInflater inflater;

    ArrayList<Complaint> complaint_list;

    /**
     * The context is kept for drawables and for starting the details screen. Its inflater is
     * stored here, but rows are inflated from the parent's context.
     */
    public Worker_Pending_TaskListAdapter(Context context, ArrayList<Complaint> complaint_list) {
        this.context = context;
        this.complaint_list = complaint_list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public Worker_Pending_TaskListAdapter.LeaveRequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.lay_worker_complaint, parent, false);
        return new Worker_Pending_TaskListAdapter.LeaveRequestHolder(view,this);

    }


    /**
     * Reads a photo whose path is relative to the external storage root and starts with "/".
     * Returns null on read failure or undecodable data.
     */
    private Bitmap getImageFileFromSDCard(String imagname) {
        Bitmap b = null;
        File fi = new File(Environment.getExternalStorageDirectory() + imagname);
        try (FileInputStream fis = new FileInputStream(fi)) {
            b = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            System.out.println("eerrr"+e.getMessage());
            e.printStackTrace();
        }
        return b;
    }

    @Override
    public void onBindViewHolder(Worker_Pending_TaskListAdapter.LeaveRequestHolder holder, final int position) {
        final Complaint complaints = complaint_list.get(position);


        //----------------to fill the complaint details----------------------------//

        holder.user_name.setText(complaints.getTenantName());
        holder.date.setText(complaints.getDate());
        holder.desc.setText(complaints.getDescription());
        holder.status.setText(complaints.getStatus());
        holder.category_name.setText(complaints.getCategory());


        // Category names are matched ignoring case. Any other category sets no background, so a
        // reused row keeps the one it already has.
        if(complaints.getCategory().equalsIgnoreCase("Plumbing")){
            holder.lay_main.setBackground(context.getDrawable(R.drawable.plumbing_bg));
        }

        else if(complaints.getCategory().equalsIgnoreCase("Carpentry")){
            holder.lay_main.setBackground(context.getDrawable(R.drawable.carpentry_bg));
        }

        else if(complaints.getCategory().equalsIgnoreCase("Electricity")){
            holder.lay_main.setBackground(context.getDrawable(R.drawable.electricity_bg));
        }

        else if(complaints.getCategory().equalsIgnoreCase("Cleaning")){
            holder.lay_main.setBackground(context.getDrawable(R.drawable.cleaning_bg));
        }

        if(complaints.getStatus().equalsIgnoreCase("Completed")){

        }

        else if(complaints.getStatus().equalsIgnoreCase("WIP")){
        }
        else if(complaints.getStatus().equalsIgnoreCase("Assigned")){
        }

        else if(complaints.getStatus().equalsIgnoreCase("Pending")){

        }
        // Calls toString on getPhoto, so the value must not be null. An empty path falls back to
        // the logo.
        if (complaints.getPhoto().toString().length() > 0) {
            // Clears the reused view's previous bitmap before the file is decoded.
            holder.imv_photo.setImageBitmap(null);
            holder.imv_photo.setImageBitmap(getImageFileFromSDCard(complaints.getPhoto()));

        }
else{
            holder.imv_photo.setImageResource(R.drawable.acmelogo);       }

        // Attached on each bind, so the listener captures the complaint for this position.
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, WorkerComplaintDetailsActivity.class );
                // The key must match the "complaint_id" extra read by
                // WorkerComplaintDetailsActivity.
                intent.putExtra("complaint_id",complaints.getId());
                context.startActivity(intent);


            }
        });
    }

    @Override
    public int getItemCount() {
        return complaint_list.size();
    }

    public class LeaveRequestHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        AppCompatTextView title,user_name,date,desc,status;
        private Worker_Pending_TaskListAdapter recyclerViewAdapter;
        CardView cv_main;
        ImageView imv_photo;
        ImageView imv_delete;

        LinearLayout lay_main;
        AppCompatTextView category_name;

        /**
         * Looks up the row's views once per holder, so onBindViewHolder can fill them without
         * searching again.
         */
        public LeaveRequestHolder(View itemView, Worker_Pending_TaskListAdapter recyclerViewAdapter) {
            super(itemView);

            this.user_name = (AppCompatTextView) itemView.findViewById(R.id.user_name);
            this.date = (AppCompatTextView) itemView.findViewById(R.id.date);
            this.imv_photo = (ImageView) itemView.findViewById(R.id.imv_photo);
            this.desc = (AppCompatTextView) itemView.findViewById(R.id.desc);
            this.status = (AppCompatTextView) itemView.findViewById(R.id.status);
            lay_main = (LinearLayout) itemView.findViewById(R.id.lay_main);
            category_name = (AppCompatTextView) itemView.findViewById(R.id.category_name);

            this.recyclerViewAdapter = recyclerViewAdapter;

        }

        @Override
        public void onClick(View v) {

        }
    }
}
