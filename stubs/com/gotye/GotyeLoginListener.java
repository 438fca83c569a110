package com.gotye;

/*
 * Stand-in for the chat service's client SDK (Gotye), not the real one: the answers to login and
 * logout, called on the main looper.
 */
public interface GotyeLoginListener {
	void onLogin(String appKey, String username, int errorCode);

	void onLogout(String appKey, String username, int errorCode);
}
