/*
 * Checks what launching BasketballSm does through GameSDK.initSDK against the local SDK server:
 * device registration, game activation and the hand-off to LoginActivity. launchActivated() waits
 * until the SDK reports initialization. startedActivity() reads the next started activity's class
 * name. Between the two starts, the SDK singleton and the recorded server requests are cleared
 * while stored app data stays.
 */
package mobi.zendanix.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.velvoto.game.basketball.BasketballSm;

import java.io.File;
import java.nio.file.Files;

import mobi.zendanix.sdk.crypto.AES;
import mobi.zendanix.sdk.game.activity.LoginActivity;
import mobi.zendanix.sdk.util.LocalStorage;
import mobi.zendanix.sdk.util.PhoneUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;
import testsupport.GameHost;
import testsupport.SdkTestRunner;

/** The game's start: device init and game activation through GameSDK.initSDK, as BasketballSm calls it. */
@RunWith(SdkTestRunner.class)
public class GameSDKInitTest {

	private SdkServer server;

	@Before
	public void setUp() throws Exception {
		server = GameHost.startServer();
	}

	@After
	public void tearDown() {
		GameHost.stopServer();
	}

	/** Launches the game and waits for the SDK's activation. */
	private static BasketballSm launchActivated() {
		BasketballSm game = GameHost.launch();
		GameHost.waitUntil("activation", () -> GameSDK.getInstance().isInitalized());
		return game;
	}

	private static String startedActivity() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Null when nothing was started, as after a failed activation.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void firstStartRegistersTheDeviceAndLaterStartsReuseIt() throws Exception {
		launchActivated();

		// The first start sends one init request and stores a device id beginning with "dev". It
		// then sends that id, with game_id 1, in the activation.
		assertEquals(1, server.requestsTo("init").size());
		String deviceId = LocalStorage.getInstance(RuntimeEnvironment.getApplication()).getString("device_id");
		assertTrue(deviceId.startsWith("dev"));
		JSONObject activate = server.requestsTo("activate").get(0);
		assertEquals(deviceId, activate.getString("device_id"));
		assertEquals(1, activate.getInt("game_id"));
		assertEquals(LoginActivity.class.getName(), startedActivity());

		// the game starts again: same app data, fresh SDK
		GameHost.clearStatic(GameSDK.class, "instance");
		server.requests.clear();
		launchActivated();

		// Once a device id is stored, no init request is made, and activation reuses the same id.
		assertTrue(server.requestsTo("init").isEmpty());
		assertEquals(deviceId, server.requestsTo("activate").get(0).getString("device_id"));
		assertEquals(LoginActivity.class.getName(), startedActivity());
	}

	@Test
	public void serverFailureToastsItsMessage() {
		// A failed activation shows the server's message after a fixed prefix. It leaves the SDK
		// uninitialized and starts no activity.
		server.route("activate", request -> SdkServer.fail("游戏维护中"));

		GameHost.launch();
		GameHost.waitUntil("toast", () -> ShadowToast.showedToast("系统错误：游戏维护中"));

		assertFalse(GameSDK.getInstance().isInitalized());
		assertNull(startedActivity());
	}

	@Test
	public void savedAccountAndPasswordRoundTrip() throws Exception {
		BasketballSm game = launchActivated();
		GameSDK sdk = GameSDK.getInstance();

		// account and password are kept encrypted under the device id
		sdk.saveLoginAccount("player1");
		sdk.savePassword("secret99");
		LocalStorage storage = LocalStorage.getInstance(game);
		assertNotEquals("player1", storage.getString("login_account"));
		// Decrypting the stored value with the device id as key gives back the account. The SDK
		// getters return the plain values.
		assertEquals("player1", new AES().decrypt(storage.getString("device_id"), storage.getString("login_account")));
		assertNotEquals("secret99", storage.getString("password"));
		assertEquals("player1", sdk.getSavedLoginAccount());
		assertEquals("secret99", sdk.getSavedPassword());

		// the copy is obfuscated with mirrorLettersAndDigits, read back with it, and kept in the app's own
		// folder, not on the SD card where other apps read it
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		sdk.writeLAP(game, "player1", "secret99");
		// Even with external storage mounted, nothing is written at the channel file path.
		// getAPInfo returns the account first and the password second.
		assertFalse(new File(PhoneUtil.getChannelFilePath(game, "ap")).exists());
		String saved = new String(Files.readAllBytes(new File(game.getFilesDir(), "ap").toPath()), "UTF-8");
		assertFalse(saved, saved.contains("player1") || saved.contains("secret99"));
		String[] ap = PhoneUtil.getAPInfo(game);
		assertEquals("player1", ap[0]);
		assertEquals("secret99", ap[1]);
	}
}
