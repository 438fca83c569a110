/*
 * Parses the QR pay response: null unless result is 1, so a returned object always carries result
 * 1 and the server message, which is empty when absent.
 */
package mobi.zendanix.sdk.game.object.parser;

import org.json.JSONObject;

import mobi.zendanix.sdk.game.object.QRPayResult;
import mobi.zendanix.sdk.http.ResponseParser;

public class QRPayResultParser implements ResponseParser<QRPayResult> {

	/** result不为1时返回null（走失败流程） */
	@Override
	public QRPayResult getResponse(String body) throws Exception {
		JSONObject json = new JSONObject(body);
		if (json.optInt("result") != 1) {
			return null;
		}
		return new QRPayResult(json.optInt("result"), json.optString("message"));
	}
}
