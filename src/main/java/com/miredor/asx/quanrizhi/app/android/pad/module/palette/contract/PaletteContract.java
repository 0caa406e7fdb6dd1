/*
 * Declares the three roles of the palette screen, which exchange work through these interfaces.
 * The View shows channel tabs, PPT pages, web pages, gifs and video players, and it toggles the
 * drawing button. The Presenter handles feedback clicks and video-open checks for a course. The
 * Model loads data and course info, submits feedback and updates a table entry. View and Presenter
 * are typed to each other through BaseView and BasePresenter.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.palette.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CanvasChannelTable;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.DrawAttributes;
import com.miredor.asx.quanrizhi.app.android.pad.entity.Palette;
import com.miredor.asx.quanrizhi.app.android.pad.entity.VideoEntity;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class PaletteContract {
  public interface View  extends BaseView<Presenter>{
    /**
     * The position argument here and in changeTab and removeTab is a tab index.
     */
    public void setData(int position, Palette palette);

    public void initViewPager();
    public void addTab(CanvasChannelTable channel, String webUrl);
    public void changeTab(int position,String webUrl);
    public void removeTab(int position);
    public void clear();

    /**
     * PPT tabs are keyed by an id rather than a position, and changePptTab uses that same id to
     * turn to a page.
     */
    public void addPptTab(int id, List<String> urls,int bgType);
    public void changePptTab(int id, int page, String act);
    public void showDrawFab();
    public void hideDrawFab();

    public void setConfig(int current, DrawAttributes drawAttributes);
    public void hideWeb();
    public void showWeb(String title, String url);
    public void showGif(String gifUrl);

    public void unSubscribe();

    public void receiveMessage(VideoEntity videoMessageWs);

    //打开121云视频
    public void open121Video(CourseInfoEntity.UrlsBean urls);

    public void openTLSVideo(CourseInfoEntity.VideoInfoEntity.TlsBean tls);

    public void openNoVideo();
  }
  public interface Presenter extends BasePresenter<View>{
    /**
     * Every argument is a boxed Integer, so null can be passed, and unboxing a null value would
     * throw a NullPointerException.
     */
    public void clickFeedBack(Integer contentType, Integer contentId, Integer feedback, Integer pageNum,Integer tagContentId);

    public void isOpenVideo(String courseId);
  }
  public interface Model {
    /**
     * Returning the RxJava Subscription lets the caller cancel a pending request by unsubscribing
     * from it.
     */
    public Subscription getData(final RequestCallback requestCallback);

    /**
     * Delivers the course result through action1 instead of a RequestCallback, and the returned
     * Subscription can also be cancelled.
     */
    public Subscription courseInfo(Action1<CourseInfoEntity> action1,final String courseId);

    /**
     * Returns nothing, unlike getData and courseInfo, so this request cannot be cancelled through
     * this interface.
     */
    public void submitFeedback(RequestWsCallback requestWsCallback,Integer type,Integer contentId,Integer feedback,Integer pageNum,Integer tagContentId);

    public void updateTable(Integer contentId, Integer pageNum, Integer courseId);
  }

}
