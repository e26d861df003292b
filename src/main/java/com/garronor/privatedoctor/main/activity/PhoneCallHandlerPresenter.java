/*
 * Gathers the two lists the call desk shows. loadPaidCalls fetches paid requests from the server
 * and passes them to the view even after a refusal or an error; in those cases a toast appears and
 * the list may be null. loadRecentCalls builds requests from stored call records on an io thread
 * and delivers them on the main thread. reload refetches only the paid list.
 */
package com.garronor.privatedoctor.main.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.pojo.PhoneCallRecord;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.patient.chat.fragment.PatientPhonePresenter;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * The call desk's data: paid call requests from the server, recent calls from the phone's call
 * records, latest first, each asked for again at the patient's address.
 */
public class PhoneCallHandlerPresenter extends Presenter<PhoneCallCallbacks> {

    static final String PAID_CALLS_PATH = "/api/phonecall/paid";
    /**
     * Upper bound on the recent calls read: with 35 stored records, only the 20 latest are shown.
     */
    static final int RECENT_LIMIT = 20;

    public static class PaidCallsResponse extends HttpAccessResponse {
        List<PhoneCallRequest> calls;
    }

    public PhoneCallHandlerPresenter(PhoneCallCallbacks view) {
        super(view);
    }

    public void loadPaidCalls() {
        addHttpRequest(new ApiRequest<>(PAID_CALLS_PATH, null, PaidCallsResponse.class,
                new Response.Listener<PaidCallsResponse>() {
                    @Override
                    public void onResponse(PaidCallsResponse response) {
                        if (!response.isSuccess()) {
                            Toast.makeText(getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                        }
                        // Reached on a refusal too, after the toast, so the view gets this call
                        // every time and must accept a null list.
                        getView().showPaidCalls(response.calls);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The recent calls still load, as they do after an empty answer.
                        Toast.makeText(getContext(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                        getView().showPaidCalls(null);
                    }
                }));
    }

    public void loadRecentCalls() {
        // defer puts the database read at subscription time, on the io thread.
        subscribe(Observable.defer(new Func0<Observable<List<PhoneCallRequest>>>() {
            @Override
            public Observable<List<PhoneCallRequest>> call() {
                return Observable.just(queryRecentCalls());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<PhoneCallRequest>>() {
            @Override
            public void call(List<PhoneCallRequest> calls) {
                getView().showRecentCalls(calls);
            }
        }));
    }

    public void reload() {
        loadPaidCalls();
    }

    /**
     * Static and independent of the view, so it can run on any thread; it never returns null.
     */
    static List<PhoneCallRequest> queryRecentCalls() {
        List<PhoneCallRequest> calls = new ArrayList<>();
        try {
            List<PhoneCallRecord> records = DatabaseHelper.getXDao(PhoneCallRecord.class).queryBuilder()
                    .orderBy(PhoneCallRecord.FIELD_CALL_DATE, false).limit((long) RECENT_LIMIT).query();
            for (PhoneCallRecord record : records) {
                // Each record becomes a request whose address is the patient's path, built from
                // the record's patient and depart ids, plus "/call".
                calls.add(new PhoneCallRequest(record.getPatientId(), record.getName(), record.getPhone(),
                        PatientPhonePresenter.patientPath(record.getPatientId(), record.getDepartId()) + "/call", record.getCallDate()));
            }
        } catch (SQLException e) {
            // A failed query is logged and the method returns the empty list, so the view still
            // receives a list.
            Logger.e("PhoneCallHandlerPresenter", e);
        }
        return calls;
    }
}
