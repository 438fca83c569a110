/*
 * Called from AmountPayView.startPay after a tap with a positive amount.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

/**
 * 按金额支付的支付方式选好金额后回调
 */
public interface OnPaywayAmountChooseListener {
	public void onChoosePaywayAmount(String payway, int amount);
}
