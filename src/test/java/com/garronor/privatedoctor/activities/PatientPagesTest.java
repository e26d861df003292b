/*
 * Drives the app's certification, department, patient, chat and schedule screens under Robolectric
 * against one `LocalServer` shared by the whole class. Each test checks what the screens show and
 * also what the server's page state (`PatientPages`, `InitData`, `ChatRoutes`, `MainRoutes`)
 * records. Before each test a new doctor account is created and logged in through the app's real
 * start flow, leaving `main` as the logged-in main screen. Activities the app starts are taken
 * with `Host.nextStarted` and then built through `open`, so `tearDown` can destroy every one
 * before `Host` stops and the database closes. Asynchronous results are waited for with
 * `Host.await` on a condition.
 */
package com.garronor.privatedoctor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garronor.privatedoctor.Host;
import com.garronor.privatedoctor.StartProgram;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.cert.AuthorizeActivity;
import com.garronor.privatedoctor.activities.cert.IntroduceAuthVerifyActivity;
import com.garronor.privatedoctor.activities.cert.VerifyActivity;
import com.garronor.privatedoctor.activities.department.all.search.DepartmentPatientSearchActivity;
import com.garronor.privatedoctor.activities.department.chat.DepartmentPatientSetActivity;
import com.garronor.privatedoctor.activities.department.schedule.DepartScheduleMainActivity;
import com.garronor.privatedoctor.activities.department.schedule.activity.DepartScheduleAddActivity;
import com.garronor.privatedoctor.main.activity.event.overbooking.ScheduleEventOverBookingAddActivity;
import com.garronor.privatedoctor.activities.chat.MultiPatientChatActivity;
import com.landelin.hippo.ui.controls.camera.CameraActivity;
import com.landelin.hippo.ui.controls.camera.PictureReviewActivity;
import com.garronor.privatedoctor.activities.common.selection.GroupChooseActivity;
import com.garronor.privatedoctor.activities.common.selection.PatientMultiSelectionActivity;
import com.garronor.privatedoctor.activities.common.selection.HospitalChooseActivity;
import com.garronor.privatedoctor.activities.department.chat.PhoneCallActivity;
import com.garronor.privatedoctor.form.TextFormActivity;
import com.garronor.privatedoctor.activities.patient.chat.fragment.PatientServicePackageFragment;
import com.garronor.privatedoctor.activities.setting.trialservice.common.TrialServiceFreeConsultationActivity;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.model.patient.PatientSessionModel;
import com.garronor.privatedoctor.activities.department.schedule.activity.DepartScheduleDetailActivity;
import com.garronor.privatedoctor.activities.patient.article.view.ViewArticleActivity;
import com.garronor.privatedoctor.main.activity.webcommon.WebCommonActivity;
import com.garronor.privatedoctor.activities.login.LoginActivity;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.main.ModifyNameActivity;
import com.garronor.doctor.provider.bll.patient.PatientManager;
import com.garronor.privatedoctor.activities.patient.fragment.PatientAddActivity;
import com.garronor.privatedoctor.customview.photo.PhotoUploadView;
import com.garronor.privatedoctor.main.activity.LRChooseActivity;
import com.garronor.doctor.provider.bll.department.DepartmentInfoManager;
import com.garronor.doctor.provider.bll.event.ScheduleEventManager;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.model.view.doctor.FriendChatSession;
import com.garronor.doctor.provider.dal.pojo.DeptPatientGroup;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.landelin.hippo.ui.controls.camera.CameraActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import localserver.ChatRoutes;
import localserver.InitData;
import localserver.LocalServer;
import localserver.PatientPages;

/**
 * The certification, department patient and add-patient jobs through their screens, logged in
 * from the program's start, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientPagesTest {

    /**
     * Started once for the class, so accounts, departments and events pile up across tests.
     * Numbers and ids below are therefore derived from the current sizes rather than fixed.
     */
    private static LocalServer server;
    /**
     * The page data of this same server, which tests fill before opening a screen and read
     * afterwards to check what the app sent.
     */
    private static PatientPages pages;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started in `setUp` and stopped in `tearDown` for each test.
     */
    private Host host;
    /**
     * The doctor logged in for the current test. Its `loginId` is the target of pushes and
     * `InitData` calls.
     */
    private LocalServer.Account account;

    @BeforeClass
    public static void startServer() throws Exception {
        // Uses the same retrying bind as the start program, so the class may wait for the port
        // while another run still holds it.
        server = StartProgram.startServer();
        pages = PatientPages.of(server);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The logged-in main screen that `viaMenu` works on. The add-patient test reassigns it to the
     * patient page it opens.
     */
    private MainActivity main;
    /**
     * Every controller built in this test, destroyed in `tearDown` in the order they were opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = Host.start();
        // The phone is "1380000" plus the account count padded to four digits; with 3 accounts
        // that gives "13800000003". The password "secret" is the one typed into the login form
        // below.
        account = server.addDoctor(String.format("1380000%04d", server.accounts.size()), "secret", "李医生");
        // The add-patient screen's header is built from these, read back as "协和医院 | 心内科".
        account.hospital = "协和医院";
        account.department = "心内科";
        account.title = "主治医师";
        // Opened with no intent, as the launcher would. The main screen then hands over to the
        // login/register chooser, whose login button opens `LoginActivity`; submitting opens the
        // main screen again.
        open(MainActivity.class, null);
        next(LRChooseActivity.class).findViewById(R.id.login).performClick();
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.signin_phone)).setText(account.phone);
        ((EditText) login.findViewById(R.id.signin_password)).setText("secret");
        login.findViewById(R.id.signin_submit).performClick();
        main = next(MainActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        // Destroys screens before `Host` stops, so no screen of this test is still running once
        // its host and database are gone.
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        host.stop();
        // Closed last, after the screens and `Host` have stopped, so the next test's `setUp`
        // reopens the database.
        DatabaseHelper.closeQuietly();
    }

    private Intent nextIntent(final Class<?> type) throws Exception {
        // Hands back the intent the app started for that class without building it. Tests use it
        // to check extras or to answer with a result.
        return Host.nextStarted(type);
    }

    private <A extends Activity> A next(Class<A> type) throws Exception {
        // Takes the started intent and builds it through `open`, so the new screen is also
        // destroyed in `tearDown`.
        return open(type, nextIntent(type));
    }

    /** Opens the screen through the main screen's menu entry of that title. */
    private <A extends Activity> A viaMenu(String title, Class<A> type) throws Exception {
        // Fills a fresh menu the way the toolbar would. Any item whose title matches is clicked
        // through the main screen's shadow. If none matches, nothing is clicked and `next` then
        // finds no started screen.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // `contentEquals` compares the title (a `CharSequence`, possibly styled) with the
            // plain string.
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                shadowOf(main).clickMenuItem(menu.getItem(i).getItemId());
            }
        }
        return next(type);
    }

    /** Opens the screen; tearDown destroys it, so no screen of this test outlives it. */
    private <A extends Activity> A open(Class<A> type, Intent intent) {
        // `setup` runs create through resume, so the views are laid out and the screen's loading
        // has begun.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Depth-first search that checks the view itself before its children. It returns the first
     * match in child order, or null if none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The `instanceof` test in the condition ends the loop at once for plain views, which have
        // no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the item or button of that text in the dialog shown last. */
    private static void tapInDialog(String text) {
        // Throws `NullPointerException` if the latest dialog has no view with exactly that text.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    private static void confirmLatestDialog() {
        // The app shows both AppCompat and framework alert dialogs. The two classes share no
        // `getButton` method, so each kind is cast separately.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Runs what the click posted to the main thread, so the dialog's action has started before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The free trial's form, given the days and saved: its result. */
    private Intent trialOf(Intent form, String days) {
        // Runs the trial form with the very intent the app started, then types the days and saves.
        TrialServiceFreeConsultationActivity screen = open(TrialServiceFreeConsultationActivity.class, form);
        ((EditText) screen.findViewById(R.id.trial_days_input)).setText(days);
        screen.findViewById(R.id.trial_days_save).performClick();
        // Saving finishes the form; its result intent is read from the shadow and handed back by
        // the caller.
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultIntent();
    }

    private static void awaitToast(String text) throws Exception {
        // Checks only the most recent toast, so the text must be the last toast shown when the
        // wait ends.
        Host.await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Adds a photo through the photo menu and the camera. */
    private void takePhoto(AuthorizeActivity screen, View menuEntry) throws Exception {
        menuEntry.performClick();
        // The photo menu's camera entry.
        tapInDialog("拍照");
        // The camera never runs. Its request intent is taken and answered with a temporary file's
        // path, as the camera would return it.
        Intent camera = nextIntent(CameraActivity.class);
        File photo = File.createTempFile("cert", ".jpg");
        // Three bytes, so the file exists and has content to upload.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Answering the app's own request intent lets the screen's result handler match its
        // request code.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(CameraActivity.OUT_PUT_FILE_PATH, photo.getPath()));
    }

    @Test
    public void certificationTakesPhotosRefusesTooFewDeletesOneSubmitsAndSavesTheInvitor() throws Exception {
        // A second doctor, prefixed "1370000", whose phone later serves as the invitation code.
        LocalServer.Account invitor = server.addDoctor(String.format("1370000%04d", server.accounts.size()), "x", "张医生");
        AuthorizeActivity screen = viaMenu("专科认证", AuthorizeActivity.class);
        TextView status = (TextView) screen.findViewById(R.id.text_result);
        // Waits until the screen has loaded the certification status from the server: "未提交" means
        // none submitted yet.
        Host.await("status", () -> "未提交".contentEquals(status.getText()));
        PhotoUploadView photos = (PhotoUploadView) screen.findViewById(R.id.layout_photo_upload);
        View submit = screen.findViewById(R.id.button_submit_certification);

        // The first photo comes from the empty placeholder and the second from the add entry shown
        // once a photo exists.
        takePhoto(screen, screen.findViewById(R.id.layout_placeholder));
        takePhoto(screen, screen.findViewById(R.id.photo_upload_add));
        assertEquals(2, photos.getPhotoCount());
        // Taken photos are held as pending until a submit tap uploads them.
        assertTrue(photos.hasPendingUploads());

        // The first tap only uploads. The wait ends when nothing is pending and the button is
        // enabled again.
        submit.performClick();
        Host.await("uploads", () -> !photos.hasPendingUploads() && submit.isEnabled());
        assertEquals(2, photos.getCount());
        // Two uploaded photos are refused with the too-few hint dialog; the three uploaded later
        // are accepted.
        submit.performClick();
        Host.await("too few", () -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                screen.getString(R.string.auth_certify_insufficient_photo_count_hint)) != null);

        // Tapping a photo asks to delete it. Confirming leaves 1 photo, and two more photos bring
        // the count to 3.
        photos.getChildAt(0).performClick();
        confirmLatestDialog();
        assertEquals(1, photos.getPhotoCount());
        takePhoto(screen, screen.findViewById(R.id.photo_upload_add));
        takePhoto(screen, screen.findViewById(R.id.photo_upload_add));
        // As before, one tap uploads the new photos and, after the wait, a second tap submits and
        // asks for confirmation.
        submit.performClick();
        Host.await("uploads", () -> !photos.hasPendingUploads() && submit.isEnabled());
        submit.performClick();
        confirmLatestDialog();
        // The server's certifications for this doctor by key. Key 1 is this one; the practice
        // certification test reads key 0.
        Map<Integer, JsonObject> certifies = pages.doctor(account).certifies;
        // Status 1 is recorded once the submission reaches the server.
        Host.await("submitted", () -> certifies.containsKey(1) && certifies.get(1).get("status").getAsInt() == 1);
        JsonObject certify = certifies.get(1);
        assertEquals(3, certify.getAsJsonArray("photos").size());
        // The screen reloads and shows "审核中" (under review).
        Host.await("waiting", () -> "审核中".contentEquals(status.getText()));

        View invitorEntry = screen.findViewById(R.id.text_invitor);
        invitorEntry.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's first `EditText` is typed into. The same view is filled again when the
        // entry is tapped a second time.
        EditText code = (EditText) findFirst(dialog.getWindow().getDecorView(), EditText.class);
        // "13" matches no doctor, so the server refuses and the app shows "邀请人不存在".
        code.setText("13");
        confirmLatestDialog();
        awaitToast("邀请人不存在");
        invitorEntry.performClick();
        code.setText(invitor.phone);
        confirmLatestDialog();
        // A saved invitor hides the entry. The server's certification record then has `hasInvitor`
        // set.
        Host.await("invitor saved", () -> invitorEntry.getVisibility() == View.GONE);
        assertTrue(certify.get("hasInvitor").getAsBoolean());
    }

    /**
     * Like `findText`, but matches the first view of the given type, depth-first with the view
     * itself checked first.
     */
    private static View findFirst(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findFirst(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void departmentPatientSettingsFavoriteBlockGroupAndRemove() throws Exception {
        // Department, patient and group exist only on the server. The settings screen loads them
        // by the ids in its extras.
        PatientPages.Department department = pages.addDepartment("心内科");
        JsonObject patient = pages.addDeptPatient(department, "13511112222", "赵患者");
        JsonObject group = pages.addDeptGroup(department, "高血压");
        long patientId = patient.get("patientId").getAsLong();
        DepartmentPatientSetActivity screen = open(DepartmentPatientSetActivity.class, new Intent(app, DepartmentPatientSetActivity.class).putExtra("departId", department.id).putExtra("patientId", patientId));
        TextView groupText = (TextView) screen.findViewById(R.id.dept_group_text);
        // "未分组" means no group yet, and shows once the patient has loaded.
        Host.await("patient", () -> "未分组".contentEquals(groupText.getText()));

        screen.findViewById(R.id.dept_favorite_button).performClick();
        awaitToast("已关心");
        // Favoriting reaches the server's patient record as `favorite`.
        assertTrue(patient.get("favorite").getAsBoolean());
        // A refused un-favorite shows the patient as still cared for (the "off" drawable).
        department.patients.remove(patientId);
        // With the patient removed from the server's map, the un-favorite request fails with
        // "患者不存在". The button keeps the "off" drawable, and the patient is put back so the later
        // steps find it.
        screen.findViewById(R.id.dept_favorite_button).performClick();
        awaitToast("患者不存在");
        assertEquals(R.drawable.off, shadowOf(screen.findViewById(R.id.dept_favorite_button).getBackground()).getCreatedFromResId());
        department.patients.put(patientId, patient);

        // Blocking asks for confirmation first.
        screen.findViewById(R.id.dept_block_button).performClick();
        confirmLatestDialog();
        awaitToast("已屏蔽该患者");
        // The server sets `subscribeStatus` to 4 when blocked and back to 2 when unblocked.
        assertEquals(4, patient.get("subscribeStatus").getAsInt());
        View more = screen.findViewById(R.id.private_patient_title_more);
        // The condition taps "more" each time it is checked and looks for "接收消息" in the newest
        // dialog. That entry appears only once the screen has reloaded the patient as blocked.
        Host.await("blocked reloaded", () -> {
            more.performClick();
            return findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "接收消息") != null;
        });
        tapInDialog("接收消息");
        confirmLatestDialog();
        Host.await("unblocked", () -> patient.get("subscribeStatus").getAsInt() == 2);

        screen.findViewById(R.id.dept_group_layout).performClick();
        // The group manager's request is answered with a group that carries only its id. The
        // screen then shows that group's name from the server.
        Intent chooser = nextIntent(com.garronor.privatedoctor.activities.department.groupmanager.DepartGroupManagerActivity.class);
        DeptPatientGroup chosen = new DeptPatientGroup();
        chosen.setGroupId(group.get("id").getAsLong());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("selected", chosen));
        Host.await("grouped", () -> "高血压".contentEquals(groupText.getText()));

        // Removing asks for confirmation, then the screen finishes and the server's map no longer
        // holds the patient.
        screen.findViewById(R.id.dept_remove_button).performClick();
        confirmLatestDialog();
        Host.await("removed", screen::isFinishing);
        assertNull(department.patients.get(patientId));

        // A second patient is deleted from the title's delete button. No dialog is confirmed, and
        // the department's patient map ends empty.
        long otherId = pages.addDeptPatient(department, "13511113333", "钱患者").get("patientId").getAsLong();
        DepartmentPatientSetActivity other = open(DepartmentPatientSetActivity.class, new Intent(app, DepartmentPatientSetActivity.class)
                .putExtra("departId", department.id).putExtra("patientId", otherId));
        other.findViewById(R.id.private_patient_title_delete).performClick();
        Host.await("deleted", other::isFinishing);
        assertTrue(department.patients.isEmpty());
    }

    /** A doctor who joins a department is sent its info and patients. */
    @Test
    public void doctorOfADepartmentHasItsInfoAndPatients() throws Exception {
        PatientPages.Department department = pages.addDepartment("骨科");
        pages.addDeptPatient(department, "13722223333", "郑患者");
        // Joins the doctor to the department on the server. The app then stores the department's
        // info and patients locally.
        InitData.of(server).join(account.loginId, department);
        // Reads the local store: the wait ends when the info is saved and exactly one
        // `DeptPatient` row exists, the one added above.
        Host.await("department", () -> new DepartmentInfoManager().getDepartmentInfo() != null
                && DatabaseHelper.getXDao(DeptPatient.class).countOf() == 1);
        assertEquals("骨科", new DepartmentInfoManager().getDepartmentInfo().getName());
    }

    private void submitPhone(Activity screen, int keyboardId, String phone) {
        // The keyboard view holds both the number input and its submit button.
        View keyboard = screen.findViewById(keyboardId);
        ((EditText) keyboard.findViewById(R.id.keyboard_number_input)).setText(phone);
        keyboard.findViewById(R.id.keyboard_number_submit).performClick();
    }

    @Test
    public void doctorAddsPatientsByPhone() throws Exception {
        PatientPages.Doctor doctor = pages.doctor(account);
        // One number already belongs to the doctor. The next is a pending request (`requestStatus`
        // 0), and a third, unknown number is tried last.
        doctor.patients.put("13600000001", pages.newPatient("13600000001", "钱患者"));
        JsonObject request = pages.newPatient("13600000002", "孙患者");
        request.addProperty("requestStatus", 0);
        doctor.requests.put("13600000002", request);
        PatientAddActivity screen = viaMenu("添加患者", PatientAddActivity.class);
        // Header text built from the account's hospital and department.
        assertEquals("协和医院 | 心内科", ((TextView) screen.findViewById(R.id.activity_patient_add_qr_hospital)).getText().toString());
        // Switches the screen from its QR code to typing a number.
        screen.findViewById(R.id.activity_patient_add_mode_input).performClick();
        int keyboard = R.id.activity_patient_add_input_keyboard;

        // Seven digits are refused at once, so the toast is read without waiting.
        submitPhone(screen, keyboard, "1360000");
        assertEquals("格式不正确，请填写11位手机号码", ShadowToast.getTextOfLatestToast());

        // An existing patient brings a dialog. Confirming opens that patient's page with its
        // `patientId`.
        submitPhone(screen, keyboard, "13600000001");
        Host.await("exists", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirmLatestDialog();
        Intent opened = nextIntent(MainActivity.class);
        assertEquals(doctor.patients.get("13600000001").get("patientId").getAsLong(), opened.getLongExtra("patientId", 0));

        // A pending request opens the patient's page directly and is removed from the server's
        // requests.
        submitPhone(screen, keyboard, "13600000002");
        opened = nextIntent(MainActivity.class);
        assertEquals(request.get("patientId").getAsLong(), opened.getLongExtra("patientId", 0));
        assertTrue(doctor.requests.isEmpty());

        // An unknown number makes the server add a patient under that phone, whose page opens with
        // the new id.
        submitPhone(screen, keyboard, "13600000003");
        opened = nextIntent(MainActivity.class);
        JsonObject added = doctor.patients.get("13600000003");
        long addedId = added.get("patientId").getAsLong();
        assertEquals(addedId, opened.getLongExtra("patientId", 0));

        // The server told the app of the new patient: its page renames it (备注名).
        main = open(MainActivity.class, opened);
        ModifyNameActivity rename = viaMenu("备注名", ModifyNameActivity.class);
        ((EditText) rename.findViewById(R.id.alias_input)).setText("老钱");
        rename.findViewById(R.id.modify_name_save_button).performClick();
        Host.await("renamed", rename::isFinishing);
        // The alias reaches the server's record, and then the local patient row as well.
        assertEquals("老钱", added.get("alias").getAsString());
        Host.await("renamed here", () -> "老钱".equals(new PatientManager().queryByPatientId(addedId).getAlias()));
    }

    /** The session's row; an empty one while the row is being rewritten. */
    private static FriendChatSession stored(long id) throws Exception {
        List<FriendChatSession> rows = DatabaseHelper.<FriendChatSession, Long>getXDao(FriendChatSession.class)
                .queryForEq(FriendChatSession.FIELD_ID, id);
        return rows.isEmpty() ? new FriendChatSession() : rows.get(0);
    }

    private static void chooseOption(ListView list, int position, int option) {
        // Simulates a long press by calling the list's listener directly. List positions include
        // header rows, so the session index is offset by the header count.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position + list.getHeaderViewsCount(), 0);
        ListView options = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the option by its index in the AppCompat dialog's list, then idles so the option's
        // action starts.
        options.performItemClick(null, option, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nameAt(ListView list, int position) {
        // Same header offset as `chooseOption`.
        return ((FriendChatSession) list.getAdapter().getItem(position + list.getHeaderViewsCount())).getName();
    }

    @Test
    public void doctorTabShowsContactsThenSessionsMarksReadAndUnreadPinsDeletesAndOpensRequests() throws Exception {
        // Four friends, each with a new "1370000" phone from the account count.
        long[] doctors = new long[4];
        for (int i = 0; i < doctors.length; i++) {
            doctors[i] = server.addDoctor(String.format("1370000%04d", server.accounts.size()), "x", "医生" + (i + 1)).loginId;
            InitData.of(server).befriend(account.loginId, doctors[i]);
        }
        View tab = main.getSupportFragmentManager().findFragmentByTag("TabFriendFragment").getView();
        ListView contacts = (ListView) tab.findViewById(R.id.fgt_home_doctor_lv);
        // Before any session exists, the contacts list is the one shown.
        Host.await("contacts", () -> contacts.getVisibility() == View.VISIBLE && contacts.getAdapter().getCount()
                == 3 + contacts.getHeaderViewsCount() + contacts.getFooterViewsCount());

        // A friend's two messages, then a friend request, then a new group: newest first.
        long friendId = doctors[0];
        // Two text messages from the first friend, pushed as the server would send them. Each
        // random `guid` keeps them distinct.
        for (String text : new String[]{"在吗", "有空吗"}) {
            JsonObject message = new JsonObject();
            message.addProperty("guid", java.util.UUID.randomUUID().toString());
            message.addProperty("from", friendId);
            message.addProperty("to", account.loginId);
            message.addProperty("typ", 0);
            message.addProperty("content", text);
            message.addProperty("created", System.currentTimeMillis());
            server.push(account.loginId, "friendMessage", message);
        }
        ListView sessions = (ListView) tab.findViewById(R.id.fgt_home_lv);
        // The friend's session row counts both messages as unread.
        Host.await("friend session", () -> sessions.getVisibility() == View.VISIBLE && stored(friendId).getUnReadCount() == 2);
        // The 5 ms pauses give the request and the group later times, so newest first reads group
        // (0), request (1), friend (2).
        Thread.sleep(5);
        InitData.of(server).requestFriend(server.addDoctor(String.format("1370000%04d", server.accounts.size()), "x", "申请人").loginId,
                account.loginId);
        Thread.sleep(5);
        long groupId = ChatRoutes.of(server).createGroup("会诊群", doctors[1], account.loginId).id;
        // Sessions replace the contacts list. The wait holds until three sessions are listed and
        // the friend is third.
        Host.await("sessions", () -> contacts.getVisibility() == View.GONE && sessions.getAdapter().getCount()
                == 3 + sessions.getHeaderViewsCount() + sessions.getFooterViewsCount() && "医生1".equals(nameAt(sessions, 2)));
        assertEquals("会诊群", nameAt(sessions, 0));

        // Option 0 toggles read: the first choice clears the unread count, and the second marks
        // the session unread locally (`localUnReadCount` 1).
        chooseOption(sessions, 2, 0);
        Host.await("read", () -> stored(friendId).getUnReadCount() == 0 && stored(friendId).getId() == friendId);
        chooseOption(sessions, 2, 0);
        Host.await("unread", () -> stored(friendId).getLocalUnReadCount() == 1);

        // Option 1 pins the session: the friend moves to the top, the server records "0:" plus the
        // friend's id, and the row is marked top.
        chooseOption(sessions, 2, 1);
        Host.await("pinned", () -> "医生1".equals(nameAt(sessions, 0)));
        assertTrue(pages.doctor(account).pinned.contains("0:" + friendId));
        assertTrue(stored(friendId).isTop());

        // After pinning, the order is friend (0), group (1), request (2). Option 2 on position 1
        // deletes the group, recorded on the server as "1:" plus its id, and its row is removed.
        chooseOption(sessions, 1, 2);
        Host.await("group deleted", () -> pages.doctor(account).deletedSessions.contains("1:" + groupId));
        assertTrue(DatabaseHelper.<FriendChatSession, Long>getXDao(FriendChatSession.class).queryForEq(FriendChatSession.FIELD_ID, groupId).isEmpty());

        // With the group gone, position 1 is the friend request, which opens the request list.
        sessions.performItemClick(null, 1 + sessions.getHeaderViewsCount(), 0);
        nextIntent(com.garronor.privatedoctor.activities.doctor.fragment.allfriend.request.DoctorRequestListActivity.class);
        // The friend's session is taken before the tap. Opening it must leave both unread counts
        // at zero.
        FriendChatSession friend = (FriendChatSession) sessions.getAdapter().getItem(sessions.getHeaderViewsCount());
        sessions.performItemClick(null, sessions.getHeaderViewsCount(), 0);
        assertEquals("医生1", friend.getName());
        assertEquals(0, friend.getUnReadCount() + friend.getLocalUnReadCount());
    }

    @Test
    public void departmentScheduleDetailShowsTheEventAndOpensDocumentSurveyAndPatientChat() throws Exception {
        PatientPages.Department department = pages.addDepartment("外科");
        JsonObject patient = pages.addDeptPatient(department, "13811112222", "吴患者");
        patient.addProperty("isWeixin", true);
        JsonObject document = new JsonObject();
        document.addProperty("id", 77L);
        document.addProperty("title", "术后护理");
        document.addProperty("link", "http://127.0.0.1:18080/page/document/77");
        pages.documents.put(77L, document);
        JsonObject event = new JsonObject();
        event.addProperty("id", 31);
        event.addProperty("title", "复查");
        // The alert is 3600000 ms (one hour) before the event, shown as "1小时前". The patient alert
        // is 86400000 ms (one day) before.
        event.addProperty("date", 1700000000000L);
        event.addProperty("alertDate", 1700000000000L - 3600000);
        event.addProperty("patientAlertDate", 1700000000000L - 86400000);
        event.addProperty("notifyId", account.loginId);
        event.addProperty("content", "带上片子");
        // Document and survey are JSON strings nested in the event, as the detail screen reads
        // them.
        event.addProperty("document", "{\"id\":77,\"title\":\"术后护理\"}");
        event.addProperty("survey", "{\"id\":5,\"title\":\"满意度\"}");
        pages.events.put(31, event);
        long patientId = patient.get("patientId").getAsLong();
        DepartScheduleDetailActivity screen = open(DepartScheduleDetailActivity.class,
                DepartScheduleDetailActivity.newIntent(app, department.id, patientId, 31));

        TextView alert = (TextView) screen.findViewById(R.id.event_view_alert_set);
        // The alert names the logged-in doctor "李医生" from the account.
        Host.await("event", () -> alert.getText().toString().startsWith("提醒李医生和"));
        assertTrue(alert.getText().toString().endsWith("：  1小时前"));
        assertEquals("复查", ((TextView) screen.findViewById(R.id.event_view_title)).getText().toString());
        // An event without remarks shows "无".
        assertEquals("备注：  无", ((TextView) screen.findViewById(R.id.event_view_remarks)).getText().toString());
        assertEquals("复查提醒：  带上片子", ((TextView) screen.findViewById(R.id.event_view_content)).getText().toString());
        // `isWeixin` on the patient makes the chat entry visible once the patient has loaded.
        Host.await("patient", () -> screen.findViewById(R.id.event_view_weixin).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.event_view_document).performClick();
        Intent article = nextIntent(ViewArticleActivity.class);
        assertEquals(patientId, article.getLongExtra("patientId", 0));
        screen.findViewById(R.id.event_view_survey).performClick();
        // The survey opens in the web screen at a URL built from survey id 5 and the patient and
        // department ids.
        assertTrue(nextIntent(WebCommonActivity.class).getStringExtra("URL")
                .endsWith("/page/survey/5/view?patientId=" + patientId + "&departId=" + department.id));
        screen.findViewById(R.id.event_view_weixin).performClick();
        assertEquals(patientId, nextIntent(MainActivity.class).getLongExtra("patientId", 0));

        // The last controller opened is this detail screen. Handing it the delete action as a new
        // intent finishes it.
        opened.get(opened.size() - 1).newIntent(new Intent("com.garronor.ACTION_SCHEDULE_EVENT_DELETE"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void patientPageShowsProfileSendsTextCallsAndUnbinds() throws Exception {
        JsonObject patient = pages.newPatient("13911112222", "郑患者");
        patient.addProperty("alias", "老郑");
        pages.doctor(account).patients.put("13911112222", patient);
        long patientId = patient.get("patientId").getAsLong();
        // -1 for the department opens a private patient; the department patient test passes the
        // department's id instead.
        MainActivity.openPatient(app, patientId, -1, true, 0, 0);
        MainActivity screen = next(MainActivity.class);
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        Host.await("patient", () -> "郑患者".equals(String.valueOf(toolbar.getTitle())));
        assertEquals("郑患者", ((TextView) screen.findViewById(R.id.profile_name)).getText().toString());
        ((ViewGroup) screen.findViewById(R.id.psa_action_bar)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_pager)).getCurrentItem());

        // "More" shows the chat controls in a popup window, read from the application's shadow.
        toolbar.getMenu().performIdentifierAction(R.id.action_more, 0);
        View controls = shadowOf(app).getLatestPopupWindow().getContentView();
        controls.findViewById(R.id.chat_control_text).performClick();
        Intent form = nextIntent(TextFormActivity.class);
        // The text form is answered with "result", which the app sends as a message to the
        // patient.
        shadowOf(screen).receiveResult(form, Activity.RESULT_OK, new Intent().putExtra("result", "记得复查"));
        List<JsonObject> sent = ChatRoutes.of(server).patientMessages;
        Host.await("text sent", () -> !sent.isEmpty() && "记得复查".equals(sent.get(sent.size() - 1).get("content").getAsString()));
        assertEquals(patientId, sent.get(sent.size() - 1).get("to").getAsLong());

        toolbar.getMenu().performIdentifierAction(R.id.action_phone, 0);
        // The phone action opens the call screen with `PATIENT_ID`.
        assertEquals(patientId, nextIntent(PhoneCallActivity.class).getLongExtra("PATIENT_ID", 0));

        toolbar.getMenu().performIdentifierAction(R.id.action_more, 0);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.chat_control_more).performClick();
        // Unbinding is confirmed. The patient page leaves the back stack and the server drops the
        // patient.
        tapInDialog("解除绑定");
        confirmLatestDialog();
        Host.await("unbound", () -> screen.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertTrue(pages.doctor(account).patients.isEmpty());
    }

    @Test
    public void departmentPatientSessionHasProfileChatAndServicePages() throws Exception {
        PatientPages.Department department = pages.addDepartment("内科");
        long patientId = pages.addDeptPatient(department, "13833334444", "孙患者").get("patientId").getAsLong();
        MainActivity.openPatient(app, patientId, department.id, true, 0, 0);
        MainActivity screen = next(MainActivity.class);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_pager);
        // A department patient's session has three pages.
        Host.await("session pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        ((ViewGroup) screen.findViewById(R.id.psa_action_bar)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        Host.await("chat", () -> screen.findViewById(R.id.chat_input_edit) != null);
        // The main screen links the patient's screens that nothing else opens.
        shadowOf(screen).clickMenuItem(102);
        Intent settings = nextIntent(DepartmentPatientSetActivity.class);
        assertEquals(department.id, settings.getLongExtra("departId", 0));
        assertEquals(patientId, settings.getLongExtra("patientId", 0));
    }

    @Test
    public void mainScreenOpensTheChoosersAndTheBulkMessage() throws Exception {
        // Each chooser must still be open after `setup`.
        assertFalse(viaMenu("患者分组", GroupChooseActivity.class).isFinishing());
        assertFalse(viaMenu("选择医院", HospitalChooseActivity.class).isFinishing());
        // The bulk message asks for its patients first.
        MultiPatientChatActivity bulk = viaMenu("群发消息", MultiPatientChatActivity.class);
        // The bulk message starts the patient selection as soon as it opens.
        assertEquals(PatientMultiSelectionActivity.class.getName(), shadowOf(bulk).getNextStartedActivity().getComponent().getClassName());
        // A photo taken from the main screen is then reviewed.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // The menu's last item starts the camera.
        shadowOf(main).clickMenuItem(menu.getItem(menu.size() - 1).getItemId());
        Intent camera = nextIntent(CameraActivity.class);
        // The path is only passed on, so no file needs to exist for the review screen to receive
        // it.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(CameraActivity.OUT_PUT_FILE_PATH, "/tmp/photo.jpg"));
        assertEquals("/tmp/photo.jpg", nextIntent(PictureReviewActivity.class).getStringExtra(CameraActivity.OUT_PUT_FILE_PATH));
    }

    @Test
    public void servicePackagesListTheServicesAndChangeTheTrialLength() throws Exception {
        JsonObject patient = pages.newPatient("13922223333", "冯患者");
        JsonArray services = new JsonArray();
        for (String name : new String[]{"图文咨询", "电话咨询"}) {
            JsonObject service = new JsonObject();
            service.addProperty("name", name);
            service.addProperty("price", 2000);
            services.add(service);
        }
        patient.add("services", services);
        pages.doctor(account).patients.put("13922223333", patient);
        // A local model with only id and name. The page loads the services from the server.
        Patient model = new Patient();
        model.setId(patient.get("patientId").getAsLong());
        model.setName("冯患者");
        PatientServicePackageFragment page = new PatientServicePackageFragment();
        // `commitNow` attaches the fragment at once, so `getView` below is not null.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container, page).commitNow();
        page.loadSession(new PatientSessionModel(model, false));
        ListView list = (ListView) page.getView().findViewById(R.id.list);
        // One row more than the services: two services give 3, and the single service in the
        // department test gives 2.
        Host.await("services", () -> list.getAdapter().getCount() == 3);
        assertEquals("冯患者", ((TextView) page.getView().findViewById(R.id.service_header_name)).getText().toString());

        page.getView().findViewById(R.id.service_header_trial).performClick();
        Intent trial = nextIntent(TrialServiceFreeConsultationActivity.class);
        // Runs the trial form with the app's own request intent and hands its result back, as a
        // real round trip would.
        shadowOf(main).receiveResult(trial, Activity.RESULT_OK, trialOf(trial, "7"));
        awaitToast("修改期限成功");
        assertEquals(7, patient.get("trialDays").getAsInt());
    }

    @Test
    public void practiceCertificationSubmitsOnePhotoThenShowsTheIntroduction() throws Exception {
        VerifyActivity screen = viaMenu("执业认证", VerifyActivity.class);
        TextView status = (TextView) screen.findViewById(R.id.text_result);
        // "尚未提交认证" means nothing has been submitted yet.
        Host.await("status", () -> "尚未提交认证".contentEquals(status.getText()));
        View submit = screen.findViewById(R.id.button_submit_certification);
        screen.findViewById(R.id.layout_placeholder).performClick();
        tapInDialog("拍照");
        File photo = File.createTempFile("verify", ".jpg");
        Files.write(photo.toPath(), new byte[]{4, 5});
        shadowOf(screen).receiveResult(nextIntent(CameraActivity.class), Activity.RESULT_OK,
                new Intent().putExtra(CameraActivity.OUT_PUT_FILE_PATH, photo.getPath()));
        submit.performClick();
        // The first tap uploads the single photo and the second submits after confirmation. One
        // photo is enough for this certification.
        Host.await("upload", () -> submit.isEnabled());
        submit.performClick();
        confirmLatestDialog();
        IntroduceAuthVerifyActivity intro = next(IntroduceAuthVerifyActivity.class);
        // Key 0 is the practice certification; status 1 means submitted.
        assertEquals(1, pages.doctor(account).certifies.get(0).get("status").getAsInt());
        // Submitting finishes this screen in favor of the introduction, which its skip button
        // closes.
        assertTrue(screen.isFinishing());
        intro.findViewById(R.id.skip_btn).performClick();
        assertTrue(intro.isFinishing());
    }

    /** A photo whose file is gone by the upload is dropped; the photos after it still upload. */
    @Test
    public void certificationUploadDropsAPhotoThatCannotBeRead() throws Exception {
        VerifyActivity screen = viaMenu("执业认证", VerifyActivity.class);
        TextView status = (TextView) screen.findViewById(R.id.text_result);
        Host.await("status", () -> "尚未提交认证".contentEquals(status.getText()));
        PhotoUploadView photos = (PhotoUploadView) screen.findViewById(R.id.layout_photo_upload);
        screen.findViewById(R.id.layout_placeholder).performClick();
        // Created and then deleted, so its path names a file that no longer exists.
        File gone = File.createTempFile("gone", ".jpg");
        assertTrue(gone.delete());
        File first = File.createTempFile("verify", ".jpg");
        File second = File.createTempFile("verify", ".jpg");
        Files.write(first.toPath(), new byte[]{4, 5});
        Files.write(second.toPath(), new byte[]{6, 7});
        // The placeholder tap above opened the first photo menu. Each pass answers the camera,
        // then taps add to open the menu for the next photo; the last tap's menu is left unused.
        for (File photo : new File[]{gone, first, second}) {
            tapInDialog("拍照");
            shadowOf(screen).receiveResult(nextIntent(CameraActivity.class), Activity.RESULT_OK,
                    new Intent().putExtra(CameraActivity.OUT_PUT_FILE_PATH, photo.getPath()));
            screen.findViewById(R.id.photo_upload_add).performClick();
        }
        View submit = screen.findViewById(R.id.button_submit_certification);
        submit.performClick();
        Host.await("upload", () -> submit.isEnabled());
        // Three photos were given and the unreadable one is dropped, leaving 2 with nothing
        // pending.
        assertEquals(2, photos.getPhotoCount());
        assertFalse(photos.hasPendingUploads());
    }

    /** The main screen's department entry (科室患者) as its menu shows it; null while it offers none. */
    private MenuItem departmentEntry() {
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // Runs create and then prepare, as the app would before showing the menu, so the result
        // reflects what prepare leaves in it.
        main.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if ("科室患者".contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /** The doctor joins the department on the server; then the main screen opens its patient search. */
    private DepartmentPatientSearchActivity openDepartment(PatientPages.Department department) throws Exception {
        // Before joining, the main screen offers no department entry.
        assertNull(departmentEntry());
        InitData.of(server).join(account.loginId, department);
        // Its events, as a link's init would carry them.
        for (JsonObject event : pages.events.values()) {
            if (event.has("departId") && event.get("departId").getAsLong() == department.id) {
                InitData.of(server).pushToDepartment(department.id, "departEvent", event, false);
            }
        }
        Host.await("department entry", () -> departmentEntry() != null);
        // `departmentEntry` is read again here because the entry only appears after the join.
        shadowOf(main).clickMenuItem(departmentEntry().getItemId());
        return next(DepartmentPatientSearchActivity.class);
    }

    /** Types the keyword (again, until the patients have reached the app); the rows found, once as many as expected show. */
    private static List<TextView> search(DepartmentPatientSearchActivity search, String keyword, int expected) throws Exception {
        ExpandableListView list = (ExpandableListView) search.findViewById(R.id.dept_search_list);
        List<TextView> rows = new ArrayList<>();
        Host.await("found " + keyword, () -> {
            ((EditText) search.findViewById(R.id.dept_search_input)).setText(keyword);
            // Runs the search posted by the text change before the rows are read.
            shadowOf(Looper.getMainLooper()).idle();
            rows.clear();
            // Collects the children from the last down to index 1, skipping the first child.
            // Inserting at 0 keeps them in on-screen order.
            for (int i = list.getChildCount() - 1; i > 0; i--) {
                rows.add(0, (TextView) list.getChildAt(i));
            }
            // Waits for the exact count; searching for "王" among 王小明, 李四 and 王二 should give 2.
            return rows.size() == expected;
        });
        return rows;
    }

    /** The department's patient of that name found from the main screen, and its page opened. */
    private MainActivity openDeptPatient(PatientPages.Department department, String name) throws Exception {
        DepartmentPatientSearchActivity search = openDepartment(department);
        // Exactly one row is expected, and it is tapped to open the page.
        search(search, name, 1).get(0).performClick();
        return next(MainActivity.class);
    }

    private static JsonObject event(PatientPages.Department department, JsonObject patient, int type, String title, String remarks) {
        JsonObject event = new JsonObject();
        // The id is 700 plus the current event count of the shared map, so a new id is taken each
        // time as long as the map only grows.
        event.addProperty("id", 700 + pages.events.size());
        event.addProperty("departId", department.id);
        event.addProperty("patientId", patient.get("patientId").getAsLong());
        event.addProperty("eventType", type);
        event.addProperty("title", title);
        event.addProperty("remarks", remarks);
        // Dated 2 + type days ahead: a type 0 event is in 2 days and a type 1 event in 3. That
        // puts the overbooking second in the schedule list.
        event.addProperty("date", System.currentTimeMillis() + 86400000L * (2 + type));
        pages.events.put(event.get("id").getAsInt(), event);
        return event;
    }

    @Test
    public void departmentOpensFromTheMainScreenAndFindsAPatientByPartOfTheName() throws Exception {
        PatientPages.Department department = pages.addDepartment("心内科");
        long wangId = pages.addDeptPatient(department, "13500000001", "王小明").get("patientId").getAsLong();
        pages.addDeptPatient(department, "13500000002", "李四");
        pages.addDeptPatient(department, "13500000003", "王二");
        DepartmentPatientSearchActivity search = openDepartment(department);
        assertEquals(2, search(search, "王", 2).size());
        List<TextView> found = search(search, "小明", 1);
        assertEquals("王小明", found.get(0).getText().toString());

        found.get(0).performClick();
        Intent opened = nextIntent(MainActivity.class);
        assertEquals(wangId, opened.getLongExtra("patientId", 0));
        // The patient's page carries both the patient's id and the department's id.
        assertEquals(department.id, opened.getLongExtra("departId", 0));
        MainActivity page = open(MainActivity.class, opened);
        Toolbar toolbar = (Toolbar) page.findViewById(R.id.toolbar);
        Host.await("page", () -> "王小明".equals(String.valueOf(toolbar.getTitle())));
    }

    @Test
    public void departmentPatientPageShowsItsServicesStartsATrialAndAsksForTheConsultCall() throws Exception {
        PatientPages.Department department = pages.addDepartment("内分泌科");
        JsonObject patient = pages.addDeptPatient(department, "13500000011", "陈患者");
        JsonObject service = new JsonObject();
        service.addProperty("name", "图文咨询");
        service.addProperty("price", 3000);
        JsonArray services = new JsonArray();
        services.add(service);
        patient.add("services", services);
        MainActivity page = openDeptPatient(department, "陈患者");
        ((ViewGroup) page.findViewById(R.id.psa_action_bar)).getChildAt(2).performClick();
        ListView list = (ListView) page.findViewById(R.id.list);
        // One service gives 2 rows.
        Host.await("services", () -> list.getAdapter().getCount() == 2);
        assertEquals("陈患者", ((TextView) page.findViewById(R.id.service_header_name)).getText().toString());

        page.findViewById(R.id.service_header_trial).performClick();
        Intent trial = nextIntent(TrialServiceFreeConsultationActivity.class);
        shadowOf(page).receiveResult(trial, Activity.RESULT_OK, trialOf(trial, "5"));
        awaitToast("修改期限成功");
        assertEquals(5, patient.get("trialDays").getAsInt());

        // The department's phone consultation pushed to the doctor asks the server for the call.
        JsonObject consult = new JsonObject();
        consult.addProperty("id", 1);
        consult.addProperty("patientId", patient.get("patientId").getAsLong());
        consult.addProperty("departId", department.id);
        // Pushes a department phone consultation to the doctor. The app answers by asking the
        // server for a call, recorded in `MainRoutes`' calls.
        server.push(account.loginId, "departPhoneConsult", consult);
        JsonArray calls = localserver.MainRoutes.of(server).state(account.loginId).calls;
        Host.await("call asked", () -> calls.size() == 1);
        assertEquals(department.id, calls.get(0).getAsJsonObject().get("departId").getAsLong());

        // The page's phone button calls the department's patient.
        ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_phone, 0);
        // The phone button opens the call screen, which in turn opens the waiting screen. The
        // server then records a second call.
        next(PhoneCallActivity.class);
        next(com.garronor.privatedoctor.main.activity.PatientPhoneCallWaitActivity.class);
        Host.await("second call", () -> calls.size() == 2);
    }

    @Test
    public void departmentPatientScheduleOpensAnEventsDetailWhichEditsIt() throws Exception {
        PatientPages.Department department = pages.addDepartment("外科");
        JsonObject patient = pages.addDeptPatient(department, "13500000021", "林患者");
        JsonObject event = event(department, patient, 0, "复查", "空腹");
        MainActivity page = openDeptPatient(department, "林患者");
        Toolbar toolbar = (Toolbar) page.findViewById(R.id.toolbar);
        Host.await("page", () -> "林患者".equals(String.valueOf(toolbar.getTitle())));
        Host.await("schedule", () -> {
            toolbar.getMenu().performIdentifierAction(R.id.action_more, 0);
            return ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.chat_control_schedule_list)).getChildCount() == 1;
        });
        View controls = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("日程", ((TextView) controls.findViewById(R.id.chat_control_schedule_text)).getText().toString());
        TextView row = (TextView) ((ViewGroup) controls.findViewById(R.id.chat_control_schedule_list)).getChildAt(0);
        assertEquals("复查", row.getText().toString());
        row.performClick();

        // Built by hand so the controller stays at hand to stop it and later restart it.
        ActivityController<DepartScheduleDetailActivity> detail = Robolectric.buildActivity(DepartScheduleDetailActivity.class,
                nextIntent(DepartScheduleDetailActivity.class)).setup();
        opened.add(detail);
        TextView title = (TextView) detail.get().findViewById(R.id.event_view_title);
        Host.await("detail", () -> "复查".contentEquals(title.getText()));
        shadowOf(detail.get()).clickMenuItem(R.id.action_edit_event);
        // Paused and stopped as it would be under the edit form, so the restart below runs its
        // reload.
        detail.pause().stop();
        DepartScheduleAddActivity form = next(DepartScheduleAddActivity.class);
        EditText titleEdit = (EditText) form.findViewById(R.id.activity_contract_add_edit_rep_name);
        assertEquals("复查", titleEdit.getText().toString());
        titleEdit.setText("复查血压");
        shadowOf(form).clickMenuItem(R.id.menu_schedule_ok);
        Host.await("saved", form::isFinishing);
        assertEquals("复查血压", event.get("title").getAsString());
        // Only the title was changed; the remarks stay as created.
        assertEquals("空腹", event.get("remarks").getAsString());
        detail.restart().start().resume();
        Host.await("changed", () -> "复查血压".contentEquals(title.getText()));
    }

    @Test
    public void departmentPatientSettingsListTheScheduleWhoseOverbookingOpensItsForm() throws Exception {
        PatientPages.Department department = pages.addDepartment("眼科");
        JsonObject patient = pages.addDeptPatient(department, "13500000031", "何患者");
        event(department, patient, 0, "复查", "");
        JsonObject overbooking = event(department, patient, 1, "加号", "上午九点");
        MainActivity page = openDeptPatient(department, "何患者");
        // Waits until both events have been stored locally for this patient.
        Host.await("events", () -> new ScheduleEventManager().findDepartEventsByPatientId(department.id, patient.get("patientId").getAsLong()).size() == 2);
        shadowOf(page).clickMenuItem(102);
        next(DepartmentPatientSetActivity.class).findViewById(R.id.dept_prescription_layout).performClick();
        DepartScheduleMainActivity schedule = next(DepartScheduleMainActivity.class);
        ListView list = (ListView) findFirst(schedule.getWindow().getDecorView(), ListView.class);
        assertEquals(2, list.getAdapter().getCount());
        // Rows end with two spaces and the title. Row 1 is the overbooking, dated a day after the
        // check-up.
        assertTrue(list.getAdapter().getItem(1).toString().endsWith("  加号"));
        list.performItemClick(null, 1, 0);

        DepartScheduleDetailActivity detail = next(DepartScheduleDetailActivity.class);
        TextView title = (TextView) detail.findViewById(R.id.event_view_title);
        Host.await("detail", () -> "加号".contentEquals(title.getText()));
        shadowOf(detail).clickMenuItem(R.id.action_edit_event);
        ScheduleEventOverBookingAddActivity form = next(ScheduleEventOverBookingAddActivity.class);
        EditText remarks = (EditText) form.findViewById(R.id.remark);
        Host.await("overbooking", () -> "上午九点".contentEquals(remarks.getText()));
        // The form is opened for the overbooking's id.
        assertEquals(overbooking.get("id").getAsInt(), form.getIntent().getIntExtra("eventId", 0));

        // Saved at the form's /api/event/{eventId}; the department's members are told.
        remarks.setText("下午三点");
        form.findViewById(R.id.save).performClick();
        Host.await("saved", form::isFinishing);
        assertEquals("下午三点", overbooking.get("remarks").getAsString());
        // The saved remarks also reach the department's local event.
        Host.await("told", () -> "下午三点".equals(new ScheduleEventManager().findScheduleEvent(department.id, overbooking.get("id").getAsInt()).getRemarks()));
    }

    @Test
    public void departmentAddsPatientsByPhoneFromItsSearch() throws Exception {
        PatientPages.Department department = pages.addDepartment("儿科");
        pages.addDeptPatient(department, "13700000001", "周患者");
        DepartmentPatientSearchActivity search = openDepartment(department);
        search.findViewById(R.id.dept_search_add).performClick();
        PatientAddActivity screen = next(PatientAddActivity.class);
        // The department screen has its own input mode and keyboard ids but shows the same input
        // panel.
        screen.findViewById(R.id.activity_department_add_mode_input).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_patient_add_input_panel).getVisibility());
        int keyboard = R.id.activity_department_add_input_keyboard;

        // Three digits are refused at once with the eleven-digit hint.
        submitPhone(screen, keyboard, "137");
        assertEquals("格式不正确，请填写11位手机号码", ShadowToast.getTextOfLatestToast());

        submitPhone(screen, keyboard, "13700000001");
        Host.await("exists", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirmLatestDialog();
        // An existing patient's page opens with the department's id.
        assertEquals(department.id, nextIntent(MainActivity.class).getLongExtra("departId", 0));

        submitPhone(screen, keyboard, "13700000002");
        Intent opened = nextIntent(MainActivity.class);
        // A new number adds a patient to the department's map on the server and finishes the add
        // screen.
        assertEquals(2, department.patients.size());
        assertNotNull(department.patients.get(opened.getLongExtra("patientId", 0)));
        assertTrue(screen.isFinishing());
        // The server told the department's doctors of the new patient: the search finds it.
        assertEquals("13700000002", search(search, "00002", 1).get(0).getText().toString());
    }
}
