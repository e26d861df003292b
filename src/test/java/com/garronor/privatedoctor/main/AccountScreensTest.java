/*
 * Runs the account and patient screens of the main package against the server replacement, and
 * each test starts logged in through ScreenTest. Inputs go in with type and click, the screen's
 * next started intent is read with next and opened, and results are checked both on the server's
 * records (the account password, patient pages, payments) and in the phone's database through
 * PatientManager. Patients are added with patient, which waits until the app has stored them, and
 * payments go straight into the server's state before the screen loads them.
 */
package com.garronor.privatedoctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garronor.doctor.provider.bll.patient.PatientManager;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.privatedoctor.activities.login.LoginActivity;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.google.gson.JsonObject;
import com.landelin.hippo.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import localserver.PatientPages;
import localserver.MainRoutes;

/**
 * Password change and reset, a patient's names, a patient's request, the income history.
 */
public class AccountScreensTest extends ScreenTest {

    @Test
    public void changePasswordRefusesShortOrUnmatchedThenChangesIt() throws Exception {
        ModifyPasswordActivity screen = open(ModifyPasswordActivity.class);
        type(screen, R.id.modify_psw_old_input, "secret");
        // abc12 has five characters and is refused with register_password_error; then abc124
        // against the confirmation abc123 is refused as a mismatch.
        type(screen, R.id.modify_psw_new_input, "abc12");
        type(screen, R.id.modify_psw_confirm_input, "abc123");
        click(screen, R.id.modify_psw_submitbutton);
        assertEquals(screen.getString(R.string.register_password_error), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.modify_psw_new_input, "abc124");
        click(screen, R.id.modify_psw_submitbutton);
        assertEquals(screen.getString(R.string.register_disagree_password), ShadowToast.getTextOfLatestToast());

        // Matching new passwords finish the screen, and the server's account record then holds the
        // new password.
        type(screen, R.id.modify_psw_new_input, "abc123");
        click(screen, R.id.modify_psw_submitbutton);
        await("changed", screen::isFinishing);
        assertEquals("abc123", account.password);
    }

    @Test
    public void forgotPasswordWithCaptchaAndSmsCodeThenReset() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.signin_phone, account.phone);
        // The phone typed on the login screen travels to the forgot-password screen in the started
        // intent.
        click(login, R.id.signin_forget);
        ForgetPswActivity screen = open(ForgetPswActivity.class, next(login));
        click(screen, R.id.register_countdown);
        // Asked without a captcha, the server wants one: the captcha step shows it.
        ImageView captcha = (ImageView) screen.findViewById(R.id.forget_psw_captcha);
        await("captcha", () -> captcha.getDrawable() != null);
        // The server's captcha value is typed back as the answer.
        type(screen, R.id.forget_psw_code, server.loginRoutes.captchas.values().iterator().next());
        click(screen, R.id.forget_psw_sendbutton);
        String phone = account.phone;
        // The code went out: back on the phone step, counting down to a resend.
        Button send = (Button) screen.findViewById(R.id.forget_psw_sendbutton);
        await("sms code", () -> screen.getString(R.string.login_next_step).equals(send.getText().toString()));
        assertFalse(screen.findViewById(R.id.register_countdown).isEnabled());
        // A wrong code that is sure to differ from the real one: 111111 if the real code is
        // 000000, otherwise 000000; it is refused with the exception_str toast.
        type(screen, R.id.forget_psw_input, "000000".equals(MainRoutes.of(server).resetCodes.get(phone)) ? "111111" : "000000");
        click(screen, R.id.forget_psw_sendbutton);
        await("refused", () -> screen.getString(R.string.exception_str).equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.forget_psw_input, MainRoutes.of(server).resetCodes.get(phone));
        click(screen, R.id.forget_psw_sendbutton);
        await("code checked", screen::isFinishing);

        // A checked code moves on to the reset screen; the new password reaches the server, and
        // that screen then starts the login screen.
        ResetPwdActivity reset = open(ResetPwdActivity.class, next(screen));
        type(reset, R.id.reset_pwd_new_input, "newsecret");
        type(reset, R.id.reset_pwd_confirm_input, "newsecret");
        click(reset, R.id.reset_pwd_submit);
        await("reset", reset::isFinishing);
        assertEquals("newsecret", account.password);
        assertEquals(LoginActivity.class.getName(), next(reset).getComponent().getClassName());
    }

    @Test
    public void patientAliasAndNameSavedOnServerAndPhone() throws Exception {
        // The patient starts out asking to join (APPROVED_NOT_VALIDATED), and the screen gets the
        // patient's id as the patientId extra.
        long id = patient("13700000501", "Patient 501", Patient.APPROVED_NOT_VALIDATED).get("patientId").getAsLong();
        ModifyNameActivity screen = open(ModifyNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyNameActivity.class).putExtra("patientId", id));
        // The alias is typed with spaces around it and is expected back trimmed, both on the
        // server's patient page and in the phone's database.
        type(screen, R.id.alias_input, " Uncle Li ");
        type(screen, R.id.cname_input, "李四");
        click(screen, R.id.modify_name_save_button);
        await("saved", screen::isFinishing);
        assertEquals("Uncle Li", PatientPages.of(server).doctor(account).patients.get("13700000501").get("alias").getAsString());
        Patient stored = new PatientManager().queryByPatientId(id);
        assertEquals("Uncle Li", stored.getAlias());
        assertEquals("李四", stored.getCname());
    }

    @Test
    public void patientRequestApprovedOrIgnored() throws Exception {
        JsonObject first = patient("13700000601", "Patient 601", Patient.APPROVED_NOT_VALIDATED);
        JsonObject second = patient("13700000602", "Patient 602", Patient.APPROVED_NOT_VALIDATED);
        // Neither asking patient is listed yet.
        assertEquals("[]", listed());
        RequestActivity approve = requestOf(first);
        click(approve, R.id.request_approve_button);
        await("approved", approve::isFinishing);
        // The doctor has no price: the patient is taken on free for good (mode 2).
        assertEquals(Patient.APPROVED_FREE, first.get("subscribeStatus").getAsInt());
        // first is read again after approval, so the test takes it as the server's live record;
        // the phone's copy must match it.
        assertEquals(Patient.APPROVED_FREE, new PatientManager().queryByPatientId(first.get("patientId").getAsLong()).getSubscribeStatus());
        assertEquals("[Patient 601]", listed());

        // Ignoring sets APPROVED_IGNORE and keeps the patient off the list.
        RequestActivity ignore = requestOf(second);
        click(ignore, R.id.request_ignore_button);
        await("ignored", ignore::isFinishing);
        assertEquals(Patient.APPROVED_IGNORE, second.get("subscribeStatus").getAsInt());
        assertEquals("[Patient 601]", listed());
    }

    /** The names that the doctor's patient list (the call desk's, DoctorAllPatientActivity) shows. */
    private static String listed() {
        // Joined as a bracketed list by List.toString, so no patients gives [] and one gives
        // [Patient 601].
        List<String> names = new ArrayList<>();
        for (Patient patient : new PatientManager().getAllNormalPatientList()) {
            names.add(patient.getDisplayName());
        }
        return names.toString();
    }

    @Test
    public void incomeHistoryListsTheServersMonthsAndBackToMain() throws Exception {
        // The two payments in one month add up to 12050 + 2000 = 14050 cents, shown as 140.50; the
        // lone payment in the other month shows as 80.00, and the later month is listed first.
        pay(12050, 2026, Calendar.NOVEMBER, 3);
        pay(2000, 2026, Calendar.NOVEMBER, 28);
        pay(8000, 2026, Calendar.SEPTEMBER, 15);
        MainActivity main = open(MainActivity.class);
        // Menu id 2 on the main screen opens the income history.
        menu(main, 2);
        HistoryRecordActivity screen = open(HistoryRecordActivity.class, next(main));
        ListView list = (ListView) screen.findViewById(R.id.listview);
        await("incomes", () -> list.getAdapter().getCount() == 2);
        assertEquals("2026-11 140.50", row(list, 0));
        assertEquals("2026-09 80.00", row(list, 1));

        // Back starts MainActivity with page 8 and finishes the history screen.
        click(screen, R.id.back_button);
        Intent back = next(screen);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(8, back.getIntExtra("page", 0));
        assertTrue(screen.isFinishing());
    }

    /** The patient's page, as the app opens it, then its 患者申请 (the page's second menu entry). */
    private static RequestActivity requestOf(JsonObject patient) {
        // openPatient starts its activity from the application context, so the intent is read from
        // the application's shadow rather than from a screen.
        MainActivity.openPatient(RuntimeEnvironment.getApplication(), patient.get("patientId").getAsLong(), -1, false, 0, 0);
        MainActivity page = open(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Menu id 101 on the patient page opens the request screen.
        menu(page, 101);
        return open(RequestActivity.class, next(page));
    }

    private void pay(long cents, int year, int month, int day) {
        JsonObject payment = new JsonObject();
        payment.addProperty("totalInCent", cents);
        // Each payment is stamped at noon on the given day, in milliseconds; month is a zero-based
        // Calendar constant.
        payment.addProperty("created", new GregorianCalendar(year, month, day, 12, 0).getTimeInMillis());
        state().payments.add(payment);
    }

    /** A row's month and income as shown. */
    private static String row(ListView list, int position) {
        // Builds the row view through the adapter; its first two children are the TextViews with
        // the month and the amount.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
        return ((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText();
    }

}
