/*
 * Fills the view fields of a MapFragment from its inflated layout and clears them again, using the
 * ButterKnife ViewBinder contract. bind runs once per created view hierarchy and unbind releases
 * the same seven references, so the two methods must list the same fields.
 */
package com.ixrovel.remote.search.map;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.ixrovel.remote.R;

public class MapFragment$$ViewBinder<T extends com.ixrovel.remote.search.map.MapFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field follows the same two steps: findRequiredView looks the id up in source, and
    // castView assigns the result to the field's declared type. The quoted text names the field,
    // so a failure message points at the binding that broke.
    view = finder.findRequiredView(source, R.id.mapview, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapview, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.iv_map_ad, "field 'mIvMapAd'");
    target.mIvMapAd = finder.castView(view, R.id.iv_map_ad, "field 'mIvMapAd'");
    view = finder.findRequiredView(source, R.id.iv_map_locate, "field 'mIvMapLocate'");
    target.mIvMapLocate = finder.castView(view, R.id.iv_map_locate, "field 'mIvMapLocate'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.layout_search, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.layout_search, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, R.id.text_search, "field 'mSearchText'");
    target.mSearchText = finder.castView(view, R.id.text_search, "field 'mSearchText'");
    view = finder.findRequiredView(source, R.id.textview_type_intro, "field 'mTypeIntroText'");
    target.mTypeIntroText = finder.castView(view, R.id.textview_type_intro, "field 'mTypeIntroText'");
  }

  @Override
  public void unbind(T target) {
    // These are the same seven fields that bind fills. Clearing them drops the fragment's hold on
    // the old view hierarchy, and a field added to bind needs a matching line here.
    target.mMapView = null;
    target.mIvMapAd = null;
    target.mIvMapLocate = null;
    target.mToolbar = null;
    target.mSearchLayout = null;
    target.mSearchText = null;
    target.mTypeIntroText = null;
  }
}
