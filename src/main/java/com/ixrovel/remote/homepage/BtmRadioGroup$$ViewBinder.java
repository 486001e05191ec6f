/*
 * ButterKnife view binder for BtmRadioGroup. bind looks up the inner radio group and four radio
 * buttons by id in the source and assigns each one to the matching target field, and unbind sets
 * those fields back to null.
 */
package com.ixrovel.remote.homepage;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class BtmRadioGroup$$ViewBinder<T extends BtmRadioGroup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so bottom_bar
    // must contain all five ids.
    view = finder.findRequiredView(source, R.id.rg_main, "field 'rgMain'");
    // castView converts the found view to the field's type, so a view of another type at this id
    // fails here with the same description.
    target.rgMain = finder.castView(view, R.id.rg_main, "field 'rgMain'");
    view = finder.findRequiredView(source, R.id.rb_parking, "field 'rbParking'");
    target.rbParking = finder.castView(view, R.id.rb_parking, "field 'rbParking'");
    view = finder.findRequiredView(source, R.id.rb_lock, "field 'rbLock'");
    target.rbLock = finder.castView(view, R.id.rb_lock, "field 'rbLock'");
    view = finder.findRequiredView(source, R.id.rb_circle, "field 'rbCircle'");
    target.rbCircle = finder.castView(view, R.id.rb_circle, "field 'rbCircle'");
    view = finder.findRequiredView(source, R.id.rb_settings, "field 'rbSettings'");
    target.rbSettings = finder.castView(view, R.id.rb_settings, "field 'rbSettings'");
  }

  /**
   * After unbind, checkWitch or the check listener would dereference null fields until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.rgMain = null;
    target.rbParking = null;
    target.rbLock = null;
    target.rbCircle = null;
    target.rbSettings = null;
  }
}
