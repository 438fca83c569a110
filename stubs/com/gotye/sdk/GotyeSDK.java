package com.gotye.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.gotye.bean.GotyeSex;

/*
 * Stand-in for the chat service's client SDK (Gotye), not the real one: the service's own chat
 * screen, a plain stand-in: opening it only records whom it was opened for.
 */
public class GotyeSDK {
	private static GotyeSDK instance;

	/** The user name and nickname the chat screen was last opened for. */
	public String userName;
	public String nickName;

	public static synchronized GotyeSDK getInstance() {
		if (instance == null) {
			instance = new GotyeSDK();
		}
		return instance;
	}

	/** The stand-in screen needs no set-up. */
	public void initSDK(Context context, Bundle bundle) {
	}

	public void startGotyeSDK(Context context, String userName, String nickName, GotyeSex sex, Bitmap head, Bundle extras) {
		this.userName = userName;
		this.nickName = nickName;
	}
}
