/*
 * In GotyeAPI only the history, send and receive callbacks are ever invoked; the voice callbacks
 * never are.
 */
package com.gotye;

import com.gotye.bean.GotyeMessage;
import com.gotye.bean.GotyeTargetable;
import com.gotye.bean.GotyeVoiceMessage;
import com.gotye.media.WhineMode;

import java.util.List;

/*
 * Stand-in for the chat service's client SDK (Gotye), not the real one: messages sent, received and
 * fetched, called on the main looper.
 */
public interface GotyeChatListener {
	void onGetHistoryMessages(String appKey, String username, GotyeTargetable target, long msgID, List<GotyeMessage> messages,
			boolean contain, int errorCode);

	void onReceiveMessage(String appKey, String username, GotyeMessage message);

	void onSendMessage(String appKey, String username, GotyeMessage message, int errorCode);

	void onReceiveVoiceMessage(String appKey, String username, GotyeTargetable sender, GotyeTargetable target);

	void onStartTalkTo(String appKey, String username, GotyeTargetable target, WhineMode whineMode, boolean isRealTime);

	void onStopTalkTo(String appKey, String username, GotyeTargetable target, WhineMode whineMode, boolean isRealTime,
			GotyeVoiceMessage voiceMessage, long duration, int errorCode);

	void onVoiceMessageEnd(String appKey, String username, GotyeTargetable sender, GotyeTargetable target);
}
