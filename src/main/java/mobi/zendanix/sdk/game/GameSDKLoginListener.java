/*
 * Callback pair that reports either a successful login with its UserInfo or a cancelled login.
 */
package mobi.zendanix.sdk.game;

import mobi.zendanix.sdk.game.object.UserInfo;

public interface GameSDKLoginListener {

	void onLoginSucess(UserInfo userInfo);

	void onLoginCancelled();
}
