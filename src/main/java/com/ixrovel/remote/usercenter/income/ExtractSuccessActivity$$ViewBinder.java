/*
 * Binds the three view fields of ExtractSuccessActivity to their views by id and clears them
 * again. bind looks up each required view in the source, casts it to the field's type and assigns
 * it. unbind sets the same fields back to null, so the activity no longer holds the views.
 */
package com.ixrovel.remote.usercenter.income;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class ExtractSuccessActivity$$ViewBinder<T extends ExtractSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup reuses this variable. The quoted field name is the description ButterKnife
        // uses in its error if the id is not found.
        View view;
        view = finder.findRequiredView(source, R.id.textview_money, "field 'mMoneyText'");
        target.mMoneyText = finder.castView(view, R.id.textview_money, "field 'mMoneyText'");
        view = finder.findRequiredView(source, R.id.textview_account, "field 'mAccountText'");
        target.mAccountText = finder.castView(view, R.id.textview_account, "field 'mAccountText'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    }

    @Override
    public void unbind(T target) {
        target.mMoneyText = null;
        target.mAccountText = null;
        target.mToolbar = null;
    }
}
