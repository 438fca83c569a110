package com.gotye.bean;

/*
 * Stand-in for the chat service's client SDK (Gotye), not the real one: a user's sex, as the chat
 * screen is given it.
 */
public enum GotyeSex {
	NOT_SET
}
