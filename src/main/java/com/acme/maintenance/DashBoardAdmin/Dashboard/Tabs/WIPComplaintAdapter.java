/*
 * Shows work-in-progress complaints as RecyclerView cards, one per Complaint in the list given to
 * the constructor. onBindViewHolder fills a LeaveRequestHolder from the complaint at that
 * position. It picks a background by category and shows the tenant review only for completed
 * complaints that have one. It loads the photo from external storage through
 * getImageFileFromSDCard, and a tap on the card opens ComplaintDetails with the complaint id. The
 * adapter keeps the caller's list object itself, so a caller that changes it must call
 * notifyDataSetChanged.
 */
package com.acme.maintenance.DashBoardAdmin.Dashboard.Tabs;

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

import com.acme.maintenance.DashBoardAdmin.Dashboard.ComplaintDetails;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Complaint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class WIPComplaintAdapter extends RecyclerView.Adapter<WIPComplaintAdapter.LeaveRequestHolder> {

    /**
     * Positions map one-to-one to entries of this list; getItemCount and onBindViewHolder both
     * read it directly.
     */
    ArrayList<Complaint> complaint_list;
    LayoutInflater inflater;
    private Context context;
    private String TAG = " --WIPComplaintAdapter-- ";

    public WIPComplaintAdapter(Context context, ArrayList<Complaint> complaint_list) {
        this.context = context;
        this.complaint_list = complaint_list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public LeaveRequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is passed so
        // the layout params from lay_assigned_complaint_admin apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_assigned_complaint_admin, parent, false);
        return new LeaveRequestHolder(view, this);
    }

    private Bitmap getImageFileFromSDCard(String filename) {


        // The filename is appended to the external storage path with no separator, so it must
        // start with one: "/pics/a.jpg" becomes "<external storage>/pics/a.jpg".
        File file = new File(Environment.getExternalStorageDirectory() + filename);

        Bitmap bmap = null;
        // try-with-resources closes the stream after decoding. A missing or unreadable file lands
        // in the catch and the method returns null, as it also does when BitmapFactory cannot
        // decode the data.
        try (FileInputStream fis = new FileInputStream(file)) {
            bmap = BitmapFactory.decodeStream(fis);

        } catch (IOException e) {
            System.out.println("eerrr" + e.getMessage());
            e.printStackTrace();
        }
        return bmap;
    }


    @Override
    public void onBindViewHolder(LeaveRequestHolder holder, int position) {


        // Kept final so the click listener below captures this row's complaint; each bind installs
        // a new listener, so a recycled row opens the complaint it now shows.
        final Complaint complaints = complaint_list.get(position);
        holder.user_name.setText(complaints.getTenantName());

        holder.date.setText(complaints.getDate());
        holder.desc.setText(complaints.getDescription());
        holder.status.setText(complaints.getStatus());

        holder.category_name.setText(complaints.getCategory());
        holder.worker_name.setText(complaints.getWorker_name());

        // Category names match case-insensitively, so "plumbing" and "PLUMBING" both get
        // plumbing_bg.
        if (complaints.getCategory().equalsIgnoreCase("Plumbing")) {

            holder.main_lay.setBackground(context.getDrawable(R.drawable.plumbing_bg));

        } else if (complaints.getCategory().equalsIgnoreCase("Carpentry")) {

            holder.main_lay.setBackground(context.getDrawable(R.drawable.carpentry_bg));

        } else if (complaints.getCategory().equalsIgnoreCase("Electricity")) {

            holder.main_lay.setBackground(context.getDrawable(R.drawable.electricity_bg));

        } else if (complaints.getCategory().equalsIgnoreCase("Cleaning")) {

            holder.main_lay.setBackground(context.getDrawable(R.drawable.cleaning_bg));

        } else {

            // Clearing here stops a recycled row from keeping the previous card's background and
            // category image; the four named branches set only the background.
            holder.main_lay.setBackground(null);
            holder.imv_category_photo.setImageBitmap(null);

        }

        // The review row is hidden in every other case, including completed complaints whose
        // review is null or empty, so a recycled row never shows an old review.
        if (complaints.getStatus().equalsIgnoreCase("Completed")) {

            if (complaints.getUser_review() != null && complaints.getUser_review().length() > 0) {

                holder.lay_user_review.setVisibility(View.VISIBLE);
                holder.user_review.setText(complaints.getUser_review().trim());

            } else {
                holder.lay_user_review.setVisibility(View.GONE);
            }

        } else {

            holder.lay_user_review.setVisibility(View.GONE);
        }
        // A non-empty photo path is read as a file under external storage; if decoding gives null
        // the view is left empty rather than showing the logo.
        if (complaints.getPhoto().toString().length() > 0) {

            holder.imv_photo.setImageBitmap(null);
            holder.imv_photo.setImageBitmap(getImageFileFromSDCard(complaints.getPhoto()));
        } else {
            holder.imv_photo.setImageResource(R.drawable.acmelogo);
        }

        holder.main_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_complaint = new Intent(context, ComplaintDetails.class);
                intent_complaint.putExtra("complaint_id", complaints.getId());
                context.startActivity(intent_complaint);

            }
        });


    }

    @Override
    public int getItemCount() {
        return complaint_list.size();
    }


    // View Holder Class
    public class LeaveRequestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Views of one card, looked up once in the holder's constructor so binding does not search
         * the view tree on every scroll.
         */
        ImageView imv_photo, imv_delete, imv_category_photo;
        AppCompatTextView user_name, date, desc, status, category_name, worker_name, user_review, title;
        CardView cv_main;
        private WIPComplaintAdapter recyclerViewAdapter;

        LinearLayout main_lay, lay_user_review;

        public LeaveRequestHolder(View itemView, WIPComplaintAdapter recyclerViewAdapter) {
            super(itemView);
            user_name = (AppCompatTextView) itemView.findViewById(R.id.user_name);
            lay_user_review = (LinearLayout) itemView.findViewById(R.id.lay_user_review);

            date = (AppCompatTextView) itemView.findViewById(R.id.date);
            imv_photo = (ImageView) itemView.findViewById(R.id.imv_photo);
            imv_category_photo = (ImageView) itemView.findViewById(R.id.imv_category_photo);
            desc = (AppCompatTextView) itemView.findViewById(R.id.desc);

            main_lay = (LinearLayout) itemView.findViewById(R.id.main_lay);
            status = (AppCompatTextView) itemView.findViewById(R.id.status);

            category_name = (AppCompatTextView) itemView.findViewById(R.id.category_name);

            worker_name = (AppCompatTextView) itemView.findViewById(R.id.worker_name);


            user_review = (AppCompatTextView) itemView.findViewById(R.id.user_review);
            imv_category_photo = (ImageView) itemView.findViewById(R.id.imv_category_photo);
            this.recyclerViewAdapter = recyclerViewAdapter;


        }


        /**
         * Has no body; card taps go through the listener that onBindViewHolder sets on main_lay.
         */
        @Override
        public void onClick(View view) {

        }

    }

}
