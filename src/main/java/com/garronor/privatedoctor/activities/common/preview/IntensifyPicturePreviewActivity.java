/*
 * Shows a swipeable full-screen gallery and lets the user fetch the full-resolution original of
 * the page in view. Launch extras become PreviewItem objects whose numeric state drives one shared
 * switcher: a size button, a progress readout, or nothing. A page's state is resolved lazily,
 * first from a local file, then from the Downloader cache, then from a Fresco bitmap-cache probe,
 * and downloads run through the Downloader keyed by getDownloadKey. Downloader callbacks and the
 * bitmap subscriber only change item state and post numbered messages to PreviewHandler, which
 * calls back into the activity. Each switcher update is skipped unless its index is the current
 * page.
 */
package com.garronor.privatedoctor.activities.common.preview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.garronor.doctor.provider.Constants;
import com.garronor.privatedoctor.application.XRApplication;
import com.garronor.privatedoctor.customview.photopreview.PreviewIndicatorView;
import com.garronor.privatedoctor.helpful.preview.MultiTouchViewPager;
import com.garronor.privatedoctor.helpful.preview.PreviewItem;
import com.garronor.privatedoctor.helpful.preview.Previewable2;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.garronor.privatedoctor.network.toolbox.TencentRequestTransformer;
import com.tencent.download.Downloader;
import com.tencent.download.core.DownloadResult;
import com.landelin.hippo.R;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.utils.ValueUtil;
import com.landelin.hippo.utils.log.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntensifyPicturePreviewActivity extends BaseActivity implements Handler.Callback,
        ViewPager.OnPageChangeListener, PreviewToolbarListener,
        PreviewIndicatorView.IndicatorCallback {

    private List<PreviewItem> previews = new ArrayList<PreviewItem>();
    private MultiTouchViewPager viewPager;
    private int position = 0;

    private Downloader downloader;

    /**
     * Three fragment slots, indexed by page position modulo 3; for example, page 4 lands in slot
     * 1. A page and the page three places away share a slot, so a slot holds whichever of them was
     * instantiated last.
     */
    private PreviewPageFragment[] fragments = new PreviewPageFragment[3];

    private ViewSwitcher switcher;
    private TextView originalText;
    private TextView progressText;

    private PreviewIndicatorView indicatorView;

    PreviewHandler handler;
    private DownloadStateListener downloadListener = new DownloadStateListener();
    /**
     * Maps a download key to a page index, because the downloader callbacks report only the key.
     * Filled by startDownload and cleared in onDestroy.
     */
    private HashMap<String, Integer> downloadingIndexes = new HashMap<String, Integer>();

    private boolean showIndicator = false;

    /**
     * Device width and height. They size the Fresco requests and let PreviewBitmapSubscriber judge
     * whether a cached bitmap is already full size.
     */
    Pair<Integer, Integer> screenSize;

    private PreviewPagerAdapter pagerAdapter;

    public static Intent createIntent(Context context, ArrayList<? extends Previewable2> previws, int position) {
        Intent intent = new Intent(context, IntensifyPicturePreviewActivity.class);
        intent.putParcelableArrayListExtra("PREVIEWABLES", previws);
        // The requested position is passed through ValueUtil.inside with bounds 0 and the list's
        // last index before it is stored.
        intent.putExtra("POSITION", ValueUtil.inside(position, 0, previws.size() - 1));
        return intent;
    }

    public static final void start(Context context, ArrayList<? extends Previewable2> previews, int position, boolean shouldShowIndicator) {
        // Returns without starting anything when ValueUtil.isEmpty reports the list empty.
        if (ValueUtil.isEmpty(previews)) {
            return;
        }

        Intent intent = createIntent(context, previews, position);
        intent.putExtra("SHOW_INDICATOR", shouldShowIndicator);
        context.startActivity(intent);
    }

    public static void startWithUrls(@NonNull Context context, @NonNull String[] urls, int position) {
        startWithUrlsAndIndicator(context, urls, position, false);
    }

    public static void startWithUrlsAndIndicator(@NonNull Context context, @NonNull String[] urls, int position, boolean shouldShowIndicator) {
        Pair<Integer, Integer> screenSize = ValueUtil.deviceSize(context);
        ArrayList<Previewable2> previews = new ArrayList<>();
        for (String url : urls) {
            previews.add(new PreviewItem(url, false, 0, screenSize.first, screenSize.second));
        }
        Intent intent = createIntent(context, previews, position);
        intent.putExtra("SHOW_INDICATOR", shouldShowIndicator);
        context.startActivity(intent);
    }

    /**
     * Handles downloader callbacks. Each one looks up the page by key, ignores keys this activity
     * never started, updates the PreviewItem state and posts a message so the visible change
     * happens in PreviewHandler.
     */
    private class DownloadStateListener implements Downloader.DownloadListener {

        @Override
        public void onDownloadCanceled(String itemId) {
            Integer index = downloadingIndexes.get(itemId);
            if (index != null) {
                // Cancel and failure both fall back to state 1 and post message 3. That message
                // re-runs updatePageState, which shows the size button again.
                previews.get(index).setState(1);
                IntensifyPicturePreviewActivity.this.handler.obtainMessage(3, index, 0).sendToTarget();
            }
        }

        @Override
        public void onDownloadFailed(String itemId, DownloadResult result) {
            Integer index = downloadingIndexes.get(itemId);
            if (index != null) {
                previews.get(index).setState(1);
                IntensifyPicturePreviewActivity.this.handler.obtainMessage(3, index, 0).sendToTarget();
            }
        }

        @Override
        public void onDownloadProgress(String itemId, long totalSize, float percent) {
            Integer index = downloadingIndexes.get(itemId);
            if (index != null) {
                // percent arrives as a fraction, so 0.42 becomes arg2 42 and is shown as 42%.
                IntensifyPicturePreviewActivity.this.handler.obtainMessage(2, index, (int) (percent * 100)).sendToTarget();
            }
        }

        @Override
        public void onDownloadSucceed(String itemId, DownloadResult result) {
            Integer index = downloadingIndexes.get(itemId);
            if (index != null) {
                PreviewItem item = previews.get(index);
                String path = result.getPath();
                // A success whose path is empty or missing on disk changes nothing, leaving the
                // item in state 2.
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        item.setOriginalFile(file);
                        item.setState(3);
                        // Message 1 reaches onImageReady, which reports completion and schedules
                        // message 4 to hide the switcher a second later.
                        IntensifyPicturePreviewActivity.this.handler.obtainMessage(1, index, 0).sendToTarget();
                    }
                }
            }
        }
    }

    /**
     * Returns an empty list rather than null, so readExtras can addAll directly.
     */
    private List<PreviewItem> toPreviewItems(List<Previewable2> previews) {
        if (ValueUtil.isEmpty(previews)) {
            return new ArrayList<PreviewItem>();
        }
        List<PreviewItem> items = new ArrayList<PreviewItem>();
        for (Previewable2 previewable : previews) {
            items.add(new PreviewItem(previewable));
        }
        return items;
    }

    private void readExtras() {
        Intent intent = this.getIntent();
        if (intent == null) {
            return;
        }

        // Must run before initViews, which takes the indicator count, start page and indicator
        // visibility from the fields set here.
        List<Previewable2> previewList = intent.getParcelableArrayListExtra("PREVIEWABLES");
        if (previewList != null) {
            previews.addAll(toPreviewItems(previewList));
        }
        this.position = intent.getIntExtra("POSITION", 0);
        this.showIndicator = intent.getBooleanExtra("SHOW_INDICATOR", false);
    }

    /**
     * Indexes past the end are ignored. State 2 and the key mapping are recorded only when the
     * downloader accepts the request, so a refused start leaves the item's state as it was.
     */
    private void startDownload(int index) {
        if (previews.size() > index) {
            PreviewItem item = previews.get(index);
            String key = getDownloadKey(index);
            if (downloader.download(key, downloadListener)) {
                this.downloadingIndexes.put(key, index);
                item.setState(2);
            }
        }
    }

    /**
     * Only asks the downloader to stop. State and UI change later, when onDownloadCanceled
     * arrives.
     */
    private void cancelDownload(int index) {
        downloader.cancel(getDownloadKey(index), downloadListener);
    }

    private class PreviewPagerAdapter extends FragmentPagerAdapter {

        public PreviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return previews.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Always returns a blank fragment. Its content comes from setPreview in
            // instantiateItem, which also runs for fragments the FragmentManager finds already
            // attached and does not rebuild.
            return new PreviewPageFragment();
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            // Records the fragment in its modulo-3 slot so onImageReady can rebind it later, then
            // fills it and resolves or refreshes this page's state.
            IntensifyPicturePreviewActivity.this.fragments[position % IntensifyPicturePreviewActivity.this.fragments.length] = (PreviewPageFragment) obj;
            IntensifyPicturePreviewActivity.this.fragments[position % IntensifyPicturePreviewActivity.this.fragments.length].setPreview(previews.get(position));
            updatePageState(position);
            return IntensifyPicturePreviewActivity.this.fragments[position % IntensifyPicturePreviewActivity.this.fragments.length];
        }
    }


    /**
     * Relies on readExtras having filled previews, position and showIndicator, and on screenSize,
     * downloader and handler existing, since attaching the adapter leads to page instantiation and
     * loadImage.
     */
    private void initViews() {
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager());
        switcher = (ViewSwitcher) findViewById(R.id.common_preview_state_switcher);
        originalText = (TextView) findViewById(R.id.common_preview_check_original_size);
        progressText = (TextView) findViewById(R.id.common_preview_original_progress);

        indicatorView = (PreviewIndicatorView) findViewById(R.id.common_preview_indicatorview);
        indicatorView.setCallback(this);
        indicatorView.setMaxIndicator(previews.size());
        indicatorView.setCurrentIndicator(position);
        indicatorView.setVisibility(showIndicator ? View.VISIBLE : View.GONE);

        viewPager = (MultiTouchViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        addOnClickListener(R.id.common_preview_check_original_size, R.id.common_preview_state_abort);
    }

    // States: -1 unresolved, 0 no original, 1 original available, 2 downloading, 3 original ready
    private void updatePageState(int index) {
        // Views change only for the page in view, but state resolution in case -1 runs for any
        // instantiated page. Case -1 recurses at most once, because a positive result from
        // loadImage leaves the item at 1 or 3. When loadImage returns 0, the Fresco subscriber
        // later sets state 0 or 1 and posts message 5 back here.
        int currentIndex = viewPager.getCurrentItem();
        PreviewItem item = previews.get(index);
        switch (item.getState()) {
            case -1:
                if (loadImage(index) > 0) {
                    updatePageState(index);
                }
                break;
            case 0:
                if (currentIndex == index) {
                    switcher.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                showOriginalSize(index, item.getOriginalSize());
                break;
            case 2:
                // Returning to a downloading page shows 0% until the next progress message
                // arrives.
                updateDownloadProgress(index, 0);
                break;
            case 3:
                if (currentIndex == index) {
                    switcher.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resolves state in this order: an existing original file, then the downloader cache for this
     * page's key, then an earlier finding that the original is available, and only then an
     * asynchronous bitmap-cache probe. Returns 3 or 1 when settled at once, 0 while waiting on
     * Fresco, and -1 for a null item.
     */
    private int loadImage(int index) {
        PreviewItem previewItem = previews.get(index);
        if (previewItem == null) {
            return -1;
        }

        File file = previewItem.getOriginalFile();
        if (file != null && file.exists()) {
            // 如果磁盘中有，则表示状态是ready的
            previewItem.setState(3);
            return 3;
        } else {
            // getDownloadKey also stores the derived original URL on the item here, and
            // PreviewBitmapSubscriber later inspects that URL.
            if (downloader.hasCache(getDownloadKey(index))) {
                File cacheFile = downloader.getCacheFile(getDownloadKey(index));
                if (cacheFile != null && cacheFile.exists()) {
                    previewItem.setOriginalFile(cacheFile);
                    previewItem.setState(3);
                    return 3;
                }
            }
        }

        if (previewItem.isOriginalAvailable()) {
            previewItem.setState(1);
            return 1;
        }

        // fetchImageFromBitmapCache looks only in Fresco's in-memory bitmap cache and does not
        // download. The subscriber settles the state and posts message 5.
        Fresco.getImagePipeline()
                .fetchImageFromBitmapCache(buildImageRequest(previewItem.getUrl(), 2), this)
                .subscribe(new PreviewBitmapSubscriber(this, previewItem, index), XRApplication.UI_EXECUTOR);
        return 0;
    }

    private ImageRequest buildImageRequest(String url, int type) {
        Uri uri = TencentRequestTransformer.createUri(url, type, screenSize.first, screenSize.second);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        return builder.setProgressiveRenderingEnabled(true)
                .build();
    }

    private void showOriginalSize(int index, long size) {
        if (viewPager.getCurrentItem() != index) {
            return;
        }
        // A size of zero or less gets the bare label; any positive byte count is appended in the
        // form Formatter.formatFileSize produces.
        if (size <= 0) {
            originalText.setText("查看原图");
        } else {
            originalText.setText(String.format("查看原图(%s)", Formatter.formatFileSize(this, size)));
        }
        // Child 0 holds the label set above and child 1 the progress text, matching
        // updateDownloadProgress.
        if (switcher.getDisplayedChild() != 0) {
            switcher.setDisplayedChild(0);
        }
        switcher.setVisibility(View.VISIBLE);
    }

    private void updateDownloadProgress(int index, int percent) {
        if (viewPager.getCurrentItem() != index) {
            return;
        }
        PreviewItem previewItem = previews.get(index);
        // Progress messages that arrive after a cancel or failure has moved the item out of state
        // 2 are dropped, so the readout cannot reappear.
        if (previewItem.getState() != 2) {
            return;
        }
        progressText.setText(String.format("%d%%", percent));
        if (switcher.getDisplayedChild() != 1) {
            switcher.setDisplayedChild(1);
        }
        switcher.setVisibility(View.VISIBLE);
    }

    private void onImageReady(int index) {
        if (viewPager.getCurrentItem() != index) {
            return;
        }
        originalText.setText("已完成");
        if (switcher.getDisplayedChild() != 0) {
            switcher.setDisplayedChild(0);
        }
        // Rebinds the fragment in this page's slot so it picks up the newly set original file.
        PreviewPageFragment fragment = fragments[index % fragments.length];
        fragment.setPreview(previews.get(index));

        Message message = handler.obtainMessage(4, index, 0);
        // Message 4 hides the switcher after one second, leaving the completion label visible
        // until then.
        handler.sendMessageDelayed(message, 1000);
    }

    private void hideProgress(int index) {
        if (viewPager.getCurrentItem() != index) {
            return;
        }
        switcher.setVisibility(View.INVISIBLE);
    }

    /**
     * Prefers an original URL already stored on the item. Otherwise it derives one from the
     * display URL and stores it, so later calls and the downloader callbacks use the same key.
     * Returns an empty string when the item has no URL.
     */
    private String getDownloadKey(int index) {
        PreviewItem previewItem = previews.get(index);
        if (!TextUtils.isEmpty(previewItem.getOriginalUrl())) {
            return previewItem.getOriginalUrl();
        }
        String url = previewItem.getUrl();
        if (url != null) {
            String key = TencentRequestTransformer.createOriginalUri(url).toString();
            previewItem.setOriginalUrl(key);
            return key;
        }
        return "";
    }

    protected PreviewPresenter createPresenter() {
        return new PreviewPresenter(this);
    }

    /**
     * Holds the activity weakly, so pending messages such as the delayed hide do nothing once the
     * activity has been collected. Each message posted here carries the page index in arg1. The
     * codes are: 1 image ready, 2 progress with percent in arg2, 3 download cancelled or failed, 4
     * hide switcher, 5 bitmap probe done.
     */
    static class PreviewHandler extends Handler {

        private WeakReference<IntensifyPicturePreviewActivity> activityRef;

        public PreviewHandler(IntensifyPicturePreviewActivity activity) {
            activityRef = new WeakReference<IntensifyPicturePreviewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            IntensifyPicturePreviewActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    activity.onImageReady(msg.arg1);
                    break;
                case 2:
                    activity.updateDownloadProgress(msg.arg1, msg.arg2);
                    break;
                case 3:
                    activity.updatePageState(msg.arg1);
                    break;
                case 4:
                    activity.hideProgress(msg.arg1);
                    break;
                case 5:
                    activity.updatePageState(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apphost_activity_intensify_preview);
        // The downloader, handler and screen size are set up before initViews attaches the
        // adapter, since page instantiation reaches loadImage, getDownloadKey and
        // buildImageRequest.
        downloader = new Downloader(this, Constants.getAppID(), "IPicturePreviewActivity");
        handler = new PreviewHandler(this);
        downloader.setMaxConcurrent(4);
        downloader.enableHTTPRange(true);
        screenSize = ValueUtil.deviceSize(this);
        readExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancels each download this activity recorded, walking a copy of the keys, then clears
        // the map so any late callback finds no index and is ignored.
        for (String key : new ArrayList<String>(downloadingIndexes.keySet())) {
            downloader.cancel(key, downloadListener);
        }
        downloadingIndexes.clear();
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Refreshes the switcher for the newly selected page, since every update method ignores
        // pages not in view.
        updatePageState(position);
        indicatorView.setCurrentIndicator(position);
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    /**
     * Handler.Callback entry point. Code 1 closes the preview, through the indicator's close
     * request when the indicator is shown and with finish otherwise. Code 2 carries a URL in obj;
     * if it matches the current page, that page is reset to state -1 and resolved again. Returning
     * false lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (showIndicator) {
                    if(indicatorView != null) {
                        indicatorView.requestClose();
                    }
                } else {
                    finish();
                }
                break;
            case 2:
                String url = (String) msg.obj;
                if (!TextUtils.isEmpty(url)) {
                    Logger.d("IPicturePreviewActivity", "UpdateUrl:" + url);
                    PreviewItem item = previews.get(viewPager.getCurrentItem());
                    if (item != null && url.equals(item.getUrl())) {
                        item.setState(-1);
                        updatePageState(viewPager.getCurrentItem());
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_preview_check_original_size:
                // Both buttons act only on the page in view.
                startDownload(viewPager.getCurrentItem());
                break;
            case R.id.common_preview_state_abort:
                cancelDownload(viewPager.getCurrentItem());
                break;
            default:
                break;
        }
    }

    @Override
    public void onMoreClick(View view) {

    }

    @Override
    public void onBackClick(View v) {
        finish();
    }
}
