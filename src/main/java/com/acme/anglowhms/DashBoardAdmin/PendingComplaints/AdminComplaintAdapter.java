/*
 * Binds a list of Complaint records into cards inflated from lay_admin_complaint, one card per
 * list entry. For each row, onBindViewHolder fills the text fields and picks a category icon by a
 * case-insensitive name match. It loads the attached photo from external storage through
 * getImageFileFromSDCard, or shows the app logo when no photo path is set. Tapping a card swaps
 * Admin_Comp_DeatailsFragment into the activity's rlDashboardContainer with the complaint id as
 * its argument, so the Context given to the constructor must be a DashBoardAdminActivity.
 */
package com.acme.anglowhms.DashBoardAdmin.PendingComplaints;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.acme.anglowhms.DashBoardAdmin.AdminComplaintDetails.Admin_Comp_DeatailsFragment;
import com.acme.anglowhms.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.anglowhms.R;
import com.acme.maintenance.bean.Complaint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AdminComplaintAdapter extends RecyclerView.Adapter<AdminComplaintAdapter.LeaveRequestHolder> {

    /**
     * Used to load drawables and, cast to DashBoardAdminActivity, to reach its fragment manager
     * when a card is tapped.
     */
    private Context context;
    /**
     * The constructor stores the caller's list by reference, so changes the caller makes to it
     * show up after a notify call.
     */
    ArrayList<Complaint> complaint_list;

    private String TAG = " --EventsAdapter-- ";

    LayoutInflater inflater;

    public AdminComplaintAdapter(Context context, ArrayList<Complaint> complaint_list) {
        this.context = context;
        this.complaint_list = complaint_list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public LeaveRequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the card's layout params be resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_admin_complaint, parent, false);
        return new LeaveRequestHolder(view, this);
    }

    /**
     * The filename is appended straight to the external storage root with no separator, so it
     * needs a leading slash: "/pics/a.jpg" becomes "<root>/pics/a.jpg". A missing or unreadable
     * file raises an IOException, which is logged and yields null. decodeStream also returns null
     * for data it cannot decode, so callers get null rather than an exception.
     */
    private Bitmap getImageFileFromSDCard(String filename) {
        Bitmap bitmap = null;
        File file = new File(
                Environment.getExternalStorageDirectory() + filename);
        // try-with-resources closes the stream whether or not decoding succeeds.
        try (FileInputStream fis = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            System.out.println("eerrr" + e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onBindViewHolder(LeaveRequestHolder holder, int position) {

        // Declared final so the click listener below can capture this row's complaint; each bind
        // installs a new listener, replacing the one a recycled card had.
        final Complaint complaints = complaint_list.get(position);

        holder.user_name.setText(complaints.getTenantName());
        holder.date.setText(complaints.getDate());
        holder.desc.setText(complaints.getDescription());
        holder.status.setText(complaints.getStatus());
        holder.category_name.setText(complaints.getCategory());

        // Only the four listed categories get an icon, and the comparison ignores case, so
        // "plumbing" and "PLUMBING" both show the plumber icon.
        if (complaints.getCategory().equalsIgnoreCase("Plumbing"))
        {
            holder.imv_category_photo.setImageDrawable(context.getDrawable(R.drawable.ic_plumber));

        } else if (complaints.getCategory().equalsIgnoreCase("Carpentry"))
        {
            holder.imv_category_photo.setImageDrawable(context.getDrawable(R.drawable.ic_carpenter));
        } else if (complaints.getCategory().equalsIgnoreCase("Electricity"))
        {
            holder.imv_category_photo.setImageDrawable(context.getDrawable(R.drawable.ic_electric));
        } else if (complaints.getCategory().equalsIgnoreCase("Cleaning"))
        {
            holder.imv_category_photo.setImageDrawable(context.getDrawable(R.drawable.ic_clean));
        } else {
            // Holders are recycled, so the icon must be cleared here; otherwise a card for an
            // unlisted category would keep the icon of the row it showed before.
            holder.imv_category_photo.setImageBitmap(null);
        }

        // A non-empty path is read and decoded from disk synchronously on every bind; an empty one
        // shows the logo instead.
        if (complaints.getPhoto().toString().length() > 0) {
            holder.imv_photo.setImageBitmap(null);
            holder.imv_photo.setImageBitmap(getImageFileFromSDCard(complaints.getPhoto()));

        } else {
            holder.imv_photo.setImageResource(R.drawable.acmelogo);
        }

        holder.cv_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds the details fragment and replaces whatever occupies rlDashboardContainer.
                // The change goes on the back stack under "complaint_details", so Back returns to
                // this list.
                Fragment complaintDeatailsFragment = new Admin_Comp_DeatailsFragment();
                Bundle args = new Bundle();
                // Only the complaint id is passed, under the key "complaint_id"; the details
                // fragment receives nothing else from this row.
                args.putString("complaint_id", complaints.getId());
                complaintDeatailsFragment.setArguments(args);

                ((DashBoardAdminActivity) context).getSupportFragmentManager().beginTransaction()

                        .replace(R.id.rlDashboardContainer, complaintDeatailsFragment)
                        .addToBackStack("complaint_details")
                        .commit();
            }
        });
    }

    /**
     * Reports the current list size, so an empty list yields zero rows.
     */
    @Override
    public int getItemCount() {
        return complaint_list.size();
    }


    /**
     * Caches the card's views once per inflated row so binding needs no further lookups; an id
     * missing from lay_admin_complaint leaves its field null.
     */
    public class LeaveRequestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatTextView user_name, category_name, desc, date, status, title;
        ImageView imv_photo, imv_delete, imv_category_photo;
        CardView cv_main;
        private AdminComplaintAdapter recyclerViewAdapter;

        public LeaveRequestHolder(View itemView, AdminComplaintAdapter recyclerViewAdapter) {
            super(itemView);

            user_name = (AppCompatTextView) itemView.findViewById(R.id.user_name);
            imv_category_photo = (ImageView) itemView.findViewById(R.id.imv_category_photo);
            date = (AppCompatTextView) itemView.findViewById(R.id.date);
            imv_photo = (ImageView) itemView.findViewById(R.id.imv_photo);
            desc = (AppCompatTextView) itemView.findViewById(R.id.desc);
            cv_main = (CardView) itemView.findViewById(R.id.cv_main);
            status = (AppCompatTextView) itemView.findViewById(R.id.status);
            category_name = (AppCompatTextView) itemView.findViewById(R.id.category_name);
            this.recyclerViewAdapter = recyclerViewAdapter;
        }

        @Override
        public void onClick(View view) {


        }
    }
}
