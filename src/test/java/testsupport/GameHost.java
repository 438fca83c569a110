package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvoto.game.basketball.Basketball;
import com.velvoto.game.basketball.BasketballSm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import mobi.zendanix.sdk.components.button.LoginButton;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import sdkserver.SdkServer;

/** Runs the app as Android would under the host, against the SDK server stand-in. */
public final class GameHost {

	/** The key BasketballSm checks the login's verify with. */
	public static final String LOGIN_KEY = "YOUR_SM_LOGIN_KEY";

	public static SdkServer server;

	/** AsyncTasks not yet done: they run one at a time, as on a device, on this counted executor. */
	private static final AtomicInteger PENDING = new AtomicInteger();
	private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
	private static final Executor COUNTED = new Executor() {
		@Override
		public void execute(final Runnable task) {
			PENDING.incrementAndGet();
			SERIAL.execute(new Runnable() {
				@Override
				public void run() {
					try {
						task.run();
					} finally {
						PENDING.decrementAndGet();
					}
				}
			});
		}
	};

	private GameHost() {
	}

	/** A fresh stand-in server, with the SDK pointed at it, and a fresh SDK singleton. */
	public static SdkServer startServer() throws Exception {
		clearStatic(GameSDK.class, "instance");
		ShadowPausedAsyncTask.overrideExecutor(COUNTED);
		server = new SdkServer(LOGIN_KEY);
		System.setProperty("zendanix.server", server.start());
		return server;
	}

	public static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
		System.clearProperty("zendanix.server");
		cancelNetworkCheck();
	}

	/** Cancels the last game's network check (a real Timer, 3 s after start), which would toast in a later test. */
	private static void cancelNetworkCheck() {
		if (Basketball.mThis != null) {
			try {
				Field task = Basketball.class.getDeclaredField("task");
				task.setAccessible(true);
				((TimerTask) task.get(Basketball.mThis)).cancel();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Lets the running requests finish and runs what they posted to the main looper. */
	public static void settle() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 10000;
		main.idle();
		while (PENDING.get() > 0 || !main.isIdle()) {
			if (System.currentTimeMillis() > end) {
				fail("requests still running after 10 s");
			}
			sleep(10);
			main.idle();
		}
	}

	/** Settles until the condition holds; fails after 10 s. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
	}

	/** Starts the launcher activity and lets the SDK's init and activate run. */
	public static BasketballSm launch() {
		ShadowPausedAsyncTask.overrideExecutor(COUNTED);
		cancelNetworkCheck();
		BasketballSm game = Robolectric.buildActivity(BasketballSm.class).setup().get();
		settle();
		return game;
	}

	/** Builds and shows the next activity of that class that the app started, from its intent. */
	public static <T extends Activity> T follow(Class<T> type) {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
				T activity = Robolectric.buildActivity(type, intent).setup().get();
				settle();
				return activity;
			}
		}
		fail("no " + type.getSimpleName() + " was started");
		return null;
	}

	/** Launches the game with a server account and logs in through the SDK's login screen. */
	public static BasketballSm launchLoggedIn(String account, String password) {
		BasketballSm game = launch();
		logIn(account, password);
		return game;
	}

	/** Makes the server account and logs in with it on the login screen the app started. */
	public static void logIn(String account, String password) {
		server.addAccount(account, password);
		LoginActivity login = follow(LoginActivity.class);
		View root = login.getWindow().getDecorView();
		List<EditText> fields = find(root, EditText.class);
		fields.get(0).setText(account);
		fields.get(1).setText(password);
		find(root, LoginButton.class).get(0).performClick();
		settle();
		assertNotNull("logged in", GameSDK.getInstance().getUserInfo());
	}

	/** The views of that type under root, in layout order. */
	public static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(root, type, found);
		return found;
	}

	private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), type, found);
			}
		}
	}

	/** Sets a static field back to null (singletons the sandbox keeps between tests). */
	public static void clearStatic(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
