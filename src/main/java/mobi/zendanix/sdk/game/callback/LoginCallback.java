/*
 * Login outcome: a UserInfo on success, otherwise a reason and message.
 */
package mobi.zendanix.sdk.game.callback;

import mobi.zendanix.sdk.game.object.UserInfo;

public interface LoginCallback {

	void onLoginSuccess(UserInfo userInfo);

	void onFailure(int reason, String message);
}
