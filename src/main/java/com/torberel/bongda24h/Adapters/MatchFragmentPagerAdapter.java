/*
 * Supplies the match screen's swipeable tabs, building a fragment for each of the first three
 * positions from one shared ResArticleLive. Position 0 gets the article fragment, which also
 * receives colorStyle, the MyWebClient and fromNotify. Position 1 gets the team fragment, and
 * position 2 the head-to-head fragment. getPageTitle reads the matching tab titles from string
 * resources. The tab count comes from the constructor and is not checked against those three
 * positions.
 */
package com.torberel.bongda24h.Adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torberel.bongda24h.CustomView.MyWebClient;
import com.torberel.bongda24h.Fragments.HeadToHeadFragment;
import com.torberel.bongda24h.Fragments.MatchArticleFragment;
import com.torberel.bongda24h.Fragments.MatchTeamFragment;
import com.torberel.bongda24h.Objects.ResArticleLive;
import com.torberel.bongda24h.R;

public class MatchFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private String colorStyle;
    private MyWebClient mMyWebClient;
    private int numTabs;
    //Data
    private ResArticleLive mResArticleLive;
    /**
     * Passed through to the article and head-to-head fragments.
     */
    private boolean fromNotify;

    /**
     * All values are stored as given; fragments only pick them up when getItem is called.
     */
    public MatchFragmentPagerAdapter(Context context, int numTabs, String colorStyle, ResArticleLive mResArticleLive, MyWebClient mMyWebclient, boolean fromNotify, FragmentManager fm) {
        super(fm);
        mContext = context;
        this.numTabs = numTabs;

        this.mResArticleLive = mResArticleLive;
        this.colorStyle = colorStyle;
        this.mMyWebClient = mMyWebclient;
        this.fromNotify = fromNotify;
    }

    @Override
    public Fragment getItem(int position) {
        // create a fragment for the position
        Fragment fragment = null;
        // Positions 0, 1 and 2 each build a new fragment, and any other position returns null. A
        // constructor that throws is printed and also gives null.
        switch (position) {
            case 0:
                try {
                    fragment = new MatchArticleFragment(mResArticleLive, colorStyle, mMyWebClient, fromNotify);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    fragment = new MatchTeamFragment(mResArticleLive);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    fragment = new HeadToHeadFragment(mResArticleLive, fromNotify, colorStyle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        switch (position) {
            case 0:
                try {
                    //Tin bài
                    return mContext.getResources().getString(R.string.title_match_article);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 1:
                try {
                    return mContext.getResources().getString(R.string.title_match_team);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 2:
                try {
                    //Đối đầu
                    return mContext.getResources().getString(R.string.title_match_head_to_head);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
        // The default PagerAdapter title is null, so positions past 2 show no title.
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        // The value comes straight from the constructor.
        try {
            return numTabs;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public ResArticleLive getmResArticleLive() {
        return mResArticleLive;
    }

    /**
     * Only fragments built by later getItem calls see the new object; fragments already created
     * keep the one they were given.
     */
    public void setmResArticleLive(ResArticleLive mResArticleLive) {
        this.mResArticleLive = mResArticleLive;
    }
}
