/*
 * Binds the name, phone and first-letter text views of one authorized-person row. bind finds each
 * id in the row's source view, casts it to the TextView field and stores it. unbind nulls the same
 * three fields, so the holder stops referencing those views until it is bound again. Each
 * description string names its field for the error raised when an id is missing.
 */
package com.ixrovel.remote.usercenter.locks;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class AuthPersonFragment$AuthPersonAdater$AuthPersonViewHolder$$ViewBinder<T extends AuthPersonFragment.AuthPersonAdater.AuthPersonViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.text_name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.text_phone_autho, "field 'mPhoneText'");
    target.mPhoneText = finder.castView(view, R.id.text_phone_autho, "field 'mPhoneText'");
    view = finder.findRequiredView(source, R.id.text_person_first, "field 'mFirstPersonText'");
    target.mFirstPersonText = finder.castView(view, R.id.text_person_first, "field 'mFirstPersonText'");
  }

  @Override public void unbind(T target) {
    target.mNameText = null;
    target.mPhoneText = null;
    target.mFirstPersonText = null;
  }
}
