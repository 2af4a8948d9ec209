/*
 * Shows one stored complaint to an admin and lets them assign a worker, confirm the assignment, or
 * delete the complaint. onCreateView reads all categories and the complaint rows for the passed id
 * from the local data sources. It fills the form and decodes the complaint's photo files from
 * external storage into bitmaps for a swipeable pager with dot indicators, then wires the buttons.
 * A worker is picked in a separate WorkersListWithTask fragment, and onResume copies that choice
 * from static fields on WorkersListWithtaskAdapter when the static isFromWorkerList flag is set.
 * Done writes the assignment back, and cancel, done and delete all pop the back stack to the
 * "complaint_details" entry.
 */
package com.acme.anglowhms.DashBoardAdmin.AdminComplaintDetails;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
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

import com.acme.anglowhms.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.anglowhms.DashBoardAdmin.WorkersList.WorkersListWithTask;
import com.acme.anglowhms.DashBoardAdmin.WorkersList.WorkersListWithtaskAdapter;
import com.acme.maintenance.DashBoardUser.ComplaintDetails.ViewPagerAdapterDetails;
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

public class Admin_Comp_DeatailsFragment extends Fragment {
    LinearLayout lay_comment;
    ImageView complaint_image, imv_cancel, imv_done;
    AppCompatEditText eddescription, edComment, assign_Worker;
    AppCompatTextView category_type, status;
    AppCompatSpinner Spinner_Category;
    CardView cv_delete;

    String complaint_id;
    ArrayList<String> photoList;
    /**
     * Index into the category list shown by the spinner. It stays 0 when no category name matches,
     * so the first category is then shown.
     */
    int cat_index = 0;
    String photourl = "";
    /**
     * Selected_WorkerID starts empty and is filled from the stored complaint or, on resume, from
     * the worker list. imv_done writes an assignment only when it is non-empty. complaint_status
     * gates the assign actions and onResume, and stays empty when no arguments were passed, so
     * none of those branches run.
     */
    String date = "", Selected_WorkerID = "", Selected_WorkerName = "", complaint_status = "", cat_id;

    SpinnerCategoryAdapter spinnerCategoryAdapter;
    RelativeLayout rl_dashboard_toolbar;
    Toolbar toolbar;
    ImageView imv_camera;
    AppCompatButton btnAssign;


    private TextView[] dots;
    ViewPager viewPager;
    LinearLayout SliderDots;
    /**
     * Kept parallel to photoList: each photo path that passes the non-empty check adds one entry
     * to both lists in the same order, and the pager adapter receives both.
     */
    ArrayList<Bitmap> ComplaintBitmaps;
    /**
     * Static, so it is shared by every instance and reachable from other classes. Here it is only
     * read, in onResume, to decide whether to take a worker chosen in the worker list.
     */
    public static boolean isFromWorkerList = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_admin_comp_details, container, false);
        complaint_image = view.findViewById(R.id.complaint_image);
        btnAssign = view.findViewById(R.id.btnAssign);
        lay_comment = view.findViewById(R.id.lay_comment);
        assign_Worker = view.findViewById(R.id.assign_Worker);
        category_type = view.findViewById(R.id.category_type);
        Spinner_Category = view.findViewById(R.id.Spinner_Category);
        eddescription = view.findViewById(R.id.description);
        status = view.findViewById(R.id.status);
        imv_cancel = view.findViewById(R.id.imv_cancel);
        imv_done = view.findViewById(R.id.imv_done);
        cv_delete = view.findViewById(R.id.cv_delete);
        imv_camera = view.findViewById(R.id.imv_camera);
        // The dashboard toolbar layout belongs to the host activity, not to this fragment's view,
        // so it is looked up through getActivity() and hidden while details are shown.
        rl_dashboard_toolbar = getActivity().findViewById(R.id.rl_dashboard_toolbar);
        rl_dashboard_toolbar.setVisibility(View.GONE);

        edComment = view.findViewById(R.id.edComment);
        viewPager = view.findViewById(R.id.viewPager);
        SliderDots = view.findViewById(R.id.SliderDots);

        ComplaintBitmaps = new ArrayList<Bitmap>();

        photoList = new ArrayList<>();

        //------for category

        DataSourceCategory dataSourceCategory = DataSourceCategory.getInstance(getActivity());
        // The data source is opened only long enough to read all category rows. The list is kept
        // in a local and reused below to find the complaint's category index.
        dataSourceCategory.open();
        ArrayList<Category> category = dataSourceCategory.getRecords();
        dataSourceCategory.close();
        spinnerCategoryAdapter = new SpinnerCategoryAdapter(getActivity(), R.layout.lay_spinner_category, category);
        Spinner_Category.setAdapter(spinnerCategoryAdapter);
        spinnerCategoryAdapter.notifyDataSetChanged();

        // Without arguments no complaint is loaded: the form keeps its layout defaults, no photos
        // are collected, and the category label and spinner are not set.
        if (getArguments() != null) {
            complaint_id = getArguments().getString("complaint_id");
            System.out.println("compid admin comp==" + complaint_id);
            DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
            dataSourceComplaint.open();
            ArrayList<Complaint> Complaint = dataSourceComplaint.getRecordsByID(complaint_id);
            System.out.println("comp size==" + Complaint.size());
            if (Complaint.size() > 0) {
                // Each returned record overwrites the text fields, status and category, while
                // photos from every record accumulate in photoList and ComplaintBitmaps.
                for (int j = 0; j < Complaint.size(); j++) {
                    photourl = Complaint.get(j).getPhoto();
                    String photo2 = Complaint.get(j).getPhoto2();
                    String photo3 = Complaint.get(j).getPhoto3();
                    String photo4 = Complaint.get(j).getPhoto4();
                    System.out.println("pho1==" + photourl);
                    System.out.println("pho2==" + photo2);
                    System.out.println("pho3==" + photo3);
                    System.out.println("pho4==" + photo4);
                    String description = Complaint.get(j).getDescription();
                    final String category_name = Complaint.get(j).getCategory();
                    String comp_status = Complaint.get(j).getStatus();
                    cat_id = Complaint.get(j).getCategory_id();
                    date = Complaint.get(j).getDate();

                    System.out.println("desc==" + description + "status==" + comp_status + "cat==" + category_name
                            + "photourl=" + photourl + "wid==" + Complaint.get(j).getWorkerID() + "name==" + Complaint.get(j).getWorker_name() +
                            "comment==" + Complaint.get(j).getWorker_comment());

                    eddescription.setText(description);
                    status.setText(comp_status);
                    complaint_status = comp_status;

                    // The comment section is made visible only when a non-empty worker comment
                    // exists; otherwise it keeps its layout visibility.
                    if (Complaint.get(j).getWorker_comment() != null && Complaint.get(j).getWorker_comment().length() > 0) {
                        lay_comment.setVisibility(View.VISIBLE);
                        edComment.setText(Complaint.get(j).getWorker_comment().toString());
                    }

                    // A stored worker ID preselects that worker, so pressing done without choosing
                    // another worker writes the same assignment again.
                    if (Complaint.get(j).getWorkerID() != null && Complaint.get(j).getWorkerID().length() > 0) {
                        Selected_WorkerID = Complaint.get(j).getWorkerID();
                        assign_Worker.setText(Complaint.get(j).getWorker_name());
                        System.out.println("details===" + Complaint.get(j).getWorker_name() + "==" + Complaint.get(j).getWorkerID());

                    }

                    // Only the first photo also goes into the single complaint_image view; photos
                    // two to four go only to the pager. A null bitmap from a failed read is still
                    // added to the list.
                    if (photourl != null && photourl.length() > 0) {
                        Bitmap bitmap = getImageFileFromSDCard(photourl);
                        complaint_image.setImageBitmap(bitmap);
                        ComplaintBitmaps.add(bitmap);
                        photoList.add(photourl);
                    }
                    if (photo2 != null && photo2.length() > 0) {
                        Bitmap bitmap = getImageFileFromSDCard(photo2);
                        ComplaintBitmaps.add(bitmap);
                        photoList.add(photo2);
                    }
                    if (photo3 != null && photo3.length() > 0) {
                        Bitmap bitmap = getImageFileFromSDCard(photo3);
                        ComplaintBitmaps.add(bitmap);
                        photoList.add(photo3);
                    }
                    if (photo4 != null && photo4.length() > 0) {
                        Bitmap bitmap = getImageFileFromSDCard(photo4);
                        ComplaintBitmaps.add(bitmap);
                        photoList.add(photo4);
                    }

                    // The name match ignores case and the loop does not stop at the first hit, so
                    // the last match wins. For example, names [Plumbing, plumbing] and complaint
                    // category PLUMBING give index 1.
                    for (int i = 0; i < category.size(); i++) {
                        if (category.get(i).getCategory_name().equalsIgnoreCase(category_name)) {
                            cat_index = i;
                        }
                    }

                }
            }

            dataSourceComplaint.close();
            // Label and spinner are both driven by cat_index, so they show the same category, with
            // the name taken from the spinner list rather than from the complaint record.
            category_type.setText(category.get(cat_index).getCategory_name());
            Spinner_Category.setSelection(cat_index);
        }

        btnAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Workers can be picked only while the status is Pending or Assigned, in any
                // letter case; for other statuses the click does nothing. The category id is
                // handed to the worker list, and the transaction goes on the back stack as
                // worker_task_list, so coming back runs onResume.
                if (complaint_status.equalsIgnoreCase("Pending") || complaint_status.equalsIgnoreCase("Assigned")) {
                    Fragment f = new WorkersListWithTask();
                    Bundle bundle = new Bundle();
                    bundle.putString("cat_id", cat_id);
                    f.setArguments(bundle);
                    ((DashBoardAdminActivity) getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer
                            , f).addToBackStack("worker_task_list").commit();
                }

            }
        });

        // Tapping the worker field opens the same worker list under the same status rule as
        // btnAssign.
        assign_Worker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("status====" + complaint_status);
                if (complaint_status.equalsIgnoreCase("Pending") || complaint_status.equalsIgnoreCase("Assigned")) {
                    Fragment f = new WorkersListWithTask();
                    Bundle bundle = new Bundle();
                    bundle.putString("cat_id", cat_id);
                    f.setArguments(bundle);
                    ((DashBoardAdminActivity) getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.rlDashboardContainer
                            , f).addToBackStack("worker_task_list").commit();
                }

            }
        });
        imv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // POP_BACK_STACK_INCLUSIVE pops the entry named complaint_details together with
                // every entry added after it.
                getActivity().getSupportFragmentManager().popBackStack("complaint_details", FragmentManager.POP_BACK_STACK_INCLUSIVE);

            }
        });

        // Reads the status view, which holds the stored status when a complaint was loaded. Done
        // is offered only for Pending or Assigned, and the status field's touch focus is switched
        // in the opposite sense.
        if (this.status.getText().toString().equalsIgnoreCase("Pending") || this.status.getText().toString().equalsIgnoreCase("Assigned")) {
            imv_done.setVisibility(View.VISIBLE);
            status.setFocusableInTouchMode(false);
        } else {
            imv_done.setVisibility(View.GONE);
            status.setFocusableInTouchMode(true);
        }

        cv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //delete records from complaint

                DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
                dataSourceComplaint.open();
                // Removes the complaint for complaint_id, then leaves the screen the same way as
                // cancel.
                dataSourceComplaint.deleteByID(complaint_id);
                dataSourceComplaint.close();

                getActivity().getSupportFragmentManager().popBackStack("complaint_details", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        // The activity's shared toolbar is shown and retitled here. The reference is kept in a
        // field because onResume sets the title again.
        toolbar = getActivity().findViewById(R.id.toolbar_dashboard);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle("Complaint Details");

        imv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack("complaint_details", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        imv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //update complaint status as assigned


                if (Selected_WorkerID != null && Selected_WorkerID.length() > 0) {
                    DataSourceComplaint DSComplaint = DataSourceComplaint.getInstance(getActivity());
                    DSComplaint.open();
                    DSComplaint.updateAssign("Assigned", Selected_WorkerID, complaint_id);
                    DSComplaint.close();
                }
                getActivity().getSupportFragmentManager().popBackStack("complaint_details", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        //------------------viewpager

        addBottomDots(0, ComplaintBitmaps.size());
        // The pager adapter receives the bitmaps, the dot container and the path list, so the
        // order built above decides page order.
        ViewPagerAdapterDetails myViewPagerAdapter = new ViewPagerAdapterDetails(getActivity(), ComplaintBitmaps, SliderDots, photoList);
        viewPager.setAdapter(myViewPagerAdapter);

        return view;
    }

    /**
     * Rebuilds the indicator row from scratch: removes existing children, adds len dot views in
     * the inactive color, then recolors the dot at currentPage. With len 0 no dots are added and
     * the recolor is skipped; otherwise currentPage must be below len.
     */
    private void addBottomDots(int currentPage, int len) {

        dots = new TextView[len];
        SliderDots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(getActivity());
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#CBCBCB"));
            SliderDots.addView(dots[i]);

        }
        if (dots.length > 0)
            dots[currentPage].setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Builds the path by plain string concatenation onto the external storage root, with no
     * separator added. For example, root /storage/emulated/0 and /pics/a.jpg give
     * /storage/emulated/0/pics/a.jpg. Returns null when the file can't be opened or read, since
     * the IOException is only logged, and also when BitmapFactory cannot decode the bytes.
     */
    private Bitmap getImageFileFromSDCard(String filename) {
        Bitmap bitmap = null;
        File imgFile = new File(Environment.getExternalStorageDirectory() + filename);
        System.out.println("path==" + Environment.getExternalStorageDirectory() + filename);
        // try-with-resources closes the stream after decoding, whether decoding succeeds or
        // throws.
        try (FileInputStream streamIn = new FileInputStream(imgFile)) {
            bitmap = BitmapFactory.decodeStream(streamIn);
        } catch (IOException e) {
            System.out.println("eerrr" + e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Uses the toolbar field set in onCreateView, which runs before onResume. Focus is requested
     * on the root view each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        toolbar.setTitle("Complaint Details");
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        System.out.println("on reusme in admin details");

        // The adapter's static selection is copied in only when the flag is set and the status
        // still allows assignment. An empty selection leaves the current worker unchanged, and the
        // flag is not reset here.
        if (isFromWorkerList) {
            if (complaint_status.equalsIgnoreCase("Pending") || complaint_status.equalsIgnoreCase("Assigned")) {

                if (WorkersListWithtaskAdapter.Selected_WorkerID != null
                        && WorkersListWithtaskAdapter.Selected_WorkerID.length() > 0) {
                    assign_Worker.setText(WorkersListWithtaskAdapter.SelectedWorker_Name);
                    Selected_WorkerID = WorkersListWithtaskAdapter.Selected_WorkerID;

                }
            }
        }

    }
}
