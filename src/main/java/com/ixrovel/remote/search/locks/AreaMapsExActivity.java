/*
 * Shows a swipeable set of area maps, one AreaMapFragment per page, with a dot indicator beneath.
 * The map list arrives as a Serializable intent extra under KEY_MAPS and feeds the pager adapter.
 * onCreate runs the steps in a fixed order: values first, then views, listeners and finally the
 * fragments, because the adapter counts mMapUrls and the listener needs the title view.
 */
package com.ixrovel.remote.search.locks;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.BaseTitleLayout;
import com.ixrovel.remote.base.PhotoViewPager;
import com.ixrovel.remote.entity.MapUrlEntity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class AreaMapsExActivity extends BaseActivity {
    /**
     * Callers put a Serializable List of MapUrlEntity under this key; initValues reads it back.
     */
    public static final String KEY_MAPS = "com.ixrovel.ddtc.activity.AreaMapsExActivity.keymaps";

    List<MapUrlEntity> mMapUrls;

    AreaMapsTitleLayout mTitleLayout;
    PhotoViewPager mAreaMapPager;
    CirclePageIndicator mAreaMapIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_areamaps_ex);
        // The map list must be loaded before initFragments, whose adapter calls mMapUrls.size().
        initValues();
        initViews();
        initListeners();
        initFragments();
    }

    void initValues() {
        Intent intent = getIntent();
        mMapUrls = (List<MapUrlEntity>) intent.getSerializableExtra(KEY_MAPS);
    }

    void initViews() {
        mTitleLayout = (AreaMapsTitleLayout) findViewById(R.id.layout_title);
        mAreaMapPager = (PhotoViewPager) findViewById(R.id.viewpager_areamap);
        mAreaMapIndicator = (CirclePageIndicator) findViewById(R.id.indicator_areamap);
        // Sizes scale by density so they stay constant in dp; on a density of 2, the radius is
        // 10px and the stroke 4px.
        float density = getResources().getDisplayMetrics().density;
        mAreaMapIndicator.setBackgroundColor(0);
        mAreaMapIndicator.setRadius(5 * density);
        // Page and stroke colours use the same value, while the fill colour comes from the
        // map-name text colour resource.
        mAreaMapIndicator.setPageColor(0x1e808080);
        mAreaMapIndicator.setFillColor(getResources().getColor(R.color.color_text_area_map_name));
        mAreaMapIndicator.setStrokeColor(0x1e808080);
        mAreaMapIndicator.setStrokeWidth(2 * density);
    }

    void initListeners() {
        mTitleLayout.setListener(new BaseTitleLayout.TitleLayoutListener() {
            // Left empty; AreaMapsTitleLayout hides the right-hand text, so this action is not
            // reachable.
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
    }

    void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        // FragmentStatePagerAdapter keeps only nearby pages alive and saves the rest as state;
        // each call builds a fresh fragment with setEntity so that its arguments hold the map.
        mAreaMapPager.setAdapter(new FragmentStatePagerAdapter(fm) {
            @Override
            public int getCount() {
                return mMapUrls.size();
            }

            @Override
            public Fragment getItem(int position) {
                AreaMapFragment areaMapFragment = new AreaMapFragment();
                areaMapFragment.setEntity(mMapUrls.get(position));
                return areaMapFragment;
            }
        });
        // Set after the adapter, because the indicator reads the page count from the pager's
        // adapter.
        mAreaMapIndicator.setViewPager(mAreaMapPager);
    }
}
