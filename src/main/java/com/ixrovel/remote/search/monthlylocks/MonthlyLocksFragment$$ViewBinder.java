/*
 * Binds the four view fields of MonthlyLocksFragment from the inflated layout by resource id,
 * casting each to its declared type, and nulls them again on unbind.
 */
package com.ixrovel.remote.search.monthlylocks;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class MonthlyLocksFragment$$ViewBinder<T extends com.ixrovel.remote.search.monthlylocks.MonthlyLocksFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted field name goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mLocksRecyclerView'");
    target.mLocksRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mLocksRecyclerView'");
    view = finder.findRequiredView(source, R.id.textview_areaname, "field 'mAreaNameText'");
    target.mAreaNameText = finder.castView(view, R.id.textview_areaname, "field 'mAreaNameText'");
    view = finder.findRequiredView(source, R.id.layout_areacode_search, "field 'mSearchAreaCodeLayout'");
    target.mSearchAreaCodeLayout = finder.castView(view, R.id.layout_areacode_search, "field 'mSearchAreaCodeLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these references means the fragment holds no views once its view is gone.
    target.mSwipeRefreshLayout = null;
    target.mLocksRecyclerView = null;
    target.mAreaNameText = null;
    target.mSearchAreaCodeLayout = null;
  }
}
