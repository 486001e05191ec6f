/*
 * Binds the nine view fields of SearchCommunityActivity to their layout views by resource id, and
 * clears them again. bind looks up each view in source through the finder and casts it to the
 * field's type, except mVerticalLine, which is kept as a plain View. unbind sets the same nine
 * fields to null.
 */
package com.ixrovel.remote.usercenter.locksnew;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class SearchCommunityActivity$$ViewBinder<T extends SearchCommunityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, so every id here must exist in the layout the activity sets before binding.
    view = finder.findRequiredView(source, R.id.iv_icon_back, "field 'mIconBack'");
    target.mIconBack = finder.castView(view, R.id.iv_icon_back, "field 'mIconBack'");
    view = finder.findRequiredView(source, R.id.v_vertical_line, "field 'mVerticalLine'");
    target.mVerticalLine = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.tv_no_result, "field 'mTvNoResult'");
    target.mTvNoResult = finder.castView(view, R.id.tv_no_result, "field 'mTvNoResult'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'mIvDel'");
    target.mIvDel = finder.castView(view, R.id.iv_del, "field 'mIvDel'");
    view = finder.findRequiredView(source, R.id.tv_nearby, "field 'mTvNearby'");
    target.mTvNearby = finder.castView(view, R.id.tv_nearby, "field 'mTvNearby'");
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'mConfirmBtn'");
    target.mConfirmBtn = finder.castView(view, R.id.button_confirm, "field 'mConfirmBtn'");
  }

  /**
   * This must clear exactly the fields that bind sets, so any field added to bind needs a matching
   * null here.
   */
  @Override public void unbind(T target) {
    target.mIconBack = null;
    target.mVerticalLine = null;
    target.mTvTitle = null;
    target.mEtSearch = null;
    target.mRv = null;
    target.mTvNoResult = null;
    target.mIvDel = null;
    target.mTvNearby = null;
    target.mConfirmBtn = null;
  }
}
