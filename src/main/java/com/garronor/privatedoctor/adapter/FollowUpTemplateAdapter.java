/*
 * Drives an editable list of follow-up template patterns, one row per
 * FollowUpTemplatePatternViewModel. getView inflates a new row on every call and wires that row's
 * delete, insert and edit-gap buttons and its attached-survey and attached-document links to a
 * FollowUpActionListener by row position. Name edits are written straight back into the shared
 * patterns list through a TextWatcher. Survey and document removal clears the model's map in
 * place. focusedPosition remembers which name field the user touched, so the focus can be restored
 * after the owner refreshes the list and all rows are rebuilt.
 */
package com.garronor.privatedoctor.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garronor.doctor.provider.model.view.patient.followuptemplate.FollowUpTemplatePatternViewModel;
import com.garronor.privatedoctor.util.DateFormats;
import com.landelin.hippo.R;

import java.util.HashMap;
import java.util.List;

public class FollowUpTemplateAdapter extends BaseAdapter implements View.OnClickListener {


    public static final String TAG = FollowUpTemplateAdapter.class.getSimpleName();

    /**
     * Position callbacks receive the adapter position of the row that fired. The attach callbacks
     * receive the pattern's own map, not a copy made here.
     */
    public static interface FollowUpActionListener {
        void onRemovePattern(int position);
        void onInsertPattern(int position);
        void onEditGap(int position);
        void onAttachSurvey(HashMap<Object, Object> survey);
        void onAttachDocument(HashMap<Object, Object> document);
    }


    /** 上下文 */
    private Context context;

    /** 模版Pattern模型 */
    private List<FollowUpTemplatePatternViewModel> patterns;

    /** 随访模版Pattern操作 */
    private FollowUpActionListener listener;

    /**
     * -1 means no name field has been touched yet. It is not reset when rows are removed, so it
     * can point at a different pattern after the list shrinks.
     */
    private int focusedPosition = -1;

    /**
     * @param context     上下文
     * @param patterns    pattern列表
     */
    public FollowUpTemplateAdapter(Context context, List<FollowUpTemplatePatternViewModel> patterns) {
        // The list is held by reference and the name watcher mutates its elements, so the caller
        // sees edits without any extra callback.
        this.context = context;
        this.patterns = patterns;
    }

    public void setListener(FollowUpActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return patterns.size();
    }

    @Override
    public Object getItem(int position) {
        return patterns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final FollowUpTemplatePatternViewModel patternViewModel = patterns.get(position);
        // convertView is ignored, so each row gets fresh views and listeners. No watcher from an
        // older position can be left on a recycled EditText.
        View v = LayoutInflater.from(context).inflate(R.layout.activity_followup_template_builder_list_item, null);
        ImageButton deleteFollowUpPatternButton = (ImageButton) v.findViewById(R.id.activity_followup_template_builder_list_item_ib_delete_followup_pattern);

        //插入随访项的点击事件
        View insertFollowUpPatternWidgetView = v.findViewById(R.id.activity_followup_template_builder_list_item_ll_insert_followup_pattern_widget);
        insertFollowUpPatternWidgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onInsertPattern(position);
                }

            }
        });


        final View surveyListItemLayoutView  = v.findViewById(R.id.activity_followup_template_builder_list_item_ll);
        final TextView surveyTitleTextView   = (TextView) v.findViewById(R.id.activity_followup_template_builder_list_item_tv_survey_title);
        final View surveyCloseButton    = v.findViewById(R.id.activity_followup_template_builder_list_item_ib_tv_survey_close);

        final View documentListItemLayoutView= v.findViewById(R.id.activity_followup_template_builder_document_list_item_ll);
        final TextView documentTitleTextView = (TextView) v.findViewById(R.id.activity_followup_template_builder_document_list_item_tv_document_title);
        final View documentCloseButton  = v.findViewById(R.id.activity_followup_template_builder_document_list_item_ib_btn_document_close);

        View line = v.findViewById(R.id.line1);
        View documentBodyLine = v.findViewById(R.id.line2);

        //删除该随访项
        deleteFollowUpPatternButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemovePattern(position);
                }
            }
        });


        TextView followUpPatternIndexTextView = (TextView) v.findViewById(R.id.activity_followup_template_builder_list_item_tv_pattern_index);
        final EditText followUpPatternNameEditText  = (EditText) v.findViewById(R.id.activity_followup_template_builder_list_item_et_pattern_name);
        // Returning false lets the touch still reach the EditText, so normal cursor placement and
        // the keyboard still work after the position is recorded.
        followUpPatternNameEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 记住获得焦点的条目，刷新后恢复焦点
                focusedPosition = position;
                followUpPatternNameEditText.requestFocus();
                return false;
            }
        });
        followUpPatternNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Looks the model up by position on each keystroke. Because the watcher is
                // attached before setText below, the initial setText also passes the bound name
                // back through here.
                patterns.get(position).setName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        // After a refresh every rebuilt field drops focus, and only the row whose position matches
        // focusedPosition takes it back.
        followUpPatternNameEditText.clearFocus();
        if(focusedPosition != -1) {
            if(focusedPosition == position ) {
                followUpPatternNameEditText.requestFocus();
            }
        }
        followUpPatternNameEditText.setSelection(followUpPatternNameEditText.length());


        TextView followUpPatternGapTextView          = (TextView) v.findViewById(R.id.activity_followup_template_builder_list_item_tv_pattern_date);
        View followUpPatternEditGapButton            = v.findViewById(R.id.activity_followup_template_builder_list_item_ib_btn_edit_gap);
        TextView followUpPatternEditGapImageTextView = (TextView) v.findViewById(R.id.activity_followup_template_builder_list_item_tv_gap_editable_image);
        followUpPatternEditGapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onEditGap(position);
                }
            }
        });


        /** 配置随访项  */
        if (patternViewModel.getSurvey() != null && patternViewModel.getSurvey().size() > 0) {
            // Only bound when the survey map has at least one entry. The map must then hold a
            // "title" value, or toString throws NullPointerException.
            surveyTitleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onAttachSurvey(patternViewModel.getSurvey());
                    }
                }
            });
            surveyTitleTextView.setText(patternViewModel.getSurvey().get("title").toString());
            surveyTitleTextView.setTag(patternViewModel.getSurvey().get("id"));
            surveyCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the shared map means later rebinds of this row take the else branch
                    // and keep the block hidden.
                    patternViewModel.getSurvey().clear();
                    surveyListItemLayoutView.setVisibility(View.GONE);
                }
            });
        } else {
            surveyListItemLayoutView.setVisibility(View.GONE);

            // The separator is hidden only when there was no survey at bind time. Closing a survey
            // with the button leaves the separator visible.
            line.setVisibility(View.GONE);
        }

        /** 宣教材料 */
        if(patternViewModel.getDocument() != null && patternViewModel.getDocument().size() > 0) {
            documentTitleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onAttachDocument(patternViewModel.getDocument());
                    }
                }
            });
            documentTitleTextView.setText(patternViewModel.getDocument().get("title").toString());
            documentTitleTextView.setTag(patternViewModel.getDocument().get("id"));
            documentCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    patternViewModel.getDocument().clear();
                    documentListItemLayoutView.setVisibility(View.GONE);
                }
            });
        } else {
            documentListItemLayoutView.setVisibility(View.GONE);
            documentBodyLine.setVisibility(View.GONE);
        }

        followUpPatternNameEditText.setText(patternViewModel.getName());
        followUpPatternNameEditText.setSelection(followUpPatternNameEditText.length());
        // One-based label: position 0 shows "1.", position 4 shows "5.".
        followUpPatternIndexTextView.setText((position + 1) + ".");

        //目标为：首次
        if (position == 0) {
            followUpPatternEditGapImageTextView.setVisibility(View.INVISIBLE);
            followUpPatternGapTextView.setText("首次");
        } else {
            followUpPatternEditGapImageTextView.setVisibility(View.VISIBLE);
            // Rows after the first format the model's gap through DateFormats.formatGap.
            followUpPatternGapTextView.setText(DateFormats.formatGap(patternViewModel.getGap()));
        }
        return v;
    }

    @Override
    public void onClick(View v) {
    }
}
