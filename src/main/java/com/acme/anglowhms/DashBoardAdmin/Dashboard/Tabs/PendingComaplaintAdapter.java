/*
 * Binds pending complaint records to cards in a RecyclerView, one card per list entry. Binding
 * fills the tenant name, date, description, status and category text, and loads the photo from
 * external storage or shows the app logo. It then chooses a background from the category and sets
 * a click handler that opens ComplaintDetails for the bound complaint. These cards show no worker
 * name. LeaveRequestHolder keeps the looked-up child views of one card for reuse across binds.
 */
package com.acme.anglowhms.DashBoardAdmin.Dashboard.Tabs;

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

import com.acme.anglowhms.DashBoardAdmin.Dashboard.ComplaintDetails;
import com.acme.anglowhms.R;
import com.acme.maintenance.bean.Complaint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PendingComaplaintAdapter extends RecyclerView.Adapter<PendingComaplaintAdapter.LeaveRequestHolder> {

    private Context context;
    private String TAG = " --PendingComaplaintAdapter-- ";
    ArrayList<Complaint> complaint_list;
    LayoutInflater inflater;

    public PendingComaplaintAdapter(Context context, ArrayList<Complaint> complaint_list) {

        this.context = context;
        // The caller's list is stored by reference, so later edits to it reach this adapter only
        // after a notify call.
        this.complaint_list = complaint_list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public LeaveRequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_pending_complaint_admin, parent, false);
        LeaveRequestHolder mh = new LeaveRequestHolder(view, this);
        return mh;
    }


    /**
     * The filename is appended directly to the external storage root with no separator added, so
     * "/img/7.png" becomes "<root>/img/7.png". An unopenable file prints its IOException and
     * yields null, as does data BitmapFactory cannot decode; the stream is closed in both cases.
     */
    private Bitmap getImageFileFromSDCard(String filename) {
        Bitmap bitmap = null;
        File imageFile = new File(Environment.getExternalStorageDirectory() + filename);
        try (FileInputStream fis = new FileInputStream(imageFile)) {
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            System.out.println("eerrr" + e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onBindViewHolder(LeaveRequestHolder holder, int position) {
        final Complaint complaints = complaint_list.get(position);

        holder.user_name.setText(complaints.getTenantName());
        holder.date.setText(complaints.getDate());
        holder.desc.setText(complaints.getDescription());
        holder.status.setText(complaints.getStatus());
        holder.category_name.setText(complaints.getCategory());
        // Only an empty photo path falls back to the logo; any other path is read and decoded from
        // storage during the bind.
        if (complaints.getPhoto().toString().length() > 0) {
            // Clears the image from the row this recycled holder showed before, ahead of the new
            // decode.
            holder.imv_photo.setImageBitmap(null);
            Bitmap bm = getImageFileFromSDCard(complaints.getPhoto());

            holder.imv_photo.setImageBitmap(bm);
        } else {
            holder.imv_photo.setImageResource(R.drawable.acmelogo);
        }

        // The match ignores case, so "Electricity" and "electricity" both select electricity_bg;
        // Context.getDrawable requires API level 21 or later.
        if(complaints.getCategory().equalsIgnoreCase("Plumbing"))
        {
            holder.main_lay.setBackground(context.getDrawable(R.drawable.plumbing_bg));

        }
        else if(complaints.getCategory().equalsIgnoreCase("Carpentry"))
        {
            holder.main_lay.setBackground(context.getDrawable(R.drawable.carpentry_bg));

        }
        else if(complaints.getCategory().equalsIgnoreCase("Electricity"))
        {
            holder.main_lay.setBackground(context.getDrawable(R.drawable.electricity_bg));

        }
        else if(complaints.getCategory().equalsIgnoreCase("Cleaning"))
        {
            holder.main_lay.setBackground(context.getDrawable(R.drawable.cleaning_bg));

        }
        else
        {
            // Unknown categories reset the background and category image so that a reused card
            // does not keep the previous row's look.
            holder.main_lay.setBackground(null);
            holder.imv_category_photo.setImageBitmap(null);

        }

        // Rebound on each bind with the complaint for this position, so the tapped card passes its
        // own ID as "complaint_id" to ComplaintDetails.
        holder.main_lay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent in = new Intent(context, ComplaintDetails.class);
                in.putExtra("complaint_id",complaints.getId());
                context.startActivity(in);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count comes straight from the stored list, so an empty list shows no cards.
        return complaint_list.size();
    }

    /**
     * Caches one lay_pending_complaint_admin card's views by ID when the holder is created.
     */
    public class LeaveRequestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView cv_main;
        AppCompatTextView user_name, date, category_name, desc, status;
        AppCompatTextView title;
        ImageView imv_photo, imv_delete,imv_category_photo;

        LinearLayout main_lay;


        private PendingComaplaintAdapter recyclerViewAdapter;

        public LeaveRequestHolder(View view, PendingComaplaintAdapter recyclerViewAdapter) {
            super(view);
            user_name = (AppCompatTextView) view.findViewById(R.id.user_name);
            date = (AppCompatTextView) view.findViewById(R.id.date);
            imv_photo = (ImageView) view.findViewById(R.id.imv_photo);
            imv_category_photo = (ImageView)view.findViewById(R.id.imv_category_photo);
            desc = (AppCompatTextView) view.findViewById(R.id.desc);
            cv_main = (CardView) view.findViewById(R.id.cv_main);
            status = (AppCompatTextView)view.findViewById(R.id.status);
            category_name = (AppCompatTextView)view.findViewById(R.id.category_name);
            imv_category_photo = (ImageView)view.findViewById(R.id.imv_category_photo);
            main_lay = (LinearLayout) view.findViewById(R.id.main_lay);

            this.recyclerViewAdapter = recyclerViewAdapter;
        }

        @Override
        public void onClick(View v) {

        }
    }
}
