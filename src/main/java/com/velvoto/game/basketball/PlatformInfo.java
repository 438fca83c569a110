/*
 * Pairs a version code with a name; toString returns only the name, and the version code is stored
 * but not read here.
 */
package com.velvoto.game.basketball;

/**
 * 渠道信息：版本号和渠道名
 */
public class PlatformInfo {
	private int mVersionCode;
	private String mName;

	public PlatformInfo(int versionCode, String name) {
		this.mVersionCode = versionCode;
		this.mName = name;
	}

	/** 渠道名，如 LQ200 */
	@Override
	public String toString() {
		return mName;
	}
}
