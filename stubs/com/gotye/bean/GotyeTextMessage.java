package com.gotye.bean;

/*
 * Stand-in for the chat service's client SDK (Gotye), not the real one: a text message to a room.
 */
public class GotyeTextMessage extends GotyeMessage {
	private String text;

	public GotyeTextMessage(String text, long createTime, GotyeRoom target, GotyeUser sender) {
		super(createTime, target, sender);
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
