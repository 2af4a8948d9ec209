/*
 * Backs the category filter screen: one checkbox row per Category, plus the Apply button, which
 * this adapter wires itself. Checked category ids collect in AddedCategory, seeded from the
 * earlier selection passed in. On Apply the ids are joined into a quoted, comma-separated string
 * and handed to the sessionManager setter chosen by from, then the "filter" back-stack entry is
 * popped. With nothing checked, a toast is shown and the screen stays open. FilterFragment builds
 * the earlier selection by parsing the string this writes.
 */
package com.acme.maintenance.DashBoardAdmin.Filter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Category;

import java.util.ArrayList;

public class FilterCategoryAdapter extends RecyclerView.Adapter<FilterCategoryAdapter.LeaveRequestHolder> {

    ArrayList<Category> categoryArrayList;
    LayoutInflater inflater;
    /**
     * Ids of currently checked categories, kept free of duplicates by the contains checks before
     * each add.
     */
    ArrayList<String> AddedCategory = new ArrayList<>();
    /**
     * "1" to "4" choose the pending, assigned, WIP or completed filter setter on Apply; any other
     * value saves nothing but still closes the screen.
     */
    String from = "";
    SessionManager sessionManager;
    /**
     * Category ids selected before this screen opened, used to pre-check rows.
     */
    ArrayList<String> PreviousSelected = new ArrayList<>();
    private Context context;
    private String TAG = " --EventsAdapter-- ";
    AppCompatButton btnApply;


    public FilterCategoryAdapter(Context context, ArrayList<Category> categoryArrayList, AppCompatButton btnApply, String from, ArrayList<String> list) {
        this.context = context;
        this.categoryArrayList = categoryArrayList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.btnApply = btnApply;
        this.from = from;
        sessionManager = new SessionManager(context);
        this.PreviousSelected = list;

    }

    @Override
    public LeaveRequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_filter_category, parent, false);
        return new LeaveRequestHolder(view, this);
    }

    @Override
    public void onBindViewHolder(LeaveRequestHolder holder, int position) {

        final Category category = categoryArrayList.get(position);

        holder.category.setText(category.getCategory_name());

        // a recycled row still holds the listener of the category it showed before
        holder.checkbox.setOnCheckedChangeListener(null);
        // Seeding AddedCategory here keeps an earlier choice in the result even if the user never
        // touches that checkbox. It happens only for rows that get bound, and the contains check
        // keeps a row bound again from adding the id twice.
        if (PreviousSelected.contains(category.getCategory_id())) {
            holder.checkbox.setChecked(true);
            if (!AddedCategory.contains(category.getCategory_id())) {
                AddedCategory.add(category.getCategory_id());
            }
        } else {
            holder.checkbox.setChecked(false);
        }

        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                System.out.println("catid===" + category.getCategory_id());


                // Ids are trimmed before being added or removed, so " 5" and "5" count as the same
                // category.
                if (isChecked) {
                    if (!AddedCategory.contains(category.getCategory_id().trim())) {

                        System.out.println("inchecked catid===" + category.getCategory_id());
                        AddedCategory.add(category.getCategory_id().trim());

                    }
                } else {
                    if (AddedCategory.contains(category.getCategory_id().trim())) {
                        AddedCategory.remove(category.getCategory_id().trim());
                    }
                }
            }
        });


        // Every bind sets a new listener on the same button, replacing the last one; all of them
        // read the shared AddedCategory, so whichever is current gives the same result.
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                String FinalFilterString = "";


                // Example: with AddedCategory ["3", "7"] the loop builds "'3','7'", the first id
                // getting no leading comma.
                if (AddedCategory.size() > 0) {
                    for (int i = 0; i < AddedCategory.size(); i++) {

                        if (i == 0) {
                            FinalFilterString = FinalFilterString + "'" + AddedCategory.get(i).toString().trim() + "'";
                        } else {
                            FinalFilterString = FinalFilterString + "," + "'" + AddedCategory.get(i).toString().trim() + "'";
                        }

                    }


                    System.out.println("final filter string===" + FinalFilterString);

                    if (from.equalsIgnoreCase("1")) {

                        sessionManager.setPendingFilterString(FinalFilterString);

                        System.out.println("final filter string===1" + FinalFilterString);

                    } else if (from.equalsIgnoreCase("2")) {


                        sessionManager.setAssignedFilterString(FinalFilterString);

                        System.out.println("final filter string===2" + FinalFilterString);

                    } else if (from.equalsIgnoreCase("3")) {


                        sessionManager.setWIPFilterString(FinalFilterString);

                        System.out.println("final filter string===3" + FinalFilterString);


                    } else if (from.equalsIgnoreCase("4")) {


                        sessionManager.setCompletedFilterString(FinalFilterString);

                        System.out.println("final filter string===4" + FinalFilterString);

                    }


                    // The context must be a FragmentActivity for this cast. Popping "filter"
                    // inclusively removes the filter screen and every entry above it on the back
                    // stack.
                    FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                    fm.popBackStack("filter", FragmentManager.POP_BACK_STACK_INCLUSIVE);

                } else {
                    Toast.makeText(context, "No filter selected", Toast.LENGTH_SHORT).show();
                }


            }
        });


    }


    @Override
    public int getItemCount() {
        return categoryArrayList.size();
    }


    // View Holder Class
    public class LeaveRequestHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatTextView category;
        CheckBox checkbox;

        private FilterCategoryAdapter recyclerViewAdapter;

        public LeaveRequestHolder(View itemView, FilterCategoryAdapter recyclerViewAdapter) {
            super(itemView);
            category = (AppCompatTextView) itemView.findViewById(R.id.category);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);

            this.recyclerViewAdapter = recyclerViewAdapter;

        }

        /**
         * Has no body; checkbox changes go through the listener set in onBindViewHolder.
         */
        @Override
        public void onClick(View view) {
        }

    }

}
