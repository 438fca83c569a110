/*
 * Holds the text carried by one clipboard message.
 */
package com.velvoto.game.basketball.msg;

public class ClipboardMessage 
{
	public String Content;
	
	public ClipboardMessage (String pContent) {
		this.Content = pContent;
	}
}
