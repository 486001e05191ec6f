/*
 * ButterKnife view binder for CreateTopicActivity. bind finds each required view by id in source,
 * casts it to the field's type and stores it in the matching field of the target. The quoted field
 * name appears in the error that findRequiredView raises when a view is missing from the layout.
 */
package com.ixrovel.remote.circle.topic;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class CreateTopicActivity$$ViewBinder<T extends CreateTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_create_topic, "field 'mRlCreateTopic'");
    target.mRlCreateTopic = finder.castView(view, R.id.rl_create_topic, "field 'mRlCreateTopic'");
    view = finder.findRequiredView(source, R.id.text_text, "field 'mTextText'");
    target.mTextText = finder.castView(view, R.id.text_text, "field 'mTextText'");
    view = finder.findRequiredView(source, R.id.text_select, "field 'mSelectText'");
    target.mSelectText = finder.castView(view, R.id.text_select, "field 'mSelectText'");
    view = finder.findRequiredView(source, R.id.text_take, "field 'mTakeTake'");
    target.mTakeTake = finder.castView(view, R.id.text_take, "field 'mTakeTake'");
  }

  /**
   * Clears all four bound fields, so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRlCreateTopic = null;
    target.mTextText = null;
    target.mSelectText = null;
    target.mTakeTake = null;
  }
}
