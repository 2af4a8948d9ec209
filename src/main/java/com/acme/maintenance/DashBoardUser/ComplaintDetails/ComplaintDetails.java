/*
 * Shows one saved complaint and lets the user edit or delete it while it is still pending.
 * onCreateView loads the category list into the spinner and reads the complaint whose id arrives
 * in the "complaint_id" argument. It fills the description, status, worker and photo views, then
 * picks an editable or read-only layout from the status. The save and delete listeners reuse the
 * id, photo path and category list captured during that load. Each listener opens the complaint
 * data source around a single call, then pops the "complaint_details" back-stack entry to leave
 * the screen.
 */
package com.acme.maintenance.DashBoardUser.ComplaintDetails;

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
import com.acme.maintenance.DataSourceLog.DataSourceCategory;
import com.acme.maintenance.DataSourceLog.DataSourceComplaint;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Category;
import com.acme.maintenance.bean.Complaint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ComplaintDetails extends Fragment {


    AppCompatSpinner Spinner_Category;
    AppCompatTextView worker_name;
    AppCompatTextView status;
    SpinnerCategoryAdapter spinnerCategoryAdapter;
    /**
     * Index into the category list to preselect in the spinner; it stays 0, the first category,
     * when no category name matches the complaint's.
     */
    int cat_index = 0;
    ImageView complaint_image, imv_cancel, imv_done, imv_camera,imv_completed_image;
    CardView cv_delete;
    String complaint_id;
    /**
     * These four fields are filled from the loaded complaint. Because they default to empty
     * strings, status1 is not "Pending" when there are no arguments or no matching record, so the
     * screen opens read-only.
     */
    String photourl = "";
    String date = "";
    String status1 = "";
    String wname = "";
    LinearLayout lay_worker,lay_completed_photo;
    AppCompatEditText eddescription;
    RelativeLayout rl_dashboard_toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  view=inflater.inflate(R.layout.lay_user_comp_details,container,false);
        complaint_image = (ImageView) view.findViewById(R.id.complaint_image);
        imv_completed_image = (ImageView) view.findViewById(R.id.imv_completed_image);
        lay_completed_photo=(LinearLayout)view.findViewById(R.id.lay_completed_photo);
        Spinner_Category = (AppCompatSpinner) view.findViewById(R.id.Spinner_Category);
        eddescription = (AppCompatEditText) view.findViewById(R.id.description);
        status = (AppCompatTextView) view.findViewById(R.id.status);
        imv_cancel = (ImageView) view.findViewById(R.id.imv_cancel);
        worker_name = (AppCompatTextView) view.findViewById(R.id.worker_name);
        imv_done = (ImageView) view.findViewById(R.id.imv_done);
        cv_delete = (CardView) view.findViewById(R.id.cv_delete);
        imv_camera=(ImageView) view.findViewById(R.id.imv_camera);
        // The toolbar belongs to the host activity rather than this fragment's layout, so it is
        // looked up through getActivity() and hidden while the details are shown.
        rl_dashboard_toolbar=(RelativeLayout)getActivity().findViewById(R.id.rl_dashboard_toolbar);
        rl_dashboard_toolbar.setVisibility(View.GONE);
        lay_worker=(LinearLayout)view.findViewById(R.id.lay_worker);
        DataSourceCategory dataSourceCategory = DataSourceCategory.getInstance(getActivity());
        dataSourceCategory.open();
        // The same list backs the spinner and is read later by the save listener, which maps the
        // selected spinner position back to a category id, so its order must match the adapter's.
        final ArrayList<Category> categoryList = dataSourceCategory.getRecords();
        dataSourceCategory.close();
        spinnerCategoryAdapter = new SpinnerCategoryAdapter(getActivity(), R.layout.lay_spinner_category, categoryList);
        Spinner_Category.setAdapter(spinnerCategoryAdapter);
        spinnerCategoryAdapter.notifyDataSetChanged();
        if(getArguments()!=null)
        {
            complaint_id = getArguments().getString("complaint_id");

            DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
            dataSourceComplaint.open();
            ArrayList<Complaint> complaintArrayList = dataSourceComplaint.getRecordsByID(complaint_id);
            // Each pass overwrites the shared fields and views, so if several records share the
            // id, the last one is what the screen shows and what a later save uses.
            if (complaintArrayList.size() > 0) {
                for (int i = 0; i < complaintArrayList.size(); i++) {
                    photourl = complaintArrayList.get(i).getPhoto();
                    String desc = complaintArrayList.get(i).getDescription();
                    String cat = complaintArrayList.get(i).getCategory();
                    status1 = complaintArrayList.get(i).getStatus();
                    date = complaintArrayList.get(i).getDate();

                    wname = complaintArrayList.get(i).getWorker_name();
                    System.out.println("desc=="+desc+"status=="+status1+"cat=="+cat+"photourl="+photourl+"wname=="+wname);
                    eddescription.setText(desc);
                    status.setText(status1);
                    String workerphotourl=complaintArrayList.get(i).getWorker_completed_image();
                // The completion photo panel is made visible only when a worker image path is
                // stored; otherwise it keeps the layout's own visibility.
                if(workerphotourl!=null&&workerphotourl.length()>0)
                {
                    Bitmap myBitmap=getImageFileFromSDCard(workerphotourl);
                    lay_completed_photo.setVisibility(View.VISIBLE);
                    imv_completed_image.setImageBitmap(myBitmap);
                }
                    if(photourl!=null&&photourl.length()>0) {
                        Bitmap myBitmap=getImageFileFromSDCard(photourl);
                            complaint_image.setImageBitmap(myBitmap);
                    }
                    // Matching is by name, ignoring case, and later matches overwrite earlier
                    // ones, so with duplicate names the last index wins.
                    for (int j = 0; j < categoryList.size(); j++) {
                        if (categoryList.get(j).getCategory_name().equalsIgnoreCase(cat)) {
                            cat_index = j;
                        }
                    }
                }
            }
            dataSourceComplaint.close();
            Spinner_Category.setSelection(cat_index);
        }
        imv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops every entry up to and including the one added under the name
                // "complaint_details", so this removes the fragment only if it was added to the
                // back stack with that name.
                getActivity().getSupportFragmentManager()
                        .popBackStack("complaint_details", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        System.out.println("status== in user"+status1);
        // Pending complaints get the save, camera and delete controls and an editable description.
        // Any other status, including the empty default, shows the assigned worker and locks the
        // spinner and the description.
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
                // An empty description is rejected with an inline error, and nothing is written.
                if(eddescription.getText().toString() != null && eddescription.getText().toString().length()!=0) {
                    DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
                    dataSourceComplaint.open();
                    // The category id comes from the spinner position in categoryList and the
                    // photo path is the one loaded at start. The status is written back as
                    // "Pending", so saving never changes it.
                    dataSourceComplaint.updatePending(categoryList.get(Spinner_Category.getSelectedItemPosition()).getCategory_id(), eddescription.getText().toString(), photourl, "Pending", complaint_id);
                    dataSourceComplaint.close();
                    getActivity().getSupportFragmentManager()
                            .popBackStack("complaint_details", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                else {
                    eddescription.setError("Empty Description");
                }
            }
        });

        cv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
                dataSourceComplaint.open();
                // Deletes by the id taken from the arguments; if there were no arguments,
                // complaint_id is still null here.
                dataSourceComplaint.deleteByID(complaint_id);
                dataSourceComplaint.close();
                getActivity().getSupportFragmentManager()
                        .popBackStack("complaint_details", FragmentManager.POP_BACK_STACK_INCLUSIVE);

            }
        });
        return view;
    }

    // The stored path is appended directly to the external storage root.
    private Bitmap getImageFileFromSDCard(String filename) {
        // Returns null when the file cannot be opened or read, or when BitmapFactory cannot decode
        // it. Callers pass the result straight to setImageBitmap, which then shows no image.
        Bitmap bitmap = null;
        // String concatenation adds no separator, so the stored path must begin with a slash: a
        // root of /sdcard with "/pics/a.jpg" gives /sdcard/pics/a.jpg, but "pics/a.jpg" gives
        // /sdcardpics/a.jpg.
        String storagePath=Environment.getExternalStorageDirectory()+filename;
        File imageFile = new File(storagePath);
        System.out.println("path=="+Environment.getExternalStorageDirectory()+filename);
            // try-with-resources closes the stream whether decoding succeeds or throws.
            try (FileInputStream fis = new FileInputStream(imageFile)) {
                bitmap = BitmapFactory.decodeStream(fis);
            } catch (IOException e) {
                System.out.println("eerrr"+e.getMessage());
                e.printStackTrace();
            }
return bitmap;
    }


}
