/*
 * Collects the app's fixed codes, keys and resource base paths, along with a few mutable static
 * flags and three lookup methods. The methods translate between question-type names, numeric
 * question-type codes and mistake-reason codes. The numeric groups are plain int constants rather
 * than enums, so values repeat across groups and a caller must know which group a number came
 * from. getQuizTypeFromName and getQuizTypeName map in opposite directions but over different sets
 * of names, and getWrongString turns one mistake-reason flag into its label.
 */
package com.miredor.asx.quanrizhi.app.android.pad.constants;

import com.miredor.asx.quanrizhi.app.android.pad.net.Api;

import java.util.HashMap;
import java.util.Map;

public class Constant {
    /**
     * Question-type codes matched by getQuizTypeName; this is an inner, non-static class, but its
     * compile-time constants are still read as Constant.QUIZE_TYPE.X without any instance.
     */
    public class QUIZE_TYPE {
        public static final int SELECT = 10010;//选择题
        public static final int LISTENING = 10040;//听力题
        public static final int SELECT_SINGLE = 11011;//单选题
        public static final int ANSWER_QUESTION = 21010;//解答题
        public static final int INFER_QUESTION = 21050;//推断题
        public static final int SILENT_WRITING=11050; //默写题
        public final static int FILL_IN_BLANK = 11020;//填空题
        public final static int CALCULATION = 21020;//计算题
        public final static int READING_COMPREHENSION = 21070;//阅读理解题
        public final static int SHORT_ESSAY = 11044; //短文
        public final static int EXPERIMENT = 21030; //实验题
        public final static int SELECT_MULT = 11012; //多选题
        public final static int JUDGEMENT = 11030; //判断题
        public final static int LISTENING_IMG = 11041; //听句子选图
        public final static int SHORT_CONVERSATION = 11042; //短对话
        public final static int LONG_CONVERSATION = 11043; //长对话
        public final static int SMALL_PAPER = 21040;//小论文
        public final static int TRANSLATION =11060; //翻译题
        public final static int DO_MAP=21060;//作图题
        public final static int CLOZE_TEST=21080;// 完形填空
    }
    /**
     * The values from here through BEFORE_CLASS_TEST are distinct powers of two, so each sets one
     * bit: 16 | 64 = 80 carries both LIMITED_TRAINING and TEMPCONTENT.
     */
    public final static int TEST_PAPERS= 32;//试卷
    public final static int INCLASS_TEST=1024;        // -----随堂测试
    public final static int TEMPCONTENT =  64 ;       // -----临时讲解
    public final static int LIMITED_TRAINING = 16;      // -----限时训练
    public final static int HOMEWOEK_COMMENTS = 128 ;   // -----作业点评
    public final static int AFTER_CLASS_TEST = 512 ;    //下课检测
    public final static int BEFORE_CLASS_TEST = 256 ;    //上课检测
    /**
     * From here on the values clash with the block above and with each other, so a bare number
     * cannot show which constant was meant. REVIEW_FOR_TEST and PHOTO_CLASS are both 8,
     * BEFORE_TEST, KNOWLEDGE and PHOTO_WORK are all 1, and PHOTO_CORRECTION equals
     * LIMITED_TRAINING at 16.
     */
    public final static int BEFORE_TEST = 1;
    public final static int REVIEW_FOR_TEST=8;         // -----复习备考
    public final static int REVIEW_LAST_COURSE=2;
    public final static int PHOTO_CLASS=8;            // -----课堂预览
    public final static int PHOTO_CORRECTION=16;      // -----试卷讲评
    public final static int KNOWLEDGE=1;              // -----知识点
    public final static int QUIZS=2;                  // -----习题
    public final static int NEWKNOWLEDGE=4; // 知识点
    public final static int PHOTO_EXAM = 2;// 试卷试题
    public final static int PHOTO_WRONG = 4;// 错题本
    public final static int PHOTO_WORK = 1;// 作业
    /**
     * Unlike the final constants around it, this flag is mutable and shared, so any class can
     * change it at runtime.
     */
    public static boolean isSpeech = true;

    /**
     * Defaults to true; the static getter and setter below give the same reach as a public field.
     */
    private static boolean isSwitch=true;

    public static boolean isIsSwitch() {
        return isSwitch;
    }

    /**
     * The parameter shadows the field, so the assignment has to be qualified with the class name.
     */
    public static void setIsSwitch(boolean isSwitch) {
        Constant.isSwitch = isSwitch;
    }

    public static final String USER_NAME = "userName";
    public static final String USER_PASSWORD = "password";
    public static final String USER_HEAD_IMG = "headImg";
    /**
     * Static and non-final, so it keeps one value for the whole process until something reassigns
     * it.
     */
    public static  boolean isInitEnd=false;
    public static final String BASE_IMG_URL="http://resource.lesson-app.example/tmimg/";
    public static final String BLACKBOOARD="http://resource.lesson-app.example/blackboard/";//白板
    public static final String END_IMG="!min";
   public static int id=0;

    public static final String WEB_VIEW_URL="https://1.lesson-app.example/H5/classSummary/index.html?";

      /**
       * Builds an address from the same base path as SUBJECT_URL, then Api.BG_RESOURCE_VERSION, a
       * slash, the subject and ".png". For subject "math" the address ends in
       * "/<version>/math.png". The subject goes in unescaped, and a null subject becomes the text
       * "null".
       */
      public static String getSubjectUrl(String subject){
           return  "http://static.lesson-app.example/common/skin-ppt/default/"+ Api.BG_RESOURCE_VERSION +"/"+subject+".png";
      }


    public static final String AUTO_LOGIN = "auto_login";
    public static final String APP_LIST_INFO = "http://www.lesson-app.example/AppTrustList.txt";
    public static final String APP_NAME = "LessonApp";
    public static final String DATA_MSG = "DATA_MSG";
    public static final String RXWS_MSG = "RXWS_MSG";
    public static final String KJIMG_URL = "http://resource.lesson-app.example/kjimg/";
    public static final String KJ_BG = "http://static.lesson-app.example/kjimg/";
    public static final String SUBJECT_URL = "http://static.lesson-app.example/common/skin-ppt/default/";
    //头像地址
    public static final String USER_HEAD_IMG_URL = "http://static.lesson-app.example/headimg/";
    public static final String OTHER_URL = "http://static.lesson-app.example/other/";
    public static final String TBIMG_URL = "http://resource.lesson-app.example/tbimg/";

    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";

    public static final String UPDATE_LESSONLISTENTITY = "Update_LessonListEntity";
    public static final String UPDATE_CANVASCHANNELTABLE = "Update_CanvasChannelTable";
    public static final String url = "url";
    public static final String appName = "appName";
    //聊天类型   单人聊天
    public static final int CHATTYPE_SINGLE = 0b1;
    //聊天类型   群聊
    public static final int CHATTYPE_GROUP = 0b10;
    //聊天类型   聊天室
    public static final int CHATTYPE_CHATROOM = 0b11;
    /**
     * The chat-type codes just above are 1, 2 and 3. Because 3 equals 1 | 2, CHATTYPE_CHATROOM
     * would also pass an & test for either of the other two, so compare these codes with ==.
     */
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";
    /**
     * RED, YELLOW and GREEM are 1, 2 and 4, separate bits that can be OR-ed together without
     * overlap.
     */
    public static final int RED=1;
    public static final int YELLOW=2;
    public static final int GREEM=4;

    public static final String WS_URI= "";
    /**
     * Class states are separate powers of two (1, 2, 4, 8); for example, 10 would carry both the
     * BEFOR_CLASS_TEST and IN_CLASS_TEST bits.
     */
    public static class CLASS_STATE {
        public static final int IN_CLASS = 1;
        public static final int BEFOR_CLASS_TEST = 2;
        public static final int AFTER_CLASS_TEST = 4;
        public static final int IN_CLASS_TEST = 8;
    }

    /**
     * These use the same numbers as CLASS_STATE, so 4 means WRONG_QUIZ or AFTER_CLASS_TEST
     * depending on which group it was read against.
     */
    public static class HOMEWORK_TYPE {
        public static final int PREVIEW = 1;
        public static final int HOMEWORK = 2;
        public static final int WRONG_QUIZ = 4;
        public static final int WRONG_TEST = 8;
    }
    /**
     * Shared mutable map keyed by integer; getWrongString does not read it, so entries put here do
     * not change that method's labels.
     */
    public static  Map<Integer,String> WRONG_STRING = new HashMap<>();

    /**
     * 根据题型名称获得类型值
     */

    public static String getQuizTypeFromName(String name){
        // Finds the code by exact Chinese type name and returns it as a String rather than an int.
        // For example, "多选题" gives "11012", the same number as QUIZE_TYPE.SELECT_MULT. A name with
        // extra spaces or any other text matches no case and returns the empty string. A null name
        // throws NullPointerException, because a String switch calls hashCode on it.
        String typeValue="";
        switch (name) {
            case "多选题":
                typeValue="11012";
                break;
            case "单选题":
                typeValue="11011";
                break;
            case "填空题":
                typeValue="11020";
                break;
            case "听句子选图":
                typeValue="11041";
                break;
            case "短对话":
                typeValue="11042";
                break;
            case "长对话":
                typeValue="11043";
                break;
            case "短文":
                typeValue="11044";
                break;
            case "默写题":
                typeValue="11050";
                break;
            case "判断题":
                typeValue="11030";
                break;
            case "解答题":
                typeValue="21010";
                break;
            case "计算题":
                typeValue="21020";
                break;
            case "实验题":
                typeValue="21030";
                break;
            case "小论文":
                typeValue="21040";
                break;
            case "推断题":
                typeValue="21050";
                break;
            case "作图题":
                typeValue="21060";
                break;
            // This key is 阅读理解, which matches what getQuizTypeName returns for 21070, not the
            // 阅读理解题 written beside READING_COMPREHENSION.
            case "阅读理解":
                typeValue="21070";
                break;
            case "完形填空":
                typeValue="21080";
                break;
            // Codes from 21090 up to 21220 have no QUIZE_TYPE constant, so getQuizTypeName maps
            // each of them to 其它.
            case "短文改错":
                typeValue="21090";
                break;
            case "短文填词":
                typeValue="21100";
                break;
            case "看图写话":
                typeValue="21110";
                break;
            case "情景交际":
                typeValue="21120";
                break;
            case "书面表达":
                typeValue="21130";
                break;
            case "现代文阅读":
                typeValue="21140";
                break;
            case "文言文阅读":
                typeValue="21150";
                break;
            case "诗歌阅读":
                typeValue="21160";
                break;
            case "语言表达":
                typeValue="21170";
                break;
            case "名著导读":
                typeValue="21180";
                break;
            case "语言文字应用":
                typeValue="21190";
                break;
            case "作文":
                typeValue="21200";
                break;
            case "语法填空":
                typeValue="21210";
                break;
            case "其它":
                typeValue="21220";
                break;
            default:
                break;
        }
        return  typeValue;
    }

    public static String getWrongString(Integer wrongTypeValue){
        // Null has to be caught before the switch, because switching on a null Integer unboxes it
        // and throws NullPointerException.
        if(wrongTypeValue==null){
            return "";
        }
        String typeValue="";
        // Each case is a single power of two from 1 to 512, or 9999, so only one reason at a time
        // gets a label. A combined value such as 3 (1 | 2), or 0, matches no case and yields the
        // empty string.
        switch (wrongTypeValue){
            case 1:
                typeValue="审题不细心";
                break;
            case 2:
                typeValue="错题继续错";
                break;
            case 4:
                typeValue="知识点遗忘";
                break;
            case 8:
                typeValue="时间不够";
                break;
            case 16:
                typeValue="计算错误";
                break;
            case 32:
                typeValue="步骤不严谨";
                break;
            case 64:
                typeValue="概念混淆";
                break;
            case 128:
                typeValue="没有解题思路";
                break;
            case 256:
                typeValue="内容未讲解";
                break;
            case 512:
                typeValue="书写潦草";
                break;
            case 9999:
                typeValue="其他";
                break;
            default:
                break;
        }
        return  typeValue;
    }
/*    根据类型获得题型名称*/
    public static String getQuizTypeName(int questionType){
       // Unlike the other two lookups, this one never returns an empty string, because the default
       // gives 其它. For example, 11060 matches TRANSLATION and returns 翻译题, while 21090 falls
       // through to the default.
       String  quizTypeName="";
        // Case labels must be compile-time constants, which the QUIZE_TYPE fields are. A new type
        // needs both a constant there and a case here, or it reads as 其它.
        switch (questionType){
            // 选择题 (10010), 听力题 (10040) and 翻译题 (11060) come out of this method, but
            // getQuizTypeFromName does not accept them, so passing them back gives the empty
            // string.
            case QUIZE_TYPE.SELECT:
                quizTypeName="选择题";
                break;
            case QUIZE_TYPE.SELECT_SINGLE:
                quizTypeName="单选题";
                break;
            case QUIZE_TYPE.ANSWER_QUESTION:
                quizTypeName="解答题";
                break;
            case QUIZE_TYPE.INFER_QUESTION:
                quizTypeName="推断题";
                break;
            case  QUIZE_TYPE.LISTENING:
                quizTypeName="听力题";
                break;
            case   QUIZE_TYPE.CALCULATION:
                quizTypeName="计算题";
                break;
            case   QUIZE_TYPE.EXPERIMENT:
                quizTypeName="实验题";
                break;
            case  QUIZE_TYPE.SELECT_MULT:
                quizTypeName="多选题";
                break;
            case  QUIZE_TYPE.JUDGEMENT:
                quizTypeName="判断题";
                break;
            case  QUIZE_TYPE.SILENT_WRITING:
                quizTypeName="默写题";
                break;
            case  QUIZE_TYPE.TRANSLATION:
                quizTypeName="翻译题";
                break;
            case  QUIZE_TYPE.DO_MAP:
                quizTypeName="作图题";
                break;
            case  QUIZE_TYPE.SHORT_ESSAY:
                quizTypeName="短文";
                break;
            case  QUIZE_TYPE.FILL_IN_BLANK:
                quizTypeName="填空题";
                break;
            case  QUIZE_TYPE.SHORT_CONVERSATION:
                quizTypeName="短对话";
                break;
            case  QUIZE_TYPE.LONG_CONVERSATION:
                quizTypeName="长对话";
                break;
            case  QUIZE_TYPE.LISTENING_IMG:
                quizTypeName="听句子选图";
                break;

            case  QUIZE_TYPE.READING_COMPREHENSION:
                quizTypeName="阅读理解";
                break;
            case  QUIZE_TYPE.CLOZE_TEST:
                quizTypeName="完形填空";
                break;
            case QUIZE_TYPE.SMALL_PAPER:
                quizTypeName="小论文";
                break;
            default: quizTypeName="其它";

        }
        return  quizTypeName;
    }

}
