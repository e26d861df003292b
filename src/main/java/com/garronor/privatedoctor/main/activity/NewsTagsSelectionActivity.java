/*
 * Lets the user pick news tags of interest from labels laid out in a wrapping tag layout, then
 * saves the choice. onCreate prepares the layout and then asks NewsTagsPresenter to load tags; the
 * presenter answers through showTags with all tags and the saved ones, which become labels and
 * seed selectedTags. The Done menu item sends selectedTags to the presenter's saveTags unless the
 * list is empty, and onSaveSuccess returns RESULT_OK and closes the screen.
 */
package com.garronor.privatedoctor.main.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.garronor.privatedoctor.view.AutoNextLineLinearLayout;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.ui.AbstractPresenter;

import java.util.ArrayList;
import java.util.List;

public class NewsTagsSelectionActivity extends BaseActivity implements NewsTagsView {

    AutoNextLineLinearLayout tagLayout;

    /**
     * Filled in showTags from initialTags, or the first six tags the first time. This is the list
     * that "完成" saves.
     */
    List<String> selectedTags = new ArrayList<String>();
    /**
     * Saved tags from the latest showTags call; labels whose text is in this list start checked.
     */
    private List<String> initialTags = new ArrayList<>();
    private int initialCount;

    /**
     * 初始化标签控件
     */
    private void initTagLayout() {
        tagLayout = (AutoNextLineLinearLayout) findViewById(R.id.layout_tags);
        tagLayout.setColors(1, getResources().getColor(R.color.tag_bg_checked), getResources().getColor(R.color.white));
        tagLayout.setColors(2, getResources().getColor(R.color.tag_border), getResources().getColor(R.color.tag_bg_checked));
        tagLayout.setColors(3, getResources().getColor(R.color.tag_bg_normal), getResources().getColor(R.color.white));
        // Label clicks go to a NewsTagClickListener that is handed this activity.
        tagLayout.setListener(new NewsTagClickListener(this));
    }

    protected NewsTagsPresenter createPresenter() {
        return new NewsTagsPresenter(this, this);
    }

    @Override
    public void showTags(List<String> allTags, List<String> initialTags) {
        this.initialTags = initialTags;
        this.initialCount = initialTags.size();
        // selectedTags is added to, not replaced, so after this line it holds the saved tags; with
        // none saved it is filled by the loop below.
        selectedTags.addAll(initialTags);

        if (initialTags.size() == 0) {
            // 第一次设置标签
            for (int i = 0; i < allTags.size(); i++) {
                // With no saved tags, the first six labels are shown checked and chosen. For example, 10
                // tags give 6 checked and 4 unchecked.
                if (i < 6) { // 默认选中前6个tag
                    tagLayout.addLabel(allTags.get(i), true);
                    selectedTags.add(allTags.get(i));
                } else
                    tagLayout.addLabel(allTags.get(i), false);
            }
        } else {
            // 非第一次设置标签
            for (String tag : allTags) {
                // List.contains compares strings with equals, so a saved tag checks a label only
                // when the text matches exactly.
                if (initialTags.contains(tag))
                    tagLayout.addLabel(tag, true);
                else
                    tagLayout.addLabel(tag, false);
            }
        }
    }

    @Override
    public void onSaveSuccess() {
        showToastMessage("保存成功");
        // RESULT_OK tells the calling screen that the tags were saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_tags);

        // initTagLayout must run before loadTags, because showTags adds labels to tagLayout.
        initTagLayout();
        ((NewsTagsPresenter) getPresenter()).loadTags();
        // mBaseToolbar can be null, so the clear icon is set only when a toolbar exists.
        if (mBaseToolbar != null) {
            mBaseToolbar.setNavigationIcon(android.support.design.R.drawable.abc_ic_clear_material);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_done:
                // 点击"完成"
                if (ABTextUtil.isEmpty(selectedTags)) {
                    // An empty selection is never sent to saveTags; the user gets this toast and
                    // the screen stays open.
                    showToastMessage("请至少选择一个您感兴趣的新闻标签");
                } else {
                    ((NewsTagsPresenter) getPresenter()).saveTags(selectedTags);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
