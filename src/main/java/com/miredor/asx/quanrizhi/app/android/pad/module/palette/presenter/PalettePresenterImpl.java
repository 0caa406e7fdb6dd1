/*
 * Drives the whiteboard (palette) screen of a lesson. It loads data through the model and takes
 * messages, either as typed entities or as raw JSON strings, turning each into view calls, RxBus
 * posts or updates of shared Cache and Api fields. A raw string is split into the elements of its
 * "data" array, which are pushed into a serialized subject. A single subscription built in the
 * constructor takes those elements one at a time onto the main thread, maps each by its "act"
 * field to an entity, and hands it back to requestSuccess. The last drawing config and the video
 * flag set by isOpenVideo persist between messages and shape how later palette and video messages
 * are handled; onViewAttached starts loading, requestError reloads, and onDestroyed unregisters
 * RxBus tags.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.palette.presenter;

import android.os.Handler;
import android.widget.Toast;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CanvasChannelTable;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ChangeTabEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ClassBreakEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ClassTestEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.DrawAttributes;
import com.miredor.asx.quanrizhi.app.android.pad.entity.GifthumbEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.Palette;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ProblemEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.Response;
import com.miredor.asx.quanrizhi.app.android.pad.entity.VideoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.BaseAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.palette.contract.PaletteContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.Api;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * 画板
 */
public class PalettePresenterImpl extends BasePresenterImpl<PaletteContract.View, Object> implements PaletteContract.Presenter,RequestCallback<Object>{

    /**
     * Source of the board data, feedback submission and course info; this presenter is the
     * callback passed to getData.
     */
    PaletteContract.Model model;
    PaletteContract.View view;
    /**
     * Raw subject that the constructor's subscription listens to; elements are pushed through the
     * serialized wrapper, not directly.
     */
    PublishSubject<JsonElement> subject;
    /**
     * Thread-safe wrapper over subject, so the String branch of requestSuccess can emit from
     * several threads without overlapping onNext calls.
     */
    SerializedSubject<JsonElement, JsonElement> serialized;
    /**
     * Latest config message only; a config for another id replaces it, and palettes of the earlier
     * id then lose the merge in requestSuccess.
     */
    DrawAttributes attributes;
    Lock lock = new ReentrantLock();
    /**
     * Starts true, so video start actions pass through until isOpenVideo learns that the course
     * uses no video.
     */
    private boolean isNeedShowVideo = true;

    /**
     * Wires the view to this presenter and builds the one subscription that turns raw board
     * elements into entities for requestSuccess.
     */
    public PalettePresenterImpl(PaletteContract.Model model, PaletteContract.View view){
        super(view);
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);
        subject = PublishSubject.create();
        serialized = new SerializedSubject<>(subject);

        // Buffers up to 10000 elements while the subscriber is still busy with earlier ones.
        mSubscription = subject.onBackpressureBuffer(10000)
                               .doOnNext(new Action1<JsonElement>() {
                                   @Override
                                   public void call(JsonElement jsonElement) {
                                       try {
                                           // An element without an "act" string throws here and is
                                           // only logged, so it still moves on toward onNext.
                                           String act = jsonElement.getAsJsonObject().get("act").getAsString();
                                           if (act.equals("changetab")) {
                                               ChangeTabEntity changeTabEntity = new Gson().fromJson(jsonElement, ChangeTabEntity.class);
                                               if (changeTabEntity.getData().getAction() == 12) {
                                                   // Pauses 100 ms before a tab-adding changetab
                                                   // (action 12) moves on, spacing it apart from the
                                                   // elements that follow.
                                                   Thread.sleep(100);
                                               }
                                           }
                                       } catch (Exception e) {
                                           e.printStackTrace();
                                       }
                                   }
                               })
                               .subscribeOn(Schedulers.io())
                               .observeOn((AndroidSchedulers.mainThread()))
                               .subscribe(new Subscriber<JsonElement>() {
                                   @Override
                                   public void onStart() {
                                       super.onStart();
                                       // Asks for one element only; together with the request at
                                       // the end of onNext, this lets elements reach
                                       // requestSuccess strictly one after another.
                                       request(1);
                                   }

                                   @Override
                                   public void onCompleted() {

                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       KLog.e("Throwable="+e);
                                   }

                                   @Override
                                   public void onNext(JsonElement jsonElement) {
                                       try {
                                       // Maps the act to an entity: config gives DrawAttributes,
                                       // action gives Palette, changetab gives ChangeTabEntity,
                                       // switchContent gives CourseEntity; any other act is
                                       // dropped.
                                       String act = jsonElement.getAsJsonObject().get("act").getAsString();
                                       if (act.equals("config")) {
                                           Object object = new Gson().fromJson(jsonElement, DrawAttributes.class);
                                           requestSuccess(object);
                                       } else if (act.equals("action")) {
                                           Palette palette = new Gson().fromJson(jsonElement, Palette.class);
                                           palette.setAct("initdata");
                                           requestSuccess(palette);
                                       } else if (act.equals("changetab")) {
                                           ChangeTabEntity changeTabEntity = new Gson().fromJson(jsonElement, ChangeTabEntity.class);
                                           // Relabelling as initdata marks the entity as
                                           // stream-delivered, so requestSuccess skips the delayed
                                           // table update for action 12 and calls view.unSubscribe
                                           // for action 14.
                                           changeTabEntity.setAct("initdata");
                                           requestSuccess(changeTabEntity);
                                       } else if (act.equals("switchContent")) {
                                           Object object = new Gson().fromJson(jsonElement, CourseEntity.class);
                                           requestSuccess(object);
                                       } else if(jsonElement.getAsJsonObject().get("act").equals("initdata")){
                                       }
                                       } catch (Exception e) {
                                           KLog.e("Throwable="+e);
                                       }
                                       // Outside the try, so a malformed element, which is only
                                       // logged, still lets the next element through instead of
                                       // stalling the stream.
                                       request(1);
                                   }
                               });

    }

    /**
     * Dispatches on the runtime type of the result; the String branch feeds the stream, whose
     * elements come back here as typed entities.
     */
    @Override
    public void requestSuccess(Object object) {
        super.requestSuccess(object);
        if (object instanceof Palette) {
            Palette palette = (Palette)object;
            int id = palette.getData().getId();
            // Merges the stored config only when ids match: after a config for id 3, a palette for
            // id 3 gets those attributes, while one for id 4 is shown without them.
            if (this.attributes != null && this.attributes.getData().getId() == id) {
                palette.getData().setAttributes(this.attributes);
            }
            view.setData(id, palette);
        } else if (object instanceof DrawAttributes) {
            DrawAttributes  attributes = (DrawAttributes)object;
            this.attributes = attributes;
            int id = attributes.getData().getId();
            view.setConfig(id, attributes);
        } else if (object instanceof CourseEntity) {
            // A course switch is forwarded to whatever listens on the "LessonModelImpl" tag.
            RxBus.get().post("LessonModelImpl", (CourseEntity) object);
        }else if(object instanceof VideoEntity){
            VideoEntity videoEntity = (VideoEntity) object;
            if(videoEntity.getData().getAction() == 10){
                // Action 10 stores the teacher id globally; this happens even if the message is
                // then dropped by the check below.
                Cache.teacherId = videoEntity.getData().getUserId();
                KLog.e("Xyz===setTeacherId="+Cache.teacherId);
            }else if(videoEntity.getData().getAction() == 11){
                // Action 11 goes only to the view and is not forwarded to the video service.
                view.receiveMessage(videoEntity);
                return;
            }
            // When isOpenVideo found no video for this course, start actions 10, 14 and 17 of a
            // "video"/"video" message are dropped; any other video message still reaches the video
            // service.
            if(!this.isNeedShowVideo && "video".equals(videoEntity.getAct()) && "video".equals(videoEntity.getObj()) && (10 == videoEntity.getData().getAction() || 14 == videoEntity.getData().getAction() || 17 == videoEntity.getData().getAction())){
                KLog.e("屏蔽教师端发出的音视频启动动作");//当前不加入房间时屏蔽掉
                return;
            }
            RxBus.get().post("VideoRTCService",videoEntity);
        } else if(object instanceof GifthumbEntity) {
            GifthumbEntity gifthumbEntity = (GifthumbEntity) object;
            // Always shows the same animation; no field of the entity is read.
            view.showGif("http://static.example/resources/pad/coin.gif");
        } else if(object instanceof ProblemEntity) {
            ProblemEntity problemEntity = (ProblemEntity) object;
            // A true status shows the draw button, a false one hides it.
            boolean status = problemEntity.getData().isStatus();
            if (status) {
                view.showDrawFab();
            } else {
                view.hideDrawFab();
            }
        } else if(object instanceof ClassBreakEntity) {
            // 下课消息在此不做处理
            return;
        } else if(object instanceof ClassTestEntity){
            ClassTestEntity classTestEntity = (ClassTestEntity) object;
            String audistId = classTestEntity.getData().getUserId();
            // A null user id means the test is for everyone; one aimed at another user is ignored.
            if(audistId!=null && !audistId.equals(Cache.userInfo.getUserId()))return;
            // Both open and end show the page with the given title and url, close hides it, and
            // any other act does nothing.
            if(classTestEntity.getAct().equals("open")){
                String url = classTestEntity.getData().getUrl();
                view.showWeb(classTestEntity.getData().getTitle(),url);
            }else if(classTestEntity.getAct().equals("end")){
                String url = classTestEntity.getData().getUrl();
                view.showWeb(classTestEntity.getData().getTitle(),url);
            }else if(classTestEntity.getAct().equals("close")){
                view.hideWeb();
            }
            return;
        } else if (object instanceof ChangeTabEntity) {
            ChangeTabEntity changeTabEntity = (ChangeTabEntity) object;
            // Action 12 adds a tab, 13 removes one, 14 switches to one, 15 adds a paged document
            // tab, 16 turns its page and 100 clears the board; other actions are ignored.
            if (changeTabEntity.getData().getAction() == 12) {
                CanvasChannelTable table = new CanvasChannelTable();
                table.setChannelId("");
                table.setContentId(changeTabEntity.getData().getContentId());
                table.setTagContentId(changeTabEntity.getData().getTagContentId());
                table.setContentType(changeTabEntity.getData().getCurrentType());
                // Default name by type: 0 means whiteboard, anything else shared document; a
                // non-empty text then overrides either one.
                if (changeTabEntity.getData().getType() == 0) {
                    table.setChannelName("电子白板");
                } else {
                    table.setChannelName("共享文档");
                }
                if (!StringUtil.isEmpty(changeTabEntity.getData().getText())) {
                    table.setChannelName(changeTabEntity.getData().getText());
                }
                table.setChannelIndex(changeTabEntity.getData().getId());
                table.setChannelFixed(true);
                table.setChannelSelect(false);
                if (!StringUtil.isEmpty(changeTabEntity.getData().getSubject())) {
                    table.setImg1(Constant.getSubjectUrl(changeTabEntity.getData().getSubject()));
                }
                if (!StringUtil.isEmpty(changeTabEntity.getData().getLpBg())) {
                    table.setImg2(changeTabEntity.getData().getLpBg());
                }
                // A non-empty img both shows the draw button and becomes the third image, prefixed
                // with the static host path.
                if(!StringUtil.isEmpty(changeTabEntity.getData().getImg()) ){
                    view.showDrawFab();
                    table.setImg3("http://static.example/other/"+changeTabEntity.getData().getImg());
                }
                table.setStudentId(changeTabEntity.getData().getStudentId());
                view.addTab(table, changeTabEntity.getAct());
                // Amounts to act being null or not initdata, so only entities passed in directly,
                // not those relabelled by the stream, trigger the table update 2 seconds later.
                if (changeTabEntity.getAct() == null || changeTabEntity.getAct() != null && !changeTabEntity.getAct().equals("initdata")) {
                    // The Handler binds to the looper of the thread running requestSuccess, so
                    // this branch needs a thread with a looper, such as the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RxBus.get().post("Update_CanvasChannelTable",null);
                        }
                    }, 2000);
                }
            } else if (changeTabEntity.getData().getAction() == 13) {
                int id = changeTabEntity.getData().getId();
                view.removeTab(id);
            } else if (changeTabEntity.getData().getAction() == 14) {
                int id = changeTabEntity.getData().getId();
                view.changeTab(id,changeTabEntity.getAct());
                // Unlike action 12, a switch posts its table update after 1 second whatever the
                // act is.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.get().post("Update_CanvasChannelTable", null);
                    }
                }, 1000);
                // A stream-delivered switch also tells the view to unsubscribe.
                if (changeTabEntity.getAct() != null && changeTabEntity.getAct().equals("initdata")) {
                    view.unSubscribe();
                }
            } else if (changeTabEntity.getData().getAction() == 15) {
                int id = changeTabEntity.getData().getId();
                List<String> urls = new ArrayList<>();
                int pageTotal = changeTabEntity.getData().getPageTotal();
                String imgs = changeTabEntity.getData().getImgs();
                // Pages are built from pageTotal and imgs when both are set: pageTotal 3 and imgs
                // "abc" give .../kjimg/abc/1, /2 and /3; otherwise the entity's own image list is
                // used as given.
                if(pageTotal!=0 && !StringUtil.isEmpty(imgs)) {
                    for (int i = 1; i <= pageTotal; i++) {
                        String url = "http://static.example/kjimg/" + imgs +"/"+ i;
                        urls.add(url);
                    }
                } else {
                    urls = changeTabEntity.getData().getImgArry();
                }
                List<String> answerImgs = changeTabEntity.getData().getAnswer();
                // Answer images, then resolution images, are appended after the pages in that
                // order.
                if (answerImgs!=null && answerImgs.size()!=0){
                    urls.addAll(answerImgs);
                }
                List<String> resolveImgs = changeTabEntity.getData().getResolve();
                if (resolveImgs!=null && resolveImgs.size()!=0) {
                    urls.addAll(resolveImgs);
                }
                int bgType = changeTabEntity.getData().getBgType();
                view.addPptTab(id, urls,bgType);
            } else if (changeTabEntity.getData().getAction() == 16) {
                int id = changeTabEntity.getData().getId();
                int page = changeTabEntity.getData().getPage();
                String act = changeTabEntity.getAct();
                view.changePptTab(id, page,act);
            }else if(changeTabEntity.getData().getAction() == 100){
                KLog.e(changeTabEntity.getData().getUserId());
                // Clears only when the message targets the current user or "all", then posts 100
                // on the lesson-init tag.
                if(changeTabEntity.getData().getUserId().equals(Cache.userInfo.getUserId()) || changeTabEntity.getData().getUserId().equals("all")) {
                    KLog.e(changeTabEntity.getData().getUserId());
                    view.clear();
                    RxBus.get().post(BaseAdapter.RXBUS_LESSO_INIT, 100);
                }
            }
        } else if (object instanceof String) { //白板广播
            // Expects a JSON object with a "data" array; each element is pushed through the
            // serialized subject and returns here as a typed entity via the constructor's
            // subscription.
            JsonArray array = new JsonParser().parse(object.toString()).getAsJsonObject().getAsJsonArray("data");
            Iterator<JsonElement> it = array.iterator();
            while (it.hasNext()) {
                JsonElement e = it.next();
                serialized.onNext(e);
            }
        }
    }

    @Override
    public void clickFeedBack(final Integer contentType, final Integer contentId, Integer feedback, final Integer pageNum, Integer tagContentId) {
        // The reply string is parsed as a Response; a missing result counts as failure.
        model.submitFeedback(new RequestWsCallback<String>() {
            @Override
            public void requestSuccess(String object) {
                Response response = new Gson().fromJson(object, Response.class);
                Response.ResponseBean.ResultBean res = response.getResponse().getResult();
                if (res!=null && res.isSuccess()) {
                    view.ShowToast("提交成功");
                    // On success the model updates its local table for that content, page and the
                    // cached course id.
                    model.updateTable(contentId, pageNum, Cache.courseId);
                } else {
                    view.ShowToast("提交失败");
                }
            }
        }, contentType, contentId, feedback, pageNum, tagContentId);
    }

    /**
     * Fetches course info for courseId and sets up the video mode and socket addresses from it.
     */
    @Override
    public void isOpenVideo(final String courseId) {
        mCompositeSubscription.add(model.courseInfo(new Action1<CourseInfoEntity>() {
                @Override
                public void call(CourseInfoEntity entity) {
                    // On a successful result shared state is updated first: the class type in
                    // Cache and the board, video and audio socket addresses in Api, with the user
                    // id appended to the board address.
                    if(entity.getResult().isSuccess()){
                        KLog.e("获取视频方式"+"videoinfo"+new Gson().toJson(entity));
                        Cache.classTyp = entity.getClassType();
                        String videoInfo = entity.getVideoInfoEntity().getVersion();
                        Api.WS_HOST = entity.getUrls().getBoardUrl()+"&userId="+Cache.userInfo.getUserId();
                        Api.WS_URI = entity.getUrls().getVideoUrl();
                        Api.WS_AUDIO_URI = entity.getUrls().getAudioUrl();
                        // The version picks the video mode: kurento and tls open video and allow
                        // video start messages, none opens no video and makes requestSuccess drop
                        // them; an empty or unknown version changes nothing.
                        if(!StringUtil.isEmpty(videoInfo)){
                            switch (videoInfo) {
                                case "kurento":
                                    view.open121Video(entity.getUrls());//打开视频
                                    isNeedShowVideo = true;
                                    break;
                                case "none":
                                    KLog.e("不加入房间"+"videoinfo"+videoInfo);
                                    view.openNoVideo();//不打开视频
                                    isNeedShowVideo = false;
                                    break;
                                case "tls":
                                    view.openTLSVideo(entity.getVideoInfoEntity().getTls());//打开视频
                                    isNeedShowVideo = true;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }, courseId));
    }

    @Override
    public void requestError(String data) {
        KLog.e("PalettePresenterImpl requestError");
        // An empty message is not shown; a non-empty one is logged and shown as a long toast.
        if(!StringUtil.isEmpty(data)) {
            KLog.e(data);
            Toast.makeText(TbApplication.getInstance(),data,Toast.LENGTH_LONG).show();
        }
        // Drops the "RXWS_MSG" registration, then requests the data again with this presenter as
        // callback, so each error starts a new load.
        RxBus.get().unregister("RXWS_MSG");
        mCompositeSubscription.add(model.getData(this));
        super.requestError(data);
    }

    @Override
    public void onDestroyed() {
        KLog.e("disconnect");
        // Unregisters the lesson, lesson-init and socket-message tags before the base class tears
        // down.
        RxBus.get().unregister("LessonModelImpl");
        RxBus.get().unregister(BaseAdapter.RXBUS_LESSO_INIT);
        RxBus.get().unregister("RXWS_MSG");
        super.onDestroyed();
    }

    @Override
    public void onViewAttached(PaletteContract.View view) {
        // Loading starts here, with this presenter as the callback for its results.
        mCompositeSubscription.add(model.getData(this));
    }
}
