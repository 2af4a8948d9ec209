/*
 * Shows one complaint to an admin and lets them assign a worker, delete the complaint or close the
 * screen. onCreateView loads the categories and the complaint record from local data sources and
 * fills the form. It also decodes up to four photo paths from external storage into a ViewPager
 * with dot indicators. Picking a worker opens WorkersListWithTask; on return, onResume copies the
 * chosen worker from static fields on WorkersListWithtaskAdapter when the static isFromWorkerList
 * flag is set. Cancel, delete and done each leave by popping the "complaint_details" back stack
 * entry inclusively.
 */
package com.acme.maintenance.DashBoardAdmin.AdminComplaintDetails;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.acme.maintenance.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.maintenance.DashBoardAdmin.WorkersList.WorkersListWithTask;
import com.acme.maintenance.DashBoardAdmin.WorkersList.WorkersListWithtaskAdapter;
import com.acme.maintenance.DashBoardUser.ComplaintDetails.ViewPagerAdapterDetails;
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

public class Admin_Comp_DeatailsFragment extends Fragment {
    ImageView complaint_image,imv_camera,imv_cancel,imv_done;
    AppCompatSpinner Spinner_Category;
    /**
     * Position of the complaint's category in the loaded category list; stays 0 when no name
     * matches, so the first category is then shown.
     */
    int cat_index=0;
    /**
     * photourl holds the complaint's first photo path, relative to the external storage root; date
     * is read from the record but only stored.
     */
    String complaint_id,photourl="",date="";
    ViewPager viewPager;
    /**
     * Static, so every instance sees the same value; onResume reads it to decide whether to take
     * the worker chosen in the worker list.
     */
    public static boolean isFromWorkerList;
    Toolbar toolbar;
    RelativeLayout rl_dashboard_toolbar;
    AppCompatButton btnAssign;
    AppCompatEditText assign_Worker;
    /**
     * Worker ID that done persists; it comes from the saved record in onCreateView or from the
     * adapter's static selection in onResume.
     */
    String Selected_WorkerID ="",Selected_WorkerName ="";
    String cat_id;
    SpinnerCategoryAdapter spinnerCategoryAdapter;
    LinearLayout SliderDots,lay_comment;
    /**
     * Kept in step with photoList, one entry per non-empty photo path; an entry is null when that
     * file could not be read or decoded.
     */
    ArrayList<Bitmap> ComplaintBitmaps;
    private TextView[] dots;
    ArrayList<String> photoList;
    AppCompatEditText eddescription,edComment;
    AppCompatTextView status,category_type;
    CardView cv_delete;
    /**
     * Empty until a record is loaded; assign actions only navigate when this equals "Pending" or
     * "Assigned" ignoring case, so an empty value blocks them.
     */
    String complaint_status = "";

    public Admin_Comp_DeatailsFragment() {
        // Required empty public constructor
    }

    /**
     * Rebuilt each time the view is created, including when the worker list is popped off the back
     * stack, so the form reloads from the database before onResume applies any new selection.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.frag_admin_comp_details, container, false);
        // Must run first: every step below uses the views and the two lists it creates.
        intit(v);

        // Categories are read before the complaint so its category name can be matched to a
        // spinner position.
        DataSourceCategory dataSourceCategory=DataSourceCategory.getInstance(getActivity());
        dataSourceCategory.open();
        ArrayList<Category> category=dataSourceCategory.getRecords();
        dataSourceCategory.close();
        spinnerCategoryAdapter=new SpinnerCategoryAdapter(getActivity(),R.layout.lay_spinner_category,category);
        Spinner_Category.setAdapter(spinnerCategoryAdapter);
        spinnerCategoryAdapter.notifyDataSetChanged();
        // Without arguments nothing is loaded and the status text stays empty, which later hides
        // the done button.
        if(getArguments()!=null){
            complaint_id=getArguments().getString("complaint_id");
            System.out.println("compid admin comp=="+complaint_id);
            DataSourceComplaint dataSourceComplaint=DataSourceComplaint.getInstance(getActivity());
            dataSourceComplaint.open();
            // Each matching record is applied in turn: text fields take the last record's values,
            // while photos from all records accumulate in the lists.
            ArrayList<Complaint> complaints=dataSourceComplaint.getRecordsByID(complaint_id);
            System.out.println("comp size=="+complaints.size());
            if(complaints.size()>0){
                for(int i=0;i<complaints.size();i++){
                    photourl=complaints.get(i).getPhoto();
                    String photourl2=complaints.get(i).getPhoto2();
                    String photourl3=complaints.get(i).getPhoto3();
                    String photourl4=complaints.get(i).getPhoto4();
                    System.out.println("pho1=="+photourl);
                    System.out.println("pho2=="+photourl2);
                    System.out.println("pho3=="+photourl3);
                    System.out.println("pho4=="+photourl4);
                    String desc=complaints.get(i).getDescription();
                    String category_name=complaints.get(i).getCategory();
                    String status=complaints.get(i).getStatus();
                    cat_id=complaints.get(i).getCategory_id();
                    date=complaints.get(i).getDate();
                    System.out.println("desc=="+desc + "status=="+status+"cat=="+
                            category_name+"photourl="+photourl+"wid=="+complaints.get(i).getWorkerID()+"name==" +
                            complaints.get(i).getWorker_name()+ "comment==" +complaints.get(i).getWorker_comment());
                    eddescription.setText(desc);

                    // this.status is the text view field; the local String status declared above
                    // shadows it.
                    this.status.setText(status);
                    complaint_status = status;

                    // The comment panel is made visible only when the worker comment is non-null
                    // and non-empty.
                    if (complaints.get(i).getWorker_comment() != null && complaints.get(i).getWorker_comment().length()>0){
                        lay_comment.setVisibility(View.VISIBLE);
                        edComment.setText(complaints.get(i).getWorker_comment().toString());
                    }

                    // Prefilling the saved worker means done re-saves the same assignment if the
                    // admin changes nothing.
                    if(complaints.get(i).getWorkerID() !=null && complaints.get(i).getWorkerID().length()>0){
                        Selected_WorkerID = complaints.get(i).getWorkerID();
                        assign_Worker.setText(complaints.get(i).getWorker_name());
                        System.out.println("details==="+complaints.get(i).getWorker_name() +"=="+ complaints.get(i).getWorkerID());
                    }


                    // Only the first photo is also shown in complaint_image; the pager receives
                    // all of them.
                    if (photourl != null && photourl.length() > 0) {
                        Bitmap bitmap = getImageFileFromSDCard(photourl);
                        complaint_image.setImageBitmap(bitmap);
                        ComplaintBitmaps.add(bitmap);
                        photoList.add(photourl);
                    }
                    if (photourl2 != null && photourl2.length() > 0) {
                        Bitmap bitmap2 = getImageFileFromSDCard(photourl2);
                        ComplaintBitmaps.add(bitmap2);
                        photoList.add(photourl2);
                    }
                    if (photourl3 != null && photourl3.length() > 0) {
                        Bitmap bitmap3 = getImageFileFromSDCard(photourl3);
                        ComplaintBitmaps.add(bitmap3);
                        photoList.add(photourl3);
                    }
                    if (photourl4 != null && photourl4.length() > 0) {
                        Bitmap bitmap4 = getImageFileFromSDCard(photourl4);
                        ComplaintBitmaps.add(bitmap4);
                        photoList.add(photourl4);
                    }
                    // Case-insensitive match, and the last match wins; with categories
                    // [Electrical, Plumbing] and a complaint category of "plumbing", cat_index
                    // becomes 1.
                    for(int j=0;j<category.size();j++){
                        if(category.get(j).getCategory_name().equalsIgnoreCase(category_name))
                            cat_index=j;
                    }
                }
            }
            dataSourceComplaint.close();
            // Assumes the category list has an entry at cat_index; with an empty list, get(0)
            // throws IndexOutOfBoundsException.
            category_type.setText(category.get(cat_index).getCategory_name());
            Spinner_Category.setSelection(cat_index);
        }

        // Opens the worker list with the complaint's category id under "cat_id"; the
        // "worker_task_list" back stack entry lets back return here, which recreates this view and
        // runs onResume.
        btnAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (complaint_status.equalsIgnoreCase("Pending") || complaint_status.equalsIgnoreCase("Assigned")){
                    Fragment fWorker = new WorkersListWithTask();
                    Bundle bundle = new Bundle();
                    bundle.putString("cat_id", cat_id);
                    fWorker.setArguments(bundle);
                    ((DashBoardAdminActivity) getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer, fWorker).addToBackStack("worker_task_list").commit();
                }
            }
        });

        // Tapping the worker field behaves exactly like the assign button.
        assign_Worker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("status===="+complaint_status);
                if (complaint_status.equalsIgnoreCase("Pending") || complaint_status.equalsIgnoreCase("Assigned")){
                    Fragment fWorker = new WorkersListWithTask();
                    Bundle bundle = new Bundle();
                    bundle.putString("cat_id", cat_id);
                    fWorker.setArguments(bundle);
                    ((DashBoardAdminActivity) getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer, fWorker).addToBackStack("worker_task_list").commit();
                }
            }
        });

        imv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inclusive pop removes the "complaint_details" entry and everything above it,
                // closing this screen.
                getActivity().getSupportFragmentManager().popBackStack("complaint_details",FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        // The decision reads the displayed status text, so without a loaded complaint the done
        // button is hidden.
        if (status.getText().toString().equalsIgnoreCase("Pending") || status.getText().toString().equalsIgnoreCase("Assigned")) {
            imv_done.setVisibility(View.VISIBLE);
            status.setFocusableInTouchMode(false);
        } else {
            imv_done.setVisibility(View.GONE);
            status.setFocusableInTouchMode(true);
        }


        // Deletes the record by complaint_id with no confirmation, then closes the screen.
        cv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataSourceComplaint dataSourceComplaint=DataSourceComplaint.getInstance(getActivity());
                dataSourceComplaint.open();
                dataSourceComplaint.deleteByID(complaint_id);
                dataSourceComplaint.close();

                getActivity().getSupportFragmentManager().popBackStack("complaint_details",FragmentManager.POP_BACK_STACK_INCLUSIVE);

            }
        });

        // The toolbar belongs to the host activity; onResume uses this field, so it must be set
        // here first.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar_dashboard);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle("Complaint Details");
        // Registering again replaces the earlier cancel listener; both pop the same entry.
        imv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack("complaint_details", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        imv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes status "Assigned" with the worker only when a worker ID is held;
                // otherwise done just closes without saving.
                if (Selected_WorkerID != null && Selected_WorkerID.length()>0){
                    DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
                    dataSourceComplaint.open();
                    dataSourceComplaint.updateAssign("Assigned",Selected_WorkerID,complaint_id);
                    dataSourceComplaint.close();
                }
                getActivity().getSupportFragmentManager().popBackStack("complaint_details", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        // One dot per decoded photo, with page 0 active; with no photos no dots are added.
        addBottomDots(0,ComplaintBitmaps.size());
        ViewPagerAdapterDetails viewPagerAdapter=new ViewPagerAdapterDetails(getActivity(),ComplaintBitmaps,SliderDots,photoList);
        viewPager.setAdapter(viewPagerAdapter);
        return v;
    }
    /**
     * Clears SliderDots and adds size grey bullets, then colours the one at currentPage white; for
     * example, size 3 and currentPage 0 give three dots with the first white. currentPage must be
     * below size whenever size is positive.
     */
    private void addBottomDots(int currentPage,int size) {
        dots = new TextView[size];
        int colorsActive = Color.parseColor("#FFFFFF");
        int colorsInactive = Color.parseColor("#CBCBCB");
        SliderDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(getActivity());
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive);
            SliderDots.addView(dots[i]);
        }
        if (dots.length > 0){
            dots[currentPage].setTextColor(colorsActive);}
    }
    /**
     * Looks up every view and hides the activity's rl_dashboard_toolbar; fresh lists are created
     * on every call so photos do not pile up when the view is rebuilt.
     */
    private void intit(View v) {
        complaint_image=(ImageView)v.findViewById(R.id.complaint_image);
        btnAssign=(AppCompatButton)v.findViewById(R.id.btnAssign);
        lay_comment = (LinearLayout)v.findViewById(R.id.lay_comment);
        assign_Worker =(AppCompatEditText)v.findViewById(R.id.assign_Worker);
        category_type=(AppCompatTextView)v.findViewById(R.id.category_type);
        Spinner_Category=(AppCompatSpinner)v.findViewById(R.id.Spinner_Category);
        eddescription=(AppCompatEditText)v.findViewById(R.id.description);
        status=(AppCompatTextView)v.findViewById(R.id.status);
        imv_cancel=(ImageView)v.findViewById(R.id.imv_cancel);
        imv_done=(ImageView)v.findViewById(R.id.imv_done);
        cv_delete=(CardView)v.findViewById(R.id.cv_delete);
        imv_camera=(ImageView)v.findViewById(R.id.imv_camera);
        rl_dashboard_toolbar=(RelativeLayout)getActivity().findViewById(R.id.rl_dashboard_toolbar);
        rl_dashboard_toolbar.setVisibility(View.GONE);
        edComment=(AppCompatEditText) v.findViewById(R.id.edComment);
        viewPager=(ViewPager)v.findViewById(R.id.viewPager);
        SliderDots=(LinearLayout)v.findViewById(R.id.SliderDots);
        ComplaintBitmaps=new ArrayList<>();
        photoList=new ArrayList<>();
    }
    /**
     * Runs after onCreateView, including on return from the worker list, so a new selection made
     * there overrides the worker prefilled from the record.
     */
    @Override
    public void onResume() {
        super.onResume();
        toolbar.setTitle("Complaint Details");
        // The root view takes focus in touch mode each time the screen resumes.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        System.out.println("on reusme in admin details");
        // Both the static flag and an editable status are required; the flag is not reset here, so
        // a later resume applies the adapter's selection again.
        if (isFromWorkerList && (complaint_status.equalsIgnoreCase("Pending") || complaint_status.equalsIgnoreCase("Assigned"))) {
            if( WorkersListWithtaskAdapter.Selected_WorkerID != null && WorkersListWithtaskAdapter.Selected_WorkerID.length() > 0) {
                assign_Worker.setText(WorkersListWithtaskAdapter.SelectedWorker_Name);
                // The choice is only held in memory; it reaches the database only when done is
                // tapped.
                Selected_WorkerID = WorkersListWithtaskAdapter.Selected_WorkerID;
                  }
        }
    }

    private Bitmap getImageFileFromSDCard(String filename) {

        // The filename is appended to the external storage path with no separator, so stored paths
        // need a leading slash, e.g. "/pics/a.jpg".
        File file = new File(Environment.getExternalStorageDirectory()+filename);
        System.out.println("path=="+Environment.getExternalStorageDirectory()+filename);
        Bitmap bitmap = null;
        // try-with-resources closes the stream; a missing file raises FileNotFoundException, which
        // is caught as an IOException.
        try (FileInputStream fis = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            System.out.println("eerrr"+e.getMessage());

            e.printStackTrace();
        }
        // Null when the file could not be opened or BitmapFactory could not decode it.
        return bitmap;
    }

}
