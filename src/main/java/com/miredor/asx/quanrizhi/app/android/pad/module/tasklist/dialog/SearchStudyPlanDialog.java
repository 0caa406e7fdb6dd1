/*
 * Builds a search panel for study plans inside a popup, with subject check boxes, start and end
 * date-time fields, and one date and time picker shared by both fields. Tapping a date field shows
 * the picker panel and points both pickers at that field's Calendar, so picker changes write
 * straight into startClassCalendar or endClassCalendar and into the field's label. Tapping search
 * reads the checked subjects and both Calendars into the query fields, then hands the begin date,
 * end date and subjects to the presenter. Views must be bound in onCreateView before any click or
 * seaarch call, and the presenter comes only from the two-argument constructor.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.TaskListContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.DateUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.flyco.animation.Attention.RubberBand;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The query fields below persist between searches, so a later search reuses any value it does not
 * overwrite.
 */
public class SearchStudyPlanDialog extends BaseDialog<SearchStudyPlanDialog> {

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
    @BindView(R.id.classDate_start)
    EditText classDateStart_edit;
    @BindView(R.id.classDate_end)
    EditText classDateEnd_edit;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.date_picker)
    DatePicker datePicker;
    @BindView(R.id.time_picker)
    TimePicker timePicker;
    @BindView(R.id.date_sure)
    TextView dateSure;
    @BindView(R.id.date_ll)
    LinearLayout dateLl;
    @BindView(R.id.classDate_ll)
    LinearLayout classDateLl;
    @BindView(R.id.close_dialog)
    ImageButton closeDialog;
    /**
     * 查询学生id
     */
    String studentId;
    /**
     * 查询学科
     */
    String [] subjects;
    /**
     * 查询年级
     */
    Integer [] grades;
    /**
     * 查询开课开始日期 yyyyMMdd
     */
    String classDateBegin;
    /**
     * 查询开课结束日期 yyyyMMdd
     */
    String classDateEnd;
    /**
     * 查询开课开始时间 一天所经过的秒数0~86399(秒)
     */
    Integer classBeginTime;
    /**
     * 查询开课结束时间 一天所经过的秒数0~86399(秒)
     */
    Integer classEndTime;
    Integer classId;

    /**
     * Source for grades: seaarch copies it into the grades array at each search, and an empty list
     * gives an empty array.
     */
    List<Integer> integers = new ArrayList<>();

    /**
     * Date and time last read from, or picked into, the active Calendar; month is zero-based as in
     * Calendar.MONTH. Both picker listeners read these, so a date change keeps the chosen time and
     * a time change keeps the chosen date.
     */
    private int day;
    private int year;
    private int month;

    private int minute;
    private int hour;

    /**
     * Set by seaarch to the page it receives; a tap on search always passes 1.
     */
    public int index = 1;//需要去查询的页数

    /**
     * Leaves presenter unset, and seaarch calls presenter, so searches need the two-argument
     * constructor.
     */
    public SearchStudyPlanDialog(Context context) {
        super(context);

    }

    TaskListContract.Presenter presenter;

    public SearchStudyPlanDialog(Context context, TaskListContract.Presenter presenter) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        // Keeps the soft keyboard hidden when the dialog opens, even though the date fields are
        // EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView() {
        // The dialog takes 85% of the screen width and opens with a rubber-band animation. Binding
        // here fills every @BindView field, which all later methods rely on.
        widthScale(0.85f);
        showAnim(new RubberBand());
        View inflate = View.inflate(mContext, R.layout.dialog_search_studyplan, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Collects distinct class names from the cached user info and treats a null list as empty;
        // a name seen twice is kept once.
        List<UserInfoEntity.ClassSubjectsBean> classSubjects = Cache.userInfo.getClassSubjects();
        if (classSubjects ==null){
            classSubjects = new ArrayList<>();
        }
        List<String> spinnerList= new ArrayList<>();
        for (UserInfoEntity.ClassSubjectsBean classSubjectsBean : classSubjects){
            if (!spinnerList.contains(classSubjectsBean.getClassName())){
                spinnerList.add(classSubjectsBean.getClassName());
            }
        }
    }

    @OnClick({R.id.classDate_start, R.id.classDate_end, R.id.tv_search, R.id.date_sure, R.id.close_dialog})
    public void onClick(View view) {
        // The start and end fields share one picker panel; initDate re-points its listeners at the
        // chosen field's Calendar.
        switch (view.getId()) {
            case R.id.classDate_start:
                dateLl.setVisibility(View.VISIBLE);
                initDate(startClassCalendar,classDateStart_edit);
                break;
            case R.id.classDate_end:
                dateLl.setVisibility(View.VISIBLE);
                initDate(endClassCalendar,classDateEnd_edit);
                break;
            case R.id.tv_search:
                //点击查询
                seaarch(1);
                break;
            case R.id.date_sure:
                // The listeners have already written the picker values to the Calendar, so
                // confirming only hides the panel. INVISIBLE keeps the panel's layout space.
                dateLl.setVisibility(View.INVISIBLE);
                break;
            case R.id.close_dialog:
                dismiss();
                break;
        }
    }

    Context context;

    /**
     * Rebuilds the query fields from the current UI and calls the presenter with the begin date,
     * end date and subjects.
     */
    public void seaarch(int page) {
        this.index = page;
        studentId = Cache.userInfo.getUserId();
        grades = new Integer[integers.size()];
        for (int i = 0; i < grades.length; i++) {
            grades[i] = integers.get(i);
        }
        subjects = getSubjects();

        // A date field counts as set only once it has text, which initDate writes when the field
        // is tapped. The time is stored as seconds since midnight with seconds dropped: 9:30 gives
        // 9*3600 + 30*60 = 34200.
        if (!StringUtil.isEmpty(classDateStart_edit.getText().toString())) {
            classDateBegin = DateUtil.dateToString(startClassCalendar.getTime(), "yyyyMMdd");
            classBeginTime = startClassCalendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + startClassCalendar.get(Calendar.MINUTE) * 60;
        }
        if (!StringUtil.isEmpty(classDateEnd_edit.getText().toString())) {
            classDateEnd = DateUtil.dateToString(endClassCalendar.getTime(), "yyyyMMdd");
            classEndTime = endClassCalendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + endClassCalendar.get(Calendar.MINUTE) * 60;
        }

        // With no end date chosen, the end defaults to today in yyyyMMdd form. classDateBegin
        // keeps its earlier value, null before any start date is picked, and is passed as it is.
        if (StringUtil.isEmpty(classDateEnd)) {
            classDateEnd = DateUtil.dateToString(Calendar.getInstance().getTime(),"yyyyMMdd");
        }

        presenter.changeTime(classDateBegin, classDateEnd, subjects);
    }

    /**
     * Parses the stored yyyyMMdd begin string back into a Calendar, so it depends on seaarch
     * having set classDateBegin.
     */
    public Calendar getClassDateBegin() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.stringToDate(classDateBegin, "yyyyMMdd"));
        return calendar;
    }

    public Calendar getClassDateEnd() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.stringToDate(classDateEnd, "yyyyMMdd"));
        return calendar;
    }

    /**
     * Returns the checked subjects in this fixed order, whatever order they were tapped in; with
     * none checked the array is empty, not null.
     */
    public String[] getSubjects() {
        List<String> list = new ArrayList<>();
        if (yuwen.isChecked()) {
            list.add("yuwen");
        }
        if (yingyu.isChecked()) {
            list.add("yingyu");
        }
        if (shuxue.isChecked()) {
            list.add("shuxue");
        }
        if (huaxue.isChecked()) {
            list.add("huaxue");
        }
        if (shengwu.isChecked()) {
            list.add("shengwu");
        }
        if (wuli.isChecked()) {
            list.add("wuli");
        }
        if (lishi.isChecked()) {
            list.add("lishi");
        }
        if (zhengzhi.isChecked()) {
            list.add("zhengzhi");
        }
        if (dili.isChecked()) {
            list.add("dili");
        }

        String[] strings = new String[list.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = list.get(i);
        }
        return strings;
    }
    /** 开课开始/结束日期 */
    Calendar startClassCalendar = Calendar.getInstance();
    /**
     * Both Calendars start at the moment the dialog is created. They keep the user's picks across
     * searches and reopenings of the picker, since initDate edits them in place.
     */
    Calendar endClassCalendar = Calendar.getInstance();
    /**
     * Loads c into the shared date-time fields and shows it in mEditText. It then re-registers
     * both picker listeners, bound to c and mEditText, replacing those from an earlier tap, so
     * only the last tapped field follows the pickers. The displayed month adds 1 because
     * Calendar.MONTH counts from 0.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void initDate(final Calendar c, final TextView mEditText) {
        // 从日历读取日期
        year = c.get(Calendar.YEAR);//年
        month = c.get(Calendar.MONTH);//月
        day = c.get(Calendar.DAY_OF_MONTH);//日
        hour = c.get(Calendar.HOUR_OF_DAY);//时
        minute = c.get(Calendar.MINUTE);//分
        mEditText.setText(year + "年" + (month + 1) + "月" + day + "日" + "  " + hour + "时" + minute + "分");

        // Date changes keep the current hour and minute, so picking a new day does not reset the
        // time.
        datePicker.init(year,month,day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                SearchStudyPlanDialog.this.year = year;
                SearchStudyPlanDialog.this.month = monthOfYear;
                SearchStudyPlanDialog.this.day = dayOfMonth;

                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);
                mEditText.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日" + "  " + hour + "时" + minute + "分");
            }
        });
        // Time changes combine with the shared year, month and day fields rather than reading the
        // date picker.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                SearchStudyPlanDialog.this.hour = hourOfDay;
                SearchStudyPlanDialog.this.minute = minuteOfHour;

                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                c.set(Calendar.DAY_OF_MONTH, day);
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minuteOfHour);
                mEditText.setText(year + "年" + (month + 1) + "月" + day + "日" + "  " + hourOfDay + "时" + minuteOfHour + "分");
            }
        });
        int pickerHour = hour;
        int pickerMinute = minute;
        // Moves the time picker to c's time; the init call above has already moved the date
        // picker.
        timePicker.setCurrentHour(pickerHour);
        timePicker.setCurrentMinute(pickerMinute);
    }
}
