package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvoto.game.basketball.BasketballSm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import mobi.zendanix.sdk.components.button.LoginButton;
import mobi.zendanix.sdk.game.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.GameHost;
import testsupport.SdkTestRunner;

/**
 * The start (not a test: its name is outside the test run's patterns; run it with
 * "mvn -q test -Dtest=StartApp"): runs the app under the host as Android would,
 * against the SDK server stand-in: launches BasketballSm, follows the activities it starts, logs
 * in with an account it creates on the server, prints the visible texts of each screen and, where
 * the machine can draw (x86), saves each screen as a PNG under target/screens.
 */
public class StartApp {

	private static final String ACCOUNT = "player01";
	private static final String PASSWORD = "123456";

	/** Runs the screens in a host that draws where the machine can (x86). */
	@Test
	public void start() {
		String arch = System.getProperty("os.arch");
		if ("amd64".equals(arch) || "x86_64".equals(arch)) {
			System.setProperty("robolectric.graphicsMode", "NATIVE");
		}
		Result result = JUnitCore.runClasses(Screens.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		assertTrue(result.wasSuccessful());
	}

	/** The app's screens, under the host. */
	@RunWith(SdkTestRunner.class)
	public static class Screens {

		private int screens;
		private int toasts;

		@Test
		public void start() throws Exception {
			GameHost.startServer().addAccount(ACCOUNT, PASSWORD);
			System.out.println("SDK server stand-in at " + System.getProperty("zendanix.server")
					+ ", account " + ACCOUNT + " / " + PASSWORD);
			try {
				BasketballSm game = GameHost.launch();
				show(game);
				LoginActivity login = GameHost.follow(LoginActivity.class);
				show(login);
				List<EditText> fields = GameHost.find(login.getWindow().getDecorView(), EditText.class);
				fields.get(0).setText(ACCOUNT);
				fields.get(1).setText(PASSWORD);
				System.out.println("-- log in as " + ACCOUNT);
				GameHost.find(login.getWindow().getDecorView(), LoginButton.class).get(0).performClick();
				GameHost.settle();
				show(game);
				Intent next;
				while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
					Activity activity = Robolectric.buildActivity(
							Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
							.setup().get();
					GameHost.settle();
					show(activity);
				}
			} finally {
				GameHost.stopServer();
			}
		}

		/** Prints what the activity's screen shows and saves it as a PNG where the machine can draw. */
		private void show(Activity activity) throws Exception {
			screens++;
			System.out.println("== screen " + screens + ": " + activity.getClass().getSimpleName()
					+ (activity.isFinishing() ? " (finishing)" : ""));
			View root = activity.getWindow().getDecorView();
			for (TextView view : GameHost.find(root, TextView.class)) {
				CharSequence text = view.getText().length() > 0 ? view.getText() : view.getHint();
				if (view.isShown() && text != null && text.length() > 0) {
					System.out.println(view instanceof EditText ? "  [" + text + "]" : "  " + text);
				}
			}
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			}
			if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))
					&& root.getWidth() > 0 && root.getHeight() > 0) {
				Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				root.draw(new Canvas(bitmap));
				File file = new File("target/screens", screens + "-" + activity.getClass().getSimpleName() + ".png");
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("  picture: " + file);
			}
		}
	}
}
