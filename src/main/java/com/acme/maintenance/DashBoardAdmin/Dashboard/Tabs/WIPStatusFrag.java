/*
 * Fragment that lists complaints with status "WIP" through WIPComplaintAdapter. onCreateView opens
 * DataSourceComplaint, queries it by status and the session's current status id, and closes it. It
 * then binds the result to a vertical RecyclerView with a fall-down animation. It makes the
 * activity's dashboard toolbar visible, which FilterFragment hides, and shows a no-records message
 * when the query returns nothing. The list is read once per view creation, so changes made
 * elsewhere appear only when the view is built again.
 */
package com.acme.maintenance.DashBoardAdmin.Dashboard.Tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.acme.maintenance.DataSourceLog.DataSourceComplaint;
import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public class WIPStatusFrag extends Fragment {

    RecyclerView rv_pending_list;

    AppCompatTextView text_norecords;

    WIPComplaintAdapter wipComplaintAdapter;
    ArrayList<Complaint> complaintArrayList;

    SessionManager sessionManager;

    RelativeLayout rl_dashboard_toolbar;

    public WIPStatusFrag() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_wipstatus, container, false);

        sessionManager = new SessionManager(getActivity());

        text_norecords = (AppCompatTextView) view.findViewById(R.id.text_norecords);

        System.out.println("Assigned===");
        rv_pending_list = (RecyclerView) view.findViewById(R.id.rv_pending_list);

        DataSourceComplaint dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
        // The data source is open only for this one query; the adapter goes on using the returned
        // list after close.
        dataSourceComplaint.open();

        complaintArrayList = dataSourceComplaint.getRecordsByStatus("WIP", sessionManager.getCurrentStatusID());
        dataSourceComplaint.close();
        wipComplaintAdapter = new WIPComplaintAdapter(getActivity(), complaintArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_pending_list.setLayoutManager(layoutManager);
        rv_pending_list.setAdapter(wipComplaintAdapter);
        Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.recyclerview_item_animation_fall_down);
        rv_pending_list.startAnimation(animation1);
        wipComplaintAdapter.notifyDataSetChanged();

        // Looked up on the host activity rather than this fragment's view, so the hosting
        // activity's layout must contain rl_dashboard_toolbar.
        rl_dashboard_toolbar = (RelativeLayout) (getActivity().findViewById(R.id.rl_dashboard_toolbar));
        rl_dashboard_toolbar.setVisibility(View.VISIBLE);

        // The empty-state text is set only here, once, from the size of the queried list.
        if (complaintArrayList.size() > 0) {
            text_norecords.setVisibility(View.GONE);
        } else {
            text_norecords.setVisibility(View.VISIBLE);
        }

        return view;
    }


}
