/*
 * Turns a list of complaint category summaries into dashboard cards. Each card shows the category
 * name with its pending, assigned and work-in-progress counts, on a background chosen by the
 * category name. Tapping a card stores the category id and name in the session, then asks the
 * hosting admin activity to switch to the status-wise list fragment. The click handler casts the
 * context to that activity, so the adapter must be created with it.
 */
package com.acme.anglowhms.DashBoardAdmin.Dashboard;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.acme.anglowhms.Constants.SettingConstants;
import com.acme.anglowhms.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.R;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

/**
 * Rows map one to one onto itemList, so each position indexes that list directly and getItemCount
 * returns its size.
 */
public class AllComplaintsAdapter extends RecyclerView.Adapter<AllComplaintsAdapter.SolventViewHolders> {
    private Context context;
    SessionManager sessionManager;
    /**
     * Collects each distinct holder passed to onBindViewHolder; a recycled holder is added only
     * once because of the contains check.
     */
    ArrayList<SolventViewHolders> holderList;
    private ArrayList<Complaint> itemList;

    public AllComplaintsAdapter(Context context, ArrayList<Complaint> itemList) {
        this.itemList = itemList;
        this.context = context;
        sessionManager=new SessionManager(context);
        holderList=new ArrayList<>();
    }

    @Override
    public AllComplaintsAdapter.SolventViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card inflates lay_dashboard_item, and the new holder looks up its views once in
        // its constructor.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_dashboard_item, null);
        SolventViewHolders rcv = new SolventViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final AllComplaintsAdapter.SolventViewHolders holder, final int position) {
        holder.category_name.setText(itemList.get(position).getCategory_name());
        holder.PendingCount.setText(itemList.get(position).getNo_PendingComplaints());
        holder.AssignCount.setText(itemList.get(position).getNo_AssignComplaints());
        holder.WIPCount.setText(itemList.get(position).getNo_WIPComplaints());

        // Names are compared ignoring case, so "plumbing" and "PLUMBING" both get the plumbing
        // background; a name matching none of the four leaves the card's current background as it
        // is.
        if(itemList.get(position).getCategory_name().equalsIgnoreCase("Plumbing")){
            holder.main_lay.setBackground(context.getResources().getDrawable(R.drawable.plumbing_bg));
        }
        else if(itemList.get(position).getCategory_name().equalsIgnoreCase("Carpentry")){
            holder.main_lay.setBackground(context.getResources().getDrawable(R.drawable.carpentry_bg));
        }
        else if(itemList.get(position).getCategory_name().equalsIgnoreCase("Electricity")){
            holder.main_lay.setBackground(context.getResources().getDrawable(R.drawable.electricity_bg));
        }
        else if(itemList.get(position).getCategory_name().equalsIgnoreCase("Cleaning")){
            holder.main_lay.setBackground(context.getResources().getDrawable(R.drawable.cleaning_bg));
        }

        if (!holderList.contains(holder)) {
            holderList.add(holder);
        }

        holder.main_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The category id is written to the session's current status id slot, next to the
                // category name, before the fragment switch is requested.
                sessionManager.setCurrentStatusID(itemList.get(position).getCategory_id());
                sessionManager.setCurrentCategoryName(itemList.get(position).getCategory_name());

                ((DashBoardAdminActivity)context).switchingFragment(SettingConstants.StatuswiseList);

            }
        });
    }




    @Override
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * Holds the card's views; main_lay is the lay_main container that carries both the category
     * background and the tap handler set in onBindViewHolder.
     */
    public class SolventViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout main_lay;
        public AppCompatTextView category_name;
        public AppCompatTextView PendingCount;
        public AppCompatTextView AssignCount;
        public AppCompatTextView WIPCount;
        ImageView imageView;
        ToggleButton toggle;

        LinearLayout lay_main;

        public SolventViewHolders(View itemView) {
            super(itemView);
            // The holder registers itself as the row's click listener, while card taps are handled
            // by the listener that onBindViewHolder sets on main_lay.
            itemView.setOnClickListener(this);
            main_lay=(LinearLayout) itemView.findViewById(R.id.lay_main);
            category_name = (AppCompatTextView) itemView.findViewById(R.id.category_name);
            PendingCount = (AppCompatTextView) itemView.findViewById(R.id.PendingCount);
            AssignCount = (AppCompatTextView) itemView.findViewById(R.id.AssignCount);
            WIPCount = (AppCompatTextView) itemView.findViewById(R.id.WIPCount);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);

        }

        @Override
        public void onClick(View view) {
        }
    }

}
