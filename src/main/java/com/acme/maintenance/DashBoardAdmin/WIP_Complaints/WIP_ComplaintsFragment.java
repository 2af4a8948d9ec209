/*
 * Lists complaints whose status is "WIP", loaded once from DataSourceComplaint when the view is
 * created and rendered by WIPComplaintAdapter. A non-empty WIP filter string stored in
 * SessionManager narrows the query; without one, every WIP record is shown. The host activity's
 * dashboard toolbar is made visible and titled "WIP Complaints". The filter button opens
 * FilterFragment, and a back-key release opens DashBoardFragment, both in rlDashboardContainer.
 * onResume relies on the toolbar field that onCreateView assigns.
 */
package com.acme.maintenance.DashBoardAdmin.WIP_Complaints;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.acme.maintenance.DashBoardAdmin.Dashboard.DashBoardFragment;
import com.acme.maintenance.DashBoardAdmin.Dashboard.Tabs.WIPComplaintAdapter;
import com.acme.maintenance.DashBoardAdmin.Filter.FilterFragment;
import com.acme.maintenance.DataSourceLog.DataSourceComplaint;
import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public class WIP_ComplaintsFragment extends Fragment {

    RecyclerView rv_wip;
    AppCompatTextView text_norecords;
    FloatingActionButton fab_Filter;

    WIPComplaintAdapter adminComplaintAdapter;
    ArrayList<Complaint> complaintArrayList;
    SessionManager sessionManager;

    Toolbar toolbar;
    RelativeLayout rl_dashboard_toolbar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_wip_complaints, container, false);

        sessionManager=new SessionManager(getActivity());

        rv_wip=view.findViewById(R.id.rv_wip);

        // The fall-down animation starts on the RecyclerView before its adapter is attached, so it
        // plays on the container as the rows first appear.
        Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.recyclerview_item_animation_fall_down);
        rv_wip.startAnimation(animation);


        text_norecords=view.findViewById(R.id.text_norecords);
        fab_Filter=view.findViewById(R.id.fab_Filter);
        // The data source is opened only for the query and closed right after it, so the full list
        // is built before the close.
        DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
        dataSourceComplaint.open();
        // A null or empty WIP filter string selects the plain status query.
        if (sessionManager.getWIPFilterString() != null &&
                sessionManager.getWIPFilterString().length() > 0) {
            complaintArrayList=
                    dataSourceComplaint.getRecordsByStatusFilterString("WIP", sessionManager.getWIPFilterString());
        }
        else
        {
            complaintArrayList = dataSourceComplaint.getRecordsByStatus("WIP");
        }
        dataSourceComplaint.close();

        // The adapter is built over the already loaded list.
        adminComplaintAdapter = new WIPComplaintAdapter(getActivity(), complaintArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        rv_wip.setLayoutManager(layoutManager);
        rv_wip.setAdapter(adminComplaintAdapter);

        // Zero results show the no-records text and a toast. Any result hides the text.
        if (complaintArrayList.size()>0)
        {
            adminComplaintAdapter.notifyDataSetChanged();
            text_norecords.setVisibility(View.GONE);

        }
        else
        {
            text_norecords.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(),"No Records available",Toast.LENGTH_SHORT).show();
        }


        // These views live in the host activity's layout, which must contain both ids, so they are
        // looked up through getActivity().
        rl_dashboard_toolbar=getActivity().findViewById(R.id.rl_dashboard_toolbar);
        rl_dashboard_toolbar.setVisibility(View.VISIBLE);

        toolbar = getActivity().findViewById(R.id.toolbar_dashboard);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle("WIP Complaints");

        fab_Filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bndl = new Bundle();
                // "3" marks this screen as the caller of FilterFragment, unlike the "1" the
                // pending screen sends.
                bndl.putString("from", "3");
                FilterFragment fragment = new FilterFragment();
                fragment.setArguments(bndl);
                // Pushed on the back stack as "filter", so popping the stack returns to this list.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rlDashboardContainer, fragment).addToBackStack("filter")
                        .commit();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is restored on each resume because the toolbar is shared by the dashboard
        // screens.
        toolbar.setTitle("WIP Complaints");

        // The listener fires only while the fragment's root view holds key focus.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                System.out.println("event.getAction() "+event.getAction());
                System.out.println("vkeyCode "+keyCode);

                // Only the release of the back key is handled. It pushes a fresh DashBoardFragment
                // with "from" set to "status" and returns true, so that release gets no further
                // handling. Every press adds a back stack entry, and any other key event returns
                // false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    DashBoardFragment fragment =new DashBoardFragment();
                    Bundle bndl = new Bundle();
                    bndl.putString("from", "status");
                    fragment.setArguments(bndl);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.rlDashboardContainer, fragment).addToBackStack("dashboard_complaint")
                            .commit();
                    return true;
                } else
                    return false;
            }
        });
    }
}
