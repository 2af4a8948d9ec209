/*
 * Pages through a list of drawable resource ids, inflating one image layout per page and adding or
 * removing it from the ViewPager when asked. showDialog separately opens a cancelable dialog at
 * 90% of the screen size, holding a zoom-image layout whose close button dismisses it.
 */
package com.acme.maintenance.DashBoardAdmin.Dashboard;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.acme.maintenance.R;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<Integer> images;

    public ViewPagerAdapter(Context context,ArrayList<Integer> image_array){
        this.context = context;
        images = image_array;
    }

    @Override
    public int getCount() {
        // One page per resource id in the list passed to the constructor.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check matches a
        // page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added to the pager by hand; destroyItem removes the
        // same view.
        View view = layoutInflater.inflate(R.layout.custom_image_layout, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        System.out.println("images==="+String.valueOf(images.get(position)));
        // Context.getDrawable requires API level 21 or higher.
        imageView.setImageDrawable(context.getDrawable(images.get(position)));

        ((ViewPager) container).addView(view, 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
    public void showDialog(String str) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        // Sizes are 90% of the screen, truncated to ints. For example, a 1080-pixel width gives
        // 972.
        int width = (int)(context.getResources().getDisplayMetrics().widthPixels*0.90);
        int height = (int)(context.getResources().getDisplayMetrics().heightPixels*0.90);

        dialog.getWindow().setLayout(width, height);
        dialog.setContentView(R.layout.lay_zoom_image);
        ImageView imv = (ImageView)dialog.findViewById(R.id.imv);




        ImageView imv_close1 = (ImageView) dialog.findViewById(R.id.imv_close1);
        // Besides this button, setCancelable(true) lets Back dismiss the dialog.
        imv_close1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();

    }

}
