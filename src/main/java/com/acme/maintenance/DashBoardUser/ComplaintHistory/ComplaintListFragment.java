/*
 * Shows the logged-in user's complaints as a vertical list read once from the local complaint
 * store, and sets up the toolbar and bottom navigation that belong to the host activity.
 * onCreateView looks up the records by the session's user ID and hands them to ComplaintsAdapter.
 * It also wires the add button to the host's fragment switch, and the logout icon to a confirm
 * dialog that clears the session and opens the login screen. onResume sets the title again and
 * installs a key listener that needs two back presses within a timed window before the app's
 * activities are closed. The host must be DashBoardUserActivity, because the add button casts to
 * it and the toolbar views are looked up in its layout.
 */
package com.acme.maintenance.DashBoardUser.ComplaintHistory;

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

import com.acme.maintenance.Constants.IConstants;
import com.acme.maintenance.Constants.SettingConstants;
import com.acme.maintenance.DashBoardUser.DashBoardUserActivity;
import com.acme.maintenance.DataSourceLog.DataSourceComplaint;
import com.acme.maintenance.Helper.SessionManager;
import com.acme.maintenance.Login.LoginActivity;
import com.acme.maintenance.R;
import com.acme.maintenance.bean.Complaint;

import java.util.ArrayList;

public class ComplaintListFragment extends Fragment {

    RecyclerView rv_complaintList;
    ComplaintsAdapter complaintsAdapter;
    FloatingActionButton btnAddComplaint;
    BottomNavigationView bottomNavigationView;
    DataSourceComplaint dataSourceComplaint;
    Toolbar toolbar;
    SessionManager sessionManager;
    RelativeLayout rl_dashboard_toolbar;
    /**
     * Optional "from" argument; in the shown code it is only read and printed.
     */
    String from = null;
    /**
     * True only during the window after a first back press; the Handler callback resets it to
     * false.
     */
    private Boolean exit = false;
    /**
     * Counts first back presses. It is only ever incremented, so once it reaches 1 the check on a
     * second press always passes.
     */
    int count = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_complaint_list, container, false);

        if (getArguments() != null) {
            from = getArguments().getString("from", null);
            System.out.println("from==" + from);
        }

        sessionManager = new SessionManager(getActivity());

        // These views live in the activity layout, not in this fragment's view. They are set
        // visible each time the list is built, overriding whatever state they were left in.
        toolbar = getActivity().findViewById(R.id.toolbar_dashboard);
        bottomNavigationView = getActivity().findViewById(R.id.navigation_user);
        bottomNavigationView.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        rv_complaintList = v.findViewById(R.id.rv_complaintList);

        // The animation runs once on the RecyclerView as a whole, not per item.
        Animation animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.recyclerview_item_animation_fall_down);
        rv_complaintList.startAnimation(animSlideUp); //starting the animation for recyclerview

        btnAddComplaint = v.findViewById(R.id.btnAddComplaint);
        // The click casts the host to DashBoardUserActivity; inside any other activity this throws
        // ClassCastException.
        btnAddComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DashBoardUserActivity) getActivity()).switchingFragment(SettingConstants.PostComplaintFragment);
            }
        });

        rl_dashboard_toolbar = getActivity().findViewById(R.id.rl_dashboard_toolbar);
        rl_dashboard_toolbar.setVisibility(View.VISIBLE);

        // The store is opened, read and closed in one step. The list is a snapshot, so later
        // changes to the store show only when this view is created again.
        dataSourceComplaint = DataSourceComplaint.getInstance(getActivity());
        dataSourceComplaint.open();
        ArrayList<Complaint> complaintArrayList = dataSourceComplaint.getAllRecordsByuserID(sessionManager.getUser_ID());
        dataSourceComplaint.close();
        System.out.println("complaintArrayList size==" + complaintArrayList.size());
        complaintsAdapter = new ComplaintsAdapter(getActivity(), complaintArrayList);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_complaintList.setLayoutManager(llm);
        rv_complaintList.setAdapter(complaintsAdapter);
        // An empty list still leaves the adapter attached, so the screen stays blank apart from
        // the toast.
        if (complaintArrayList.size() > 0) {

            complaintsAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), "No records available", Toast.LENGTH_SHORT).show();
        }

        // onResume runs after this in the lifecycle and sets the same title view to "Complaint
        // List", so that is the text that stays.
        TextView title = toolbar.findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        title.setText("Complaints List");
        title.setVisibility(View.VISIBLE);
        ImageView imv_logout = (ImageView) toolbar.findViewById(R.id.imv_logout);
        imv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Because the dialog is not cancelable, only its two buttons can close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
                builder.setTitle("Confirm Logout");
                builder.setMessage(getString(R.string.dialog_logout));
                builder.create();

                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The login flag is cleared and the user type is reset to 0 before
                        // LoginActivity starts. The host is then finished, so back from the login
                        // screen does not return here.
                        sessionManager.setLogin(false);
                        sessionManager.setUserType(0);
                        Intent main_Intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(main_Intent);
                        getActivity().finish();
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();
            }
        });

        // Item 0 of the bottom bar is marked checked every time this view is built, whichever item
        // was checked before.
        bottomNavigationView.getMenu().getItem(0).setChecked(true);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is shared with other screens, so the title is applied again on every resume.
        TextView title = toolbar.findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setTextColor(Color.WHITE);
        title.setText("Complaint List");

        // The root view must be focusable in touch mode and hold focus, or its key listener never
        // receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                System.out.println("event.getAction() " + event.getAction());
                System.out.println("vkeyCode " + keyCode);

                // True is returned for both the down and up events of back, so the activity's
                // default back handling never runs here. Other keys return false and pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // only the key release counts as one press
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        // Trace: the first release shows the toast, sets exit and count to 1, and
                        // schedules the reset. A second release before IConstants.BACK_PRESSED ms
                        // have passed finds exit true and calls finishAffinity. After the window
                        // expires, the toast shows again.
                        if (exit) {
                            if (count == 1 || count > 1) {
                                getActivity().finishAffinity();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Press Back again to Exit.",
                                    Toast.LENGTH_SHORT).show();
                            exit = true;
                            count++;
                            // The Handler is created on the UI thread, so the reset also runs
                            // there and needs no synchronization with the listener.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    exit = false;

                                }
                            }, IConstants.BACK_PRESSED);

                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.toolbar_item, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

}
