/*
 * Immutable result and message pair; QRPayResultParser builds one only when result is 1.
 */
package mobi.zendanix.sdk.game.object;

/**
 * 二维码支付提交订单的结果
 */
public class QRPayResult {

	private int result;		// 1：成功
	private String message;

	public QRPayResult(int result, String message) {
		this.result = result;
		this.message = message;
	}

	public int getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}
}
