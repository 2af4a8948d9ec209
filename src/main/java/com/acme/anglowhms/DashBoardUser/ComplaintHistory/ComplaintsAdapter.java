/*
 * Binds each Complaint to a card showing its date, description, status, category and photo, with a
 * category-specific background. Tapping a card opens ComplaintDetailsActivity with the complaint
 * id. For completed complaints viewed by user type 1, FIXED and NOT FIXED buttons are shown, and
 * their enabled state follows the stored user review. Confirming either button disables both,
 * writes the review to the complaint store, appends entries to the complaint log and restarts
 * DashBoardUserActivity so the list is rebuilt. NOT FIXED also logs a Pending entry with an empty
 * worker id and sets the complaint's status back to Pending.
 */
package com.acme.anglowhms.DashBoardUser.ComplaintHistory;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.acme.maintenance.DashBoardUser.ComplaintDetails.ComplaintDetailsActivity;
import com.acme.anglowhms.DashBoardUser.DashBoardUserActivity;
import com.acme.anglowhms.DataSourceLog.DataSourceComplaint;
import com.acme.anglowhms.DataSourceLog.DataSourceComplaintLog;
import com.acme.anglowhms.Helper.DateTimeHelper;
import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.R;
import com.acme.maintenance.bean.Complaint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.LeaveRequestHolder> {
    private Context context;
    private String TAG = " --EventsAdapter-- ";
    ArrayList<Complaint> complaint_list;
    SessionManager sessionManager;
    LayoutInflater inflater;

    public ComplaintsAdapter(Context context, ArrayList<Complaint> complaint_list) {
        this.context = context;
        // Keeps the caller's list reference as given; row data and the item count come from it.
        this.complaint_list = complaint_list;
        sessionManager = new SessionManager(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public LeaveRequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with attachToRoot false so the RecyclerView, not the inflater, attaches the
        // row.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lay_user_complaint, parent, false);
        return new LeaveRequestHolder(v, this);
    }

    /**
     * The path is the external storage directory joined to filename by plain concatenation, so
     * filename must start with a separator; for example "/pics/a.jpg" becomes
     * "<storage>/pics/a.jpg". Returns null when the file can't be read or decoding fails, which
     * leaves the ImageView empty.
     */
    private Bitmap getImageFileFromSDCard(String filename) {
        Bitmap bitmap = null;
        File imageFile = new File(Environment.getExternalStorageDirectory() + filename);
        try (FileInputStream fis = new FileInputStream(imageFile)) {
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
           System.out.println("eerrr"+ e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onBindViewHolder(final LeaveRequestHolder holder, final int position) {
        // position is captured at bind time; the dialog handlers below read
        // complaint_list.get(position) when clicked, so they use the row that was bound here.
        final Complaint complaints = complaint_list.get(position);
        holder.date.setText(complaints.getDate());
        holder.desc.setText(complaints.getDescription());
        holder.status.setText(complaints.getStatus());
        // Categories are matched case-insensitively against four names. Any other category clears
        // the background and the category image, because a recycled row would otherwise keep the
        // previous item's look. Category and status must be non-null, or equalsIgnoreCase throws.
        if (complaints.getCategory().equalsIgnoreCase("Plumbing")) {
            holder.main_lay.setBackground(context.getDrawable(R.drawable.plumbing_bg));
        } else if (complaints.getCategory().equalsIgnoreCase("Carpentry")) {
            holder.main_lay.setBackground(context.getDrawable(R.drawable.carpentry_bg));
        } else if (complaints.getCategory().equalsIgnoreCase("Electricity")) {
            holder.main_lay.setBackground(context.getDrawable(R.drawable.electricity_bg));
        } else if (complaints.getCategory().equalsIgnoreCase("Cleaning")) {
            holder.main_lay.setBackground(context.getDrawable(R.drawable.cleaning_bg));
        } else {
            holder.main_lay.setBackground(null);
            holder.imv_category_photo.setImageBitmap(null);
        }

        if (complaints.getStatus().equalsIgnoreCase("Completed")) {
            if (sessionManager.getUserType() == 1 && complaints.getStatus().equalsIgnoreCase("Completed")) {
                holder.lay_Fixed.setVisibility(View.VISIBLE);
                // Making NOT FIXED visible first undoes a GONE left by a previously bound FIXED
                // row.
                holder.TextNotFixed.setVisibility(View.VISIBLE);
                // The review is trimmed and compared ignoring case, so " fixed " counts as FIXED.
                // FIXED disables Fixed and hides NOT FIXED. NOT FIXED disables only the NOT FIXED
                // button. Any other value, or null, enables both.
                if (complaints.getUser_review() != null) {
                    if (complaints.getUser_review().trim().equalsIgnoreCase("FIXED")) {
                        holder.TextFixed.setEnabled(false);
                        holder.TextNotFixed.setVisibility(View.GONE);
                    } else if (complaints.getUser_review().trim().equalsIgnoreCase("NOT FIXED")) {
                        holder.TextFixed.setEnabled(true);
                        holder.TextNotFixed.setEnabled(false);
                    } else {
                        holder.TextFixed.setEnabled(true);
                        holder.TextNotFixed.setEnabled(true);
                    }
                } else {
                    holder.TextFixed.setEnabled(true);
                    holder.TextNotFixed.setEnabled(true);
                }

            } else {
                // Completed complaints seen by any user type other than 1 get no review buttons.
                holder.lay_Fixed.setVisibility(View.GONE);
            }
        } else if (complaints.getStatus().equalsIgnoreCase("WIP")) {
            holder.lay_Fixed.setVisibility(View.GONE);
        } else if (complaints.getStatus().equalsIgnoreCase("Assigned")) {
            holder.lay_Fixed.setVisibility(View.GONE);
        } else if ((complaints.getStatus().equalsIgnoreCase("Pending"))){
            holder.lay_Fixed.setVisibility(View.GONE);

        }
        holder.category_name.setText(complaints.getCategory());

        // An empty photo path shows the app logo. Otherwise the old bitmap is cleared and the file
        // is decoded synchronously during binding. A null photo makes toString() throw.
        if (complaints.getPhoto().toString().length() > 0){
            holder.imv_photo.setImageBitmap(null);
            holder.imv_photo.setImageBitmap(getImageFileFromSDCard(complaints.getPhoto()));
        }else {
            holder.imv_photo.setImageResource(R.drawable.acmelogo);
        }



        // The listener is replaced on every bind, so a recycled card always opens the complaint it
        // now shows.
        holder.main_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ComplaintDetailsActivity.class);
                intent.putExtra("complaint_id", complaints.getId());
                context.startActivity(intent);
            }
        });


        holder.TextFixed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                builder.setTitle("Do you really want to confirm FIXED?");

                builder.create();
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface arg0, int arg1) {

                        // Both buttons are disabled at once so a second tap can't submit again
                        // before the dashboard restarts.
                        arg0.dismiss();
                        holder.TextFixed.setEnabled(false);
                        holder.TextNotFixed.setEnabled(false);

                        DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(context);
                        dataSourceComplaint.open();
                        // The store update runs before the log insert. The log row copies the
                        // complaint's fields and carries "FIXED" both as its status and in its
                        // last argument, along with the worker id and the current time.
                        dataSourceComplaint.updateFixedStatusbyUser(complaint_list.get(position).getId(), "FIXED");
                        dataSourceComplaint.close();

                        DataSourceComplaintLog dataSourceComplaintLog = DataSourceComplaintLog.getInstance(context);
                        dataSourceComplaintLog.open();
                        dataSourceComplaintLog.insert(complaint_list.get(position).getId(), complaint_list.get(position).getCategory_id(), complaint_list.get(position).getDescription(),
                                complaint_list.get(position).getPhoto(), complaint_list.get(position).getDate(), "FIXED",
                                complaint_list.get(position).getWorkerID(),
                                DateTimeHelper.getCurrentDateTime(), "FIXED");
                        dataSourceComplaintLog.close();


                        // The list is not updated in place; restarting the dashboard rebuilds it
                        // from the store. context is the fragment's activity, so no new-task flag
                        // is needed.
                        Intent intent = new Intent(context,DashBoardUserActivity.class);
                        context.startActivity(intent);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
                builder.show();
            }
        });

        holder.TextNotFixed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                builder.setTitle("Do you really want to confirm NOT FIXED?");
                builder.create();
                builder.setCancelable(false);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface arg0, int arg1) {

                        arg0.dismiss();
                        holder.TextNotFixed.setEnabled(false);
                        holder.TextFixed.setEnabled(false);


                        DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(context);
                        dataSourceComplaint.open();
                        dataSourceComplaint.updateFixedStatusbyUser(complaint_list.get(position).getId(), "NOT FIXED");
                        dataSourceComplaint.close();

                        DataSourceComplaintLog dataSourceComplaintLog = DataSourceComplaintLog.getInstance(context);
                        dataSourceComplaintLog.open();
                        // The first log entry records NOT FIXED against the current worker.
                        dataSourceComplaintLog.insert(complaint_list.get(position).getId(), complaint_list.get(position).getCategory_id(), complaint_list.get(position).getDescription(),
                                complaint_list.get(position).getPhoto(), complaint_list.get(position).getDate(), "NOT FIXED",
                                complaint_list.get(position).getWorkerID(),
                                DateTimeHelper.getCurrentDateTime(), "NOT FIXED");

                        // The second entry records the complaint as Pending with an empty worker
                        // id, still marked NOT FIXED in the last argument.
                        dataSourceComplaintLog.insert(complaint_list.get(position).getId(), complaint_list.get(position).getCategory_id(), complaint_list.get(position).getDescription(),
                                complaint_list.get(position).getPhoto(), complaint_list.get(position).getDate(), "Pending",
                                "",
                                DateTimeHelper.getCurrentDateTime(), "NOT FIXED");
                        dataSourceComplaintLog.close();

                        // The status is reset to Pending only after the review and both log
                        // entries are written.
                        DataSourceComplaint databaseComplaintConnect = DataSourceComplaint.getInstance(context);
                        databaseComplaintConnect.open();
                        databaseComplaintConnect.updatePendingStatusbyUser(complaint_list.get(position).getId(), "Pending");
                        databaseComplaintConnect.close();

                        Intent intent = new Intent(context,DashBoardUserActivity.class);
                        context.startActivity(intent);

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

            }
        });


    }

    @Override
    public int getItemCount() {
        // The count reflects the list given at construction; nothing here adds or removes rows.
        return complaint_list.size();

    }

    public class LeaveRequestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatTextView user_name, date, desc, status, category_name, title;
        ImageView imv_photo, imv_category_photo, imv_delete;
        LinearLayout lay_Fixed, main_lay;
        AppCompatButton TextFixed, TextNotFixed;

        private ComplaintsAdapter recyclerViewAdapter;

        /**
         * Each view is looked up once per holder rather than on every bind. The casts require the
         * lay_user_complaint views to have these types, or a ClassCastException is thrown.
         */
        public LeaveRequestHolder(View v, ComplaintsAdapter recyclerViewAdapter) {
            super(v);
            user_name = (AppCompatTextView) v.findViewById(R.id.user_name);
            date = (AppCompatTextView) v.findViewById(R.id.date);
            imv_photo = (ImageView) v.findViewById(R.id.imv_photo);
            imv_category_photo = (ImageView) v.findViewById(R.id.imv_category_photo);
            desc = (AppCompatTextView) v.findViewById(R.id.desc);
            status = (AppCompatTextView) v.findViewById(R.id.status);
            category_name = (AppCompatTextView) v.findViewById(R.id.category_name);
            lay_Fixed = (LinearLayout) v.findViewById(R.id.lay_Fixed);
            main_lay = (LinearLayout) v.findViewById(R.id.main_lay);
            TextFixed = (AppCompatButton) v.findViewById(R.id.TextFixed);
            TextNotFixed = (AppCompatButton) v.findViewById(R.id.TextNotFixed);
            this.recyclerViewAdapter = recyclerViewAdapter;

        }

        @Override
        public void onClick(View view) {
        }
    }
}
