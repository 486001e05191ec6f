/*
 * Shows three swipeable area tabs (share, coop, charge) and keeps the matching area type and usage
 * pair that callers read through getAreaType and getUsage. After inflation, initViews must be
 * called with a FragmentManager. It builds the three pages, selects the tab for the stored area
 * type and only then attaches the page listener, so the initial selection sends no message. Each
 * page selection cancels any pending message and posts a new one 500 ms later, so quick swipes
 * deliver only the last choice. AreaSwitchHandler then updates the pair and calls the listener,
 * and detaching drops any pending message.
 */
package com.ixrovel.remote.search.map;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixrovel.remote.R;
import com.viewpagerindicator.TitlePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MapAreaSwitchLayout extends LinearLayout {
	ViewPager mSwitchPager;
	TitlePageIndicator mSwitchIndicator;
	
	List<AreaSwitchFragment> mListFragment;
	
	/**
	 * The pair always changes together: "coop" and "nocoop" go with "normal", and "all" goes with
	 * "charge".
	 */
	String mCurrentAreaType = "coop"; // "coop", "nocoop" or "all"
	String mCurrentUsage = "normal"; // "normal" or "charge"
	SwitchAdapter mListAdapter;
	MapAreaSwitchListener mListener;
	AreaSwitchHandler mHandler = new AreaSwitchHandler(this);
	
	public MapAreaSwitchListener getListener() {
		return mListener;
	}
	public void setListener(MapAreaSwitchListener listener) {
		this.mListener = listener;
	}
	static final String CoopTitle = "合作车位";
	static final String UnCoopTitle = "分享车位";
	static final String ElecTitle = "充电车位";
	/**
	 * The array order sets the page positions: 0 is share, 1 is coop and 2 is charge. Both
	 * initViews and onPageSelected index this array by position.
	 */
	public static final String[] mTitles = { UnCoopTitle, CoopTitle , ElecTitle};
	public MapAreaSwitchLayout(Context context) {
		super(context);
	}
	
	public MapAreaSwitchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MapAreaSwitchLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Without this, a delayed message could still fire and call the listener after the view
		// has left the window.
		mHandler.removeMessages(AreaSwitchHandler.MSG_AREA_TYPE);
		super.onDetachedFromWindow();
	}
	
	public void initViews(FragmentManager fm) {
		mSwitchPager = (ViewPager)findViewById(R.id.viewpager_switch);
		mListFragment = new ArrayList<AreaSwitchFragment>();
		AreaSwitchFragment fragment = new AreaSwitchFragment();
		fragment.setTitle(mTitles[0], true);
		mListFragment.add(fragment);
		fragment = new AreaSwitchFragment();
		fragment.setTitle(mTitles[1], false);
		mListFragment.add(fragment);
		fragment = new AreaSwitchFragment();
		fragment.setTitle(mTitles[2], true);
		mListFragment.add(fragment);
		mListAdapter = new SwitchAdapter(fm);
		mSwitchPager.setAdapter(mListAdapter);
		mSwitchIndicator = (TitlePageIndicator)findViewById(R.id.indicator_switch);
		mSwitchIndicator.setViewPager(mSwitchPager);
		
		// Example: a stored "nocoop" gives type nocoop, usage normal and tab 0. An empty or
		// missing value falls back to coop on tab 1. Any other value keeps the field defaults and
		// leaves the indicator where it is.
		String defaultType = MapModel.getInstance().getAreaType(getContext());
		if(TextUtils.isEmpty(defaultType) || defaultType.equalsIgnoreCase("coop")) {
			mCurrentAreaType = "coop";
			mCurrentUsage = "normal";
			mSwitchIndicator.setCurrentItem(1);
		}
		else if(defaultType.equalsIgnoreCase("nocoop")) {
			mCurrentAreaType = "nocoop";
			mCurrentUsage = "normal";
			mSwitchIndicator.setCurrentItem(0);
		}
		else if(defaultType.equalsIgnoreCase("all")) {
			mCurrentAreaType = "all";
			mCurrentUsage = "charge";
			mSwitchIndicator.setCurrentItem(2);
		}
		
		initListeners();
	}
	
	void initListeners() {
		mSwitchIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// new Message() has what 0, which equals MSG_AREA_TYPE, so this removal cancels
				// the message posted by an earlier selection.
				mHandler.removeMessages(AreaSwitchHandler.MSG_AREA_TYPE);
				Message msg = new Message();
				// With no listener nothing is posted, so the type and usage fields do not follow
				// the page.
				if(mListener != null) {
					if(mTitles[position].equalsIgnoreCase(UnCoopTitle)) {
						msg.obj = AreaSwitchHandler.OBJ_UNCOOP;
						mHandler.sendMessageDelayed(msg, 500);
					}
					else if(mTitles[position].equalsIgnoreCase(CoopTitle)) {
						msg.obj = AreaSwitchHandler.OBJ_COOP;
						mHandler.sendMessageDelayed(msg, 500);
					}
					else if(mTitles[position].equalsIgnoreCase(ElecTitle)) {
						msg.obj = AreaSwitchHandler.OBJ_CHARGE;
						mHandler.sendMessageDelayed(msg, 500);
					}
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	public String getAreaType() {
		return mCurrentAreaType;
	}
	public String getUsage() {
		return mCurrentUsage;
	}
	
	/**
	 * Serves the fragments from mListFragment: each position maps straight to a list index, and
	 * page titles come from the fragments themselves.
	 */
	public class SwitchAdapter extends FragmentPagerAdapter {
		public SwitchAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			return mListFragment != null ? mListFragment.get(position) : null;
		}
		
		@Override
		public int getCount() {
			return mListFragment != null ? mListFragment.size() : 0;
		}
		
		@Override
        public CharSequence getPageTitle(int position) {
            return mListFragment != null ? mListFragment.get(position).getTitle() : super.getPageTitle(position);
        }
	}
	
	/**
	 * Holds the layout weakly so a queued message does not keep a detached view alive; once the
	 * layout is collected, the message is ignored.
	 */
	public static class AreaSwitchHandler extends Handler {
		WeakReference<MapAreaSwitchLayout> mSwitchLayout;
		/**
		 * These codes differ from page positions: page 0 (share) sends OBJ_UNCOOP = 1, and page 1
		 * (coop) sends OBJ_COOP = 0.
		 */
		public static final int OBJ_COOP = 0;
		public static final int OBJ_UNCOOP = 1;
		public static final int OBJ_CHARGE = 2;
		public static int MSG_AREA_TYPE = 0;
		public AreaSwitchHandler(MapAreaSwitchLayout sl) {
			mSwitchLayout = new WeakReference<MapAreaSwitchLayout>(sl);
		}
		
		@Override
		public void handleMessage(Message msg) {
			MapAreaSwitchLayout layout = mSwitchLayout.get();
			if(layout == null) {
				return;
			}
			// msg.obj holds a boxed code from onPageSelected. The fields are set before the
			// listener runs, so the callback already sees the new pair through getAreaType and
			// getUsage.
			int type = (Integer)msg.obj;
			switch(type) {
			case OBJ_UNCOOP:
				layout.mCurrentAreaType = "nocoop";
				layout.mCurrentUsage = "normal";
				layout.mListener.onUnCoopAreaSelected();
				break;
			case OBJ_COOP:
				layout.mCurrentAreaType = "coop";
				layout.mCurrentUsage = "normal";
				layout.mListener.onCoopAreaSelected();
				break;
			case OBJ_CHARGE:
				layout.mCurrentAreaType = "all";
				layout.mCurrentUsage = "charge";
				layout.mListener.onElecAreaSelected();
				break;
			}
		}
	}
	
	interface MapAreaSwitchListener {
		void onUnCoopAreaSelected();
		void onCoopAreaSelected();
		void onElecAreaSelected();
	}
}
