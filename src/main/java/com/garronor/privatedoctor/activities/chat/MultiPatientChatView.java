package com.garronor.privatedoctor.activities.chat;

import com.garronor.privatedoctor.main.base.BaseViewer;

/**
 * The bulk message screen as its presenter sees it.
 */
public interface MultiPatientChatView extends BaseViewer {
}
