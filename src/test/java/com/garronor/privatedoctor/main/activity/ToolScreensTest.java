/*
 * Drives tool screens against the local server. The main screen's menu entries must each start
 * their own screen, and news-tag selection must save a changed set of six. The option chooser must
 * hand a typed other-text back as its result. The doctor's phone list and the quick-reply list
 * must add, edit, pick and delete items both on screen and in stored data. Each step is checked
 * through the intent it starts, the result Robolectric records for the screen, and the server data
 * returned by state().
 */
package com.garronor.privatedoctor.main.activity;

import com.garronor.privatedoctor.main.ScreenTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.garronor.doctor.provider.bll.doctor.DoctorPhoneManager;
import com.garronor.doctor.provider.bll.doctor.QuickReplyManager;
import com.garronor.doctor.provider.dal.pojo.DoctorPhone;
import com.garronor.doctor.provider.dal.pojo.QuickReply;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.main.activity.sample.ShortCommonResultFormActivity;
import com.garronor.privatedoctor.view.AutoNextLineLinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import localserver.MainRoutes;

/**
 * News tags, the other-text form, the doctor's phones and the quick replies.
 */
public class ToolScreensTest extends ScreenTest {

    @Test
    public void mainScreenMenuOpensTheScreensNothingElseOpens() {
        MainActivity main = open(MainActivity.class);
        Class<?>[] linked = {com.garronor.privatedoctor.main.ModifyPasswordActivity.class,
                com.garronor.privatedoctor.main.HistoryRecordActivity.class, NewsTagsSelectionActivity.class,
                DoctorPhoneNumberListActivity.class, FastReplyListActivity.class,
                com.garronor.privatedoctor.main.activity.event.normal.ScheduleEventDetailActivity.class,
                com.garronor.privatedoctor.main.activity.event.overbooking.ScheduleEventOverBookingListActivity.class,
                SelectOptionActivity.class};
        // Menu positions 1 to 8 map in order onto linked; positions 12 and 13 are checked
        // separately below.
        for (int i = 0; i < linked.length; i++) {
            menu(main, i + 1);
            // Each entry is checked against the next started intent before the following entry is
            // pressed, so a wrong or missing start shows up at that position.
            assertEquals(linked[i].getName(), next(main).getComponent().getClassName());
        }
        menu(main, 12);
        assertEquals(PhoneCallHandlerActivity.class.getName(), next(main).getComponent().getClassName());
        menu(main, 13);
        assertEquals(ExperGuideActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void newsTagsFirstSixChosenThenSaved() throws Exception {
        NewsTagsSelectionActivity screen = open(NewsTagsSelectionActivity.class);
        AutoNextLineLinearLayout tags = (AutoNextLineLinearLayout) screen.findViewById(R.id.layout_tags);
        // Wait until there is one tag view per server tag; six of them start checked.
        await("tags", () -> tags.getChildCount() == MainRoutes.NEWS_TAGS.size());
        assertEquals(6, tags.getCheckedLabelNames().size());
        // The first tag is let go, the last one taken.
        tags.onClick(tags.getChildAt(0));
        tags.onClick(tags.getChildAt(9));
        menu(screen, R.id.menu_done);
        await("saved", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // One tag dropped and one added leaves six, and the server must hold exactly that set.
        assertEquals(6, state().newsTags.size());
        assertFalse(state().newsTags.contains(MainRoutes.NEWS_TAGS.get(0)));
        assertTrue(state().newsTags.contains(MainRoutes.NEWS_TAGS.get(9)));
    }

    @Test
    public void otherTextGoesBackToTheChoiceAsItsResult() {
        // The chooser's action must come back on its result; it is offered a single option.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectOptionActivity.class).setAction("hospital")
                .putExtra(SelectOptionActivity.OPTIONS, new String[]{"协和"});
        ActivityController<SelectOptionActivity> choice = Robolectric.buildActivity(SelectOptionActivity.class, start).setup();
        // Position 1 is one past the single option given, and here it must open the other-text
        // form.
        choice.get().onItemClick(null, null, 1, 1);
        Intent other = next(choice.get());
        assertEquals(OtherFormActivity.class.getName(), other.getComponent().getClassName());

        OtherFormActivity form = open(OtherFormActivity.class, other);
        // Done with an empty field must keep the form open.
        menu(form, R.id.menu_done);
        assertFalse(form.isFinishing());
        type(form, R.id.input_field, "北京某医院");
        menu(form, R.id.menu_done);
        assertTrue(form.isFinishing());
        Intent back = next(form);
        // The form answers by starting the chooser class named by TARGET_CLASS_NAME.
        assertEquals(SelectOptionActivity.TARGET_CLASS_NAME, back.getComponent().getClassName());

        // Feeding that intent to the existing chooser through newIntent must make it set RESULT_OK
        // with the typed text and the original action.
        choice.newIntent(back);
        assertEquals(Activity.RESULT_OK, shadowOf(choice.get()).getResultCode());
        Intent result = shadowOf(choice.get()).getResultIntent();
        assertEquals("北京某医院", result.getStringExtra(SelectOptionActivity.ResultExtra.RESULT_EXTRA_VALUE.name()));
        assertEquals("hospital", result.getAction());
    }

    @Test
    public void doctorPhonesAddedEditedSelectedAndDeleted() throws Exception {
        DoctorPhoneManager phones = new DoctorPhoneManager();
        ActivityController<DoctorPhoneNumberListActivity> list = Robolectric.buildActivity(DoctorPhoneNumberListActivity.class).setup();
        DoctorPhoneNumberListActivity screen = list.get();
        click(screen, 2131559729);
        Intent form = next(screen);
        assertEquals(ShortCommonResultFormActivity.class.getName(), form.getComponent().getClassName());
        // The same form intent gets two results, as if the add form had been used twice.
        shadowOf(screen).receiveResult(form, Activity.RESULT_OK, new Intent()
                .putExtra(ShortCommonResultFormActivity.ShortFormExtra.RESULT_FORM_CONTENT.name(), "13911112222"));
        shadowOf(screen).receiveResult(form, Activity.RESULT_OK, new Intent()
                .putExtra(ShortCommonResultFormActivity.ShortFormExtra.RESULT_FORM_CONTENT.name(), "13933334444"));
        await("two phones", () -> screen.phones.size() == 2);
        settle();
        // The phone added last is the one the manager reports as selected.
        assertEquals("13933334444", phones.getSelected().getPhone());

        // Edit mode: the first phone is changed through the form, which echoes position and isSelected.
        click(screen, 2131558670);
        // List order is not assumed; first is the index of the 13911112222 row.
        int first = screen.phones.get(0).getPhone().equals("13911112222") ? 0 : 1;
        screen.onItemClick(null, null, first, first);
        Intent edit = next(screen);
        ShortCommonResultFormActivity editForm = open(ShortCommonResultFormActivity.class, edit);
        EditText field = (EditText) editForm.findViewById(R.id.short_form_input);
        assertEquals(screen.phones.get(first).getPhone(), field.getText().toString());
        field.setText("13955556666");
        click(editForm, R.id.short_form_save);
        // The edit form's real result intent is handed back, so the list updates that row in
        // place.
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, shadowOf(editForm).getResultIntent());
        assertEquals("13955556666", screen.phones.get(first).getPhone());

        // Delete the other one with its row's button.
        ListView rows = (ListView) screen.findViewById(2131559730);
        // 1 - first is the other row; the adapter builds its view directly, so its delete button
        // can be clicked without a layout pass.
        View row = rows.getAdapter().getView(1 - first, null, rows);
        row.findViewById(2131559731).performClick();
        assertEquals(1, screen.phones.size());
        settle();

        // Out of edit mode a tap picks the phone for the caller.
        click(screen, 2131558670);
        screen.onItemClick(null, null, 0, 0);
        assertEquals("13955556666", shadowOf(screen).getResultIntent()
                .getStringExtra(DoctorPhoneNumberListActivity.PhoneResultKey.RESULT_CONTENT.name()));
        // Stored data must match the screen: one phone left, and it is the selected one.
        List<DoctorPhone> stored = phones.getDoctorPhoneNumberList();
        assertEquals(1, stored.size());
        assertTrue(phones.getSelected().getPhone().equals("13955556666"));
    }

    @Test
    public void quickRepliesAddedEditedPickedAndDeleted() throws Exception {
        FastReplyFormActivity add = open(FastReplyFormActivity.class);
        type(add, 2131559412, "请按时服药，一周后复诊");
        click(add, 2131558634);
        await("added", add::isFinishing);
        assertEquals(1, state().replies.size());

        FastReplyListActivity screen = open(FastReplyListActivity.class);
        // The list loads the reply saved by the form, so it is awaited rather than read at once.
        await("listed", () -> screen.replies.size() == 1);
        QuickReply reply = screen.replies.get(0);

        // Long press: edit (option 0) opens the form on that reply.
        screen.onItemLongClick(null, null, 0, 0);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of this same long-press menu, used at the end, deletes.
        menu.getListView().performItemClick(null, 0, 0);
        Intent edit = next(screen);
        assertTrue(edit.getBooleanExtra(FastReplyFormActivity.FastReplyFormExtra.IS_UPDATE.name(), false));
        FastReplyFormActivity form = open(FastReplyFormActivity.class, edit);
        type(form, 2131559412, "请按时服药");
        click(form, 2131558634);
        await("edited", form::isFinishing);
        // The reply is looked up by its unchanged id, so the edit must update it rather than add a
        // second one.
        assertEquals("请按时服药", state().replies.get(reply.getId()).get("content").getAsString());

        // Picked into the chat that asked for it.
        screen.onItemClick(null, null, 0, 0);
        assertEquals(screen.replies.get(0).getContent(), shadowOf(screen).getResultIntent()
                .getStringExtra(FastReplyListActivity.FastReplyListExtra.FAST_REPLY_CONTENT.name()));

        screen.onItemLongClick(null, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Delete must clear the screen list, the server state and the local store.
        await("deleted", screen.replies::isEmpty);
        assertTrue(state().replies.isEmpty());
        assertTrue(new QuickReplyManager().getQuickReplyList().isEmpty());
    }
}
