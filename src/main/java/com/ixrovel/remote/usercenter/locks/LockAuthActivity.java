/*
 * Shows the management screen for one lock: its area name and code, the number of people
 * authorized to use it, and either a standalone list of authorized people or a tabbed pager that
 * adds a remote-control tab. The lock arrives as a serialized LockInfoModel extra, and child
 * fragments read it back through listeners installed in onAttachFragment. On each resume, an owner
 * of the lock triggers a lock-feature query. Its answer chooses between the two layouts and sets
 * mIsRemoteAvailable, which decides how many pages the pager reports.
 */
package com.ixrovel.remote.usercenter.locks;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.CreditInfo;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.usercenter.locks.req.QueryLockFeatureReq;
import com.ixrovel.remote.usercenter.locks.resp.LockFeature;
import com.ixrovel.remote.usercenter.locks.resp.QueryLockFeatureResp;

/**
 * 指定地锁的管理界面，显示已授权人员列表
 */
public class LockAuthActivity extends BaseExActivity {

  /**
   * The intent extra key under which callers pass the LockInfoModel; onCreate reads it and later
   * code dereferences it without a null check.
   */
  public static final String KEY_LOCKINFO = "com.ixrovel.ddtc.usercenter.LockAuthActivity.lockinfo";
  @Bind(R.id.toolbar) Toolbar mToolbar;
  @Bind(R.id.iv_parking_type) ImageView mParkingTypeImage;
  @Bind(R.id.text_lock_name) TextView mLockNameText;
  @Bind(R.id.tv_areacode) TextView mAreaCodeText;
  @Bind(R.id.text_autho_num) TextView mAuthNumText;
  @Bind(R.id.layout_remote) LinearLayout mRemoteLayout;
  @Bind(R.id.tablayout) TabLayout mTabLayout;
  @Bind(R.id.viewpager) ViewPager mViewPager;
  @Bind(R.id.fragment_container_person) FrameLayout mPersonLayout;

  private LockInfoModel mLockInfoModel;
  private AuthPersonFragment mAuthPersonFragment;
  private AuthFragmentPagerAdapter mAuthFragmentPagerAdapter;
  /**
   * Read by the pager adapter's getCount: false gives one tab, true gives two; only
   * showLockFeature and showNoLockFeature change it.
   */
  Boolean mIsRemoteAvailable = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lock_auth);
    ButterKnife.bind(this);

    // Loaded before the init calls because the toolbar, the lock labels and the fragment listeners
    // all read it, so the extra must be present.
    mLockInfoModel = (LockInfoModel) getIntent().getSerializableExtra(KEY_LOCKINFO);
    initToolbar();
    initTabLayout();
    initPersonFragment();
    updateLockInfos();
  }

  /**
   * Gives every fragment attached here its listeners: the person fragment and the pager's pages
   * built below, and the ones the manager restores in their place after a recreation.
   */
  @Override
  public void onAttachFragment(Fragment fragment) {
    super.onAttachFragment(fragment);
    if (fragment instanceof AuthPersonFragment) {
      ((AuthPersonFragment) fragment).setAuthPersonListener(new AuthPersonFragment.AuthPersonListener() {
        @Override
        public LockInfoModel getCurrentLockInfo() {
          return mLockInfoModel;
        }

        @Override
        public void updateCreditInfo(CreditInfo creditInfo) {
          updateInfo(creditInfo);
        }
      });
    } else if (fragment instanceof AuthRemoteFragment) {
      ((AuthRemoteFragment) fragment).setAuthRemoteListener(new AuthRemoteFragment.AuthRemoteListener() {
        @Override
        public LockInfoModel getLockInfoModel() {
          return mLockInfoModel;
        }
      });
    }
    // This check is independent of the two above, so a fragment that matched one of them can also
    // receive this error listener.
    if (fragment instanceof BaseExFragment) {
      ((BaseExFragment) fragment).setListener(new BaseExFragment.BaseExFragmentListener() {
        @Override
        public void onDefaultErrorProc(BaseResponse resp) {
          errProc(resp);
        }
      });
    }
  }

  private void initToolbar() {
    mToolbar.setTitle("车位管理");
    mToolbar.setNavigationIcon(R.drawable.icon_back_new);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    // Only the rotary type swaps the image; any other type keeps the image set by the layout.
    if (TextUtils.equals(mLockInfoModel.getLockType(), LockInfoModel.LockTypeValue.rotary.toString())) {
      mParkingTypeImage.setImageResource(R.drawable.icon_rotary);
    }
  }

  private void initTabLayout(){
    // The adapter builds its own person and remote fragments, separate from the standalone person
    // fragment added in initPersonFragment.
    mAuthFragmentPagerAdapter = new AuthFragmentPagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(mAuthFragmentPagerAdapter);
    mTabLayout.setupWithViewPager(mViewPager);
  }

  private void initPersonFragment() {
    FragmentManager fm = getSupportFragmentManager();
    // The standalone person fragment is added only when the manager holds no fragment under
    // R.id.fragment_container_person. It fills mPersonLayout, which is shown while remote control is
    // unavailable.
    Fragment fragment = fm.findFragmentById(R.id.fragment_container_person);
    if (fragment == null) {
      mAuthPersonFragment = new AuthPersonFragment();
      fm.beginTransaction().add(R.id.fragment_container_person, mAuthPersonFragment).commit();
    }
  }

  private void updateLockInfos() {
    mLockNameText.setText(mLockInfoModel.getAreaName());
    mAreaCodeText.setText(mLockInfoModel.getAreaCode());
  }

  /**
   * With a non-null creditInfo and id list, the text shows the list size (for example, three ids
   * shows 3); otherwise the text is set to an empty string.
   */
  private void updateInfo(CreditInfo creditInfo) {
    if (creditInfo != null && creditInfo.userIds != null) {
      mAuthNumText.setText(String.format("已授权%d名小伙伴使用", creditInfo.userIds.size()));
    } else {
      mAuthNumText.setText(String.format(""));
    }
  }

  /**
   * Query the lock features only when the current user owns the lock.
   */
  @Override
  protected void onResume() {
    super.onResume();
    // The query runs only when the lock's user id equals the current user's id; anyone else gets
    // the person-only layout without a request.
    if (TextUtils.equals(mLockInfoModel.getUserid(), UserInfoModel.getInstance().getUserId(this))) {
      queryLockFeature();
    } else {
      showNoLockFeature();
    }
  }

  /**
   * Send request to get LockFeature, and chek if remote control is available.
   */
  private void queryLockFeature() {
    QueryLockFeatureReq req = new QueryLockFeatureReq(this, UserInfoModel.getInstance().getToken(this),
                                                      mLockInfoModel.getLockId());
    req.get(new IDataStatusChangedListener<QueryLockFeatureResp>() {
      @Override
      public void onDataStatusChanged(BaseRequest<QueryLockFeatureResp> data, QueryLockFeatureResp response,
          int dataStatus, Throwable e) {
        // The loading indicator started by sendLoadingMsg is hidden first, whatever the outcome.
        hideLoading();

        // A null response switches to the person-only layout and still passes the null response to
        // errProc.
        if (response == null) {
          showNoLockFeature();
          errProc(response);
        } else if (TextUtils.equals("200", response.errNo)) {
          if (TextUtils.equals(response.lockFeature.value, LockFeature.LockFeatureValue.YES.getValue())) {
            showLockFeature();
          } else {
            showNoLockFeature();
          }
        } else {
          // Any other errNo leaves the current layout unchanged and only hands the response to
          // errProc.
          errProc(response);
        }
      }
    });
    // The loading indicator is requested after the request is issued; the callback above hides it.
    sendLoadingMsg();
  }

  private void showNoLockFeature() {
    mRemoteLayout.setVisibility(View.GONE);
    mPersonLayout.setVisibility(View.VISIBLE);
    mIsRemoteAvailable = false;
  }

  private void showLockFeature() {
    mRemoteLayout.setVisibility(View.VISIBLE);
    mPersonLayout.setVisibility(View.GONE);
    mIsRemoteAvailable = true;
    // This makes the pager read getCount again, which now returns 2, so the remote-control tab
    // appears.
    mAuthFragmentPagerAdapter.notifyDataSetChanged();
  }

  /**
   * Position 0 is the person fragment and position 1 is the remote fragment; mTitles has exactly
   * two entries, which matches the largest count getCount returns.
   */
  public class AuthFragmentPagerAdapter extends FragmentPagerAdapter {
    public final String[] mTitles = {"授权管理", "遥控器管理"};
    AuthPersonFragment mAuthPersonFragment = new AuthPersonFragment();
    AuthRemoteFragment mAuthRemoteFragment;
    public AuthFragmentPagerAdapter(FragmentManager fm) {
      super(fm);
      mAuthRemoteFragment = new AuthRemoteFragment();
    }

    @Override
    public Fragment getItem(int position) {
      return position == 0 ? mAuthPersonFragment : mAuthRemoteFragment;
    }

    @Override
    public int getCount() {
      return mIsRemoteAvailable ? 2 : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return mTitles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
      super.setPrimaryItem(container, position, object);
    }
  }
}
