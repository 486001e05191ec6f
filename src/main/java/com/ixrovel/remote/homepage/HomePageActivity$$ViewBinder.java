/*
 * Generated ButterKnife binder that fills HomePageActivity's four view fields from the layout and
 * clears them again. bind looks each id up with findRequiredView and castView, so a missing or
 * wrongly typed view fails while binding rather than later. unbind only drops the field
 * references, leaving the views themselves untouched.
 */
package com.ixrovel.remote.homepage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

/**
 * Instantiated by ButterKnife.bind(this) in HomePageActivity.onCreate, so the bound fields are
 * usable only after that call.
 */
public class HomePageActivity$$ViewBinder<T extends HomePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_btm_radiogroup, "field 'mBtmRadioGroup'");
    target.mBtmRadioGroup = finder.castView(view, R.id.layout_btm_radiogroup, "field 'mBtmRadioGroup'");
    view = finder.findRequiredView(source, R.id.layout_btm_red_point, "field 'mBtmRedPoint'");
    target.mBtmRedPoint = finder.castView(view, R.id.layout_btm_red_point, "field 'mBtmRedPoint'");
    view = finder.findRequiredView(source, R.id.rl_guide, "field 'mRlGuide'");
    target.mRlGuide = finder.castView(view, R.id.rl_guide, "field 'mRlGuide'");
    view = finder.findRequiredView(source, R.id.ll_guide_content, "field 'llGuideBtn'");
    target.llGuideBtn = finder.castView(view, R.id.ll_guide_content, "field 'llGuideBtn'");
  }

  @Override
  public void unbind(T target) {
    // Resetting the fields lets the activity drop its references to the view tree after unbinding.
    target.mBtmRadioGroup = null;
    target.mBtmRedPoint = null;
    target.mRlGuide = null;
    target.llGuideBtn = null;
  }
}
