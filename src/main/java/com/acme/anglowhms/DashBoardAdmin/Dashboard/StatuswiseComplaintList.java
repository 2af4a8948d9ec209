/*
 * Shows one category's complaints as swipeable tabs. A ViewPager is filled through a
 * FragmentStatePagerAdapter on the child fragment manager, and a TabLayout bound to it shows the
 * page titles. The activity's shared toolbar shows the current category name from SessionManager,
 * set when the view is created and again on every resume. The adapter writes into the session the
 * index of each page it builds.
 */
package com.acme.anglowhms.DashBoardAdmin.Dashboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.acme.anglowhms.DashBoardAdmin.Dashboard.Tabs.AssignStatusFrag;
import com.acme.anglowhms.DashBoardAdmin.Dashboard.Tabs.PendingStatusFrag;
import com.acme.maintenance.DashBoardAdmin.Dashboard.Tabs.WIPStatusFrag;
import com.acme.anglowhms.Helper.SessionManager;
import com.acme.anglowhms.R;

import java.util.ArrayList;
import java.util.List;

public class StatuswiseComplaintList extends Fragment {
    TabLayout tabLayout;
    Toolbar toolbar;
    RelativeLayout rl_dashboard_toolbar;
    ViewPager viewPager;
    SessionManager sessionManager;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statuswise_complaint_list, container, false);
        // The session supplies the category name for the title and stores the tab index reported
        // by the pager adapter.
        sessionManager=new SessionManager(getActivity());
        rl_dashboard_toolbar=(RelativeLayout)getActivity().findViewById(R.id.rl_dashboard_toolbar) ;
        rl_dashboard_toolbar.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        //with tabs

        setupViewPager(viewPager);


        // setupWithViewPager comes after the pager has its adapter, because the tabs are built
        // from that adapter's count and page titles.
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayoutFrgamtn);

        tabLayout.setupWithViewPager(viewPager);



        toolbar=getActivity().findViewById(R.id.toolbar_dashboard);
        toolbar.setVisibility(View.VISIBLE);
        System.out.println("cate name==="+sessionManager.getCurrentCategoryName());
        toolbar.setTitle(sessionManager.getCurrentCategoryName());

        return view;
    }

    /**
     * Because this class is declared inside the fragment, the name refers here to this inner
     * adapter and not to the package-level ViewPagerAdapter. Being an inner class, it can also
     * reach the fragment's sessionManager.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new page for each position instead of returning the instance stored by
            // addFragment, so mFragmentList only sets the count. The pager also calls this for
            // neighbouring pages it preloads, so the session ends up holding the last page built,
            // not necessarily the one on screen.
            switch (position){
                case 0:
                    Fragment pending=new PendingStatusFrag();
                    sessionManager.setSelectedTab(0);
                    return pending;
                case 1:
                    Fragment assignStatusFrag=new AssignStatusFrag();
                    sessionManager.setSelectedTab(1);
                    return  assignStatusFrag;
                case 2:
                    Fragment wipStatusFrag=new WIPStatusFrag();
                    sessionManager.setSelectedTab(2);
                    return  wipStatusFrag;

            }
            return null;
        }

        @Override
        public int getCount() {
            // The three addFragment calls in setupViewPager give a count of 3, so only positions 0
            // to 2 reach getItem.
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());



        adapter.addFragment(new PendingStatusFrag(), "Pending");
        adapter.addFragment(new AssignStatusFrag(), "Assigned");
        adapter.addFragment(new AssignStatusFrag(), "WIP");



        viewPager.setAdapter(adapter);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }


    @Override
    public void onResume() {

        super.onResume();
        rl_dashboard_toolbar.setVisibility(View.VISIBLE);
        // Re-applied on every resume because the toolbar and its container belong to the activity
        // and other screens change them.
        toolbar.setTitle(sessionManager.getCurrentCategoryName());
    }
}
