/*
 * Base screen for stepping through a tree of options one level at a time. It reads the level's
 * option (PARAM) and the choices made so far (SELECTED), loads missing options through
 * retrieveOptions, and lets the subclass build its views. A selection is pushed onto the shared
 * ChoseResult. If the option has children and a child screen exists, the next level starts for a
 * result. Otherwise the result is returned and the screen finishes, and onActivityResult passes
 * the final result back up through every level.
 */
package com.landelin.hippo.ui.controls.select;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.blueware.agent.android.api.v2.TraceFieldInterface;
import com.blueware.agent.android.instrumentation.Instrumented;
import com.blueware.agent.android.tracing.TraceMachine;
import com.pelrovo.agent.android.core.background.ApplicationStateMonitor;
import com.pelrovo.agent.android.module.analysis.AnalysisModule;
import com.landelin.hippo.R;
import com.landelin.hippo.utils.log.Logger;

@Instrumented
public abstract class ChooseActivity extends Activity implements ChooseViewer, TraceFieldInterface {

    public static final String TAG = ChooseActivity.class.getSimpleName();

    /**
     * Request code of the last child level started; it is saved and restored so the child's reply
     * is still recognized after recreation.
     */
    protected int mRequestCode;
    protected ChoseResult mChoseResult;
    /**
     * Option whose items this screen lists, taken from the PARAM extra.
     */
    public ChooseOption mChooseOption;

    /**
     * 显示加载框
     */
    private ProgressDialog loadingDialog;

    /**
     * An exception from cancelling is logged instead of thrown.
     */
    public void cancelLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    public Class<? extends Activity> getChildActivity() {
        return null;
    }

    public Class<? extends Activity> getSearchActivity() {
        return null;
    }

    /**
     * Going deeper needs both an option with children and a subclass that names a child screen;
     * without either, a selection ends the flow.
     */
    public boolean hasNext(ChooseOption option) {
        return option.hasChild() && getChildActivity() != null;
    }

    public boolean isSearchable() {
        return getSearchActivity() != null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // An OK reply from the child forwards its data and finishes. For screens A→B→C, C's
            // result passes through B and then A unchanged.
            if (requestCode == mRequestCode) {
                setResult(RESULT_OK, data);
            } else if (requestCode == SEARCH_REQUEST_CODE) {
                // The search reply is a plain id string, used as both the name and the value of
                // the pushed option.
                String selectedId = data.getStringExtra("selected");
                ChooseOption option = new ChooseOption(selectedId);
                mChoseResult.addChoseOption(option);
                onResult();
            }
            finish();
        } else if (requestCode != SEARCH_REQUEST_CODE) {
            mChoseResult.popUp();
        }
    }

    protected void onFillView() {
        // With no children the options are fetched. retrieveOptions must be overridden because the
        // base throws, and the subclass calls onChooseOptionRetrieved when done to fill the list
        // and close the dialog.
        if (!mChooseOption.hasChild()) {
            Logger.d(TAG, "Initial Choose Activity without ChooseOption, retrieve it from internet.");
            showLoadingDialog(getString(R.string.loading));
            retrieveOptions();
            return;
        }
        onFillOptionList();
    }

    public void onChooseOptionRetrieved() {
        onFillOptionList();
        cancelLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceMachine.startTracing(getClass().getSimpleName() + "#" + "onCreate");
        try{
            // If the runtime class lacks the trace field, the NoSuchFieldError leads to entering
            // the trace without it.
            TraceMachine.enterMethod(_nr_trace, getClass().getSimpleName() + "#" + "onCreate", null);
        }catch ( NoSuchFieldError x ) {
            TraceMachine.enterMethod(null, getClass().getSimpleName() + "#" + "onCreate", null);
        }
        super.onCreate(savedInstanceState);
        onParseParameter();
        // Saved state is applied after the intent is parsed, so a recreated screen keeps choices
        // pushed before it was destroyed.
        if (savedInstanceState != null) {
            mRequestCode = savedInstanceState.getInt("requestCode");
            mChoseResult = savedInstanceState.getParcelable(SELECTED);
        }
        onInitialView();
        onFillView();
        TraceMachine.exitMethod();
    }

    protected abstract void onFillOptionList();

    protected abstract void onInitialView();

    public void onItemSelected(ChooseOption selectedOption) {
        // The choice is pushed before branching, so the next level receives it in SELECTED.
        mChoseResult.addChoseOption(selectedOption);
        if (hasNext(selectedOption)) {
            startNextActivity(selectedOption);
        } else {
            onResult();
            finish();
        }
    }

    @SuppressWarnings("unchecked")
    protected void onParseParameter() {
        Intent intent = getIntent();
        assert intent != null;
        mChooseOption = intent.getParcelableExtra(PARAM);
        assert mChooseOption != null;
        // A SELECTED extra carries a parent level's choices; the first screen starts with an empty
        // result.
        mChoseResult = getIntent().getParcelableExtra(SELECTED);

        if (mChoseResult == null) {
            mChoseResult = new ChoseResult();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        AnalysisModule.onPause();
    }

    protected void onResult() {
        Intent intent = new Intent();
        intent.putExtra(SELECTED, mChoseResult);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("requestCode", mRequestCode);
        outState.putParcelable(SELECTED, mChoseResult);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalysisModule.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    public void retrieveOptions() {
        throw new RuntimeException("Must override this method in child activity!");
    }

    public void showLoadingDialog(String message) {
        // A single dialog is reused; later calls only change its message and show it again.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void startNextActivity(ChooseOption selectedOption) {
        Intent intent = new Intent(this, getChildActivity());
        intent.putExtra(SELECTED, mChoseResult);
        intent.putExtra(PARAM, selectedOption);
        // Codes come from a counter shared by all screens and starting at 257, so they differ from
        // the search code 256 and from each other.
        mRequestCode = seqGenerator.incrementAndGet();
        startActivityForResult(intent, mRequestCode);
    }

    protected void startSearchActivity() {
        Intent intent = new Intent(this, getSearchActivity());
        // The search screen gets the choices made so far.
        intent.putExtra(SELECTED, mChoseResult);
        startActivityForResult(intent, SEARCH_REQUEST_CODE);
    }

}
