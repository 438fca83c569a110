/*
 * Register outcome: a UserInfo on success, otherwise a reason and message.
 */
package mobi.zendanix.sdk.game.callback;

import mobi.zendanix.sdk.game.object.UserInfo;

public interface RegisterCallback {

	void onRegisterSuccess(UserInfo userInfo);

	void onFailure(int reason, String message);
}
