/*
 * Shows one complaint to an administrator and lets them assign a contractor to it. onCreate loads
 * the category list and, when the launching intent carries a "complaint_id" extra, that
 * complaint's log entries and its record, filling the text fields, the category spinner, the
 * worker comment, the completion photo and a swipeable pager of up to four complaint photos read
 * from external storage. Worker choice goes through the WorkerListWithTasks screen, whose static
 * Selected_WorkerID, SelectedWorker_Name and Selected_ComplaintID are cleared on creation, seeded
 * from an already assigned worker, and read back in onResume when the complaint IDs match. The
 * done icon then stores status "Assigned" with that worker, appends a log row and returns to the
 * dashboard.
 */
package com.acme.anglowhms.DashBoardAdmin.Dashboard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.acme.anglowhms.DashBoardAdmin.ComplaintLogs.ComplaintLogAdapter;
import com.acme.anglowhms.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.anglowhms.DashBoardAdmin.WorkersList.WorkersListWithTask;
import com.acme.maintenance.DashBoardUser.ComplaintDetails.ViewPagerAdapterDetails;
import com.acme.maintenance.DashBoardUser.PostComplaint.SpinnerCategoryAdapter;
import com.acme.anglowhms.DataSourceLog.DataSourceCategory;
import com.acme.anglowhms.DataSourceLog.DataSourceComplaint;
import com.acme.anglowhms.DataSourceLog.DataSourceComplaintLog;
import com.acme.anglowhms.Helper.DateTimeHelper;
import com.acme.maintenance.Helper.KeyboardUtil;
import com.acme.anglowhms.R;
import com.acme.maintenance.bean.Category;
import com.acme.maintenance.bean.Complaint;
import com.acme.anglowhms.bean.ComplaintLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ComplaintDetails extends AppCompatActivity {

    Toolbar toolbar;
    AppCompatSpinner Spinner_Category;
    SpinnerCategoryAdapter spinnerCategoryAdapter;
    AppCompatTextView status, category_type, eddescription, assign_text;
    AppCompatEditText assign_Worker, edComment;
    /**
     * Index into the category list loaded from the database whose name matches the complaint's
     * category; stays 0 when no name matches, so the first category is then shown.
     */
    int cat_index = 0;
    /**
     * Status text of the loaded complaint. It stays empty when no complaint_id extra is given, so
     * every equalsIgnoreCase check in the click handlers fails and assigning does nothing.
     */
    String complaint_status = "";

    ImageView imv_spinner, imv_camera, imv_cancel, imv_done, complaint_image;
    ImageView imv_completed_image;
    AppCompatButton btnAssign;
    CardView cv_delete, cv_Logs, cv_hideLogs;
    LinearLayout lay_comment, lay_logs,lay_completed_photo;
    ScrollView scrollView;
    String photourl = "", date = "";
    /**
     * Worker to assign on done. It is filled from the complaint's current worker in onCreate or
     * from the worker list selection in onResume; imv_done does nothing while it is empty.
     */
    String Selected_WorkerID = "", Selected_WorkerName = "";
    public static boolean isFromWorkerList = false;

    String cat_id, complaint_id;
    RecyclerView rv_logs;
    ComplaintLogAdapter complaintLogAdapter;
    ArrayList<ComplaintLog> complaintLogArrayList;
    AppCompatTextView tenant_name;

    /**
     * ComplaintBitmaps and photoList are filled in the same branches, so index i in both refers to
     * the same photo; a bitmap entry is null when its file could not be read or decoded.
     */
    ArrayList<Bitmap> ComplaintBitmaps;
    ArrayList<String> photoList;
    ViewPager viewPager;

    /**
     * Rebuilt from scratch by addBottomDots on every page change, one TextView per photo.
     */
    private TextView[] dots;
    LinearLayout SliderDots, lldots;
    RelativeLayout rl_dashboard_toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_details);
        KeyboardUtil.hideKeyboard(this);
        SliderDots = (LinearLayout) findViewById(R.id.SliderDots);
        imv_spinner = (ImageView) findViewById(R.id.imv_spinner);
        ComplaintBitmaps = new ArrayList<>();
        photoList = new ArrayList<>();

        tenant_name = (AppCompatTextView) findViewById(R.id.tenant_name);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        toolbar = (Toolbar) findViewById(R.id.toolbar_dashboard);
        lay_completed_photo=(LinearLayout)findViewById(R.id.lay_completed_photo);
        imv_completed_image=(ImageView)findViewById(R.id.imv_completed_image);
        btnAssign = (AppCompatButton) findViewById(R.id.btnAssign);
        setSupportActionBar(toolbar);

        // Clearing the shared selection means onResume's null check fails until a worker is picked
        // again or an existing assignment is seeded below.
        WorkerListWithTasks.Selected_WorkerID = null;
        WorkerListWithTasks.SelectedWorker_Name = null;

        rv_logs = (RecyclerView) findViewById(R.id.rv_logs);
        lay_logs = (LinearLayout) findViewById(R.id.lay_logs);
        cv_Logs = (CardView) findViewById(R.id.cv_Logs);
        cv_hideLogs = (CardView) findViewById(R.id.cv_hideLogs);
        assign_text = (AppCompatTextView) findViewById(R.id.assign_text);

        complaint_image = (ImageView) findViewById(R.id.complaint_image);
        lay_comment = (LinearLayout) findViewById(R.id.lay_comment);


        assign_Worker = (AppCompatEditText) findViewById(R.id.assign_Worker);
        category_type = (AppCompatTextView) findViewById(R.id.category_type);
        Spinner_Category = (AppCompatSpinner) findViewById(R.id.Spinner_Category);
        eddescription = (AppCompatTextView) findViewById(R.id.description);

        status = (AppCompatTextView) findViewById(R.id.status);

        imv_cancel = (ImageView) toolbar.findViewById(R.id.imv_cancel);
        imv_done = (ImageView) toolbar.findViewById(R.id.imv_done);
        cv_delete = (CardView) findViewById(R.id.cv_delete);
        imv_camera = (ImageView) findViewById(R.id.imv_camera);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        edComment = (AppCompatEditText) findViewById(R.id.edComment);


        complaintLogArrayList = new ArrayList<>();
        photoList = new ArrayList<>();

        // The same list backs the spinner and the name lookup for cat_index, so spinner positions
        // equal list indices.
        DataSourceCategory catdb = DataSourceCategory.getInstance(ComplaintDetails.this);
        catdb.open();
        ArrayList<Category> arrayList = catdb.getRecords();
        catdb.close();
        spinnerCategoryAdapter = new SpinnerCategoryAdapter(ComplaintDetails.this, R.layout.lay_spinner_category, arrayList);
        Spinner_Category.setAdapter(spinnerCategoryAdapter);
        spinnerCategoryAdapter.notifyDataSetChanged();
        Bundle b = getIntent().getExtras();

        // The small arrow icon just opens the category spinner's dropdown.
        imv_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spinner_Category.performClick();
            }
        });


        // Everything that reads the complaint, its logs and its photos runs only when the intent
        // has extras.
        if (b != null) {


            complaint_id = b.getString("complaint_id");

            //******** Complaint Log ******************
            System.out.println("compid admin comp==" + complaint_id);
            DataSourceComplaintLog complaintLog = DataSourceComplaintLog.getInstance(ComplaintDetails.this);
            complaintLog.open();
            // Log rows are read once here; the list is not refreshed after an assignment because
            // the done handler leaves this screen.
            complaintLogArrayList = complaintLog.getRecordsBylog_complaintID(complaint_id);
            complaintLog.close();
            complaintLogAdapter = new ComplaintLogAdapter(ComplaintDetails.this, complaintLogArrayList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(ComplaintDetails.this, LinearLayoutManager.VERTICAL, false);
            rv_logs.setLayoutManager(mLayoutManager);
            rv_logs.setAdapter(complaintLogAdapter);
            complaintLogAdapter.notifyDataSetChanged();


            DataSourceComplaint dbComplaint = DataSourceComplaint.getInstance(ComplaintDetails.this);
            dbComplaint.open();
            ArrayList<Complaint> arrayList1 = dbComplaint.getRecordsByID(complaint_id);

            System.out.println("comp size==" + arrayList1.size());
            // Each record overwrites the text fields and cat_index while its photos are appended,
            // so if several records came back the fields would show the last one and the pager
            // would hold photos from all of them.
            if (arrayList1.size() > 0) {
                for (int i = 0; i < arrayList1.size(); i++) {
                    photourl = arrayList1.get(i).getPhoto();

                    String photourl2 = arrayList1.get(i).getPhoto2();
                    String photourl3 = arrayList1.get(i).getPhoto3();
                    String photourl4 = arrayList1.get(i).getPhoto4();
                    System.out.println("pho1==" + photourl);
                    System.out.println("pho2==" + photourl2);
                    System.out.println("pho3==" + photourl3);
                    System.out.println("pho4==" + photourl4);

                    tenant_name.setText(arrayList1.get(i).getTenantName());
                    String desc = arrayList1.get(i).getDescription();
                    String category = arrayList1.get(i).getCategory();
                    String status_text = arrayList1.get(i).getStatus();
                    cat_id = arrayList1.get(i).getCategory_id();
                    date = arrayList1.get(i).getDate();

                    String completePhoto=arrayList1.get(i).getWorker_completed_image();

                    System.out.println("status1===" + status_text);
                    System.out.println("getWorkerID===" + arrayList1.get(i).getWorkerID());
                    System.out.println("worker_completed_image===" + completePhoto);

                   // The completion photo section is made visible only for a non-empty path;
                   // otherwise it keeps its layout visibility.
                   if(completePhoto!=null && completePhoto.length()>0) {
                       lay_completed_photo.setVisibility(View.VISIBLE);

                       Bitmap bm1 = getImageFileFromSDCard(completePhoto);
                       imv_completed_image.setImageBitmap(bm1);
                   }


                    eddescription.setText(desc);
                    status.setText(status_text);
                    complaint_status = status_text;

                    // Once a contractor is on the complaint (Assigned, WIP or Completed), the
                    // label names the assigned contractor rather than a choice to make.
                    if (complaint_status.equalsIgnoreCase("Assigned")
                            || complaint_status.equalsIgnoreCase("WIP")
                            || complaint_status.equalsIgnoreCase("Completed")) {
                        assign_text.setText("Assigned Contractor:");
                    }

                    // The worker's comment section appears only when the record has a non-empty
                    // comment.
                    if (arrayList1.get(i).getWorker_comment() != null && arrayList1.get(i).getWorker_comment().length() > 0) {
                        lay_comment.setVisibility(View.VISIBLE);
                        edComment.setText(arrayList1.get(i).getWorker_comment().toString());
                    }

                    // Seeding the shared fields with the existing assignment and this complaint's
                    // ID makes onResume, which runs right after onCreate, find a match and keep
                    // this worker instead of leaving the field blank.
                    if (arrayList1.get(i).getWorkerID() != null && arrayList1.get(i).getWorkerID().length() > 0) {
                        Selected_WorkerID = arrayList1.get(i).getWorkerID();
                        assign_Worker.setText(arrayList1.get(i).getWorker_name());
                        WorkerListWithTasks.Selected_WorkerID = Selected_WorkerID;
                        WorkerListWithTasks.SelectedWorker_Name = arrayList1.get(i).getWorker_name();
                        WorkerListWithTasks.Selected_ComplaintID = complaint_id;
                        System.out.println("details===" + arrayList1.get(i).getWorker_name() + "==" + arrayList1.get(i).getWorkerID());

                    }

                    // Each of the four photo paths is checked on its own, so gaps are skipped:
                    // with photo and photo3 set, the pager gets two pages, index 0 and 1, in that
                    // order. Only the first photo also goes to complaint_image.
                    if(photourl!=null && photourl.length()>0) {
                        Bitmap bm = getImageFileFromSDCard(photourl);
                        complaint_image.setImageBitmap(bm);

                        ComplaintBitmaps.add(bm);
                        photoList.add(photourl);
                    }

                    if(photourl2!=null && photourl2.length()>0) {
                        Bitmap bm2 = getImageFileFromSDCard(photourl2);
                        ComplaintBitmaps.add(bm2);
                        photoList.add(photourl2);
                    }

                    if(photourl3!=null && photourl3.length()>0) {
                        Bitmap bm3 = getImageFileFromSDCard(photourl3);
                        ComplaintBitmaps.add(bm3);
                        photoList.add(photourl3);
                    }

                    if(photourl4!=null && photourl4.length()>0) {
                        Bitmap bm4 = getImageFileFromSDCard(photourl4);
                        ComplaintBitmaps.add(bm4);
                        photoList.add(photourl4);
                    }

                    // Names are compared case-insensitively and the last matching index wins.
                    for (int j = 0; j < arrayList.size(); j++) {
                        if (arrayList.get(j).getCategory_name().equalsIgnoreCase(category)) {
                            cat_index = j;
                        }

                    }


                }


            }


            dbComplaint.close();


            // The category text and spinner are set after the loop so both show the entry chosen
            // by cat_index.
            category_type.setText(arrayList.get(cat_index).getCategory_name());
            Spinner_Category.setSelection(cat_index);







            LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.SliderDots);
            ImageView imv_close = (ImageView) findViewById(R.id.imv_close);

            lldots = dotsLayout;

            ArrayList<Integer> imagesArray = new ArrayList<Integer>();
            imagesArray.add(R.drawable.imgae1);
            imagesArray.add(R.drawable.img2);
            imagesArray.add(R.drawable.img3);


            // Draws the dot strip with the first page highlighted; with no photos the strip is
            // left empty.
            addBottomDots(0,ComplaintBitmaps.size());


            // The adapter receives bitmaps and their paths in the same order built above.
            ViewPagerAdapterDetails slideAdapterDetails = new ViewPagerAdapterDetails(ComplaintDetails.this, ComplaintBitmaps, SliderDots,photoList);
            viewPager.setAdapter(slideAdapterDetails);


            //on swipe of slidder images
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
// Rebuilds the whole strip so only the newly selected page's dot is highlighted.
addBottomDots(i,ComplaintBitmaps.size());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

        }

        assign_Worker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //**********Pass Value of cat id to WorkerList**********
                System.out.println("status====" + complaint_status);

                // Reassignment is allowed only while Pending or Assigned; the worker list is
                // opened with the category so it can filter workers and with the complaint ID so
                // its selection can be matched in onResume.
                if (complaint_status.equalsIgnoreCase("Pending") || complaint_status.equalsIgnoreCase("Assigned")) {
                    WorkersListWithTask workersListWithTask = new WorkersListWithTask();
                    Bundle bundlecat = new Bundle();
                    bundlecat.putString("cat_id", cat_id);
                    workersListWithTask.setArguments(bundlecat);

                    Intent intent = new Intent(ComplaintDetails.this, WorkerListWithTasks.class);
                    intent.putExtra("cat_id", cat_id);
                    intent.putExtra("complaint_id", complaint_id);
                    startActivity(intent);
                }
            }
        });

        // Same behaviour as tapping the worker field, so both routes open the worker list under
        // the same status rule.
        btnAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (complaint_status.equalsIgnoreCase("Pending") || complaint_status.equalsIgnoreCase("Assigned")) {
                    WorkersListWithTask workersListWithTask = new WorkersListWithTask();
                    Bundle bundlecat = new Bundle();
                    bundlecat.putString("cat_id", cat_id);
                    workersListWithTask.setArguments(bundlecat);

                    Intent intent = new Intent(ComplaintDetails.this, WorkerListWithTasks.class);
                    intent.putExtra("cat_id", cat_id);
                    intent.putExtra("complaint_id", complaint_id);
                    startActivity(intent);
                }
            }
        });

        imv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Visibility is decided once, from the status text set during loading; a worker chosen
        // later in onResume does not change it.
        if (status.getText().toString().equalsIgnoreCase("Pending") ||
                status.getText().toString().equalsIgnoreCase("Assigned")) {
            imv_done.setVisibility(View.VISIBLE);
            status.setFocusableInTouchMode(false);
        } else {
            imv_done.setVisibility(View.GONE);
            status.setFocusableInTouchMode(true);

        }

        cv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the complaint row by ID; nothing in this handler closes the screen or
                // refreshes the views.
                DataSourceComplaint dataSource = DataSourceComplaint.getInstance(ComplaintDetails.this);
                dataSource.open();
                dataSource.deleteByID(complaint_id);
                dataSource.close();
            }
        });

        imv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Without a worker ID the tap is ignored and no message is shown.
                if(Selected_WorkerID!=null && Selected_WorkerID.length()>0) {

                    DataSourceComplaint db = DataSourceComplaint.getInstance(ComplaintDetails.this);
                    db.open();
                    // Status is set to "Assigned" whether this is a first assignment or a change
                    // of worker.
                    db.updateAssign("Assigned", Selected_WorkerID, complaint_id);
                    db.close();

                    ///**************Complaint Log********************
                    DataSourceComplaintLog dataSourceComplaintLog = DataSourceComplaintLog.getInstance(ComplaintDetails.this);
                    dataSourceComplaintLog.open();
                    DataSourceComplaint dbComplaint = DataSourceComplaint.getInstance(ComplaintDetails.this);
                    dbComplaint.open();
                    // The complaint is read again after the update so the log row records the new
                    // status and worker ID; the log time is the current date-time and the last
                    // field is an empty string.
                    ArrayList<Complaint> arrayList1 = dbComplaint.getRecordsByID(complaint_id);
                    for (int a = 0; a < arrayList1.size(); a++) {
                        dataSourceComplaintLog.insert(complaint_id, arrayList1.get(a).getCategory_id(), arrayList1.get(a).getDescription(), arrayList1.get(a).getPhoto(), arrayList1.get(a).getDate(), arrayList1.get(a).getStatus(), arrayList1.get(a).getWorkerID(), DateTimeHelper.getCurrentDateTime(), "");
                    }

                    dbComplaint.close();


                    dataSourceComplaintLog.close();


                    Intent intent = new Intent(ComplaintDetails.this,
                            DashBoardAdminActivity.class);
                    // The dashboard is reopened with "from" set to "1", and finish removes this
                    // screen from the back stack.
                    intent.putExtra("from", "1");
                    startActivity(intent);
                    finish();
                }

            }
        });


        cv_Logs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Showing the logs swaps the show button for the hide button; the hide handler
                // below reverses all three visibilities.
                lay_logs.setVisibility(View.VISIBLE);

                cv_hideLogs.setVisibility(View.VISIBLE);
                cv_Logs.setVisibility(View.GONE);

                // Posting the scroll runs it after the next layout pass, when lay_logs has been
                // measured, so the scroll reaches the bottom of the newly shown list.
                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });


        cv_hideLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_logs.setVisibility(View.GONE);
                cv_hideLogs.setVisibility(View.GONE);
                cv_Logs.setVisibility(View.VISIBLE);
            }
        });

        // Hides the assign button for WIP or Completed complaints; the click handlers already
        // ignore these statuses.
        if(complaint_status.equalsIgnoreCase("WIP") || complaint_status.equalsIgnoreCase("Completed")) {
            btnAssign.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }


    //********* Add Dots to viewPager**********************
    private void addBottomDots(int currentPage,int length) {

        // Makes length dot views and highlights the one at currentPage; currentPage must be below
        // length whenever length is above zero.
        dots = new TextView[length];

        lldots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            // Html.fromHtml turns the entity into a bullet character used as the dot.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            // Every dot starts in the inactive colour and only the current page's dot is switched
            // to the active colour afterwards.
            dots[i].setTextColor(Color.parseColor("#CBCBCB"));
            lldots.addView(dots[i]);
        }

        if (dots.length > 0) {
            dots[currentPage].setTextColor(Color.parseColor("#FFFFFF"));
        }

    }





   private Bitmap getImageFileFromSDCard(String filename) {

        Bitmap bitmap = null;
        // The stored filename is appended with no separator, so a value such as "/Pictures/a.jpg"
        // becomes the external storage root followed by "/Pictures/a.jpg"; stored paths must start
        // with a slash.
        File imageFile = new File(Environment.getExternalStorageDirectory() + filename);
        System.out.println("path=="+Environment.getExternalStorageDirectory() + filename);
        // try-with-resources closes the stream. A missing file throws an IOException that is
        // caught here, and undecodable data makes decodeStream return null, so callers get null in
        // both cases and pass it on to the image views and the bitmap list.
        try (FileInputStream fis = new FileInputStream(imageFile)) {
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            System.out.println("eerrr"+e.getMessage());
            e.printStackTrace();
        }
        return bitmap;

    }

    @Override
    protected void onResume() {
        super.onResume();

        System.out.println("on resume=="+WorkerListWithTasks.Selected_WorkerID);
        // pick up the worker chosen for this complaint in the worker list screen
        if (WorkerListWithTasks.Selected_WorkerID!=null && WorkerListWithTasks.Selected_ComplaintID.equals(complaint_id)) {
            Selected_WorkerID = WorkerListWithTasks.Selected_WorkerID;
            Selected_WorkerName = WorkerListWithTasks.SelectedWorker_Name;
            // Only the local selection and the field change here; the database is written when the
            // done icon is tapped.
            assign_Worker.setText(WorkerListWithTasks.SelectedWorker_Name);
        }

    }
}
