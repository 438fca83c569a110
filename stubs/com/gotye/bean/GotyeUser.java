package com.gotye.bean;

/*
 * Stand-in for the chat service's client SDK (Gotye), not the real one: a user, by user name, with
 * a nickname.
 */
public class GotyeUser implements GotyeTargetable {
	private final String name;
	private String nickName;

	public GotyeUser(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
