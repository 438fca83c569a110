package com.gotye.bean;

/*
 * Stand-in for the chat service's client SDK (Gotye), not the real one: what a message can be sent
 * to (a room or a user).
 */
public interface GotyeTargetable {
}
