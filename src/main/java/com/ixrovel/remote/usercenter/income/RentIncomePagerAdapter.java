/*
 * Drives a two-tab pager: withdrawal records at position 0 and income records at position 1, each
 * with its title from mTitles. Both pages are built in the constructor and bound to two listeners.
 * Data questions from a page are forwarded to the adapter's RentIncomePagerAdapterListener, read
 * at call time. Server errors are forwarded to the activity. The page the pager last made primary
 * is remembered, so refresh() reloads only the visible list; it relies on setPrimaryItem having
 * run, and setListener must be called before a page asks for data.
 */
package com.ixrovel.remote.usercenter.income;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.entity.MemberMonthRecord;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.lang.ref.WeakReference;
import java.util.List;

public class RentIncomePagerAdapter extends FragmentPagerAdapter {

    // tab titles
    private String[] mTitles = new String[] { "提现记录",  "收入记录"};

    /**
     * Set only in setPrimaryItem and null before the pager's first call there; refresh()
     * dereferences it.
     */
    private RentBaseIncomeListFragment mCurrentFragment;
    private IncomeListFragment mIncomeListFragment;
    private WithDrawListFragment mWithDrawListFragment;
    private RentIncomePagerAdapterListener mListener;
    /**
     * Held weakly, so the pages' error callbacks do not keep the activity reachable on their own.
     */
    private final WeakReference<BaseExActivity> mActivityWeakReference;

    public RentIncomePagerAdapter(FragmentManager fm, final WeakReference<BaseExActivity> activityWeakReference) {

        super(fm);
        mActivityWeakReference = activityWeakReference;
        mIncomeListFragment = new IncomeListFragment();
        bind(mIncomeListFragment);
        mWithDrawListFragment = new WithDrawListFragment();
        bind(mWithDrawListFragment);
    }

    /**
     * Gives a page the listeners it reads. After a recreation the fragment manager hands back its
     * restored pages instead of the ones built in the constructor, so instantiateItem binds those too.
     */
    private void bind(RentBaseIncomeListFragment fragment) {
        // The page's two setListener overloads are both used: this one answers data questions and
        // the one below routes errors.
        fragment.setListener(new RentBaseIncomeListFragment.RentIncomeListFragmentListener() {

            @Override
            public Boolean isMember() {
                // mListener is read when the page asks, not when bound, so the adapter's
                // setListener may come after construction.
                return mListener.isMember();
            }

            @Override
            public String getTotalMoney() {
                return mListener.getMoney();
            }

            @Override
            public List<MemberMonthRecord> getMemberMonthRecordList() {
                return mListener.getMemberMonthRecordList();
            }
        });
        fragment.setListener(new BaseExFragment.BaseExFragmentListener() {

            @Override
            public void onDefaultErrorProc(BaseResponse reponse) {
                // get() returns null once the activity has been collected.
                mActivityWeakReference.get().errProc(reponse);
            }
        });
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // When the fragment manager already holds a fragment for this position it returns that one
        // without calling getItem. Binding here gives restored fragments the same listeners as
        // fresh ones.
        RentBaseIncomeListFragment fragment = (RentBaseIncomeListFragment) super.instantiateItem(container, position);
        bind(fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        RentBaseIncomeListFragment fragment;

        // Order matches mTitles: index 0 is the withdrawal tab and index 1 the income tab.
        switch (position) {
            case 0:
                fragment = mWithDrawListFragment;
                break;
            case 1:
                fragment = mIncomeListFragment;
                break;
            default:
                fragment = mWithDrawListFragment;
                break;
        }
        
        
        return fragment;
    }

    @Override
    public int getCount() {
        // Two titles, so two pages.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this for the page currently shown. Recording it here is what lets
        // refresh() reach the visible list.
        mCurrentFragment = (RentBaseIncomeListFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public interface RentIncomePagerAdapterListener {
        public Boolean isMember();

        public String getMoney();

        public List<MemberMonthRecord> getMemberMonthRecordList();
    }

    public void refresh() {
        mCurrentFragment.refreshList();
    }
    
    public void setListener(RentIncomePagerAdapterListener listener) {
        mListener = listener;
    }

}
