/*
 * Collects search filters for a paper list (grades, one class, subjects and a start/end date) and
 * passes them to a presenter. setUiBeforShow builds grade checkboxes from the cached user's
 * class-subject records. Checking grades narrows the class radio buttons that getClassSubject
 * rebuilds, and picking a class shows only that class's subject checkboxes and records classId.
 * The two date fields share one date/time picker, which initDate points at one of two calendars.
 * seaarch then gathers the accumulated grades, checked subjects and formatted dates into
 * presenter.updateTask, which needs the views bound by onCreateView first.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfoEntity.ClassSubjectsBean;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.PaperAnalyseListContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.DateUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Holds both the filter UI state and the last-built query values, so the query fields persist
 * between searches while the dialog instance lives.
 */
public class SearchPaperListDialog extends BaseDialog<SearchPaperListDialog> {

    @BindView(R.id.date_picker)
    DatePicker datePicker;
    @BindView(R.id.time_picker)
    TimePicker timePicker;
    /**
     * 布局
     */
    @BindView(R.id.grade_ll)
    LinearLayout gradeLl;
    @BindView(R.id.paperDate_ll)
    LinearLayout paperDateLl;
    @BindView(R.id.date_sure)
    TextView dateSure;
    //RadioGroup的条件选择
    @BindView(R.id.class_rg)
    RadioGroup classRg;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.date_ll)
    LinearLayout dateLl;
    @BindView(R.id.date_start)
    EditText dateStart_edit;
    @BindView(R.id.date_end)
    EditText dateEnd_edit;

    @BindView(R.id.yuwen)
    public CheckBox yuwen;
    @BindView(R.id.shuxue)
    public CheckBox shuxue;
    @BindView(R.id.yingyu)
    public CheckBox yingyu;
    @BindView(R.id.wuli)
    public CheckBox wuli;
    @BindView(R.id.huaxue)
    public CheckBox huaxue;
    @BindView(R.id.shengwu)
    public CheckBox shengwu;
    @BindView(R.id.zhengzhi)
    public CheckBox zhengzhi;
    @BindView(R.id.lishi)
    public CheckBox lishi;
    @BindView(R.id.dili)
    public CheckBox dili;

    /**
     * 本地集合
     */
    List<Integer> gradeList = new ArrayList<>();
    /**
     * Class names currently offered because their grade is checked; the grade listeners mutate it
     * in place and getClassSubject rebuilds radio buttons from it.
     */
    List<String> classList = new ArrayList<>();
    List<String> subjectList = new ArrayList<>();
    /**
     * One grade entry is added per class name added by a grade checkbox, so a grade with three
     * classes appears three times; seaarch copies it verbatim into grades.
     */
    List<Integer> integers = new ArrayList<>();

    /**
     * 其他参数
     */
    Context context;
    /**
     * Each calendar starts at the moment the dialog is constructed, so opening a date field first
     * shows the current date and time.
     */
    Calendar startClassCalendar = Calendar.getInstance();
    Calendar endClassCalendar = Calendar.getInstance();
    Calendar startHwCalendar = Calendar.getInstance();
    Calendar endHwCalendar = Calendar.getInstance();
    PaperAnalyseListContract.Presenter presenter;

    /**
     * 查询条件
     */
    String studentId;
    /**
     * Query values sent to the presenter; classDateBegin and classDateEnd are only overwritten
     * when their edit field has text, otherwise they keep their earlier value.
     */
    Integer[] grades;
    Integer classId;
    String[] subjects;
    String classDateBegin;
    String classDateEnd;

    /**
     * 日历
     */
    private int year;
    /**
     * Picker state shared by both listeners in initDate: the date listener needs the last chosen
     * hour and minute, and the time listener needs the last chosen date, to write a complete value
     * into the target calendar.
     */
    private int month;
    private int day;
    private int hour;
    private int minute;

    public SearchPaperListDialog(Context context) {
        super(context);
    }

    /**
     * Keeps the context for building views and resources and the presenter for search calls; the
     * soft keyboard starts hidden so the date edits do not raise it on open.
     */
    public SearchPaperListDialog(final Context context, PaperAnalyseListContract.Presenter presenter, View v) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView() {
        // The dialog takes 85% of the screen width. Binding here fills every @BindView field,
        // which the other methods use without null checks except getSubjects.
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_search_paper, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Null class-subject data is treated as an empty list, which leaves no grade boxes and no
        // class buttons.
        List<ClassSubjectsBean> classSubjects = Cache.userInfo.getClassSubjects();
        if (classSubjects == null) {
            classSubjects = new ArrayList<>();
        }
        final List<String> classList1 = new ArrayList<>();
        // Collects distinct non-null grades and distinct class names in first-seen order;
        // gradeList is never cleared, so the contains check alone keeps reopened dialogs from
        // duplicating grades.
        for (ClassSubjectsBean grade1 : classSubjects) {
            if (grade1.getGrade() != null) {
                if (!gradeList.contains(grade1.getGrade())) {
                    gradeList.add(grade1.getGrade());
                }
            }
            if (!classList1.contains(grade1.getClassName())) {
                classList1.add(grade1.getClassName());
            }
        }
        // With no grade checked yet, every known class is offered as a radio button.
        getClassSubject(classList1, classSubjects);
        gradeLl.removeAllViews();
        // Starts with no classes and no grades selected, which matches the freshly built,
        // unchecked grade boxes.
        classList.clear();
        integers.clear();
        for (final Integer grade : gradeList) {
            final CheckBox checkBox = new CheckBox(context);
            // Grade 7 maps to index 0 of the grade string array, so grade 9 uses index 2; grades
            // above 12 are labelled as graduated instead.
            if (grade != null && grade <= 12) {
                checkBox.setText(context.getResources().getStringArray(R.array.grade)[grade - 7]);
            } else if (grade != null && grade > 12) {
                checkBox.setText("已毕业");
            }
            checkBox.setButtonDrawable(context.getResources().getDrawable(R.drawable.checkbox_style));
            checkBox.setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 0;
            gradeLl.addView(checkBox, params);
            final List<ClassSubjectsBean> finalClassSubjects = classSubjects;
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // This local list shadows the field, which is reached through
                    // SearchPaperListDialog.this. It ends up as the updated field list, or as all
                    // classes once the last class is unchecked.
                    List<String> classList = new ArrayList<>();
                    for (ClassSubjectsBean classSubjectsBean : finalClassSubjects) {
                        if (classSubjectsBean.getGrade() == grade) {
                            if (isChecked && !SearchPaperListDialog.this.classList.contains(classSubjectsBean.getClassName())) {
                                SearchPaperListDialog.this.classList.add(classSubjectsBean.getClassName());
                                integers.add(grade);
                                classList = SearchPaperListDialog.this.classList;
                            } else if (!isChecked && SearchPaperListDialog.this.classList.contains(classSubjectsBean.getClassName())) {
                                SearchPaperListDialog.this.classList.remove(classSubjectsBean.getClassName());
                                // grade is an Integer, so remove(Object) runs and drops one
                                // matching grade value rather than treating grade as an index; one
                                // removal matches the one add made per class.
                                integers.remove(grade);
                                if (SearchPaperListDialog.this.classList.size() != 0) {
                                    classList = SearchPaperListDialog.this.classList;
                                } else {
                                    classList = classList1;
                                }
                            }
                        }
                    }
                    // Rebuilding the class buttons also clears classId and resets all subjects, so
                    // any prior class choice must be made again.
                    getClassSubject(classList, finalClassSubjects);
                }
            });
        }
    }

    private void getClassSubject(List<String> classList, final List<ClassSubjectsBean> classSubjects) {
        // Clearing the group and classId together keeps a stale class id from surviving after its
        // radio button is gone.
        classRg.removeAllViews();
        classId = null;
        //初始化所有科目
        yuwen.setVisibility(View.VISIBLE);
        yuwen.setTextColor(context.getResources().getColor(R.color.black));
        shuxue.setVisibility(View.VISIBLE);
        shuxue.setTextColor(context.getResources().getColor(R.color.black));
        yingyu.setVisibility(View.VISIBLE);
        yingyu.setTextColor(context.getResources().getColor(R.color.black));
        wuli.setVisibility(View.VISIBLE);
        wuli.setTextColor(context.getResources().getColor(R.color.black));
        huaxue.setVisibility(View.VISIBLE);
        huaxue.setTextColor(context.getResources().getColor(R.color.black));
        shengwu.setVisibility(View.VISIBLE);
        shengwu.setTextColor(context.getResources().getColor(R.color.black));
        zhengzhi.setVisibility(View.VISIBLE);
        zhengzhi.setTextColor(context.getResources().getColor(R.color.black));
        lishi.setVisibility(View.VISIBLE);
        lishi.setTextColor(context.getResources().getColor(R.color.black));
        dili.setVisibility(View.VISIBLE);
        dili.setTextColor(context.getResources().getColor(R.color.black));

        // Each button is added to the RadioGroup, so checking one unchecks the others and only one
        // class can drive the subject list.
        for (final String className : classList) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(className);
            radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.checkbox_style));
            radioButton.setPadding(10, 10, 10, 10);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 0;
            classRg.addView(radioButton, params);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        //1.先将科目都隐藏
                        yuwen.setVisibility(View.GONE);
                        shuxue.setVisibility(View.GONE);
                        yingyu.setVisibility(View.GONE);
                        wuli.setVisibility(View.GONE);
                        huaxue.setVisibility(View.GONE);
                        shengwu.setVisibility(View.GONE);
                        zhengzhi.setVisibility(View.GONE);
                        lishi.setVisibility(View.GONE);
                        dili.setVisibility(View.GONE);
                        //2.使用循环判断选则可用科目
                        for (ClassSubjectsBean classSubjectsBean : classSubjects) {
                            // Records match on class name, and classId takes the id of the last
                            // matching record, so records sharing a name should share an id.
                            if (classSubjectsBean.getClassName().equals(className)) {
                                classId = classSubjectsBean.getClassId();
                                switch (classSubjectsBean.getSubject()) {
                                    case "yuwen":
                                        yuwen.setVisibility(View.VISIBLE);
                                        // Any status other than "00A" still shows the subject but
                                        // greys its text; the box itself stays checkable.
                                        if (!classSubjectsBean.getStatus().equals("00A")) {
                                            yuwen.setTextColor(context.getResources().getColor(R.color.material_grey_500));//不可用
                                        } else {
                                            yuwen.setTextColor(context.getResources().getColor(R.color.black));
                                        }
                                        break;
                                    case "shuxue":
                                        shuxue.setVisibility(View.VISIBLE);
                                        if (!classSubjectsBean.getStatus().equals("00A")) {
                                            shuxue.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                        } else {
                                            shuxue.setTextColor(context.getResources().getColor(R.color.black));
                                        }
                                        break;
                                    case "yingyu":
                                        yingyu.setVisibility(View.VISIBLE);
                                        if (!classSubjectsBean.getStatus().equals("00A")) {
                                            yingyu.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                        } else {
                                            yingyu.setTextColor(context.getResources().getColor(R.color.black));
                                        }
                                        break;
                                    case "wuli":
                                        wuli.setVisibility(View.VISIBLE);
                                        if (!classSubjectsBean.getStatus().equals("00A")) {
                                            wuli.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                        } else {
                                            wuli.setTextColor(context.getResources().getColor(R.color.black));
                                        }
                                        break;
                                    case "huaxue":
                                        huaxue.setVisibility(View.VISIBLE);
                                        if (!classSubjectsBean.getStatus().equals("00A")) {
                                            huaxue.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                        } else {
                                            huaxue.setTextColor(context.getResources().getColor(R.color.black));
                                        }
                                        break;
                                    case "shengwu":
                                        shengwu.setVisibility(View.VISIBLE);
                                        if (!classSubjectsBean.getStatus().equals("00A")) {
                                            shengwu.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                        } else {
                                            shengwu.setTextColor(context.getResources().getColor(R.color.black));
                                        }
                                        break;
                                    case "zhengzhi":
                                        zhengzhi.setVisibility(View.VISIBLE);
                                        if (!classSubjectsBean.getStatus().equals("00A")) {
                                            zhengzhi.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                        } else {
                                            zhengzhi.setTextColor(context.getResources().getColor(R.color.black));
                                        }
                                        break;
                                    case "lishi":
                                        lishi.setVisibility(View.VISIBLE);
                                        if (!classSubjectsBean.getStatus().equals("00A")) {
                                            lishi.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                        } else {
                                            lishi.setTextColor(context.getResources().getColor(R.color.black));
                                        }
                                        break;
                                    case "dili":
                                        dili.setVisibility(View.VISIBLE);
                                        if (!classSubjectsBean.getStatus().equals("00A")) {
                                            dili.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                        } else {
                                            dili.setTextColor(context.getResources().getColor(R.color.black));
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 列表中存在与 bean 不是同一对象的元素时返回 true
     */
    public boolean isExistClass(ClassSubjectsBean bean, List<ClassSubjectsBean> classSubjects) {
        // Compares by reference: an empty list gives false, a list holding only bean gives false,
        // and any other element gives true at once.
        for (ClassSubjectsBean classSubjectsBean : classSubjects) {
            if (bean != classSubjectsBean) {
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.date_sure, R.id.date_start, R.id.tv_search, R.id.date_end, R.id.close_dialog})
    public void onClick(View view) {
        switch (view.getId()) {
            // Hides the picker panel; the chosen values were already written to the calendar and
            // edit text by the picker listeners.
            case R.id.date_sure: //确认按钮
                dateLl.setVisibility(View.INVISIBLE);
                break;
            case R.id.date_start: //开始时间按钮
                // Both date fields reuse the one picker panel, and initDate re-targets its
                // listeners to the calendar and field just tapped.
                dateLl.setVisibility(View.VISIBLE);
                initDate(startClassCalendar, dateStart_edit);
                break;
            case R.id.date_end: //结束时间按钮
                dateLl.setVisibility(View.VISIBLE);
                initDate(endClassCalendar, dateEnd_edit);
                break;
            case R.id.tv_search: //查询按钮
                // The presenter's deleteTask runs before the new query is issued.
                presenter.deleteTask();
                seaarch(1);
                break;
            case R.id.close_dialog: //关闭按钮
                dismiss();
                break;
        }
    }

    /**
     * The argument is passed unchanged as the last updateTask parameter; the search button always
     * passes 1.
     */
    public void seaarch(int i) {
        studentId = Cache.userInfo.getUserId();
        // Copies the accumulated grade list, duplicates included; with nothing checked this is an
        // empty array, not null.
        grades = new Integer[integers.size()];
        for (int i1 = 0; i1 < grades.length; i1++) {
            grades[i1] = integers.get(i1);
        }
        subjects = getSubjects();
        if (!StringUtil.isEmpty(dateStart_edit.getText().toString())) {
            // Only the date part is sent, so 2024-03-05 14:30 in the picker becomes "2024-03-05"
            // and the chosen time is dropped.
            classDateBegin = DateUtil.dateToString(startClassCalendar.getTime(), "yyyy-MM-dd");
        }
        if (!StringUtil.isEmpty(dateEnd_edit.getText().toString())) {
            classDateEnd = DateUtil.dateToString(endClassCalendar.getTime(), "yyyy-MM-dd");
        }
        presenter.updateTask(studentId, grades, classId, subjects, classDateBegin, classDateEnd, i);
    }

    private String[] getSubjects() {
        // Output order is fixed by these checks, not by layout: with shuxue and dili checked the
        // result is ["shuxue", "dili"]. An empty selection yields a zero-length array.
        List<String> subjectList1 = new ArrayList<>();
        if (yuwen != null && yuwen.isChecked()) {
            subjectList1.add("yuwen");
        }
        if (yingyu != null && yingyu.isChecked()) {
            subjectList1.add("yingyu");
        }
        if (shuxue != null && shuxue.isChecked()) {
            subjectList1.add("shuxue");
        }
        if (huaxue != null && huaxue.isChecked()) {
            subjectList1.add("huaxue");
        }
        if (shengwu != null && shengwu.isChecked()) {
            subjectList1.add("shengwu");
        }
        if (wuli != null && wuli.isChecked()) {
            subjectList1.add("wuli");
        }
        if (lishi != null && lishi.isChecked()) {
            subjectList1.add("lishi");
        }
        if (zhengzhi != null && zhengzhi.isChecked()) {
            subjectList1.add("zhengzhi");
        }
        if (dili != null && dili.isChecked()) {
            subjectList1.add("dili");
        }

        // Copies the list element by element into an exact-size array for updateTask.
        String[] ss = new String[subjectList1.size()];
        for (int i = 0; i < ss.length; i++) {
            ss[i] = subjectList1.get(i);
        }
        return ss;
    }


    /**
     * 初始化日期
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void initDate(final Calendar targetCalendar, final TextView editText) {
        //1.日期
        year = targetCalendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so March reads as 2 and the text below adds 1 to show
        // "3月".
        month = targetCalendar.get(Calendar.MONTH);
        day = targetCalendar.get(Calendar.DATE);
        //2.时间
        hour = targetCalendar.get(Calendar.HOUR_OF_DAY);
        minute = targetCalendar.get(Calendar.MINUTE);

        // The field is filled at once, so merely opening the picker sets a value, which is enough
        // for seaarch to send that calendar's date.
        editText.setText(year + "年" + (month + 1) + "月" + day + "日" + "  " + hour + "时" + minute + "分");
        // init replaces the previous date listener, so after switching fields only the newly
        // targeted calendar and edit text receive changes.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year_, int month_, int day_) {
                year = year_;
                month = month_;
                day = day_;
                // Sets the whole value from the shared fields so the calendar keeps the time last
                // chosen on the time picker.
                targetCalendar.set(Calendar.YEAR, year_);
                targetCalendar.set(Calendar.MONTH, month_);
                targetCalendar.set(Calendar.DATE, day_);
                targetCalendar.set(Calendar.HOUR_OF_DAY, hour);
                targetCalendar.set(Calendar.MINUTE, minute);
                editText.setText(year_ + "年" + (month_ + 1) + "月" + day_ + "日" + "  " + hour + "时" + minute + "分");
            }
        });

        // Replaces the previous time listener for the same reason as the date listener above.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour_, int minute_) {
                hour = hour_;
                minute = minute_;
                // The date is rewritten from the shared fields so it stays in step with the date
                // picker.
                targetCalendar.set(Calendar.YEAR, year);
                targetCalendar.set(Calendar.MONTH, month);
                targetCalendar.set(Calendar.DATE, day);
                targetCalendar.set(Calendar.HOUR_OF_DAY, hour_);
                targetCalendar.set(Calendar.MINUTE, minute_);
                editText.setText(year + "年" + (month + 1) + "月" + day + "日" + "  " + hour_ + "时" + minute_ + "分");
            }
        });
        // Local copies are taken because setting the hour can fire the listener above, which
        // overwrites minute with the picker's old minute before setCurrentMinute runs.
        int pickerHour = hour;
        int pickerMinute = minute;
        timePicker.setCurrentHour(pickerHour);
        timePicker.setCurrentMinute(pickerMinute);
    }

    /**
     * Shrinks the view to 80% over 350 ms while sliding it up by a tenth of the screen height. It
     * also tilts it 10 degrees on the X axis in 200 ms and tilts back over 150 ms from 200 ms.
     */
    class WindowsInAs extends BaseAnimatorSet {
        public WindowsInAs() {
        }

        @Override
        public void setAnimation(View view) {
            // The back-tilt starts when the forward tilt ends (200 ms), so both animations on
            // rotationX run one after the other.
            ObjectAnimator rotateY = ObjectAnimator.ofFloat(view, "rotationX", 10, 0).setDuration(150);
            rotateY.setStartDelay(200);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 1, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0, 10).setDuration(200),
                    rotateY,
                    ObjectAnimator.ofFloat(view, "translationY", 0, mDisplayMetrics.heightPixels * -0.1f).setDuration(350)
            );
        }
    }

    /**
     * Mirrors WindowsInAs: scale grows from 80% back to full and the view slides down from a tenth
     * of the screen height to its resting place. The tilt runs the same forward-then-back
     * sequence.
     */
    class WindowsOutAs extends BaseAnimatorSet {
        public WindowsOutAs() {
        }

        @Override
        public void setAnimation(View view) {
            // Same 200 ms delay as in WindowsInAs, so the tilt returns to 0 by 350 ms, when scale
            // and translation also finish.
            ObjectAnimator rotateY = ObjectAnimator.ofFloat(view, "rotationX", 10, 0).setDuration(150);
            rotateY.setStartDelay(200);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0, 10).setDuration(200),
                    rotateY,
                    ObjectAnimator.ofFloat(view, "translationY", mDisplayMetrics.heightPixels * -0.1f, 0).setDuration(350)
            );
        }
    }
}
