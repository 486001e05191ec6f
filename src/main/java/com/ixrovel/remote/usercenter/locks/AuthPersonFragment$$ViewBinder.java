/*
 * Binds the three views that AuthPersonFragment uses: bind looks up each id in the source view and
 * casts it to the field's type, and unbind clears the same fields. Each description string names
 * its field, so an error raised for a missing id says which field failed.
 */
package com.ixrovel.remote.usercenter.locks;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class AuthPersonFragment$$ViewBinder<T extends AuthPersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_no_autho_person, "field 'mNoPersonLayout'");
    target.mNoPersonLayout = finder.castView(view, R.id.layout_no_autho_person, "field 'mNoPersonLayout'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.button_autho, "field 'mAuthoBtn'");
    target.mAuthoBtn = finder.castView(view, R.id.button_autho, "field 'mAuthoBtn'");
  }

  /**
   * Nulls every field that bind set, so any fragment code that touches these views after unbind
   * and before the next bind sees null.
   */
  @Override public void unbind(T target) {
    target.mNoPersonLayout = null;
    target.mRecyclerView = null;
    target.mAuthoBtn = null;
  }
}
