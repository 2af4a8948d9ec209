/*
 * Shows one stored complaint, chosen by the "complaint_id" extra of the launching intent, and lets
 * the user edit or delete it while it is pending. onCreate loads the category list into the
 * spinner, then reads the complaint rows. It decodes each non-empty photo path, taken relative to
 * external storage, into a bitmap for the pager and its dot row. The loaded status string picks
 * the mode: "Pending" shows the save and delete controls, and anything else shows the worker name
 * and locks editing. A photo taken by camera or picked from the gallery comes back through
 * onActivityResult and is written as a JPEG by storeCameraPhotoInSDCard, which also replaces
 * photourl, the path the save button passes to updatePending.
 */
package com.acme.maintenance.DashBoardUser.ComplaintDetails;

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
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.acme.maintenance.Constants.ImageCapture;
import com.acme.maintenance.DashBoardUser.DashBoardUserActivity;
import com.acme.maintenance.DashBoardUser.PostComplaint.SpinnerCategoryAdapter;
import com.acme.maintenance.DataSourceLog.DataSourceCategory;
import com.acme.maintenance.DataSourceLog.DataSourceComplaint;
import com.acme.maintenance.Helper.KeyboardUtil;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Category;
import com.acme.maintenance.bean.Complaint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ComplaintDetailsActivity extends AppCompatActivity {

    RelativeLayout rl_dashboard_toolbar;
    ImageView imv_camera,complaint_image,imv_done,imv_cancel,imv_completed_image;
    /**
     * Request codes for startActivityForResult; onActivityResult tells the camera and gallery
     * results apart by comparing against these two values.
     */
    private int CAMERA  = 1;
    private int GALLERY = 2;
    Bitmap thumbnail;
    Uri picUri;
    String photopath;
    AppCompatSpinner Spinner_Category;
    SpinnerCategoryAdapter spinnerCategoryAdapter;
    /**
     * Index into categoryList of the complaint's category. It stays 0 when no name matches, so the
     * spinner then shows the first category.
     */
    int cat_index = 0;
    String complaint_id;
    AppCompatEditText eddescription;
    AppCompatTextView status, worker_name;
    /**
     * Main photo path relative to external storage, for example
     * "/Maintenance_App/Complaint/123.jpg". It is loaded from the record, overwritten by each
     * stored new photo, and sent to updatePending on save.
     */
    String photourl = "";
    String date = "";
    /**
     * Stays "" until a record is read, so with no extras or no matching row the non-pending branch
     * below runs.
     */
    String status1 = "";
    String wname = "";

    /**
     * These lists are filled side by side on load and handed to the pager adapter as the same
     * objects, so the adapter's removals change these lists too.
     */
    ArrayList<Bitmap> ComplaintBitmaps;
    ArrayList<String> photoList;
    LinearLayout lay_completed_photo;

    private TextView[] dots;
    ViewPager viewPager;

    LinearLayout lay_worker,SliderDots;
    Toolbar toolbar;
    CardView cv_delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_details2);

        KeyboardUtil.hideKeyboard(ComplaintDetailsActivity.this);

        toolbar = findViewById(R.id.toolbar_dashboard);
        setSupportActionBar(toolbar);

        photoList = new ArrayList<>();
        ComplaintBitmaps= new ArrayList<>();

        viewPager = findViewById(R.id.viewPager);
        SliderDots = findViewById(R.id.SliderDots);

        lay_completed_photo = findViewById(R.id.lay_completed_photo);
        imv_completed_image = findViewById(R.id.imv_completed_image);

        complaint_image = findViewById(R.id.complaint_image);

        Spinner_Category = findViewById(R.id.Spinner_Category);
        eddescription = findViewById(R.id.description);
        status = findViewById(R.id.status);
        imv_cancel = findViewById(R.id.imv_cancel);
        worker_name = findViewById(R.id.worker_name);


        imv_done = findViewById(R.id.imv_done);
        cv_delete = findViewById(R.id.cv_delete);
        imv_camera = findViewById(R.id.imv_camera);


        lay_worker = findViewById(R.id.lay_worker);

        // The category source is opened, read and closed at once; the spinner adapter and the save
        // handler both index this same list.
        DataSourceCategory dataSourceCategory = DataSourceCategory.getInstance(this);
        dataSourceCategory.open();
        final ArrayList<Category> categoryList = dataSourceCategory.getRecords();
        dataSourceCategory.close();
        spinnerCategoryAdapter = new SpinnerCategoryAdapter(this, R.layout.lay_spinner_category, categoryList);
        Spinner_Category.setAdapter(spinnerCategoryAdapter);
        spinnerCategoryAdapter.notifyDataSetChanged();

        Bundle extras = getIntent().getExtras();
        // Without extras nothing is loaded: complaint_id stays null and the pager gets no adapter.
        if(extras!=null){
            complaint_id = extras.getString("complaint_id");
            DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(this);
            dataSourceComplaint.open();
            final ArrayList<Complaint> complaintArrayList = dataSourceComplaint.getRecordsByID(complaint_id);
            if (complaintArrayList.size()>0){
                // If several rows come back, each one overwrites the text fields and status, so
                // the last row wins, while photos from every row are appended to the pager lists.
                for (int i = 0; i < complaintArrayList.size(); i++) {
                    photourl = complaintArrayList.get(i).getPhoto();
                    String pho2 = complaintArrayList.get(i).getPhoto2();
                    String pho3 = complaintArrayList.get(i).getPhoto3();
                    String pho4 = complaintArrayList.get(i).getPhoto4();

                    System.out.println("pho1==" + photourl);
                    System.out.println("pho2=="+pho2);
                    System.out.println("pho3=="+pho3);
                    System.out.println("pho4=="+pho4);

                    final String desc = complaintArrayList.get(i).getDescription();
                    final String cat = complaintArrayList.get(i).getCategory();
                    status1 = complaintArrayList.get(i).getStatus();
                    date = complaintArrayList.get(i).getDate();
                    wname = complaintArrayList.get(i).getWorker_name();

                    System.out.println("desc==" + desc + "status==" + status1 + "cat==" + cat + "photourl=" + photourl + "wname==" + wname);
                    eddescription.setText(desc);
                    status.setText(status1);

                    String completed_image = complaintArrayList.get(i).getWorker_completed_image();

                    // The worker's completion photo section stays hidden unless a non-empty path
                    // is stored; a file that cannot be read yields a null bitmap, which leaves the
                    // image blank.
                    if (completed_image!=null && completed_image.length()>0){
                        Bitmap b = getImageFileFromSDCard(completed_image);
                        lay_completed_photo.setVisibility(View.VISIBLE);
                        imv_completed_image.setImageBitmap(b);
                    }

                    // Only the first photo also goes into complaint_image. Every non-empty path is
                    // appended in the order photo, photo2, photo3, photo4, keeping bitmap and path
                    // at the same index.
                    if (photourl!=null && photourl.length()>0){
                        Bitmap b = getImageFileFromSDCard(photourl);
                        complaint_image.setImageBitmap(b);
                        ComplaintBitmaps.add(b);
                        photoList.add(photourl);
                    }

                    if (pho2!=null && pho2.length()>0 ){
                        Bitmap b = getImageFileFromSDCard(pho2);
                        ComplaintBitmaps.add(b);
                        photoList.add(pho2);
                    }

                    if (pho3!=null && pho3.length()>0){
                        Bitmap b = getImageFileFromSDCard(pho3);
                        ComplaintBitmaps.add(b);
                        photoList.add(pho3);
                    }

                    if (pho4!=null && pho4.length() >0 ){
                        Bitmap b = getImageFileFromSDCard(pho4);
                        ComplaintBitmaps.add(b);
                        photoList.add(pho4);
                    }

                    // Category names are matched ignoring case, and a later match overwrites an
                    // earlier one.
                    for (int j = 0; j < categoryList.size(); j++) {
                        if (categoryList.get(j).getCategory_name().equalsIgnoreCase(cat)){
                            cat_index=j;
                        }
                    }
                }
            }
            dataSourceComplaint.close();
            // The selection is applied after the loop so it reflects the final match, or 0 if
            // nothing matched.
            Spinner_Category.setSelection(cat_index);

            // Dots are drawn for every loaded photo with the first one lit, which matches the
            // pager starting on page 0; with no photos the dot row is left empty.
            addBottomDots(0,ComplaintBitmaps.size());
            ViewPagerAdapterDetails viewPagerAdapter = new ViewPagerAdapterDetails(ComplaintDetailsActivity.this, ComplaintBitmaps,SliderDots,photoList);
            viewPager.setAdapter(viewPagerAdapter);
        }

        imv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        System.out.println("status== in user"+status1);
        // The comparison ignores case, so "pending" also unlocks editing; the empty default takes
        // the read-only branch and shows the worker name, even if that name is empty.
        if (status1.toString().equalsIgnoreCase("Pending")) {
            imv_done.setVisibility(View.VISIBLE);
            status.setFocusableInTouchMode(false);
            eddescription.setFocusableInTouchMode(true);
            lay_worker.setVisibility(View.GONE);
            cv_delete.setVisibility(View.VISIBLE);
        }
        else{
            lay_worker.setVisibility(View.VISIBLE);
            worker_name.setText(wname);
            imv_done.setVisibility(View.GONE);
            status.setFocusableInTouchMode(true);
            cv_delete.setVisibility(View.GONE);
            Spinner_Category.setEnabled(false);
            eddescription.setFocusableInTouchMode(false);
        }

        imv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length is checked, so a description of spaces counts as filled in.
                if (eddescription.getText().toString()!=null && eddescription.getText().toString().length() != 0) {

                    DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(ComplaintDetailsActivity.this);
                    dataSourceComplaint.open();

                    // The category id comes from the spinner position used as an index into
                    // categoryList, which works because the spinner adapter was built from that
                    // same list. The status is always written back as "Pending".
                    dataSourceComplaint.updatePending(categoryList.get(Spinner_Category.getSelectedItemPosition()).getCategory_id(), eddescription.getText().toString(), photourl,"Pending",complaint_id);
                    dataSourceComplaint.close();

                    Toast.makeText(ComplaintDetailsActivity.this,"Complaint Updated Successfully", Toast.LENGTH_SHORT).show();
                    // A fresh dashboard activity is started before this one finishes, so the user
                    // lands on the dashboard instead of the screen below this one.
                    Intent intent = new Intent(ComplaintDetailsActivity.this,DashBoardUserActivity.class);
                    startActivity(intent);
                    finish();

                }else {
                    eddescription.setError("Empty Description");
                }
            }
        });

        cv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled by tapping outside or pressing back, so only Yes
                // or No closes it.
                final AlertDialog.Builder builder = new AlertDialog.Builder(ComplaintDetailsActivity.this,R.style.AlertDialogTheme);
                builder.setTitle("Are you sure to delete complaint?");
                builder.create();
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(ComplaintDetailsActivity.this);
                        dataSourceComplaint.open();
                        // The row is removed by the id read from the intent; then the user is sent
                        // to a fresh dashboard.
                        dataSourceComplaint.deleteByID(complaint_id);
                        dataSourceComplaint.close();
                        Intent intent = new Intent(ComplaintDetailsActivity.this,DashBoardUserActivity.class);
                        startActivity(intent);
                        finish();


                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        });

        imv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });
    }

    /**
     * Rebuilds the dot row from scratch with one dot per page, all grey except the one at current,
     * which is white. For example, length 3 and current 0 gives three dots with the first one lit;
     * length 0 leaves the row empty.
     */
    private void addBottomDots(int current, int length) {
        dots = new TextView[length];
        SliderDots.removeAllViews();
        for (int j = 0; j < dots.length; j++) {
            dots[j] = new TextView(this);
            dots[j].setText(Html.fromHtml("&#8226;"));
            dots[j].setTextSize(35);
            dots[j].setTextColor(Color.parseColor("#CBCBCB"));
            SliderDots.addView(dots[j]);
        }
        if (dots.length > 0) {
            dots[current].setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("daata===");

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery result returns here, before any image handling, so
        // photourl keeps its previous value.
        if (resultCode == this.RESULT_CANCELED)
        {
            return;
        }

        if (requestCode == GALLERY)
        {

            if (data != null)
            {
                // The gallery bitmap is decoded from the returned content URI at full size, with
                // no rotation or resizing. It is shown in complaint_image and stored under a name
                // built from the current millisecond count.
                Uri contentURI = data.getData();
                picUri = new ImageCapture().getPickImageResultUri(data, this);
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);
                    complaint_image.setImageBitmap(bitmap);

                    storeCameraPhotoInSDCard(bitmap, String.valueOf(System.currentTimeMillis()));
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

        }
        else if (requestCode == CAMERA)
        {
            if (resultCode == RESULT_OK) {
                // The camera path first asks ImageCapture for the result URI. If there is one, it
                // decodes that image, rotates it as ImageCapture decides and resizes it with a
                // limit of 500. If there is none, it falls back to the bitmap in the "data" extra.
                Uri uri = new ImageCapture().getPickImageResultUri(data, this);
                if (uri != null) {
                    picUri = new ImageCapture().getPickImageResultUri(data, this);
                    try {
                        thumbnail = MediaStore.Images.Media.getBitmap(this.getContentResolver(), picUri);
                        thumbnail = new ImageCapture().rotateImageIfRequired(this, thumbnail, picUri);
                        thumbnail = new ImageCapture().getResizedBitmap(thumbnail, 500);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    System.out.println("onActivityResult getting extras");
                    thumbnail = (Bitmap) data.getExtras().get("data");

                }
                complaint_image.setImageBitmap(thumbnail);
                System.out.println("thumb==" + thumbnail);

                // The file name is the current time in milliseconds; for example, 123456 becomes
                // "/Maintenance_App/Complaint/123456.jpg".
                String timeimage = String.valueOf(System.currentTimeMillis());

                storeCameraPhotoInSDCard(thumbnail, timeimage);
            }

        }
    }

    /**
     * Creates the complaint folder under external storage if it is missing, then writes the bitmap
     * there as a quality-100 JPEG. photourl is set before the write, in the leading-slash form
     * that getImageFileFromSDCard expects.
     */
    private void storeCameraPhotoInSDCard(Bitmap bitmap, String currentDate){

        File outputFile = new File(Environment.getExternalStorageDirectory().toString() + "/Maintenance_App/Complaint");

        if(!outputFile.exists())

        {

            outputFile.mkdirs();

        }
        File file = new File(Environment.getExternalStorageDirectory(),
                "/Maintenance_App/Complaint/" + currentDate
                        + ".jpg");
        photourl = "/Maintenance_App/Complaint/" + currentDate
                + ".jpg";
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The path is appended to photoList only when the write succeeds. ComplaintBitmaps is
            // not changed here, so the pager pages stay as they were.
            photoList.add(photourl);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Shows a three-item chooser. Each tap is dispatched by comparing the item's label text, so
     * renaming an item in the array means changing the matching comparison too.
     */
    private void selectImage() {
        final CharSequence[] items = { "Take Photo", "Choose from Library","Cancel" };
        AlertDialog.Builder builder = new AlertDialog.Builder(ComplaintDetailsActivity.this);
        builder.setTitle("Set Profile Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item)
            {
                if (items[item].equals("Take Photo"))
                {
                    openCamera();
                }
                else if (items[item].equals("Choose from Library"))
                {
                    choosePhotoFromGallary();

                }
                else if (items[item].equals("Cancel"))
                {

                    dialog.dismiss();

                }

            }
        });

        builder.show();
    }

    /**
     * Asks ImageCapture for an output URI and passes it as EXTRA_OUTPUT only when one is returned;
     * otherwise the camera app returns a small bitmap in the "data" extra. Any exception is
     * printed, and no result will arrive.
     */
    private void openCamera(){

        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            Uri outputFileUri = new ImageCapture().getCaptureImageOutputUri(ComplaintDetailsActivity.this);
            if (outputFileUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            }
            startActivityForResult(intent, CAMERA);
        }
        catch (Exception e){
            System.out.println("camera eror=="+e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Opens the system picker over external images; the chosen item's URI comes back to
     * onActivityResult with the GALLERY code.
     */
    public  void choosePhotoFromGallary()
    {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(galleryIntent, GALLERY);
    }

    /**
     * The name is appended directly to the external storage path, so it must start with "/". On
     * any IOException, including a missing file, null is returned, and BitmapFactory also returns
     * null for data it cannot decode.
     */
    private Bitmap getImageFileFromSDCard(String filename) {
        Bitmap bitmap;
        File imageFile = new File(Environment.getExternalStorageDirectory()
                + filename);
        System.out.println("path==" + Environment.getExternalStorageDirectory() + filename);
        try (FileInputStream fis = new FileInputStream(imageFile)) {
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            bitmap = null;
            System.out.println("eerrr"+e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
