/*
 * Shows the signed-in user's complaints as a vertical list and sets up the host activity's shared
 * toolbar and bottom navigation for that screen. onCreateView reads the complaints once from the
 * local complaint store and hands that snapshot to ComplaintsAdapter. It also wires the add button
 * to switch the host to the post-complaint screen and wires a logout confirmation dialog. onResume
 * runs each time the fragment comes forward; it resets the title and attaches a
 * press-back-twice-to-exit key listener to the fragment's root view. The toolbar, title, logout
 * icon and navigation view are looked up in the host activity, so the host layout must contain
 * them and the host must be a DashBoardUserActivity.
 */
package com.acme.anglowhms.DashBoardUser.ComplaintHistory;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.acme.anglowhms.Constants.IConstants;
import com.acme.anglowhms.Constants.SettingConstants;
import com.acme.anglowhms.DashBoardUser.DashBoardUserActivity;
import com.acme.anglowhms.DataSourceLog.DataSourceComplaint;
import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.Login.LoginActivity;
import com.acme.anglowhms.R;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public class ComplaintListFragment extends Fragment {
    RecyclerView rv_complaintList;
    /**
     * Holds the "from" argument; it stays null when no arguments were passed or the key is absent,
     * and here it is only printed.
     */
    String from = null;
    SessionManager sessionManager;
    ComplaintsAdapter complaintsAdapter;
    FloatingActionButton btnAddComplaint;
    DataSourceComplaint dataSourceComplaint;
    RelativeLayout rl_dashboard_toolbar;
    Toolbar toolbar;
    /**
     * exit is true only during the IConstants.BACK_PRESSED window after a first back press; count
     * is incremented on each such arming press and is checked before exiting.
     */
    private Boolean exit = false;
    int count = 0;
    BottomNavigationView bottomNavigationView;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint_list, container, false);
        if (getArguments() != null) {
            from = getArguments().getString("from", null);
            System.out.println("from==" + from);
        }
        sessionManager = new SessionManager(getActivity());
        // These views belong to the activity, not to this fragment's layout, so findViewById
        // returns null if the host lacks them, and the setVisibility calls below then throw.
        toolbar = getActivity().findViewById(R.id.toolbar_dashboard);
        bottomNavigationView = getActivity().findViewById(R.id.navigation_user);
        bottomNavigationView.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        rv_complaintList = view.findViewById(R.id.rv_complaintList);
        // The fall-down animation runs once on the whole RecyclerView when the view is created,
        // not per item.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.recyclerview_item_animation_fall_down);
        rv_complaintList.startAnimation(anim);


        btnAddComplaint = view.findViewById(R.id.btnAddComplaint);

        btnAddComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashBoardUserActivity) getActivity()).switchingFragment(SettingConstants.PostComplaintFragment);

            }
        });

        rl_dashboard_toolbar = getActivity().findViewById(R.id.rl_dashboard_toolbar);
        rl_dashboard_toolbar.setVisibility(View.VISIBLE);
        dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
        // The store is opened, read and closed here; the adapter gets a detached list, so new
        // complaints appear only when this view is created again.
        dataSourceComplaint.open();
        ArrayList<Complaint> complaintArrayList = dataSourceComplaint.getAllRecordsByuserID(sessionManager.getUser_ID());
        dataSourceComplaint.close();

        System.out.println("complaintArrayList size==" + complaintArrayList.size());
        complaintsAdapter = new ComplaintsAdapter(getActivity(), complaintArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_complaintList.setLayoutManager(layoutManager);
        rv_complaintList.setAdapter(complaintsAdapter);
        // An empty result still installs the adapter, with zero rows, and shows a toast instead.
        if (complaintArrayList.size() > 0) {
            complaintsAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), "No records available", Toast.LENGTH_SHORT).show();
        }


        TextView toolbarTitle = toolbar.findViewById(R.id.title);
        toolbarTitle.setTextColor(Color.WHITE);
        toolbarTitle.setText("Complaints List");
        toolbarTitle.setVisibility(View.VISIBLE);
        ImageView logout = toolbar.findViewById(R.id.imv_logout);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
                builder.setTitle("Confirm Logout");
                final String message = getString(R.string.dialog_logout);
                builder.setMessage(message);
                // The dialog built here is discarded; show() builds its own dialog, so the
                // settings made after this line still apply.
                builder.create();
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface arg0, int arg1) {

                        arg0.dismiss();
                        // The login flag and the user type (reset to 0) are cleared before
                        // LoginActivity starts; finishing the host removes the dashboard from the
                        // back stack.
                        sessionManager.setLogin(false);
                        sessionManager.setUserType(0);
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
                builder.show();
            }
        });

        // Marks the first bottom-navigation item as the selected tab for this screen.
        bottomNavigationView.getMenu().getItem(0).setChecked(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        TextView toolbarTitle = toolbar.findViewById(R.id.title);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setTextColor(Color.WHITE);
        toolbarTitle.setText("Complaint List");
        // The root view must be focusable and focused to receive key events, otherwise the back
        // key never reaches this listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                System.out.println("event.getAction() " + event.getAction());
                System.out.println("vkeyCode " + keyCode);

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only react once per press; the key-up of the same press must not count as a second one
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }

                    // With a delay of D ms: a press at t=0 shows the toast, arms exit and sets
                    // count to 1. A second press before t=D calls finishAffinity, which closes
                    // this activity and those below it with the same affinity. A press after t=D
                    // finds exit reset and arms it again.
                    if (exit) {
                        if (count == 1 || count > 1) {
                            getActivity().finishAffinity();
                        }

                    } else {
                        Toast.makeText(getActivity(), "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
                        exit = true;
                        count++;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                exit = false;
                            }
                        }, IConstants.BACK_PRESSED);

                    }

                    // Returning true consumes the back key so the activity does not pop this
                    // fragment; other keys return false and are handled normally.
                    return true;
                } else {
                    return false;
                }

            }
        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the toolbar_item entries to the host's options menu before the default handling
        // runs.
        inflater.inflate(R.menu.toolbar_item, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
