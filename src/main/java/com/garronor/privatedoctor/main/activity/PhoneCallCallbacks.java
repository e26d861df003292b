/*
 * Receives the call desk's two lists; the paid list may arrive null.
 */
package com.garronor.privatedoctor.main.activity;

import java.util.List;

public interface PhoneCallCallbacks {

    void showRecentCalls(List<PhoneCallRequest> recentCalls);

    void showPaidCalls(List<PhoneCallRequest> paidCalls);
}
