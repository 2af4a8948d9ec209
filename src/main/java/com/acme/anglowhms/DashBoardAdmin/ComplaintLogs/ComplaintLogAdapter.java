/*
 * Binds a list of complaint-log entries to rows that show each entry's status and time. Rows are
 * inflated from lay_complaint_log, each holder finds its two text views once, and onBindViewHolder
 * refills them by position. The item count is the size of the list given to the constructor.
 */
package com.acme.anglowhms.DashBoardAdmin.ComplaintLogs;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.R;
import com.acme.anglowhms.bean.ComplaintLog;

import java.util.ArrayList;

public class ComplaintLogAdapter extends RecyclerView.Adapter<ComplaintLogAdapter.SolventViewHolders> {

    private Context context;
    private ArrayList<ComplaintLog> itemList;
    /**
     * Every call to onBindViewHolder appends its holder here, so a recycled holder that is bound
     * again appears more than once.
     */
    ArrayList<SolventViewHolders> holderList;

    SessionManager sessionManager;

    public ComplaintLogAdapter(Context context, ArrayList<ComplaintLog> itemList) {
        this.itemList = itemList;
        this.context = context;
        sessionManager = new SessionManager(context);
        holderList = new ArrayList<>();

    }

    @Override
    public SolventViewHolders onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without a parent, so it is not attached here and the RecyclerView
        // adds it itself.
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.lay_complaint_log, null);
        SolventViewHolders rcv = new SolventViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(SolventViewHolders holder, final int position) {
        // The entry's status text goes into the view with id Action, and its time into logTime.
        holder.Action.setText(itemList.get(position).getLog_status());
        holder.logTime.setText(itemList.get(position).getLog_time());

        // The trim call needs a non-null log time for this entry.
        System.out.println("logtime=="+itemList.get(position).getLog_time().trim());




        holderList.add(holder);
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * Holds the Action and logTime views. The srNo, toggle and main_lay fields are never assigned
     * in this class.
     */
    public class SolventViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatTextView srNo, logTime;
        ToggleButton toggle;
        LinearLayout main_lay;
        public AppCompatTextView Action;

        public SolventViewHolders(View itemView) {
            super(itemView);
            // Each row registers its holder as the click listener for the whole item view.
            itemView.setOnClickListener(this);
            Action = (AppCompatTextView) itemView.findViewById(R.id.Action);
            logTime = (AppCompatTextView) itemView.findViewById(R.id.logTime);
        }

        @Override
        public void onClick(View view) {


        }
    }
}
