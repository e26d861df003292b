package com.garronor.privatedoctor.main.base;

import android.os.Bundle;
import android.view.View;

import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.customview.toolbar.ChatToolbar;

/**
 * PresenterFragment whose layout has a ChatToolbar with id "toolbar"; onDestroyClean is where a
 * subclass releases its own things.
 */
public abstract class ToolbarPresenterFragment extends PresenterFragment {

    protected ChatToolbar toolbar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = (ChatToolbar) view.findViewById(R.id.toolbar);
    }

    protected void onDestroyClean() {
    }

    @Override
    public void onDestroy() {
        onDestroyClean();
        super.onDestroy();
    }
}
