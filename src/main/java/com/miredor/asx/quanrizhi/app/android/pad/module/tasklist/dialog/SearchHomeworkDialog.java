/*
 * Collects homework search filters in a dialog and hands them to the presenter. When the dialog is
 * shown, the cached user's class subjects become one checkbox per distinct grade. Checking grades
 * narrows the class radio buttons, and picking a class shows only the subject boxes that class
 * has. Four text fields share one date picker and one time picker, and each tap rebinds both
 * pickers to that field's calendar through the shared year, month, day, hour and minute fields.
 * The search button turns the checked grades, the chosen class, the checked subjects and the
 * filled dates into arguments for updateTask.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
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
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.HomeWorkListContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.DateUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * It's a dialog to search the sorted homework you want.
 */
public class SearchHomeworkDialog extends BaseDialog<SearchHomeworkDialog> {

    /**
     * The time and date pickers are shared by all four date fields. initDate rebinds them to
     * whichever field was tapped last.
     */
    @BindView(R.id.time_picker)
    TimePicker timePicker;
    @BindView(R.id.date_picker)
    DatePicker datePicker;
    @BindView(R.id.date_sure)
    TextView dateSure;
    /**
     * Holds both pickers. A tap on a date field shows it, and the confirm button makes it
     * invisible rather than gone.
     */
    @BindView(R.id.date_ll)
    LinearLayout dateLl;
    /**
     * The nine subject boxes are public. getClassSubject sets their visibility and text colour,
     * and getSubjects reads only their checked state.
     */
    @BindView(R.id.shuxue)
    public CheckBox shuxue;
    @BindView(R.id.yingyu)
    public CheckBox yingyu;
    @BindView(R.id.yuwen)
    public CheckBox yuwen;
    @BindView(R.id.wuli)
    public CheckBox wuli;
    @BindView(R.id.lishi)
    public CheckBox lishi;
    @BindView(R.id.zhengzhi)
    public CheckBox zhengzhi;
    @BindView(R.id.dili)
    public CheckBox dili;
    @BindView(R.id.huaxue)
    public CheckBox huaxue;
    @BindView(R.id.shengwu)
    public CheckBox shengwu;
    @BindView(R.id.classDate_start)
    EditText classDateStart_edit;
    @BindView(R.id.classDate_end)
    EditText classDateEnd_edit;
    @BindView(R.id.hwTime_start)
    EditText hwTimeStart_edit;
    @BindView(R.id.hwTime_end)
    EditText hwTimeEnd_edit;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * getClassSubject empties this group and then fills it with one radio button per class name.
     */
    @BindView(R.id.class_rg)
    RadioGroup classRg;
    @BindView(R.id.classDate_ll)
    LinearLayout classDateLl;
    @BindView(R.id.hwTime_ll)
    LinearLayout hwTimeLl;
    /**
     * setUiBeforShow fills this with one checkbox per grade.
     */
    @BindView(R.id.grade_ll)
    LinearLayout gradeLl;

    /**
     * Holds the distinct non-null grades from the cached class subjects, in the order they were
     * first seen. It isn't cleared between shows, but the contains check keeps repeats out.
     */
    List<Integer> gradeList = new ArrayList<>();

    /**
     * seaarch rebuilds or overwrites these search arguments. A date or time argument keeps its
     * earlier value when its text field is empty at search time.
     */
    Integer[] grades;
    String classDateBegin;
    String classDateEnd;
    Integer classBeginTime;
    Integer classEndTime;
    String hwBeginTime;
    String hwEndTIme;

    /**
     * Class names of the currently checked grades, each listed once. This list decides which class
     * buttons appear while any grade is checked.
     */
    List<String> classList = new ArrayList<>();
    /**
     * Set when a class button is checked. It goes back to null each time the class buttons are
     * rebuilt.
     */
    Integer classId;

    List<String> subjectList = new ArrayList<>();
    String[] subjects;

    /**
     * Gets one grade entry for each class name added to classList, so a grade with three classes
     * appears three times. seaarch copies it into grades in this order.
     */
    List<Integer> integers = new ArrayList<>();

    String studentId;

    Context context;

    /**
     * Working copy of the calendar being edited. The date and time listeners share it, so each
     * change writes a full date and time back to that calendar.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    /**
     * Each calendar backs one text field and starts at the time this dialog object was created.
     */
    Calendar startClassCalendar = Calendar.getInstance();
    Calendar endClassCalendar = Calendar.getInstance();
    Calendar startHwCalendar = Calendar.getInstance();
    Calendar endHwCalendar = Calendar.getInstance();
    HomeWorkListContract.Presenter presenter;

    /**
     * The anchor view isn't used here. Hiding the soft input keeps the keyboard closed when the
     * dialog opens, since the date fields are edit texts.
     */
    public SearchHomeworkDialog(Context context, HomeWorkListContract.Presenter presenter, View anchor) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * This constructor sets neither context nor presenter.
     */
    public SearchHomeworkDialog (Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // widthScale sizes the dialog to 85 percent of the screen width.
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_search_homework, null);
        // Binds the annotated fields to the inflated layout. setUiBeforShow, getClassSubject and
        // the click handler all rely on these bound views.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // A null class subject list is treated as empty, which leaves no grade boxes and no class
        // buttons.
        List<UserInfoEntity.ClassSubjectsBean> classSubjects = Cache.userInfo.getClassSubjects();
        if(classSubjects == null) classSubjects = new ArrayList<>();
        // tempNameList holds each distinct class name once. It is the class list shown before any
        // grade is checked and again once none is checked.
        List<String> tempNameList = new ArrayList<>();
        for(UserInfoEntity.ClassSubjectsBean classSubjectsBean : classSubjects){
            if(classSubjectsBean.getGrade() != null && !gradeList.contains(classSubjectsBean.getGrade()))
                gradeList.add(classSubjectsBean.getGrade());
            if(!tempNameList.contains(classSubjectsBean.getClassName()))
                tempNameList.add(classSubjectsBean.getClassName());
        }

        // Shows every class first, before any grade is checked.
        getClassSubject(tempNameList, classSubjects);

        // Grade boxes are rebuilt on each show, and classList and integers are cleared with them.
        gradeLl.removeAllViews();
        classList.clear();
        integers.clear();

        // Labels come from the grade string array at index grade minus 7, so grades 7 to 12 map to
        // entries 0 to 5; for example, grade 9 reads entry 2. All grades above 12 share one fixed
        // label.
        for (Integer grade : gradeList) {
            CheckBox checkBox = new CheckBox(context);
            if(grade != null && grade <= 12)
                checkBox.setText(context.getResources().getStringArray(R.array.grade)[grade - 7]);
            else if(grade != null && grade > 12)
                checkBox.setText("已毕业");
            checkBox.setButtonDrawable(context.getResources().getDrawable(R.drawable.checkbox_style));
            checkBox.setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 0;
            gradeLl.addView(checkBox, lp);
            // An effectively final copy, so the listener can capture the list even though
            // classSubjects may have been reassigned above.
            List<UserInfoEntity.ClassSubjectsBean> finalClassSubjects = classSubjects;
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking adds each class of this grade that isn't listed yet to classList,
                    // and its grade to integers; unchecking removes them. The class buttons are
                    // then rebuilt from list. That is classList after a change, tempNameList once
                    // classList is empty, or an empty list, leaving no class buttons, when no
                    // class of this grade changed.
                    List<String> list = new ArrayList<>();
                    for(UserInfoEntity.ClassSubjectsBean userInfoEntity : finalClassSubjects){
                        if(userInfoEntity.getGrade() == grade){
                            if(isChecked && !classList.contains(userInfoEntity.getClassName())) {
                                classList.add(userInfoEntity.getClassName());
                                integers.add(grade);
                                list = classList;
                            } else if(!isChecked && classList.contains(userInfoEntity.getClassName())){
                                classList.remove(userInfoEntity.getClassName());
                                // grade is an Integer, so this removes one matching element, not
                                // the element at an index.
                                integers.remove(grade);
                                if(classList.size() == 0){
                                    list = tempNameList;
                                } else{
                                    list = classList;
                                }

                            }
                        }

                    }
                    getClassSubject(list, finalClassSubjects);
                }
            });

        }


    }
    /**
     * Rebuilding the class buttons also clears any chosen class and makes all nine subject boxes
     * visible and black again. As a result, no class stays chosen after its button is gone.
     */
    private void getClassSubject(List<String> list, List<UserInfoEntity.ClassSubjectsBean> classSubjects){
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
        // Each class button keeps its own name. When it is checked, it hides all subject boxes and
        // then shows only the subjects listed for that class.
        for (String bean : list){
            RadioButton radioButton=new RadioButton(context);
            radioButton.setText(bean);
            radioButton.setButtonDrawable(context.getResources().getDrawable(R.drawable.checkbox_style));
            radioButton.setPadding(10, 10, 10, 10);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 0;
            classRg.addView(radioButton, lp);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking needs no work here, because the radio group checks another button
                    // and that button's listener redraws the subjects.
                    if(isChecked){
                        yuwen.setVisibility(View.GONE);
                        shuxue.setVisibility(View.GONE);
                        yingyu.setVisibility(View.GONE);
                        wuli.setVisibility(View.GONE);
                        huaxue.setVisibility(View.GONE);
                        shengwu.setVisibility(View.GONE);
                        zhengzhi.setVisibility(View.GONE);
                        lishi.setVisibility(View.GONE);
                        dili.setVisibility(View.GONE);
                        // Every entry with this class name is visited, so classId ends as the id
                        // of the last match and each of the class's subjects is shown. A subject
                        // whose status isn't exactly "00A" is shown in grey instead of black, and
                        // unknown subject keys are ignored.
                        for(UserInfoEntity.ClassSubjectsBean subjectBean : classSubjects){
                            if(subjectBean.getClassName().equals(bean)){
                                classId = subjectBean.getClassId();
                                switch (subjectBean.getSubject()){
                                    case "yuwen":
                                        yuwen.setVisibility(View.VISIBLE);
                                        if(!subjectBean.getStatus().equals("00A")){
                                            yuwen.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                        } else {
                                            yuwen.setTextColor(context.getResources().getColor(R.color.black));
                                        }
                                        break;
                                    case "shuxue":
                                        shuxue.setVisibility(View.VISIBLE);
                                        if(!subjectBean.getStatus().equals("00A")){
                                            shuxue.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                        } else {
                                            shuxue.setTextColor(context.getResources().getColor(R.color.black));
                                        }
                                        break;
                                    case "yingyu":
                                        yingyu.setVisibility(View.VISIBLE);
                                        if(!subjectBean.getStatus().equals("00A")){
                                            yingyu.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                        } else {
                                            yingyu.setTextColor(context.getResources().getColor(R.color.black));
                                        }                                        break;
                                    case "wuli":
                                        wuli.setVisibility(View.VISIBLE);
                                        if(!subjectBean.getStatus().equals("00A")){
                                            wuli.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                        } else {
                                            wuli.setTextColor(context.getResources().getColor(R.color.black));
                                        }
                                        break;
                                    case "huaxue":
                                        huaxue.setVisibility(View.VISIBLE);
                                        if(!subjectBean.getStatus().equals("00A")){
                                            huaxue.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                        } else {
                                            huaxue.setTextColor(context.getResources().getColor(R.color.black));
                                        }
                                        break;
                                    case "shengwu":
                                        shengwu.setVisibility(View.VISIBLE);
                                        if(!subjectBean.getStatus().equals("00A")){
                                            shengwu.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                        } else {
                                            shengwu.setTextColor(context.getResources().getColor(R.color.black));
                                        }
                                        break;
                                    case "zhengzhi":
                                        zhengzhi.setVisibility(View.VISIBLE);
                                        if(!subjectBean.getStatus().equals("00A")){
                                            zhengzhi.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                        } else {
                                            zhengzhi.setTextColor(context.getResources().getColor(R.color.black));
                                        }
                                        break;
                                    case "lishi":
                                        lishi.setVisibility(View.VISIBLE);
                                        if(!subjectBean.getStatus().equals("00A")){
                                            lishi.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                        } else {
                                            lishi.setTextColor(context.getResources().getColor(R.color.black));
                                        }
                                        break;
                                    case "dili":
                                        dili.setVisibility(View.VISIBLE);
                                        if(!subjectBean.getStatus().equals("00A")){
                                            dili.setTextColor(context.getResources().getColor(R.color.material_grey_500));
                                        } else {
                                            dili.setTextColor(context.getResources().getColor(R.color.black));
                                        }
                                        break;
                                    default:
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
     * Compares by reference and returns true as soon as any entry in classSubjects is a different
     * object from userInfoEntityBean. An empty list, or a list holding only that same object,
     * gives false.
     */
    public boolean isExistClass(UserInfoEntity.ClassSubjectsBean userInfoEntityBean, List<UserInfoEntity.ClassSubjectsBean> classSubjects){
        for(UserInfoEntity.ClassSubjectsBean bean : classSubjects){
            if(userInfoEntityBean != bean)
                return true;
        }
        return false;
    }

    /**
     * Each of the four date fields opens the picker panel and binds it to its own calendar. The
     * confirm button only hides the panel, since every picker change has already written its
     * calendar and text.
     */
    @OnClick({R.id.close_dialog, R.id.tv_search, R.id.date_sure, R.id.hwTime_end, R.id.hwTime_start, R.id.classDate_end, R.id.classDate_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_dialog:
                dismiss();
                break;
            case R.id.hwTime_start:
                dateLl.setVisibility(View.VISIBLE);
                initDate(startHwCalendar, hwTimeStart_edit);
                break;
            case R.id.hwTime_end:
                dateLl.setVisibility(View.VISIBLE);
                initDate(endHwCalendar, hwTimeEnd_edit);
                break;
            case R.id.classDate_start:
                dateLl.setVisibility(View.VISIBLE);
                initDate(startClassCalendar, classDateStart_edit);
                break;
            case R.id.classDate_end:
                dateLl.setVisibility(View.VISIBLE);
                initDate(endClassCalendar, classDateEnd_edit);
                break;
            case R.id.date_sure:
                dateLl.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_search:
                // deleteTask runs before the search is sent.
                presenter.deleteTask();
                seaarch(1);
                break;
            default:
                break;
        }
    }
    /**
     * status goes to updateTask unchanged; the search button passes 1.
     */
    public void seaarch(int status){
        studentId = Cache.userInfo.getUserId();

        // Copies integers in order, repeats included. With no grade checked, this is an empty
        // array, not null.
        grades = new Integer[integers.size()];
        for(int x = 0; x < grades.length; x++){
            grades[x] = integers.get(x);
        }
        subjects = getSubjects();

        // A field counts as set once it holds any text. initDate fills that text as soon as the
        // field is tapped, so a tap alone sends the calendar's current value.
        if(!StringUtil.isEmpty(classDateStart_edit.getText().toString())){
            classDateBegin = DateUtil.dateToString(startClassCalendar.getTime(), "yyyyMMdd");
            // Calendar.HOUR_OF_DAY is the 24-hour field (0 to 23), so this count of seconds stays within
            // 0 to 86340. For example, 15:30 gives 15*3600 + 30*60 = 55800. Seconds are dropped.
            classBeginTime = startClassCalendar.get(Calendar.HOUR_OF_DAY)*3600 + startClassCalendar.get(Calendar.MINUTE)*60;
        }
        if(!StringUtil.isEmpty(classDateEnd_edit.getText().toString())){
            // Only the calendar date goes into classDateEnd. Its time of day goes to classEndTime
            // in seconds, as for the start.
            classDateEnd = DateUtil.dateToString(endClassCalendar.getTime(), "yyyyMMdd");
            classEndTime = endClassCalendar.get(Calendar.HOUR_OF_DAY)*3600 + endClassCalendar.get(Calendar.MINUTE)*60;
        }
        if(!StringUtil.isEmpty(hwTimeStart_edit.getText().toString())){
            // Homework times keep the date and the time together in one formatted string, unlike
            // the class dates.
            hwBeginTime = DateUtil.dateToString(startHwCalendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        }
        if(!StringUtil.isEmpty(hwTimeEnd_edit.getText().toString())){
            hwEndTIme = DateUtil.dateToString(endHwCalendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        }
        // Any argument not set in this search or an earlier one is still null here.
        presenter.updateTask(studentId, grades , classId, subjects, classDateBegin, classDateEnd, classBeginTime, classEndTime, hwBeginTime, hwEndTIme, status);
    }
    /**
     * These checks fix the order, not the layout: with shuxue and dili checked, the result is
     * shuxue then dili. Visibility isn't consulted, so a box hidden by a class choice but still
     * checked is included.
     */
    private String[] getSubjects(){
        List<String> list = new ArrayList<>();
        if (yuwen != null && yuwen.isChecked()) list.add("yuwen");
        if (yingyu != null && yingyu.isChecked()) list.add("yingyu");
        if (shuxue != null && shuxue.isChecked()) list.add("shuxue");
        if (huaxue != null && huaxue.isChecked()) list.add("huaxue");
        if (shengwu != null && shengwu.isChecked()) list.add("shengwu");
        if (wuli != null && wuli.isChecked()) list.add("wuli");
        if (lishi != null && lishi.isChecked()) list.add("lishi");
        if (zhengzhi != null && zhengzhi.isChecked()) list.add("zhengzhi");
        if (dili != null && dili.isChecked()) list.add("dili");
        // No checked subject gives an empty array.
        String[] strings = new String[list.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = list.get(i);
        }
        return strings;
    }

    /**
     * 根据日历的规则，为时间控件设置监听器
     *
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void initDate(Calendar c, TextView mEditText) {
        // Loads the working fields from c, so the listeners below write back starting from this
        // calendar's values. Calendar.MONTH counts from 0, so the text adds 1. Minutes aren't
        // zero-padded, so 9:05 shows the numbers 9 and 5.
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        mEditText.setText(year + "年" + (month + 1) + "月" + day + "日  " + hour + "时" + minute + "分");

        // init moves the date picker to c's date and replaces the listener an earlier field left,
        // so only the last tapped field follows the date picker.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            /**
             * 日期发生变化时会调用
             */
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                SearchHomeworkDialog.this.year = year;
                SearchHomeworkDialog.this.month = monthOfYear;
                SearchHomeworkDialog.this.day = dayOfMonth;
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // hour and minute come from the shared fields, so a date change keeps the time
                // already chosen.
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);
                mEditText.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日" + "  " + hour + "时" + minute + "分");
            }

        });

        // This also replaces the previous listener. The time picker is then moved to this
        // calendar's time.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                hour = hourOfDay;
                SearchHomeworkDialog.this.minute = minute;
                // The date parts come from the shared fields, so a time change keeps the date
                // already chosen.
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, day);
                // hourOfDay is 0 to 23 and is written into the 24-hour HOUR_OF_DAY field. The displayed
                // text uses hourOfDay as given.
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                mEditText.setText(year + "年" + (month + 1) + "月" + day + "日" + "  " + hourOfDay + "时" + minute + "分");

            }
        });
        // The hour and minute are copied first because the time listener above rewrites both
        // fields if it runs while the picker moves. If it ran during setCurrentHour, it would put
        // the picker's old minute into minute before setCurrentMinute reads it.
        int pickerHour = hour;
        int pickerMinute = minute;
        timePicker.setCurrentHour(pickerHour);
        timePicker.setCurrentMinute(pickerMinute);
    }


    /**
     * An animation over 350 ms in which the view grows from 0.8 to full size and slides down from
     * a tenth of the display height above its place. The tilt goes from 0 to 10 degrees in the
     * first 200 ms. The delayed animator y then brings it back from 10 to 0 between 200 and 350
     * ms, so both rotationX animators end with the others.
     */
    class WindowsOutAs extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            int duration = 350;
            ObjectAnimator y = ObjectAnimator.ofFloat(view, "rotationX", 10, 0).setDuration(150);
            y.setStartDelay(200);

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1).setDuration(duration),
                    ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1).setDuration(duration),
                    ObjectAnimator.ofFloat(view, "rotationX", 0, 10).setDuration(duration - 150), y,
                    ObjectAnimator.ofFloat(view, "translationY", -mDisplayMetrics.heightPixels * 0.1f, 0)
                            .setDuration(duration)

            );

        }
    }

    /**
     * Runs WindowsOutAs backwards for scale and slide: over 350 ms the view shrinks to 0.8 and
     * rises by a tenth of the display height. The rotationX tilt runs the same as there, out to 10
     * degrees and back to 0.
     */
    class WindowsInAs extends BaseAnimatorSet {

        @Override
        public void setAnimation(View view) {
            int duration = 350;
            ObjectAnimator y = ObjectAnimator.ofFloat(view, "rotationX", 10, 0).setDuration(150);
            y.setStartDelay(200);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1, 0.8f).setDuration(duration),
                    ObjectAnimator.ofFloat(view, "scaleY", 1, 0.8f).setDuration(duration),
                    ObjectAnimator.ofFloat(view, "rotationX", 0, 10).setDuration(duration - 150), y,
                    ObjectAnimator.ofFloat(view, "translationY", 0, -mDisplayMetrics.heightPixels * 0.1f)
                            .setDuration(duration)
            );
        }
    }
}
