/*
 * Downloads an APK over Wi-Fi with the system DownloadManager into the public Downloads folder,
 * using the "url" and "appName" extras of the start intent. While it downloads, a system-overlay
 * progress dialog is filled by a thread that polls the download's byte counts. onCreate registers
 * a download-complete receiver before any start command arrives. When that broadcast comes, the
 * dialog is dismissed, the package installer is launched and the service stops itself. The file
 * name stored in name links the download step to the install step.
 */
package com.miredor.asx.quanrizhi.app.android.pad.net.service;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;
import com.badoo.mobile.util.WeakHandler;
import com.socks.library.KLog;

import java.io.File;

@SuppressLint("InflateParams")
public class UpdateService extends Service {
	public static final String action = "android.intent.action.DOWNLOAD_COMPLETE";
	DownloadManager dm;
	String name;
	private WeakHandler mHandler = null;
	private final IntentFilter intentFilter1_ = new IntentFilter();
	ProgressDialog progressDialog;
	private final BroadcastReceiver receiveInstallReceiver_ = new BroadcastReceiver() {
		// This key matches the platform's DownloadManager.EXTRA_DOWNLOAD_ID extra.
		public static final String EXTRA_DOWNLOAD_ID_EXTRA = "extra_download_id";
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without extras gets an empty Bundle, so getLong returns 0 instead of
			// throwing.
			Bundle extras = (intent.getExtras() != null) ? intent.getExtras() : new Bundle();
			long extra_download_id = extras.getLong(EXTRA_DOWNLOAD_ID_EXTRA);
			receiveInstall(extra_download_id);
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_NOT_STICKY means the system does not restart the service with a null intent after
		// killing it, so these extras are present.
		String url = intent.getStringExtra("url");
		String appName = intent.getStringExtra("appName");
		initDownManager(url,appName);
		return START_NOT_STICKY;
	}

	private void init_() {
		mHandler = new WeakHandler();
		dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		intentFilter1_.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
		// long as the service.
		registerReceiver(receiveInstallReceiver_, intentFilter1_);
	}

	@Override
	public void onCreate() {
		init_();
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiveInstallReceiver_);
		super.onDestroy();
	}



	private void initDownManager(String urlStr,String appName) {
		this.name = appName;
		dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE); // 下载对象
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlStr));
		// Limited to Wi-Fi, so on mobile data the download stays queued and the progress dialog
		// keeps waiting.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI); // 设置下载类型
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// 可见
		request.setVisibleInDownloadsUi(true);
		// 设置下载文件类型
		request.setMimeType("application/vnd.android.package-archive");
		// 下载的文件
		new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), appName).delete();
		// The same-named file was deleted just above, so the download can keep exactly appName,
		// which installAPK uses to rebuild the path.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appName);
		long id = dm.enqueue(request);
		showProgress(id);
	}

	// 显示进度
	private void showProgress(final long downloadId) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);// 不能手动取消下载对话框
		progressDialog.setCanceledOnTouchOutside(false);// 不能手动取消下载对话框

		progressDialog.setTitle("提示");
        progressDialog.setMax(100);
		// A Service has no activity window, so the dialog needs a system-alert window type, which
		// in turn needs the overlay permission.
		progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);// 设置在整个系统最前端
		progressDialog.setMessage("正在更新中...");
		progressDialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				int progress = 0;
				KLog.e("progress=" + progress);
				// The loop polls every 200 ms and ends only when getDownloadPercent reaches 100 or
				// more. Exceptions such as a division by zero are logged and polling simply
				// continues.
				while (progress < 100) {
					try {
						Thread.sleep(200);
						progress = getDownloadPercent(downloadId);
						progressDialog.setProgress(progress);
					} catch (Exception e) {
						KLog.e("-----" + e.getMessage());
					}
				}
				// The dismissal is posted through the handler created in onCreate, so it runs on
				// the main thread rather than on this worker.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
					}
				}, 0);
			}
		}).start();
	}

	// 获取下载进度
	private int getDownloadPercent(long downloadId) {
		long bytes_downloaded;
		long bytes_total;
		// 设置一个查询
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		// 开始查询
		Cursor cursor = dm.query(query);

		try {
			if (cursor.moveToFirst()) {
				// 下载失败时不再等待进度
				if (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
					// Returning 100 here, and when no row is found, is what ends the polling loop
					// in showProgress.
					return 100;
				}
				int columnIndex3 = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
				int columnIndex5 = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
				bytes_total = cursor.getLong(columnIndex5);
				bytes_downloaded = cursor.getLong(columnIndex3);

				// For example, 5242880 of 10485760 bytes gives 524288000 / 10485760 = 50. While
				// the total is still unknown the platform reports -1, so the result is 0 or
				// negative and polling continues.
				int percent = (int) (bytes_downloaded * 100 / bytes_total);
				return percent;
			}
			// 下载已被移除
			return 100;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Called from the completion broadcast with that broadcast's download id; the dialog is
	 * dismissed on the main thread before the file is checked.
	 */
	void receiveInstall(long downloadId) {
		if (progressDialog != null) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					progressDialog.dismiss();
				}
			}, 0);
		}
		// A null Uri means there is no file to install, which is the case for a failed download.
		Uri uri = dm.getUriForDownloadedFile(downloadId);
		// 失败的下载也会发出完成广播：此时没有文件可装
		if (uri == null) {
			Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
			stopSelf();
			return;
		}
		Toast.makeText(this, "下载完成，开始安装", Toast.LENGTH_SHORT).show();
		installAPK(uri);
		stopSelf();
	}

	private void installAPK(Uri uri) {
		KLog.e("正在安装");
		// The install target is rebuilt from the Downloads folder and name, not taken from the Uri
		// that DownloadManager returned.
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//authority 要跟 manifest中注册的provider的authority一致，否则会抛出IllegalArgumentException异常
			Uri uriForFile = FileProvider.getUriForFile(TbApplication.getInstance(),
					"com.miredor.asx.quanrizhi.app.android.pad.fileprovider", file);
			//临时赋予读取Uri所包含的文件资源的访问权限
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));

		} else {
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}
		startActivity(intent);
	}

	/**
	 * Takes the text after the last dot, lowercased, so "app.APK" gives "apk". A name without a
	 * dot is used whole, because lastIndexOf returns -1 and adding 1 gives 0. An unknown extension
	 * makes the result null.
	 */
	public String getMIMEType(File file) {

		String type;
		String fName = file.getName();
		/* 取得扩展名 */
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
		/* 依扩展名的类型决定MIME的类型 */
		MimeTypeMap version = MimeTypeMap.getSingleton();
		type = version.getMimeTypeFromExtension(end);
		return type;
	}




}
