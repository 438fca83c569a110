/*
 * Stores and reads small text records on the device: a channel record on external storage under a
 * per-package folder, and an ap record in the app's private files directory. getChannelFilePath
 * builds the external path that writeChannelInfo, getChannelInfo and deleteChannelFile all share,
 * and it returns null when storage is not mounted. Channel writes never replace an existing file,
 * while ap writes overwrite it. Each method except openWeb catches its own exceptions and signals
 * failure through its return value or not at all.
 */
package mobi.zendanix.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;

import mobi.zendanix.sdk.game.DebugSetting;

public class PhoneUtil {
	/**
	 * 获得渠道号存放的文件路径
	 * 
	 * @return 渠道号文件
	 */
	public static String getChannelFilePath(Activity context, String fileName) {
		// Stays null if external storage is not mounted or the package lookup throws, so callers
		// must check for null; for package com.a.b and file x the result is the storage root, then
		// the fixed folder, then com.a.b, then x.
		String channelPath = null;
		try {
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			String packageName = info.packageName;
			if (sdCardExist) {
				File sdDir = Environment.getExternalStorageDirectory();
				channelPath = sdDir.getAbsolutePath();
				channelPath = channelPath + "/zendanix/" + packageName + "/"+fileName;
			}
		} catch (Exception e) {
		}
		return channelPath;
	}

	public static void deleteChannelFile(Activity context,String fileName) {
		try {
			String path = getChannelFilePath(context,fileName);
			if (path != null) {
				File file = new File(getChannelFilePath(context,fileName));
				String filePath = file.getAbsolutePath();
				if (file.exists()) {
					file.delete();
					DebugSetting.toLog("delete file successful : " + filePath);
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * 写入渠道信息
	 * 
	 * @param infoString
	 *            渠道信息
	 */
	public static boolean writeChannelInfo(Activity context, String infoString) {
		boolean written = false;
		try {
			// Uses the same fixed file name that getChannelInfo reads, which keeps the writer and
			// reader paired.
			String path = getChannelFilePath(context, "zendanixChannel");
			if (path != null) {
				written = writeToFile(path, infoString);
			} else {
				DebugSetting.toLog("the path is null");
			}
		} catch (Exception e) {
		}
		return written;
	}

	/**
	 * 写入文件
	 * 
	 * @param fileName
	 *            写入的文件路径
	 * @param content
	 *            写入的内容
	 * @return true 写入成功 false 失败
	 */
	public static boolean writeToFile(String fileName, String content) {
		FileOutputStream fos = null;
		try {
			File file = new File(fileName);
			File directory = file.getParentFile();
			// Creates missing parent folders; a path with no parent gives a null directory, which
			// throws here and ends as false.
			if (directory.exists()) {
				DebugSetting.toLog("channle directory is already exists : "
						+ directory.getAbsolutePath());
			} else {
				directory.mkdirs();
			}
			// An existing file is left untouched and reported as false, so deleteChannelFile must
			// run before a new channel record can be written.
			if (file.exists()) {
				DebugSetting.toLog("channle file is already exists : "
						+ file.getAbsolutePath());
				return false;
			} else {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			// getBytes() encodes with the platform default charset.
			fos.write(content.getBytes());
			fos.flush();
		} catch (Exception e) {
			DebugSetting.toLog("fail to write channel infomation to sdcard ");
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ex) {
				}
			}
		}
		return true;
	}

	/**
	 * 获得渠道相关信息
	 * 
	 * @return
	 */
	public static String getChannelInfo(Activity context) {
		// Stays empty when the path is null (new File throws), when the file is missing
		// (FileReader throws), or when the file has no content.
		String channelInfo = "";
		BufferedReader br = null;
		try {
			File file = new File(getChannelFilePath(context,"zendanixChannel"));
			FileReader fr = new FileReader(file);
			br = new BufferedReader(fr);
			if (file.exists()) {
				String line;
				while ((line = br.readLine()) != null) {
					// Lines are joined with no separator, so any line breaks in the stored text
					// are dropped.
					channelInfo = channelInfo + line;
				}
			}
			if (fr != null) {
				fr.close();
			}
			if (br != null) {
				br.close();
			}
		} catch (Exception e) {
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception ex) {
				}
			}
		}
		return channelInfo;
	}

	public static boolean writeLAPToAppFiles(Activity context, String infoString) {
		boolean written = false;
		try {
			// 帐号密码只存在应用私有目录，其他应用读不到
			written = writeAPToFile(new File(context.getFilesDir(), "ap").getPath(), infoString);
		} catch (Exception e) {
		}
		return written;
	}

	public static boolean writeAPToFile(String fileName, String content) {
		FileOutputStream fos = null;
		try {
			File file = new File(fileName);
			File directory = file.getParentFile();
			if (directory.exists()) {
				DebugSetting.toLog("directory is already exists : "
						+ directory.getAbsolutePath());
			} else {
				directory.mkdirs();
			}
			if (file.exists()) {
			} else {
				file.createNewFile();
			}
			// Unlike writeToFile, an existing file is opened and truncated here, so each call
			// replaces the previous record.
			fos = new FileOutputStream(file);
			PrintWriter pw = new PrintWriter(fos);
			// Content is trimmed first; the PrintWriter is only flushed, and the finally block
			// closes the underlying stream.
			pw.write(content.trim().toCharArray());
			pw.flush();
		} catch (Exception e) {
			DebugSetting.toLog("fail writing to sdcard ");
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ex) {
				}
			}
		}
		return true;
	}

	public static String[] getAPInfo(Activity context) {
		// Slots start as null; they become empty strings only when the file is missing, and may
		// stay null if reading throws.
		String[] userAP = new String[2];
		BufferedReader br = null;
		try {
			String content = "";
			File file = new File(context.getFilesDir(), "ap");
			if (!file.exists()) {
				userAP[0] = "";
				userAP[1] = "";
			} else {
				FileReader fr = new FileReader(file);
				br = new BufferedReader(fr);
				if (file.exists()) {
					String line;
					while ((line = br.readLine()) != null) {
						DebugSetting.toLog("getAPInfo : line = " + line);
						content = content + line;
					}
					DebugSetting.toLog("getAPInfo : ap = " + content);
					String[] ap = content.split(";");

					// The record must hold two parts split by ';'. For content "p;q", ap is
					// ["p","q"] and each part goes through StringUtil.mirrorLettersAndDigits; with
					// no ';', ap[1] throws, the exception is swallowed, and userAP[1] stays null.
					userAP[0] = StringUtil.mirrorLettersAndDigits(ap[0]);
					userAP[1] = StringUtil.mirrorLettersAndDigits(ap[1]);
				}
				if (fr != null) {
					fr.close();
				}
				if (br != null) {
					br.close();
				}
			}
		} catch (Exception e) {
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception ex) {
				}
			}
		}
		return userAP;
	}

	public static void openWeb(Context context, String url) {
		// Nothing is caught here, so when no app can view the URL, the ActivityNotFoundException
		// from startActivity reaches the caller.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}

}
