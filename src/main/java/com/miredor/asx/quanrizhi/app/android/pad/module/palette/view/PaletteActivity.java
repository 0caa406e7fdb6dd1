/*
 * Runs the student's classroom board screen: a ViewPager of PPTFragment tabs with drawing tools, a
 * chat panel whose messages also scroll across the board as danmaku, and a floating live-video
 * window drawn over other windows. The presenter drives the screen through the
 * PaletteContract.View methods such as addTab, changeTab, setData, showWeb and showGif. loadData
 * listens on the RxBus tag VIDEO_RTCSERVICE, may delay each message, and passes it to
 * analysisData, which switches on the action code to move or resize video, toggle mic or camera,
 * mute chat, or rejoin the room. Tool buttons configure the DrawView of the current tab, and chat,
 * undo, redo, ping and device messages go out as JSON through BJwsService.sendMessage. The
 * floating window is added once by addVedioView and is then resized through updateViewLayout, and
 * onDestroy tears down services, subscriptions, the window and the room through leavePalette.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.palette.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.OnClick;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseFragment;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseFragmentPagerAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CanvasChannelTable;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ChatMsgEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.DrawAttributes;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.Palette;
import com.miredor.asx.quanrizhi.app.android.pad.entity.VideoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.palette.contract.PaletteContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.palette.dialogs.DrawAttribsDialog;
import com.miredor.asx.quanrizhi.app.android.pad.module.palette.dialogs.SaveBitmapDialog;
import com.miredor.asx.quanrizhi.app.android.pad.module.palette.dialogs.SelectChoiceDialog;
import com.miredor.asx.quanrizhi.app.android.pad.module.palette.model.PaletteModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.palette.presenter.PalettePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tencentlive.model.StatusObservable;
import com.miredor.asx.quanrizhi.app.android.pad.module.tencentlive.presenter.LoginHelper;
import com.miredor.asx.quanrizhi.app.android.pad.module.tencentlive.presenter.RoomHelper;
import com.miredor.asx.quanrizhi.app.android.pad.module.tencentlive.viewinterface.TlsJoinRoomView;
import com.miredor.asx.quanrizhi.app.android.pad.module.tencentlive.viewinterface.TlsLoginView;
import com.miredor.asx.quanrizhi.app.android.pad.net.Api;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.BJwsService;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.VideoRTCService;
import com.miredor.asx.quanrizhi.app.android.pad.util.AnimateUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.BackgroundTasks;
import com.miredor.asx.quanrizhi.app.android.pad.util.DateUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.SpUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.miredor.asx.quanrizhi.app.android.pad.widget.BiliDanmukuParser;
import com.miredor.asx.quanrizhi.app.android.pad.widget.WaitDialog;
import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.byox.drawview.dictionaries.Constants;
import com.byox.drawview.enums.DrawingCapture;
import com.byox.drawview.enums.DrawingMode;
import com.byox.drawview.enums.DrawingTool;
import com.github.bassaer.chatmessageview.models.User;
import com.github.bassaer.chatmessageview.views.ChatView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomConfig;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.tencent.qalsdk.sdk.MsfSdkUtils;

import fi.vtt.nubomedia.webrtcpeerandroid.NBMMediaConfiguration;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.MathObservable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subscriptions.CompositeSubscription;

/**
 *
 * 绘画主界面
 * */
public class PaletteActivity extends BaseActivity implements PaletteContract.View, View.OnClickListener,
       PaletteFragment.DrawListense,TlsLoginView,TlsJoinRoomView {

    private String TAG = "PaletteActivity";

    /**
     * Created by initViewPager only when the pager has no adapter yet; after that, the adapter
     * already on the pager is updated in place.
     */
    BaseFragmentPagerAdapter adapter;
    FragmentManager fm;
    /**
     * Reused by showFragment, which starts a new transaction each call and commits it before
     * returning.
     */
    private FragmentTransaction   fragmentTransaction;
    /**
     * The single web panel. showWeb reuses it by changing its URL, and hideWeb dismisses it and
     * sets it to null, so the next showWeb builds a fresh instance.
     */
    WebFragment webFragment;
    /**
     * WeakHandler used for every delayed UI task here: hiding the gif, toggling mic and camera,
     * scrolling tabs, and the delayed save after permission.
     */
    WeakHandler mHandler;
    WaitDialog waitDialog;
    /**
     * The pending task that hides the gif. showGif removes it before a new gif starts, so a timer
     * left from an earlier gif cannot hide the new one early.
     */
    Runnable runnable;
    /**
     * Static so the static startPing and stopPin can share it. While it is non-null and still
     * subscribed, startPing returns at once, so at most one ping loop runs per process.
     */
    static Subscription timeSubscription;
    /**
     * The RxBus subscription made by loadData. Each loadData call replaces it, including the call
     * made again after an error.
     */
    Subscription mSubscription;
    PaletteContract.Presenter presenter;

    /**
     * Sent as "sVideo" in sendDeviceInfo. Action 6 with type "video" sets it to the status the
     * teacher sent.
     */
    boolean sVideo = false;
    private boolean isOne;
    /**
     * Largest averaged ping seen so far, reported beside each new average. It only ever grows, and
     * because it is static it carries over to later instances of this screen in the same process.
     */
    static long maxTime;
    /**
     * Request code that onRequestPermissionsResult matches to run saveDraw once storage access is
     * granted.
     */
    private final int STORAGE_PERMISSIONS = 1000;
    private ImageView gifImage;
    /**
     * Static and created in onCreate only when still null, so every instance in the process writes
     * through the same SpUtil.
     */
    static SpUtil spUtil;

    // 直播
    private static final int NORMAL_LIVE_SIZE = R.dimen.x240;
    /**
     * Like NORMAL_LIVE_SIZE, this holds a dimension resource id, not pixels; each use turns it
     * into pixels with getDimension.
     */
    private static final int BIG_LIVE_SIZE = R.dimen.x650;
    //连击间隔. 单位: ms
    private static final int DOUBLE_CLICK_DURATION = 500;

    /**
     * WindowManager from the application context. It hosts mWindowsView once addVedioView has
     * added it.
     */
    private WindowManager mWindowManager;
    /**
     * Window parameters of the floating video window. Dragging changes x and y, and the resize
     * methods change width and height before each updateViewLayout.
     */
    private WindowManager.LayoutParams mLayout;
    /**
     * Layout of the inner video frame gbl_Layout. Its width records the size mode: MATCH_PARENT is
     * full screen, the NORMAL_LIVE_SIZE pixel value is small, BIG_LIVE_SIZE is enlarged, and
     * WRAP_CONTENT is the starting value.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Root of the floating window, inflated from tsl_windows_layout; it holds masterView and the
     * touch-catching overlay.
     */
    View mWindowsView;

    /**
     * Last raw touch point on the floating window. y has the title bar and status bar heights
     * taken off, so it lines up with mLayout.y.
     */
    float x;                   //手指X坐标
    float y;                   //手指Y坐标
    /**
     * Local on/off states that openCameraOn and openMicOn flip before passing them to
     * ILiveRoomManager.
     */
    private boolean isCameraOn = true;    // 是否连接摄像头
    private boolean isMicOn = true;    // 是否连接麦克
    private boolean isStudent = false;
    private RelativeLayout gbl_Layout;
    /**
     * RxBus tag that loadData registers for incoming video and control messages, and that
     * leavePalette unregisters.
     */
    public static final String VIDEO_RTCSERVICE = "VideoRTCService";
    private ImageView mEventCatch;
    private RelativeLayout relativeLayout;
    private LinearLayout tls;

    private RoomHelper mRoomHelper;
    private LoginHelper mLoginHelper;

    /**
     * AVRootView inside the floating window, handed to RoomHelper in onCreate. setShowUser and
     * setViewOnRightBottomCorner place user views inside it.
     */
    private AVRootView masterView;
    private Map<String, AVRootView> viewMap = new HashMap<>();

    /**
     * This value and the TLS fields after it stay unset until openTLSVideo copies them from the
     * course data. loginJust, logoutJust and createRoom read them later.
     */
    private String userSig;
    private int sdkAppId;
    private String role;
    private int roomId;
    private String userId;
    private int accountType;
    private String privateMapKey;

    /**
     * Copy of the latest user list given to onUsersUpdateInfo; it is cleared and refilled on each
     * update.
     */
    private LinkedList<String> userList = new LinkedList<>();
    /**
     * Set to IDLE in initView and logged at the start of analysisData.
     */
    private CallState callState;
    private long durationClickWindow = 0;
    /**
     * Time of the last tap that did not complete a double click. isDoubleClick sets it back to 0
     * after a pair completes.
     */
    private long lastClickWindow = 0;

    private static String videoRoom = "";
    private static String audioRoom = "";

    /**
     * Call states. Only IDLE is ever assigned in this class.
     */
    private enum CallState {
        IDLE, PUBLISHING, PUBLISHED, WAITING_REMOTE_USER, RECEIVING_REMOTE_USER
    }
    private LinearLayout button3Ll;
    private Button button_red;
    private Button button_yellow;
    private Button button_greem;
    /**
     * Main drawing-menu button. Its view tag holds whether the tool menu is open (1) or closed
     * (0).
     */
    public FloatingActionButton mFabActions;

    //显示PPT列表
    TabLayout tabLayout;
    //显示具体PPT内容
    ViewPager viewPager;
    /**
     * Tabs in display order. title holds the matching tab name at the same index, so every add or
     * remove changes both lists together.
     */
    List<PPTFragment> fragments = new ArrayList<>();
    List<String> title = new ArrayList<>();
    FragmentManager frg_mng = getSupportFragmentManager();
    /**
     * Start intent for BJwsService; leavePalette stops the service with it and sets it to null.
     */
    Intent intent;

    /**
     * Seconds of delay that loadData adds to each message. It grows by one for each message that
     * comes less than a second after the one before, and drops back to 0 otherwise.
     */
    int  delay = 0;
    //记录连续两次的时间
    private long firstTime = 0;
    //是否是延迟的flag
    private boolean isdDelay= false;
    //学生ID
    List<String> studenIds = new ArrayList<>();
    //悬浮窗是否尚未添加
    private boolean floatingWindowNotAdded = true;
    /**
     * Holds the subscription made by each onOpen call; leavePalette unsubscribes them all.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Queue made by onOpen. serialized wraps subject so that emissions from several threads are
     * delivered one at a time.
     */
    PublishSubject<Observable<Boolean>> subject;
    SerializedSubject<Observable<Boolean>, Observable<Boolean>> serialized;
    String romoteName = "";
    String stuUserMyName;
    String stuUserRomoteName;
    String stuUserRoomName;

    /**
     * Builds the screen in a fixed order: the floating window and its touch handling, then the
     * tabs, then views and listeners, then the presenter, permissions, the video check and the
     * message listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_palette);
        // Keeps the soft keyboard closed when the board opens, even though the chat panel has a
        // text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (spUtil==null){
            spUtil = new SpUtil();
        }

        // Created before any other step, because the touch, gif and tab code posts delayed work
        // through it.
        mHandler = new WeakHandler();
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Starts as WRAP_CONTENT. The double-tap handler treats WRAP_CONTENT the same as the small
        // size, so the first double tap enlarges the window.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ///设置window type，下面变量2002是在屏幕区域显示，2003则可以显示在状态栏之上
        mLayout = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT puts the video in a system-level window above other windows. The
        // platform lets the app add it only with overlay permission.
        mLayout.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        //设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        mLayout.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //设置图片格式
        mLayout.format = PixelFormat.RGBA_8888;
        //调整悬浮窗显示的停靠位置为左侧置顶
        mLayout.gravity = Gravity.LEFT | Gravity.TOP;
        // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
        mLayout.x = Utils.getScreenWidth(TbApplication.getInstance());

        // 设置悬浮窗口长宽数据
        mLayout.width = (int) TbApplication.getInstance().getResources().getDimension(NORMAL_LIVE_SIZE);
        // The window starts as wide as the small video square, and its height follows the content.
        mLayout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window is inflated with no parent; WindowManager becomes its parent when
        // addVedioView adds it.
        mWindowsView = // 动态加载布局
                View.inflate(this, R.layout.tsl_windows_layout, null);
        relativeLayout = mWindowsView.findViewById(R.id.rl);
        gbl_Layout=mWindowsView.findViewById(R.id.gbl_rl);
        // This activity is passed in as the TlsJoinRoomView whose room callbacks, such as
        // onCreateRoomSuccess and onRoomDisconnect, are implemented further down.
        mRoomHelper = new RoomHelper(this);
        masterView = mWindowsView.findViewById(R.id.gl_surface);
        KLog.e("lzc===mRoomHelper="+mRoomHelper+";masterView="+masterView);
        // The render root is set right after the helper is built, before openTLSVideo or
        // analysisData can create a room.
        mRoomHelper.setRootView(masterView);
        KLog.e("lzc===after==mRoomHelper="+mRoomHelper+";masterView="+masterView);
        // A transparent surface format lets the board show through parts of the video surface that
        // hold no picture.
        masterView.getHolder().setFormat(PixelFormat.TRANSPARENT);

        // Transparent overlay on top of the video. It takes every touch, so it can drag the window
        // and detect double taps.
        mEventCatch=mWindowsView.findViewById(R.id.gbl_event_catch);
        mEventCatch.setOnTouchListener(new View.OnTouchListener() {
            // Kept between the events of one gesture: when the finger went down and where it
            // touched inside the window.
            long time_down;             //手指按下的时间
            float mTouchStartX;         //手指按下时相对与悬浮窗的X坐标
            float mTouchStartY;         //手指按下时相对与悬浮窗的Y坐标

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both bar heights come off the raw Y. For example, a raw Y of 500 with a title
                // bar of 48 and a status bar of 25 gives y = 427.
                float statusBar = getResources().getDimension(R.dimen.title_bar);//标题栏高度
                float statusBar2 = getResources().getDimension(R.dimen.status_bar);//状态栏高度
            x = event.getRawX();
            y = event.getRawY()-(statusBar2+statusBar);
            KLog.e("TLS___onTouch：",x+"::"+y);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //记录按下时的时间和相对悬浮窗的坐标
                    mTouchStartX = event.getX();
                    // Only the title bar height is taken off here. The ACTION_UP check below takes
                    // it off again, and the two cancel out.
                    mTouchStartY = event.getY() - statusBar;//减去标题栏的高度
                    time_down = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        //计算手指移动了多少
                        float xDistance = event.getX() - mTouchStartX;
                        // Tracing the two subtractions: mTouchStartY is downY minus statusBar, so
                        // upY - mTouchStartY - statusBar equals upY - downY, the real vertical
                        // movement.
                        float yDistance = event.getY() - mTouchStartY - statusBar;
                        long time_up = System.currentTimeMillis();
                        //手指移动距离很小且按下时间很短，视为点击
                        if (Math.abs(xDistance) < 20&& Math.abs(yDistance) < 20
                                && Math.abs(time_up - time_down) < 400 && layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                            // A tap moves less than 20 px on each axis, lasts under 400 ms, and
                            // happens only when the window is not full screen. Two taps within
                            // DOUBLE_CLICK_DURATION toggle the size.
                            if (isDoubleClick(System.currentTimeMillis())) {
                                // A width equal to the small size, or still WRAP_CONTENT, counts
                                // as small, so the window grows to BIG_LIVE_SIZE. Any other width
                                // shrinks it back to the small size.
                                if (layoutParams.width == (int) TbApplication.getInstance().getResources().getDimension(NORMAL_LIVE_SIZE) || layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                                    setMaxScreen();
                                } else {
                                    setSmallScreen();
                                    }
                                }
                            // A tap returns false and leaves the event unconsumed. Every other
                            // path, including drags and downs, falls through to return true.
                            return false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //手指移动重新设置mLayout坐标
                    mLayout.x = (int)(x - mTouchStartX);
                    // The window's corner follows the finger minus the offset where the finger
                    // touched inside it. A finger at x 800 that went down 40 px into the window
                    // puts mLayout.x at 760.
                    mLayout.y = (int)(y - mTouchStartY);
                    mWindowManager.updateViewLayout(mWindowsView,mLayout);//刷新显示
                    break;
            }

            return true;//消耗这个事件
            }
        });
        //显示PPT列表控件
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        if (waitDialog == null) {
            waitDialog = WaitDialog.getInstance(PaletteActivity.this);
        }
        // Scrollable mode lets any number of channel tabs fit by scrolling instead of squeezing
        // them together.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //设置桌面按键控制音量
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        fm = getSupportFragmentManager();
        // initdata calls initViewPager, which needs viewPager and tabLayout, so both are bound
        // first.
        initdata();
        if (Cache.students != null && ( Cache.students == null || Cache.students.size() <= 1)) {
            isOne = false;
        }else{
            isOne = false;
        }
        if (Cache.classTyp!=null&&Cache.classTyp == 1){//一对一返回1， 大班2
            isOne =false;
        }
        //绑定控件
        initView();

        PaletteModelImpl paletteModel = new PaletteModelImpl();
        // The new presenter is not kept in a local. The presenter field is filled through
        // setPresenter and must be non-null for the onViewAttached call that follows.
        new PalettePresenterImpl(paletteModel, PaletteActivity.this);
        presenter.onViewAttached(this);
        // RxPermissions emits one result for both permissions together. A denial only shows a
        // toast, and setup carries on.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (!granted) {
                    ShowToast("获取权限失败");
                }
            }
        });
        // Asks the presenter about video for the current course. The view methods open121Video,
        // openTLSVideo and openNoVideo each start the board service when Api.WS_HOST is set.
        presenter.isOpenVideo(Cache.courseId+"");
        // Starts listening for video and control messages on the RxBus tag.
        loadData();
        KLog.e("lzc===paletteActivity oncreate");
    }

    /**
     * Returns true when a tap comes within DOUBLE_CLICK_DURATION of the last stored one, then
     * clears the stored time. With taps at 1000, 1400 and 1700 ms: the second tap returns true and
     * resets to 0, and the third starts a new pair because 1700 - 0 is more than 500.
     */
    private boolean isDoubleClick(long clickTime) {
        if (clickTime - lastClickWindow <= DOUBLE_CLICK_DURATION) {
            lastClickWindow = 0;
            return true;
        }
        lastClickWindow = clickTime;
        return false;
    }
    /**
     * Danmaku state set by initDanmaku. Both addDanmaku overloads read the factory and the
     * parser's displayer density.
     */
    private DanmakuContext mDanmakuContext;
    private BaseDanmakuParser mParser;
    private IDanmakuView mDanmakuView;
    //判断是否有视频
    @Override
    public void open121Video(CourseInfoEntity.UrlsBean tlsBean){

        if (!StringUtil.isEmpty(Api.WS_HOST)){
            KLog.e("启动画板服务："+Api.WS_HOST);
            intent = new Intent(PaletteActivity.this,BJwsService.class);
            // 启动服务
            startService(intent);
        }
        if (!StringUtil.isEmpty(Api.WS_URI)){
            KLog.e("启动视频服务："+Api.WS_URI);
            //启动建立长连接服务
            videoIntent = new Intent(PaletteActivity.this,VideoRTCService.class);
            videoIntent.putExtra("userName", Cache.userInfo.getUserId());
            startService(videoIntent);
        }
    }

    /**
     * Kept so that leavePalette can stop the RTC service started by open121Video.
     */
    Intent videoIntent;
    //判断是TLS 视频
    @Override
    public void openTLSVideo(CourseInfoEntity.VideoInfoEntity.TlsBean tlsBean){

        if (!StringUtil.isEmpty(Api.WS_HOST)){
            KLog.e("启动画板服务："+Api.WS_HOST);
            intent = new Intent(PaletteActivity.this,BJwsService.class);
            // 启动服务
            startService(intent);
        }
        if (tlsBean!=null) {
            // This is the only place the network receiver is created, so onDestroy unregisters it
            // only when this branch has run.
            registerReceiver();
            // addVedioView adds the window only once, so calling it here and again for action 10
            // is harmless.
            addVedioView();
            roomId = tlsBean.getRoomid();
            // Also stored in the shared Cache so that other code can read the room id.
            Cache.RoomId = roomId;
            sdkAppId =tlsBean.getSdkAppId();
            accountType = tlsBean.getAccountType();
            privateMapKey = tlsBean.getPrivateMapKey();
            userId = tlsBean.getUserId();
            // userId is also saved through SpUtil, in addition to the field that loginJust uses.
            spUtil.writeString("userId", userId);
            role = tlsBean.getRole();
            userSig = tlsBean.getUserSig();
            // The SDK, the room manager and the background tasks are set up only in the app's main
            // process.
            if (MsfSdkUtils.isMainProcess(this)) {
                //初始化ILive SDK
                ILiveSDK.getInstance().initSdk(this, sdkAppId, accountType);
                ILiveRoomManager.getInstance().init(new ILiveRoomConfig());
                BackgroundTasks.initInstance();
            }
        }
    }

    @Override
    public void openNoVideo(){
        if (!StringUtil.isEmpty(Api.WS_HOST)){
            KLog.e("启动画板服务："+Api.WS_HOST);
            intent = new Intent(PaletteActivity.this,BJwsService.class);
            // 启动服务
            startService(intent);
        }
    }
    @Override
    public void showWeb(String title, String url) {
        KLog.e("-----url="+url);
        if (webFragment == null) {
            webFragment = WebFragment.newInstance(title, url);
        }else {
            webFragment.setWebUrl(title, url);
        }
        if (!webFragment.isAdded()) {
            webFragment.show(getSupportFragmentManager(), webFragment.getTag());
        }
    }

    /**
     * Embeds the web fragment through a transaction instead of showing it as a dialog. It hides
     * the current one first, then either adds a new instance with title and url arguments or shows
     * the existing one with a new URL.
     */
    public void showFragment(String title,String url){
        fragmentTransaction = fm.beginTransaction();
        hideFragment(fragmentTransaction);
        if (webFragment==null) {
            webFragment = new WebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            webFragment.setArguments(bundle);
            fragmentTransaction.add(webFragment, webFragment.getTag());

        }else{
            webFragment.setWebUrl(title, url);
            fragmentTransaction.show(webFragment);
        }
        fragmentTransaction.commit();
    }
    public void hideFragment(FragmentTransaction transaction) {
        if (webFragment != null)
            transaction.hide(webFragment);
    }
    public void showFragment(FragmentTransaction transaction) {
        if (webFragment != null)
            transaction.show(webFragment);
    }
    @Override
    public void hideWeb() {
            if (webFragment != null) {
                webFragment.dismiss();
                webFragment = null;
            }
    }

    @Override
    public void showGif(String gifUrl){

        if (Cache.effectsBean!=null&&Cache.effectsBean.getInclass()!=null&&Cache.effectsBean.getInclass().isPlayGit()){
            KLog.e("----------" + gifUrl);
        gifImage.setVisibility(View.VISIBLE);
            // Removes a hide task still pending from an earlier gif before the new load starts.
            if (runnable != null) {
                mHandler.removeCallbacks(runnable);
            }
        //播放动画图片
        Glide.with(this).load(gifUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        KLog.e("------onException" + e.getMessage());
                        gifImage.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        KLog.e("------onResourceReady");
                        DisplayMetrics metrics = new DisplayMetrics();
                        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
                        ViewGroup.LayoutParams layoutParams = gifImage.getLayoutParams();
                        // The view is sized to the first frame times screen density. A 100 x 80
                        // frame at density 2 becomes 200 x 160 px.
                        layoutParams.width = (int) (((GifDrawable) resource).getFirstFrame().getWidth() * dm.density);
                        layoutParams.height = (int) (((GifDrawable) resource).getFirstFrame().getHeight() * dm.density);
                        gifImage.setLayoutParams(layoutParams);
                        GifDecoder decoder = ((GifDrawable) resource).getDecoder();
                        int sum = 0;
                        // Adds up the per-frame delays to get one full play time. Ten frames of
                        // 100 ms give 1000, so the image hides after 3000 ms.
                        for (int i = 0; i < ((GifDrawable) resource).getFrameCount(); i++) {
                            sum += decoder.getDelay(i);
                        }
                        Utils.playSound(R.raw.soud);
                        mHandler.postDelayed(runnable=new Runnable() {
                            @Override
                            public void run() {
                                gifImage.setVisibility(View.GONE);
                            }
                        }, sum + 2000);
                        // Returning false lets the target below put the drawable into the view.
                        return false;
                    }
                })
                .into(new GlideDrawableImageViewTarget(gifImage, 1));
        }
    }

    /**
     * Binds the views of the tool menu, chat and danmaku. It must run after setContentView, and
     * before setListeners, initChat and initDanmaku, which use these fields.
     */
    private void initView() {
        button3Ll = (LinearLayout) findViewById(R.id.button3_ll);
        button_red = (Button) findViewById(R.id.button_red);
        button_yellow = (Button) findViewById(R.id.button_yellow);
        button_greem = (Button) findViewById(R.id.button_greem);

        mFabScv = (ScrollView) findViewById(R.id.fab_scv);
        mFadeView = findViewById(R.id.fade_view);
        mFabActions = (FloatingActionButton) findViewById(R.id.fab_actions);
        mFabMessage = (FloatingActionButton) findViewById(R.id.fab_message);
        mChatCardView = (CardView) findViewById(R.id.cv_message);
        mFabDrawAttrs = (FloatingActionButton) findViewById(R.id.fab_draw_attrs);
        mFabText = (FloatingActionButton) findViewById(R.id.fab_draw_text);
        mFabRectangle = (FloatingActionButton) findViewById(R.id.fab_draw_rectangle);
        mFabCircular = (FloatingActionButton) findViewById(R.id.fab_draw_circular);
        mFabArrow = (FloatingActionButton) findViewById(R.id.fab_draw_arrow);
        mFabPaintDraw = (FloatingActionButton) findViewById(R.id.fab_draw_paint);
        mFabEraserDraw = (FloatingActionButton) findViewById(R.id.fab_draw_eraser);
        mFabLineDraw = (FloatingActionButton) findViewById(R.id.fab_draw_line);
        mFabRedoDraw = (FloatingActionButton) findViewById(R.id.fab_draw_redo);
        mFabUndoDraw = (FloatingActionButton) findViewById(R.id.fab_draw_undo);
        mCardViewDrawAttrs = (CardView) findViewById(R.id.cv_draw_attrs);
        mCardViewText = (CardView) findViewById(R.id.cv_draw_text);
        mCardViewRectangle = (CardView) findViewById(R.id.cv_draw_rectangle);
        mCardViewCircular = (CardView) findViewById(R.id.cv_draw_circular);
        mCardViewArrow = (CardView) findViewById(R.id.cv_draw_arrow);
        mCardViewPaintDraw = (CardView) findViewById(R.id.cv_draw_paint);
        mCardViewEraserDraw = (CardView) findViewById(R.id.cv_draw_eraser);
        mCardViewLineDraw = (CardView) findViewById(R.id.cv_draw_line);
        mCardViewRedoDraw = (CardView) findViewById(R.id.cv_draw_redo);
        mCardViewUndoDraw = (CardView) findViewById(R.id.cv_draw_undo);
        mChatView = (ChatView) findViewById(R.id.chat_view);
        mDanmakuView = (IDanmakuView) findViewById(R.id.sv_danmaku);
        mDanmakuView.setVisibility(View.VISIBLE);
        gifImage = (ImageView) findViewById(R.id.gif_image);
        mFabActions.setImageResource(R.drawable.ic_draw_paint);
        // Login status changes from ILive go to the shared StatusObservable.
        ILiveLoginManager.getInstance().setUserStatusListener(StatusObservable.getInstance());
        callState = CallState.IDLE;
        setListeners();
        initChat();
        initDanmaku();

    }
    @Override
    @OnClick({R.id.button_greem, R.id.button_red,R.id.button_yellow})
    public void onClick(@NonNull View view) {
        Integer feedback = null;
        switch (view.getId()) {
            case R.id.button_red:
                feedback = 1;
                break;

            case R.id.button_yellow:
                feedback = 2;
                break;

            case R.id.button_greem:
                feedback = 4;
                break;

            default:
        }
        // Each getter returns 0 when there are no tabs, so the check below fails and the toast is
        // shown instead.
        int contentId = getContentId();
        int contenttype = getContentType();
        int pageNum = getPageNum();
        int tagContentId = getTagContentId();
        KLog.e("type="+contenttype+" contentId=" + contentId + " feedback=" + feedback+ " pageNum=" + pageNum + " tagContentId=" + tagContentId);

        // Feedback is sent only when the current tab has both a positive content id and a positive
        // content type.
        if (contentId > 0&&contenttype>0) {
            presenter.clickFeedBack(contenttype,contentId,feedback,pageNum,tagContentId);
        } else {
            ShowToast("当前内容不符合提交条件");
        }
    }

    /**
     * Sets up the scrolling-comment layer: at most 3 rows of right-to-left comments, overlap
     * prevention for scrolling and top comments, 1.2x speed and text scale, and a 5 px margin.
     */
    private void initDanmaku() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3); // 滚动弹幕最大显示3行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext.setDanmakuStyle(2, 3)
                .setDuplicateMergingEnabled(false)
                // 设置弹幕滚动速度系数,只对滚动弹幕有效
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)

                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair).setDanmakuMargin(5);

        if (mDanmakuView != null) {
            // A null stream gives an empty parser, so nothing is preloaded and every comment comes
            // from addDanmaku at run time.
            mParser = createParser(null);
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    // The view starts drawing only once prepare has finished and calls back here.
                    mDanmakuView.start();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                @Override
                public void drawingFinished() {

                }
            });
            /**
             * 设置点击事件
             */
            mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    Log.d("DFM", "onDanmakuClick: danmakus size:" + danmakus.size());
                    BaseDanmaku latest = danmakus.last();
                    if (null != latest) {
                        Log.d("DFM", "onDanmakuClick: text of latest danmaku:" + latest.text);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onDanmakuLongClick(IDanmakus danmakus) {
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return false;
                }
            });
            // prepare runs after the callback is set, so the prepared() call that starts playback
            // is not missed.
            mDanmakuView.prepare(mParser, mDanmakuContext);
            mDanmakuView.showFPS(false);
            mDanmakuView.enableDanmakuDrawingCache(true);
        }

    }

    /**
     * A null stream returns a parser with no comments. Otherwise the stream goes through the
     * Bilibili loader. A data error is only printed, and a parser is still built from the loader's
     * data source.
     */
    private BaseDanmakuParser createParser(InputStream stream) {

        if (stream == null) {
            return new BaseDanmakuParser() {

                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        parser.load(loader.getDataSource());
        return parser;

    }
    /**
     * Adds one live right-to-left comment "name：content" that shows 1200 ms after the current
     * timeline time. The color string goes through Color.parseColor, which throws
     * IllegalArgumentException for text it cannot read.
     */
    private void addDanmaku(boolean islive,String name,String content,String color,float size) {
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = name+"："+content;
        danmaku.padding = 5;
        danmaku.priority = 0;
        danmaku.isLive = islive;
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        KLog.e(size * (mParser.getDisplayer().getDensity() - 0.6f));
        // Text size is scaled by density minus 0.6. Size 48 at density 2.0 gives 48 x 1.4 = 67.2.
        danmaku.textSize =size * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = Color.parseColor(color);
        // -1 as an ARGB int is opaque white, so the text gets a white shadow.
        danmaku.textShadowColor = -1;
        danmaku.borderColor = 0;
        KLog.e("Lzc==mDanmakuView isVisible="+mDanmakuView.isShown());
        mDanmakuView.addDanmaku(danmaku);

    }
    /**
     * Same as the string-color version, except the color is already an int and size is used as it
     * is, with no density scaling.
     */
    private void addDanmaku(boolean islive,String name,String content,int color,float size) {
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = name+"："+content;
        danmaku.padding = 5;
        danmaku.priority = 0;
        danmaku.isLive = islive;
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        danmaku.textSize = size;
        danmaku.textColor = color;
        danmaku.textShadowColor = -1;
        danmaku.borderColor = 0;
        mDanmakuView.addDanmaku(danmaku);

    }

    /**
     * Sets up the chat panel. The local user is built once from the userId held now; later changes
     * to userId do not reach this user.
     */
    private void initChat() {
        //User id
        final String myId = this.userId;
        //User icon
        Bitmap myIcon = BitmapFactory
                .decodeResource(getResources(), R.drawable.face_2);

        //User name
        final String myName = Cache.userInfo.getUserName();

        //Create user
        final User me = new User(myId, myName, myIcon);

        /**
         * Message input view settings
         */
        mChatView.setRightBubbleColor(ContextCompat.getColor(this, R.color.green500));
        mChatView.setLeftBubbleColor(Color.WHITE);
        mChatView.setBackgroundColor(ContextCompat.getColor(this, R.color.blueGray500));
        mChatView.setSendButtonColor(ContextCompat.getColor(this, R.color.cyan900));
        mChatView.setSendIcon(R.drawable.ic_action_send);
        mChatView.setRightMessageTextColor(Color.WHITE);
        mChatView.setLeftMessageTextColor(Color.BLACK);

        mChatView.setUsernameTextColor(Color.WHITE);
        mChatView.setSendTimeTextColor(Color.WHITE);
        mChatView.setDateSeparatorColor(Color.WHITE);

        mChatView.setOptionIcon(R.drawable.chat_history);
        mChatView.setInputTextHint("请输入文本");
        mChatView.setMessageMarginTop(5);
        mChatView.setMessageMarginBottom(5);

        // The panel starts collapsed, sized to its content.
        mChatView.hideContainer();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mChatView.setLayoutParams(params);

        /**
         * Click Option Button
         */
        mChatView.setOnClickOptionButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the toggle returns 0, the panel gets the fixed length_320 square. Any other
                // result shrinks it back to wrap content.
                if (mChatView.hideORshowContainer()==0) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)PaletteActivity.this.getResources().getDimension(R.dimen.length_320), (int)PaletteActivity.this.getResources().getDimension(R.dimen.length_320));
                    mChatView.setLayoutParams(params);
                }else{
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mChatView.setLayoutParams(params);
                }
            }
        });

        /**
         * Click Send Button
         */
        mChatView.setOnClickSendButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a toast; nothing is sent.
                if (StringUtil.isEmpty(mChatView.getInputText())){
                    ShowToast("请输入内容");
                }else {
                    final com.github.bassaer.chatmessageview.models.Message message
                            = new com.github.bassaer.chatmessageview.models.Message.Builder()
                            .setUser(me)
                            .setRightMessage(true)
                            .setMessageText(mChatView.getInputText())
                            .hideIcon(true)
                            .build();
                    // The bubble is added to the local chat before the mute check, so it stays in
                    // the list even when the message is not broadcast.
                    mChatView.send(message);


                    ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
                    chatMsgEntity.setAct("video");
                    chatMsgEntity.setObj("video");
                    ChatMsgEntity.DataBean data = new ChatMsgEntity.DataBean();
                    // Action 11 is the chat code; analysisData logs it and takes no other action.
                    data.setAction(11);
                    data.setUserId(Cache.userInfo.getUserId());
                    data.setName(Cache.userInfo.getUserName());
                    data.setVal(mChatView.getInputText());
                    //弹道轨迹的高度：0-120
                    data.setBtm(new Random().nextInt(120) % (120 + 1 - 0) + 0);
                    //弹道字体的大小
                    data.setSize(48);
                    //弹道颜色
                    String randomColor = Utils.getCustomizedStrColor(PaletteActivity.this);

                    data.setColor(randomColor);
                    // Send time is stamped as a local HH:mm:ss string.
                    data.setTime(DateUtil.getStringDate("HH:mm:ss"));

                    chatMsgEntity.setData(data);
                    String msg = new Gson().toJson(chatMsgEntity);

                    KLog.e("Lzc==Tls==danmaku=是否解禁="+Constant.isSpeech);
                    // Constant.isSpeech is the mute switch that action 12 in analysisData sets.
                    // Only while it is true is the message broadcast, shown as a comment and the
                    // input cleared.
                    if (Constant.isSpeech) {
                        BJwsService.sendMessage(msg);

                        // The string-color overload is used, so size 48 is scaled by screen
                        // density here.
                        addDanmaku(false, Cache.userInfo.getUserName(), mChatView.getInputText(),randomColor,48);
                        mChatView.setInputText("");
                    } else {
                        ShowToast("你已被禁言！");
                    }
                }
            }
        });

    }

    @Override
    public void receiveMessage(VideoEntity videoEntity){
        //User id
        final String myId = videoEntity.getUserId();
        //User icon
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.face_1);
        //User name
        final String myName =videoEntity.getData().getName()==null?"神秘用户":videoEntity.getData().getName();
        final User you = new User(myId, myName, logo);

        String val = videoEntity.getData().getVal();
        //聊天消息发射轨迹
        addDanmaku(false, myName, val,videoEntity.getData().getColor(),videoEntity.getData().getSize());
        final com.github.bassaer.chatmessageview.models.Message message2
                = new com.github.bassaer.chatmessageview.models.Message.Builder()
                .setUser(you)
                .setRightMessage(false)
                .setMessageText(val)
                .build();

        //Set to chat view
        mChatView.receive(message2);

        int x = 1000+new Random().nextInt(4)*1000;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        },x);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISSIONS:
                // grantResults.length 与申请权限数量长度相同
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 说明有授予权限
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveDraw();
                        }
                    },600);

                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
        ILiveRoomManager.getInstance().onResume();
        mRoomHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
        ILiveRoomManager.getInstance().onPause();
        mRoomHelper.onPause();
    }

    private ScrollView mFabScv;
    private View mFadeView;
    private FloatingActionButton mFabMessage;
    private CardView mChatCardView;
    private FloatingActionButton mFabText;
    private FloatingActionButton mFabDrawAttrs;
    private FloatingActionButton mFabRectangle;
    private FloatingActionButton mFabCircular;
    private FloatingActionButton mFabArrow;
    private FloatingActionButton mFabPaintDraw;
    private FloatingActionButton mFabEraserDraw;
    private FloatingActionButton mFabLineDraw;
    private FloatingActionButton mFabRedoDraw;
    private FloatingActionButton mFabUndoDraw;
    private CardView mCardViewDrawAttrs;
    private CardView mCardViewText;
    private CardView mCardViewRectangle;
    private CardView mCardViewCircular;
    private CardView mCardViewArrow;
    private CardView mCardViewPaintDraw;
    private CardView mCardViewEraserDraw;
    private CardView mCardViewLineDraw;
    private CardView mCardViewRedoDraw;
    private CardView mCardViewUndoDraw;
    private ChatView mChatView;

    /**
     * Fills fragments and title from the local table list, runs initViewPager, and builds a new
     * LoginHelper. clear() calls it again, which replaces the helper that loginJust and logoutJust
     * use.
     */
    private void initdata() {
        List<CanvasChannelTable> list = new ArrayList<>();
        for (final CanvasChannelTable canvasChannelTable:list){
            PPTFragment     fragment = PPTFragment.newInstance(canvasChannelTable.getContentId()!=null?canvasChannelTable.getContentId().intValue():-1,canvasChannelTable.getContentType()!=null?canvasChannelTable.getContentType().intValue():-1,
                    canvasChannelTable.getChannelIndex(),canvasChannelTable.getTagContentId(),canvasChannelTable.getImg1(),canvasChannelTable.getImg2(),canvasChannelTable.getImg3());
            fragments.add(fragment);
            title.add(canvasChannelTable.getChannelName());
        }
        initViewPager();
        mLoginHelper = new LoginHelper(this);
    }

    @Override
    public void initViewPager() {
        // With no tabs and no adapter yet there is nothing to show; an existing adapter is emptied
        // below (a clear, or the last tab removed), so the pager and the tabs follow.
        if (fragments.size()==0 && viewPager.getAdapter()==null){
            return;
        }
        // The first time, the adapter is created and the TabLayout is bound to the pager, which
        // builds one tab per adapter title.
        if (viewPager.getAdapter()==null) {
            adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, title);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0, false);
            tabLayout.setScrollPosition(0, 0f, true);
            tabLayout.setupWithViewPager(viewPager);
        }else{
            ((BaseFragmentPagerAdapter) viewPager.getAdapter()).updateFragments(fragments, title);
        }
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Returns the page view of the first tab whose content id matches, for the entity's page
     * number. Returns null when no tab matches.
     */
    public View getContentView(LessonListEntity portType) {

        for (BaseFragment baseFragment : fragments) {
            if (portType.getContentId() == ((PPTFragment) baseFragment).getContentId()) {
                return ((PPTFragment) baseFragment).getContentView(portType.getPageNum());
            }
        }
        return null;
    }

    @Override
    public void setData(int id, Palette palette) {
        for (BaseFragment fragment : fragments) {
            if (id == ((PPTFragment) fragment).getChannelIndex()) {
                ((PPTFragment) fragment).setData(palette);
            }
        }
    }
    @Override
    public void setConfig(int id, DrawAttributes drawAttributes) {
        KLog.e("setConfig id = " + id + " obj = " + drawAttributes.getObj());
        for (BaseFragment fragment : fragments) {
            if (((PPTFragment)fragment).getChannelIndex() == drawAttributes.getData().getId()) {
                ((PPTFragment) fragment).setConfig(drawAttributes);
            }
        }
    }
    @Override
    public void addTab(CanvasChannelTable canvasChannelTable,String purpose){
        PPTFragment fragment;
        KLog.e("addTab"+canvasChannelTable.getChannelIndex());
        if (!"initdata".equals(purpose)) {
            // The save is skipped when there are no tabs yet, since there is no current fragment.
            if (fragments.size() > 0 )
                fragments.get(viewPager.getCurrentItem()).getCurrentFragment().saveData();
        }

        // A null tag content id is passed as -1, the same default that content id and type get.
        int tagcontentId = -1;
        if (canvasChannelTable.getTagContentId()!=null)
            tagcontentId =canvasChannelTable.getTagContentId();

        fragment = PPTFragment.newInstance(canvasChannelTable.getContentId()!=null?canvasChannelTable.getContentId().intValue():-1,canvasChannelTable.getContentType()!=null?canvasChannelTable.getContentType().intValue():-1,
                canvasChannelTable.getChannelIndex(),tagcontentId,canvasChannelTable.getImg1(),canvasChannelTable.getImg2(),canvasChannelTable.getImg3());
        fragments.add(fragment);
        title.add(canvasChannelTable.getChannelName());
        initViewPager();
        // The new tab is always last, so it is selected by index size - 1.
        viewPager.setCurrentItem(fragments.size()-1);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.setScrollPosition(fragments.size()-1,0f,true);
            }
        },50);
        if (!StringUtil.isEmpty(canvasChannelTable.getStudentId()) && canvasChannelTable.getStudentId().equals(Cache.userInfo.getUserId())) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KLog.e(" 做题，画板："+canvasChannelTable.getChannelName());

                    // Switching back through changeTab is skipped for "initdata", because the new
                    // tab is already selected.
                    if (!"initdata".equals(purpose)) {
                        changeTab(canvasChannelTable.getChannelIndex(), "");
                    }
                    // Turns drawing on for this tab's current DrawView whatever the purpose was.
                    fragment.getCurrentDrawView().setIsDraw(true);
                }
            },500);
        }

    }
    @Override
    public void removeTab(int channelIndex){
        KLog.e("removeTab id=" + channelIndex);
        for (int i=0;i<fragments.size();i++){
            if (channelIndex == fragments.get(i).getChannelIndex()){
                tabLayout.removeTabAt(i);
                fragments.remove(i);
                title.remove(i);
                initViewPager();
                viewPager.setCurrentItem(i - 1);
                tabLayout.setScrollPosition(i - 1, 0f, true);
                return;
            }
        }
    }

    @Override
    public void unSubscribe() {
        KLog.e("unSubscribe");
        if (Cache.mCompositeSubscription!=null&&!Cache.mCompositeSubscription.isUnsubscribed()) {
            Cache.mCompositeSubscription.unsubscribe();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Constant.isInitEnd = true;
            }
        },500);
    }

    @Override
    public void changeTab(int id,String purpose){
        KLog.e("changeTab id=" + id);
        if (!"initdata".equals(purpose)) {
            fragments.get(viewPager.getCurrentItem()).getCurrentFragment().saveData();
        }
        // The loop walks a copy, so changes made to fragments while pages switch do not shift the
        // indexes it reads.
        List<PPTFragment> fragmentsSnapshot=new ArrayList<>();
        fragmentsSnapshot.addAll(fragments);
        for (int i=0;i<fragmentsSnapshot.size();i++){
            if (id == fragmentsSnapshot.get(i).getChannelIndex()) {
                viewPager.setCurrentItem(i);
                tabLayout.setScrollPosition(i,0f,true);
            }
        }
    }

    /**
     * 选中窗口添加切换
     * @param id
     */
    @Override
    public void addPptTab(int id,List<String> urls,int bgType) {
        KLog.e("lzc==andPptTab id=" + id);
        List<BaseFragment> fragmentsSnapshot=new ArrayList<>();
        fragmentsSnapshot.addAll(fragments);
        // The urls and background type go to every tab whose channel index matches.
        for (BaseFragment fragment : fragmentsSnapshot) {
            if (id ==  ((PPTFragment)fragment).getChannelIndex()) {
                ((PPTFragment) fragment).andTab(urls,bgType);
            }
        }
    }

    /**
     * 修改教材窗口
     * @param id
     */
    @Override
    public void changePptTab(final int id,int page,String act) {
        List<PPTFragment> fragmentList=new ArrayList<>();
        fragmentList.addAll(fragments);
        for (int i=0;i<fragmentList.size();i++) {
            if (id == fragmentList.get(i).getChannelIndex()) {
                KLog.e("changePptTab id = " + id + " page = " + page);
                // The page is turned inside each matching tab, with act passed along unchanged.
                fragmentList.get(i).setCurrentItem(page,act);
                }
            }
    }


    @Override
    public void clear() {
        if (Cache.mCompositeSubscription != null && !Cache.mCompositeSubscription.isUnsubscribed()) {
            Cache.mCompositeSubscription.unsubscribe();
        }
        fragments.clear();
        title.clear();

        initdata();

        if (viewPager!=null)
            viewPager.setCurrentItem(0,false);
        if (tabLayout!=null)
            tabLayout.setScrollPosition(0,0f,true);
    }


    /**
     * Selecting a tab scrolls the pager to it smoothly. Selecting the current tab again posts its
     * position on the RxBus tag "enableRefreshLayoutOrScrollRecyclerView".
     */
    protected void setOnTabSelectEvent(final ViewPager viewPager, TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new OnTabSelectedListenerAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                RxBus.get().post("enableRefreshLayoutOrScrollRecyclerView", tab.getPosition());
            }
        });
    }

    @Override
    public void setPresenter(PaletteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 显示加载中框
     */
    @Override
    public void showProgress() {
        waitDialog.showWaitDialog();
    }

    /**
     * 隐藏加载中框
     */
    @Override
    public void hideProgress() {
        waitDialog.dimissWaitDialog();
    }

    /**
     * Each of these getters reads the selected tab and returns 0 when there are no tabs.
     */
    public int getContentId() {
        if (fragments!=null&&fragments.size()>0)
            return fragments.get(viewPager.getCurrentItem()).getContentId();
        else
            return 0;
    }
    public int getContentType(){
        if (fragments!=null&&fragments.size()>0)
            return fragments.get(viewPager.getCurrentItem()).getContentType();
        else
            return 0;
    }
    public int getPageNum() {
        // The inner page index is 0-based and is reported 1-based, so the first page is 1. Like
        // getContentId, this returns 0 when there are no tabs.
        if (fragments!=null&&fragments.size()>0)
            return fragments.get(viewPager.getCurrentItem()).getPageMum() +1;
        else
            return 0;
    }
    public int getTagContentId() {
        if (fragments!=null&&fragments.size()>0)
            return fragments.get(viewPager.getCurrentItem()).getTagContentId();
        else
            return 0;
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void canDraw() {
        showDrawFab();
    }

    @Override
    public void uncanDraw() {
        hideDrawFab();
    }

    @Override
    public void showDrawFab() {
        //绘画功能开启
        Constants.ISDRAW = true;
        // Constant.ISDRAW is a static, so it turns drawing on for the whole process, not for one
        // tab.
        if (mFabActions != null) {
            mFabActions.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideDrawFab() {
        Constants.ISDRAW = false;
        if (mFabActions != null) {
            mFabActions.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoginSDKSuccess() {
        KLog.e("登录Tls成功isLoginRoom="+mRoomHelper.isLoginRoom());
        if (!mRoomHelper.isLoginRoom()) {
            KLog.e("Tls==userId=" + userId + ";roomId=" + roomId);
            mRoomHelper.createRoom(roomId, privateMapKey);
        }

    }
    /**
     * For the user's own account, only view 1 is made visible. Anyone else's view 1 is placed in
     * the bottom-right quarter: a root view 1200 x 800 with right 1200 and bottom 800 gives left
     * 900, top 600, size 300 x 200.
     */
    public void setViewOnRightBottomCorner(final String userId) {
        KLog.e("Tls-设置右下角视频对象"+userId+";masterView.getRight()="+masterView.getRight()+
        ";masterView.getBottom()="+masterView.getBottom()+";masterView.getWidth()="+masterView.getWidth()+
                    ";masterView.getHeight()="+masterView.getHeight());
        if (userId.equals(Cache.userInfo.getAccountId())) {
            masterView.getViewByIndex(1).setVisibility(View.VISIBLE);
            return;
        }
            masterView.getViewByIndex(1).setVisibility(1);

            AVVideoView smallView = masterView.getViewByIndex(1);
            smallView.setPosLeft(masterView.getRight() - masterView.getWidth() / 4);
            smallView.setPosTop(masterView.getBottom() - masterView.getHeight() / 4);
            smallView.setPosWidth(masterView.getWidth() / 4);
            smallView.setPosHeight(masterView.getHeight() / 4);
            smallView.autoLayout();
    }
    /**
     * Waits on a plain background thread, then places the view on the UI thread. An interrupt is
     * printed and the placement goes ahead at once.
     */
    public void setViewOnRightBottomCornerDelay(final String userId,final long delay) {
        Thread thread = new Thread(){
            public void run() {
                try {
                    sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setViewOnRightBottomCorner(userId);
                    }
                });

                super.run();
            }
        };
        thread.start();
    }

    @Override
    public void onLoginSDKFailed(String module, int errCode, String errMsg) {
        KLog.e("登录Tls失败"+errCode+errMsg);
        updateLoginState(false);

    }

    @Override
    public void updateLoginState(boolean loginSucc){
    }
    /**
     * Creates a new onOpen queue, then listens on the RxBus tag. Each message is delayed by delay
     * seconds and handled by analysisData on the main thread. An error logs and calls loadData
     * again, which replaces mSubscription.
     */
    public void loadData() {
        onOpen();
        mSubscription = RxBus.get().register(VIDEO_RTCSERVICE, VideoEntity.class)
                .flatMap(new Func1<VideoEntity, Observable<VideoEntity>>() {
            @Override
            public Observable<VideoEntity> call(final VideoEntity s) {
                //视频延迟判断是否连续两次的时间之差小于1秒
                if ((isdDelay==true)&&(System.currentTimeMillis()-firstTime < 1000)) {
                    delay++;
                } else {
                    //重置成0
                    delay=0;
                }
                //记录本次消息到达的时间
                firstTime = System.currentTimeMillis();
                KLog.e("延迟时间=" + delay * 1000+";action="+s.getData().getAction());
                return Observable.just(s).delay(delay * 1000, TimeUnit.MILLISECONDS);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VideoEntity>() {
                    @Override
                    public void call(VideoEntity s) {
                        analysisData(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e("++++++++++++++++出现异常啦++++++++++++：" + throwable.getMessage());
                        Log.e("websocket", "throwable.getMessage()", throwable.getCause());
                        // The failed subscription has ended, so a new one is made to keep
                        // receiving messages.
                        loadData();
                    }
                });
    }

    /**
     * Builds a queue whose concatMap runs the queued Observable<Boolean> items one at a time, with
     * up to 5 buffered, and logs each result. An error reports the crash and calls onOpen again
     * with a new subject.
     */
    private void onOpen() {
        subject = PublishSubject.create();
        serialized = new SerializedSubject<>(subject);
        Subscription subscription = subject.onBackpressureBuffer(5)
                .concatMap(new Func1<Observable<Boolean>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Observable<Boolean> booleanObservable) {
                        return booleanObservable;

                    }
                }).compose(RxUtil.<Boolean>rxSchedulerHelper())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Asks for one item at a time; onNext asks for the next, which paces the
                        // queue.
                        request(1);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e("+++++++++++++++出现异常啦++++++++++++++++++" + e);
                        CrashReport.postCatchedException(e);
                        onOpen();
                    }

                    @Override
                    public void onNext(Boolean status) {
                        if (status != null && status) {
                            KLog.e("+++++++++++++++开启rtc成功++++++++++++++++++");
                        } else {
                            KLog.e("+++++++++++++++开启rtc失败++++++++++++++++++");
                        }
                        request(1);
                    }
                });
        // Kept in the composite so that leavePalette can end it.
        mCompositeSubscription.add(subscription);
    }
    /**
     * Handles one message by its action code. Most cases only act when the message's userId is
     * this user's id or "all". Unknown codes are ignored.
     */
    public void analysisData(VideoEntity videoEntity) {
        KLog.e(callState);
        Gson gson =  new Gson();
        KLog.e("老师端TLS发送的数据"+gson.toJson(videoEntity));
        VideoEntity.DataBean data = videoEntity.getData();
            switch (data.getAction()) {
            case 1: //视频选择
                // Action 1 is for this user only: FRONT switches to camera 0 and BACK to camera 1.
                if (!StringUtil.isEmpty(data.getUserId()) && data.getUserId().equals(Cache.userInfo.getUserId())) {
                    KLog.e("TLS_视频选择"+new Gson().toJson(videoEntity));
                    if (NBMMediaConfiguration.NBMCameraPosition.FRONT.name().equals(data.getDeviceId())) {
                        ILiveRoomManager.getInstance().switchCamera(0);
                    } else if (NBMMediaConfiguration.NBMCameraPosition.BACK.name().equals(data.getDeviceId())) {
                        ILiveRoomManager.getInstance().switchCamera(1);
                    }
                    KLog.e(" TLS RoomName="+data.getRoomName()+" UserId="+data.getUserId());
                    if (!StringUtil.isEmpty(data.getUserId()) && data.getUserId().equals(Cache.userInfo.getUserId())) {
                        if (NBMMediaConfiguration.NBMCameraPosition.FRONT.name().equals(data.getDeviceId())) {
                            ILiveRoomManager.getInstance().switchCamera(0);
                        } else if (NBMMediaConfiguration.NBMCameraPosition.BACK.name().equals(data.getDeviceId())) {
                            ILiveRoomManager.getInstance().switchCamera(1);
                        }
                    }
                }
                break;
            case 4: //学生登台
                    KLog.e("TLS_学生登台"+new Gson().toJson(videoEntity));
                String s = data.getRoomName().substring(0,6);

                    // A student going on stage, or off it in action 5, first takes a full-screen
                    // window back to the small size, then shows the given user, or for action 5
                    // the teacher.
                    if (layoutParams.width==ViewGroup.LayoutParams.MATCH_PARENT) {
                        setSmallScreen();
                    }
                    KLog.e("TLS_学生登台");
                    setShowUser(data.getUserId());
                break;
            case 5: //学生下台
            KLog.e("TLS_学生下台"+new Gson().toJson(videoEntity));
                if (layoutParams.width==ViewGroup.LayoutParams.MATCH_PARENT) {
                    setSmallScreen();
                }
                setShowUser(Cache.teacherId);
            break;
            case 6:
                //禁言
                KLog.e("TLS_禁言和解禁"+new Gson().toJson(videoEntity));
                // Action 6 is for this user only. Type "audiooutput" turns the mic on or off and
                // type "video" turns the camera on or off, each 500 ms later.
                if (!StringUtil.isEmpty(data.getUserId()) && data.getUserId().equals(Cache.userInfo.getUserId())){
                    if ("audiooutput".equals(data.getType())) {
                        if (data.getStatus()) {
                            KLog.e("Audio TLS true");
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mRoomHelper.enableMic(true);
                                }
                            },500);

                        } else {
                            KLog.e("Audio TLS false");
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mRoomHelper.enableMic(false);
                                }
                            },500);

                        }
                    } else if ("video".equals(data.getType())) {
                        if (data.getStatus()) {
                            // The camera state is recorded so that the next sendDeviceInfo reports
                            // it.
                            sVideo =true;
                            KLog.e("video TLS true::"+ILiveRoomManager.getInstance().getActiveCameraId());
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mRoomHelper.enableCamera(ILiveRoomManager.getInstance().getCurCameraId(),true);
                                }
                            },500);

                        } else {
                            KLog.e("video TLS false::"+ILiveRoomManager.getInstance().getActiveCameraId());
                            sVideo =false;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mRoomHelper.enableCamera(ILiveRoomManager.getInstance().getCurCameraId(),false);
                                }
                            },500);
                        }
                    }
                }
                break;

            case 7: //放大缩小视频
                KLog.e("TLS_放大缩小视频"+new Gson().toJson(videoEntity));
                // Action 7 gives full screen when status is true and the small size otherwise.
                if (data.getStatus()) {
                    setFullScreen();
                } else {
                    setSmallScreen();
                }
                break;
            case 8: //老师掉线后获取学生
                KLog.e("TLS_老师掉线后获取学生"+new Gson().toJson(videoEntity));
                    // Action 8 sends this device's list again.
                    sendDeviceInfo();
                break;
            case 9: //获取在线状态
                KLog.e("TLS_学生获取在线状态"+new Gson().toJson(videoEntity));
                // Action 9 stores the online student ids and turns on delay build-up in loadData.
                // Nothing in this class sets isdDelay back to false.
                studenIds=data.getStudenIds();
                isdDelay=true;
                break;
            case 10://老师点击开启音视频
                KLog.e("Tls_老师点击开启音视频" +
                        new Gson().toJson(videoEntity));
                // Action 10 adds the floating window if it is not there, maybe sends device info
                // and starts pinging, saves the sender as teacherId, and logs in to TLS.
                addVedioView();
                // Device info goes out when the message names this user as the student, has no
                // join flag or a false one, or comes from "all".
                if ((data.getStudenId()!=null&&data.getStudenId().equals(userId))||(data.getJoin()==null)||(data.getJoin()!=null&&!data.getJoin())||"all".equals(data.getUserId())){
                    sendDeviceInfo();
                }
                if ((data.getStudenId()!=null&&data.getStudenId().equals(Cache.userInfo.getUserId()))||data.getStudenId()==null) {
                    // Pinging starts when this user is the named student or no student is named.
                    // startPing returns at once if a loop is already running.
                    startPing();
                }
                KLog.e("Lzc==teacherIsLogin=Tls="+mRoomHelper.isLoginRoom());
                spUtil.writeString("teacherId",data.getUserId());
                KLog.e("Lzc==Tls=setTeacherId="+Cache.teacherId);
                // The login uses the TLS credentials that openTLSVideo stored; before that call
                // they are unset.
                mLoginHelper.loginJust(userId,userSig);

                break;
            case 11: //聊天文字发送
                KLog.e("TLS_聊天文字发送"+new Gson().toJson(videoEntity));
                break;
            case 12://聊天禁言
                KLog.e("TLS_聊天禁言"+new Gson().toJson(videoEntity));
                if (!StringUtil.isEmpty(data.getUserId()) && data.getUserId().equals(Cache.userInfo.getUserId())){
                // Action 12 for this user: type "解禁" allows chat and hides the message button; any
                // other type mutes chat and shows the button.
                if("解禁".equals(data.getType())){
                    Constant.isSpeech = true;
                    mFabMessage.setVisibility(View.INVISIBLE);
                }else{
                    Constant.isSpeech = false;
                    mFabMessage.setVisibility(View.VISIBLE);
                }
                }
                break;
            case 14://放大缩小视频
                KLog.e("TLS_视频缩放"+new Gson().toJson(videoEntity));
                // Action 14: zoom 1 gives the small size, zoom 2 gives full screen, and other
                // values are ignored.
                if (data.getZoom() == 1) {
                    setSmallScreen();
                } else if (data.getZoom() == 2) {
                    setFullScreen();
                }
                break;
            case 16: //刷新
                KLog.e("TLS_刷新"+new Gson().toJson(videoEntity));
                // Action 16 rejoins the room: quit first if in one, then create it again with the
                // same id and key.
                if(data.getUserId() != null &&( data.getUserId().equals(Cache.userInfo.getUserId())||data.getUserId().equals("all"))){

                    if (mRoomHelper.isLoginRoom()) {
                        mRoomHelper.quitRoom();
                            mRoomHelper.createRoom(roomId, privateMapKey);
                    }else {
                        mRoomHelper.createRoom(roomId, privateMapKey);
                    }
                }
                break;
            case 17: //重置视频服务
                KLog.e("TLS_重置视频服务"+new Gson().toJson(videoEntity));
                if(data.getUserId() != null && (data.getUserId().equals(Cache.userInfo.getUserId())||data.getUserId().equals("all"))){
                    // Action 17, 200 ms later: quit, and if the helper then reports no room, log
                    // in again and create the room.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRoomHelper.quitRoom();
                            if (!mRoomHelper.isLoginRoom()) {
                                if (mLoginHelper == null) {
                                    mLoginHelper = new LoginHelper(PaletteActivity.this);
                                }
                                mLoginHelper.loginJust(userId,userSig);
                                mRoomHelper.createRoom(roomId, privateMapKey);
                            }
                        }
                    },200);
                }
                break;
            default:
                break;
        }

    }

    public void addVedioView(){
        // floatingWindowNotAdded makes addView run only once. WindowManager throws if the same view is added twice.
        if (floatingWindowNotAdded) {
            floatingWindowNotAdded = false;

            mWindowManager.addView(mWindowsView, mLayout);
        }
    }

    //模拟一条老师开启音视频的消息
    private void joinPlus() {
        // Only the action is set, so in case 10 the student id, join flag and userId are all null.
        // That path sends device info, starts pinging and saves a null teacherId.
        VideoEntity.DataBean data = new VideoEntity.DataBean();
        data.setAction(10);
        VideoEntity videoEntity = new VideoEntity();
        videoEntity.setData(data);
        analysisData(videoEntity);
    }

    /**
     * Every second it pings over HTTP and measures each reply. Every 4 replies are averaged and
     * the average is sent with the largest average so far. An error stops the loop and starts it
     * again.
     */
    public static void startPing() {
        if (timeSubscription != null && !timeSubscription.isUnsubscribed()) {
            return;
        }
        timeSubscription = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(final Long aLong) {
                        // Each request keeps its own start time, so a reply is timed from the
                        // request that produced it.
                        final long start = System.currentTimeMillis();
                        return RetrofitManager.getInstance(1).create(HttpService.class).ping()
                                .map(new Func1<Object, Object>() {
                                    @Override
                                    public Object call(Object o) {
                                        // Each request keeps its own start time. A request sent at
                                        // 1000 ms and answered at 1085 ms gives 85.
                                        return System.currentTimeMillis() - start;
                                    }
                                });
                    }
                })
                .map(new Func1<Object, Long>() {
                    @Override
                    public Long call(Object o) {
                        // The map above returns a Long boxed as Object, so this cast gets the
                        // number back.
                        long resTime = (Long) o;
                        return resTime;
                    }
                })
                .window(4)
                .flatMap(new Func1<Observable<Long>, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Observable<Long> longObservable) {
                        return MathObservable.averageLong(longObservable);
                    }
                })
                .compose(RxUtil.<Long>rxSchedulerHelper())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long resTime) {
                        KLog.e("resTime="+resTime);
                        // maxTime only ever grows, keeping the worst average since the process
                        // started.
                        if (maxTime < resTime) {
                            maxTime = resTime;
                        }

                        // Sends
                        // {"obj":"board","act":"delay","data":{"user":id,"times":[{"name":"ping","time":avg,"maxTime":{"ping":max}}]}}.
                        JsonObject object = new JsonObject();
                        object.addProperty("obj", "board");
                        object.addProperty("act", "delay");
                        JsonObject dataO = new JsonObject();
                        dataO.addProperty("user", Cache.userInfo.getUserId());
                        JsonArray array = new JsonArray();
                        JsonObject pingObject = new JsonObject();
                        pingObject.addProperty("name", "ping");
                        pingObject.addProperty("time", resTime);
                        JsonObject maxTimeObject = new JsonObject();
                        maxTimeObject.addProperty("ping", maxTime);
                        pingObject.add("maxTime", maxTimeObject);
                        array.add(pingObject);
                        dataO.add("times", array);
                        object.add("data", dataO);
                        KLog.e("lzc===ping===send data=" + object.toString());
                        BJwsService.sendMessage( object.toString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e("lzc===ping===throwable="+throwable.getMessage());
                        stopPin();
                        startPing();
                    }
                });
    }

    public static void stopPin() {
        if (null != timeSubscription) {
            timeSubscription.unsubscribe();
            timeSubscription = null;
        }

    }

    //发送本机设备信息
    private void sendDeviceInfo() {
        // Sends this device's list as action 0: one mic, one speaker, and front and back cameras,
        // along with the sVideo camera state. Case 1 in analysisData compares the camera names in
        // these entries.
        try {
            KLog.e("sendMessage");
            JSONObject object = new JSONObject();
            object.put("obj", "video");
            object.put("act", "video");
            JSONObject data = new JSONObject();
            data.put("action", 0);
            data.put("userId", Cache.userInfo.getUserId());
            data.put("sVideo", sVideo);
            JSONObject json = new JSONObject();
            JSONArray audioinput = new JSONArray();
            JSONObject microphone = new JSONObject();
            microphone.put("deviceId", "audioinput");
            microphone.put("kind", "audioinput");
            microphone.put("label", "手机麦克风");
            audioinput.put(microphone);
            json.put("audioinput", audioinput);
            JSONArray audiooutput = new JSONArray();
            JSONObject speaker = new JSONObject();
            speaker.put("deviceId", "audiooutput");
            speaker.put("kind", "audiooutput");
            speaker.put("label", "手机扩音器");
            audiooutput.put(speaker);
            json.put("audiooutput", audiooutput);
            JSONArray videoinput = new JSONArray();
            JSONObject frontCamera = new JSONObject();
            frontCamera.put("deviceId", NBMMediaConfiguration.NBMCameraPosition.FRONT);
            frontCamera.put("kind", "video");
            frontCamera.put("label", "前置摄像头");
            videoinput.put(frontCamera);
            JSONObject backCamera = new JSONObject();
            backCamera.put("deviceId", NBMMediaConfiguration.NBMCameraPosition.BACK);
            backCamera.put("kind", "video");
            backCamera.put("label", "后置摄像头");
            videoinput.put(backCamera);
            json.put("videoinput", videoinput);
            data.put("devices", json);
            object.put("data", data);

            KLog.e("设备信息："+object.toString());
            BJwsService.sendMessage(object.toString());

        } catch (Exception e) {
            // If building the JSON fails, the error is only logged and nothing is sent.
            KLog.e("ex", e.getMessage());
        }
    }

    /**
     * Stretches both the inner frame and the window to fill the screen. Any later double tap is
     * then ignored until the size changes.
     */
    public void setFullScreen() {
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        gbl_Layout.setLayoutParams(layoutParams);
        mLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mWindowManager.updateViewLayout(mWindowsView,mLayout);//刷新显示
    }

    /**
     * Sets the inner frame to a NORMAL_LIVE_SIZE square and the window to that width with
     * wrap-content height.
     */
    public void setSmallScreen() {
        layoutParams.width = (int)TbApplication.getInstance().getResources().getDimension(NORMAL_LIVE_SIZE);
        layoutParams.height = (int) TbApplication.getInstance().getResources().getDimension(NORMAL_LIVE_SIZE);
        gbl_Layout.setLayoutParams(layoutParams);
        mLayout.width = (int) TbApplication.getInstance().getResources().getDimension(NORMAL_LIVE_SIZE);
        mLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        mWindowManager.updateViewLayout(mWindowsView,mLayout);//刷新显示
    }
    /**
     * Like setSmallScreen but with BIG_LIVE_SIZE; it also asks the window for a new layout pass.
     */
    public void setMaxScreen(){
        layoutParams.width = (int) TbApplication.getInstance().getResources().getDimension(BIG_LIVE_SIZE);
        layoutParams.height = (int) TbApplication.getInstance().getResources().getDimension(BIG_LIVE_SIZE);
        gbl_Layout.setLayoutParams(layoutParams);
        mLayout.width = (int) TbApplication.getInstance().getResources().getDimension(BIG_LIVE_SIZE);
        mLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindowManager.updateViewLayout(mWindowsView,mLayout);//刷新显示
        mWindowsView.requestLayout();
    }

    /**
     * Like setSmallScreen but with the smaller x180 dimension.
     */
    public void setMixScreen(){
        layoutParams.width = (int) TbApplication.getInstance().getResources().getDimension(R.dimen.x180);
        layoutParams.height = (int) TbApplication.getInstance().getResources().getDimension(R.dimen.x180);
        gbl_Layout.setLayoutParams(layoutParams);
        mLayout.width = (int) TbApplication.getInstance().getResources().getDimension(R.dimen.x180);
        mLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindowManager.updateViewLayout(mWindowsView,mLayout);//刷新显示
    }

    /**
     * Closes the video of the user shown before, renders the new user's camera at the top-left as
     * a NORMAL_LIVE_SIZE square, moves it to index 0, and records it in Cache.curVideoUserId.
     */
    public void setShowUser(final String curVideoUserId) {
        // The previous id is read before it is overwritten at the end.
        final String curVideoUserId1 = Cache.curVideoUserId;
        // 关闭上一个用户的摄像头画面，再渲染目标用户
        masterView.closeUserView(curVideoUserId1, 1, true);
        masterView.renderVideoView(true, curVideoUserId, 1,true);
        AVVideoView videoView =masterView.getUserAvVideoView(curVideoUserId, 1);
        videoView.setPosLeft(0);
        videoView.setPosTop(0);
        videoView.setPosWidth((int) TbApplication.getInstance().getResources().getDimension(NORMAL_LIVE_SIZE));
        videoView.setPosHeight((int) TbApplication.getInstance().getResources().getDimension(NORMAL_LIVE_SIZE));
        videoView.autoLayout();
        // Swapping to index 0 makes this user the main view of the root.
        masterView.swapVideoView(masterView.findUserViewIndex(curVideoUserId, 1), 0);
        Cache.curVideoUserId = curVideoUserId;
    }

    @Override
    public void onCreateRoomSuccess() {
        KLog.e("进入Tls房间 成功"+Cache.teacherId);
        if (Cache.teacherId!=null) {
            setShowUser(Cache.teacherId);
        }else{
            mLoginHelper.logoutJust(userId,userSig);
        }
    }

    @Override
    public void onEnterRoomFailed(String module, int errCode, String errMsg) {
        KLog.e("进入Tls房间失败 module" + module + " ; " + errCode + ":::" + errMsg);

    }

    @Override
    public void onQuitRoomSuccess() {
        KLog.e("退出Tls房间");
        if (mLoginHelper!=null) {
            mLoginHelper.logoutJust(userId,userSig);
        }
    }

    @Override
    public void onQuitRoomFailed(int errCode, String errMsg) {
        KLog.e("退出Tls房间失败"+errCode+":::"+errMsg);
    }

    /**
     * Set after a room disconnect or a lost network. The network receiver logs in again when the
     * network returns if this is set.
     */
    private boolean isDisnconnect = false;
    @Override
    public void onRoomDisconnect(int errCode, String errMsg) {
        KLog.e("Tls房间断开连接=" + errCode+":::"+errMsg);
        isDisnconnect = true;
        mLoginHelper.logoutJust(userId,userSig);
    }

    @Override
    public void onVedioRequestErr(int errCode, String errMsg) {
        KLog.e("onVedioRequestErrTls"+errCode+": :" + errMsg);
    }

    @Override
    public void onException(int exceptionId, int errCode, String errMsg) {
        KLog.e("onExceptionTls"+"exceptionId：："+exceptionId+errCode+"errMsg"+errMsg);

    }

    @Override
    public void onUsersUpdateInfo(int updateType, LinkedList<String> userList) {
        this.userList.clear();
        this.userList.addAll(userList);
        KLog.e("onUsersUpdateInfoTls"+updateType+this.userList);
    }

    /**
     * Clears the view bound to this user's camera stream. findUserViewIndex returns -1 when the
     * user has no view, and then nothing changes.
     */
    protected void unbind(String id) {
        int index =masterView.findUserViewIndex(id,1);
        if (index != -1){
            masterView.bindIdAndView(index, 1, null);
        }
    }

    /*网络状态监听广播类*/
    public class NetBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                KLog.e("Tls==网络状态变化");

                ConnectivityManager connectMgr= (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectMgr.getActiveNetworkInfo();

                if (info != null && info.isAvailable()) {
                    Toast.makeText(TbApplication.getInstance(),"连接网络成功", Toast.LENGTH_SHORT).show();
                    KLog.e("Tls==网络连接成功=="+"isDisnconnect"+isDisnconnect);
                    if(isDisnconnect){
                        mLoginHelper.loginJust(userId,userSig);
                    }

                } else {
                    Toast.makeText(TbApplication.getInstance(),"网络连接已断开", Toast.LENGTH_SHORT).show();
                    mLoginHelper.logoutJust(userId, userSig);
                    isDisnconnect = true;
                }
            }
        }
    }

    /**
     * Wires the feedback buttons and the drawing menu. Each tool exists as a button and a card,
     * and both run the same code.
     */
    private void setListeners() {
        button_red.setOnClickListener(this);
        button_yellow.setOnClickListener(this);
        button_greem.setOnClickListener(this);


        // The menu stays hidden until showDrawFab makes it visible.
        mFabActions.setVisibility(View.GONE);
        // A long press on the menu button saves the current drawing (storage permission first).
        mFabActions.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                requestPermissions();
                return true;
            }
        });

        // Shows or hides the chat card.
        mFabMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChatCardView.getVisibility()==View.VISIBLE){
                    mChatCardView.setVisibility(View.GONE);
                }else{
                    mChatCardView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping the dim overlay while it is visible closes the menu through the main button.
        mFadeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE)
                    mFabActions.performClick();
            }
        });

        mFabActions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the open state: 0 closed, 1 open. It must already hold a value on the
                // first click, since toString is called on it.
                if (Integer.parseInt(v.getTag().toString()) == 0) {
                    mFabScv.setVisibility(View.VISIBLE);
                    mFabActions.animate()
                            .rotation(45)
                            .setInterpolator(new AccelerateDecelerateInterpolator())
                            .setDuration(100)
                            .start();

                    AnimateUtils.FadeInAnimation(mFadeView, 0, 100, new AccelerateDecelerateInterpolator(), true);

                    // Opening shows the items one by one, 20 ms apart, from arrow to redo. Closing
                    // hides them in reverse order, starting with redo.
                    AnimateUtils.ScaleInAnimation(mFabArrow, 1 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleInAnimation(mCardViewArrow, 1 * 20, 150, new OvershootInterpolator(), true);

                    AnimateUtils.ScaleInAnimation(mFabCircular, 2 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleInAnimation(mCardViewCircular, 2 * 20, 150, new OvershootInterpolator(), true);

                    AnimateUtils.ScaleInAnimation(mFabRectangle, 3 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleInAnimation(mCardViewRectangle, 3 * 20, 150, new OvershootInterpolator(), true);

                    AnimateUtils.ScaleInAnimation(mFabLineDraw, 4 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleInAnimation(mCardViewLineDraw, 4 * 20, 150, new OvershootInterpolator(), true);

                    AnimateUtils.ScaleInAnimation(mFabText, 5 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleInAnimation(mCardViewText, 5 * 20, 150, new OvershootInterpolator(), true);

                    AnimateUtils.ScaleInAnimation(mFabEraserDraw, 6 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleInAnimation(mCardViewEraserDraw, 6 * 20, 150, new OvershootInterpolator(), true);

                    AnimateUtils.ScaleInAnimation(mFabPaintDraw, 7 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleInAnimation(mCardViewPaintDraw, 7 * 20, 150, new OvershootInterpolator(), true);

                    AnimateUtils.ScaleInAnimation(mFabUndoDraw, 8 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleInAnimation(mCardViewUndoDraw, 8 * 20, 150, new OvershootInterpolator(), true);

                    AnimateUtils.ScaleInAnimation(mFabRedoDraw, 9 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleInAnimation(mCardViewRedoDraw, 9 * 20, 150, new OvershootInterpolator(), true);


                    v.setTag(1);
                } else {
                    mFabScv.setVisibility(View.INVISIBLE);
                    mFabActions.animate()
                            .rotation(0)
                            .setInterpolator(new AccelerateDecelerateInterpolator())
                            .setDuration(100)
                            .start();

                    AnimateUtils.FadeOutAnimation(mFadeView, 0, 100, new AccelerateDecelerateInterpolator(), true);

                    AnimateUtils.ScaleOutAnimation(mFabRedoDraw, 1 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleOutAnimation(mCardViewRedoDraw, 1 * 20, 150, new OvershootInterpolator(), true);

                    AnimateUtils.ScaleOutAnimation(mFabUndoDraw, 2 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleOutAnimation(mCardViewUndoDraw, 2 * 20, 150, new OvershootInterpolator(), true);

                    AnimateUtils.ScaleOutAnimation(mFabPaintDraw, 3 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleOutAnimation(mCardViewPaintDraw, 3 * 20, 150, new OvershootInterpolator(), true);

                    AnimateUtils.ScaleOutAnimation(mFabEraserDraw, 4 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleOutAnimation(mCardViewEraserDraw, 4 * 20, 150, new OvershootInterpolator(), true);

                    AnimateUtils.ScaleOutAnimation(mFabText, 5 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleOutAnimation(mCardViewText, 5 * 20, 150, new OvershootInterpolator(), true);

                    AnimateUtils.ScaleOutAnimation(mFabLineDraw, 6 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleOutAnimation(mCardViewLineDraw, 6 * 20, 150, new OvershootInterpolator(), true);

                    AnimateUtils.ScaleOutAnimation(mFabRectangle, 7 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleOutAnimation(mCardViewRectangle, 7 * 20, 150, new OvershootInterpolator(), true);

                    AnimateUtils.ScaleOutAnimation(mFabCircular, 8 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleOutAnimation(mCardViewCircular, 8 * 20, 150, new OvershootInterpolator(), true);

                    AnimateUtils.ScaleOutAnimation(mFabArrow, 9 * 20, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleOutAnimation(mCardViewArrow, 9 * 20, 150, new OvershootInterpolator(), true);

                    v.setTag(0);
                }
            }
        });

        mFabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tool acts only while visible, meaning the menu is open. It closes the menu,
                // shows the tool icon on the main button, and sets mode, tool and paint style on
                // the current tab's DrawView.
                if (v.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    mFabActions.setImageResource(R.drawable.ic_draw_text);

                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingMode(DrawingMode.TEXT);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingTool(DrawingTool.OTHER);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setPaintTouchStyle(Paint.Style.FILL);
                }
            }
        });

        mCardViewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    mFabActions.setImageResource(R.drawable.ic_draw_text);

                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingMode(DrawingMode.TEXT);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingTool(DrawingTool.OTHER);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setPaintTouchStyle(Paint.Style.FILL);
                }
            }
        });

        mFabRectangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    mFabActions.setImageResource(R.drawable.ic_draw_rectangle);

                    // Rectangles and circles draw as outlines (STROKE); arrows use
                    // FILL_AND_STROKE, so their heads come out solid.
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingMode(DrawingMode.DRAW);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingTool(DrawingTool.RECTANGLE);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setPaintTouchStyle(Paint.Style.STROKE);
                }
            }
        });


        mCardViewRectangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    mFabActions.setImageResource(R.drawable.ic_draw_rectangle);

                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingMode(DrawingMode.DRAW);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingTool(DrawingTool.RECTANGLE);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setPaintTouchStyle(Paint.Style.STROKE);
                }
            }
        });

        mFabCircular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    mFabActions.setImageResource(R.drawable.ic_draw_circular);

                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingMode(DrawingMode.DRAW);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingTool(DrawingTool.CIRCLE);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setPaintTouchStyle(Paint.Style.STROKE);
                }
            }
        });

        mCardViewCircular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    mFabActions.setImageResource(R.drawable.ic_draw_circular);

                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingMode(DrawingMode.DRAW);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingTool(DrawingTool.CIRCLE);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setPaintTouchStyle(Paint.Style.STROKE);
                }
            }
        });

        mFabArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    mFabActions.setImageResource(R.drawable.ic_draw_arrow);

                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingMode(DrawingMode.DRAW);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingTool(DrawingTool.ARROW);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setPaintTouchStyle(Paint.Style.FILL_AND_STROKE);
                }
            }
        });

        mCardViewArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    mFabActions.setImageResource(R.drawable.ic_draw_arrow);

                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingMode(DrawingMode.DRAW);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingTool(DrawingTool.ARROW);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setPaintTouchStyle(Paint.Style.FILL_AND_STROKE);
                }
            }
        });

        mFabDrawAttrs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    // Closes the menu and opens the paint settings dialog for the current tab.
                    changeDrawAttribs();
                }
            }
        });

        mCardViewDrawAttrs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    changeDrawAttribs();
                }
            }
        });

        mFabPaintDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    mFabActions.setImageResource(R.drawable.ic_draw_paint);

                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingMode(DrawingMode.DRAW);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingTool(DrawingTool.PEN);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setPaintTouchStyle(Paint.Style.STROKE);
                }
            }
        });

        mCardViewPaintDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    mFabActions.setImageResource(R.drawable.ic_draw_paint);

                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingMode(DrawingMode.DRAW);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingTool(DrawingTool.PEN);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setPaintTouchStyle(Paint.Style.STROKE);
                }
            }
        });

        mFabEraserDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The eraser is refused when the current inner page has type 1. That check runs
                // before the visibility check, so the toast can show even with the menu closed.
                if (fragments.get(viewPager.getCurrentItem()).getCurrentFragment().getType()==1) {
                    ShowToast("当前页面无法使用橡皮擦！");
                } else if (v.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    mFabActions.setImageResource(R.drawable.ic_draw_eraser);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingMode(DrawingMode.ERASER);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingTool(DrawingTool.PEN);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setPaintTouchStyle(Paint.Style.STROKE);
                }
            }
        });

        mCardViewEraserDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragments.get(viewPager.getCurrentItem()).getCurrentFragment().getType()==1) {
                    ShowToast("当前页面无法使用橡皮擦！");
                } else if (v.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    mFabActions.setImageResource(R.drawable.ic_draw_eraser);

                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingMode(DrawingMode.ERASER);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingTool(DrawingTool.PEN);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setPaintTouchStyle(Paint.Style.STROKE);
                }
            }
        });

        mFabLineDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    mFabActions.setImageResource(R.drawable.ic_draw_line);

                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingMode(DrawingMode.DRAW);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingTool(DrawingTool.LINE);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setPaintTouchStyle(Paint.Style.STROKE);
                }
            }
        });

        mCardViewLineDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    mFabActions.setImageResource(R.drawable.ic_draw_line);

                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingMode(DrawingMode.DRAW);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingTool(DrawingTool.LINE);
                    fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setPaintTouchStyle(Paint.Style.STROKE);
                }
            }
        });

        mFabRedoDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    // Redo and undo do not close the menu, so several steps can be taken in a row.
                    redoDraw();
                }
            }
        });

        mCardViewRedoDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    redoDraw();
                }
            }
        });

        mFabUndoDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    undoDraw();
                }
            }
        });

        mCardViewUndoDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    undoDraw();
                }
            }
        });

    }

    /**
     * The choice position indexes DrawingTool.values(), so the labels must stay in the enum's
     * order. The chosen tool is then sent with sendConfig.
     */
    private void changeDrawTool() {
        SelectChoiceDialog choiceDialog = SelectChoiceDialog.newInstance("选择绘图工具", "铅笔", "直线", "矩形", "圆形", "箭头");
        choiceDialog.setOnChoiceDialogListener(new SelectChoiceDialog.OnChoiceDialogListener() {
            @Override
            public void onChoiceSelected(int position) {
                fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setTouchDrawingTool(DrawingTool.values()[position]);
                sendConfig();
            }
        });
        choiceDialog.show(getSupportFragmentManager(), "choiceDialog");
    }
    private void sendConfig(){
        DrawAttributes drawAttributes =new DrawAttributes();
        DrawAttributes.DataBean dataBean =new DrawAttributes.DataBean();
        switch (fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().getTouchDrawingTool()){
            case PEN:dataBean.setShape(1);
                break;
            case RECTANGLEWHITE:dataBean.setShape(4);
                break;
            case RECTANGLE:dataBean.setShape(5);
                break;
            case CIRCLE:dataBean.setShape(6);
                break;
            case ARROW:dataBean.setShape(7);
                break;
            case LINE:dataBean.setShape(8);
                break;
            default:break;
        }

        switch (fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().getDrawingMode()){
            case TEXT :dataBean.setShape(3);
                break;

            case ERASER:dataBean.setShape(2);
                break;
            default:break;
        }

        dataBean.setId(fragments.get(viewPager.getCurrentItem()).getChannelIndex());
        int color = fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().getDrawColor();
        DrawAttributes.DataBean.ColorBean colorBean = new DrawAttributes.DataBean.ColorBean();
        // Splits the color into RGB and drops alpha. 0xFF3366CC gives R 51, G 102, B 204.
        colorBean.setR((0xff0000 & color)>>16);
        colorBean.setG((0xff00 & color )>>8);
        colorBean.setB(0xff & color);
        dataBean.setColor(colorBean);
        drawAttributes.setData(dataBean);
        drawAttributes.setObj("board");
        drawAttributes.setAct("config");

        BJwsService.sendMessage(new Gson().toJson(drawAttributes));
    }

    private void changeDrawMode() {
        // Position indexes DrawingMode.values(), so the three labels must follow the enum's order.
        SelectChoiceDialog choiceDialog = SelectChoiceDialog.newInstance("选择绘图模式", "画笔", "文本", "橡皮擦");
        choiceDialog.setOnChoiceDialogListener(new SelectChoiceDialog.OnChoiceDialogListener() {
            @Override
            public void onChoiceSelected(int position) {
                fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setDrawingMode(DrawingMode.values()[position]);
                sendConfig();
            }
        });
        choiceDialog.show(getSupportFragmentManager(), "choiceDialog");
    }

    /**
     * Opens the dialog with the current paint. The tab is looked up again when the callback runs,
     * so changes go to whichever tab is current then. Stroke width is cut to an int, so 3.7
     * becomes 3.
     */
    private void changeDrawAttribs() {
        DrawAttribsDialog attribsDialog = DrawAttribsDialog.newInstance();
        attribsDialog.setPaint(fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().getCurrentPaintParams());
        attribsDialog.setOnCustomViewDialogListener(new DrawAttribsDialog.OnCustomViewDialogListener() {
            @Override
            public void onRefreshPaint(Paint paint, float textSize) {
                fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().setDrawColor(paint.getColor())
                        .setPaintStyle(paint.getStyle())
                .setDither(paint.isDither())
                .setDrawWidth((int) paint.getStrokeWidth())
                .setDrawAlpha(paint.getAlpha())
                .setAntiAlias(paint.isAntiAlias())
                .setLineCap(paint.getStrokeCap())
                .setFontFamily(paint.getTypeface())
                .setFontSize(textSize);
            }
        });
        attribsDialog.show(getSupportFragmentManager(), "drawAttribs");
    }

    private void saveDraw() {
        // The preview is a bitmap capture of the current tab's drawing at the moment this runs.
        SaveBitmapDialog saveBitmapDialog = SaveBitmapDialog.newInstance();
        saveBitmapDialog.setPreviewBitmap((Bitmap) fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().createCapture(DrawingCapture.BITMAP));
        saveBitmapDialog.setOnSaveBitmapListener(new SaveBitmapDialog.OnSaveBitmapListener() {
            @Override
            public void onSaveBitmapCompleted() {
                Snackbar.make(mFabActions, "Capture saved succesfully!", 2000).show();
            }

            @Override
            public void onSaveBitmapCanceled() {
                Snackbar.make(mFabActions, "Capture saved canceled.", 2000).show();
            }
        });
        saveBitmapDialog.show(getSupportFragmentManager(), "saveBitmap");
    }

    /**
     * Redoes only when the DrawView can, but the sharecanvas action message (10 for redo, 9 for
     * undo) is still built with the channel and inner page number.
     */
    private void redoDraw() {
        if (fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().canRedo()) {
            fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().redo();
        }
        com.byox.drawview.dictionaries.Palette palettes = new com.byox.drawview.dictionaries.Palette();
        com.byox.drawview.dictionaries.Palette.DataBean data = new com.byox.drawview.dictionaries.Palette.DataBean();
        data.setId(fragments.get(viewPager.getCurrentItem()).getChannelIndex());
        data.setPage(fragments.get(viewPager.getCurrentItem()).viewPager.getCurrentItem());
        data.setAction(10);
        palettes.setData(data);
        palettes.setAct("action");
        palettes.setObj("sharecanvas");
        if (palettes.getData().getStatus() != 1 || ((palettes.getData().getAction() == 1) && palettes.getData().getStatus() == 1)) {
            BJwsService.sendMessage(new Gson().toJson(palettes));
        }
    }

    private void undoDraw() {
        if (fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().canUndo()) {
            fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().undo();
        }
        com.byox.drawview.dictionaries.Palette palettes = new com.byox.drawview.dictionaries.Palette();
        com.byox.drawview.dictionaries.Palette.DataBean data = new com.byox.drawview.dictionaries.Palette.DataBean();
        data.setId(fragments.get(viewPager.getCurrentItem()).getChannelIndex());
        data.setPage(fragments.get(viewPager.getCurrentItem()).viewPager.getCurrentItem());
        data.setAction(9);
        palettes.setData(data);
        palettes.setAct("action");
        palettes.setObj("sharecanvas");
        if (palettes.getData().getStatus() != 1 || ((palettes.getData().getAction() == 1) && palettes.getData().getStatus() == 1)) {
            BJwsService.sendMessage(new Gson().toJson(palettes));
        }
    }

    private void clearDraw() {
        // Clears the current drawing, then builds a board action message with the channel and
        // inner page and no action code.
        fragments.get(viewPager.getCurrentItem()).getCurrentDrawView().restartDrawing();
        com.byox.drawview.dictionaries.Palette paletteBean = new com.byox.drawview.dictionaries.Palette();
        com.byox.drawview.dictionaries.Palette.DataBean data = new com.byox.drawview.dictionaries.Palette.DataBean();
        data.setId(fragments.get(viewPager.getCurrentItem()).getChannelIndex());
        data.setPage(fragments.get(viewPager.getCurrentItem()).viewPager.getCurrentItem());
        paletteBean.setData(data);
        paletteBean.setAct("action");
        paletteBean.setObj("board");
        if (paletteBean.getData().getStatus() != 1 || ((paletteBean.getData().getAction() == 1) && paletteBean.getData().getStatus() == 1)) {
            BJwsService.sendMessage(new Gson().toJson(paletteBean));
        }

    }
    private void requestPermissions() {
        // 版本判断。当手机系统大等于6.0('Build.VERSION_CODES.M'为23)的时候，才需要显式申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 已有读写存储权限则直接保存，否则申请权限
            if ((ContextCompat.checkSelfPermission(PaletteActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(PaletteActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                saveDraw();
            } else {
                // The answer comes back in onRequestPermissionsResult under STORAGE_PERMISSIONS.
                ActivityCompat.requestPermissions(PaletteActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        STORAGE_PERMISSIONS);

            }
        } else {
            saveDraw();
        }

    }

    @Override
    protected void onStop() {
        KLog.e("lzc===paletteActivity onStop==isFinishing()"+isFinishing());
        // Leaving the board leaves the board room and closes RTC; a screen opened over it during the
        // class (a teacher's push in CourseActivity, a picture) keeps the student in the rooms.
        if (isFinishing()) {
            BJwsService.leaveRoom();
            VideoRTCService.closeAll();
        }
        super.onStop();
    }

    /**
     * Releases what the screen holds: chat, comments, both services, tabs, the presenter, Cache
     * and local subscriptions, the RxBus tag, the floating window and the room.
     */
    private void leavePalette() {
        if (mChatView != null) {
            mChatView.clear();
        }
        if (mDanmakuView != null) {
            mDanmakuView.release();
            // Set to null after release, so code that checks for null skips the released view.
            mDanmakuView = null;
        }
        if (videoIntent!=null) {
            stopService(videoIntent);
            videoIntent = null;
        }
        if (intent!=null) {
            stopService(intent);
            intent = null;
        }
        fragments.clear();
        presenter.onDestroyed();
        mChatView.clear();
        Cache.classTyp = null;
        if (Cache.mCompositeSubscription != null && !Cache.mCompositeSubscription.isUnsubscribed()) {
            Cache.mCompositeSubscription.unsubscribe();
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mCompositeSubscription!=null&&!mCompositeSubscription.isUnsubscribed()){
            mCompositeSubscription.unsubscribe();
            // Set to null after unsubscribing; a CompositeSubscription cannot be reused after
            // that.
            mCompositeSubscription =null;
        }
        RxBus.get().unregister(VIDEO_RTCSERVICE);
        KLog.e("lzc==onDestroy==before removeView");
        // The window is removed only when it has a parent, meaning addVedioView added it;
        // WindowManager throws when asked to remove a view it does not hold.
        if (mWindowsView.getParent()!=null) {
            mWindowManager.removeView(mWindowsView);
            KLog.e("lzc==onDestroy==removeView");
        }
        mRoomHelper.quitRoom();
        ILiveRoomManager.getInstance().onDestory();

    }

    @Override
    protected void onDestroy() {
        KLog.e("lzc==TLS=paletteActivity onDestroy");
        // Teardown runs first. The receiver is then removed, and the static ping loop is stopped
        // so it does not keep sending after the screen is gone.
        leavePalette();

        unregisterReceiver();
        stopPin();
        KLog.e("lzc==TLS=paletteActivity onDestroy==end");
        mLoginHelper.destroyLoginView();
        if (waitDialog!=null) {
            waitDialog.dimissWaitDialog();
            waitDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Flips the local flag and applies it to the current camera.
     */
    private void openCameraOn() {
        isCameraOn = !isCameraOn;
        ILiveRoomManager.getInstance().enableCamera(ILiveRoomManager.getInstance().getCurCameraId(), isCameraOn);
    }

    private void switchCameraOn() {
        // Camera ids are 0 and 1, so 1 - id switches to the other one. With no active camera (-1),
        // camera 0 is used.
        if (-1 != ILiveRoomManager.getInstance().getActiveCameraId()) {
            ILiveRoomManager.getInstance().switchCamera(1 - ILiveRoomManager.getInstance().getActiveCameraId());
        } else {
            ILiveRoomManager.getInstance().switchCamera(0);
        }
    }

    /**
     * Flips the local flag and applies it to the mic.
     */
    private void openMicOn() {
        isMicOn = !isMicOn;
        ILiveRoomManager.getInstance().enableMic(isMicOn);
    }

    private NetBroadCastReceiver netBroadCastReceiver;

    /*注册监听广播*/
    private void registerReceiver() {

        // The receiver object is made once and listens only for connectivity changes.
        if (netBroadCastReceiver == null) {
            netBroadCastReceiver = new NetBroadCastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(netBroadCastReceiver, filter);

    }

    private void unregisterReceiver() {
        // Runs only when the receiver was created, which happens in openTLSVideo.
        if (netBroadCastReceiver != null) {
            this.unregisterReceiver(netBroadCastReceiver);
        }

    }
    /**
     * Listener whose three methods do nothing, so setOnTabSelectEvent can override only the ones
     * it needs.
     */
    public class OnTabSelectedListenerAdapter implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
