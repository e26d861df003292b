/*
 * Drives the add-me guide screen in one test. A tap on one view must yield a share intent whose
 * DataShare links to the logged-in doctor's login id, has a title starting with the doctor's name
 * and offers four platforms. A tap on a second view opens a dialog whose save item must write the
 * QR code file into the app's external pictures directory.
 */
package com.garronor.privatedoctor.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.model.DataShare;
import com.garronor.doctor.provider.model.SharePlatform;
import com.garronor.privatedoctor.main.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * The add-me guide: its link shared with the doctor's id, its QR code saved.
 */
public class ExperGuideTest extends ScreenTest {

    @Test
    public void guideSharesTheDoctorsLinkAndSavesTheQrCode() {
        ExperGuideActivity guide = open(ExperGuideActivity.class);
        click(guide, 2131558678);
        android.content.Intent share = next(guide);
        DataShare data = (DataShare) share.getSerializableExtra("datashare");
        // The actual link is the assertion message, so a failure prints it.
        assertTrue(data.getLink(), data.getLink().endsWith("doctorId=" + ApplicationManager.getLoginUser().getLoginId()));
        assertTrue(data.getTitle().startsWith("Dr. Main"));
        assertEquals(4, ((SharePlatform[]) share.getSerializableExtra("share_platforms")).length);

        click(guide, 2131559772);
        ArrayList<View> item = new ArrayList<>();
        // The save item is matched by its visible text, so changing that string breaks the lookup,
        // and get(0) below throws if nothing matched.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(item, "保存二维码到手机",
                View.FIND_VIEWS_WITH_TEXT);
        item.get(0).performClick();
        assertTrue(new File(guide.getExternalFilesDir(Environment.DIRECTORY_PICTURES), SaveMenuListener.FILE_NAME).exists());
    }
}
