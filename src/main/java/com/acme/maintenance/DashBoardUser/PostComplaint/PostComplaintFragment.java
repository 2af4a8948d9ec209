/*
 * Lets a user post a complaint: a category from a spinner filled from DataSourceCategory, a
 * required description, and up to four photos taken with the camera or picked from the gallery.
 * onActivityResult decodes each returned photo, turns camera shots upright and scales them down,
 * and writes the picture as a JPEG under external storage. It then appends the photo's relative
 * path to photoList and adds a thumbnail to lay_photos. Submit pads photoList to four entries,
 * inserts the complaint and then one log row that reuses the new complaint id, and leaves the form
 * by popping its back stack entry.
 */
package com.acme.maintenance.DashBoardUser.PostComplaint;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.acme.maintenance.Constants.ImageCapture;
import com.acme.maintenance.DataSourceLog.DataSourceCategory;
import com.acme.maintenance.DataSourceLog.DataSourceComplaint;
import com.acme.maintenance.DataSourceLog.DataSourceComplaintLog;
import com.acme.maintenance.Helper.DateTimeHelper;
import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Category;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PostComplaintFragment extends Fragment {

    /**
     * Request codes for the two photo sources; onActivityResult acts only on these two and treats
     * CAMERA results differently.
     */
    private static final int CAMERA = 1;
    private static final int GALLERY = 2;
    /**
     * Count of photo slots: the complaint insert takes four photo arguments, the camera button
     * hides when this many photos are held, and submit pads photoList to this size.
     */
    private static final int MAX_PHOTOS = 4;

    AppCompatSpinner Spinner_Category;
    SpinnerCategoryAdapter spinnerCategoryAdapter;
    AppCompatEditText eddescription;
    ImageView imv_camera;
    LinearLayout lay_photos;
    CardView cvSubmit;
    SessionManager sessionManager;
    /**
     * Relative paths of the saved photos in the order they arrived; index 0 is the one also
     * written to the complaint log.
     */
    ArrayList<String> photoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_complaint, container, false);
        sessionManager = new SessionManager(getActivity());

        // The title view lives in the host activity's toolbar, so it is looked up through
        // getActivity() and needs that activity's layout to contain toolbar_dashboard.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar_dashboard);
        TextView title = toolbar.findViewById(R.id.title);
        title.setText("Post Complaint");

        Spinner_Category = view.findViewById(R.id.Spinner_Category);
        eddescription = view.findViewById(R.id.description);
        imv_camera = view.findViewById(R.id.imv_camera);
        lay_photos = view.findViewById(R.id.lay_photos);
        cvSubmit = view.findViewById(R.id.cvSubmit);

        DataSourceCategory dataSourceCategory = DataSourceCategory.getInstance(getActivity());
        dataSourceCategory.open();
        // Categories are read once when the view is built and kept final so the submit listener
        // can turn a spinner position into a category id.
        final ArrayList<Category> categoryList = dataSourceCategory.getRecords();
        dataSourceCategory.close();
        spinnerCategoryAdapter = new SpinnerCategoryAdapter(getActivity(), R.layout.lay_spinner_category, categoryList);
        Spinner_Category.setAdapter(spinnerCategoryAdapter);

        imv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });

        cvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String description = eddescription.getText().toString();
                // An empty description stops submission here with an error on the field, before
                // anything is padded or written.
                if (description.length() == 0) {
                    eddescription.setError("Empty Description");
                    return;
                }
                // The spinner position indexes categoryList directly, which holds because the
                // adapter was built on this same list in the same order.
                String category_id = categoryList.get(Spinner_Category.getSelectedItemPosition()).getCategory_id();
                String date = DateTimeHelper.getCurrentDate();
                // Padding with empty strings keeps the get(0) to get(3) calls below in range; with
                // two photos, ["a","b"] becomes ["a","b","",""].
                while (photoList.size() < MAX_PHOTOS) {
                    photoList.add("");
                }

                DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
                dataSourceComplaint.open();
                dataSourceComplaint.insert(category_id, description, photoList.get(0), date, "Pending",
                        photoList.get(1), photoList.get(2), photoList.get(3), sessionManager.getUser_ID());
                // The id of the row just inserted is read while the source is still open and ties
                // the log row below to this complaint.
                String complaint_id = dataSourceComplaint.getLstRecordID();
                dataSourceComplaint.close();

                DataSourceComplaintLog dataSourceComplaintLog = DataSourceComplaintLog.getInstance(getActivity());
                dataSourceComplaintLog.open();
                // The log row repeats the category, description, first photo, date and "Pending"
                // status, and adds the current date and time; the two other text columns start
                // empty.
                dataSourceComplaintLog.insert(complaint_id, category_id, description, photoList.get(0), date,
                        "Pending", "", DateTimeHelper.getCurrentDateTime(), "");
                dataSourceComplaintLog.close();

                Toast.makeText(getActivity(), "Complaint Posted Successfully", Toast.LENGTH_SHORT).show();
                // Popping inclusively removes the entry named "post_complaint" too, so the user
                // returns to the screen that opened this form.
                getActivity().getSupportFragmentManager()
                        .popBackStack("post_complaint", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        return view;
    }

    private void selectImage() {
        // The listener below tells the choices apart by their text, so a renamed label must be
        // changed in both places.
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // When the external cache directory is unavailable the Uri is null and no
                    // EXTRA_OUTPUT is set, so the camera starts without a target file.
                    Uri outputFileUri = new ImageCapture().getCaptureImageOutputUri(getActivity());
                    if (outputFileUri != null) {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    }
                    startActivityForResult(intent, CAMERA);
                } else if (items[item].equals("Choose from Library")) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    // The activity also hands every result to a new, detached instance: only this fragment's own requests are read
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and request codes from elsewhere are dropped before any decoding.
        if (resultCode != Activity.RESULT_OK || (requestCode != CAMERA && requestCode != GALLERY)) {
            return;
        }
        try {
            // A result with no data Uri is read from the fixed capture file, which is where the
            // camera was told to write.
            Uri uri = new ImageCapture().getPickImageResultUri(data, getActivity());
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
            // Only camera shots are rotated per their EXIF orientation and scaled so the longer
            // side is 500: a 4000x3000 photo gives ratio 1.333, width 500 and height 375. Gallery
            // picks keep their size.
            if (requestCode == CAMERA) {
                bitmap = new ImageCapture().rotateImageIfRequired(getActivity(), bitmap, uri);
                bitmap = new ImageCapture().getResizedBitmap(bitmap, 500);
            }
            // The current time in milliseconds names the file, so each result gets its own file
            // unless two arrive within the same millisecond.
            photoList.add(storeCameraPhotoInSDCard(bitmap, String.valueOf(System.currentTimeMillis())));

            ImageView imageView = new ImageView(getActivity());
            // Thumbnails are 200 by 200 raw pixels, as LayoutParams takes them.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
            imageView.setImageBitmap(bitmap);
            lay_photos.addView(imageView);
            // Reaching four hides the only way offered here to add more photos.
            if (photoList.size() == MAX_PHOTOS) {
                imv_camera.setVisibility(View.GONE);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Photo could not be saved", Toast.LENGTH_SHORT).show();
        }
    }

    // Writes the photo under external storage and returns its path relative to it
    private String storeCameraPhotoInSDCard(Bitmap bitmap, String currentDate) throws IOException {
        // The folder and any missing parents are created before the photo is written into it.
        File outputFile = new File(Environment.getExternalStorageDirectory().toString() + "/Maintenance_App/Complaint");
        if (!outputFile.exists()) {
            outputFile.mkdirs();
        }
        // Only the path below the external storage root is returned and stored; anything reading
        // it back must prefix that root.
        String photopath = "/Maintenance_App/Complaint/" + currentDate + ".jpg";
        FileOutputStream fos = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), photopath));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();
        return photopath;
    }
}
