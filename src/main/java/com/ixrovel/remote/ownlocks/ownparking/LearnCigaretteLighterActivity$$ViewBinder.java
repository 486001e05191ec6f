/*
 * Binds the toolbar and the pairing button of a LearnCigaretteLighterActivity to its fields, and
 * clears both on unbind. The binding comes from ButterKnife.bind in the activity's onCreate,
 * before either field is used.
 */
package com.ixrovel.remote.ownlocks.ownparking;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class LearnCigaretteLighterActivity$$ViewBinder<T extends LearnCigaretteLighterActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.button_learn_cigarettelighter, "field 'mLearnCigarettelighterButton'");
        // castView fails, quoting the field description, if the view under this id is not a
        // Button.
        target.mLearnCigarettelighterButton = finder.castView(view, R.id.button_learn_cigarettelighter, "field 'mLearnCigarettelighterButton'");
    }

    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mLearnCigarettelighterButton = null;
    }
}
