/*
 * Renders one week of class sessions into three tables (morning, afternoon, night), whose rows
 * count together as consecutive sections and whose columns are weekdays. On view creation init
 * sets the date labels, prepares a calendar dialog, attaches a click prompt to every cell and asks
 * the presenter for the week of selectedDate. Picking a date or refreshing repeats that request
 * through loadWeek, which turns any date into its Monday-to-Sunday range. The presenter answers
 * through showView, which always clears the tables first and then fills the cell findCell finds
 * for each item. The task button opens a TaskStatusFragment dialog with its own model and
 * presenter.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseFragment;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BasicLoader;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ClassScheduleInstanceQuery;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.contract.WeekContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.model.TaskStatusModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.presenter.TaskStatusPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.view.TaskStatusFragment;
import com.miredor.asx.quanrizhi.app.android.pad.util.DateUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Week timetable (周一 to 周日) with morning, afternoon and night tables. A date label opens a
 * calendar picker that loads the picked date's week, and a task button opens the running-tasks
 * dialog.
 */
public class WeekFragment extends BaseFragment<WeekContract.Presenter> implements WeekContract.View {

    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.dayofweek)
    TextView dayofweek;


    @BindView(R.id.changeTime)
    LinearLayout changeTime;


    @BindView(R.id.morning_table)
    TableLayout morningTable;
    @BindView(R.id.afternoon_table)
    TableLayout afternoonTable;



    @BindView(R.id.textView6)
    TextView textView6;


    @BindView(R.id.night_table)
    TableLayout nightTable;

    @BindView(R.id.table)
    TableLayout table;


    @BindView(R.id.textView4)
    TextView textView4;

    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.task)
    TextView task;

    /**
     * Set only through setPresenter; loadWeek and joinClassRoom skip their work while it is null.
     */
    WeekContract.Presenter presenter;
    /**
     * Created once in init and reused, so every changeTime tap shows the same dialog with the same
     * date listener.
     */
    SimpleCalendarDialogFragment simpleCalendarDialogFragment;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Any day of the week on show; refresh reloads its week.
     */
    private Date selectedDate = new Date();

    public WeekFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with no arguments, leaving mParam1 and mParam2 null.
     */
    public static WeekFragment newInstance() {
        return new WeekFragment();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WeekFragment.
     */
    public static WeekFragment newInstance(String param1, String param2) {
        WeekFragment fragment = new WeekFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_table, container, false);
        // init runs after binding, because it reads the bound tables and labels.
        ButterKnife.bind(this, view);
        init();

        return view;
    }

    @Override
    public void setPresenter(WeekContract.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public boolean isActive() {
        // Active only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void startActivity(final Object... objs) {

    }


    private void init(){
        // Starts the label at today's date; a picked date later replaces it.
        time.setText(DateUtil.getStringDate("yyyy-MM-dd"));



        // Week number within the current month from a default-locale Calendar; after a date is
        // picked, this label is replaced by the text from DateUtil.getDayofWeek.
        int week = Calendar.getInstance().get(Calendar.WEEK_OF_MONTH);
        dayofweek.setText("第"+week+"周");
        //点击时间,弹出一个日历




        simpleCalendarDialogFragment=new SimpleCalendarDialogFragment();
        // Each pick moves the labels, selectedDate and the loaded week to the chosen day, so a
        // later refresh reloads that week.
        simpleCalendarDialogFragment.setDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                time.setText(DateUtil.dateToStr(date.getDate()));
                dayofweek.setText(DateUtil.getDayofWeek(date.getDate()));
                selectedDate = date.getDate();
                loadWeek(selectedDate);
            }
        });


        //绑定表格监听事件
        for(int i=0;i<morningTable.getChildCount();i++){
            // Every row must be a TableRow, or this cast fails. A morning cell's prompt shows
            // column+1 and section row+1; the afternoon and night loops use row+3 and row+5, which
            // matches findCell only when the first two tables have two rows each.
            TableRow child=(TableRow) morningTable.getChildAt(i);
            for(int j=0;j<child.getChildCount();j++){
                // The column and row are copied into finals so each listener keeps its own
                // cell.
                final int column=j;
                final int row=i;
                child.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShowToast("你点击了第"+(column+1)+"周,第"+(row+1)+"节课");
                    }
                });
            }
        }

        for(int i=0;i<afternoonTable.getChildCount();i++){
            TableRow child=(TableRow) afternoonTable.getChildAt(i);
            for(int j=0;j<child.getChildCount();j++){
                final int column=j;
                final int row=i;
                child.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Afternoon rows start at section 3 in the prompt; e.g. row 0, column 2
                        // reads column 3, section 3.
                        ShowToast("你点击了第"+(column+1)+"周，第"+(row+3)+"节课");
                    }
                });
            }
        }

        for(int i=0;i<nightTable.getChildCount();i++){
            TableRow child=(TableRow) nightTable.getChildAt(i);
            for(int j=0;j<child.getChildCount();j++){
                final int column=j;
                final int row=i;

                child.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShowToast("你点击了第"+(column+1)+"周,第"+(row+5)+"节课");
                    }
                });
            }
        }

        // Only refresh applies to this page: "10000".
        imageValue = "10000";
        // The first load is requested from onCreateView, so the presenter must be set before the
        // view is created for any data to appear.
        loadWeek(selectedDate);




    }


    @OnClick({R.id.changeTime,  R.id.task})
    public void onClick(View view) {
        switch (view.getId()) {
            //选择时间
            case R.id.changeTime:

                // Skips show() while the dialog is already visible, since showing the same dialog
                // fragment again would add it twice; it uses the activity's framework
                // FragmentManager.
                if(!simpleCalendarDialogFragment.isVisible()){
                    simpleCalendarDialogFragment.show(getActivity().getFragmentManager(),"");
                }
                break;
            //进行中的任务
            case R.id.task:
                // A new dialog and presenter are built on every tap; the presenter gets the model,
                // the dialog as its view, a BasicLoader on the activity and this fragment's
                // LoaderManager, and it is not kept here.
                TaskStatusFragment taskStatusFragment=TaskStatusFragment.newInstance("","");
                taskStatusFragment.show(getFragmentManager(),"");
                TaskStatusModelImpl taskStatusModel = new TaskStatusModelImpl();
                BasicLoader loader=new BasicLoader(getActivity());
                TaskStatusPresenterImpl taskStatusPresenter = new TaskStatusPresenterImpl(taskStatusModel, taskStatusFragment,loader,getLoaderManager());
                break;

        }
    }



    /**
     * 清空表格后遍历课程数据
     * @param classScheduleInstanceQuery 数据
     */
    @Override
    public void showView(ClassScheduleInstanceQuery classScheduleInstanceQuery) {
        // Clearing comes first, so a failed or empty answer leaves a blank table instead of the
        // previous week, and any open calendar is closed.
        clearData();
        if (!classScheduleInstanceQuery.getResult().isSuccess()) {
            return;
        }
        // A week with no classes may come without the list.
        if (classScheduleInstanceQuery.getClassCourseTimetableItems() == null) {
            return;
        }
        // Items whose weekday or section fall outside the tables are skipped by the null check;
        // any other cell shows the converted subject, plus the teacher's name on a second line
        // when one is present.
        for (ClassScheduleInstanceQuery.ClassCourseTimetableItemsBean bean : classScheduleInstanceQuery.getClassCourseTimetableItems()) {
            TextView cell = findCell(bean.getWeekDay(), bean.getSection());
            if (cell != null) {
                cell.setText(Utils.pinyinTosubject(bean.getSubject())
                        + (bean.getTeacherName() == null ? "" : "\n" + bean.getTeacherName()));
            }
        }

    }


    /**
     * 课表中的格子：weekDay 1（周一）到 7（周日）是列，section 从 1 起依次数过上午、下午、晚上三张表的行
     * （与点击提示的节次一致）。超出范围时返回 null。
     */
    private TextView findCell(int weekDay, int section) {
        // Sections count from 1, so a section of 0 or less is rejected.
        int row = section - 1;
        if (row < 0) {
            return null;
        }
        // Walks the tables in order and subtracts each one's row count until the row fits; e.g.
        // with 2 morning rows, section 3 gives row 2, which is past the morning table and becomes
        // afternoon row 0.
        for (TableLayout t : new TableLayout[]{morningTable, afternoonTable, nightTable}) {
            if (row < t.getChildCount()) {
                TableRow child = (TableRow) t.getChildAt(row);
                // weekDay 1 maps to column 0; a weekday beyond the row's cell count returns null
                // instead of spilling into another row.
                return weekDay >= 1 && weekDay <= child.getChildCount() ? (TextView) child.getChildAt(weekDay - 1) : null;
            }
            row -= t.getChildCount();
        }
        // Reached when the section lies past the last night row.
        return null;
    }

    /**
     * 加载 date 所在的一周（周一到周日，yyyy-MM-dd）
     */
    private void loadWeek(Date date) {
        // A fragment re-created by the framework has no presenter until one is set again.
        if (presenter == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Steps back to Monday: Sunday counts as the last day of its week.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // With Calendar's SUNDAY=1 through SATURDAY=7, Monday (2) gives 0, Wednesday (4) gives 9 %
        // 7 = 2 and Sunday (1) gives 6, so every date moves back to the Monday of its week.
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        String start = DateUtil.dateToStr(calendar.getTime());
        // Adding 6 days to that Monday gives Sunday; both ends reach changeTime as
        // DateUtil.dateToStr strings.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        presenter.changeTime(start, DateUtil.dateToStr(calendar.getTime()));
    }

    /**
     * 顶部刷新：重新加载当前显示的一周
     */
    @Override
    public void clickRefresh() {
        // The base refresh runs first, then the week on show is loaded again.
        super.clickRefresh();
        loadWeek(selectedDate);
    }

    /**
     * 加入正在上课的课堂（course/requestJoin，成功后打开 CourseActivity）
     */
    public void joinClassRoom(String courseId) {
        // Ignored while no presenter is set.
        if (presenter != null) {
            presenter.joinClassRoom(courseId);
        }
    }

    /**
     * 关闭日历并清空表格数据
     */
    public void clearData(){
        // Only a visible picker is dismissed; the field stays null until init runs.
        if(simpleCalendarDialogFragment!=null&&simpleCalendarDialogFragment.isVisible()){
            simpleCalendarDialogFragment.dismiss();
        }
        for(int i=0;i<morningTable.getChildCount();i++){
            TableRow child=(TableRow) morningTable.getChildAt(i);
            for(int j=0;j<child.getChildCount();j++){
                // Every cell must be a TextView, the same assumption findCell makes when it casts.
                TextView child1=(TextView)child.getChildAt(j);
                child1.setText("");
            }
        }

        for(int i=0;i<afternoonTable.getChildCount();i++){
            TableRow child=(TableRow) afternoonTable.getChildAt(i);
            for(int j=0;j<child.getChildCount();j++){
                TextView child1=(TextView)child.getChildAt(j);
                child1.setText("");
            }
        }


        for(int i=0;i<nightTable.getChildCount();i++){
            TableRow child=(TableRow) nightTable.getChildAt(i);
            for(int j=0;j<child.getChildCount();j++){
                TextView child1=(TextView)child.getChildAt(j);
                child1.setText("");
            }
        }

    }



}
