/*
 * Callback pair that reports either a finished payment or a cancelled one.
 */
package mobi.zendanix.sdk.game;

public interface GameSDKPaymentListener {

	void onPayFinished();

	void onPayCancelled();
}
