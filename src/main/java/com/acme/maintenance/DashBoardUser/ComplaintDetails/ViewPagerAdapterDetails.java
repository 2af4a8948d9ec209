/*
 * Pages through a list of bitmaps, one inflated photo view per page, and shares its lists with the
 * caller. Its delete handler removes the page's bitmap and the path at the same index from both
 * lists, then redraws the dot row in the given layout. Because getItemPosition always answers
 * POSITION_NONE, every page is rebuilt after a change, so the index each delete handler holds
 * refers to the current lists.
 */
package com.acme.maintenance.DashBoardUser.ComplaintDetails;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acme.maintenance.R;

import java.util.ArrayList;

public class ViewPagerAdapterDetails extends PagerAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * The same list object the caller passed in; the page count is its size, and removals here
     * change the caller's list.
     */
    private ArrayList<Bitmap> images;
    LinearLayout SliderLayout;
    ArrayList<String> photoList;

    public ViewPagerAdapterDetails(Context context, ArrayList<Bitmap> images,LinearLayout SliderLayout,ArrayList<String> photoList) {
        this.context = context;
        this.images = images;
        this.SliderLayout=SliderLayout;
        this.photoList=photoList;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // Forces the pager to rebuild every page on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int delPosition) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.lay_view_pager_photo, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        ImageView imv_del = (ImageView) view.findViewById(R.id.imv_del);
        imv_del.setVisibility(View.GONE);
        System.out.println("images==="+String.valueOf(images.get(delPosition)));
        imageView.setImageBitmap(images.get(delPosition));
        ((ViewPager) container).addView(view, 0);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        imv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the same index from both lists, so they must hold matching entries. For
                // example, deleting at 1 of 3 leaves the former pages 0 and 2 as pages 0 and 1,
                // with two dots and the first one lit.
                images.remove(delPosition);
                photoList.remove(delPosition);
                notifyDataSetChanged();
                addBottomDots(0,images.size());
            }
        });
        return view;
    }

    /**
     * Rebuilds the dot row shown under the pager, one grey dot per page with the one at current
     * drawn white; length 0 leaves the row empty.
     */
    private void addBottomDots(int current, int length) {
        TextView[] dots = new TextView[length];
        SliderLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(context);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#CBCBCB"));
            SliderLayout.addView(dots[i]);
        }
        if (dots.length > 0) {
            dots[current].setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Opens a titleless, cancelable dialog sized to 90% of the screen in each direction; a
     * 1080-pixel-wide screen gives 972. Its close icon dismisses it.
     */
    public void showDialog(String imagePath) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.9);
        dialog.getWindow().setLayout(width, height);
        dialog.setContentView(R.layout.lay_zoom_image);
        ImageView imv = (ImageView) dialog.findViewById(R.id.imv);
        ImageView imv_close = (ImageView) dialog.findViewById(R.id.imv_close1);
        imv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
