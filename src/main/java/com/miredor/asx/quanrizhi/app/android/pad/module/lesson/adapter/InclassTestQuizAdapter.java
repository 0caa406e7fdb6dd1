/*
 * Pages through a list of in-class quiz items in a ViewPager, one inflated item_homework_quiz
 * layout per question, filling each page with question images, a graded summary row and a bottom
 * bar chosen from the question type and the isShowAnswer flag given to addAll. Pages removed by
 * the pager go into mViewCache and are reused by instantiateItem along with their ViewHolder tag,
 * so every view property a page needs has to be set again on each bind. For choice questions,
 * selectAnswer turns taps on the A–D buttons into a "#"-prefixed letter string. That answer is
 * stored on the item as a bitmask (A=1, B=2, C=4, D=8) and handed to onInclassEventListener. Image
 * sections use nested AutoScrollViewPagers fed by PosterPagerAdapter, with a row of dots kept in
 * step by PosterPageChange and taps forwarded as posterClicked.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.entity.InclassTestEntity;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Host code is expected to call addAll after construction; nothing is shown until then because
 * getCount reads the data list.
 */
public class InclassTestQuizAdapter extends PagerAdapter {

    /**
     * Used for the layout inflater and for colour lookups in ViewHolder.setAnswerTv; the nested
     * image pagers build their views from mFragment's activity instead.
     */
    private Context mContext;
    /**
     * Overwritten with "00A" by the constructor, so the "00A" tests in instantiateItem always
     * match and addTexteAnsForApp never sees "00D".
     */
    private String status;

    /**
     * Pool of page views detached by destroyItem; instantiateItem takes the first one before
     * inflating a new layout, and clear empties it.
     */
    private LinkedList<View> mViewCache = null;
    private LayoutInflater mLayoutInflater = null;
    /**
     * Questions in page order; getCount and every position index read from here, and getDatas
     * hands out this same list.
     */
    private List<InclassTestEntity.QuizInfo> datas=new ArrayList<>();
    private onInclassEventListener eventListener;
    private Fragment mFragment;
    /**
     * Runs the 200 ms delayed scrolls posted by the section buttons in onclickeListener.
     */
    WeakHandler mHandler = new WeakHandler();
    /**
     * Set by addAll; when true each page shows the graded summary and the review bottom bar,
     * otherwise the answering bar.
     */
    private boolean isShowAnswer=false;

    /**
     * Caches the view lookups of one page and is stored as that page view's tag, so a recycled
     * page skips findViewById. Being a non-static inner class, it reads the adapter's mContext
     * directly.
     */
    public final class ViewHolder {

        public LinearLayout pointsLayout;
        public AutoScrollViewPager mPosterPager;

        public LinearLayout checkPointsLayout;
        public AutoScrollViewPager checkMPosterPager;

        public LinearLayout answerPointsLayout;
        public AutoScrollViewPager answerMPosterPager;

        public LinearLayout quizAnswerPointsLayout;
        public AutoScrollViewPager quizAnswerMPosterPager;

        public LinearLayout checkAnswerPointsLayout;
        public AutoScrollViewPager checkAnswerMPosterPager;

        public LinearLayout emptyData;
        public LinearLayout emptyDataCheck;
        public LinearLayout emptyDataAnswer;
        public LinearLayout emptyDataQuizAnswer;
        public LinearLayout emptyDataCheckAnswer;

        public TextView operationSubject;

        public LinearLayout quizLl;
        public LinearLayout checkLl;

        public LinearLayout answerLl;
        public LinearLayout quizAnswerLl;
        public LinearLayout checkAnswerLl;
        public LinearLayout quizTvBottomLl;

        public LinearLayout operation_layout;
        public RadioGroup button_rg;
        public TextView operationStudentAnswer;//学生答案
        public TextView operationCorrectAnswer;//批改答案
        public TextView operationRevisedAnswer;//订正答案
        public TextView photograph;//拍照
        public TextView operationAnswer;//标准答案
        public TextView skip;//不会

        public TextView quizText;//题目提示

        public TextView checkText;//批改提示
        public TextView answerText;//学生答案提示
        public TextView quizAnswerText;//标准答案提示
        public TextView checkAnswerText;//订正答案提示

        public TextView strText;
        public TextView homeWork;
        public ScrollView scrollView;
        public LinearLayout ansSelectLl;
        public LinearLayout ansOperaLl;
        public LinearLayout bottomBtnLl;
        public TextView ansA;
        public TextView ansB;
        public TextView ansC;
        public TextView ansD;

        public TextView quizResult;
        public TextView quizStuAnswer;
        public TextView ansStudent;//学生答案
        public TextView quizTeaCheck;
        public TextView quizBTQuizAns;
        public TextView ansStandard;//标准答案
        public TextView quizCheckAns;
        public TextView ansTeacher;//（老师）批改结果
        public TextView ansCorrect;//（老师）订正答案

        /**
         * Fills the summary row. An empty result means correct: green "正确" plus "/score" when
         * score has text; otherwise red "错误/result/score". The three answer texts lose every "#"
         * before display, so "#AB" shows as "标准：AB", and each row hides when its text is empty.
         * The student row reuses the result colour, so a wrong answer shows in red.
         */
        public void setAnswerTv(String result,String score,String quizAns,String stuAns,String teacherRes,String checkAns){

            int color;
            if(StringUtil.isEmpty(result)){
                quizResult.setVisibility(View.VISIBLE);
                // With score "得分:5" this reads "正确/得分:5".
                quizResult.setText("正确"+ (StringUtil.isEmpty(score) ? "" : ("/" + score)));
                color = mContext.getResources().getColor(R.color.green_color);
                quizResult.setTextColor(color);
            }else{
                quizResult.setVisibility(View.VISIBLE);
                // With result "X" and score "3" this reads "错误/X/3".
                quizResult.setText("错误/"+result+ (StringUtil.isEmpty(score) ? "" : ("/" + score)));
                color = mContext.getResources().getColor(R.color.red_color);
                quizResult.setTextColor(color);
            }

            if(!StringUtil.isEmpty(quizAns)){
                quizAns = quizAns.replace("#","");
                quizBTQuizAns.setVisibility(View.VISIBLE);
                quizBTQuizAns.setText("标准："+quizAns);
            }else{
                quizBTQuizAns.setVisibility(View.GONE);
            }

            if(!StringUtil.isEmpty(stuAns)){
                stuAns = stuAns.replace("#","");
                quizStuAnswer.setVisibility(View.VISIBLE);
                quizStuAnswer.setText("学生："+stuAns);
                // color was set by whichever result branch ran above, tying the student answer's
                // colour to the grade.
                quizStuAnswer.setTextColor(color);
            }else{
                quizStuAnswer.setVisibility(View.GONE);
            }

            if(!StringUtil.isEmpty(teacherRes)){
                teacherRes = teacherRes.replace("#","");
                quizTeaCheck.setVisibility(View.VISIBLE);
                quizTeaCheck.setText("批改："+teacherRes);
            }else{
                quizTeaCheck.setVisibility(View.GONE);
            }

            if(!StringUtil.isEmpty(checkAns)){
                checkAns = checkAns.replace("#","");
                quizCheckAns.setVisibility(View.VISIBLE);
                quizCheckAns.setText("订正："+checkAns);
            }else{
                quizCheckAns.setVisibility(View.GONE);
            }

        }
        /**
         * Bottom-bar layouts, each a mix of three bars: bottomBtnLl, ansOperaLl for the answer
         * controls, and quizTvBottomLl for the summary text.
         */
        private static final int BOTTOM_PAGE = 1;
        private static final int BOTTOM_TV = 2;
        private static final int BOTTOM_DO = 3;
        private static final int BOTTOM_CHECK_TV = 4;
        private static final int BOTTOM_CHECK_IV = 5;

        /**
         * Shows exactly the bars listed for the type and hides the rest; an unknown type changes
         * nothing, leaving a recycled page's bars as they were.
         */
        public void showBottomType(int type){

            switch (type){
                case BOTTOM_PAGE:
                    bottomBtnLl.setVisibility(View.VISIBLE);
                    ansOperaLl.setVisibility(View.GONE);
                    quizTvBottomLl.setVisibility(View.GONE);
                    break;
                 case BOTTOM_TV:
                     bottomBtnLl.setVisibility(View.GONE);
                     ansOperaLl.setVisibility(View.GONE);
                     quizTvBottomLl.setVisibility(View.VISIBLE);
                    break;
                case BOTTOM_DO:
                    bottomBtnLl.setVisibility(View.GONE);
                    ansOperaLl.setVisibility(View.VISIBLE);
                    quizTvBottomLl.setVisibility(View.GONE);
                    break;
                case BOTTOM_CHECK_TV:
                    bottomBtnLl.setVisibility(View.GONE);
                    ansOperaLl.setVisibility(View.VISIBLE);
                    quizTvBottomLl.setVisibility(View.VISIBLE);
                    break;
                case BOTTOM_CHECK_IV:
                    bottomBtnLl.setVisibility(View.VISIBLE);
                    ansOperaLl.setVisibility(View.VISIBLE);
                    quizTvBottomLl.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        /**
         * true shows the photograph button used for non-choice questions; false shows the A–D
         * option row.
         */
        public void showAnswerView(boolean isShowPhotograph){
            if(isShowPhotograph){
                ansSelectLl.setVisibility(View.GONE);
                photograph.setVisibility(View.VISIBLE);
            }else {
                ansSelectLl.setVisibility(View.VISIBLE);
                photograph.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The status argument is replaced right away by "00A", which fixes the section and button
     * logic in instantiateItem and the answer type in addTexteAnsForApp.
     */
    public InclassTestQuizAdapter(Context context, Fragment fragment, String status , onInclassEventListener eventListener){
        this.status=status;
        this.status="00A";
        mContext=context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mViewCache = new LinkedList<View>();
        this.eventListener=eventListener;
        mFragment=fragment;
    }


    /**
     * Appends rather than replaces, so calling twice without clear doubles the pages; the
     * isShowAnswer flag then applies to all pages, old and new. notifyDataSetChanged together with
     * POSITION_NONE rebuilds every page.
     */
    public void addAll(List<InclassTestEntity.QuizInfo> homeworkQuizs,boolean isShowAnswer){
        this.isShowAnswer=isShowAnswer;
        datas.addAll(homeworkQuizs);
        KLog.e("lzc===inclass==datas.size()="+datas.size());
        notifyDataSetChanged();
    }
    /**
     * Dropping the pooled views as well means the following pages are freshly inflated.
     */
    public void clear(){
        datas.clear();
        mViewCache.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Returns the live list; changes made through it show only after notifyDataSetChanged.
     */
    public List<InclassTestEntity.QuizInfo> getDatas() {
        return datas;
    }


    /**
     * Builds or reuses a page view, binds the question at position, wires its buttons, adds it to
     * container and returns the view itself as the page key, which isViewFromObject matches by
     * identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewHolder viewHolder = null;
        View vh = null;
        // Inflates and looks up every view only when no detached page is pooled; inflating with a
        // null parent leaves the root without parent params, and addView below gives it
        // MATCH_PARENT ones.
        if (mViewCache.size() == 0) {
            vh = mLayoutInflater.inflate(R.layout.item_homework_quiz, null, false);
            viewHolder = new ViewHolder();
            viewHolder.mPosterPager = vh.findViewById(R.id.mPosterPager);
            viewHolder.pointsLayout = vh.findViewById(R.id.pointsLayout);

            viewHolder.checkMPosterPager = vh.findViewById(R.id.check_mPosterPager);
            viewHolder.checkPointsLayout = vh.findViewById(R.id.check_pointsLayout);

            viewHolder.answerMPosterPager = vh.findViewById(R.id.answer_mPosterPager);
            viewHolder.answerPointsLayout = vh.findViewById(R.id.answer_pointsLayout);

            viewHolder.quizAnswerMPosterPager = vh.findViewById(R.id.quiz_answer_mPosterPager);
            viewHolder.quizAnswerPointsLayout = vh.findViewById(R.id.quiz_answer_pointsLayout);

            viewHolder.checkAnswerMPosterPager = vh.findViewById(R.id.check_answer_mPosterPager);
            viewHolder.checkAnswerPointsLayout = vh.findViewById(R.id.check_answer_pointsLayout);

            viewHolder.emptyData = vh.findViewById(R.id.empty_data);
            viewHolder.emptyDataCheck = vh.findViewById(R.id.empty_data_check);
            viewHolder.emptyDataAnswer = vh.findViewById(R.id.empty_data_answer);
            viewHolder.emptyDataQuizAnswer = vh.findViewById(R.id.empty_data_quiz_answer);
            viewHolder.emptyDataCheckAnswer = vh.findViewById(R.id.empty_data_check_answer);


            viewHolder.operation_layout = vh.findViewById(R.id.operation_layout);
            viewHolder.button_rg = vh.findViewById(R.id.button_rg);

            viewHolder.operationStudentAnswer = vh.findViewById(R.id.operation_student_answer);
            viewHolder.operationCorrectAnswer = vh.findViewById(R.id.operation_correct_answer);
            viewHolder.operationRevisedAnswer = vh.findViewById(R.id.operation_revised_answer);
            viewHolder.photograph = vh.findViewById(R.id.photograph);
            viewHolder.operationAnswer = vh.findViewById(R.id.operation_answer);
            viewHolder.skip = vh.findViewById(R.id.skip);
            viewHolder.scrollView = vh.findViewById(R.id.scroll_view);

            viewHolder.quizText = vh.findViewById(R.id.quiz_text);
            viewHolder.quizLl = vh.findViewById(R.id.quiz_ll);

            viewHolder.checkText = vh.findViewById(R.id.check_text);
            viewHolder.checkLl = vh.findViewById(R.id.check_ll);

            viewHolder.answerText = vh.findViewById(R.id.answer_text);
            viewHolder.quizAnswerText = vh.findViewById(R.id.quiz_answer_text);
            viewHolder.answerLl = vh.findViewById(R.id.answer_ll);
            viewHolder.quizAnswerLl = vh.findViewById(R.id.quiz_answer_ll);

            viewHolder.checkAnswerText = vh.findViewById(R.id.check_answer_text);
            viewHolder.checkAnswerLl = vh.findViewById(R.id.check_answer_ll);

            viewHolder.ansSelectLl = vh.findViewById(R.id.answer_select_ll);
            viewHolder.ansOperaLl = vh.findViewById(R.id.operation_do_work_ll);
            viewHolder.quizTvBottomLl = vh.findViewById(R.id.bottom_ans_tv_ll);
            viewHolder.bottomBtnLl = vh.findViewById(R.id.bottom_ans_ll);

            viewHolder.quizResult  =vh.findViewById(R.id.tv_ans_result);
            viewHolder.quizBTQuizAns  =vh.findViewById(R.id.tv_ans_quiz_answer);
            viewHolder.quizStuAnswer  =vh.findViewById(R.id.tv_ans_answer);
            viewHolder.quizTeaCheck  =vh.findViewById(R.id.tv_ans_check);
            viewHolder.quizCheckAns  =vh.findViewById(R.id.tv_ans_check_answer);

            viewHolder.ansA = vh.findViewById(R.id.answer_a);
            viewHolder.ansB = vh.findViewById(R.id.answer_b);
            viewHolder.ansC = vh.findViewById(R.id.answer_c);
            viewHolder.ansD = vh.findViewById(R.id.answer_d);
            viewHolder.ansStudent = vh.findViewById(R.id.answer_student_result);
            viewHolder.ansStandard = vh.findViewById(R.id.quiz_answer_result);
            viewHolder.ansTeacher = vh.findViewById(R.id.check_teacher_result);
            viewHolder.ansCorrect = vh.findViewById(R.id.check_answer_result);


            viewHolder.homeWork = vh.findViewById(R.id.home_work);
            viewHolder.strText=vh.findViewById(R.id.str_text);
            // These two settings run once per inflated view; a reused page keeps whatever later
            // binds left on it.
            viewHolder.operation_layout.setBackgroundResource(R.color.material_grey_500);
            viewHolder.operation_layout.setVisibility(View.GONE);
            vh.setTag(viewHolder);
        } else {
            // Reuses the oldest detached page; its ViewHolder comes along as the tag.
            vh = mViewCache.removeFirst();
            viewHolder = (ViewHolder) vh.getTag();
        }


        //设置题目的数据
        viewHolder.quizText.setText("题目-" + Constant.getQuizTypeName(datas.get(position).getQuizType()==null?0:datas.get(position).getQuizType()));
        // A reused page may still be scrolled down from its last question, so jump back to the
        // top.
        viewHolder.scrollView.fullScroll(ScrollView.FOCUS_UP);
        // Section buttons start disabled; each section below enables its own button only when it
        // has content.
        viewHolder.operationStudentAnswer.setEnabled(false);
        viewHolder.operationCorrectAnswer.setEnabled(false);
        viewHolder.operationAnswer.setEnabled(false);



        //题目界面
        KLog.e("lzc==HW-datas="+datas.get(position).getQuizId()+datas.get(position).getAnswer()+"==="+datas.get(position).toString());

        // A null quiz type is treated as 0, here and in the title, so it falls into the default
        // non-choice case.
        int type = datas.get(position).getQuizType()==null?0:datas.get(position).getQuizType();
        // Converts the bitmask answer to letters, e.g. 6 becomes "BC", and null becomes an empty
        // string.
        String  stardandAnsStr= abcdTransform123Answer(datas.get(position).getAnswer());
        switch (type){
            case Constant.QUIZE_TYPE.SELECT:
            case Constant.QUIZE_TYPE.SELECT_SINGLE:
            case Constant.QUIZE_TYPE.SELECT_MULT:
                // Choice questions show the letter row with the stored answer preselected; e.g. a
                // stuAnswer of 9 marks A and D.
                viewHolder.showAnswerView(false);
                String stuAnsStr = abcdTransform123Answer(datas.get(position).getStuAnswer());
                setSelect(stuAnsStr,viewHolder);
                break;
            default:
                viewHolder.showAnswerView(true);
                break;
        }

        int questionType = datas.get(position).getQuizType()==null?0:datas.get(position).getQuizType();
        // Review mode: the result is empty, shown as correct, only when getResult() is exactly 1;
        // anything else, null included, uses the wrong-answer text. Student and standard answers
        // appear, and the correction fields are passed empty so their rows hide.
        if(isShowAnswer){
            showBtnLl("00E",questionType,0,viewHolder);

            viewHolder.setAnswerTv((datas.get(position).getResult()!=null && 1 == (datas.get(position).getResult()))?"":Constant.getWrongString(Integer.valueOf(9999)),
                    "得分:"+datas.get(position).getResulScore(),stardandAnsStr
                    ,abcdTransform123Answer(datas.get(position).getStuAnswer())
                    ,"","");
        }else{
            // Answering mode: the bar for status "00A", the question's score in place of a grade,
            // and no student answer.
            showBtnLl("00A",questionType,0,viewHolder);
            viewHolder.setAnswerTv(Constant.getWrongString(Integer.valueOf(9999)),
                    ""+datas.get(position).getScore(),stardandAnsStr
                    ,""
                    ,"","");
        }



        // Question images arrive as a comma-separated list of names, each turned into a URL under
        // a fixed image base; e.g. "p1.png,p2.png" gives two pages and two dots.
        String stem = datas.get(position).getImgs();
        if (!StringUtil.isEmpty(stem)) {
            KLog.e("题目答案", stem);
            viewHolder.emptyData.setVisibility(View.GONE);
            viewHolder.quizText.setVisibility(View.VISIBLE);
            viewHolder.quizLl.setVisibility(View.VISIBLE);

            viewHolder.operation_layout.setVisibility(View.VISIBLE);
            viewHolder.homeWork.setBackgroundResource(R.color.material_orange_500);
            viewHolder.homeWork.setEnabled(true);

            List<String> stemList = new ArrayList<>();
            List<String> imgList = Arrays.asList(stem.split(","));
            for (String path : imgList) {
                stemList.add("http://resource.example/tmimg/" + path);
            }

            initPoints(viewHolder.pointsLayout, viewHolder.mPosterPager, stemList, 0);
        } else {
            // Without images the question section and the operation bar hide and the question
            // button is greyed and disabled; operation_layout is made visible again near the end
            // of this method.
            viewHolder.quizLl.setVisibility(View.GONE);
            viewHolder.operation_layout.setVisibility(View.GONE);
            viewHolder.homeWork.setBackgroundResource(R.color.material_grey_500);
            viewHolder.homeWork.setEnabled(false);
        }


        //批改界面
        String ans = "";

        // With status fixed at "00A" this test always holds, so the correction section stays
        // hidden and its button disabled.
        if (StringUtil.isEmpty(ans) || ("00A".equals(status) || "00C".equals(status)) || "00F".equals(status) || "00G".equals(status)) {
            viewHolder.operationCorrectAnswer.setBackgroundResource(R.color.material_grey_500);
            viewHolder.operationCorrectAnswer.setEnabled(false);
            viewHolder.checkLl.setVisibility(View.GONE);
        } else {
            KLog.e("批改答案", ans);
            viewHolder.emptyDataCheck.setVisibility(View.GONE);
            viewHolder.checkText.setVisibility(View.VISIBLE);
            viewHolder.operationCorrectAnswer.setBackgroundResource(R.color.material_orange_500);
            viewHolder.operationCorrectAnswer.setEnabled(true);

            // For choice answers or "#不会" the text view shows the answer and the image pager
            // hides; otherwise the comma-separated names below become image URLs.
            if(isSelectOrUnknow(datas.get(position).getQuizType(), ans,viewHolder.checkPointsLayout,viewHolder.checkMPosterPager,viewHolder.ansTeacher)){

            }else{
                List<String> imgList = Arrays.asList(ans.split(","));
                List<String> checkImg = new ArrayList<>();
                for (String path : imgList) {
                    checkImg.add("http://resource.example/tmimg/" + path);
                }
                initPoints(viewHolder.checkPointsLayout, viewHolder.checkMPosterPager, checkImg, 0);
            }

        }


        //学生答案
        String stuAns = "";
        // This section reads the local stuAns, not the item's stored answer; when it is empty the
        // section hides and its button stays disabled.
        if (StringUtil.isEmpty(stuAns)) {
            viewHolder.operationStudentAnswer.setBackgroundResource(R.color.material_grey_500);
            viewHolder.operationStudentAnswer.setEnabled(false);
            viewHolder.answerLl.setVisibility(View.GONE);

        } else {
            KLog.e("学生答案", stuAns);
            viewHolder.emptyDataAnswer.setVisibility(View.GONE);
            viewHolder.answerText.setVisibility(View.VISIBLE);
            viewHolder.operationStudentAnswer.setBackgroundResource(R.color.material_orange_500);
            viewHolder.operationStudentAnswer.setEnabled(true);

            // Same text-or-images choice as the correction section, aimed at the student-answer
            // views.
            if(isSelectOrUnknow(datas.get(position).getQuizType(), stuAns,viewHolder.answerPointsLayout,viewHolder.answerMPosterPager,viewHolder.ansStudent)){

            }else{
                List<String> imgList = Arrays.asList(stuAns.split(","));

                List<String> stuImg = new ArrayList<>();
                for (String path : imgList) {
                    stuImg.add("http://resource.example/tmimg/" + path);
                }
                KLog.e(stuImg.toString());
                initPoints(viewHolder.answerPointsLayout, viewHolder.answerMPosterPager, stuImg, 0);
            }

        }

        //标准答案
        String standardAns = abcdTransform123Answer(datas.get(position).getAnswer());
        // As with correction, the "00A" status makes this branch always run, so the
        // standard-answer section hides; the answer itself still appears in the summary row.
        if (StringUtil.isEmpty(standardAns) || ("00A".equals(status) || "00C".equals(status)) || "00F".equals(status) || "00G".equals(status)) {
            viewHolder.operationAnswer.setBackgroundResource(R.color.material_grey_500);
            viewHolder.operationAnswer.setEnabled(false);
            viewHolder.quizAnswerLl.setVisibility(View.GONE);
        } else {
            KLog.e("标准答案", standardAns);
            if (!StringUtil.isEmpty(standardAns)) {
                viewHolder.emptyDataQuizAnswer.setVisibility(View.GONE);
                viewHolder.quizAnswerText.setVisibility(View.VISIBLE);
                viewHolder.operationAnswer.setBackgroundResource(R.color.material_orange_500);
                viewHolder.operationAnswer.setEnabled(true);
                if(isSelectOrUnknow(datas.get(position).getQuizType(), standardAns,viewHolder.quizAnswerPointsLayout,viewHolder.quizAnswerMPosterPager,viewHolder.ansStandard)){

                }else{

                    // The image list for the pager comes from Utils.getImgUrl, and the text for
                    // strText comes from Utils.getImgText below; each is checked for emptiness
                    // before use.
                    List<String> imgUrl = Utils.getImgUrl(standardAns);
                    initPoints(viewHolder.quizAnswerPointsLayout, viewHolder.quizAnswerMPosterPager, imgUrl, 0);
                }

            }


            String flag = Utils.getImgText(standardAns);
            if (!StringUtil.isEmpty(flag)) {
                viewHolder.strText.setVisibility(View.VISIBLE);
                viewHolder.strText.setText(flag);
            } else {
                viewHolder.strText.setVisibility(View.GONE);
                viewHolder.strText.setText("");
            }
        }


        //订正答案
        String correctAns = "";
        // Status "00A" again selects this branch, greying the revised-answer button and hiding its
        // section.
        if (StringUtil.isEmpty(correctAns) || ("00A".equals(status) || "00C".equals(status)) || "00F".equals(status) || "00G".equals(status)) {
            viewHolder.operationRevisedAnswer.setBackgroundResource(R.color.material_grey_500);
            viewHolder.operationRevisedAnswer.setEnabled(false);
            viewHolder.checkAnswerLl.setVisibility(View.GONE);
        } else {
            KLog.e("订正答案", correctAns);

            viewHolder.emptyDataCheckAnswer.setVisibility(View.GONE);
            viewHolder.checkAnswerText.setVisibility(View.VISIBLE);
            viewHolder.operationRevisedAnswer.setBackgroundResource(R.color.material_orange_500);
            viewHolder.operationRevisedAnswer.setEnabled(true);


            if(isSelectOrUnknow(datas.get(position).getQuizType(), standardAns,viewHolder.quizAnswerPointsLayout,viewHolder.quizAnswerMPosterPager,viewHolder.ansStandard)){

            }else{

                List<String> imgList = Arrays.asList(correctAns.split(","));
                List<String> correctImg = new ArrayList<>();
                for (String path : imgList) {
                    correctImg.add("http://resource.example/tmimg/" + path);
                }

                initPoints(viewHolder.checkAnswerPointsLayout, viewHolder.checkAnswerMPosterPager, correctImg, 0);
            }

        }


        //底部按钮状态

        viewHolder.operation_layout.setVisibility(View.VISIBLE);
        // On every bind the radio group hides and the operation bar shows, whatever the image
        // branch above chose.
        viewHolder.button_rg.setVisibility(View.GONE);
        // With 9999 as the correctness code the result is false for any status, since only 0 and 2
        // count; the skip button therefore submits instead of warning.
        boolean isNeedCorrectQuiz = isNeedCorrectQuiz(status, 9999);


        // 监听方法
        onclickeListener(viewHolder,position,isNeedCorrectQuiz);



        // Adds the page with MATCH_PARENT on both sides; the view itself is returned as its key.
        container.addView(vh, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return vh;
    }

    /**
     * True only when status is "00D" and isCorrect is 0 or 2; e.g. ("00D", 2) gives true, while
     * ("00D", 1) and ("00E", 0) give false. A null isCorrect gives false without unboxing because
     * the null test comes first.
     */
    public boolean isNeedCorrectQuiz(String status,Integer isCorrect){
        KLog.e("HW-需要订正status="+status+";correct="+isCorrect);
        return "00D".equals(status) && isCorrect!=null && (isCorrect==0 || isCorrect==2)?true:false;

    }

    /**
     * Picks the bottom layout from status, choice or not, and correction need. For "00D" needing
     * correction it uses the check layouts. For "00D" otherwise and for "00E" it uses the summary
     * (choice) or page buttons. For any other status it uses the answering controls (choice) or
     * page buttons plus operations. Callers here pass isCorrect 0 and status "00E" or "00A".
     */
    private void showBtnLl(String status,int type,Integer isCorrect,ViewHolder viewHolder){


//        1代表选择题,0代表非选择
        int isSelect = (type == Constant.QUIZE_TYPE.SELECT || type == Constant.QUIZE_TYPE.SELECT_SINGLE || type == Constant.QUIZE_TYPE.SELECT_MULT) ? 1 : 0;


        if("00D".equals(status)){
            if(isNeedCorrectQuiz(status,isCorrect)){
                viewHolder.showBottomType(isSelect != 0?ViewHolder.BOTTOM_CHECK_TV:ViewHolder.BOTTOM_CHECK_IV);
            }else{
                viewHolder.showBottomType(isSelect != 0 ? ViewHolder.BOTTOM_TV : ViewHolder.BOTTOM_PAGE);
            }

        }else if("00E".equals(status)){
            viewHolder.showBottomType(isSelect != 0?ViewHolder.BOTTOM_TV:ViewHolder.BOTTOM_PAGE);
        }else{
            viewHolder.showBottomType(isSelect != 0?ViewHolder.BOTTOM_DO:ViewHolder.BOTTOM_CHECK_IV);
        }

    }

    /**
     * Wires one page's buttons. Each of the five section buttons reveals its section and, after
     * 200 ms, scrolls it to the top of the ScrollView; the delay gives the layout pass time to
     * place the newly visible section so getY is current.
     */
    private void onclickeListener(final ViewHolder viewHolder, final int position,final boolean isNeedCorrect){
        //作业
        viewHolder.homeWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.quizLl.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.scrollView.scrollTo(0, (int) viewHolder.quizLl.getY());
                    }
                }, 200);
            }
        });
        //学生答案
        viewHolder.operationStudentAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.answerLl.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.scrollView.scrollTo(0, (int) viewHolder.answerLl.getY());
                    }
                }, 200);
            }
        });

        //批改
        viewHolder.operationCorrectAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.checkLl.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.scrollView.scrollTo(0, (int) viewHolder.checkLl.getY());
                    }
                }, 200);
            }
        });

        //标准
        viewHolder.operationAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.quizAnswerLl.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.scrollView.scrollTo(0, (int) viewHolder.quizAnswerLl.getY());
                    }
                }, 200);
            }
        });

        //订正
        viewHolder.operationRevisedAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.checkAnswerLl.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.scrollView.scrollTo(0, (int) viewHolder.checkAnswerLl.getY());
                    }
                }, 200);

            }
        });

        //不会
        viewHolder.skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the item needs correcting, "don't know" is refused with a toast; otherwise
                // it goes through the same path as a letter tap.
                if(isNeedCorrect){
                    eventListener.showToast("请订正答案");
                }else{
                    addTexteAnsForApp("不会",v.isSelected(),viewHolder,datas.get(position).getQuizType(),isNeedCorrect,position);
                }



            }
        });
        // Each letter passes its selected state from before the click, which selectAnswer uses to
        // toggle that option.
        viewHolder.ansA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTexteAnsForApp("A",v.isSelected(),viewHolder,datas.get(position).getQuizType(),isNeedCorrect,position);
            }
        });
        viewHolder.ansB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTexteAnsForApp("B",v.isSelected(),viewHolder,datas.get(position).getQuizType(),isNeedCorrect,position);

            }
        });
        viewHolder.ansC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTexteAnsForApp("C",v.isSelected(),viewHolder,datas.get(position).getQuizType(),isNeedCorrect,position);
            }
        });
        viewHolder.ansD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTexteAnsForApp("D",v.isSelected(),viewHolder,datas.get(position).getQuizType(),isNeedCorrect,position);
            }
        });

        // Users whose type is "128" get the photograph button greyed and disabled; a disabled view
        // does not deliver clicks, so the listener below does not fire for them.
        if(Cache.userInfo.getType().equals("128")) {
            viewHolder.photograph.setBackgroundResource(R.color.material_grey_500);
            viewHolder.photograph.setEnabled(false);
        }

        // Opens the gallery for one image with cropping, RGB_565 decoding and Glide loading; the
        // picked image arrives as an ImageRadioResultEvent in onEvent.
        viewHolder.photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.e("position = "+position);
                RxGalleryFinal
                        .with(mContext)
                        .image()
                        .radio()
                        .crop()
                        .imageConfig(Bitmap.Config.RGB_565)
                        .imageLoader(ImageLoaderType.GLIDE)
                        .subscribe(new RxBusResultSubscriber<ImageRadioResultEvent>() {
                            @Override
                            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {

                            }
                        })
                        .openGallery();

            }
        });
    }

    /**
     * Reads the current A–D selection in fixed order, so selecting D and then A yields "AD".
     */
    public String getCheckAns(ViewHolder viewHolder){
        String checkAnswer = "";
        checkAnswer = checkAnswer + (viewHolder.ansA.isSelected()?"A":"");
        checkAnswer = checkAnswer + (viewHolder.ansB.isSelected()?"B":"");
        checkAnswer = checkAnswer + (viewHolder.ansC.isSelected()?"C":"");
        checkAnswer = checkAnswer + (viewHolder.ansD.isSelected()?"D":"");

        return checkAnswer;
    }

    /**
     * Chooses text or image display for an answer. For any choice type, or the exact answer "#不会",
     * it hides both image views, shows the text and returns true. Otherwise it shows the image
     * views, hides the text and returns false, and the caller then fills the pager.
     */
    public  boolean isSelectOrUnknow(Integer quizType,String answer,View answerView,View areawer ,TextView textView){
        if(quizType == Constant.QUIZE_TYPE.SELECT_MULT || quizType == Constant.QUIZE_TYPE.SELECT || quizType == Constant.QUIZE_TYPE.SELECT_SINGLE || "#不会".equals(answer)){
            answerView.setVisibility(View.GONE);
            areawer.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(answer);
            return true;
        }else{
            answerView.setVisibility(View.VISIBLE);
            areawer.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            return false;
        }
    }

   /**
    * Applies a tap to the option buttons, stores the result on item i as a bitmask and submits it;
    * only SELECT_MULT allows several letters. The stored value drops the "#" and any words, so
    * "#AC" becomes 5 and "#不会" becomes 0, the same as no answer. checkAns keeps the full string,
    * which lets the listener tell the two apart.
    */
   public void addTexteAnsForApp(String ansNumber,boolean isSelected,ViewHolder holder,Integer quizType,boolean isNeedCorrect,final int i){


       String ans = selectAnswer(ansNumber,isSelected,holder,quizType==Constant.QUIZE_TYPE.SELECT_MULT?true:false);
        KLog.e("HW-ANS="+ans+";isNeedCorrect="+isNeedCorrect);

        Integer answerType=1;
        if(status.equals("00D")){
            answerType=16;
        }
       KLog.e("HW-checkAns=id"+datas.get(i).getQuizId()+ans);

       final String checkAns = ans;

       // Written before the listener call, so the submitted QuizInfo already holds the new mask.
       datas.get(i).setStuAnswer(transfoprmAnswer(ans));
        if (datas!= null &&  datas.get(i)!=null) {
            eventListener.submitAnswer(i,datas.get(i),checkAns);

        } else {
            eventListener.showToast("请选择对应题目");
        }

    }

    /**
     * Callbacks to the host: submitAnswer after each option tap, showToast for messages, and
     * posterClicked when an image in a section pager is tapped, with its index and the whole URL
     * list.
     */
    public interface  onInclassEventListener{
        void submitAnswer(int position,InclassTestEntity.QuizInfo quizInfo, String checkAns);
        void showToast(String msg);
        void posterClicked(View v,int currentPos, List<String> imgPath);
    }

    /**
     * Empty text becomes 0; otherwise each letter present sets its bit, e.g. "#BD" gives 2|8 = 10.
     */
    public static Integer transfoprmAnswer(String abcdStr){
        if (StringUtil.isEmpty(abcdStr))
            return 0;

        return (INCLASS_ANS.getAnsInt(abcdStr));
    }
    /**
     * null becomes an empty string; otherwise the bits map back to letters in A–D order, e.g. 13 =
     * 1+4+8 gives "ACD".
     */
    public static String abcdTransform123Answer(Integer ans){
        if (ans==null)
            return "";

        return (INCLASS_ANS.getAnsStr(ans));
    }
    /**
     * One bit per option, so any set of A–D fits in 0..15, and the order or repetition of letters
     * in the text makes no difference.
     */
    private static class INCLASS_ANS {
        public static final int A = 1;
        public static final int B = 2;
        public static final int C = 4;
        public static final int D = 8;

        /**
         * Bits above 8 are ignored, e.g. 17 gives "A" and 16 gives an empty string.
         */
        public static String getAnsStr(int ans) {
            String ansString = "";
            if ((ans & A) == A) {
                ansString += "A";
            }
            if ((ans & B) == B) {
                ansString += "B";
            }
            if ((ans & C) == C) {
                ansString += "C";
            }
            if ((ans & D) == D) {
                ansString += "D";
            }
            return ansString;
        }

        /**
         * Uses contains, so other characters are ignored and "不会" alone gives 0.
         */
        public static int getAnsInt(String ansStr) {
            if (ansStr == null)
                return 0;
            int ans = 0;
            if (ansStr.contains("A"))
                ans |= A;
            if (ansStr.contains("B"))
                ans |= B;
            if (ansStr.contains("C"))
                ans |= C;
            if (ansStr.contains("D"))
                ans |= D;
            return ans;
        }
    }

    private void selectNoOption(ViewHolder viewHolder){
        viewHolder.skip.setSelected(false);
        viewHolder.ansA.setSelected(false);
        viewHolder.ansB.setSelected(false);
        viewHolder.ansC.setSelected(false);
        viewHolder.ansD.setSelected(false);
    }
    /**
     * Marks each option whose letter occurs in str, and "don't know" if str contains it; with no
     * answer it clears them all. From instantiateItem str holds only letters, so the skip button
     * ends deselected.
     */
    private void setSelect(String str,ViewHolder viewHolder){
          if(StringUtil.isEmpty(str)){
              selectNoOption(viewHolder);
          }else{
              viewHolder.skip.setSelected(str.contains("不会")?true:false);


              viewHolder.ansA.setSelected(str.contains("A")?true:false);
              viewHolder.ansB.setSelected(str.contains("B")?true:false);
              viewHolder.ansC.setSelected(str.contains("C")?true:false);
              viewHolder.ansD.setSelected(str.contains("D")?true:false);
          }
    }
    /**
     * Toggles the tapped option and returns "#" plus letters in A–D order, "#不会", or "" when
     * nothing is on; isOrA is the tapped button's prior state. Multi-select, A and C on, tap C:
     * currentCheck "AC" becomes "A", C goes off, A is kept, giving "#A". Single-select, B on, tap
     * D: D goes on and A–C off, giving "#D".
     */
    private String selectAnswer(String str ,boolean isOrA,ViewHolder viewHolder,boolean isMulty){
        String state = "#";
        String currentCheck = getCheckAns(viewHolder);
        // Removes the tapped letter, so that in multi-select only the other letters already on are
        // kept by the branches below.
        currentCheck = currentCheck.replace(str,"");
        // "Don't know" clears every letter and currentCheck; tapping any letter instead deselects
        // "don't know".
        if(str.contains("不会")){
            viewHolder.skip.setSelected(isOrA?false:true);
            currentCheck = "";
            viewHolder.ansA.setSelected(false);
            viewHolder.ansB.setSelected(false);
            viewHolder.ansC.setSelected(false);
            viewHolder.ansD.setSelected(false);
        }else{
            viewHolder.skip.setSelected(false);
        }

        if(str.contains("A")){
            viewHolder.ansA.setSelected(isOrA?false:true);
            if(!isMulty){
                viewHolder.ansB.setSelected(false);
                viewHolder.ansC.setSelected(false);
                viewHolder.ansD.setSelected(false);
            }
        }else{
            if(isMulty && currentCheck.contains("A")){
                viewHolder.ansA.setSelected(true);
            }else{
                viewHolder.ansA.setSelected(false);
            }

        }
        if(str.contains("B")){
            viewHolder.ansB.setSelected(isOrA?false:true);
            if(!isMulty){
                viewHolder.ansA.setSelected(false);
                viewHolder.ansC.setSelected(false);
                viewHolder.ansD.setSelected(false);
            }
        }else{
            if(isMulty && currentCheck.contains("B")){
                viewHolder.ansB.setSelected(true);
            }else{
                viewHolder.ansB.setSelected(false);
            }
        }
        if(str.contains("C")){
            viewHolder.ansC.setSelected(isOrA?false:true);
            if(!isMulty){
                viewHolder.ansB.setSelected(false);
                viewHolder.ansA.setSelected(false);
                viewHolder.ansD.setSelected(false);
            }
        }else{
            if(isMulty && currentCheck.contains("C")){
                viewHolder.ansC.setSelected(true);
            }else{
                viewHolder.ansC.setSelected(false);
            }
        }
        if(str.contains("D")){
            viewHolder.ansD.setSelected(isOrA?false:true);
            if(!isMulty){
                viewHolder.ansB.setSelected(false);
                viewHolder.ansC.setSelected(false);
                viewHolder.ansA.setSelected(false);
            }
        }else{
            if(isMulty && currentCheck.contains("D")){
                viewHolder.ansD.setSelected(true);
            }else{
                viewHolder.ansD.setSelected(false);
            }
        }



        if(viewHolder.ansA.isSelected()){
            state = state+"A";
        }
        if(viewHolder.ansB.isSelected()){
            state = state+"B";
        }
        if(viewHolder.ansC.isSelected()){
            state = state+"C";
        }
        if(viewHolder.ansD.isSelected()){
            state = state+"D";
        }
        // "Don't know" also empties currentCheck, so the letter branches above keep the letters
        // cleared. This override is what makes the result "#不会" whenever skip is selected.
        if(viewHolder.skip.isSelected()){
            state = "#不会";
        }
        // Only the "#" left means no option is on, which is reported as an empty string.
        if(state.length() <=1){
            state = "";
        }
        return state;
    }

    /**
     * Detached pages go into the pool for instantiateItem to reuse; their listeners and content
     * stay until the next bind overwrites them.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mViewCache.add(view);
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, which
     * addAll and clear rely on.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Rebuilds the dot row for an image list and attaches the images to the pager. Dots are 25 by
     * 25 pixels with fixed margins, and the one at firstPosition % size is selected. One image or
     * none hides the row with INVISIBLE, which keeps its space; with no images the loop never
     * runs, so the modulus is never taken.
     */
    protected void initPoints(LinearLayout pointsLayout, AutoScrollViewPager mPosterPager, List<String> list, int firstPosition) {
        List<ImageView> points = new LinkedList<ImageView>();
        pointsLayout.removeAllViews();

        int size = list.size();
        if (size <= 1) {
            pointsLayout.setVisibility(View.INVISIBLE);
        } else {
            pointsLayout.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(25, 25);
        layoutParams.setMargins(8, 15, 8, 20);
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mFragment.getActivity());

            if (i == firstPosition % size) {
                imageView.setBackgroundResource(R.mipmap.guide_point_select);
            } else {
                imageView.setBackgroundResource(R.mipmap.guide_point_normal);
            }

            imageView.setLayoutParams(layoutParams);
            points.add(imageView);
            pointsLayout.addView(imageView);
        }

        initPoster(mPosterPager, list, points);

        // Called after the adapter is set so the pager moves to firstPosition; callers here always
        // pass 0.
        mPosterPager.setCurrentItem(firstPosition);
    }

    /**
     * Replaces the pager's adapter and page listener each time, so a recycled page shows only the
     * new list; automatic scrolling is stopped.
     */
    private void initPoster(AutoScrollViewPager mPosterPager, List<String> list, List<ImageView> points) {
        mPosterPager.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        mPosterPager.setAdapter(new PosterPagerAdapter(list));
        mPosterPager.setOnPageChangeListener(new PosterPageChange(list.size(), points));
        mPosterPager.setSlideBorderMode(0);
        mPosterPager.stopAutoScroll();
    }

    /**
     * Keeps the dots in step with the pager. Count and points both come from the same list size,
     * so position % count always indexes an existing dot.
     */
    class PosterPageChange implements ViewPager.OnPageChangeListener {

        int count;
        List<ImageView> points;

        PosterPageChange(int count, List<ImageView> points) {
            this.count = count;
            this.points = points;
        }

        public void onPageScrollStateChanged(int state) {

        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageSelected(int position) {
            for (int i = 0; i < count; i++) {
                points.get(i).setBackgroundResource(R.mipmap.guide_point_normal);
            }

            // Every dot is reset first, so exactly one stays selected after each page change.
            points.get(position % count).setBackgroundResource(R.mipmap.guide_point_select);
        }
    }


    /**
     * Pages of one section: each entry that StringUtil.isUrl accepts becomes a framed ImageView
     * loaded through GlideUtils with RGB_565 decoding and source disk caching; any other entry
     * shows as centred text instead. Because getCount equals the list size, position % size is the
     * position itself.
     */
    class PosterPagerAdapter extends PagerAdapter {

        List<String> imgurl;

        PosterPagerAdapter(List<String> imgurl) {
            super();
            this.imgurl = imgurl;
        }

        public int getCount() {
                return imgurl.size();
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout imageLayout = new FrameLayout(mFragment.getActivity());
            imageLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            ImageView imageView = new ImageView(mFragment.getActivity());
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new FrameLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), (ViewGroup.LayoutParams.MATCH_PARENT)));
            imageLayout.addView(imageView);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            TextView mTextView = new TextView(mFragment.getActivity());
            lp.gravity = Gravity.CENTER;
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setLayoutParams(lp);
            mTextView.setVisibility(View.GONE);
            imageLayout.addView(mTextView);

            if (StringUtil.isUrl(imgurl.get(position % imgurl.size()))) {
                mTextView.setVisibility(View.GONE);
                GlideUtils.loadDefault(imgurl.get(position % imgurl.size()), imageView, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.SOURCE);
            } else {
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(imgurl.get(position % imgurl.size()));
            }


            ((ViewPager) container).addView(imageLayout);

            // Taps on the image report its index and the section's whole list to the host.
            imageView.setOnClickListener(new PosterClickListener(position % imgurl.size(), imgurl));
            return imageLayout;
        }

        /**
         * Pages of these inner pagers are removed without pooling.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {

            ((ViewPager) container).removeView((View) object);
        }


    }

    /**
     * Forwards a tap on a section image to the host's posterClicked with the index and list given
     * at construction.
     */
    class PosterClickListener implements View.OnClickListener {

        private int position;
        private List<String> list;

        public PosterClickListener(int position, List<String> list) {
            this.position = position;
            this.list = list;
        }

        @Override
        public void onClick(View v) {
            eventListener.posterClicked(v, position, list);
        }
    }
}
