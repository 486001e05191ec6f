/*
 * Finds the four required title-bar views by id within the given source, casts them to Button,
 * TextView, Button and ImageView, and stores them in the layout's fields.
 */
package com.ixrovel.remote.search.monthlylocks;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class SelectOtherLocksTitleLayout$$ViewBinder<T extends com.ixrovel.remote.search.monthlylocks.SelectOtherLocksTitleLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a failed lookup or cast reports which
    // field it could not fill.
    view = finder.findRequiredView(source, R.id.button_left, "field 'mLeftBtn'");
    target.mLeftBtn = (Button) finder.castView(view, R.id.button_left, "field 'mLeftBtn'");
    view = finder.findRequiredView(source, R.id.textview_title, "field 'mTitleText'");
    target.mTitleText = (TextView) finder.castView(view, R.id.textview_title, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.button_right, "field 'mRightBtn'");
    target.mRightBtn = (Button) finder.castView(view, R.id.button_right, "field 'mRightBtn'");
    view = finder.findRequiredView(source, R.id.image_left, "field 'mLeftImage'");
    target.mLeftImage = (ImageView) finder.castView(view, R.id.image_left, "field 'mLeftImage'");
  }

  /**
   * Nulls all four fields so the layout no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.mLeftBtn = null;
    target.mTitleText = null;
    target.mRightBtn = null;
    target.mLeftImage = null;
  }
}
