/*
 * Builds the admin home screen. When the view is created it loads complaint records through
 * DataSourceCategory and shows them in a vertical RecyclerView with a fall-down animation and
 * alternating side margins. It also makes the activity's shared toolbar and its container visible,
 * with the title "Home". The toolbar, its container and the bottom navigation are all looked up
 * with getActivity(), so the host activity must already contain them. onResume runs after
 * onCreateView; it focuses the root view and installs a back-key handler that asks for a second
 * press before finishing the activity.
 */
package com.acme.anglowhms.DashBoardAdmin.Dashboard;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.acme.anglowhms.Constants.IConstants;
import com.acme.anglowhms.Constants.SettingConstants;
import com.acme.anglowhms.DashBoardAdmin.DashBoardAdminActivity;
import com.acme.anglowhms.DataSourceLog.DataSourceCategory;
import com.acme.anglowhms.R;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public class DashBoardFragment extends Fragment {
    AllComplaintsAdapter allComplaintsAdapter;
    ArrayList<Complaint> allComplaintsItemArrayList;
    RecyclerView rv_complaints;
    /**
     * Set from the optional "from" argument. While it is non-null, the back handler treats the
     * next back-key release as consumed and does not count it toward exit.
     */
    String from=null;
    BottomNavigationView navigation;
    Toolbar toolbar;
    RelativeLayout rl_dashboard_toolbar;
    BottomNavigationView bottomNavigationView;

    public DashBoardFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dash_board, container, false);
        bottomNavigationView = (BottomNavigationView)getActivity().findViewById(R.id.navigation);
        // Arguments are optional. Without them, from stays null and the back key goes straight to
        // the exit logic.
        if(getArguments()!=null){
            from= getArguments().getString("from",null);
        }

        rl_dashboard_toolbar=(RelativeLayout)getActivity().findViewById(R.id.rl_dashboard_toolbar);
        rl_dashboard_toolbar.setVisibility(View.VISIBLE);
        rv_complaints=view.findViewById(R.id.rv_complaints);            // init recyclerview

        // The data source is opened only for this one query and closed right after it. The
        // adapter's list therefore reflects storage as it was when the view was created, and
        // nothing here reloads it.
        DataSourceCategory db = DataSourceCategory.getInstance(getActivity());
        db.open();
        allComplaintsItemArrayList = db.getRecordsByComplaintsWise();
        db.close();
        allComplaintsAdapter=new AllComplaintsAdapter(getActivity(),allComplaintsItemArrayList);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_complaints.setLayoutManager(linearLayoutManager);
        rv_complaints.setItemAnimator(new DefaultItemAnimator());
        rv_complaints.setAdapter(allComplaintsAdapter);

        // The animation runs on the RecyclerView itself, so the whole list moves as one block
        // rather than item by item.
        Animation animation= AnimationUtils.loadAnimation(getActivity(),R.anim.recyclerview_item_animation_fall_down);
        rv_complaints.startAnimation(animation);
        allComplaintsAdapter.notifyDataSetChanged();

        // item margins: top margin only for the first two items, bottom margin for all
        rv_complaints.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view no
                // longer tied to an adapter item, such as one being animated out. The else branch
                // gives such views zero offsets.
                int position = parent.getChildAdapterPosition(view);

                if (position >= 0) {

                    int margin = 20;
                    // With a margin of 20, an even position gives column 0, so left is 20 and
                    // right is 10. An odd position gives column 1, so left is 20 - 10 = 10 and
                    // right is 20. The layout manager is a single vertical column, so successive
                    // rows alternate these offsets. Values are raw pixels.
                    int column = position % 2;

                    outRect.left = margin - column * margin / 2;
                    outRect.right = (column + 1) * margin / 2;

                    // Only positions 0 and 1 get a top offset of 20, while every row gets a bottom
                    // offset of 20.
                    if(position < 2) {
                        outRect.top = margin;
                    }
                    outRect.bottom = margin;
                } else {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = 0;
                }
            }
        });


        toolbar=getActivity().findViewById(R.id.toolbar_dashboard);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle("Home");

        // Marks Home as the checked bottom-navigation item, so the bar matches this screen when it
        // is shown again after another tab.
        bottomNavigationView.getMenu().getItem(0).setChecked(true);
        return  view;
    }


    /**
     * exit is true only during the delay window that follows a first back press. count records how
     * many first presses have happened and is never reset.
     */
    private Boolean exit = false;
    int count=0;
    @Override
    public void onResume() {
        super.onResume();
        // The title is set again because the toolbar belongs to the activity and other screens set
        // their own title on it.
        toolbar.setTitle("Home");

        // The root view must be focusable and hold focus to receive key events through its
        // OnKeyListener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                System.out.println("event.getAction() " + event.getAction());
                System.out.println("vkeyCode " + keyCode);
                // Every back event, down or up, returns true, so the activity's own back handling
                // does not run while this view has focus. Other keys return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    // While from is set, the first back release only clears it. Back-key down
                    // events still reach the exit branch below.
                    if(from!=null && event.getAction() == KeyEvent.ACTION_UP)
                    {
                        from=null;
                    }
                    else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // A second press inside the window finishes the host activity. count is at
                        // least 1 whenever exit is true, because both are set together in the else
                        // branch.
                        if (exit) {

                            if (count>=1) {
                                getActivity().finish(); // finish activity
                            }

                        } else {
                            Toast.makeText(getActivity(), "Press Back again to Exit.",
                                    Toast.LENGTH_SHORT).show();
                            exit = true;
                            count++;
                            // After IConstants.BACK_PRESSED milliseconds, exit returns to false,
                            // so a later press starts over with the toast.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    exit = false;
                                }
                            }, IConstants.BACK_PRESSED);
                        }
                    }
                    return true;
                } else
                    return false;
            }
        });
    }

    /**
     * Maps each bottom-navigation id to a SettingConstants screen key and asks the host to swap
     * fragments; the cast requires the host to be DashBoardAdminActivity. Returning true shows the
     * tapped item as selected. Unknown ids return false and leave the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
              case R.id.nav_home:

                    ((DashBoardAdminActivity) getActivity()).switchingFragment(SettingConstants.newDashBoard);


                    return true;
                case R.id.nav_Pending:
                    ((DashBoardAdminActivity) getActivity()).switchingFragment(SettingConstants.AdminPendingCompalint);
                    return true;
                case R.id.nav_WIP_complaints:

                    ((DashBoardAdminActivity) getActivity()).switchingFragment(SettingConstants.AdminWIPCompalint);
                    return true;

                case R.id.nav_Assigned_complaints:
                    ((DashBoardAdminActivity) getActivity()).switchingFragment(SettingConstants.AdminAssignCompalint);
                    return true;
                case R.id.nav_Completed_complaints:
                    ((DashBoardAdminActivity) getActivity()).switchingFragment(SettingConstants.AdminCompletedCompalint);
                    return true;
            }
            return false;
        }
    };


}
