/*
 * Shows one maintenance complaint to a worker and lets them set its status, add a comment or
 * attach a completion photo. onCreate reads the "complaint_id" extra and loads the matching
 * records from DataSourceComplaint. It fills the text fields and status spinner, restores any
 * saved worker comment and photo, and loads up to four complaint photos from external storage into
 * a ViewPager with dot indicators. A camera or gallery photo passes through onActivityResult into
 * storeCameraPhotoInSDCard, which writes a JPEG and leaves its storage-relative path in photopath.
 * The done button saves status, comment and photopath, then re-reads the complaint, writes a log
 * row to DataSourceComplaintLog and opens the pending list.
 */
package com.acme.maintenance.DashboardWorker;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.acme.maintenance.Constants.ImageCapture;
import com.acme.maintenance.DashBoardUser.ComplaintDetails.ViewPagerAdapterDetails;
import com.acme.maintenance.DataSourceLog.DataSourceComplaint;
import com.acme.maintenance.DataSourceLog.DataSourceComplaintLog;
import com.acme.maintenance.Helper.DateTimeHelper;
import com.acme.maintenance.Helper.KeyboardUtil;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Complaint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class WorkerComplaintDetailsActivity extends AppCompatActivity {
 ViewPager viewPager;
/**
 * Complaint photos decoded at load time, in the same order as photoList. Its size sets the dot
 * count. An entry can be null when a file is missing or cannot be decoded.
 */
ArrayList<Bitmap> ComplaintBitmaps;
    private TextView[] dots;
    LinearLayout lldots;


    LinearLayout SliderDots;
    ImageView imv_pic;
    /**
     * Holds the first photo path of the last record read in onCreate.
     */
    String photourl="";
    String date="";

    String ComplaintID;
    AppCompatSpinner Spinner_Category,Spinner_Status;
    /**
     * The order is fixed: index 0 is "WIP" and index 1 is "Completed". The setSelection(1) call in
     * onCreate relies on this order.
     */
    ArrayList statusList;
    ImageView imvSpinner,imv_cancel,imv_done;
    AppCompatTextView tenant_name;
    LinearLayout lay_take_photo,lay_comment;

    AppCompatButton btnTakePhoto;
    Uri picUri;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private int GALLERY = 2;
    Bitmap thumbnail;
    private int CAMERA = 1;
    LinearLayout lay_photo;
    /**
     * Worker photo path relative to the external storage root, with a leading "/". Empty means no
     * photo. It is set from the saved record or by storeCameraPhotoInSDCard, and handed to
     * updateByWorker on done.
     */
    String photopath="";
    AppCompatTextView eddescription;
    AppCompatEditText edComment;
    /**
     * Storage-relative paths of the complaint photos, shared with the pager adapter.
     * storeCameraPhotoInSDCard also appends each newly saved worker photo here.
     */
    ArrayList<String> photoList;
    ImageView complaint_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so it acts on whatever window state exists at that point.
        KeyboardUtil.hideKeyboard(WorkerComplaintDetailsActivity.this);
        setContentView(R.layout.lay_worker_complaint_details);
        imvSpinner = (ImageView) findViewById(R.id.imv_spinner);
        ComplaintBitmaps = new ArrayList<>();


        imv_pic = (ImageView)findViewById(R.id.imv_pic1);
        SliderDots=(LinearLayout)findViewById(R.id.SliderDots);
        lay_photo=(LinearLayout)findViewById(R.id.lay_photo);
        tenant_name=(AppCompatTextView)findViewById(R.id.tenant_name);
        photoList=new ArrayList<>();
        lay_comment=(LinearLayout)findViewById(R.id.lay_comment);
        lay_photo=(LinearLayout)findViewById(R.id.lay_photo);
        imv_pic=(ImageView)findViewById(R.id.imv_pic1);
        lay_take_photo=(LinearLayout)findViewById(R.id.lay_takePhoto);
        btnTakePhoto=(AppCompatButton)findViewById(R.id.btnTakePhoto);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        complaint_image=(ImageView)findViewById(R.id.complaint_image);
        Spinner_Category = (AppCompatSpinner) findViewById(R.id.Spinner_Category);
        Spinner_Status = (AppCompatSpinner)findViewById(R.id.Spinner_Status);
        eddescription=(AppCompatTextView)findViewById(R.id.description);
        edComment=(AppCompatEditText)findViewById(R.id.edComment);
        imv_cancel=(ImageView)findViewById(R.id.imv_cancel);
        imv_done=(ImageView)findViewById(R.id.imv_done);

        statusList = new ArrayList();
        statusList.add("WIP");
        statusList.add("Completed");

        imv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The adapter is built from statusList, so the spinner positions match the list indexes.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, statusList);
        Spinner_Status.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // Without extras nothing is loaded, and neither the pager adapter nor the page listener is
        // set.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
           // Falls back to an empty id when the key is absent.
           ComplaintID=extras.getString("complaint_id", "");

            DataSourceComplaint source = DataSourceComplaint.getInstance(this);
            source.open();


            //------------------------to fetch the user pending details from local sqlite--------------------------------//
            ArrayList<Complaint> complaint_list = source.getRecordsByID(ComplaintID);


            if(complaint_list.size()>0){

                // Every record overwrites the text fields, so with several matches the last one is
                // shown. Photos from all records accumulate in the lists.
                for(int i=0;i<complaint_list.size();i++){

                    photourl =complaint_list.get(i).getPhoto();
                    String   photourl1 =complaint_list.get(i).getPhoto2();
                    String   photourl2 =complaint_list.get(i).getPhoto3();
                    String   photourl3 =complaint_list.get(i).getPhoto4();
                    System.out.println("pho1=="+photourl);
                    System.out.println("pho2=="+photourl1);
                    System.out.println("pho3=="+photourl2);
                    System.out.println("pho4=="+photourl3);

                    String desc = complaint_list.get(i).getDescription();
                    tenant_name.setText(complaint_list.get(i).getTenantName());
                    String cat = complaint_list.get(i).getCategory();

                    String status = complaint_list.get(i).getStatus();

                    date=complaint_list.get(i).getDate();
                    System.out.println("desc=="+desc+"status=="+status+"cat=="+cat+"photourl="+photourl);


                    eddescription.setText(desc);
                    String workerImagePath=complaint_list.get(i).getWorker_completed_image();

                    // The match ignores case. Any other status leaves the spinner at position 0,
                    // which is "WIP".
                    if(status.equalsIgnoreCase("Completed")) {
                        Spinner_Status.setSelection(1);
                    }

                    // A saved worker photo is copied into photopath, so pressing done without a
                    // new photo keeps the saved path.
                    if(workerImagePath!=null && workerImagePath.length()>0){
                        photopath=workerImagePath;
                        lay_take_photo.setVisibility(View.VISIBLE);
                        Bitmap bitmap=getImageFileFromSDCard(workerImagePath);
                        imv_pic.setImageBitmap(bitmap);
                        lay_photo.setVisibility(View.VISIBLE);
                        imv_pic.setVisibility(View.VISIBLE);

                    }

                    // Any non-null saved comment shows the comment box, even an empty one.
                    if (complaint_list.get(i).getWorker_comment()!= null) {
                        lay_comment.setVisibility(View.VISIBLE);
                        edComment.setText(complaint_list.get(i).getWorker_comment().toString());
                    }


                    //----------to set complaint photo--------------------------//
                    if (photourl != null  && photourl.length()>0) {
                        // Only the first photo also goes to complaint_image. All four slots are
                        // tried in order and empty or null slots are skipped. For example, if only
                        // photo and photo3 are set, the lists get two entries at indexes 0 and 1.
                        Bitmap bitmap=getImageFileFromSDCard(photourl);
                        complaint_image.setImageBitmap(bitmap);
                        ComplaintBitmaps.add(bitmap);
                        photoList.add(photourl);
                    }

                    if (photourl1 != null && photourl1.length()>0) {
                        Bitmap bitmap=getImageFileFromSDCard(photourl1);
                        ComplaintBitmaps.add(bitmap);
                        photoList.add(photourl1);
                    }
                    if (photourl2 != null && photourl2.length()>0) {
                        Bitmap bitmap=getImageFileFromSDCard(photourl2);
                        ComplaintBitmaps.add(bitmap);
                        photoList.add(photourl2);
                    }
                    if (photourl3 != null && photourl3.length()>0) {
                        Bitmap bitmap=getImageFileFromSDCard(photourl3);
                        ComplaintBitmaps.add(bitmap);
                        photoList.add(photourl3);
                    }

                }


                // This local variable shadows the field. The assignment below stores it, because
                // addBottomDots draws into the field.
                LinearLayout lldots = (LinearLayout) findViewById(R.id.SliderDots);
                ImageView imv_close=(ImageView)findViewById(R.id.imv_close);

                this.lldots = lldots;

                ArrayList<Integer> IntegerBitmaps = new ArrayList<>();

                IntegerBitmaps.add(R.drawable.imgae1);

                IntegerBitmaps.add(R.drawable.img2);

                IntegerBitmaps.add(R.drawable.img3);

                // Draws the initial dots with the first page highlighted. With no photos, the row
                // stays empty.
                addBottomDots(0, ComplaintBitmaps.size());
                ViewPagerAdapterDetails adapter1 = new ViewPagerAdapterDetails(this,ComplaintBitmaps, SliderDots,photoList);

                viewPager.setAdapter(adapter1);
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The whole dot row is rebuilt on every page change, with the selected
                        // page highlighted.
                        addBottomDots(position, ComplaintBitmaps.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            }

        }
        // Lets the arrow icon open the status dropdown.
        imvSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spinner_Status.performClick();
            }
        });


        imv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same shared instance as the log step below. It is closed after the
                // update and reopened as dsc for the re-read.
                DataSourceComplaint source = DataSourceComplaint.getInstance(WorkerComplaintDetailsActivity.this);
                source.open();


               String comment= edComment.getText().toString();
               if(comment.toString()==null){

                   comment="";
               }

                // The status string is the spinner's visible text. Both comment and photopath are
                // sent whichever layout is visible, because hiding a layout keeps its values.
                source.updateByWorker(Spinner_Status.getSelectedItem().toString(),ComplaintID,comment,photopath);
                source.close();




                DataSourceComplaintLog dslog = DataSourceComplaintLog.getInstance(WorkerComplaintDetailsActivity.this);

                dslog.open();

                DataSourceComplaint dsc = DataSourceComplaint.getInstance(WorkerComplaintDetailsActivity.this);
                dsc.open();

                //------------------------to fetch the user pending details from local sqlite--------------------------------//
                ArrayList<Complaint> complaint_list = dsc.getRecordsByID(ComplaintID);

                for(int i=0;i<complaint_list.size();i++){


                    // Writes one log row per matching record. It stores only the first photo, the
                    // current time and an empty final field.
                    dslog.insert(ComplaintID,complaint_list.get(i).getCategory_id(),complaint_list.get(i).getDescription(),
                            complaint_list.get(i).getPhoto(),complaint_list.get(i).getDate(),
                            complaint_list.get(i).getStatus(),complaint_list.get(i).getWorkerID(),
                            DateTimeHelper.getCurrentDateTime(),"");
                }

                dsc.close();
                dslog.close();




                Toast.makeText(WorkerComplaintDetailsActivity.this,"Status updated successfully",Toast.LENGTH_SHORT).show();

                // Finishing after starting the list keeps this screen out of the back stack.
                Intent intent = new Intent(WorkerComplaintDetailsActivity.this, DashBoardWorkerPendingList.class );
                startActivity(intent);
                finish();
            }
        });
        Spinner_Status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // WIP shows the comment box and hides the photo area. Any other choice
                // ("Completed") does the reverse.
                if(Spinner_Status.getSelectedItem().toString().equalsIgnoreCase("WIP")) {

                    lay_comment.setVisibility(View.VISIBLE);
                    lay_take_photo.setVisibility(View.GONE);
                }

                else{

                    lay_comment.setVisibility(View.GONE);
                    lay_take_photo.setVisibility(View.VISIBLE);
                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
    }




    //--------------take complaint pic from camera/gallery start-------//
    private void selectImage() {
        // The click handler compares these exact labels, so renaming an item means changing both
        // places.
        final CharSequence[] items = {"Take Photo", "Choose from Gallery","Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(WorkerComplaintDetailsActivity.this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo"))
                    openCamera();
                else if (items[item].equals("Choose from Gallery")) {
                    choosePhotoFromGallary();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }
    private void openCamera() {

        try {
            // If ImageCapture gives no output URI, the camera returns only a small bitmap in the
            // "data" extra. The else branch in onActivityResult reads that extra. Exceptions are
            // printed, and then no camera is started.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            Uri picUri = new ImageCapture().getCaptureImageOutputUri(WorkerComplaintDetailsActivity.this);

            if (picUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
            }
            startActivityForResult(intent, CAMERA);


        } catch (Exception e) {
            System.out.println("camera eror==" + e.getMessage());
            e.printStackTrace();
        }

    }
    public void choosePhotoFromGallary() {
        // Picks from the shared external image collection. The result returns with request code
        // GALLERY.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(galleryIntent, GALLERY);
    }

    private void addBottomDots(int currentPage, int length) {
        // Rebuilds every dot each call. When length is above zero, currentPage must be below
        // length. For example, length 3 and page 1 gives three grey dots with the middle one
        // highlighted.
        dots = new TextView[length];
        lldots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            // The HTML bullet entity renders as a round dot.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#CBCBCB"));
            lldots.addView(dots[i]);
        }

        if (dots.length > 0) {
            dots[currentPage].setTextColor(Color.parseColor("#FFFFFF"));

        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("daata===");
        super.onActivityResult(requestCode, resultCode, data);

        //to avoid issue when cancel button is pressed instead of capture.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // The gallery image is read from the returned content URI and shown. It is then copied to
        // a new timestamp-named JPEG, so photopath points to the copy, not the original.
        if (requestCode == GALLERY) {
            if (data != null) {
                Uri contentURI = data.getData();


                picUri = new ImageCapture().getPickImageResultUri(data,WorkerComplaintDetailsActivity.this);

                try {
                    lay_photo.setVisibility(View.VISIBLE);
                    imv_pic.setVisibility(View.VISIBLE);
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), contentURI);
                    imv_pic.setImageBitmap(bitmap);

                    storeCameraPhotoInSDCard(bitmap, String.valueOf(System.currentTimeMillis()));
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }

        } else if (requestCode == CAMERA) {
            // When ImageCapture resolves a URI, the full image is read, rotated per ImageCapture's
            // check and resized with a limit of 500. Otherwise the extra thumbnail is used as is.
            if (resultCode == RESULT_OK) {

                if (new ImageCapture().getPickImageResultUri(data,WorkerComplaintDetailsActivity.this) != null) {
                    picUri = new ImageCapture().getPickImageResultUri(data,WorkerComplaintDetailsActivity.this);
                    try {
                        thumbnail = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);
                        thumbnail=new ImageCapture().rotateImageIfRequired(WorkerComplaintDetailsActivity.this,thumbnail,picUri);
                        thumbnail = new ImageCapture().getResizedBitmap(thumbnail, 500);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    System.out.println("onActivityResult getting extras");
                    thumbnail = (Bitmap) data.getExtras().get("data");


                }
                lay_photo.setVisibility(View.VISIBLE);
                imv_pic.setVisibility(View.VISIBLE);

                imv_pic.setImageBitmap(thumbnail);
                // The new photo also replaces the complaint image at the top of the screen.
                complaint_image.setImageBitmap(thumbnail);
                System.out.println("thumb==" + thumbnail);

                // Uses the current time in milliseconds as the file name. For example, 12345
                // becomes "/Maintenance_App/Complaint/12345.jpg".
                String name = String.valueOf(System.currentTimeMillis());
                storeCameraPhotoInSDCard(thumbnail, name);

            }
        }
    }

    private void storeCameraPhotoInSDCard(Bitmap bitmap, String currentDate) {
        // Creates the photo folder on first use. mkdirs creates any missing parents too.
        File outputFile = new File(Environment.getExternalStorageDirectory().toString() + "/Maintenance_App/Complaint");

        if (!outputFile.exists()) {
            outputFile.mkdirs();
        }
        File file = new File(Environment.getExternalStorageDirectory(), "/Maintenance_App/Complaint/" + currentDate
                + ".jpg");
        // photopath is set before the write, so it names the new file even if the write then
        // fails. photoList is appended only after a successful write.
        photopath="/Maintenance_App/Complaint/" + currentDate
                + ".jpg";
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 keeps maximum JPEG quality, which gives larger files.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100, fos);
            fos.flush();
            fos.close();
            photoList.add(photopath);



        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //-----------------to get image from sd card---------------------//
    private Bitmap getImageFileFromSDCard(String imagename) {
        // Prepends the external storage root, so imagename must start with "/". Returns null when
        // the file cannot be opened or decoded. The try-with-resources block closes the stream in
        // either case.
        Bitmap b = null;
        File fi = new File(Environment.getExternalStorageDirectory() + imagename);
        System.out.println("path=="+Environment.getExternalStorageDirectory() + imagename);
        try (FileInputStream fis = new FileInputStream(fi)) {
            b = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            System.out.println("eerrr"+e.getMessage());
            e.printStackTrace();
        }
        return b;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }
}
