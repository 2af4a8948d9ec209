/*
 * Binds a list of Category objects to a spinner; the closed spinner and its drop-down rows both go
 * through bindView, so they share one row layout.
 */
package com.acme.maintenance.DashBoardUser.PostComplaint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.acme.maintenance.R;
import com.acme.maintenance.bean.Category;

import java.util.ArrayList;

// Spinner rows show the category name, one row for each category of the list
public class SpinnerCategoryAdapter extends ArrayAdapter<Category> {

    /**
     * The row layout id passed in, kept so bindView can inflate it for either kind of row.
     */
    private int layout;

    public SpinnerCategoryAdapter(Context context, int layout, ArrayList<Category> categoryList) {
        super(context, layout, categoryList);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    private View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its text is replaced; the layout must contain
        // a view with id text_category.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        TextView text_category = convertView.findViewById(R.id.text_category);
        text_category.setText(getItem(position).getCategory_name());
        return convertView;
    }
}
