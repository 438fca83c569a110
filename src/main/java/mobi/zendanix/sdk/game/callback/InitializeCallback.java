/*
 * Init outcome: the device result on success, otherwise a reason code and message.
 */
package mobi.zendanix.sdk.game.callback;

import mobi.zendanix.sdk.game.object.InitializeResult;

public interface InitializeCallback {

	void onInitSuccess(InitializeResult initializeResult);

	void onFailure(int reason, String message);
}
