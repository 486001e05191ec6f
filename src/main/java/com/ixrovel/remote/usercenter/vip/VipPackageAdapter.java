/*
 * Pager adapter that keeps one VipPackageFragment per spot in the list from
 * VipPackageAdapterListener, growing or trimming its fragment list to match on each
 * updateFragments call. When a page is instantiated it is given the spot at its position and
 * forced to refresh. getItemPosition returns POSITION_NONE, so after notifyDataSetChanged every
 * page is rebuilt rather than kept.
 */
package com.ixrovel.remote.usercenter.vip;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ixrovel.remote.entity.MemberSpotInfo;
import com.ixrovel.remote.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class VipPackageAdapter extends FragmentStatePagerAdapter {
    List<VipPackageFragment> mVipPackageFragmentList = new ArrayList<VipPackageFragment>();

    VipPackageAdapterListener mVipPackageAdapterListener;
    /**
     * Holds the position the pager most recently made primary.
     */
    int mCurrentPosition = 0;

    public VipPackageAdapter(FragmentManager fm, VipPackageAdapterListener l) {
        super(fm);
        mVipPackageAdapterListener = l;
        initFragments();
    }

    // 使页面数量与车位列表一致
    private void initFragments() {
        try {
            // Only the tail is adjusted and existing fragments keep their places; instantiateItem
            // rebinds the current spot at each position, so changed spots at kept positions still
            // show.
            if (mVipPackageFragmentList.size() < mVipPackageAdapterListener.getMemberSpotInfoList().size()) {
                // add
                int nSize = mVipPackageFragmentList.size();
                int lSize = mVipPackageAdapterListener.getMemberSpotInfoList().size();

                for (int i = 0; i < nSize; ++i) {
                }

                // add
                for (int i = nSize; i < lSize; ++i) {
                    MemberSpotInfo spotInfo = mVipPackageAdapterListener.getMemberSpotInfoList().get(i);
                    VipPackageFragment fragment = VipPackageFragment.newInstance(spotInfo);
                    mVipPackageFragmentList.add(fragment);
                }
            } else {
                // remove
                int lSize = mVipPackageAdapterListener.getMemberSpotInfoList().size();

                for (int i = 0; i < lSize; ++i) {
                }

                // remove
                for (int i = lSize; i < mVipPackageFragmentList.size(); ++i) {
                    // Removing at i and then stepping i back keeps the index at lSize until the
                    // list is short enough. For example, with 5 fragments and 3 spots, index 3 is
                    // removed twice and the loop stops at size 3.
                    mVipPackageFragmentList.remove(i--);
                }
            }
        } catch (Exception e) {}
    }

    public void updateFragments() {
        initFragments();
    }

    @Override
    public Fragment getItem(int position) {
        return mVipPackageFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mVipPackageFragmentList.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mCurrentPosition = position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtil.e(getClass().toString(), "instantiate " + position);
        VipPackageFragment fragment = (VipPackageFragment) super.instantiateItem(container, position);
        // The spot is read from the listener at every instantiation, so a restored fragment gets
        // the current spot for its position rather than the one given to newInstance.
        fragment.initSpotInfo(mVipPackageAdapterListener.getMemberSpotInfoList().get(position));
        fragment.forceUpdate();

        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public interface VipPackageAdapterListener {
        List<MemberSpotInfo> getMemberSpotInfoList();
    }
}
