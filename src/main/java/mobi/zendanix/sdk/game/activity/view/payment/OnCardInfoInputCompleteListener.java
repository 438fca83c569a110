/*
 * Called from CardPayView.startPay once both card fields are non-empty, with the values trimmed.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

/**
 * 充值卡支付方式填好金额、卡号和卡密码后回调
 */
public interface OnCardInfoInputCompleteListener {
	public void onCardInfoInputComplete(String payway, int amount,
			String cardNumber, String cardPassword);
}
