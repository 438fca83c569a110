/*
 * Activation outcome: the parsed result on success, otherwise a reason code and message.
 */
package mobi.zendanix.sdk.game.callback;

import mobi.zendanix.sdk.game.object.ActivateResult;

public interface ActivateCallback {

	void onActivateSuccess(ActivateResult activateResult);

	void onFailure(int reason, String message);
}
