package com.garronor.privatedoctor.main.base;

import com.landelin.hippo.ui.AbstractPresenter;

/**
 * BasePresenterFragment for fragments that name their broadcast actions with getActions; those
 * broadcasts arrive in onReceive.
 */
public abstract class PresenterFragment extends BasePresenterFragment<AbstractPresenter> {

    protected String[] getActions() {
        return null;
    }

    @Override
    protected final String[] getActionFilters() {
        return getActions();
    }
}
