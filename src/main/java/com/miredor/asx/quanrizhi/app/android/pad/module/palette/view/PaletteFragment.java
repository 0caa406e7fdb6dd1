/*
 * Shows one lesson page as a drawing surface, replays drawing events received from a remote peer
 * onto it, and turns local touches into JSON messages sent through BJwsService. Incoming Palette
 * objects enter through setData: "initdata" ones wait in dataList until redataDraw replays them
 * once Constant.isInitEnd is set, and the rest go straight into the serialized subject built by
 * subscribed. That pipeline splits each bean's point list into Coordinate segments on an io thread
 * and applies them to the DrawView on the main thread, multiplying by ratio. setConfig fits the
 * remote canvas into the available area to derive ratio, and local touches divide by the same
 * ratio before sending. Config can arrive before the view exists, so setConfig buffers it in
 * configList for onCreateView to replay; onDestroyView and deinit tear down the pipeline, handler
 * callbacks and image loads.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.palette.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseFragment;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.entity.DrawAttributes;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.greendao.service.LessonListEntityService;
import com.miredor.asx.quanrizhi.app.android.pad.module.palette.dialogs.RequestTextDialog;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.BJwsService;
import com.miredor.asx.quanrizhi.app.android.pad.util.BitmapUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.MeasureUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.byox.drawview.dictionaries.DrawMove;
import com.byox.drawview.dictionaries.Palette;
import com.byox.drawview.enums.DrawingMode;
import com.byox.drawview.enums.DrawingTool;
import com.byox.drawview.views.DrawView;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.trello.rxlifecycle.FragmentEvent;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.reactivestreams.Publisher;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * The fields below are shared across both directions: setConfig writes ratio, canvasW/H and
 * viewW/H, and both the incoming pipeline and the touch callback read them, so remote and local
 * coordinates stay in the same scale.
 */
public class PaletteFragment extends BaseFragment {
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_PARAM6 = "param6";
    private static final String ARG_PARAM7 = "param7";
    private String mImg1;
    private String mImg2;
    private String mImg3;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM8 = "param8";
    private static final String ARG_PARAM9 = "param9";
    private static final String ARG_PARAM10 = "param10";
    private String mPageImgUrl;
    private int mChannelIndex;
    private int mBgType;
    private int mPageIndex;
    private int mContentId;
    private int mContentType;
    private int mTagContentId;
    /**
     * Runs the delayed touch setup and the polling runnable from onCreateView; onDestroyView
     * removes every pending callback, which also stops that polling.
     */
    private Handler mHandler = new Handler();
    /**
     * These three Glide targets are kept in fields so that onDestroyView and deinit can cancel
     * loads still in flight before the view goes away.
     */
    SimpleTarget<Bitmap> bitmapSimpleTarget;
    SimpleTarget<Bitmap> textbitmapSimpleTarget;
    SimpleTarget<Bitmap> tmbitmapSimpleTarget;
    /**
     * randomColor lies in (-0x1000000, 0]. A negative int prints as eight hex digits in two's complement,
     * so the top byte is always ff. For example, -0x10 gives "fffffff0", and "#fffffff0" parses as
     * an opaque color.
     */
    int randomColor = (int) (-Math.random() * 0X1000000);
    String randomColorHex = Integer.toHexString(randomColor);
    private View rootView;
    RelativeLayout rl, bg_rl;
    DrawView drawView;
    Subscription subscription;
    DrawAttributes config;
    /**
     * ratio multiplies remote canvas units into view pixels and starts at 1, so events drawn
     * before any config arrives are unscaled; canvasW/H hold the remote canvas size and viewW/H
     * the fitted view size, and roundH is the fitted height before rounding.
     */
    float ratio = 1, canvasW, canvasH, roundH;
    int viewW, viewH;
    RelativeLayout.LayoutParams lp;
    /**
     * Receives canDraw/uncanDraw when drawing permission changes; onCreateView fills it from the
     * host activity when it is still null.
     */
    DrawListense drawListense;
    /**
     * Holds the bitmap most recently downloaded in the conversion step of subscribed, where it is
     * written only while lock is held, and copied into each Coordinate built from that bean.
     */
    Bitmap resource;
    /**
     * subject is what the pipeline subscribes to, while producers push through serialized so that
     * onNext calls coming from different threads, such as the io thread in redataDraw and the
     * callers of setData, are delivered one at a time.
     */
    PublishSubject<com.miredor.asx.quanrizhi.app.android.pad.entity.Palette.DataBean> subject;
    SerializedSubject<com.miredor.asx.quanrizhi.app.android.pad.entity.Palette.DataBean, com.miredor.asx.quanrizhi.app.android.pad.entity.Palette.DataBean> serialized;
    /**
     * Buffers "initdata" messages from setData until redataDraw replays them and clears the list
     * on completion.
     */
    List<com.miredor.asx.quanrizhi.app.android.pad.entity.Palette> dataList = new ArrayList<>();
    /**
     * lock guards the bean-to-segment conversion on the io thread; mLock guards the application of
     * segments to the DrawView on the main thread.
     */
    Lock lock = new ReentrantLock();
    Lock mLock = new ReentrantLock();
    Disposable mDisposable;
    /**
     * Configs that setConfig received before the view existed or before the fragment was attached;
     * onCreateView replays them in arrival order and then clears the list.
     */
    List<DrawAttributes> configList = new ArrayList<>();


    /**
     * The outgoing message and its bean are created once and reused for every touch event, so each
     * event overwrites the previous one's fields.
     */
    Palette palette;
    Palette.DataBean dataBean;

    /**
     * Packs the ten values under the keys param1 to param10 in parameter order; onCreate reads
     * them back under the same keys, so both places must change together.
     */
    public static PaletteFragment newInstance(String pageImgUrl, int channelIndex, int bgType, int pageIndex, String img1, String img2, String img3, int contentId, int contentType, int tagContentId) {
        PaletteFragment fragment = new PaletteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, pageImgUrl);
        args.putInt(ARG_PARAM2, channelIndex);
        args.putInt(ARG_PARAM3, bgType);
        args.putInt(ARG_PARAM4, pageIndex);
        args.putString(ARG_PARAM5, img1);
        args.putString(ARG_PARAM6, img2);
        args.putString(ARG_PARAM7, img3);
        args.putInt(ARG_PARAM8, contentId);
        args.putInt(ARG_PARAM9, contentType);
        args.putInt(ARG_PARAM10, tagContentId);
        fragment.setArguments(args);
        return fragment;
    }

    public PaletteFragment() {
        // Required empty public constructor
    }


    /**
     * Without arguments every int stays 0 and every string null; mContentId and mTagContentId of 0
     * then make saveData and saveFirstData do nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPageImgUrl = getArguments().getString(ARG_PARAM1);
            mChannelIndex = getArguments().getInt(ARG_PARAM2);
            mBgType = getArguments().getInt(ARG_PARAM3);
            mPageIndex = getArguments().getInt(ARG_PARAM4);
            mImg1 = getArguments().getString(ARG_PARAM5);
            mImg2 = getArguments().getString(ARG_PARAM6);
            mImg3 = getArguments().getString(ARG_PARAM7);
            mContentId = getArguments().getInt(ARG_PARAM8);
            mContentType = getArguments().getInt(ARG_PARAM9);
            mTagContentId = getArguments().getInt(ARG_PARAM10);
        }
    }


    public DrawView getDrawView() {
        return drawView;
    }

    /**
     * Returns the view only while attached and once the mImg1 image has been set on it by
     * addImageBg, and returns null in every other case.
     */
    public DrawView getAddedDrawView() {
        if (isAdded()) {//当fragment与activity绑定后
            if (drawView != null) {
                if (drawView.getImagTextBg() != null) {
                    return drawView;
                }
            }
        }
        return null;
    }

    /**
     * 获取图片类型
     *
     * @return 0：习题1：板书
     */
    public int getType() {
        return mBgType;
    }


    @Override
    public String toString() {
        return super.toString();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KLog.e("lzc==onCreateView page="+mPageIndex);
        // The inflated view is kept across view recreations and inflated only when absent; it must
        // be taken out of its old parent first, because Android will not add a view that already
        // has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_palette, container, false);
        }
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(rootView);
        }
        findView();

        // After 500 ms the touch listener is reopened and the activity learns whether this user
        // may draw; a drawable view also gets this fragment's random touch colour.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawView.openTouchListener();
                if (!drawView.isDraw()) {
                    KLog.e("画板 不可画 #" + randomColorHex);
                    drawListense.uncanDraw();
                } else {
                    KLog.e("画板 可画#" + randomColorHex);
                    drawView.setTouchDrawColor(Color.parseColor("#" + randomColorHex));
                    drawListense.canDraw();
                }
            }
        }, 500);

        // Requires the host activity to be a PaletteActivity, or the cast fails.
        if (drawListense == null) {
            setDrawListense((PaletteActivity) getActivity());
        }
        // On an exercise page (mBgType 0) with an mImg3 image, drawing is enabled at once, without
        // waiting for the delayed check above.
        if (mBgType == 0 && !StringUtil.isEmpty(mImg3)) {
            drawListense.canDraw();
        }

        // addImageBg reapplies any stored config first, and subscribed then builds the pipeline
        // that the replays below depend on.
        addImageBg();
        subscribed();

        if (configList.size() != 0) {//防止fragment未加入的时候赋值的config
            for (DrawAttributes dbean : configList) {
                setConfig(dbean);
            }
            configList.clear();
        }
        // Polls every 500 ms, starting 1000 ms after view creation, and calls redataDraw exactly
        // once after Constant.isInitEnd becomes true.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (Constant.isInitEnd) {
                    redataDraw();
                } else {
                    mHandler.postDelayed(this, 500);
                }
            }
        };

        mHandler.postDelayed(runnable, 1000);

        // Makes sure a cache row exists for this page even before anything has been drawn on it.
        saveFirstData();
        return rootView;
    }

    /**
     * Creates the page's cache row, without a snapshot, only when mContentId and mTagContentId are
     * positive. Pages are stored 1-based as mPageIndex + 1.
     */
    private void saveFirstData() {
        if (mContentId > 0 && mTagContentId > 0) {
            LessonListEntity lessonListEntity = LessonListEntityService.queryData(mContentId, mPageIndex + 1, Cache.courseId);
            if (lessonListEntity == null) {
                lessonListEntity = new LessonListEntity();
                lessonListEntity.setContentId(mContentId);
                lessonListEntity.setPageNum(mPageIndex + 1);
                if (mTagContentId > 0) {
                    lessonListEntity.setTagContentId(mTagContentId);
                }
                lessonListEntity.setType(mContentType);
                lessonListEntity.setCourseId(Cache.courseId);
                lessonListEntity.setIsSelect(false);
                lessonListEntity.setImg(mPageImgUrl);
                lessonListEntity.setImgbg(mImg1);
                lessonListEntity.setBytes(null);
                LessonListEntityService.save(lessonListEntity);
            }
        }

    }

    /**
     * Saves a PNG snapshot of the drawing into the page's cache row; like saveFirstData, it does
     * nothing unless mContentId and mTagContentId are both positive, and pages are stored as
     * mPageIndex + 1.
     */
    public void saveData() {
        if (mContentId > 0 && mTagContentId > 0) {
            LessonListEntity entity = LessonListEntityService.queryData(mContentId, mPageIndex + 1, Cache.courseId);
            byte[] bytes = null;

            // PNG is lossless, so the quality value 100 has no effect; a null snapshot leaves
            // bytes null.
            Bitmap bitmap = BitmapUtil.loadBitmapFromViewBySystem(drawView);
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                bytes = baos.toByteArray();
            }

            // A missing row is created with whatever bytes exist, possibly null; an existing row
            // is updated only when a snapshot was taken, so a failed capture keeps the previous
            // image.
            if (entity == null) {
                entity = new LessonListEntity();
                entity.setContentId(mContentId);
                entity.setPageNum(mPageIndex + 1);
                if (mTagContentId > 0) {
                    entity.setTagContentId(mTagContentId);
                }
                entity.setType(mContentType);
                entity.setCourseId(Cache.courseId);
                entity.setIsSelect(false);
                entity.setImg(mPageImgUrl);
                entity.setImgbg(mImg1);
                entity.setBytes(bytes);
                LessonListEntityService.save(entity);
            } else {
                if (bytes != null) {
                    entity.setBytes(bytes);
                    LessonListEntityService.update(entity);
                }
            }
        }

    }


    /**
     * Replays the buffered "initdata" messages through the live pipeline, so they are drawn
     * exactly like live events; it does nothing while the list is empty or before subscribed has
     * created serialized.
     */
    public void redataDraw() {
        if (dataList.size() == 0) {
            return;
        }
        if (serialized == null) {
            return;
        }

        // concatMap flattens each emitted list into single Palette items in order, and each item's
        // bean is pushed into serialized from an io thread; errors are dropped silently.
        mDisposable = RxUtil.createData(dataList)
                .concatMap(new Function<List<com.miredor.asx.quanrizhi.app.android.pad.entity.Palette>, Publisher<com.miredor.asx.quanrizhi.app.android.pad.entity.Palette>>() {
                    @Override
                    public Publisher<com.miredor.asx.quanrizhi.app.android.pad.entity.Palette> apply(List<com.miredor.asx.quanrizhi.app.android.pad.entity.Palette> paletteList) throws Exception {
                        return Flowable.fromIterable(paletteList);
                    }
                }).observeOn(Schedulers.io())
                .subscribe(new Consumer<com.miredor.asx.quanrizhi.app.android.pad.entity.Palette>() {
                    @Override
                    public void accept(com.miredor.asx.quanrizhi.app.android.pad.entity.Palette data) throws Exception {
                        KLog.e("createData");
                        serialized.onNext(data.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        KLog.e("完成");
                        // The list is cleared only on successful completion, so an error leaves
                        // the messages buffered.
                        dataList.clear();
                    }
                });
    }


    /**
     * Builds the incoming pipeline once per view; onDestroyView nulls subject and serialized, so
     * the next call creates fresh ones.
     */
    private void subscribed() {


        if (subject == null) {
            subject = PublishSubject.create();
        }
        if (serialized == null) {
            serialized = new SerializedSubject<>(subject);
        }
        // A new subscription is made only when there is none or the last one has ended, which
        // keeps repeated calls from attaching a second consumer that would draw every event twice.
        if (subscription == null || (subscription != null && subscription.isUnsubscribed())) {

            findView();
            // Up to 10000 beans are buffered ahead of the conversion and a larger backlog fails
            // the stream into the error handler; the subscription ends automatically at fragment
            // DESTROY, conversion runs on io, and results are delivered on the main thread because
            // the DrawView must be changed there.
            subscription = subject
                    .onBackpressureBuffer(10000)
                    .compose(this.<com.miredor.asx.quanrizhi.app.android.pad.entity.Palette.DataBean>bindUntilEvent(FragmentEvent.DESTROY))
                    .observeOn(rx.schedulers.Schedulers.io())

                    .concatMap(new Func1<com.miredor.asx.quanrizhi.app.android.pad.entity.Palette.DataBean, Observable<Coordinate>>() {
                        @Override
                        public Observable<Coordinate> call(com.miredor.asx.quanrizhi.app.android.pad.entity.Palette.DataBean dataBean) {
                            // The download in getNetWorkBitmap blocks this io thread, and
                            // concatMap keeps the beans strictly in arrival order.
                            lock.lock();
                            if (dataBean.getImgUrl() != null) {
                                resource = Utils.getNetWorkBitmap(dataBean.getImgUrl());
                            }
                            List<Coordinate> coordinateList = new ArrayList<Coordinate>();
                            float startX = 0, startY = 0, endX = 0, endY = 0;

                            List<com.miredor.asx.quanrizhi.app.android.pad.entity.Palette.DataBean.PBean> p = dataBean.getP();
                            int status = dataBean.getStatus();
                            if (p != null) {
                                // Each segment joins the previous point to the current one, so n
                                // points give n-1 segments; for points (0,0),(10,0),(10,5) the
                                // segments are (0,0)-(10,0) and (10,0)-(10,5).
                                for (int i = 0; i < p.size(); i++) {
                                    if (i > 0) {
                                        startX = (float) p.get(i - 1).getX();
                                        startY = (float) p.get(i - 1).getY();
                                        endX = (float) p.get(i).getX();
                                        endY = (float) p.get(i).getY();
                                    } else {
                                        startX = (float) p.get(i).getX();
                                        startY = (float) p.get(i).getY();
                                        endX = (float) p.get(i).getX();
                                        endY = (float) p.get(i).getY();
                                    }
                                    // A single point becomes one zero-length segment (start equals
                                    // end), while an empty point list produces no segment at all,
                                    // so that bean draws nothing.
                                    if (p.size() == 1 || i > 0) {
                                        coordinateList.add(new Coordinate(startX, startY, endX, endY, status, dataBean.getAction(), dataBean.getText(), resource, dataBean));
                                    }
                                }

                            } else {
                                // A bean without points, such as a permission or undo command,
                                // still yields one segment at (0,0) so that its action reaches the
                                // main-thread handler.
                                coordinateList.add(new Coordinate(startX, startY, endX, endY, status, dataBean.getAction(), dataBean.getText(), resource, dataBean));
                            }
                            lock.unlock();
                            return Observable.from(coordinateList);
                        }
                    })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.schedulers.Schedulers.trampoline())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<PaletteFragment.Coordinate>() {
                        @Override
                        public void call(Coordinate coordinate) {

                            // Runs on the main thread once per segment, so a stroke of many
                            // segments repeats the mode, tool and config setup for every segment.
                            mLock.lock();


                            // Before setConfig has run, the canvas and view sizes are taken from
                            // the view itself, and ratio keeps its current value.
                            if (canvasW == 0 || viewW == 0 || canvasH == 0 || viewH == 0) {
                                canvasW = viewW = drawView.getWidth();
                                canvasH = viewH = drawView.getHeight();
                            }

                            // Action 18 only switches drawing permission and draws nothing: it
                            // applies when the target is this user or "all", userType 1 disables
                            // drawing, 4 enables it with the random colour, and any other type
                            // changes nothing.
                            if (coordinate.getData().getAction() == 18) {
                                //切换当前用户是否可画
                                KLog.e("画板 userId = " + coordinate.getData().getUserId().equals(Cache.userInfo.getUserId()));
                                if (coordinate.getData().getUserId().equals(Cache.userInfo.getUserId())
                                        || coordinate.getData().getUserId().equals("all")) {
                                    if (coordinate.getData().getUserType() == 1) {
                                        KLog.e("画板 getUserType = 1#" + randomColorHex);
                                        drawView.setIsDraw(false);
                                        drawListense.uncanDraw();
                                    } else if (coordinate.getData().getUserType() == 4) {
                                        KLog.e("画板 getUserType = 4#" + randomColorHex);
                                        drawView.setIsDraw(true);
                                        drawView.setTouchDrawColor(Color.parseColor("#" + randomColorHex));
                                        drawListense.canDraw();
                                    }
                                }
                                mLock.unlock();
                                return;
                            }

                            // Maps the action code to a DrawView mode and tool; a code not listed
                            // here leaves the current mode and tool in place.
                            switch (coordinate.getData().getAction()) {

                                case 0:
                                    //清除
                                    drawView.setDrawingMode(DrawingMode.CLEAR);
                                    break;
                                case 1:
//钢笔
                                    drawView.setDrawingMode(DrawingMode.DRAW);
                                    drawView.setDrawingTool(DrawingTool.PEN);
                                    break;
                                case 2:
//橡皮
                                    drawView.setDrawingMode(DrawingMode.ERASER);
                                    drawView.setDrawingTool(DrawingTool.PEN);
                                    break;
                                case 3:
                                    //文本
                                    drawView.setDrawingMode(DrawingMode.TEXT);
                                    drawView.setDrawingTool(DrawingTool.OTHER);
                                    // The zero width holds only if setConfig below returns early;
                                    // otherwise setConfig sets the width from the attributes and
                                    // halves it in TEXT mode.
                                    drawView.setDrawWidth(0);
                                    break;
                                case 4:
                                    //白板
                                    drawView.setDrawingMode(DrawingMode.DRAW);
                                    drawView.setDrawingTool(DrawingTool.RECTANGLEWHITE);
                                    drawView.setPaintStyle(Paint.Style.FILL);
                                    drawView.setDrawColor(Color.rgb(255, 255, 255));
                                    break;
                                case 5:
                                    //矩形
                                    drawView.setDrawingMode(DrawingMode.DRAW);
                                    drawView.setDrawingTool(DrawingTool.RECTANGLE);
                                    break;
                                case 6:
//圆圈
                                    drawView.setDrawingMode(DrawingMode.DRAW);
                                    drawView.setDrawingTool(DrawingTool.CIRCLE);
                                    break;
                                case 7:
//箭头
                                    drawView.setDrawingMode(DrawingMode.DRAW);
                                    drawView.setDrawingTool(DrawingTool.ARROW);

                                    break;
                                case 8:
//直线
                                    drawView.setDrawingMode(DrawingMode.DRAW);
                                    drawView.setDrawingTool(DrawingTool.LINE);
                                    break;
                                case 9:
//撤销， 回退
                                    if (drawView.canUndo()) {
                                        drawView.undo();
                                    }
                                    mLock.unlock();
                                    return;
                                case 10:
//重做，前进
                                    if (drawView.canRedo()) {
                                        drawView.redo();
                                    }
                                    mLock.unlock();
                                    return;
                                case 11:

                                    drawView.setDrawingMode(DrawingMode.BITMAP);
                                    drawView.setDrawingTool(DrawingTool.OTHER);
                                    break;
                            }
                            // Every drawing event carries its own attributes, so ratio and the
                            // layout are recomputed for each segment.
                            setConfig(coordinate.getData().getAttributes());

                            // Runs after setConfig because setConfig resets the colour from the
                            // attributes; a non-empty bean colour overrides it.
                            if (!StringUtil.isEmpty(coordinate.getData().getColor())) {
                                drawView.setDrawColor(Color.parseColor(coordinate.getData().getColor()));
                            }
                            // Remote points are scaled into view pixels; with ratio 0.8, the point
                            // (500, 250) is drawn at (400, 200).
                            drawView.setData(coordinate.getStartX() * ratio, coordinate.getStartY() * ratio, coordinate.getEndX() * ratio, coordinate.getEndY() * ratio, coordinate.getStatus());
                            if (coordinate.getAction() == 3) {
                                drawView.refreshLastText(coordinate.getText());
                            } else if (coordinate.getAction() == 11) {
                                // A zero image width or height keeps the bitmap at its own size;
                                // otherwise the size is scaled, so 300×200 with ratio 0.8 draws at
                                // 240×160.
                                if (coordinate.getData().getImgw() == 0 || coordinate.getData().getImgh() == 0) {
                                    drawView.refreshLastBitmap(coordinate.getBitmap());
                                } else {

                                    drawView.deinit();
                                    KLog.e("当前长度", coordinate.getData().getImgw() + "high" + coordinate.getData().getImgh());
                                    KLog.e("数据 ", coordinate.getData());
                                    KLog.e("图片大小", coordinate.getBitmap().getByteCount());
                                    drawView.refreshLastBitmap(coordinate.getBitmap(), Math.round(coordinate.getData().getImgw() * ratio), Math.round(coordinate.getData().getImgh() * ratio));
                                }
                            } else if (coordinate.getAction() == 0) {
                                drawView.invalidate();
                            }

                            mLock.unlock();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any error ends this subscription; the next subscribed call starts a
                            // new one because the old one is then unsubscribed.
                            KLog.e("出现异常啦！" + throwable.toString());
                            ShowToast("出现异常啦！请重新进入");
                        }
                    });

        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the page becomes visible and is attached, touch input is reopened and the
        // activity's tool icon is synced to this page's tool.
        if (isVisibleToUser && isAdded()) {
            if (drawView != null) {
                drawView.openTouchListener();
            }
            setFabIcon();
        }
    }

    /**
     * One segment of an incoming stroke, carrying the bean's status, action, text and downloaded
     * bitmap along with the bean itself for the main-thread handler.
     */
    public class Coordinate {

        float startX;
        float startY;
        float endX;
        float endY;
        int status;
        int action;
        String text;
        Bitmap bitmap;
        com.miredor.asx.quanrizhi.app.android.pad.entity.Palette.DataBean data;

        public com.miredor.asx.quanrizhi.app.android.pad.entity.Palette.DataBean getData() {
            return data;
        }

        public void setData(com.miredor.asx.quanrizhi.app.android.pad.entity.Palette.DataBean data) {
            this.data = data;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Coordinate(float startX, float startY, float endX, float endY, int status, int action, String text, Bitmap bitmap, com.miredor.asx.quanrizhi.app.android.pad.entity.Palette.DataBean data) {
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.endY = endY;
            this.status = status;
            this.action = action;
            this.text = text;
            this.bitmap = bitmap;
            this.data = data;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public float getStartX() {
            return startX;
        }

        public void setStartX(float startX) {
            this.startX = startX;
        }

        public float getStartY() {
            return startY;
        }

        public void setStartY(float startY) {
            this.startY = startY;
        }

        public float getEndX() {
            return endX;
        }

        public void setEndX(float endX) {
            this.endX = endX;
        }

        public float getEndY() {
            return endY;
        }

        public void setEndY(float endY) {
            this.endY = endY;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public void setDrawListense(DrawListense drawListense) {
        this.drawListense = drawListense;
    }

    /**
     * Called from several places and safe to repeat, because it only looks the views up again and
     * re-registers the same listeners.
     */
    private void findView() {
        rl = rootView.findViewById(R.id.rl);
        bg_rl = rootView.findViewById(R.id.bg_rl);
        // The view is made non-drawable only on the first lookup after drawView was null, so later
        // calls keep the permission already granted.
        boolean init = false;
        if (drawView == null) {
            init = true;
        }
        drawView = rootView.findViewById(R.id.draw_view);
        if (init) {
            drawView.setIsDraw(false);
        }


        drawView.setZoomable(false);
        drawView.openTouchListener();

        // Turns each local touch event into an outgoing message: it picks an action code, divides
        // points by ratio, and sends the reused palette object as JSON.
        drawView.setOnDrawTouch(new DrawView.onDrawTouch() {
            @Override
            public void sendAction(int status, DrawMove drawMove, List<Palette.DataBean.PBean> pBeanList) {

                if (palette == null) {
                    palette = new Palette();
                }

                if (dataBean == null) {
                    dataBean = new Palette.DataBean();
                }

                // The tool sets a first code, and the mode switch below overrides it; an eraser
                // stroke with the PEN tool becomes 1 and then 2.
                switch (drawMove.getDrawingTool()) {
                    case PEN:
                        dataBean.setAction(1);
                        break;
                    case LINE:
                        dataBean.setAction(8);
                        break;
                    case RECTANGLE:
                        dataBean.setAction(5);
                        break;
                    case CIRCLE:
                        dataBean.setAction(6);
                        break;
                    case ARROW:
                        dataBean.setAction(7);
                        break;
                    case RECTANGLEWHITE:
                        dataBean.setAction(4);
                        break;
                    case OTHER:
                        dataBean.setAction(3);
                        break;
                }
                switch (drawMove.getDrawingMode()) {
                    case BITMAP:
                        dataBean.setAction(11);
                        break;
                    case TEXT:
                        dataBean.setAction(3);
                        break;
                    case ERASER:
                        dataBean.setAction(2);
                        break;
                    case CLEAR:
                        dataBean.setAction(0);
                        break;
                }

                // The channel and page indexes tell the receiver which board and page the event
                // belongs to.
                dataBean.setId(mChannelIndex);
                dataBean.setPage(mPageIndex);
                // With no recorded points the move's start and end are sent instead, divided by
                // ratio to return to remote units; with ratio 0.8, an end x of 400 is sent as 500.
                if (pBeanList.size() == 0) {
                    List<Palette.DataBean.PBean> data = new ArrayList<>();
                    Palette.DataBean.PBean bean = new Palette.DataBean.PBean();
                    bean.setX(drawMove.getStartX() / ratio);
                    bean.setY(drawMove.getStartY() / ratio);
                    Palette.DataBean.PBean bean2 = new Palette.DataBean.PBean();
                    bean2.setX(drawMove.getEndX() / ratio);
                    bean2.setY(drawMove.getEndY() / ratio);
                    data.add(bean);
                    data.add(bean2);
                    dataBean.setP(data);
                } else {
                    dataBean.setP(pBeanList);
                }

                // The ARGB colour is printed as hex and only the last six digits are kept, which
                // drops alpha: 0xFF3366CC becomes "#FF3366CC" and then "#3366CC".
                String color = String.format("#%X", drawMove.getPaint().getColor());
                dataBean.setColor("#" + color.substring(color.length() - 6, color.length()));
                dataBean.setText(drawMove.getText());
                dataBean.setStatus(status);
                palette.setData(dataBean);

                palette.setAct("action");
                // The same exercise-page test as in onCreateView chooses "problem"; every other
                // page sends "board".
                if (mBgType == 0 && !StringUtil.isEmpty(mImg3)) {
                    palette.setObj("problem");
                } else {
                    palette.setObj("board");
                }
                // Text and bitmap moves are not sent here; text goes out once the dialog in
                // onRequestText is confirmed.
                if (drawMove.getDrawingMode() == DrawingMode.TEXT || drawMove.getDrawingMode() == DrawingMode.BITMAP) {

                    return;
                } else if (palette.getData().getStatus() != 1 || ((palette.getData().getAction() == 1 || palette.getData().getAction() == 2) && palette.getData().getStatus() == 1)) {
                    // Events with status 1 are sent only for pen (1) and eraser (2); events with
                    // any other status are sent for every tool.
                    BJwsService.sendMessage(new Gson().toJson(palette));
                }
            }

        });
        drawView.setOnDrawViewListener(new DrawView.OnDrawViewListener() {
            @Override
            public void onStartDrawing() {

            }

            @Override
            public void onEndDrawing() {

            }

            @Override
            public void onClearDrawing() {

            }

            @Override
            public void onRequestText() {
                RequestTextDialog requestTextDialog = RequestTextDialog.newInstance("");
                requestTextDialog.setOnRequestTextListener(new RequestTextDialog.OnRequestTextListener() {
                    @Override
                    public void onRequestTextConfirmed(String text) {
                        // The text is sent twice: first with the status left by the last touch
                        // event, then again with status 0.
                        drawView.refreshLastText(text);
                        palette.getData().setText(text);
                        BJwsService.sendMessage(new Gson().toJson(palette));

                        drawView.refreshLastText(text);
                        palette.getData().setText(text);
                        palette.getData().setStatus(0);
                        BJwsService.sendMessage(new Gson().toJson(palette));

                    }

                    @Override
                    public void onRequestTextCancelled() {

                        // Cancelling tells the view to drop the pending text request, and nothing
                        // is sent.
                        drawView.cancelTextRequest();
                    }
                });
                requestTextDialog.show(getFragmentManager(), "requestText");
            }
        });


    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Entry point for incoming messages: null messages or beans are ignored, "initdata" is
     * buffered for redataDraw, and any other act is drawn at once only while the view exists and
     * the fragment is attached, otherwise it is lost.
     */
    public void setData(final com.miredor.asx.quanrizhi.app.android.pad.entity.Palette data) {
        if (data == null) {
            KLog.e("data = null");
            return;
        }
        if (data.getData() == null) {
            KLog.e("data.getData() = null");
            return;
        }
        if (data.getAct().equals("initdata")) {
            if (subscription != null) {
                subscription.isUnsubscribed();
            }
            dataList.add(data);

        } else {
            if (rootView == null || !isAdded()) {
                KLog.e("++++++++++++curDataList");
                return;
            }
            if (serialized != null)//防止fragment没有进入activity报错
                serialized.onNext(data.getData());


        }

    }

    /**
     * Derives the view size and ratio from a remote canvas config, resizes and centers the
     * DrawView, and applies colour, width, alpha and font size scaled by ratio.
     */
    public void setConfig(DrawAttributes config) {
        // Stored before any check, even when null or incomplete, so addImageBg always reapplies
        // the latest config received.
        this.config = config;
        if (config == null) {
            return;
        }
        if (config.getData() == null) {
            return;
        }
        if (config.getData().getCanvas() == null) {
            return;
        }
        // Before the view exists or while detached, the config is queued in configList and
        // replayed by onCreateView.
        if (rootView == null) {
            configList.add(config);
            return;
        }
        if (!isAdded()) {
            configList.add(config);
            return;
        }
        findView();

        // Before layout the container reports 0, so the screen width is used instead, and the
        // height falls back to the screen height minus the title bar and, when shown, the status
        // bar.
        if (rl.getWidth() != 0) {
            viewW = rl.getWidth();
            KLog.e("draw_________W=" + viewW + "!=0");
        } else {
            viewW = Utils.getScreenWidth(mContext);
            KLog.e("draw_________W=" + viewW + "=0");
        }
        if (rl.getHeight() != 0) {
            viewH = rl.getHeight();
            KLog.e("draw_________H=" + viewH + "!=0");
        } else {
            if (MeasureUtil.isStatusBarVisible(getActivity())) {
                viewH = Utils.getScreenHeight(mContext) - MeasureUtil.getStatusBarHeight(mContext) - (int) mContext.getResources().getDimension(R.dimen.title_bar);
            } else {
                viewH = Utils.getScreenHeight(mContext) - (int) mContext.getResources().getDimension(R.dimen.title_bar);
            }
            KLog.e("draw_________H=" + viewH + " isStatusBarVisible=" + MeasureUtil.isStatusBarVisible(getActivity()));
        }

        // A zero remote size falls back to the view size; with both sides defaulted the two
        // aspects are equal, so ratio = viewH / canvasH = 1.
        if (config.getData().getCanvas().getW() != 0) {
            canvasW = config.getData().getCanvas().getW();
            KLog.e("draw____web_____W=" + canvasW);
        } else {
            canvasW = viewW;
        }
        if (config.getData().getCanvas().getH() != 0) {

            canvasH = config.getData().getCanvas().getH();
            KLog.e("draw_____web____H=" + canvasH);
        } else {
            canvasH = viewH;
        }

        KLog.e("pc画布大小w=" + canvasW + ",h=" + canvasH + ";控件大小," + "W=" + viewW + ",H=" + viewH);


        // Fits the remote canvas (canvasW × canvasH) inside the view area (viewW × viewH) while keeping its aspect
        // ratio, and shrinks the other side to match. For example, a 1600×900 canvas in a 1280×800
        // area has 1.78 > 1.6, so ratio = 1280/1600 = 0.8 and viewH = round(0.8 × 900) = 720. A
        // 1000×1000 canvas in the same area has 1.0 < 1.6, so ratio = 800/1000 = 0.8 and viewW = 800.
        // If any side is 0, ratio keeps its previous value.
        if (canvasW != 0 && canvasH != 0 && viewW != 0 && viewH != 0) {
            float canvasAspect = canvasW / canvasH;
            float viewAspect = (float) viewW / (float) viewH;
            //按照宽度或者高度的比例开始适配
            if (canvasAspect > viewAspect) {
                //viewH
                ratio = (float) viewW / canvasW;
                roundH = ratio * canvasH;
                viewH = Math.round(roundH);
            } else {
                //viewW
                ratio = (float) viewH / canvasH;
                viewW = Math.round(canvasW * ratio);
            }
        }

        // The same LayoutParams object is reused; adding CENTER_IN_PARENT again on each call has
        // no further effect.
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(viewW, viewH);
        } else {
            lp.width = viewW;
            lp.height = viewH;

        }
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);//居中显示
        drawView.setLayoutParams(lp);
        KLog.e("draw_LayoutParams" + "ratio" + ratio + "width" + lp.width + "height" + lp.height);
        // The view receives the same ratio used here to scale incoming points.
        drawView.setRatio(ratio);
        // Width is round(size × ratio) and alpha is round(opacity × 255), so size 5 with ratio 0.8
        // gives 4, and opacity 0.5 gives 128; font size is size × 12 × ratio, here 48.
        drawView.setDrawColor(Color.rgb(config.getData().getColor().getR(), config.getData().getColor().getG(), config.getData().getColor().getB())) //색상을 지정
                .setPaintStyle(Paint.Style.STROKE)
                .setDrawWidth(Math.round(config.getData().getSize() * ratio))
                .setDrawAlpha(Math.round(config.getData().getOpacity() * 255))//투명도를 지정(0이 완전한 투명임)
                .setLineCap(Paint.Cap.ROUND)
                .setFontSize(config.getData().getSize() * 12 * ratio);

        // Text mode uses a filled paint and half the width with integer division, so a width of 5
        // becomes 2.
        if (drawView.getDrawingMode() == DrawingMode.TEXT) {

            drawView.setPaintStyle(Paint.Style.FILL)
                    .setDrawWidth(Math.round(config.getData().getSize() * ratio) / 2);
        }

        // The attribute colour and stroke style set above would break the white-out tool, so white
        // fill is forced again.
        if (drawView.getDrawingTool() == DrawingTool.RECTANGLEWHITE) {
            drawView.setDrawingMode(DrawingMode.DRAW);
            drawView.setDrawingTool(DrawingTool.RECTANGLEWHITE);
            drawView.setPaintStyle(Paint.Style.FILL);
            drawView.setDrawColor(Color.rgb(255, 255, 255));
        }

        if (drawView.getDrawingTool() == DrawingTool.ARROW) {
            drawView.setPaintStyle(Paint.Style.FILL_AND_STROKE);
        }
        // The icon reflects the touch tool and mode, which stay apart from the remote tool and
        // mode set above.
        setFabIcon();
    }

    /**
     * Updates the activity's action button only while this page is visible; the mode switch runs
     * second, so TEXT or ERASER overrides the tool icon.
     */
    private void setFabIcon() {
        if (getUserVisibleHint()) {
            switch (drawView.getTouchDrawingTool()) {
                case PEN:
                    ((PaletteActivity) mContext).mFabActions.setImageResource(R.drawable.ic_draw_paint);
                    break;
                case LINE:
                    ((PaletteActivity) mContext).mFabActions.setImageResource(R.drawable.ic_draw_line);
                    break;
                case RECTANGLE:
                    ((PaletteActivity) mContext).mFabActions.setImageResource(R.drawable.ic_draw_rectangle);
                    break;
                case CIRCLE:
                    ((PaletteActivity) mContext).mFabActions.setImageResource(R.drawable.ic_draw_circular);
                    break;
                case ARROW:
                    ((PaletteActivity) mContext).mFabActions.setImageResource(R.drawable.ic_draw_arrow);
                    break;
            }
            switch (drawView.getTouchDrawingMode()) {
                case TEXT:
                    ((PaletteActivity) mContext).mFabActions.setImageResource(R.drawable.ic_draw_text);
                    break;
                case ERASER:
                    ((PaletteActivity) mContext).mFabActions.setImageResource(R.drawable.ic_draw_eraser);
                    break;
            }
        }
    }

    /**
     * 添加图层
     */

    public void addImageBg() {
        KLog.e("addImageBg", mBgType + ":" + mContentType);
        // Reapplying a stored config lets a view created after the config arrived get its size and
        // ratio at once.
        if (config != null) {
            setConfig(config);
        }

        KLog.e("lzc==教案图片=" + mImg1);
        // The mImg1 image is capped at 1280×960 and decoded as RGB_565 to save memory; it becomes
        // the text background that getAddedDrawView checks for.
        if (!StringUtil.isEmpty(mImg1) && isAdded())
            Glide.with(getActivity()).load(mImg1).asBitmap()
                    .override(1280, 960)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(textbitmapSimpleTarget = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            drawView.setImagTextBg(bitmap);
                            KLog.e("教案原图图片的大小" + (bitmap.getByteCount() / 1024 / 1024) + "M");
                            KLog.e("教案原图图片的宽：" + bitmap.getWidth() + " 控件宽：" + viewW);
                            KLog.e("教案原图图片的高：" + bitmap.getHeight() + " 控件高：" + viewH);

                        }
                    });
        // mImg2 becomes the plain background, and its presence also stops the page image load
        // below.
        if (!StringUtil.isEmpty(mImg2) && isAdded())
            Glide.with(getActivity()).load(mImg2).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(bitmapSimpleTarget = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            drawView.setImagBg(resource);
                        }
                    });
        // mImg3 sets the exercise layer, the same image whose presence marks this page as a
        // "problem" page.
        if (!StringUtil.isEmpty(mImg3) && isAdded())
            Glide.with(getActivity()).load(mImg3).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(tmbitmapSimpleTarget = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            drawView.setImagTmBg(resource);
                        }
                    });
        KLog.e("lzc==mParam1 = "+mPageImgUrl);
        KLog.e("lzc==isAdded = "+isAdded());
        KLog.e("lzc==isimg = " + (drawView.getImagBg() == null));
        // The page image is loaded only when mContentType is not 2, mPageImgUrl is a URL, and no
        // background has been set yet.
        if (mContentType != 2 && !StringUtil.isEmpty(mPageImgUrl) && StringUtil.isUrl(mPageImgUrl) && isAdded() && drawView.getImagBg() == null)
            GlideUtils.loadDefault(mPageImgUrl, drawView, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);

    }

    /**
     * Cancels image loads and the pipeline but keeps rootView, so onCreateView can reuse it;
     * subject, serialized and the outgoing palette are rebuilt on the next view.
     */
    @Override
    public void onDestroyView() {
        KLog.e("onDestroyView page="+mPageIndex);
        if (drawView != null) {
            Glide.clear(drawView);
        }
        if (bitmapSimpleTarget != null) {
            Glide.clear(bitmapSimpleTarget);
            bitmapSimpleTarget = null;
        }
        if (textbitmapSimpleTarget != null) {
            Glide.clear(textbitmapSimpleTarget);
            textbitmapSimpleTarget = null;
        }
        if (tmbitmapSimpleTarget != null) {
            Glide.clear(tmbitmapSimpleTarget);
            tmbitmapSimpleTarget = null;
        }
        // Detaching here keeps the kept rootView free to be attached again in the next
        // onCreateView.
        if (rootView != null && rootView.getParent() != null) {                //将此view从父布局中移除
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // Removing every callback also stops the initdata polling runnable if it is still waiting.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        RxBus.get().unregister("Update_LessonListEntity");
        drawView.deinit();
        // Nulling these makes the next subscribed call build a new subject, serialized wrapper and
        // subscription.
        subject = null;
        serialized = null;
        palette = null;
        dataBean = null;
        super.onDestroyView();
    }


    /**
     * A fuller teardown than onDestroyView: it also drops rootView, the views and the listener, so
     * the next onCreateView inflates the layout again.
     */
    public void deinit() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (bitmapSimpleTarget != null) {
            Glide.clear(bitmapSimpleTarget);
            bitmapSimpleTarget = null;
        }
        if (tmbitmapSimpleTarget != null) {
            Glide.clear(tmbitmapSimpleTarget);
            tmbitmapSimpleTarget = null;
        }
        if (drawView != null) {
            drawView.deinit();
        }
        if (rl != null)
            rl.removeAllViews();
        if (bg_rl != null)
            bg_rl.removeAllViews();
        rl = null;
        bg_rl = null;
        drawView = null;
        subject = null;
        serialized = null;
        drawListense = null;
        rootView = null;
    }

    /**
     * Frees the draw view's content and empties both containers but keeps every reference, so the
     * fragment can still reuse its views.
     */
    public void recycledImg() {

        if (drawView != null) {
            drawView.deinit();
        }
        if (rl != null)
            rl.removeAllViews();
        if (bg_rl != null)
            bg_rl.removeAllViews();
    }


    /**
     * 绘画监听回调，通知 activity 当前是否可以画画
     */
    public interface DrawListense {
        void canDraw();

        void uncanDraw();
    }
}
