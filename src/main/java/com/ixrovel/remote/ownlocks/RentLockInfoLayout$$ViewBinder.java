/*
 * Looks up the rent-time TextView in a source view and stores it in the layout's mRentTimeText
 * field on bind. Unbind clears that field again.
 */
package com.ixrovel.remote.ownlocks;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class RentLockInfoLayout$$ViewBinder<T extends RentLockInfoLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name
    // appears in that failure's message.
    view = finder.findRequiredView(source, R.id.text_rent_time, "field 'mRentTimeText'");
    target.mRentTimeText = finder.castView(view, R.id.text_rent_time, "field 'mRentTimeText'");
  }

  @Override public void unbind(T target) {
    target.mRentTimeText = null;
  }
}
