package com.garronor.privatedoctor.main.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.main.MainActivityCallback;
import com.landelin.hippo.ui.AbstractPresenter;

/**
 * Base of a chat session page hosted by the main screen: its layout has a Toolbar with id
 * "toolbar"; it answers the chat's listener calls (onInputClick, onLoadingChanged,
 * onGroupChatClosed).
 */
public abstract class BaseSessionFragment extends BasePresenterFragment<AbstractPresenter> {

    protected Toolbar toolbar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    }

    public void onInputClick() {
    }

    public void onLoadingChanged(boolean loading) {
        if (loading) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    /** The chat was closed (the group was left or removed): the host closes the session. */
    public void onGroupChatClosed() {
        if (getActivity() instanceof MainActivityCallback) {
            ((MainActivityCallback) getActivity()).closeSession();
        }
    }
}
