package com.gotye.bean;

/*
 * Stand-in for the chat service's client SDK (Gotye), not the real one: a voice message. This
 * stand-in carries no voice: the type is only a parameter of GotyeChatListener.
 */
public class GotyeVoiceMessage {
}
