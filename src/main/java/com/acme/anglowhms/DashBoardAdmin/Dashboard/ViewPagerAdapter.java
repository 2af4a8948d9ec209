/*
 * Pages through a list of drawable resource ids, one image per page. For each position it inflates
 * a small image layout and removes that view when the pager drops the page. The page view itself
 * is the key returned to the pager, which is why isViewFromObject compares references. showDialog
 * separately opens a cancelable, title-less dialog sized to 90 percent of the screen, with a close
 * button that dismisses it.
 */
package com.acme.anglowhms.DashBoardAdmin.Dashboard;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.acme.anglowhms.R;

import java.util.ArrayList;

/**
 * Custom adapter
 */
public class ViewPagerAdapter extends PagerAdapter {
    private Context context; //global variable
    private ArrayList<Integer> images; //array from activity
    private LayoutInflater layoutInflater; //for image, inflate

    //constructor
    public ViewPagerAdapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    //return the number of images
    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by the view that instantiateItem returns, so a plain reference check is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent and then added to the pager by hand below, at child index 0.
        View view = layoutInflater.inflate(R.layout.custom_image_layout, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        System.out.println("images==="+String.valueOf(images.get(position)));
        // Context.getDrawable(int) needs API level 21 or later, and each list entry must be a
        // drawable resource id.
        imageView.setImageDrawable(context.getDrawable(images.get(position)));



        ViewPager vp = (ViewPager) container;
        vp.addView(view, 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);
    }

    public void showDialog(String str_image) {

        final Dialog ald = new Dialog(context);
        ald.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ald.setCancelable(true);
        // On a 1080 x 1920 screen, the dialog window becomes 972 x 1728 pixels; the int cast drops
        // any fraction.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.9);
        ald.getWindow().setLayout(width, height);

        ald.setContentView(R.layout.lay_zoom_image);

        ImageView imv = (ImageView) ald.findViewById(R.id.imv);

        ImageView imv_close1 = (ImageView) ald.findViewById(R.id.imv_close1);

        imv_close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ald.dismiss();

            }
        });

        ald.show();


    }
}
