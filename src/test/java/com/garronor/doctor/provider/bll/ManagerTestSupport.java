/*
 * Helpers shared by the manager tests. login saves a built login reply through LoginManager as a
 * real login would, and patient builds rows owned by the LOGIN doctor. ids and set turn patients
 * and literal ids into sorted sets, so results compare without regard to order.
 */
package com.garronor.doctor.provider.bll;

import com.garronor.doctor.provider.bll.login.LoginManager;
import com.garronor.doctor.provider.dal.pojo.Doctor;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.model.network.http.response.doctor.DoctorInfoHttpAccessResponse;

import java.util.Set;
import java.util.TreeSet;

/** Login and rows shared by the manager tests. */
final class ManagerTestSupport {

    /**
     * The doctor id used both for the logged-in doctor and as each built patient's doctorId.
     */
    static final long LOGIN = 1001L;

    private ManagerTestSupport() {
    }

    /** Logs the doctor in as the app does after the login reply. */
    static void login(long loginId, String phone) {
        Doctor doctor = new Doctor();
        doctor.setLoginId(loginId);
        doctor.setPhone(phone);
        doctor.setName("Dr " + loginId);
        DoctorInfoHttpAccessResponse reply = new DoctorInfoHttpAccessResponse();
        reply.setDoctor(doctor);
        // Token and session key are built from the id; for example, 1001 gives "t1001" and
        // "k1001".
        reply.setToken("t" + loginId);
        reply.setSessionKey("k" + loginId);
        new LoginManager().saveDoctorInfo(reply);
    }

    /**
     * approved is a subscribe status such as BasePatient.APPROVED_PAID, and updated is the row's
     * update time.
     */
    static Patient patient(long id, int approved, boolean weixin, long updated) {
        Patient p = new Patient();
        p.setId(id);
        p.setDoctorId(LOGIN);
        p.setName("P" + id);
        p.setSubscribeStatus(approved);
        p.setIsWeixin(weixin);
        p.setUpdated(updated);
        return p;
    }

    static Set<Long> ids(Iterable<? extends Patient> patients) {
        // TreeSet sorts the ids and collapses duplicates, so two patients with one id count once.
        Set<Long> ids = new TreeSet<Long>();
        for (Patient p : patients) {
            ids.add(p.getId());
        }
        return ids;
    }

    static Set<Long> set(long... values) {
        Set<Long> set = new TreeSet<Long>();
        for (long v : values) {
            set.add(v);
        }
        return set;
    }
}
