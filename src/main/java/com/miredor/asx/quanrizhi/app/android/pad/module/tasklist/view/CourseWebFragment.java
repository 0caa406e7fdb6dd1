/*
 * Shows the summary page of one course in a WebView, for the course chosen in the list and the
 * cached user. initView sets up zooming, the wide viewport, the default encoding and mixed
 * content. It also installs a client that keeps every link inside the view and cancels loading on
 * certificate errors. The presenter drives the fragment through updateView: a course id loads the
 * page, and null clears the view. onResume resumes the WebView and attaches this fragment to the
 * presenter again, while onPause pauses the WebView.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.LayoutInflater;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.NoRedrawFragment;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.CourseWebContract;
import com.socks.library.KLog;

/**
 * 课程总结
 */

public class CourseWebFragment extends NoRedrawFragment<CourseWebContract.Presenter> implements CourseWebContract.View {

   @BindView(R.id.vWeb)
    WebView vWeb;


    public static CourseWebFragment  newInstance() {
      return new CourseWebFragment();
    }



    @Override
    protected void initView(LayoutInflater inflater) {
        WebSettings webSettings = vWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // GBK is used only for pages that do not declare their own encoding.
        webSettings.setDefaultTextEncodingName("GBK");
        webSettings.setUseWideViewPort(true);// 关键点
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(true);// 设置页面是否支持缩放
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件

        // setMixedContentMode exists only from API 21. Here an https page may show http images
        // but never runs http scripts.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        ExampleWebViewClient exampleWebViewClient = new ExampleWebViewClient() ;
        vWeb.setWebViewClient(exampleWebViewClient);
    }

    @Override
    protected int getLayout() {

        return R.layout.fragment_course;
    }



    @Override
    public void onResume() {
        super.onResume();
        vWeb.onResume();
        presenter.onViewAttached(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        vWeb.onPause();
    }

    @Override
    public void updateView(Integer integer) {

        if (integer != null) {
            // The course id and the cached user's id go into the query string, so Cache.userInfo
            // must be set before a course is shown.
            String url = "https://app.example/H5/classSummary/index.html?courseId=" + integer+"&studentId="+Cache.userInfo.getUserId();
            KLog.e(url);
            vWeb.loadUrl(url);
        }else {
            // A null id blanks the view instead of loading a page.
            vWeb.clearView();
        }
    }


    private class ExampleWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            KLog.e("");
            // 证书错误时取消加载
            handler.cancel();
        }

        /**
         * Every navigation is loaded in this same WebView and reported as handled, so no other app
         * is asked to open links.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * These three callbacks only defer to WebViewClient and add no behaviour.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }



}
