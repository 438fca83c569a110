package com.gotye;

import com.gotye.bean.GotyeRoom;
import com.gotye.bean.GotyeUser;

import java.util.List;

/*
 * Stand-in for the chat service's client SDK (Gotye), not the real one: the answers to room requests,
 * called on the main looper.
 */
public interface GotyeRoomListener {
	void onGetRoomUserList(String appKey, String username, GotyeRoom room, int pageNum, List<GotyeUser> userList, int errorCode);

	void onGetRoomList(String appKey, String username, int pageNum, List<GotyeRoom> roomList, int errorCode);

	void onEnterRoom(String appKey, String username, GotyeRoom room, long timestamp, int errorCode);

	void onLeaveRoom(String appKey, String username, GotyeRoom room, int errorCode);
}
