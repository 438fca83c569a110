package com.gotye.media;

/*
 * Stand-in for the chat service's client SDK (Gotye), not the real one: the voice effect of a talk.
 * This stand-in carries no voice: the type is only a parameter of GotyeChatListener.
 */
public enum WhineMode {
}
