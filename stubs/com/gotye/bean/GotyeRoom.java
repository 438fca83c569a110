package com.gotye.bean;

/*
 * Stand-in for the chat service's client SDK (Gotye), not the real one: a chat room, by its id.
 */
public class GotyeRoom implements GotyeTargetable {
	private final long roomId;

	public GotyeRoom(long roomId) {
		this.roomId = roomId;
	}

	public long getRoomId() {
		return roomId;
	}
}
