/*
 * Collects search filters for a list query in a dialog and passes them to the presenter's
 * updateTask. The caller supplies the presenter and a shared list of chosen tags through the
 * four-argument constructor. It then calls showContent once per subject to grow a tag tree under a
 * single root, and on the last call the tree view is built. Before each show, setUiBeforShow
 * attaches that tree, rewrites the tag text from the shared list and restarts the teacher-name
 * lookup, whose reply later lets seaarch turn the typed name into an id. Date fields share four
 * Calendars with initDate, and seaarch reads every control into fields before the single presenter
 * call.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.wrong.dialog;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.FrameInfoTargetEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LearnTargetInfoForApp;
import com.miredor.asx.quanrizhi.app.android.pad.entity.StudentQueryNames;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TeacherQueryNames;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TreeNodeEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder.IconTreeItemHolder;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.contract.WrongContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.DateUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.socks.library.KLog;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 疑难列表查询的条件对话框
 */

public class SearchWrongDialog extends BaseDialog<SearchWrongDialog> {

    /**
     * Working values of whichever picker was opened last; initDate loads them from that field's
     * Calendar and both picker listeners read and write them, so a date change keeps the chosen
     * time and a time change keeps the chosen date.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Receives the tag tree view, added at most once across shows.
     */
    @BindView(R.id.tree_ll)
    LinearLayout container;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.dili)
    public CheckBox dili;
    @BindView(R.id.zhengzhi)
    public CheckBox zhengzhi;
    @BindView(R.id.lishi)
    public CheckBox lishi;
    @BindView(R.id.wuli)
    public CheckBox wuli;
    @BindView(R.id.shengwu)
    public CheckBox shengwu;
    @BindView(R.id.huaxue)
    public CheckBox huaxue;
    @BindView(R.id.shuxue)
    public CheckBox shuxue;
    @BindView(R.id.yingyu)
    public CheckBox yingyu;
    @BindView(R.id.yuwen)
    public CheckBox yuwen;
    @BindView(R.id.wrongType_sp)
    Spinner wrongTypeSp;
    @BindView(R.id.source_sp)
    Spinner sourceSp;
    @BindView(R.id.quizType_sp)
    Spinner quizTypeSp;
    @BindView(R.id.teacher_edit)
    AutoCompleteTextView teacher_edit;
    @BindView(R.id.feedback_greem)
    CheckBox feedbackGreem;
    @BindView(R.id.feedback_yellow)
    CheckBox feedbackYellow;
    @BindView(R.id.feedback_red)
    CheckBox feedbackRed;
    @BindView(R.id.middle_school_1)
    CheckBox middleSchool1;
    @BindView(R.id.middle_school_2)
    CheckBox middleSchool2;
    @BindView(R.id.middle_school_3)
    CheckBox middleSchool3;
    @BindView(R.id.high_school_1)
    CheckBox highSchool1;
    @BindView(R.id.high_school_2)
    CheckBox highSchool2;
    @BindView(R.id.high_school_3)
    CheckBox highSchool3;
    @BindView(R.id.uploadTime_start)
    EditText uploadTimeStart;
    @BindView(R.id.uploadTime_end)
    EditText uploadTimeEnd;
    @BindView(R.id.doTime_start)
    EditText doTimeStart;
    @BindView(R.id.doTime_end)
    EditText doTimeEnd;

    @BindView(R.id.wrongNum_1)
    CheckBox wrongNum1;
    @BindView(R.id.wrongNum_2)
    CheckBox wrongNum2;
    @BindView(R.id.wrongNum_3)
    CheckBox wrongNum3;
    @BindView(R.id.wrongNum_4)
    CheckBox wrongNum4;
    @BindView(R.id.wrongNum_5)
    CheckBox wrongNum5;
    @BindView(R.id.wrongNum_more)
    CheckBox wrongNumMore;
    @BindView(R.id.inQuiz_sp)
    Spinner inQuizSp;

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tags)
    EditText tags;

    /**
     * Filter values filled by seaarch and kept on the dialog between searches; the four time
     * strings start null and are only overwritten when the matching field has text.
     */
    Integer quizType;
    Integer sourceId;
    Integer wrongType;
    private AndroidTreeView tView;
    Integer[] grades;
    Integer[] feedback;
    Integer[] wrongNum;
    String[] subjects;
    Integer inQuiz;
    String startUploadTime;
    String endUploadTime;
    String startDoTime;
    String endDoTime;
    int sourceType;
    String teacherId;
    Integer[] tagIds;

    /**
     * The caller's own list object: the tree's add listener and the clear button change it in
     * place, so the caller sees the same tags, and tagIds is always rebuilt from it.
     */
    List<FrameInfoTargetEntity.ItemsBean> itemsBeen;

    @BindView(R.id.date_ll)
    LinearLayout dateLl;

    @BindView(R.id.date_sure)
    TextView dateSure;
    @BindView(R.id.date_picker)
    DatePicker datePicker;
    @BindView(R.id.time_picker)
    TimePicker timePicker;
    /**
     * One root for the dialog's lifetime; every showContent call adds more top-level nodes to it.
     */
    TreeNode root = TreeNode.root();
    /**
     * Records the sourceType of the clicked node's bean, which showContent may have copied from a
     * matching list entry.
     */
    private TreeNode.TreeNodeClickListener nodeClickListener = (node, value) -> {
        IconTreeItemHolder.IconTreeItem item = (IconTreeItemHolder.IconTreeItem) value;
        sourceType = item.bean.getSourceType();
    };

    private TreeNode.TreeNodeLongClickListener nodeLongClickListener = (node, value) -> {
        IconTreeItemHolder.IconTreeItem item = (IconTreeItemHolder.IconTreeItem) value;
        return true;
    };
    /**
     * Caps the selection at three tags and skips a bean the list already contains; on success both
     * the tag text and tagIds are rebuilt from scratch, e.g. with two tags chosen, a new third one
     * gives tagIds of length 3 and a fourth is ignored.
     */
    IconTreeItemHolder.IconTreeItem.AddOnClickListener addListener = bean -> {
        if (itemsBeen.size() < 3 && !itemsBeen.contains(bean)) {
            itemsBeen.add(bean);
            tagIds = new Integer[itemsBeen.size()];
            tags.setText("");
            for (int i = 0; i < itemsBeen.size(); i++) {
                tags.append(itemsBeen.get(i).getName() + "\t\t\t");
                tagIds[i] = itemsBeen.get(i).getId();
            }
        }

    };

    /**
     * Leaves presenter and the tag list null, so setUiBeforShow, seaarch and the tree's add
     * listener need the four-argument constructor.
     */
    public SearchWrongDialog(Context context) {
        super(context);

    }

    private BaseAnimatorSet mWindowInAs;
    private BaseAnimatorSet mWindowOutAs;

    Context context;
    WrongContract.Presenter presenter;
    List<StudentQueryNames.StudentNamesBean> studentList = new ArrayList<>();
    List<TeacherQueryNames.TeacherNamesBean> teacherList = new ArrayList<>();
    /**
     * Set to false when a suggestion is picked, so the text change that the pick causes does not
     * start another lookup; the lookup filter sets it back to true on that skipped change.
     */
    boolean isTeacherChange = true;
    Subscription teacherSubscription;
    boolean isStudentChange = true;
    /**
     * Read from the cached user when the dialog is constructed and sent unchanged with every
     * search.
     */
    String studentId = Cache.userInfo.getUserId();

    public SearchWrongDialog(Context context, WrongContract.Presenter presenter,View windowContent,List<FrameInfoTargetEntity.ItemsBean> itemsBeen) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        this.itemsBeen=itemsBeen;
        // Keeps the soft keyboard hidden when the dialog opens, even though it contains text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView() {
        // The dialog takes 95% of the screen width.
        widthScale(0.95f);

        View inflate = View.inflate(mContext, R.layout.dialog_search_quizwrong, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Counts showContent calls so the tree view is built only once all expected calls have
     * arrived.
     */
    int cur = 0;

    /**
     * Each call wraps every bean in a tree node, stamps it with this call's subject, hangs pid 0
     * nodes under the shared root and links each child to the parent whose id equals its pid. A
     * child is linked only if beans lists its id, either as an item's tagId or as the content of
     * an entry in an item's list; unlisted children stay out of the tree. The parent/child check
     * compares every pair, so n beans cost n*n checks, each scanning the items.
     */
    public void showContent(List<FrameInfoTargetEntity.ItemsBean> beanList, LearnTargetInfoForApp.InfosBean beans, int size) {
        cur++;
        List<TreeNodeEntity> allNodeList = new ArrayList<>();//所有tree节点
        for (FrameInfoTargetEntity.ItemsBean bean : beanList) {
            allNodeList.add(new TreeNodeEntity(bean, new TreeNode(new IconTreeItemHolder.IconTreeItem(bean, addListener))));
        }


        for (TreeNodeEntity parent : allNodeList) {

            parent.getBean().setSubject(beans.getSubject());

            // A pid of 0 marks a top-level node, which goes straight under the root whether or not
            // beans lists it.
            if (parent.getBean().getPid()==0) {
                root.addChildren(parent.getTreeNode());
            }

            for (TreeNodeEntity child : allNodeList) {
                if (child.getBean().getPid() == parent.getBean().getId() && beans.getItems() != null) {
                    scan:
                    for (LearnTargetInfoForApp.InfosBean.ItemsBean itemsBean : beans.getItems()) {
                        // A direct tagId match links the child and stops scanning items for this
                        // child.
                        if (itemsBean.getTagId() == child.getBean().getId()) {
                            parent.getTreeNode().addChild(child.getTreeNode());
                            break;
                        } else {
                            // Items without a nested list cannot match by content, so the scan
                            // moves to the next item.
                            if (itemsBean.getList() == null) continue;
                            for (LearnTargetInfoForApp.InfosBean.ItemsBean.ListBean listBean : itemsBean.getList()) {
                                if (listBean.getContent() == child.getBean().getId()) {
                                    parent.getTreeNode().addChild(child.getTreeNode());
                                    // A content match also copies that entry's sourceType onto the
                                    // parent bean; the labelled break then ends the scan of all
                                    // items for this child.
                                    parent.getBean().setSourceType(listBean.getSourceType());
                                    break scan;
                                }
                            }
                        }
                    }
                }
            }
        }

        // With size 3, the first two calls only add nodes and the third builds the view over the
        // full root; a later call with cur past size adds nodes but builds no new view.
        if (cur == size) {
            tView = new AndroidTreeView(getContext(), root);
            tView.setDefaultAnimation(true);
            tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
            tView.setDefaultViewHolder(IconTreeItemHolder.class);
            tView.setDefaultNodeClickListener(nodeClickListener);
            tView.setDefaultNodeLongClickListener(nodeLongClickListener);
        }
    }

    @Override
    public void setUiBeforShow() {
        // The child-count check keeps a second show from adding the same tree view again; before
        // the last showContent call tView is null and nothing is added.
        if (container.getChildCount() == 0&& tView!=null) {
            container.addView(tView.getView());
        }

        // Rebuilds the text and tagIds from the shared list, so tags the caller or the add
        // listener changed while the dialog was hidden show up here.
        tags.setText("");
        tagIds = new Integer[itemsBeen.size()];
        for (int i = 0; i < itemsBeen.size(); i++) {
            tags.append(itemsBeen.get(i).getName() + "\t\t\t");
            tagIds[i] = itemsBeen.get(i).getId();
        }

        // A teacher lookup runs only after typing pauses for one second and the text is non-empty.
        // switchMap drops the reply to an older query once a newer one starts, so stale names
        // never replace fresh ones. The previous show's lookup ends, so one runs per pause.
        if (teacherSubscription != null) {
            teacherSubscription.unsubscribe();
        }
        teacherSubscription = RxTextView.textChanges(teacher_edit).subscribeOn(AndroidSchedulers.mainThread())
                .debounce(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).filter(charSequence -> {
            if (isTeacherChange) {
                if (charSequence.length() > 0) {
                    return true;
                }
            } else {
                isTeacherChange = true;
            }
            return false;

        }).observeOn(Schedulers.io()).switchMap((charSequence) -> {
            // The request body carries the typed text under "name".
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("name", charSequence.toString());
            return RetrofitManager.getInstance(1).create(HttpService.class).teacherQueryNames(jsonObject);
        }).map((teacherJson) -> {
            // The reply's list is kept on the dialog so seaarch can later resolve the typed name
            // to an id; a null list yields an empty name list.
            teacherList = teacherJson.getTeacherNames();
            ArrayList<String> teacherNames = new ArrayList<>();
            if (teacherList != null) {
                for (TeacherQueryNames.TeacherNamesBean teacherNamesBean : teacherList) {
                    teacherNames.add(teacherNamesBean.getName());
                }
            }
            return teacherNames;
        }).filter(teacherNames -> {
            return teacherNames.size() >= 0;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe((teacherNames -> {
            // Each reply gets a fresh adapter and opens the dropdown at once, even when the list
            // is empty.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, teacherNames);
            teacher_edit.setAdapter(arrayAdapter);
            teacher_edit.showDropDown();
            teacher_edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Marks the next text change as coming from this selection rather than from
                    // typing.
                    isTeacherChange = false;
                }
            });
        }), error -> KLog.e(error.getMessage()));
    }

    /**
     * Entry animation over 350 ms: the view shrinks to 80%, rises by a tenth of the screen height
     * and tilts to 10 degrees in the first 200 ms; the delayed second animator then tilts it back
     * to 0 by 350 ms.
     */
    class WindowsInAs extends BaseAnimatorSet {

        @Override
        public void setAnimation(View view) {
            ObjectAnimator rotationX2 = ObjectAnimator.ofFloat(view, "rotationX", 10, 0).setDuration(150);
            rotationX2.setStartDelay(200);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 1, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0, 10).setDuration(200),
                    rotationX2,
                    ObjectAnimator.ofFloat(view, "translationY", 0, mDisplayMetrics.heightPixels * -.1f).setDuration(350)
            );
        }
    }

    /**
     * Mirror of the entry animation: scales from 80% back to full size and drops back down a tenth
     * of the screen height, with the same 10-degree tilt and return.
     */
    class WindowsOutAs extends BaseAnimatorSet {

        @Override
        public void setAnimation(View view) {
            ObjectAnimator rotationX2 = ObjectAnimator.ofFloat(view, "rotationX", 10, 0).setDuration(150);
            rotationX2.setStartDelay(200);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", .8f, 1f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", .8f, 1f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0, 10).setDuration(200),
                    rotationX2,
                    ObjectAnimator.ofFloat(view, "translationY", mDisplayMetrics.heightPixels * -.1f, 0).setDuration(350)
            );
        }
    }

    /**
     * Each date field shows the shared picker panel and binds it to that field's Calendar;
     * date_sure only hides the panel, since the value is already written. Search runs with
     * searchType 1 and then closes the dialog.
     */
    @OnClick({R.id.close_dialog, R.id.date_sure,
            R.id.uploadTime_start, R.id.uploadTime_end, R.id.doTime_start, R.id.doTime_end,
            R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.date_sure:
                dateLl.setVisibility(View.INVISIBLE);
                break;
            case R.id.uploadTime_start:
                dateLl.setVisibility(View.VISIBLE);
                initDate(startUploadCalendar, uploadTimeStart);
                break;
            case R.id.uploadTime_end:
                dateLl.setVisibility(View.VISIBLE);
                initDate(endUploadCalendar, uploadTimeEnd);
                break;
            case R.id.doTime_start:
                dateLl.setVisibility(View.VISIBLE);
                initDate(startDoTimeCalendar, doTimeStart);
                break;
            case R.id.doTime_end:
                dateLl.setVisibility(View.VISIBLE);
                initDate(endDoTimeCalendar, doTimeEnd);
                break;
            case R.id.tv_search:
                seaarch(1);
                dismiss();
                break;


        }
    }

    /**
     * Reads every control into the filter fields and makes one updateTask call. The spinners must
     * hold String items, since each selection is cast to String before comparison.
     */
    public void seaarch(int searchType) {
        grades = getGrades();
        subjects = getSubjects();
        feedback = getFeedback();
        wrongNum = getWrongNum();

        // "其他" is sent as 99, everything else as its position
        if (!((String) quizTypeSp.getSelectedItem()).equals("其他")) {
            quizType = quizTypeSp.getSelectedItemPosition();
        } else {
            quizType = 99;
        }

        if (!((String) sourceSp.getSelectedItem()).equals("其他")) {
            sourceId = sourceSp.getSelectedItemPosition();
        } else {
            sourceId = 99;
        }

        if (!((String) wrongTypeSp.getSelectedItem()).equals("其他")) {
            wrongType = wrongTypeSp.getSelectedItemPosition();
        } else {
            wrongType = 99;
        }


        // Values come from the Calendars, not from the text, which only decides whether a bound is
        // sent. Opening a picker writes text at once, so merely opening it sends that Calendar's
        // current time, which is the dialog's creation time if never changed.
        if (!StringUtil.isEmpty(uploadTimeStart.getText().toString())) {
            startUploadTime = DateUtil.dateToString(startUploadCalendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        }
        if (!StringUtil.isEmpty(uploadTimeEnd.getText().toString())) {
            endUploadTime = DateUtil.dateToString(endUploadCalendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        }
        if (!StringUtil.isEmpty(doTimeStart.getText().toString())) {
            startDoTime = DateUtil.dateToString(startDoTimeCalendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        }
        if (!StringUtil.isEmpty(doTimeEnd.getText().toString())) {
            endDoTime = DateUtil.dateToString(endDoTimeCalendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        }


        // The spinner position is sent as is, with no special value.
        inQuiz = inQuizSp.getSelectedItemPosition();

        // An exact match on the trimmed name is required. If several teachers share the name, the
        // last one wins. With no match (or no list in the last reply), no teacher is sent.
        teacherId = null;
        if (teacherList != null) {
            for (TeacherQueryNames.TeacherNamesBean teacherNamesBean : teacherList) {
                if (teacherNamesBean.getName().equals(teacher_edit.getText().toString().trim())) {
                    teacherId = teacherNamesBean.getId();
                }
            }
        }

        presenter.updateTask(tagIds, grades, subjects, feedback, wrongNum,
                teacherId, studentId, quizType, sourceId, wrongType,
                startUploadTime, endUploadTime, startDoTime, endDoTime, inQuiz, searchType);


    }

    /**
     * Names are added in a fixed order, whatever order the boxes were ticked in; with none ticked
     * an empty array is returned, never null.
     */
    private String[] getSubjects() {
        List<String> subjectList = new ArrayList<>();
        if (yuwen.isChecked()) {
            subjectList.add("yuwen");
        }
        if (yingyu.isChecked()) {
            subjectList.add("yingyu");
        }
        if (shuxue.isChecked()) {
            subjectList.add("shuxue");
        }
        if (huaxue.isChecked()) {
            subjectList.add("huaxue");
        }
        if (shengwu.isChecked()) {
            subjectList.add("shengwu");
        }
        if (wuli.isChecked()) {
            subjectList.add("wuli");
        }
        if (lishi.isChecked()) {
            subjectList.add("lishi");
        }
        if (zhengzhi.isChecked()) {
            subjectList.add("zhengzhi");
        }
        if (dili.isChecked()) {
            subjectList.add("dili");
        }
        String[] subjects = new String[subjectList.size()];
        for (int i = 0; i < subjects.length; i++) {
            subjects[i] = subjectList.get(i);
        }
        return subjects;
    }

    /**
     * middleSchool1 to highSchool3 become 7 to 12, so ticking middleSchool2 and highSchool1 gives
     * [8, 10].
     */
    @NonNull
    private Integer[] getGrades() {
        List<Integer> gradeList = new ArrayList<>();
        if (middleSchool1.isChecked()) {
            gradeList.add(7);
        }
        if (middleSchool2.isChecked()) {
            gradeList.add(8);
        }
        if (middleSchool3.isChecked()) {
            gradeList.add(9);
        }
        if (highSchool1.isChecked()) {
            gradeList.add(10);
        }
        if (highSchool2.isChecked()) {
            gradeList.add(11);
        }
        if (highSchool3.isChecked()) {
            gradeList.add(12);
        }
        Integer[] grades = new Integer[gradeList.size()];
        for (int i = 0; i < grades.length; i++) {
            grades[i] = gradeList.get(i);
        }
        return grades;
    }

    /**
     * feedbackGreem;
     * feedbackYellow;
     * feedbackRed;
     * 把颜色转换成星级
     */
    public Integer[] getFeedback() {
        // Red adds 1, yellow 2 and green 4, always in that order; no 3 is produced, so all three
        // ticked gives [1, 2, 4].
        List<Integer> feedbackList = new ArrayList<>();
        if (feedbackRed.isChecked()) {
            feedbackList.add(1);
        }
        if (feedbackYellow.isChecked()) {
            feedbackList.add(2);
        }
        if (feedbackGreem.isChecked()) {
            feedbackList.add(4);
        }
        Integer feedbacks[] = new Integer[feedbackList.size()];
        for (int i = 0; i < feedbacks.length; i++) {
            feedbacks[i] = feedbackList.get(i);
        }
        return feedbacks;
    }

    /**
     * The five single counts map to 1 to 5 and wrongNumMore to 6, in box order.
     */
    public Integer[] getWrongNum() {
        List<Integer> numList = new ArrayList<>();
        if (wrongNum1.isChecked()) {
            numList.add(1);
        }
        if (wrongNum2.isChecked()) {
            numList.add(2);
        }
        if (wrongNum3.isChecked()) {
            numList.add(3);
        }
        if (wrongNum4.isChecked()) {
            numList.add(4);
        }
        if (wrongNum5.isChecked()) {
            numList.add(5);
        }
        if (wrongNumMore.isChecked()) {
            numList.add(6);
        }
        Integer[] nums = new Integer[numList.size()];
        for (int i = 0; i < nums.length; i++) {
            nums[i] = numList.get(i);
        }
        return nums;

    }

    /**
     * Each starts at the dialog's creation time and keeps its edits across shows, so reopening a
     * field's picker resumes its last value.
     */
    Calendar startUploadCalendar = Calendar.getInstance();
    Calendar endUploadCalendar = Calendar.getInstance();
    Calendar startDoTimeCalendar = Calendar.getInstance();
    Calendar endDoTimeCalendar = Calendar.getInstance();

    /**
     * Loads the shared fields from c and writes the field text at once. It then re-registers both
     * picker listeners so they write into this Calendar only. Calendar months are 0-based, hence
     * the +1 in the text: month index 2 shows as 3.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void initDate(Calendar c, TextView mEditText) {

        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);


        mEditText.setText(year
                + "年" + (month + 1)
                + "月" + day + "日  "
                + hour + "时" + minute + "分");
        // init replaces the listener left by the previous field, so edits no longer reach that
        // field's Calendar.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                SearchWrongDialog.this.year = year;
                SearchWrongDialog.this.month = monthOfYear;
                SearchWrongDialog.this.day = dayOfMonth;
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Hour and minute come from the shared fields, so a date change keeps the time
                // already chosen for this field.
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);
                mEditText.setText(year
                        + "年" + (monthOfYear + 1)
                        + "月" + dayOfMonth + "日  "
                        + hour + "时" + minute + "分");
            }
        });
        // Also replaces the previous field's listener; the date parts come from the shared fields,
        // which hold this field's date.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                SearchWrongDialog.this.hour = hourOfDay;
                SearchWrongDialog.this.minute = minute;
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, day);
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                mEditText.setText(year
                        + "年" + (month + 1)
                        + "月" + day + "日  "
                        + hourOfDay + "时" + minute + "分");
            }
        });
        // Moves the time picker to the Calendar's hour and minute; the date picker was already
        // positioned by init above.
        int pickerHour = hour;
        int pickerMinute = minute;
        timePicker.setCurrentHour(pickerHour);
        timePicker.setCurrentMinute(pickerMinute);
    }

    //清空tags
    @OnClick(R.id.clear)
    public void onClick() {
        // Clears the caller's list in place and empties tagIds and the text. Tree nodes stay, and
        // their beans can be chosen again because the list no longer contains them.
        itemsBeen.clear();
        tagIds = new Integer[0];
        tags.setText("");
    }
}
