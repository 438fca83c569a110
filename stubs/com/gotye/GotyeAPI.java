/*
 * Each request changes the process-wide Gotye maps at once, under a lock on that Gotye object,
 * then posts its result to the main looper, so listeners see nothing until that looper runs. Only
 * GotyeRoom targets are accepted; any other target yields NOT_IN_ROOM.
 */
package com.gotye;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.gotye.bean.GotyeMessage;
import com.gotye.bean.GotyeRoom;
import com.gotye.bean.GotyeTargetable;
import com.gotye.bean.GotyeUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/*
 * Stand-in for the chat service's client SDK (Gotye), not the real one: one user's connection to
 * the in-memory service (Gotye). Each request is served at once; its answer reaches the listeners
 * on the main looper, as the real client delivers them, those added when the answer runs.
 */
public class GotyeAPI {
	private static final int OK = 0;
	private static final int NOT_LOGIN = 1;
	private static final int NOT_IN_ROOM = 2;
	private static final int USER_NOT_FOUND = 3;

	private final Gotye mService;
	private final String mUserName;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private volatile boolean mOnline;

	private final List<GotyeLoginListener> mLoginListeners = new CopyOnWriteArrayList<GotyeLoginListener>();
	private final List<GotyeUserListener> mUserListeners = new CopyOnWriteArrayList<GotyeUserListener>();
	private final List<GotyeRoomListener> mRoomListeners = new CopyOnWriteArrayList<GotyeRoomListener>();
	private final List<GotyeChatListener> mChatListeners = new CopyOnWriteArrayList<GotyeChatListener>();

	GotyeAPI(Gotye service, String userName) {
		mService = service;
		mUserName = userName;
	}

	public void login() {
		synchronized (mService) {
			mOnline = true;
			// 新用户的昵称先用用户名
			mService.nickNames.putIfAbsent(mUserName, mUserName);
		}
		post(mLoginListeners, l -> l.onLogin(mService.appKey, mUserName, OK));
	}

	public void logout() {
		synchronized (mService) {
			mOnline = false;
			for (Set<GotyeAPI> room : mService.members.values()) {
				room.remove(this);
			}
		}
		post(mLoginListeners, l -> l.onLogout(mService.appKey, mUserName, OK));
	}

	public boolean isOnline() {
		return mOnline;
	}

	/** Saves this user's nickname, online or not. */
	public void modifyUserInfo(GotyeUser user, Bitmap head) {
		synchronized (mService) {
			mService.nickNames.put(mUserName, user.getNickName());
		}
		post(mUserListeners, l -> l.onModifyUser(mService.appKey, mUserName, user, OK));
	}

	public void getUserInfo(GotyeUser user) {
		GotyeUser found = new GotyeUser(user.getName());
		synchronized (mService) {
			found.setNickName(mService.nickNames.get(user.getName()));
		}
		int code = found.getNickName() == null ? USER_NOT_FOUND : OK;
		post(mUserListeners, l -> l.onGetUser(mService.appKey, mUserName, found, code));
	}

	public void enterRoom(GotyeRoom room) {
		int code = NOT_LOGIN;
		synchronized (mService) {
			if (mOnline) {
				mService.members.computeIfAbsent(room.getRoomId(), id -> new LinkedHashSet<GotyeAPI>()).add(this);
				code = OK;
			}
		}
		long timestamp = System.currentTimeMillis();
		int result = code;
		post(mRoomListeners, l -> l.onEnterRoom(mService.appKey, mUserName, room, timestamp, result));
	}

	public void leaveRoom(GotyeRoom room) {
		int code;
		synchronized (mService) {
			code = isIn(room) && mService.members.get(room.getRoomId()).remove(this) ? OK : NOT_IN_ROOM;
		}
		post(mRoomListeners, l -> l.onLeaveRoom(mService.appKey, mUserName, room, code));
	}

	/** The room's messages created before {@code before} (or at it, if contain), newest last, at most count. */
	public void getHistoryMessage(GotyeTargetable target, long before, int count, boolean contain) {
		List<GotyeMessage> found = new ArrayList<GotyeMessage>();
		int code = NOT_IN_ROOM;
		synchronized (mService) {
			if (isIn(target)) {
				code = OK;
				for (GotyeMessage message : mService.history.getOrDefault(((GotyeRoom) target).getRoomId(), Collections.<GotyeMessage>emptyList())) {
					if (message.getCreateTime() < before || contain && message.getCreateTime() == before) {
						found.add(message);
					}
				}
			}
		}
		// Keeps the newest count matches: with five matches and count 2, subList(3, 5) gives the
		// last two, and a count above the size starts at 0 and gives all.
		List<GotyeMessage> messages = new ArrayList<GotyeMessage>(found.subList(Math.max(0, found.size() - count), found.size()));
		int result = code;
		post(mChatListeners, l -> l.onGetHistoryMessages(mService.appKey, mUserName, target, before, messages, contain, result));
	}

	/** Sends to a room this user is in: the sender hears onSendMessage, every other member onReceiveMessage. */
	public void sendMessageToTarget(GotyeMessage message) {
		List<GotyeAPI> others = Collections.emptyList();
		int code = NOT_IN_ROOM;
		synchronized (mService) {
			if (isIn(message.getTarget())) {
				long roomId = ((GotyeRoom) message.getTarget()).getRoomId();
				mService.history.computeIfAbsent(roomId, id -> new ArrayList<GotyeMessage>()).add(message);
				// The members are copied inside the lock, so the receive posts below run without
				// holding it, and removing this user keeps the sender from receiving its own
				// message.
				others = new ArrayList<GotyeAPI>(mService.members.get(roomId));
				others.remove(this);
				code = OK;
			}
		}
		int result = code;
		post(mChatListeners, l -> l.onSendMessage(mService.appKey, mUserName, message, result));
		for (GotyeAPI other : others) {
			other.post(other.mChatListeners, l -> l.onReceiveMessage(mService.appKey, other.mUserName, message));
		}
	}

	private boolean isIn(GotyeTargetable target) {
		return target instanceof GotyeRoom
				&& mService.members.getOrDefault(((GotyeRoom) target).getRoomId(), Collections.<GotyeAPI>emptySet()).contains(this);
	}

	private <L> void post(List<L> listeners, Consumer<L> call) {
		mHandler.post(() -> {
			for (L listener : listeners) {
				call.accept(listener);
			}
		});
	}

	public void addLoginListener(GotyeLoginListener listener) {
		mLoginListeners.add(listener);
	}

	public void removeLoginListener(GotyeLoginListener listener) {
		mLoginListeners.remove(listener);
	}

	public void addUserListener(GotyeUserListener listener) {
		mUserListeners.add(listener);
	}

	public void removeUserListener(GotyeUserListener listener) {
		mUserListeners.remove(listener);
	}

	public void addRoomListener(GotyeRoomListener listener) {
		mRoomListeners.add(listener);
	}

	public void removeRoomListener(GotyeRoomListener listener) {
		mRoomListeners.remove(listener);
	}

	public void addChatListener(GotyeChatListener listener) {
		mChatListeners.add(listener);
	}

	public void removeChatListener(GotyeChatListener listener) {
		mChatListeners.remove(listener);
	}
}
