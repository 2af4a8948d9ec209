/*
 * Shows one complaint to an admin and lets them assign a worker to it. The complaint id comes from
 * the intent extras and is used to load, from local data sources, the complaint's log entries, its
 * details and its up to four photos, which appear in a swipeable pager with dot indicators. Worker
 * picking is handed to the WorkerListWithTasks activity, and the choice comes back through that
 * class's static fields: onCreate clears them, seeds them from any worker already on record, and
 * onResume reads them back when the complaint id matches. The done icon writes status "Assigned"
 * with the chosen worker, appends a log row copied from the updated record, and returns to the
 * admin dashboard. Which controls are shown depends on the complaint's status string.
 */
package com.acme.maintenance.DashBoardAdmin.Dashboard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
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

import com.acme.maintenance.DashBoardAdmin.ComplaintLogs.ComplaintLogAdapter;
import com.acme.maintenance.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.maintenance.DashBoardAdmin.WorkersList.WorkersListWithTask;
import com.acme.maintenance.DashBoardUser.ComplaintDetails.ViewPagerAdapterDetails;
import com.acme.maintenance.DashBoardUser.PostComplaint.SpinnerCategoryAdapter;
import com.acme.maintenance.DataSourceLog.DataSourceCategory;
import com.acme.maintenance.DataSourceLog.DataSourceComplaint;
import com.acme.maintenance.DataSourceLog.DataSourceComplaintLog;
import com.acme.maintenance.Helper.DateTimeHelper;
import com.acme.maintenance.Helper.KeyboardUtil;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Category;
import com.acme.maintenance.bean.Complaint;
import com.acme.maintenance.bean.ComplaintLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ComplaintDetails extends AppCompatActivity {

    Toolbar toolbar;
    ImageView imv_done,imv_spinner,imv_cancel,complaint_image,imv_camera;
    AppCompatTextView category_type,eddescription,status,assign_text;
    AppCompatSpinner Spinner_Category;

    AppCompatEditText assign_Worker;
    AppCompatEditText edComment;

    RecyclerView rv_logs;
    ArrayList<ComplaintLog> complaintLogArrayList;
    ComplaintLogAdapter  complaintLogAdapter;
    LinearLayout lay_logs;
    ScrollView scrollView;
    CardView cv_Logs,cv_hideLogs,cv_delete;

    /**
     * Position in the category list whose name matches the complaint's category, used for both the
     * category label and the spinner selection; stays 0 when no name matches, so the first
     * category is shown.
     */
    int cat_index=0;

    SpinnerCategoryAdapter spinnerCategoryAdapter;
    AppCompatButton btnAssign;
    String cat_id;
    /**
     * Path of the complaint's first photo and the complaint's date, both filled from the loaded
     * record.
     */
    String photourl="",date="";
    String complaint_id ;
    /**
     * Worker to assign when done is tapped, taken either from the stored record or from the worker
     * list in onResume; the done handler acts only when this is non-empty.
     */
    String Selected_WorkerID ="";
    String  Selected_WorkerName = "";


    /**
     * Decoded photos, kept in the same order as photoList so that pager page i matches path i; the
     * dot row is sized from this list.
     */
    ArrayList<Bitmap> ComplaintBitmaps;
    //Image slider layout
    ViewPager viewPager;
    RelativeLayout rl_dashboard_toolbar;
    LinearLayout SliderDots,lay_completed_photo;
    LinearLayout lay_comment;
    private TextView[] dots;
    LinearLayout lldots;

    ArrayList<String> photoList;

    ImageView imv_completed_image;

    AppCompatTextView tenant_name;

    /**
     * Starts as an empty string so the status checks in the click handlers and at the end of
     * onCreate have a value to compare when there is no bundle or no matching record.
     */
    String complaint_status="";
    public static boolean isFromWorkerList=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_details);
        KeyboardUtil.hideKeyboard(ComplaintDetails.this);
        SliderDots = (LinearLayout) findViewById(R.id.SliderDots);

        lay_completed_photo=(LinearLayout)findViewById(R.id.lay_completed_photo);
        imv_spinner=(ImageView)findViewById(R.id.imv_spinner);

        //bitmap array list
        ComplaintBitmaps=new ArrayList<Bitmap>();
        photoList=new ArrayList<String>();

        tenant_name=(AppCompatTextView)findViewById(R.id.tenant_name);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar_dashboard);
        imv_completed_image=(ImageView)findViewById(R.id.imv_completed_image);
        btnAssign=(AppCompatButton)findViewById(R.id.btnAssign);

        setSupportActionBar(toolbar);
        // Clears any worker selection left in the static fields so a worker picked on an earlier
        // screen is not applied here; onResume only applies a selection when the id is non-null.
        WorkerListWithTasks.Selected_WorkerID = null;
        WorkerListWithTasks.SelectedWorker_Name = null;

        rv_logs=(RecyclerView)findViewById(R.id.rv_logs);
        lay_logs=(LinearLayout)findViewById(R.id.lay_logs);
        cv_Logs=(CardView)findViewById(R.id.cv_Logs);
        cv_hideLogs=(CardView)findViewById(R.id.cv_hideLogs);

        assign_text = (AppCompatTextView) findViewById(R.id.assign_text);
        complaint_image = (ImageView) findViewById(R.id.complaint_image);
        lay_comment=(LinearLayout)findViewById(R.id.lay_comment);

        assign_Worker = (AppCompatEditText) findViewById(R.id.assign_Worker);

        category_type = (AppCompatTextView) findViewById(R.id.category_type);
        Spinner_Category=(AppCompatSpinner)findViewById(R.id.Spinner_Category);
        eddescription = (AppCompatTextView) findViewById(R.id.description);
        status = (AppCompatTextView) findViewById(R.id.status);

        // The cancel and done icons are looked up inside the toolbar view, not the whole layout.
        imv_cancel = (ImageView) toolbar.findViewById(R.id.imv_cancel);
        imv_done = (ImageView) toolbar.findViewById(R.id.imv_done);
        cv_delete = (CardView) findViewById(R.id.cv_delete);

        imv_camera = (ImageView) findViewById(R.id.imv_camera);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        edComment = (AppCompatEditText) findViewById(R.id.edComment);

        complaintLogArrayList= new ArrayList<>();
        photoList=new ArrayList<String>();


        // set spinner category
        DataSourceCategory dataSourceCategory =  DataSourceCategory.getInstance(ComplaintDetails.this);
        // Each data source is opened, queried and closed around the read, a pattern repeated for
        // every access below.
        dataSourceCategory .open();
        final ArrayList<Category> categoryArrayList = dataSourceCategory.getRecords();
        dataSourceCategory.close();

        spinnerCategoryAdapter=new SpinnerCategoryAdapter(ComplaintDetails.this,R.layout.lay_spinner_category,categoryArrayList);
        Spinner_Category.setAdapter(spinnerCategoryAdapter);
        spinnerCategoryAdapter.notifyDataSetChanged();


        // When there are no extras, none of the complaint loading runs, so complaint_id and cat_id
        // stay null and the screen keeps empty fields.
        Bundle bundle=getIntent().getExtras();

        // The arrow icon opens the category spinner's dropdown by simulating a click on the
        // spinner.
        imv_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spinner_Category.performClick();
            }
        });


        if(bundle!=null)
        {
            complaint_id = bundle.getString("complaint_id");
            System.out.println("compid admin comp=="+complaint_id);


            DataSourceComplaintLog datasourceComplaintLog=DataSourceComplaintLog.getInstance(ComplaintDetails.this);
            datasourceComplaintLog.open();

            // Loads the log entries for this complaint id into the list shown by rv_logs, which
            // stays inside lay_logs until the show-logs card is tapped.
            complaintLogArrayList=datasourceComplaintLog.getRecordsBylog_complaintID(complaint_id);
            datasourceComplaintLog.close();

            complaintLogAdapter=new ComplaintLogAdapter(ComplaintDetails.this,complaintLogArrayList);
            LinearLayoutManager manager=new LinearLayoutManager(ComplaintDetails.this,LinearLayoutManager.VERTICAL,false);

            rv_logs.setLayoutManager(manager);
            rv_logs.setAdapter(complaintLogAdapter);
            complaintLogAdapter.notifyDataSetChanged();


            DataSourceComplaint dataSourceComplaint =DataSourceComplaint.getInstance(ComplaintDetails.this);
            dataSourceComplaint.open();

            // Every record returned for the id runs the same steps, so with several records the
            // text fields end with the last record's values while the photos of all records are
            // appended.
            ArrayList<Complaint> complaintArrayList =  dataSourceComplaint.getRecordsByID(complaint_id);
            System.out.println("comp size=="+complaintArrayList.size());

            if(complaintArrayList.size()>0)
            {
                for(int i=0;i<complaintArrayList.size();i++)
                {
                    photourl = complaintArrayList.get(i).getPhoto();

                    String photo2=complaintArrayList.get(i).getPhoto2();
                    String photo3=complaintArrayList.get(i).getPhoto3();
                    String photo4=complaintArrayList.get(i).getPhoto4();


                    System.out.println("pho1=="+photourl);
                    System.out.println("pho2=="+photo2);
                    System.out.println("pho3=="+photo3);
                    System.out.println("pho4=="+photo4);
                    tenant_name.setText(complaintArrayList.get(i).getTenantName());

                    String description = complaintArrayList.get(i).getDescription();
                    String category = complaintArrayList.get(i).getCategory();
                    String complaint_status = complaintArrayList.get(i).getStatus();
                    cat_id = complaintArrayList.get(i).getCategory_id();
                    date=complaintArrayList.get(i).getDate();
                    String worker_completed_image=complaintArrayList.get(i).getWorker_completed_image();

                    System.out.println("status1==="+complaint_status);

                    System.out.println("getWorkerID==="+complaintArrayList.get(i).getWorkerID());
                    System.out.println("worker_completed_image==="+worker_completed_image);
                    // The completed-work photo row is shown only when the record has a non-empty
                    // path for it.
                    if(worker_completed_image!=null && worker_completed_image.length()>0)
                    {
                        lay_completed_photo.setVisibility(View.VISIBLE);
                        Bitmap imageBitmap=getImageFileFromSDCard(worker_completed_image);
                        imv_completed_image.setImageBitmap(imageBitmap);
                    }

                    eddescription.setText(description);

                    status.setText(complaint_status);
                    // The local variable shadows the field of the same name, so "this." is needed
                    // to store the status for the click handlers and onResume.
                    this.complaint_status = complaint_status;
                    // For the Assigned, WIP and Completed statuses the worker label changes to
                    // show the contractor already on the complaint.
                    if(this.complaint_status.equalsIgnoreCase("Assigned")||this.complaint_status.equalsIgnoreCase("WIP")||this.complaint_status.equalsIgnoreCase("Completed")){
                        assign_text.setText("Assigned Contractor:");
                    }

                    if(complaintArrayList.get(i).getWorker_comment()!=null && complaintArrayList.get(i).getWorker_comment().length()>0)
                    {
                        lay_comment.setVisibility(View.VISIBLE);
                        edComment.setText(complaintArrayList.get(i).getWorker_comment().toString());
                    }

                    // An already assigned worker is copied into the static selection, including
                    // the complaint id, so the id check in onResume holds and the same worker
                    // stays selected on return.
                    if(complaintArrayList.get(i).getWorkerID() != null && complaintArrayList.get(i).getWorkerID().length() > 0){
                        Selected_WorkerID =complaintArrayList.get(i).getWorkerID();
                        assign_Worker.setText(complaintArrayList.get(i).getWorker_name());
                        WorkerListWithTasks.Selected_WorkerID = Selected_WorkerID;
                        WorkerListWithTasks.SelectedWorker_Name = complaintArrayList.get(i).getWorker_name();
                        WorkerListWithTasks.Selected_ComplaintID = complaint_id;
                        System.out.println("details==="+complaintArrayList.get(i).getWorker_name()+"=="+complaintArrayList.get(i).getWorkerID());
                    }

                    // Each non-empty photo path adds one bitmap and one path in lockstep; the
                    // first photo is also shown in the single complaint image view.
                    if(photourl!=null && photourl.length()>0){
                        // A file that cannot be read yields a null bitmap, which is still added so
                        // the two lists keep the same indices.
                        Bitmap imageBitmap=getImageFileFromSDCard(photourl);
                        complaint_image.setImageBitmap(imageBitmap);
                        ComplaintBitmaps.add(imageBitmap);
                        photoList.add(photourl);

                    }
                    if(photo2!=null && photo2.length()>0){
                        Bitmap imageBitmap=getImageFileFromSDCard(photo2);
                        ComplaintBitmaps.add(imageBitmap);
                        photoList.add(photo2);

                    }
                    if(photo3!=null && photo3.length()>0){
                        Bitmap imageBitmap=getImageFileFromSDCard(photo3);
                        ComplaintBitmaps.add(imageBitmap);
                        photoList.add(photo3);

                    }

                    if(photo4!=null && photo4.length()>0){
                        Bitmap imageBitmap=getImageFileFromSDCard(photo4);
                        ComplaintBitmaps.add(imageBitmap);
                        photoList.add(photo4);

                    }
                    // The match is case-insensitive and the loop does not stop at a hit, so the
                    // last matching category wins.
                    for(int  k=0;k<categoryArrayList.size();k++)
                    {
                        if(categoryArrayList.get(k).getCategory_name().equalsIgnoreCase(category))
                        {
                            cat_index=k;
                        }
                    }

                }
            }

            dataSourceComplaint.close();

            // The label and the spinner are both set from the same index so they show the same
            // category.
            category_type.setText(categoryArrayList.get(cat_index).getCategory_name());
            Spinner_Category.setSelection(cat_index);


            lldots = (LinearLayout) findViewById(R.id.SliderDots);
            ImageView imv_close = (ImageView) findViewById(R.id.imv_close);

            ArrayList<Integer> imagesArray = new ArrayList<Integer>();
            imagesArray.add(R.drawable.imgae1);
            imagesArray.add(R.drawable.img2);
            imagesArray.add(R.drawable.img3);

            // Draws one dot per photo with the first highlighted; for example three photos give
            // three grey dots with dot 0 white.
            addBottomDots(0, ComplaintBitmaps.size());
            ViewPagerAdapterDetails viewPagerAdapter = new ViewPagerAdapterDetails(ComplaintDetails.this, ComplaintBitmaps,SliderDots,photoList);
            viewPager.setAdapter(viewPagerAdapter);
            // Each page change rebuilds the dot row with the newly selected page highlighted.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }
                @Override
                public void onPageSelected(int i) {
                    addBottomDots(i, ComplaintBitmaps.size());
                }
                @Override
                public void onPageScrollStateChanged(int i) {
                }

            });


        }

        assign_Worker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("status===="+complaint_status);
                // Only Pending or Assigned complaints open the worker list, which receives the
                // category id and complaint id; for other statuses the tap does nothing.
                if(complaint_status.equalsIgnoreCase("Pending")||complaint_status.equalsIgnoreCase("Assigned"))
                {
                    Fragment workerListFragment = new WorkersListWithTask();
                    Bundle args = new Bundle();
                    args.putString("cat_id", cat_id);
                    workerListFragment.setArguments(args);

                    Intent intent=new Intent(ComplaintDetails.this,WorkerListWithTasks.class);
                    intent.putExtra("cat_id",cat_id);
                    intent.putExtra("complaint_id",complaint_id);
                    startActivity(intent);
                }

            }
        });

        btnAssign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same status gate and extras as the worker field's click handler, so the button
                // and the field open the same worker list.
                if(complaint_status.equalsIgnoreCase("Pending")||complaint_status.equalsIgnoreCase("Assigned"))
                {
                    Fragment workerListFragment = new WorkersListWithTask();
                    Bundle args = new Bundle();
                    args.putString("cat_id", cat_id);
                    workerListFragment.setArguments(args);

                    Intent intent=new Intent(ComplaintDetails.this,WorkerListWithTasks.class);
                    intent.putExtra("cat_id",cat_id);
                    intent.putExtra("complaint_id",complaint_id);
                    startActivity(intent);
                }
            }
        });

        // Closes the screen without writing anything.
        imv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Reads the status back from the text view, which stays empty when there was no bundle, so
        // in that case the done icon is hidden.
        if (status.getText().toString().equalsIgnoreCase("Pending") ||
                status.getText().toString().equalsIgnoreCase("Assigned")) {
            imv_done.setVisibility(View.VISIBLE);
            status.setFocusableInTouchMode(false);
        }else{
            imv_done.setVisibility(View.GONE);
            status.setFocusableInTouchMode(true);
        }

        // Deletes the complaint record by id; the screen stays open afterwards.
        cv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataSourceComplaint dataSourceComplaint =DataSourceComplaint.getInstance(ComplaintDetails.this);
                dataSourceComplaint.open();
                dataSourceComplaint.deleteByID(complaint_id);
                dataSourceComplaint.close();
            }
        });


        imv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no worker chosen, tapping done does nothing.
                if(Selected_WorkerID!=null && Selected_WorkerID.length()>0) {
                    DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(ComplaintDetails.this);
                    dataSourceComplaint.open();

                    // Stores status "Assigned" and the chosen worker on this complaint.
                    dataSourceComplaint.updateAssign("Assigned", Selected_WorkerID, complaint_id);
                    dataSourceComplaint.close();

                    DataSourceComplaintLog datasourceComplaintLog = DataSourceComplaintLog.getInstance(ComplaintDetails.this);
                    datasourceComplaintLog.open();


                    // The record is read again after the update so the log row copies the status
                    // and worker just written.
                    DataSourceComplaint dataSourceComplaint1 =DataSourceComplaint.getInstance(ComplaintDetails.this);
                    dataSourceComplaint1.open();

                    ArrayList<Complaint> complaintArrayList = dataSourceComplaint1.getRecordsByID(complaint_id);
                    for (int j = 0; j < complaintArrayList.size(); j++) {
                        // Each log row takes the complaint id, its category id, description, first
                        // photo, date, status and worker id, plus the current date and time and an
                        // empty last field.
                        datasourceComplaintLog.insert(complaint_id,
                                complaintArrayList.get(j).getCategory_id(),
                                complaintArrayList.get(j).getDescription(),
                                complaintArrayList.get(j).getPhoto(),
                                complaintArrayList.get(j).getDate(),
                                complaintArrayList.get(j).getStatus(),
                                complaintArrayList.get(j).getWorkerID(),
                                DateTimeHelper.getCurrentDateTime(), "");
                    }

                    dataSourceComplaint1.close();
                    datasourceComplaintLog.close();

                    Intent intent = new Intent(ComplaintDetails.this, DashBoardAdminActivity.class);
                    // Opens the admin dashboard with "from" set to "1", then finishes this screen
                    // so back does not return to it.
                    intent.putExtra("from", "1");

                    startActivity(intent);
                    finish();
                }
            }
        });

        cv_Logs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay_logs.setVisibility(View.VISIBLE);
                cv_hideLogs.setVisibility(View.VISIBLE);
                cv_Logs.setVisibility(View.GONE);
                // The scroll is posted so it runs after the newly visible logs are laid out;
                // scrolling right away would stop short of the new bottom.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
        // Reverses the show-logs handler: hides the logs and this card and shows the show-logs
        // card again.
        cv_hideLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay_logs.setVisibility(View.GONE);
                cv_hideLogs.setVisibility(View.GONE);
                cv_Logs.setVisibility(View.VISIBLE);
            }
        });



        // For WIP and Completed complaints the assign button is hidden, matching the click
        // handlers, which ignore those statuses anyway.
        if( complaint_status.equalsIgnoreCase("WIP")|| complaint_status.equalsIgnoreCase("Completed")){
            btnAssign.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Rebuilds the whole dot row on each call rather than recolouring existing dots; currentPage
     * must be below ArraySize when ArraySize is above zero, and a size of zero leaves the row
     * empty.
     */
    private void addBottomDots( int currentPage, int ArraySize) {
        dots = new TextView[ArraySize];

        lldots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(ComplaintDetails.this);
            // The HTML entity renders as a bullet character, used as the dot glyph.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#CBCBCB"));
            lldots.addView(dots[i]);
        }
        // Only the dot for the current page is turned white; the rest stay grey.
        if (dots.length > 0)
            dots[currentPage].setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Decodes an image from external storage, returning null when the file cannot be opened or
     * read.
     */
    private Bitmap getImageFileFromSDCard(String filename){
        Bitmap bitmap = null;

        // The stored path is appended straight onto the storage root with no separator added, so
        // it must begin with a slash; for example "/photos/a.jpg" becomes the root path followed
        // by "/photos/a.jpg".
        File imageFile = new File(Environment.getExternalStorageDirectory() + filename);
        System.out.println("path==" + Environment.getExternalStorageDirectory() + filename);
        // The stream is closed by try-with-resources whether decoding succeeds or the read throws.
        try (FileInputStream fis = new FileInputStream(imageFile)) {
            bitmap = BitmapFactory.decodeStream(fis);

        }
        catch (IOException e) {
            System.out.println("eerrr"+e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Runs on return from the worker list and picks up the worker chosen there, but only when the
     * selection was made for this same complaint id, so a choice made for another complaint is
     * ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();


        System.out.println("on resume=="+WorkerListWithTasks.Selected_WorkerID);
        // The null check on the worker id comes first, so the complaint id is compared only after
        // a worker has been set, either by the record seeding in onCreate or by the worker list.
        if(WorkerListWithTasks.Selected_WorkerID != null && WorkerListWithTasks.Selected_ComplaintID.equals(complaint_id)){
            Selected_WorkerID = WorkerListWithTasks.Selected_WorkerID;
            Selected_WorkerName = WorkerListWithTasks.SelectedWorker_Name;

            assign_Worker.setText(WorkerListWithTasks.SelectedWorker_Name);
        }
    }
}
