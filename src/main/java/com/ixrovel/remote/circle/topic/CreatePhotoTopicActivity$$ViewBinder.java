/*
 * Binds the create-photo-topic screen's recycler grid, toolbar and content text box to their
 * layout ids through ButterKnife, each as a required view, so a missing id is an error and never a
 * null field.
 */
package com.ixrovel.remote.circle.topic;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class CreatePhotoTopicActivity$$ViewBinder<T extends CreatePhotoTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.layout_recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'mContentEdit'");
    target.mContentEdit = finder.castView(view, R.id.edit_text, "field 'mContentEdit'");
  }

  @Override public void unbind(T target) {
    // Clears all three references so the activity no longer holds the views after unbinding.
    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mContentEdit = null;
  }
}
