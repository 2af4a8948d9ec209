/*
 * Lists every complaint-log record in a vertical list. The records are read once in onCreateView
 * while the shared log data source is open, and are then handed to ComplaintLogAdapter. Nothing in
 * this fragment reloads them afterwards.
 */
package com.acme.anglowhms.DashBoardAdmin.ComplaintLogs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.acme.anglowhms.DataSourceLog.DataSourceComplaintLog;
import com.acme.anglowhms.R;

public class Complaint_LogsFragment extends Fragment {

    RecyclerView rv_complaint_logs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_complaint__logs, container, false);

        rv_complaint_logs = (RecyclerView) view.findViewById(R.id.rv_complaint_logs);
        DataSourceComplaintLog dataSourceComplaintLog = DataSourceComplaintLog.getInstance(getActivity());
        dataSourceComplaintLog.open();
        // getRecords runs before close, so the adapter gets a list that is already loaded and
        // never touches the data source.
        ComplaintLogAdapter complaintLogAdapter = new ComplaintLogAdapter(getActivity(), dataSourceComplaintLog.getRecords());
        dataSourceComplaintLog.close();
        rv_complaint_logs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_complaint_logs.setAdapter(complaintLogAdapter);

        return view;
    }
}
