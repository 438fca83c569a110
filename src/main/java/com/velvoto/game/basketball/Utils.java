/*
 * Throttles toasts with a counter. A call within 1 second of the last one raises the counter, and
 * a gap over 3 seconds resets it.
 */
package com.velvoto.game.basketball;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.Date;

public class Utils 
{
	public static int screenWidth = 0;
	private static Date sLastDate = new Date();
	private static int count = 0;
	
	public static void showPop (Context pContext, String msg) {
		Date nDate = new Date();
		long diff = nDate.getTime() - sLastDate.getTime();
		
		if (diff > 3000) {
			count = 0;
		} else if (diff < 1000) {
			count += 1;
		}
		
		Log.d("showPop", "diff:" + diff + ",count:" + count);
		// On the second quick repeat the count reaches 2 and a rest warning replaces msg. Later
		// quick repeats show nothing. Gaps of 1 to 3 seconds leave the count unchanged.
		if (count == 2) {
			sLastDate = nDate;
			Log.d("showPop", "diff:" + "亲，休息会儿再点吧");
			Toast.makeText(pContext, "亲，休息会儿再点吧", Toast.LENGTH_SHORT).show();
		} else if (count > 2) {
			sLastDate = nDate;
		} else {
			Log.d("showPop", "diff:" + msg);
			sLastDate = nDate;
			Toast.makeText(pContext, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
