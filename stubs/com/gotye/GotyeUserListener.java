package com.gotye;

import com.gotye.bean.GotyeRoom;
import com.gotye.bean.GotyeUser;

/*
 * Stand-in for the chat service's client SDK (Gotye), not the real one: the answers to user requests,
 * called on the main looper.
 */
public interface GotyeUserListener {
	void onModifyUser(String appKey, String username, GotyeUser user, int errorCode);

	void onGetUser(String appKey, String username, GotyeUser user, int errorCode);

	void onReport(String appKey, String username, GotyeUser user, int errorCode);

	void onGagged(String appKey, String username, GotyeUser user, boolean isGag, GotyeRoom room);
}
