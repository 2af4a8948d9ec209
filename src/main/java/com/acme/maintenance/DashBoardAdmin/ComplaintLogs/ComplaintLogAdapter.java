/*
 * Binds complaint log entries to rows, putting each entry's status text and log time into two text
 * views. Each row inflates one layout. Every bound holder is added to holderList. Holders register
 * themselves as row click listeners, but their click handler is empty.
 */
package com.acme.maintenance.DashBoardAdmin.ComplaintLogs;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.ComplaintLog;

import java.util.ArrayList;

public class ComplaintLogAdapter extends RecyclerView.Adapter<ComplaintLogAdapter.SolventViewHolders> {

    private ArrayList<ComplaintLog> itemList;
    private Context context;
    SessionManager sessionManager;
    /**
     * Gets a holder added on every bind, including rebinds of recycled holders, so one holder can
     * appear in it several times.
     */
    ArrayList<SolventViewHolders> holderList;

    public ComplaintLogAdapter(Context context, ArrayList<ComplaintLog> itemList) {
        this.itemList = itemList;
        this.context = context;
        sessionManager=new SessionManager(context);
        holderList=new ArrayList<>();
    }

    @Override
    public SolventViewHolders onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View layoutView;

            layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_complaint_log, null);

        SolventViewHolders rcv = new SolventViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final SolventViewHolders holder, final int position) {

        // The position indexes itemList directly, so the list must not change without the adapter
        // being notified.
        holder.Action.setText(itemList.get(position).getLog_status());
        holder.logTime.setText(itemList.get(position).getLog_time());
        // getLog_time() must not be null here, since trim() is called on it.
        System.out.println("logtime=="+ itemList.get(position).getLog_time().trim());
        holderList.add(holder);

    }





    @Override
    public int getItemCount() {
        // Row count is the live size of the list given to the constructor.
        return this.itemList.size();
    }

    public class SolventViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatTextView srNo,Action,logTime;
        LinearLayout main_lay;
        ToggleButton toggle;


        /**
         * Each holder is the click listener of its own row, so taps on a row go to onClick below.
         */
        public SolventViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

             Action = (AppCompatTextView) itemView.findViewById(R.id.Action);
             logTime = (AppCompatTextView) itemView.findViewById(R.id.logTime);

        }

        @Override
        public void onClick(View v) {

        }
    }

}
