/*
 * Generated ButterKnife binder for CarPortProofFragment: bind looks up the required VIP image view
 * and assigns it to mVipImage, and unbind sets that field back to null.
 */
package com.ixrovel.remote.rent.proof;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class CarPortProofFragment$$ViewBinder<T extends CarPortProofFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_vip_proof, "field 'mVipImage'");
    target.mVipImage = finder.castView(view, R.id.image_vip_proof, "field 'mVipImage'");
  }

  @Override public void unbind(T target) {
    target.mVipImage = null;
  }
}
