/*
 * Binds the single image view of an intro page into IntroFragment.mIntroImage by required lookup
 * and cast, and clears that field again in unbind.
 */
package com.ixrovel.remote.ownlocks;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class NoLockFragment$IntroFragment$$ViewBinder<T extends com.ixrovel.remote.ownlocks.NoLockFragment.IntroFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without imageview_intro makes this lookup fail instead of leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.imageview_intro, "field 'mIntroImage'");
    target.mIntroImage = (ImageView) finder.castView(view, R.id.imageview_intro, "field 'mIntroImage'");
  }

  @Override
  public void unbind(T target) {
    target.mIntroImage = null;
  }
}
