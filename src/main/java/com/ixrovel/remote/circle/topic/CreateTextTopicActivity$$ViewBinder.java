/*
 * Binds the text-topic screen's toolbar and content text box to their layout ids through
 * ButterKnife as required views, and clears both on unbind.
 */
package com.ixrovel.remote.circle.topic;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class CreateTextTopicActivity$$ViewBinder<T extends CreateTextTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mContentEdit'");
    target.mContentEdit = finder.castView(view, R.id.edit_text, "field 'mContentEdit'");
  }

  @Override public void unbind(T target) {
    // Dropping both references releases the views once the activity is unbound.
    target.mToolbar = null;
    target.mContentEdit = null;
  }
}
