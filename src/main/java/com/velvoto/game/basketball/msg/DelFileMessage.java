/*
 * Carries one file path in a public field, set by the constructor.
 */
package com.velvoto.game.basketball.msg;

public class DelFileMessage 
{
	public String Path;
	
	public DelFileMessage (String pPath) {
		this.Path = pPath;
	}
}
