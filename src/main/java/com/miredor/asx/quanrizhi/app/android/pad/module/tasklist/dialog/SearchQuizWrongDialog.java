/*
 * Collects filters for searching wrong quiz answers (subjects, grades, feedback colours, wrong
 * counts, spinner choices, a teacher, two time ranges and up to three knowledge tags) and hands
 * them to the presenter's updateTask. The caller feeds tag batches through showContent, which
 * grows one shared tree and builds its view once the expected count is reached; setUiBeforShow
 * then attaches that view and starts the teacher lookup. Tapping an item's add button in the tree
 * appends to the itemsBeen list that backs the tag field. The four time fields share one date and
 * time picker panel, which initDate binds to the tapped field's Calendar. Teacher lookups keep
 * their results in teacherList, which seaarch later reads to turn the typed name into an id.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog;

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
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.QuizWrongContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder.IconTreeItemHolder;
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

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchQuizWrongDialog extends BaseDialog<SearchQuizWrongDialog> {
    Context context;
    QuizWrongContract.Presenter presenter;
    List<FrameInfoTargetEntity.ItemsBean> itemsBeen;
    @BindView(R.id.yuwen)
    CheckBox yuwen;
    @BindView(R.id.yingyu)
    CheckBox yingyu;
    @BindView(R.id.shuxue)
    CheckBox shuxue;
    @BindView(R.id.huaxue)
    CheckBox huaxue;
    @BindView(R.id.shengwu)
    CheckBox shengwu;
    @BindView(R.id.wuli)
    CheckBox wuli;
    @BindView(R.id.lishi)
    CheckBox lishi;
    @BindView(R.id.zhengzhi)
    CheckBox zhengzhi;
    @BindView(R.id.dili)
    CheckBox dili;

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
    @BindView(R.id.quizType_sp)
    Spinner quizTypeSp;
    @BindView(R.id.source_sp)
    Spinner sourceSp;
    @BindView(R.id.wrongType_sp)
    Spinner wrongTypeSp;
    @BindView(R.id.inQuiz_sp)
    Spinner inQuizSp;
    @BindView(R.id.teacher_edit)
    AutoCompleteTextView teacher_edit;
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
    @BindView(R.id.tags)
    EditText tags;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.tree_ll)
    LinearLayout container;
    @BindView(R.id.feedback_red)
    CheckBox feedbackRed;
    @BindView(R.id.feedback_yellow)
    CheckBox feedbackYellow;
    @BindView(R.id.feedback_greem)
    CheckBox feedbackGreem;
    @BindView(R.id.uploadTime_start)
    EditText uploadTimeStart;
    @BindView(R.id.uploadTime_end)
    EditText uploadTimeEnd;
    @BindView(R.id.doTime_start)
    EditText doTimeStart;
    @BindView(R.id.doTime_end)
    EditText doTimeEnd;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Search parameters handed to presenter.updateTask. seaarch rebuilds the arrays, spinner
     * codes, time strings and teacherId; tagIds is also rebuilt whenever the tag list changes.
     */
    Integer[] tagIds;
    Integer[] grades;
    String[] subjects;
    Integer[] wrongNum;
    Integer[] feedback;
    Integer quizType;
    Integer sourceId;
    Integer wrongType;
    Integer inQuiz;
    String teacherId;
    /**
     * Read once, when the dialog object is created, from the cached user info.
     */
    String studentId = Cache.userInfo.getUserId();
    String startUploadTime;
    String endUploadTime;
    String startDoTime;
    String endDoTime;
    /**
     * Written by the tree's node click listener with the clicked item's sourceType.
     */
    int sourceType;
    @BindView(R.id.date_ll)
    LinearLayout dateLl;
    @BindView(R.id.date_picker)
    DatePicker datePicker;
    @BindView(R.id.time_picker)
    TimePicker timePicker;
    @BindView(R.id.date_sure)
    TextView dateSure;

    /**
     * Working date and time shared by both picker listeners, so a date change keeps the chosen
     * time and a time change keeps the chosen date. initDate reloads them from whichever calendar
     * it is binding.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    public SearchQuizWrongDialog(Context context) {
        super(context);
    }

    /**
     * One root shared by every showContent call, so nodes from all batches collect under the same
     * tree.
     */
    TreeNode root = TreeNode.root();
    private AndroidTreeView tView;
    /**
     * Counts showContent calls; the tree view is built only on the call where this equals the size
     * argument.
     */
    int cur = 0;

    /**
     * Keeps the caller's itemsBeen list itself, so tags added or cleared here change that same
     * list. The soft input mode keeps the keyboard hidden when the dialog opens, although it holds
     * several text fields.
     */
    public SearchQuizWrongDialog(Context context, QuizWrongContract.Presenter presenter, View v, List<FrameInfoTargetEntity.ItemsBean> itemsBeen) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        this.itemsBeen = itemsBeen;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    @Override
    public View onCreateView() {
        // The dialog takes 95% of the screen width. Views must be bound here, before
        // setUiBeforShow reads container, tags and teacher_edit.
        widthScale(0.95f);
        View inflate = View.inflate(mContext, R.layout.dialog_search_quizwrong, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Builds tree nodes for one batch. Every bean gets its subject from infosBean; beans with pid
     * 0 go under the shared root. A bean is attached under its parent only if infosBean mentions
     * it, either as an item's tagId or as a list entry's content; otherwise it stays out of the
     * tree. For example, with size 3, the first two calls only add nodes and the third builds the
     * view.
     */
    public void showContent(List<FrameInfoTargetEntity.ItemsBean> beenList, LearnTargetInfoForApp.InfosBean infosBean, int size) {
        cur++;
        List<TreeNodeEntity> treeData = new ArrayList<>();
        for (FrameInfoTargetEntity.ItemsBean itemBean : beenList) {
            //创建树节点
            TreeNode treeNode = new TreeNode(new IconTreeItemHolder.IconTreeItem(itemBean, addListener));
            treeData.add(new TreeNodeEntity(itemBean, treeNode));
        }
        for (TreeNodeEntity treeNode : treeData) {
            treeNode.getBean().setSubject(infosBean.getSubject());
            // Adding a top-level node to the root is independent of the child scan below.
            if (treeNode.getBean().getPid() == 0) {
                root.addChildren(treeNode.getTreeNode());
            }
            // Quadratic pairing: each bean is checked against every other bean to find its
            // children by pid.
            for (TreeNodeEntity treeNodeEntity : treeData) {
                if (treeNodeEntity.getBean().getPid() == treeNode.getBean().getId()) {
                    scan:
                    for (LearnTargetInfoForApp.InfosBean.ItemsBean itemsBean : infosBean.getItems()) {
                        if (itemsBean.getTagId() == treeNodeEntity.getBean().getId()) {
                            treeNode.getTreeNode().addChild(treeNodeEntity.getTreeNode());
                            // Leaves the scan loop, so a child found by tagId is attached only
                            // once for this parent.
                            break;
                        } else {
                            for (LearnTargetInfoForApp.InfosBean.ItemsBean.ListBean listBean : itemsBean.getList()) {
                                if (listBean.getContent() == treeNodeEntity.getBean().getId()) {
                                    treeNode.getTreeNode().addChild(treeNodeEntity.getTreeNode());
                                    // A match found through a list entry also copies that entry's
                                    // sourceType onto the parent bean; break scan then ends the
                                    // search for this child.
                                    treeNode.getBean().setSourceType(listBean.getSourceType());
                                    break scan;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Strict equality builds the view exactly once; calls after cur passes size add nodes to
        // root but build no new view.
        if (cur == size) {
            tView = new AndroidTreeView(getContext(), root);
            tView.setDefaultAnimation(true);
            tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
            tView.setDefaultViewHolder(IconTreeItemHolder.class);
            tView.setDefaultNodeClickListener(nodeClickListener);
            tView.setDefaultNodeLongClickListener(nodeLongClickListener);
        }


    }

    private TreeNode.TreeNodeClickListener nodeClickListener = new TreeNode.TreeNodeClickListener() {
        @Override
        public void onClick(TreeNode node, Object value) {
            IconTreeItemHolder.IconTreeItem item = (IconTreeItemHolder.IconTreeItem) value;
            sourceType = item.bean.getSourceType();

        }
    };


    private TreeNode.TreeNodeLongClickListener nodeLongClickListener = new TreeNode.TreeNodeLongClickListener() {
        @Override
        public boolean onLongClick(TreeNode node, Object value) {
            IconTreeItemHolder.IconTreeItem item = (IconTreeItemHolder.IconTreeItem) value;
            return true;
        }
    };


    /**
     * Adds a tapped tree item as a search tag. At most three are kept and an item already present
     * (by contains) is ignored. The tag field text and tagIds are then rebuilt from the whole
     * list, so their order matches the list.
     */
    IconTreeItemHolder.IconTreeItem.AddOnClickListener addListener = new IconTreeItemHolder.IconTreeItem.AddOnClickListener() {
        @Override
        public void addIent(FrameInfoTargetEntity.ItemsBean bean) {
            if (itemsBeen.size() < 3 && !itemsBeen.contains(bean)) {
                itemsBeen.add(bean);
                tagIds = new Integer[itemsBeen.size()];
                tags.setText("");
                for (int i = 0; i < itemsBeen.size(); i++) {
                    tags.append(itemsBeen.get(i).getName() + "\t\t\t");
                    tagIds[i] = itemsBeen.get(i).getId();
                }
            }
        }


    };
    List<StudentQueryNames.StudentNamesBean> studentList = new ArrayList<>();
    List<TeacherQueryNames.TeacherNamesBean> teacherList = new ArrayList<>();
    /**
     * Cleared when a dropdown suggestion is picked, so the text change caused by that pick does
     * not start a new lookup.
     */
    boolean isTeacherChange = true;
    Subscription teacherSubscription;
    boolean isStudentChange = true;

    @Override
    public void setUiBeforShow() {

        // The tree view is attached on the first show that finds it built; if tView was still
        // null, the container stays empty and a later show tries again.
        if (container.getChildCount() == 0) {
            if (tView != null) {
                container.addView(tView.getView());
            }
        }
        // Rebuilds the tag text and tagIds from itemsBeen each time, so tags changed outside the
        // dialog between shows appear here.
        tags.setText("");
        tagIds = new Integer[itemsBeen.size()];
        for (int i = 0; i < itemsBeen.size(); i++) {
            tags.append(itemsBeen.get(i).getName() + "\t\t\t");
            tagIds[i] = itemsBeen.get(i).getId();
        }

        // Teacher name autocomplete. It waits until typing has paused for 1000 ms, and switchMap
        // drops a pending lookup once newer text arrives. The previous show's lookup ends first.
        if (teacherSubscription != null) {
            teacherSubscription.unsubscribe();
        }
        teacherSubscription = RxTextView.textChanges(teacher_edit).subscribeOn(AndroidSchedulers.mainThread()).debounce(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).filter(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence) {
                // Swallows exactly one text change after a suggestion click, then resets the flag.
                // Empty text never triggers a lookup.
                if (isTeacherChange) {
                    if (charSequence.length() > 0) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    isTeacherChange = true;
                }


                return false;
            }
        }).observeOn(Schedulers.io()).switchMap(new Func1<CharSequence, Observable<TeacherQueryNames>>() {
            @Override
            public Observable<TeacherQueryNames> call(CharSequence charSequence) {
                JsonObject map = new JsonObject();
                map.addProperty("name", charSequence.toString());
                return RetrofitManager.getInstance(1).create(HttpService.class).teacherQueryNames(map);
            }
        }).map(new Func1<TeacherQueryNames, ArrayList<String>>() {
            @Override
            public ArrayList<String> call(TeacherQueryNames teacherQueryNames) {
                // The raw result is stored in teacherList, which seaarch matches against the typed
                // name later. A null list gives an empty name list.
                teacherList = teacherQueryNames.getTeacherNames();
                ArrayList<String> names = new ArrayList<>();
                if (teacherList != null) {
                    for (TeacherQueryNames.TeacherNamesBean bean : teacherList) {
                        names.add(bean.getName());
                    }
                }
                return names;
            }
        }).filter(new Func1<ArrayList<String>, Boolean>() {
            @Override
            public Boolean call(ArrayList<String> strings) {
                return strings.size() >= 0;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<String>>() {
            @Override
            public void call(ArrayList<String> strings) {
                // Back on the main thread the adapter is replaced and the dropdown opened with the
                // new names.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, strings);
                teacher_edit.setAdapter(adapter);
                teacher_edit.showDropDown();
                teacher_edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        isTeacherChange = false;
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An error ends this Rx subscription, so lookups stop until setUiBeforShow
                // subscribes again.
                KLog.e(throwable.getMessage());
            }
        });
    }

    @OnClick({R.id.uploadTime_start, R.id.uploadTime_end, R.id.doTime_start, R.id.doTime_end, R.id.tv_search, R.id.date_sure, R.id.close_dialog})
    public void onClick(View view) {
        // Each of the four time fields opens the shared picker panel bound to its own calendar.
        // Search always asks for page argument 1 and then closes the dialog.
        switch (view.getId()) {
            case R.id.close_dialog:
                dismiss();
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
            case R.id.date_sure:
                // INVISIBLE hides the picker panel but keeps its space in the layout.
                dateLl.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Reads every control into the parameter fields and calls presenter.updateTask with current
     * passed through unchanged.
     */
    public void seaarch(int current) {

        grades = getGrades();
        subjects = getSubjects();
        feedback = getFeedback();
        wrongNum = getWrongNum();
        // A spinner's code is its selected position unless its label is "其他", which maps to 99.
        // For example, selecting the third entry gives quizType 2.
        if (!((String) quizTypeSp.getSelectedItem()).equals("其他"))
            quizType = quizTypeSp.getSelectedItemPosition();
        else quizType = 99;
        if (!((String) sourceSp.getSelectedItem()).equals("其他"))
            sourceId = sourceSp.getSelectedItemPosition();
        else sourceId = 99;
        if (!((String) wrongTypeSp.getSelectedItem()).equals("其他"))
            wrongType = wrongTypeSp.getSelectedItemPosition();
        else wrongType = 99;
        // A time string is set only when its field shows text, which happens once initDate has run
        // for that field; the calendar is then formatted as yyyy-MM-dd HH:mm:ss.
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
        // Unlike the other spinners, this one has no "其他" case: the raw position is sent.
        inQuiz = inQuizSp.getSelectedItemPosition();
        // If several teachers share the typed name, the last match gives the id; no match, none.
        teacherId = null;
        if (teacherList != null) {
            for (TeacherQueryNames.TeacherNamesBean teacherName : teacherList) {
                if (teacherName.getName().equals(teacher_edit.getText().toString().trim())) {
                    teacherId = teacherName.getId();
                }
            }
        }

        presenter.updateTask(tagIds, grades, subjects, feedback, wrongNum, teacherId, studentId, quizType, sourceId, wrongType, startUploadTime, endUploadTime, startDoTime, endDoTime, inQuiz, current);
    }

    /**
     * Each starts at the moment the dialog object is created; initDate and the picker listeners
     * change them in place, and seaarch formats them.
     */
    Calendar startUploadCalendar = Calendar.getInstance();
    Calendar endUploadCalendar = Calendar.getInstance();
    Calendar startDoTimeCalendar = Calendar.getInstance();
    Calendar endDoTimeCalendar = Calendar.getInstance();

    /**
     * Fixed order of subject keys, one for each checked box. With shuxue and wuli checked the
     * result is {"shuxue", "wuli"}; with none checked it is an empty array.
     */
    private String[] getSubjects() {
        List<String> arr = new ArrayList<>();
        if (yuwen.isChecked()) {
            arr.add("yuwen");
        }
        if (yingyu.isChecked()) {
            arr.add("yingyu");
        }
        if (shuxue.isChecked()) {
            arr.add("shuxue");
        }
        if (huaxue.isChecked()) {
            arr.add("huaxue");
        }
        if (shengwu.isChecked()) {
            arr.add("shengwu");
        }
        if (wuli.isChecked()) {
            arr.add("wuli");
        }
        if (lishi.isChecked()) {
            arr.add("lishi");
        }
        if (zhengzhi.isChecked()) {
            arr.add("zhengzhi");
        }
        if (dili.isChecked()) {
            arr.add("dili");
        }
        String[] strings = new String[arr.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = arr.get(i);
        }
        return strings;
    }

    @NonNull
    private Integer[] getGrades() {
        List<Integer> arr = new ArrayList<>();
        if (middleSchool1.isChecked()) {
            arr.add(7);
        }
        if (middleSchool2.isChecked()) {
            arr.add(8);
        }
        if (middleSchool3.isChecked()) {
            arr.add(9);
        }
        if (highSchool1.isChecked()) {
            arr.add(10);
        }
        if (highSchool2.isChecked()) {
            arr.add(11);
        }
        if (highSchool3.isChecked()) {
            arr.add(12);
        }
        Integer[] integers = new Integer[arr.size()];
        for (int i = 0; i < integers.length; i++) {
            integers[i] = arr.get(i);
        }
        return integers;
    }


    /**
     * Red, yellow and green boxes give 1, 2 and 4. For example, red and green checked give {1, 4}.
     */
    public Integer[] getFeedback() {
        List<Integer> arr = new ArrayList<>();
        if (feedbackRed.isChecked()) {
            arr.add(1);
        }
        if (feedbackYellow.isChecked()) {
            arr.add(2);
        }
        if (feedbackGreem.isChecked()) {
            arr.add(4);
        }
        Integer[] integers = new Integer[arr.size()];
        for (int i = 0; i < integers.length; i++) {
            integers[i] = arr.get(i);
        }
        return integers;
    }

    /**
     * The five count boxes give 1 through 5 and the "more" box gives 6, in box order.
     */
    public Integer[] getWrongNum() {
        List<Integer> arr = new ArrayList<>();
        if (wrongNum1.isChecked()) {
            arr.add(1);
        }
        if (wrongNum2.isChecked()) {
            arr.add(2);
        }
        if (wrongNum3.isChecked()) {
            arr.add(3);
        }
        if (wrongNum4.isChecked()) {
            arr.add(4);
        }
        if (wrongNum5.isChecked()) {
            arr.add(5);
        }
        if (wrongNumMore.isChecked()) {
            arr.add(6);
        }
        Integer[] integers = new Integer[arr.size()];
        for (int i = 0; i < integers.length; i++) {
            integers[i] = arr.get(i);
        }
        return integers;

    }

    @TargetApi(Build.VERSION_CODES.N)
    private void initDate(Calendar c, TextView mEditText) {
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        mEditText.setText(year + "年" + (month + 1) + "月" + day + "日" + "  " + hour + "时" + minute + "分");

        // init replaces any listener left from another field, so only the calendar bound last
        // follows picker changes.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int mmonth, int monthOfYear, int dayOfMonth) {
                // The listener's second parameter, mmonth, carries the year and is stored as the
                // year.
                year = mmonth;
                month = monthOfYear;
                day = dayOfMonth;
                c.set(Calendar.YEAR, mmonth);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The hour and minute from the shared fields are written again, so a date change
                // keeps the time already chosen.
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);

                mEditText.setText(mmonth + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日" + "  " + hour + "时" + minute + "分");
            }
        });
        // Setting a new listener also drops the one bound to the field used before.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int mhour, int mminute) {
                hour = mhour;
                minute = mminute;
                // The date is written again from the shared fields, so a time change keeps the
                // date already picked.
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, day);
                c.set(Calendar.HOUR_OF_DAY, mhour);
                c.set(Calendar.MINUTE, mminute);
                mEditText.setText(year + "年" + (month + 1) + "月" + day + "日" + "  " + mhour + "时" + mminute + "分");

            }
        });
        int pickerHour = hour;
        int pickerMinute = minute;
        // The time picker is moved to the calendar's time after the listener is set, so it starts
        // from the bound field's value.
        timePicker.setCurrentHour(pickerHour);
        timePicker.setCurrentMinute(pickerMinute);
    }

    @OnClick(R.id.clear)
    public void onClick() {
        itemsBeen.clear();
        tagIds=new Integer[0];
        tags.setText("");
        presenter.updateSearch(itemsBeen);
    }

    private BaseAnimatorSet mWindowInAs;
    private BaseAnimatorSet mWindowOutAs;

    /**
     * Shrinks the view to 80% and moves it up by a tenth of the screen height over 350 ms. Over
     * the same time it tilts on X from 0 to 10 degrees in 200 ms, and a second animator, starting
     * after 200 ms, tilts it back to 0 in 150 ms.
     */
    class WindowsInAs extends BaseAnimatorSet {

        @Override
        public void setAnimation(View view) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "rotationX", 10, 0).setDuration(150);
            alpha.setStartDelay(200);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 1, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0, 10).setDuration(200),
                    alpha,

                    ObjectAnimator.ofFloat(view, "translationY", 0, mDisplayMetrics.heightPixels * -0.1f).setDuration(350));

        }
    }

    /**
     * Plays the same motion in reverse: scale goes from 0.8 back to 1 and the view returns from a
     * tenth of the screen height up to its place, with the same tilt out and back.
     */
    class WindowsOutAs extends BaseAnimatorSet {

        @Override
        public void setAnimation(View view) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "rotationX", 10, 0).setDuration(150);
            alpha.setStartDelay(200);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0, 10).setDuration(200),
                    alpha,

                    ObjectAnimator.ofFloat(view, "translationY", mDisplayMetrics.heightPixels * -0.1f, 0).setDuration(350));

        }
    }
}
