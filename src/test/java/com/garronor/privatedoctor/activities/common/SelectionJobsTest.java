/*
 * Robolectric tests that drive the app's selection screens against a local server, which is
 * started once per class, with a doctor logged in before each test. Each test builds a chooser
 * activity and clicks its rows, its edit toggle or its footer. It fills any one-field form the
 * screen opens, then uses await to poll until the list or the server shows the change. It ends by
 * reading the result intent the chooser finished with. The labels and pick helpers read or choose
 * data rows, and serverGroups reads back what the server stored for this doctor.
 */
package com.garronor.privatedoctor.activities.common;

import static com.garronor.privatedoctor.activities.common.Jobs.await;
import static com.garronor.privatedoctor.activities.common.Jobs.giveResult;
import static com.garronor.privatedoctor.activities.common.Jobs.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.pojo.DeptPatientGroup;
import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.garronor.doctor.provider.dal.pojo.PatientGroup;
import com.garronor.privatedoctor.activities.common.selection.GroupChooseActivity;
import com.garronor.privatedoctor.activities.common.selection.GroupParticipantChooseActivity;
import com.garronor.privatedoctor.activities.common.search.HospitalSearchActivity;
import com.garronor.privatedoctor.activities.common.selection.HospitalChooseActivity;
import com.garronor.privatedoctor.activities.common.selection.MultiFriendAvatarChooseActivity;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.main.activity.sample.ShortCommonResultFormActivity;
import com.landelin.hippo.R;
import com.landelin.hippo.ui.controls.select.ChooseOption;
import com.landelin.hippo.ui.controls.select.ChooseViewer;
import com.landelin.hippo.ui.controls.select.ChoseResult;

import com.garronor.privatedoctor.StartProgram;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import localserver.ChatRoutes;
import localserver.InitData;
import localserver.LocalServer;
import localserver.ShareServer;

/** Choosing from lists: patient groups, group participants, a hospital by place (from the main screen), friends. */
@RunWith(RobolectricTestRunner.class)
public class SelectionJobsTest {

    private static LocalServer server;
    /**
     * Each test acts as this account; its loginId keys the server's group map and the friend and
     * chat-group links made below.
     */
    private LocalServer.Account doctor;

    @After
    public void tearDown() throws Exception {
        // Runs after every test, while the class-level server keeps running until stopServer.
        Jobs.stop();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartProgram.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts with an account logged in on the shared
        // server.
        doctor = Jobs.login(server);
    }

    /**
     * Returns the text of the data rows only, in adapter order.
     */
    private static List<String> labels(ListView list) {
        List<String> labels = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Skips header positions at the front and footer positions at the end: with one header, no
        // footer and an adapter count of 3, i runs over 1 and 2 and yields two labels.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // Each row is built fresh by getView with no recycled view, so the text read is what
            // the adapter would show now.
            TextView text = (TextView) adapter.getView(i, null, list).findViewById(R.id.editable_choose_item_name);
            // Rows without the name text view fall back to the item's toString, so lists with
            // other row layouts still give a label.
            labels.add(text != null ? text.getText().toString() : adapter.getItem(i).toString());
        }
        return labels;
    }

    /** The one-field form the screen opened: filled in and saved. */
    private static void fillForm(Activity screen, String text) {
        // next hands back the form that this screen opened.
        ShortCommonResultFormActivity form = next(screen, ShortCommonResultFormActivity.class);
        ((EditText) form.findViewById(R.id.short_form_input)).setText(text);
        // Saving alone does not reach the chooser; giveResult then passes the form's result back
        // to the screen that opened it, and only then does the screen act on the name.
        form.findViewById(R.id.short_form_save).performClick();
        giveResult(screen, form);
    }

    private Collection<String> serverGroups() {
        // Server groups are keyed "doctor:" plus the login id; callers compare the values'
        // toString, so with one group the result reads as "[name]".
        return ShareServer.of(server).groups("doctor:" + doctor.loginId).values();
    }

    @Test
    public void createsRenamesDeletesAndChoosesPatientGroups() throws Exception {
        // No extras in the intent, so the screen lists this doctor's own groups rather than a
        // department's, which the last test does.
        GroupChooseActivity screen = Robolectric.buildActivity(GroupChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupChooseActivity.class)).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.selection_lv);
        for (String name : new String[]{"高血压", "糖尿病"}) {
            // Row 0 is the add row that opens the name form; each name is awaited before the next
            // add, so the two adds never overlap.
            list.getAdapter().getView(0, null, list).performClick();
            fillForm(screen, name);
            await(name, () -> labels(list).contains(name));
        }

        // Edit mode changes what a row click does: row 2, the second group created, now opens the
        // rename form instead of choosing it.
        screen.findViewById(R.id.editable_choose_edit).performClick();
        list.performItemClick(null, 2, 2);
        fillForm(screen, "复诊");
        await("the rename", () -> labels(list).contains("复诊"));
        // Row 1, the first group created, is deleted through its delete button, and button1 is the
        // confirm dialog's positive button.
        list.getAdapter().getView(1, null, list).findViewById(R.id.editable_choose_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await("the delete", () -> labels(list).size() == 1);
        // Checks that the rename and the delete reached the server as well as the list.
        assertEquals("[复诊]", serverGroups().toString());

        // A second edit click leaves edit mode, so clicking row 1 now chooses the group, finishes
        // the screen and puts it under "selected".
        screen.findViewById(R.id.editable_choose_edit).performClick();
        list.performItemClick(null, 1, 1);
        assertTrue(screen.isFinishing());
        PatientGroup chosen = (PatientGroup) shadowOf(screen).getResultIntent().getSerializableExtra("selected");
        assertEquals("复诊", chosen.getGroupName());
    }

    @Test
    public void choosesGroupChatParticipant() throws Exception {
        // The chat group has three members, the doctor and two colleagues, and the test waits
        // until all three participants are stored locally.
        long groupId = ChatRoutes.of(server).createGroup("会诊", doctor.loginId, colleague("张医生"), colleague("白医生")).id;
        await("the members", () -> DatabaseHelper.getXDao(GroupParticipant.class).countOf() == 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupParticipantChooseActivity.class).putExtra("groupId", groupId);
        GroupParticipantChooseActivity screen = Robolectric.buildActivity(GroupParticipantChooseActivity.class, intent).setup().get();
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.selection_lv);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // The packed position of child 0 under group 1 is turned into a flat position that counts
        // every visible group row and child before it, which is what performItemClick expects.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);

        GroupParticipant chosen = (GroupParticipant) shadowOf(screen).getResultIntent().getSerializableExtra("resultValue");
        assertEquals("张医生", chosen.getName());
    }

    /** Another doctor on the server. */
    private static long colleague(String name) {
        // The phone number is "136" plus the account count padded to eight digits, so with 5
        // accounts it is 13600000005, and each colleague added gets a different number.
        return server.addDoctor(String.format("136%08d", server.accounts.size()), "secret", name).loginId;
    }

    /**
     * Clicks the first adapter item that is a ChooseOption with exactly this name; items of other
     * types are skipped, and an AssertionError is thrown when nothing matches.
     */
    private static void pick(Activity screen, String label) {
        ListView list = (ListView) screen.findViewById(R.id.selection_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ChooseOption
                    && label.equals(((ChooseOption) list.getAdapter().getItem(i)).getName())) {
                // Position and id are both the adapter index, which is enough for the screen's
                // click handler here.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(label + " not offered");
    }

    @Test
    public void mainScreenChoosesPlaceThenItsHospitalFoundBySearch() throws Exception {
        // One hospital under one province, city and district, so each level below has the entry
        // the test picks.
        ShareServer.of(server).addHospital("浙江", "杭州市", "西湖区", "浙江大学医学院附属第一医院");
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        Jobs.clickMenu(main, "选择医院");
        HospitalChooseActivity provinces = next(main, HospitalChooseActivity.class);
        // Waits for more than two entries so that the provinces have loaded before pick scans
        // them.
        await("the provinces", () -> ((ListView) provinces.findViewById(R.id.selection_lv)).getAdapter().getCount() > 2);
        pick(provinces, "浙江");
        // Each pick opens a new HospitalChooseActivity one level down: province, then city, then
        // district, then the district's hospitals.
        HospitalChooseActivity cities = next(provinces, HospitalChooseActivity.class);
        pick(cities, "杭州市");
        HospitalChooseActivity districts = next(cities, HospitalChooseActivity.class);
        pick(districts, "西湖区");
        final HospitalChooseActivity hospitals = next(districts, HospitalChooseActivity.class);
        final ListView list = (ListView) hospitals.findViewById(R.id.selection_lv);
        await("the hospitals", () -> list.getAdapter().getCount() > 1);
        // Two entries: the one hospital added above and, last, the footer that opens the search.
        assertEquals(2, list.getAdapter().getCount());
        TextView listed = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.form_single_choose_lv_text_tv);
        assertEquals("浙江大学医学院附属第一医院", listed.getText().toString());

        // The footer searches hospitals by name; the one found is the choice.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // The search screen is given part of the name and waited on until exactly one hospital
        // matches.
        HospitalSearchActivity search = next(hospitals, HospitalSearchActivity.class);
        ((EditText) search.findViewById(R.id.hospital_search_input)).setText("附属第一");
        final ListView found = (ListView) search.findViewById(R.id.selection_lv);
        await("the search", () -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        // Results go back up innermost first, each screen handing its choice to its parent, so
        // provinces finishes last holding the whole path.
        giveResult(hospitals, search);
        giveResult(districts, hospitals);
        giveResult(cities, districts);
        giveResult(provinces, cities);

        assertTrue(provinces.isFinishing());
        ChoseResult result = shadowOf(provinces).getResultIntent().getParcelableExtra(ChooseViewer.SELECTED);
        // The four options are province, city, district and hospital, so index 2 is the district
        // and the last choice is the hospital.
        assertEquals(4, result.getChoseOptionCount());
        assertEquals("西湖区", result.getChoseOptionList().get(2).getName());
        assertEquals("浙江大学医学院附属第一医院", result.getLastChoice().getName());
        // The app's one BackgroundFragment goes with the main screen.
        mainScreen.destroy();
    }

    @Test
    public void choosesFriendFoundBySearch() throws Exception {
        for (String name : new String[]{"张三", "李四"}) {
            // Two colleagues become friends, and the test waits until both Friend rows are stored
            // locally.
            InitData.of(server).befriend(doctor.loginId, colleague(name));
        }
        await("the friends", () -> DatabaseHelper.getXDao(Friend.class).countOf() == 2);
        MultiFriendAvatarChooseActivity screen = Robolectric.buildActivity(MultiFriendAvatarChooseActivity.class,
                MultiFriendAvatarChooseActivity.createIntent(RuntimeEnvironment.getApplication(), "确定", "选择好友")).setup().get();
        ((EditText) screen.findViewById(R.id.search_header_input)).setText("李");
        // Typing a name fragment filters the search results to one friend, and while the results
        // are shown the selection list is hidden.
        ListView results = (ListView) screen.findViewById(R.id.search_header_results);
        assertEquals(1, results.getAdapter().getCount());
        assertFalse(screen.findViewById(R.id.selection_lv).isShown());
        // Picking a result checks that friend, brings the selection list back, and the footer
        // button then shows the checked count in brackets.
        results.performItemClick(null, 0, 0);

        assertTrue(screen.findViewById(R.id.selection_lv).isShown());
        TextView button = (TextView) screen.findViewById(R.id.selection_footer_button);
        assertEquals("确定(1)", button.getText().toString());
        // The confirm button finishes the screen with the checked friends as a List under
        // "value_selected".
        button.performClick();
        @SuppressWarnings("unchecked")
        List<Friend> chosen = (List<Friend>) shadowOf(screen).getResultIntent().getSerializableExtra("value_selected");
        assertEquals(1, chosen.size());
        assertEquals("李四", chosen.get(0).getName());
    }

    @Test
    public void departmentGroupsAreTheDepartmentsAndNamesStayUnique() throws Exception {
        // With deptId 5 the screen manages department groups, stored on the server under
        // "depart:5" and locally as DeptPatientGroup rows carrying that id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChooseActivity.class).putExtra("deptId", 5L);
        GroupChooseActivity screen = Robolectric.buildActivity(GroupChooseActivity.class, intent).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.selection_lv);
        list.getAdapter().getView(0, null, list).performClick();
        fillForm(screen, "随访");
        await("the group", () -> labels(list).contains("随访"));
        assertEquals("[随访]", ShareServer.of(server).groups("depart:5").values().toString());
        assertEquals(5L, (long) DatabaseHelper.getXDao(DeptPatientGroup.class).queryForAll().get(0).getDeptId());

        // Adding the same name a second time is refused: the screen shows its group_save_failed
        // toast, and the list still holds one group.
        list.getAdapter().getView(0, null, list).performClick();
        fillForm(screen, "随访");
        await("the refusal", () -> screen.getString(R.string.group_save_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, labels(list).size());
    }
}
