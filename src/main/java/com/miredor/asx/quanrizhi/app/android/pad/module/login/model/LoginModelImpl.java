/*
 * Issues the login screen's three network requests through Retrofit and RxJava, each ending in a
 * BaseSubscriber that forwards results to the caller's RequestCallback. The login request sends
 * the credentials with a Base64 device report of app version, OS version and Wi-Fi details, and on
 * each result it writes an encoded app-lock record to storage. The user-info request saves the
 * credentials and head image in preferences and turns on auto login, while the resource-config
 * request only fetches. Every method returns its Subscription so the caller can cancel it.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.login.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;
import android.util.Base64;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseSubscriber;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LoginInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.SourceConfigsEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.login.contract.LoginContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.NetUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.SpUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class LoginModelImpl implements LoginContract.Model {

    @Override
    public Subscription userLoginTask(final RequestCallback callback, final String userName, final String password) {
        PackageManager pm = TbApplication.getInstance().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(TbApplication.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The request metadata has the shape {appVersion, sysinfo:{androidVersion, osVersion},
        // network:{ip, mask, router, dns, mac, linkSpeed}}, and the two nested objects are
        // attached at the end.
        JsonObject ob = new JsonObject();
        ob.addProperty("appVersion", packageInfo.versionName);

        JsonObject ob2 = new JsonObject();
        ob2.addProperty("androidVersion", Build.VERSION.RELEASE);
        ob2.addProperty("osVersion", Build.VERSION.SDK_INT);

        // Network details come from the current Wi-Fi connection and its DHCP lease, and the
        // integer addresses are passed through NetUtil.intToIp before they are stored as strings.
        WifiManager wifiManager = (WifiManager) TbApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();// 得到DHCP信息

        Formatter.formatIpAddress(dhcpInfo.gateway);
        JsonObject ob3 = new JsonObject();
        ob3.addProperty("ip", NetUtil.intToIp(wifiInfo.getIpAddress()));
        ob3.addProperty("mask", NetUtil.intToIp(dhcpInfo.netmask));
        ob3.addProperty("router", NetUtil.intToIp(dhcpInfo.gateway));
        ob3.addProperty("dns", NetUtil.intToIp(dhcpInfo.dns1));
        ob3.addProperty("mac", wifiInfo.getMacAddress());
        ob3.addProperty("linkSpeed", wifiInfo.getLinkSpeed());
        ob.add("sysinfo", ob2);
        ob.add("network", ob3);
        KLog.e("------------" + ob.toString());
        // NO_WRAP keeps the Base64 text on one line, so it can be sent as a single login
        // parameter.
        String base64 = android.util.Base64.encodeToString(new Gson().toJson(ob).getBytes(), Base64.NO_WRAP);
        KLog.e("BASE64=" + base64);
        // The chain passes through the cache transformer and then the scheduler helper, and
        // doOnNext runs before BaseSubscriber hands the LoginInfo to callback.
        return RetrofitManager.getInstance(0).create(HttpService.class).login(userName, password, base64)
                //缓存处理
                .compose(RxUtil.<LoginInfo>rxCacheDb(new TypeToken<LoginInfo>() {
                }.getType()))
                .compose(RxUtil.<LoginInfo>rxSchedulerHelper())
                .doOnNext(new Action1<LoginInfo>() {
                    @Override
                    public void call(LoginInfo loginInfo) {
                        //写入固定的软件锁共享数据
                        LoginInfo.AppLockShareDataBean appLockShareDataBean = new LoginInfo.AppLockShareDataBean();
                        // Whatever app-lock data the server sent is replaced with a fixed URL and
                        // an interval of 5 before anything is saved.
                        appLockShareDataBean.setUrl("http://www.sample-school.example/AppTrustList.txt");
                        appLockShareDataBean.setTimeInterval(5L);
                        loginInfo.setAppLockShareData(appLockShareDataBean);
                        //加入account字段
                        String json = new Gson().toJson(loginInfo.getAppLockShareData());
                        if ( StringUtil.isEmpty(json)) {
                            return;
                        }
                        JsonParser parser = new JsonParser();
                        JsonObject infoObject = parser.parse(json).getAsJsonObject();
                        KLog.e("--------infoObject=" + infoObject);
                        infoObject.addProperty("account", userName);
                        Gson gson = new Gson();
                        String newString = gson.toJson(infoObject);
                        KLog.e("--------" + newString);
                        // The extended JSON is Base64-encoded without line breaks and written to
                        // external storage through StringUtil.savefile2card.
                        String shareData = android.util.Base64.encodeToString(newString.getBytes(), Base64.NO_WRAP);
                        //写入SD卡
                        StringUtil.savefile2card(TbApplication.getInstance(), shareData);
                    }
                })
                .subscribe(new BaseSubscriber<LoginInfo>(callback));
    }

    @Override
    public Subscription saveUserInfo(final RequestCallback callback,final String userName, final String password) {
        // The userName and password arguments are not sent with this request; they are only saved
        // once a UserInfoEntity arrives.
        return RetrofitManager.getInstance(1).create(HttpService.class).userInfo()
                //缓存处理
                .compose(RxUtil.<UserInfoEntity>rxCacheDb(new TypeToken<UserInfoEntity>() {
                }.getType()))
                .compose(RxUtil.<UserInfoEntity>rxSchedulerHelper())
                .doOnNext(new Action1<UserInfoEntity>() {
                    @Override
                    public void call(UserInfoEntity userInfoEntity) {
                        KLog.e("保存数据");
                        // The crash reporter tags later reports with the server-side user name.
                        CrashReport.setUserId(userInfoEntity.getUserName());
                        Map<String,String> map=new HashMap<String, String>();
                        map.put("userName",userName);
                        map.put("password",password);
                        new SpUtil();
                        // Storing the credentials and setting auto_login to true is what lets the
                        // login form fill itself and sign in automatically the next time it is
                        // created.
                        SpUtil.writeString("userName",map.get("userName"));
                        SpUtil.writeString("password",map.get("password"));
                        SpUtil.writeBoolean("auto_login",true);
                        SpUtil.writeString("headImg",userInfoEntity.getHeadImg());
                    }
                })
                .subscribe(new BaseSubscriber<UserInfoEntity>(callback));
    }

    @Override
    public Subscription getResourceConfig(RequestCallback callback) {
        // Unlike the other two requests, this one skips the cache transformer and only applies the
        // scheduler helper.
        return RetrofitManager.getInstance(1).create(HttpService.class).configResource()
                .compose(RxUtil.<SourceConfigsEntity>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<SourceConfigsEntity>(callback));
    }

}
