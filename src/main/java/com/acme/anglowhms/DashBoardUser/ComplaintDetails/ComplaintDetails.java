/*
 * Shows one stored complaint, chosen by the "complaint_id" argument, with its category,
 * description, status and photos, and lets the user edit or delete it only while its status is
 * Pending. onCreateView reads the category list and the complaint records from their data sources,
 * opening and closing each around its read. It then fills the views and picks between an editable
 * layout and a read-only one. The save and delete listeners write through the complaint data
 * source, then pop the "complaint_details" back-stack entry to leave the screen.
 */
package com.acme.anglowhms.DashBoardUser.ComplaintDetails;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.acme.maintenance.DashBoardUser.PostComplaint.SpinnerCategoryAdapter;
import com.acme.anglowhms.DataSourceLog.DataSourceCategory;
import com.acme.anglowhms.DataSourceLog.DataSourceComplaint;
import com.acme.anglowhms.R;
import com.acme.maintenance.bean.Category;
import com.acme.maintenance.bean.Complaint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ComplaintDetails extends Fragment {
    // 1---------Declraing Instance Variables
    ImageView complaint_image, imv_done, imv_cancel, imv_completed_image, imv_camera;
    AppCompatSpinner Spinner_Category;
    SpinnerCategoryAdapter spinnerCategoryAdapter;
    AppCompatEditText eddescription;
    AppCompatTextView status, worker_name;
    /**
     * Read from the arguments and used later by both the save and the delete listeners; it stays
     * null when the fragment has no arguments.
     */
    String complaint_id;
    /**
     * Stays 0 when no category name matches the complaint's category, so the spinner then shows
     * the first entry.
     */
    int cat_index = 0;
    /**
     * These start as empty strings, so without arguments status1 does not equal "Pending" and the
     * screen opens in its read-only form.
     */
    String photourl = "", date = "", status1 = "", wname = "";
    LinearLayout lay_completed_photo, lay_worker;
    CardView cv_delete;
    RelativeLayout rl_dashboard_toolbar;

    public ComplaintDetails() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_user_comp_details, container, false);
        complaint_image = (ImageView) view.findViewById(R.id.complaint_image);
        imv_completed_image = (ImageView) view.findViewById(R.id.imv_completed_image);
        lay_completed_photo = (LinearLayout) view.findViewById(R.id.lay_completed_photo);
        Spinner_Category = (AppCompatSpinner) view.findViewById(R.id.Spinner_Category);
        eddescription = (AppCompatEditText) view.findViewById(R.id.description);
        status = (AppCompatTextView) view.findViewById(R.id.status);
        imv_cancel = (ImageView) view.findViewById(R.id.imv_cancel);

        worker_name = (AppCompatTextView) view.findViewById(R.id.worker_name);

        imv_done = (ImageView) view.findViewById(R.id.imv_done);
        cv_delete = (CardView) view.findViewById(R.id.cv_delete);
        imv_camera = (ImageView) view.findViewById(R.id.imv_camera);
        // The toolbar is looked up in the host activity, not in this fragment's view, and is
        // hidden here; nothing in this class shows it again.
        rl_dashboard_toolbar = (RelativeLayout) getActivity().findViewById(R.id.rl_dashboard_toolbar);
        rl_dashboard_toolbar.setVisibility(View.GONE);

        lay_worker = (LinearLayout) view.findViewById(R.id.lay_worker);

        DataSourceCategory dataSourceCategory = DataSourceCategory.getInstance(getActivity());
        dataSourceCategory.open();
        // The same list backs the spinner adapter and is indexed by the spinner position in the
        // save listener, so the two stay in the same order.
        final ArrayList<Category> categoryList = dataSourceCategory.getRecords();
        dataSourceCategory.close();

        spinnerCategoryAdapter = new SpinnerCategoryAdapter(getActivity(), R.layout.lay_spinner_category, categoryList);
        Spinner_Category.setAdapter(spinnerCategoryAdapter);
        spinnerCategoryAdapter.notifyDataSetChanged();

        if (getArguments() != null) {
            complaint_id = getArguments().getString("complaint_id");
            DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
            dataSourceComplaint.open();
            ArrayList<Complaint> complaintArrayList = dataSourceComplaint.getRecordsByID(complaint_id);
            // Every matching record is applied in turn, so if several come back, the fields and
            // views end up holding the last record's values.
            if (complaintArrayList.size() > 0) {
                for (int i = 0; i < complaintArrayList.size(); i++) {
                    photourl = complaintArrayList.get(i).getPhoto();
                    String description = complaintArrayList.get(i).getDescription();
                    String category = complaintArrayList.get(i).getCategory();
                    status1 = complaintArrayList.get(i).getStatus();
                    date = complaintArrayList.get(i).getDate();
                    wname = complaintArrayList.get(i).getWorker_name();

                    System.out.println("desc==" + description + "status==" + status1 + "cat==" + category + "photourl=" + photourl + "wname==" + wname);
                    eddescription.setText(description);
                    status.setText(status1);
                    String completed_photo = complaintArrayList.get(i).getWorker_completed_image();
                    // The completed-photo section is made visible only when a path is present;
                    // otherwise its visibility is left as the layout defines it.
                    if (completed_photo != null && completed_photo.length() > 0) {
                        Bitmap bitmap1 = getImageFileFromSDCard(completed_photo);
                        lay_completed_photo.setVisibility(View.VISIBLE);
                        imv_completed_image.setImageBitmap(bitmap1);
                    }

                    if (photourl != null && photourl.length() > 0) {
                        // If the file cannot be read, the helper returns null and the image view
                        // is left empty.
                        Bitmap bitmap = getImageFileFromSDCard(photourl);
                        complaint_image.setImageBitmap(bitmap);
                    }

                    // Case-insensitive match, and the last match wins: with categories [Plumbing,
                    // Electrical] and a complaint category of "electrical", cat_index becomes 1.
                    for (int c = 0; c < categoryList.size(); c++) {
                        if (categoryList.get(c).getCategory_name().equalsIgnoreCase(category)) {
                            cat_index = c;
                        }
                    }
                }
            }
            dataSourceComplaint.close();
            // The selection is applied once, after all records are read, so it reflects the final
            // cat_index.
            Spinner_Category.setSelection(cat_index);
        }

        imv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The inclusive pop removes the "complaint_details" entry together with anything
                // pushed above it.
                getActivity().getSupportFragmentManager().popBackStack("complaint_details", FragmentManager.POP_BACK_STACK_INCLUSIVE);

            }
        });
        System.out.println("status== in user" + status1);
        // Pending complaints get the save, camera and delete controls and an editable description.
        // Any other status hides those controls, shows the worker name, disables the spinner and
        // locks the description.
        if (status1.toString().equalsIgnoreCase("Pending")) {
            imv_done.setVisibility(View.VISIBLE);
            imv_camera.setVisibility(View.VISIBLE);
            status.setFocusableInTouchMode(false);
            eddescription.setFocusableInTouchMode(true);
            lay_worker.setVisibility(View.GONE);
            cv_delete.setVisibility(View.VISIBLE);
        } else {
            lay_worker.setVisibility(View.VISIBLE);
            worker_name.setText(wname);
            imv_done.setVisibility(View.GONE);
            imv_camera.setVisibility(View.GONE);
            status.setFocusableInTouchMode(true);
            cv_delete.setVisibility(View.GONE);
            Spinner_Category.setEnabled(false);
            eddescription.setFocusableInTouchMode(false);
        }
        imv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty description shows an error on the field, and nothing is saved.
                if ((eddescription.getText().toString() != null && eddescription.getText().toString().length() != 0)) {
                    DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
                    dataSourceComplaint.open();
                    // This position indexes categoryList directly, so a position of 1 saves the id
                    // of the second loaded category.
                    int category_position = Spinner_Category.getSelectedItemPosition();

                    // The photo path saved is the one loaded at start, and the status is written
                    // as "Pending" again, so only the category and description change here.
                    dataSourceComplaint.updatePending(categoryList.get(category_position).getCategory_id(), eddescription.getText().toString(), photourl, "Pending", complaint_id);
                    dataSourceComplaint.close();
                    getActivity().getSupportFragmentManager().popBackStack("complaint_details", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    eddescription.setError("Empty Description");
                }

            }
        });
        cv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record is deleted as soon as the card is tapped, and then the screen closes
                // the same way the cancel button does.
                DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
                dataSourceComplaint.open();
                dataSourceComplaint.deleteByID(complaint_id);
                dataSourceComplaint.close();
                getActivity().getSupportFragmentManager().popBackStack("complaint_details", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        return view;
    }

    /**
     * Builds a path by joining the external storage root and the filename with no separator added.
     * For example, "/pics/a.jpg" becomes the root followed by "/pics/a.jpg", so the stored name
     * must begin with a slash. Returns null when the file cannot be opened or decoded.
     */
    private Bitmap getImageFileFromSDCard(
            String filename) {
        Bitmap bitmap = null;
        String path_image = Environment.getExternalStorageDirectory() + filename;
        File imageFile = new File(path_image);
        System.out.println("path==" + path_image);
        // try-with-resources closes the stream whether or not decoding succeeds.
        try (FileInputStream fileInputStream = new FileInputStream(imageFile)) {
            bitmap = BitmapFactory.decodeStream(fileInputStream);

        } catch (IOException e) {
            // Read errors are only printed, and the method still returns the null bitmap.
            System.out.println("eerrr" + e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

}
