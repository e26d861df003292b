/*
 * Robolectric tests drive three picker flows, each building its screens straight from intents,
 * with no server login. The camera test acts as the outside camera app by writing the photo
 * itself, then passes the file path on to the review screen. The choose test builds a two-level
 * option tree and reads the chosen leaf back from each choose screen's result intent. The preview
 * test serves a picture from an in-process HTTP server and uses Jobs.await to poll until the
 * original has been downloaded into the preview's cache directory.
 */
package com.garronor.privatedoctor.activities.common;

import static com.garronor.privatedoctor.activities.common.Jobs.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garronor.privatedoctor.activities.common.preview.IntensifyPicturePreviewActivity;
import com.garronor.privatedoctor.helpful.preview.PreviewItem;
import com.landelin.hippo.R;
import com.landelin.hippo.ui.controls.camera.CameraActivity;
import com.landelin.hippo.ui.controls.camera.PictureReviewActivity;
import com.landelin.hippo.ui.controls.select.ChooseOption;
import com.landelin.hippo.ui.controls.select.ChooseViewer;
import com.landelin.hippo.ui.controls.select.ChoseResult;
import com.landelin.hippo.ui.controls.select.ExpandableSingleChooseActivity;
import com.landelin.hippo.ui.controls.select.SingleChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import fi.iki.elonen.NanoHTTPD;

/** The camera and the picture review, the generic choose screens, and the picture preview. */
@RunWith(RobolectricTestRunner.class)
public class PickerJobsTest {

    @Test
    public void takesPhotoAndReviewsIt() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.onRequestPermissionsResult(0x80, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting the camera permission is what should make the screen start a capture intent for
        // a result, and the next line checks for exactly that intent.
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera app writes the photo where it was asked to.
        File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The directory holding the output path may not exist yet, and Files.write would fail
        // without it.
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The result carries no data intent, so the path that CameraActivity reports can only come
        // from the output file it asked for, which is what the assertion below compares.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = CameraActivity.getResult(shadowOf(camera).getResultIntent());
        assertEquals(photo.getAbsolutePath(), path);

        PictureReviewActivity review = Robolectric.buildActivity(PictureReviewActivity.class,
                new Intent(camera, PictureReviewActivity.class).putExtra(CameraActivity.OUT_PUT_FILE_PATH, path)).setup().get();
        review.findViewById(R.id.img_btn_save).performClick();
        // Saving does not finish the screen within the click, so this waits until isFinishing
        // turns true before reading the result.
        await("the review closing", review::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        assertEquals(path, shadowOf(review).getResultIntent().getStringExtra(CameraActivity.OUT_PUT_FILE_PATH));
    }

    @Test
    public void choosesFromOptionTrees() {
        // The tree holds two groups under one root, giving the leaves ABO-1, ABO-2, Rh-1 and Rh-2
        // in that order.
        ChooseOption blood = new ChooseOption("血型");
        for (String group : new String[]{"ABO", "Rh"}) {
            ChooseOption option = new ChooseOption(group);
            option.addItem(new ChooseOption(group + "-1"));
            option.addItem(new ChooseOption(group + "-2"));
            blood.addItem(option);
        }
        ExpandableSingleChooseActivity expandable = Robolectric.buildActivity(ExpandableSingleChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpandableSingleChooseActivity.class)
                        .putExtra(ChooseViewer.PARAM, blood)).setup().get();
        ExpandableListView groups = (ExpandableListView) expandable.findViewById(R.id.selection_lv);
        // Group 1, child 0 is Rh-1; getFlatListPosition turns that packed position into the row
        // index that performItemClick expects.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        ChoseResult result = shadowOf(expandable).getResultIntent().getParcelableExtra(ChooseViewer.SELECTED);
        assertEquals("Rh-1", result.getLastChoice().getName());

        // This screen gets only the ABO group, so its rows are ABO-1 and ABO-2, and row 1 picks
        // ABO-2.
        SingleChooseActivity single = Robolectric.buildActivity(SingleChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SingleChooseActivity.class)
                        .putExtra(ChooseViewer.PARAM, blood.getItem(0))).setup().get();
        ((ListView) single.findViewById(R.id.selection_lv)).performItemClick(null, 1, 1);
        assertTrue(single.isFinishing());
        result = shadowOf(single).getResultIntent().getParcelableExtra(ChooseViewer.SELECTED);
        assertEquals("ABO-2", result.getLastChoice().getName());
    }

    @Test
    public void previewsPicturesAndFetchesOriginal() throws Exception {
        // One non-zero byte at index 7 lets the final comparison tell the real download apart from
        // a zero-filled file of the same length.
        final byte[] original = new byte[20000];
        original[7] = 42;
        // Port 0 makes the system choose a free port, which getListeningPort reads back; every
        // request path gets the same bytes, so both preview URLs serve one payload.
        NanoHTTPD pictures = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return newFixedLengthResponse(Response.Status.OK, "image/jpeg", new ByteArrayInputStream(original), original.length);
            }
        };
        // With the daemon flag set, the server's threads cannot keep the test JVM running.
        pictures.start(0, true);
        try {
            String url = "http://127.0.0.1:" + pictures.getListeningPort() + "/photos/1.jpg";
            ArrayList<PreviewItem> items = new ArrayList<>();
            // Only the first item is given the original's byte count; the second is given zero.
            items.add(new PreviewItem(url, true, original.length, 1080, 1920));
            items.add(new PreviewItem(url + "?v=2", false, 0, 1080, 1920));
            Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
            // Starting at index 0 shows the first of the two items, which is why the indicator
            // should read 1/2.
            IntensifyPicturePreviewActivity.start(chat, items, 0, true);
            Intent intent = shadowOf(chat).getNextStartedActivity();
            IntensifyPicturePreviewActivity preview = Robolectric.buildActivity(IntensifyPicturePreviewActivity.class, intent).setup().get();
            final TextView state = (TextView) preview.findViewById(R.id.common_preview_check_original_size);
            assertTrue(state.getText().toString(), state.getText().toString().startsWith("查看原图("));
            assertEquals("1/2", ((TextView) preview.findViewById(R.id.common_preview_indicatorview)).getText().toString());

            state.performClick();
            // Clicking the label starts the download, and the label changes to the finished text
            // once the download is complete.
            await("the original", () -> "已完成".equals(state.getText().toString()));
            File cached = new File(new File(preview.getCacheDir(), "IPicturePreviewActivity").getPath());
            // Exactly one file is expected in the cache folder, and it must match the served bytes
            // byte for byte.
            assertEquals(1, cached.listFiles().length);
            assertArrayEquals(original, Files.readAllBytes(cached.listFiles()[0].toPath()));
        } finally {
            // Stopping in finally frees the listening socket even when an assertion above fails.
            pictures.stop();
        }
    }
}
