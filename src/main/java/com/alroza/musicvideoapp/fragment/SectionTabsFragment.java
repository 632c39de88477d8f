/*
 * Builds one of two tab pagers from the section argument. newInstance stores the section in the
 * arguments, isFeed reads it back, and onCreateView gives the ViewPager the Feed or Favourites
 * adapter and binds the tab strip to it. Any section other than FEED, or missing arguments, gives
 * Favourites. The adapters use the child fragment manager, so their pages belong to this fragment.
 */
package com.alroza.musicvideoapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alroza.musicvideoapp.R;
import com.alroza.musicvideoapp.gui.FavoritesPagerAdapter;
import com.alroza.musicvideoapp.gui.FeedPagerAdapter;
import com.astuetz.PagerSlidingTabStrip;

/**
 * Hosts the Favourites or the Feed tab pager, in the pager layout of the other sections.
 */
public class SectionTabsFragment extends Fragment {
    public static final int FAVORITES = 3;
    public static final int FEED = 4;

    public static SectionTabsFragment newInstance(int section) {
        SectionTabsFragment fragment = new SectionTabsFragment();
        Bundle args = new Bundle();
        args.putInt("section", section);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isFeed() {
        return getArguments() != null && getArguments().getInt("section") == FEED;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sdnm37ox8at7sjv1turtatflz31fpg6uxisxxpm6_, container, false);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.r13mti8z0t11x6o31jm6vjcfjk6ou314kgg4q6224);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.oulitj904wiqcirzr2nfg0sw0_93t38s_ckrp589e);
        viewPager.setAdapter(isFeed() ? new FeedPagerAdapter(getChildFragmentManager())
                : new FavoritesPagerAdapter(getChildFragmentManager()));
        tabStrip.setViewPager(viewPager);
        tabStrip.setIndicatorColorResource(R.color.color_tab_pager);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Feed's Top and Trend pages load once per host, gated on these flags.
        if (isFeed()) {
            HomeTabsFragment2.scanStarted = false;
            HomeTabsFragment2.trackListLoaded = false;
        }
    }
}
