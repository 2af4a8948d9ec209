/*
 * Screen where the user picks categories to filter one complaint tab, chosen by the "from"
 * argument. onCreateView loads every category from DataSourceCategory and reads that tab's saved
 * filter string from sessionManager. It parses the string back into category ids and hands both,
 * with the Apply button, to FilterCategoryAdapter, which wires Apply. Cancel pops the "filter"
 * back-stack entry without saving, and the dashboard toolbar stays hidden while this screen shows.
 */
package com.acme.maintenance.DashBoardAdmin.Filter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.acme.maintenance.DataSourceLog.DataSourceCategory;
import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterFragment extends Fragment {

    RecyclerView rv_Category;
    AppCompatButton btnApply;
    ImageView imv_cancel;
    ArrayList<Category> categoryArrayList;
    FilterCategoryAdapter filterCategoryAdapter;

    SessionManager sessionManager;
    String from = null;

    RelativeLayout rl_dashboard_toolbar;

    public FilterFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        sessionManager = new SessionManager(getActivity());

        // "from" must come in the arguments, since the branches below compare it and the adapter
        // uses it to pick where Apply saves.
        if (getArguments() != null) {
            from = getArguments().getString("from", null);
        }

        imv_cancel = (ImageView) view.findViewById(R.id.imv_cancel);

        rl_dashboard_toolbar = (RelativeLayout) (getActivity().findViewById(R.id.rl_dashboard_toolbar));
        rl_dashboard_toolbar.setVisibility(View.GONE);


        rv_Category = (RecyclerView) view.findViewById(R.id.rv_Category);
        Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.recyclerview_item_animation_fall_down);
        rv_Category.startAnimation(animation1);


        btnApply = (AppCompatButton) view.findViewById(R.id.btnApply);
        categoryArrayList = new ArrayList<>();

        DataSourceCategory dataSourceCategory = DataSourceCategory.getInstance(getActivity());
        dataSourceCategory.open();
        categoryArrayList = dataSourceCategory.getRecords();
        dataSourceCategory.close();


        String str = "";
        // Values "1" to "4" pick the pending, assigned, WIP or completed filter string; any other
        // value leaves str empty, so no row starts checked.
        if (from.equalsIgnoreCase("1")) {

            str = sessionManager.getPendingFilterString();
        } else if (from.equalsIgnoreCase("2")) {
            str = sessionManager.getAssignedFilterString();

        } else if (from.equalsIgnoreCase("3")) {

            str = sessionManager.getWIPFilterString();
        } else if (from.equalsIgnoreCase("4")) {

            str = sessionManager.getCompletedFilterString();

        }


        ArrayList<String> list = new ArrayList<>();


        // Reverses the format FilterCategoryAdapter writes: "'3','7'" loses its quotes to become
        // "3,7" and splits into ["3", "7"]. The result is copied because Arrays.asList returns a
        // fixed-size list.
        if (str != null && str.length() > 0) {

            str = str.replaceAll("'", "");
            List<String> items = Arrays.asList(str.split(","));
            list = new ArrayList<>(items);

        }


        filterCategoryAdapter = new FilterCategoryAdapter(getActivity(), categoryArrayList, btnApply, from, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_Category.setLayoutManager(layoutManager);
        rv_Category.setAdapter(filterCategoryAdapter);
        filterCategoryAdapter.notifyDataSetChanged();


        imv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Pops the same back-stack name the adapter pops on Apply, so both paths leave
                // this screen the same way, but cancelling leaves the saved filter string
                // unchanged.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.popBackStack("filter", FragmentManager.POP_BACK_STACK_INCLUSIVE);


            }
        });


        return view;
    }


}
