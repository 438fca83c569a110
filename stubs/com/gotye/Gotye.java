package com.gotye;

import android.content.Context;
import android.os.Bundle;

import com.gotye.bean.GotyeMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Stand-in for the chat service's client SDK (Gotye), not the real one: client and server in
 * one, in memory, no network. This singleton is the service: its users (nicknames by user name),
 * its rooms (members, messages) are shared by every GotyeAPI made in the process, so two users of
 * one process can talk.
 */
public class Gotye {
	private static Gotye instance;

	String appKey;
	/** 用户名 → 昵称 */
	final Map<String, String> nickNames = new HashMap<String, String>();
	/** 房间号 → 房间里的用户 */
	final Map<Long, Set<GotyeAPI>> members = new HashMap<Long, Set<GotyeAPI>>();
	/** 房间号 → 房间的消息, 最新的在最后 */
	final Map<Long, List<GotyeMessage>> history = new HashMap<Long, List<GotyeMessage>>();

	public static synchronized Gotye getInstance() {
		if (instance == null) {
			instance = new Gotye();
		}
		return instance;
	}

	public void init(Context context, Bundle bundle) {
		appKey = bundle.getString("gotye.app.appkey");
	}

	/** The service is in memory here: no host to reach. */
	public void setLoginIP(String ip) {
	}

	/** The service is in memory here: no port to reach. */
	public void setLoginPort(int port) {
	}

	public GotyeAPI makeGotyeAPIForUser(String userName) {
		return new GotyeAPI(this, userName);
	}
}
