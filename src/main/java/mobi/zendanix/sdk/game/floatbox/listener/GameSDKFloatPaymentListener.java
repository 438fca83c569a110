/*
 * Single-method hook with no arguments; the game decides what the tap opens.
 */
package mobi.zendanix.sdk.game.floatbox.listener;

/**
 * 浮动框充值按钮回调，由游戏实现
 */
public interface GameSDKFloatPaymentListener {
	public void onFloatPaymentClicked();
}
