/*
 * Shows the certification introduction, with a help menu item and a skip button whose click goes
 * to IntroClickListener; the screen runs with no presenter.
 */
package com.garronor.privatedoctor.activities.cert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.garronor.privatedoctor.main.activity.webcommon.WebCommonActivity;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.landelin.hippo.R;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;

/**
 * 认证介绍 Activity
 *
 */
public class IntroduceAuthVerifyActivity extends BaseActivity {
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_single_item, menu);
        
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Help opens the certification guide page; other items fall through to the superclass.
        if (item.getItemId() == R.id.action_help) {
            
            Intent intent = new Intent(this, WebCommonActivity.class);
            intent.putExtra(
                WebCommonActivity.WebCommonKey.URL.name(),
                "http://help.example/certify-guide");
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * 构建一个Intent来启动IntroduceAuthVerifyActivity
     */
    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, IntroduceAuthVerifyActivity.class);
    }
    
    /**
     * Called from onCreate after setContentView, because skip_btn is looked up in
     * activity_authverify_introduce.
     */
    private void initViews() {
        getToolBar();
        setTitle(R.string.auth_verify);
        findViewById(R.id.skip_btn).setOnClickListener(new IntroClickListener(this));
    }
    
    /**
     * Null means this screen has no presenter; newPresenter passes that null on unchanged.
     */
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authverify_introduce);
        
        initViews();
    }
    
}
