/*
 * Shows the screen for a user without locks: a button that opens the lock-adding activity, a
 * button that opens a fixed web page, and a four-page image pager with a dot indicator.
 * onCreateView binds the views before the three init methods run, because each of them uses a
 * bound view. Each page is an IntroFragment held by IntroAdapter and is given its page index
 * before it is shown, so it can pick one of four images.
 */
package com.ixrovel.remote.ownlocks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.usercenter.locksnew.LockAddActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class NoLockFragment extends BaseExFragment {
	
	@Bind(R.id.textview_addlock)
	Button mAddLockBtn;
	
	@Bind(R.id.textview_purchaselock)
	Button mPurchaseLockBtn;
	
	@Bind(R.id.viewpager)
	ViewPager mIntroPager;

	@Bind(R.id.indicator)
	CirclePageIndicator mCirclePageIndicator;	
	
	private IntroAdapter mIntroAdapter;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_nolock, container, false);
		// Binding must come before initAdd, initPurchase and initIntros, since they dereference
		// the bound fields.
		ButterKnife.bind(this, view);
		initAdd();
		initPurchase();
		initIntros();
		return view;
	}
	
	private void initAdd() {
		mAddLockBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), LockAddActivity.class);
				startActivity(intent);
			}
		});
	}
	
	private void initPurchase() {
		mPurchaseLockBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// ACTION_VIEW hands the link to whichever installed app handles it.
				Uri uri = Uri.parse("https://item.taobao.com/item.htm?spm=a1z10.1-c.w4004-14483668107.2.PDKV2w&id=532956738085");
				Intent it = new Intent(Intent.ACTION_VIEW, uri); 
				startActivity(it);	
			}
		});
	}
	
	/**
	 * getItem returns prebuilt fragments by index instead of creating them, so the list must be
	 * filled before the adapter is set on the pager; an empty list gives a pager with no pages.
	 */
	public class IntroAdapter extends FragmentPagerAdapter {
		private List<IntroFragment> mIntroFragments = new ArrayList<>(); 
		public IntroAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mIntroFragments.get(position);
		}

		@Override
		public int getCount() {
			return mIntroFragments.size();
		}
	}
	
	public static class IntroFragment extends BaseExFragment {
		private int mPos = 0;
		@Bind(R.id.imageview_intro)
		ImageView mIntroImage;
		@Nullable
		@Override
		public View onCreateView(LayoutInflater inflater,
				@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_intro_nolock, container, false);
			ButterKnife.bind(this, view);
			if (savedInstanceState != null) {
				// After recreation the saved index replaces the default of 0, so a restored page
				// keeps its image.
				mPos = savedInstanceState.getInt("intro_pos", mPos);
			}
			initImage();
			return view;
		}
		
		private void initImage() {
			// Positions 0 to 3 choose the four intro drawables; any other value leaves whatever
			// image the layout provides.
			switch(mPos) {
			case 0:
				mIntroImage.setImageResource(R.drawable.intro_nolock1);
				break;
			case 1:
				mIntroImage.setImageResource(R.drawable.intro_nolock2);
				break;
			case 2:
				mIntroImage.setImageResource(R.drawable.intro_nolock3);
				break;				
			case 3:
				mIntroImage.setImageResource(R.drawable.intro_nolock4);
				break;
		    default :
					break;
			}
		}
		
		public void setIntroImage(int pos) {
			mPos = pos;
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putInt("intro_pos", mPos);
		}
	}
		
	private void initIntros() {
		mIntroAdapter = new IntroAdapter(getChildFragmentManager());
		// Index i becomes the page's image choice, so page 2 shows intro_nolock3.
		for (int i = 0; i < 4; i++) {
			IntroFragment intro = new IntroFragment();
			intro.setIntroImage(i);
			mIntroAdapter.mIntroFragments.add(intro);
		}
		mIntroPager.setAdapter(mIntroAdapter);
		// CirclePageIndicator requires the pager to already have its adapter, so this call has to
		// come after setAdapter.
		mCirclePageIndicator.setViewPager(mIntroPager);
	}
}
