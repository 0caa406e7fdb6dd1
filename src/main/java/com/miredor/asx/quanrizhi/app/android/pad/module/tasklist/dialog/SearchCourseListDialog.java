/*
 * Builds the course-list search dialog from the cached user's class-subject records. Grade check
 * boxes are created from those records; checking grades narrows the class radio buttons, and
 * picking a class shows only that class's subjects. The two date fields open shared date and time
 * pickers that write into per-field calendars. Tapping search gathers the checked subjects,
 * selected class id, formatted dates and page index and passes them to the presenter's startTask.
 * Views are bound in onCreateView, which must run before setUiBeforShow. Context and presenter are
 * set only by the three-argument constructor. Two nested animator sets describe a shrink-and-tilt
 * and its reverse.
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
import android.widget.ImageButton;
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
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.CourseListContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.DateUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SearchCourseListDialog extends BaseDialog<SearchCourseListDialog> {
    @BindView(R.id.close_dialog)
    ImageButton closeDialog;
    @BindView(R.id.classDate_end)
    EditText classDateEnd_edit;
    @BindView(R.id.date_picker)
    DatePicker datePicker;
    @BindView(R.id.time_picker)
    TimePicker timePicker;
    @BindView(R.id.date_sure)
    TextView dateSure;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.grade_ll)
    LinearLayout gradeLl;
    @BindView(R.id.classDate_start)
    EditText classDateStart_edit;
    @BindView(R.id.date_ll)
    LinearLayout dateLl;
    @BindView(R.id.classDate_ll)
    LinearLayout classDateLl;
    @BindView(R.id.class_rg)
    RadioGroup classRg;
    @BindView(R.id.yuwen)
    public CheckBox yuwen;
    @BindView(R.id.huaxue)
    public CheckBox huaxue;
    @BindView(R.id.shengwu)
    public CheckBox shengwu;
    @BindView(R.id.wuli)
    public CheckBox wuli;
    @BindView(R.id.zhengzhi)
    public CheckBox zhengzhi;
    @BindView(R.id.lishi)
    public CheckBox lishi;
    @BindView(R.id.dili)
    public CheckBox dili;
    @BindView(R.id.shuxue)
    public CheckBox shuxue;
    @BindView(R.id.yingyu)
    public CheckBox yingyu;
    /**
     * Distinct non-null grades in first-seen order. setUiBeforShow never clears this list, so a
     * repeated call only appends grades that are not yet present.
     */
    List<Integer> gradeList = new ArrayList<>();
    /**
     * Class names of the currently checked grades. Each add pushes the grade onto integers, so
     * both lists grow together.
     */
    List<String> classList = new ArrayList<>();

    List<String> subjectList = new ArrayList<>();
    /**
     * One grade per class name added to classList, so a grade with three classes appears three
     * times. seaarch copies this list into grades.
     */
    List<Integer> integers = new ArrayList<>();
    /**
     * Set only by the three-argument constructor. The check box, radio button and colour lookups
     * all read it.
     */
    Context context;
    CourseListContract.Presenter presenter;
    String studentId;
    String hwBeginTime;
    String hwEndTIme;
    String[] subjects;

    Integer[] grades;
    /**
     * Reset to null each time the class radios are rebuilt, and set again when a class radio is
     * checked. A search with no class picked therefore passes null.
     */
    Integer classId;
    Integer classBeginTime;
    Integer classEndTime;
    /**
     * Eight-digit yyyyMMdd strings for the presenter. They are fields, so a value from an earlier
     * search stays in place unless a later search overwrites it.
     */
    String classDateEnd, classDateBegin;

    /**
     * Shared by the date and time listeners in initDate, so a change in one picker keeps the other
     * picker's part of the timestamp.
     */
    private int year, month, day, hour, minute;
    public int index = 1;

    /**
     * The start and end class calendars are edited in place by the picker listeners. seaarch then
     * reads them to build the date strings.
     */
    Calendar startClassCalendar = Calendar.getInstance();
    Calendar endClassCalendar = Calendar.getInstance();
    Calendar startHwCalendar = Calendar.getInstance();
    Calendar endHwCalendar = Calendar.getInstance();

    private BaseAnimatorSet mWindowInAs;
    private BaseAnimatorSet mWindowOutAs;

    /**
     * The window's soft input mode is set so the keyboard starts hidden when the dialog opens.
     */
    public SearchCourseListDialog(Context context, CourseListContract.Presenter presenter, View v) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Leaves context and presenter null, while setUiBeforShow and seaarch both use them.
     */
    public SearchCourseListDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // The dialog width is 85% of the screen. ButterKnife.bind must run here, before any bound
        // field is touched in setUiBeforShow.
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_search_courselist, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {


        // Reads the cached user info. A null subject list is treated as empty, which yields no
        // grade boxes and no class radios.
        List<UserInfoEntity.ClassSubjectsBean> classSubjects = Cache.userInfo.getClassSubjects();
        if (classSubjects == null) classSubjects = new ArrayList<>();
        final List<UserInfoEntity.ClassSubjectsBean> finalClassSubjects = classSubjects;

        List<String> computeClassName = new ArrayList<>();


        // Example: records (grade 7, class A), (7, B) and (8, A) give gradeList [7, 8] and
        // computeClassName [A, B]. A null grade is skipped, but its class name is still collected.
        for (UserInfoEntity.ClassSubjectsBean bean : classSubjects) {
            if (bean.getGrade() != null && !gradeList.contains(bean.getGrade()))
                gradeList.add(bean.getGrade());
            if (!computeClassName.contains(bean.getClassName()))
                computeClassName.add(bean.getClassName());
        }
        // Keeps the full class list so the grade listener can show every class again once the last
        // grade is unchecked.
        final List<String> stringList = computeClassName;
        // Before any grade is checked, all classes are offered.
        getClassSubject(computeClassName, classSubjects);

        // Clears the old boxes and the selection state before rebuilding, so reopening the dialog
        // does not duplicate boxes or keep stale picks.
        gradeLl.removeAllViews();
        classList.clear();
        integers.clear();
        for (final Integer grade : gradeList) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setButtonDrawable(context.getResources().getDrawable(R.drawable.checkbox_style));
            checkBox.setPadding(10, 10, 10, 10);
            // Grades 7 to 12 map to entries 0 to 5 of the grade array; for example, grade 9 reads
            // index 2. Grades above 12 get a fixed label, and a null grade gets no text.
            if (grade != null && grade <= 12) {
                String name = context.getResources().getStringArray(R.array.grade)[grade - 7];
                checkBox.setText(name);
            } else if (grade != null && grade > 12) {
                checkBox.setText("已毕业");
            }

            gradeLl.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ((LinearLayout.LayoutParams) checkBox.getLayoutParams()).leftMargin = 0;

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Starts empty and is replaced only when a record of this grade adds a class
                    // name to classList or removes one from it.
                    List<String> computeClassName = new ArrayList<>();

                    for (UserInfoEntity.ClassSubjectsBean bean : finalClassSubjects) {
                        if (bean.getGrade() == grade) {

                            // Checking adds each new class name of this grade along with the
                            // grade. Unchecking removes the name and one matching entry from
                            // integers. Since grade is an Integer, remove works by value here, not
                            // by index.
                            if (isChecked) {
                                if (!classList.contains(bean.getClassName())) {
                                    classList.add(bean.getClassName());
                                    integers.add(grade);
                                    // This assignment aliases classList rather than copying it.
                                    computeClassName = classList;
                                }
                            } else {
                                //如果当前班级已经包含在数组中,则将其去除
                                if (classList.contains(bean.getClassName())) {
                                    classList.remove(bean.getClassName());
                                    integers.remove(grade);
                                    //如果筛选集合为0了,那么说明已经没有勾选了,应该加入全部
                                    if (classList.size() == 0) computeClassName = stringList;
                                    else computeClassName = classList;
                                }
                            }


                        }

                    }


                    // Rebuilds the class radios from the chosen names, which also clears the
                    // selected class and restores all subjects.
                    getClassSubject(computeClassName, finalClassSubjects);

                }
            });
        }


    }

    //动态添加班级和科目
    private void getClassSubject(List<String> computeClassName, final List<UserInfoEntity.ClassSubjectsBean> finalClassSubjects) {
        // Resets every class-specific state: classId is cleared, and all nine subject boxes become
        // visible and black. Without this, the subjects hidden for an earlier class would stay
        // hidden.
        classRg.removeAllViews();
        classId = null;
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
        for (final String bean : computeClassName) {

            // Adds one radio per class name. The RadioGroup keeps at most one of them checked.
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(bean);
            radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.checkbox_style));
            radioButton.setPadding(10, 10, 10, 10);

            classRg.addView(radioButton, new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ((RadioGroup.LayoutParams) radioButton.getLayoutParams()).leftMargin = 0;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // On check, all nine subjects are hidden first, then the loop below reveals
                    // only the ones found for this class. The unchecked event of the previous
                    // radio returns early, because the newly checked radio does the work.
                    if (isChecked) {
                        yuwen.setVisibility(View.GONE);
                        shuxue.setVisibility(View.GONE);
                        yingyu.setVisibility(View.GONE);
                        wuli.setVisibility(View.GONE);
                        huaxue.setVisibility(View.GONE);
                        shengwu.setVisibility(View.GONE);
                        zhengzhi.setVisibility(View.GONE);
                        lishi.setVisibility(View.GONE);
                        dili.setVisibility(View.GONE);
                    } else {
                        return;
                    }
                    // Every record whose class name matches sets classId, so the last match wins.
                    // Its subject box is then shown; subject names not in the switch are ignored.
                    for (UserInfoEntity.ClassSubjectsBean b : finalClassSubjects) {
                        if (b.getClassName().equals(bean)) {
                            classId = b.getClassId();

                            switch (b.getSubject()) {
                                case "yuwen":
                                    yuwen.setVisibility(View.VISIBLE);
                                    // A status other than 00A only greys the text. The box stays
                                    // visible and can still be checked.
                                    if (!b.getStatus().equals("00A"))
                                        yuwen.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                    else
                                        yuwen.setTextColor(context.getResources().getColor(R.color.black));
                                    break;
                                case "shuxue":
                                    shuxue.setVisibility(View.VISIBLE);
                                    if (!b.getStatus().equals("00A"))
                                        shuxue.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                    else
                                        shuxue.setTextColor(context.getResources().getColor(R.color.black));
                                    break;
                                case "yingyu":
                                    yingyu.setVisibility(View.VISIBLE);
                                    if (!b.getStatus().equals("00A"))
                                        yingyu.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                    else
                                        yingyu.setTextColor(context.getResources().getColor(R.color.black));
                                    break;
                                case "wuli":
                                    wuli.setVisibility(View.VISIBLE);
                                    if (!b.getStatus().equals("00A"))
                                        wuli.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                    else
                                        wuli.setTextColor(context.getResources().getColor(R.color.black));
                                    break;
                                case "huaxue":
                                    huaxue.setVisibility(View.VISIBLE);
                                    if (!b.getStatus().equals("00A"))
                                        huaxue.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                    else
                                        huaxue.setTextColor(context.getResources().getColor(R.color.black));
                                    break;
                                case "shengwu":
                                    shengwu.setVisibility(View.VISIBLE);
                                    if (!b.getStatus().equals("00A"))
                                        shengwu.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                    else
                                        shengwu.setTextColor(context.getResources().getColor(R.color.black));
                                    break;
                                case "zhengzhi":
                                    zhengzhi.setVisibility(View.VISIBLE);
                                    if (!b.getStatus().equals("00A"))
                                        zhengzhi.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                    else
                                        zhengzhi.setTextColor(context.getResources().getColor(R.color.black));
                                    break;
                                case "lishi":
                                    lishi.setVisibility(View.VISIBLE);
                                    if (!b.getStatus().equals("00A"))
                                        lishi.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                    else
                                        lishi.setTextColor(context.getResources().getColor(R.color.black));
                                    break;
                                case "dili":
                                    dili.setVisibility(View.VISIBLE);
                                    if (!b.getStatus().equals("00A"))
                                        dili.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                    else
                                        dili.setTextColor(context.getResources().getColor(R.color.black));
                                    break;
                            }

                        }

                    }


                }
            });
        }

    }

    public boolean isExistClass(UserInfoEntity.ClassSubjectsBean now, List<UserInfoEntity.ClassSubjectsBean> classSubjectsBeen) {
        for (UserInfoEntity.ClassSubjectsBean bean : classSubjectsBeen) {
            if (now != bean) return true;
        }
        return false;
    }

    @OnClick({R.id.close_dialog, R.id.classDate_start, R.id.classDate_end, R.id.date_sure, R.id.tv_search})
    public void onClick(View view) {
        // Handles the close button, the two date fields, the picker confirm button and search.
        switch (view.getId()) {

            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.classDate_start:
                // Opens the shared picker panel and points it at the start calendar and field.
                dateLl.setVisibility(View.VISIBLE);
                initDate(startClassCalendar, classDateStart_edit);
                break;
            case R.id.classDate_end:
                dateLl.setVisibility(View.VISIBLE);
                initDate(endClassCalendar, classDateEnd_edit);
                break;
            case R.id.date_sure:
                // Only hides the panel, because the listeners have already written the calendar
                // and the field text.
                dateLl.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_search:
                // The search button always asks for page 1. Because seaarch is public, other
                // callers can pass a different index.
                seaarch(1);
                break;
        }

    }

    public void seaarch(int index) {
        this.index = index;
        // The student id is read from the same cached user info used to build the dialog.
        studentId = Cache.userInfo.getUserId();

        grades = new Integer[integers.size()];//获得勾选的年级
        for (int i = 0; i < grades.length; i++) {
            grades[i] = integers.get(i);
        }

        // Collects the checked subject keys, hidden boxes included if they were checked earlier.
        subjects = getSubjects(); //获得勾选的科目


        // A date is used only when its field has text. initDate fills the field as soon as the
        // picker opens, so opening it once is enough to set a date.
        if (!StringUtil.isEmpty(classDateStart_edit.getText().toString())) {
            classDateBegin = DateUtil.dateToString(startClassCalendar.getTime(), "yyyyMMdd");
            classBeginTime = startClassCalendar.get(Calendar.HOUR) * 3600 + startClassCalendar.get(Calendar.MINUTE) * 60;
        }
        if (!StringUtil.isEmpty(classDateEnd_edit.getText().toString())) {
            classDateEnd = DateUtil.dateToString(endClassCalendar.getTime(), "yyyyMMdd");

            classEndTime = endClassCalendar.get(Calendar.HOUR) * 3600 + endClassCalendar.get(Calendar.MINUTE) * 60;
        }
        // With no end date set in this or an earlier search, the end date is today's date.
        if (StringUtil.isEmpty(classDateEnd)) {
            classDateEnd = DateUtil.dateToString(Calendar.getInstance().getTime(), "yyyyMMdd");
        }
        // classDateBegin can be null when no start date was ever picked.
        presenter.startTask(classDateBegin, classDateEnd, classId, subjects, studentId, index);

    }


    /**
     * Array order follows this fixed check sequence, not the on-screen layout. With nothing
     * checked, the array is empty.
     */
    private String[] getSubjects() {

        List<String> sunjects = new ArrayList<>();
        if (yuwen.isChecked()) sunjects.add("yuwen");
        if (yingyu.isChecked()) sunjects.add("yingyu");
        if (shuxue.isChecked()) sunjects.add("shuxue");
        if (huaxue.isChecked()) sunjects.add("huaxue");
        if (shengwu.isChecked()) sunjects.add("shengwu");
        if (wuli.isChecked()) sunjects.add("wuli");
        if (lishi.isChecked()) sunjects.add("lishi");
        if (zhengzhi.isChecked()) sunjects.add("zhengzhi");
        if (dili.isChecked()) sunjects.add("dili");
        String[] subjects = new String[sunjects.size()];
        for (int i = 0; i < subjects.length; i++) {

            subjects[i] = sunjects.get(i);

        }
        return subjects;

    }

    @TargetApi(Build.VERSION_CODES.N)
    private void initDate(final Calendar c, final TextView mEditText) {
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        mEditText.setText(year + "年" + (month + 1) + "月" + day + "日  " + hour + "时" + minute + "分");

        // Re-initialising the picker replaces its listener, so only the most recently opened field
        // and calendar receive changes.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int pickedYear, int pickedMonth, int pickedDay) {
                year = pickedYear;
                month = pickedMonth;
                day = pickedDay;
                c.set(Calendar.YEAR, pickedYear);
                c.set(Calendar.MONTH, pickedMonth);
                c.set(Calendar.DAY_OF_MONTH, pickedDay);
                // Reapplies the stored hour and minute so that a date change keeps the time
                // already chosen.
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);
                mEditText.setText(pickedYear + "年" + (pickedMonth + 1) + "月" + pickedDay + "日  " + hour + "时" + minute + "分");
            }
        });

        // Also replaced on each call; it writes the stored date back along with the new time.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int pickedHour, int pickedMinute) {
                hour = pickedHour;
                minute = pickedMinute;

                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, day);
                c.set(Calendar.HOUR_OF_DAY, pickedHour);
                c.set(Calendar.MINUTE, pickedMinute);
                mEditText.setText(year + "年" + (month + 1) + "月" + day + "日  " + pickedHour + "时" + pickedMinute + "分");
            }
        });
        int pickerHour = hour;
        int pickerMinute = minute;
        // Moves the time picker to the calendar's current hour and minute.
        timePicker.setCurrentHour(pickerHour);
        timePicker.setCurrentMinute(pickerMinute);


    }


    /**
     * Over 350 ms the view shrinks to 0.8 and rises by a tenth of the screen height. It tilts from
     * 0 to 10 degrees in the first 200 ms, then a second animator starting at 200 ms tilts it back
     * to 0 over 150 ms, ending with the other animations.
     */
    class WindowsInAs extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotationX", 10, 0).setDuration(150);
            rotation.setStartDelay(200);//等第一段旋转结束后再转回

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 1, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0, 10).setDuration(200),
                    rotation,
                    ObjectAnimator.ofFloat(view, "translationY", 0, mDisplayMetrics.heightPixels * -0.1f).setDuration(350));
        }
    }

    /**
     * Mirrors WindowsInAs: the view grows from 0.8 back to full size and returns from the raised
     * offset to 0, with the same 200 ms tilt and 150 ms return.
     */
    class WindowsOutAs extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotationX", 10, 0).setDuration(150);
            rotation.setStartDelay(200);//等第一段旋转结束后再转回

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0, 10).setDuration(200),
                    rotation,
                    ObjectAnimator.ofFloat(view, "translationY", mDisplayMetrics.heightPixels * -0.1f, 0).setDuration(350));
        }
    }


}
