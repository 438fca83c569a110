/*
 * Downloads the file at mApkUrl on a background thread to basketball.apk in the external storage
 * root, then asks the system to open it as an Android package. The static sBeginDownload is true
 * from onPreExecute until onPostExecute, both of which run on the main thread. A failed download
 * returns null and shows a toast instead.
 */
package com.velvoto.game.basketball;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 升级下载：把安装包下载到外部存储，下载期间 sBeginDownload 为 true，下载完成后打开安装界面
 */
public class ApkDownHandle extends AsyncTask<Void, Void, File> {
	/**
	 * Shared by every instance and read from outside; it is only set and cleared on the main
	 * thread.
	 */
	public static boolean sBeginDownload = false;

	private Context mContext;
	private String mApkUrl;

	public ApkDownHandle(Context pContext, String pApkUrl) {
		this.mContext = pContext;
		this.mApkUrl = pApkUrl;
	}

	public void start() {
		// 下载在线程池中进行，不阻塞SDK的请求
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onPreExecute() {
		sBeginDownload = true;
	}

	@Override
	protected File doInBackground(Void... params) {
		File file = new File(Environment.getExternalStorageDirectory(), "basketball.apk");
		try {
			InputStream in = new URL(mApkUrl).openStream();
			OutputStream out = new FileOutputStream(file);
			// Copies in 8 KB chunks. read returns -1 at end of stream and may fill less than the
			// buffer, so only len bytes are written each time.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			return file;
		} catch (IOException e) {
			Log.e("ApkDownHandle", "download " + mApkUrl + " failed", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(File file) {
		sBeginDownload = false;
		if (file == null) {
			Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		// 打开安装界面
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Starting an Activity from a Context that is not an Activity requires NEW_TASK, and
		// mContext may be any Context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
