package com.garronor.privatedoctor.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Environment;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.model.DataShare;
import com.garronor.doctor.provider.model.SharePlatform;
import com.garronor.privatedoctor.main.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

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
        assertTrue(data.getLink(), data.getLink().endsWith("doctorId=" + ApplicationManager.getLoginUser().getLoginId()));
        assertTrue(data.getTitle().startsWith("Dr. Main"));
        assertEquals(3, ((SharePlatform[]) share.getSerializableExtra("share_platforms")).length);

        click(guide, 2131559772);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertTrue(new File(guide.getExternalFilesDir(Environment.DIRECTORY_PICTURES), SaveMenuListener.FILE_NAME).exists());
    }
}
