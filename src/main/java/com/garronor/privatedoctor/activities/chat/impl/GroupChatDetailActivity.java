/*
 * Shows one group chat's details and forwards each user action to a GroupChatPresenter, which
 * answers through the GroupChatView callbacks. On creation the group id from the intent is handed
 * to loadGroupChat. Later callbacks fill the title, the name field and the push checkbox, and
 * replace the member list. The members field mirrors the list view's rows, so a long press maps
 * its position to a participant, and the add dialog uses the same field to hide friends who
 * already belong.
 */
package com.garronor.privatedoctor.activities.chat.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.main.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A group chat's details: its name and push setting (changed on the server), its members (a
 * friend added, a member removed by the group's creator), and leaving the group.
 */
public class GroupChatDetailActivity extends BaseActivity<GroupChatPresenter> implements GroupChatView,
        CompoundButton.OnCheckedChangeListener, AdapterView.OnItemLongClickListener {

    /**
     * Intent extra key for the group id; onCreate reads it with a default of 0 when it is absent.
     */
    public static final String EXTRA_GROUP_CHAT_ID = "groupChatId";
    public static final String EXTRA_DEPARTMENT_CHAT = "isDepartmentChat";

    private EditText nameView;
    private CheckBox pushView;
    private ListView membersView;
    /**
     * Same order as the list view's rows and refilled by onMembersChanged, so onItemLongClick can
     * index it by row position.
     */
    private final List<GroupParticipant> members = new ArrayList<>();

    public static void start(Context context, long groupChatId, boolean isDepartmentChat) {
        context.startActivity(new Intent(context, GroupChatDetailActivity.class)
                .putExtra(EXTRA_GROUP_CHAT_ID, groupChatId).putExtra(EXTRA_DEPARTMENT_CHAT, isDepartmentChat));
    }

    @Override
    protected GroupChatPresenter newPresenter() {
        return new GroupChatPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_detail);
        nameView = (EditText) findViewById(R.id.group_detail_name);
        pushView = (CheckBox) findViewById(R.id.group_detail_push);
        membersView = (ListView) findViewById(R.id.group_detail_members);
        membersView.setOnItemLongClickListener(this);
        findViewById(R.id.group_detail_save).setOnClickListener(this);
        findViewById(R.id.group_detail_add).setOnClickListener(this);
        findViewById(R.id.group_detail_quit).setOnClickListener(this);
        getPresenter().loadGroupChat(getIntent().getLongExtra(EXTRA_GROUP_CHAT_ID, 0));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.group_detail_save) {
            // The name is trimmed before it is sent, so "  Ward " goes as "Ward"; the push state
            // is taken straight from the checkbox.
            getPresenter().updateGroupInfo(nameView.getText().toString().trim(), pushView.isChecked());
        } else if (v.getId() == R.id.group_detail_add) {
            getPresenter().fetchContacts();
        } else if (v.getId() == R.id.group_detail_quit) {
            getPresenter().quitGroup(null);
        } else {
            // Any other view id goes to the base activity's click handler.
            super.onClick(v);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle is sent at once, with null for the name and only the new push state.
        getPresenter().updateGroupInfo(null, isChecked);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Kept final so the dialog's callback can still use it after this method has returned.
        final GroupParticipant member = members.get(position);
        // Only the group's creator may remove members, and never the logged-in user; returning
        // false leaves the long press unconsumed.
        if (!getPresenter().isCreator() || getPresenter().isLoginUser(member.getParticipantId())) {
            return false;
        }
        showConfirmDialog(null, getString(R.string.group_detail_remove, member.getName()), getString(android.R.string.ok),
                getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().removeMember(member.getParticipantId(), null);
                    }
                });
        return true;
    }

    @Override
    public void onGroupChatRemoved() {
        showToastMessage(R.string.group_detail_removed);
        finish();
    }

    @Override
    public void onGroupChatUpdated(GroupChat groupChat) {
        // The title is the name plus the member count: a group named Ward with 5 members reads
        // "Ward(5)".
        setTitle(String.format("%s(%d)", groupChat.getName(), groupChat.getMemberCount()));
        nameView.setText(groupChat.getName());
        // The listener is detached while the box is set, so this programmatic change does not
        // reach onCheckedChanged and send an update back to the server; it is attached again
        // afterwards.
        pushView.setOnCheckedChangeListener(null);
        // A null push flag counts as off.
        pushView.setChecked(Boolean.TRUE.equals(groupChat.isPushEnabled()));
        pushView.setOnCheckedChangeListener(this);
    }

    @Override
    public void onMembersChanged(List<GroupParticipant> participants) {
        // Cleared and refilled rather than replaced, so the field stays the same list; a new
        // adapter is then built from the names in that order.
        members.clear();
        members.addAll(participants);
        List<String> names = new ArrayList<>();
        for (GroupParticipant member : members) {
            names.add(member.getName());
        }
        membersView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /** Friends not yet in the group are offered; the checked ones are added. */
    @Override
    public void onContactsFetched(List<Friend> friends) {
        // Login ids of the current members; a friend whose login id is in this list is left out of
        // the dialog.
        List<Long> present = new ArrayList<>();
        for (GroupParticipant member : members) {
            present.add(member.getParticipantId());
        }
        final List<Friend> candidates = new ArrayList<>();
        for (Friend friend : friends) {
            if (!present.contains(friend.getLoginId())) {
                candidates.add(friend);
            }
        }
        // names, candidates and checked share their indexes, so the dialog's which selects both
        // the checkbox slot and the friend.
        String[] names = new String[candidates.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = candidates.get(i).getName();
        }
        final boolean[] checked = new boolean[names.length];
        new AlertDialog.Builder(this).setTitle(R.string.group_detail_add)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Records the state of each tap so the OK handler can read the final
                        // choices.
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<Long> ids = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                ids.add(candidates.get(i).getLoginId());
                            }
                        }
                        // When nothing is checked, no request is made.
                        if (!ids.isEmpty()) {
                            getPresenter().addMembers(ids);
                        }
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }
}
