/*
 * Describes a chat member and passes itself to the running Basketball activity in handle().
 */
package com.velvoto.game.basketball.msg;

import com.velvoto.game.basketball.Basketball;

public class QplusMessage {
	public String ServerTag;
	public String Nickname;
	public int MemberId;
	
	public QplusMessage (String pServerTag, String pNickname, int pMemberId) {
		this.ServerTag = pServerTag;
		this.Nickname = pNickname;
		this.MemberId = pMemberId;
	}
	
	public String getName() {
		String name = "";
		
		// The server tag is added at most once: tag "s1" with nickname "bob" gives "s1bob",
		// "s1bob" stays as it is, and an empty nickname with id 7 gives "s17".
		if (this.Nickname.startsWith(this.ServerTag)) {
			name = this.Nickname;
		} else if (this.Nickname.equals("")) {
			name = this.ServerTag + this.MemberId;
		} else {
			name = this.ServerTag + this.Nickname;
		}
		
		return name;
	}
		
	public void handle() {
		Basketball.mThis.addQinjia(this);
	}
}
