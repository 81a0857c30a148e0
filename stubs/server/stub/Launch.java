/*
 * Stand-in for the Android host (a device): starts the program under Robolectric the way a
 * launcher does. It starts the stand-in server, lets Robolectric create the Application from the
 * manifest, launches the launcher activity (or the one named by -Dactivity=...), follows the
 * activities the program starts itself, runs the main looper until the network replies have
 * landed, then prints the texts on the screen and writes a PNG screenshot, with the windows that
 * the program adds through the WindowManager (the float icon) drawn where the host places them.
 * Run: mvn -q -B test -Dtest=Launch [-Dactivity=com.mobvista.adn.demo.MainActivity]
 * Not part of the default test run (its name matches none of surefire's test patterns).
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// The host connects bindService calls to the manifest's services.
		for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
			Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create().get();
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, info.name), service.onBind(new Intent()));
		}
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		String name = System.getProperty("activity");
		if (name != null) {
			intent.setClassName(app, name);
		} else {
			// The app's own launcher activity; the ad SDK's demo screen has a launcher entry too.
			for (ResolveInfo info : app.getPackageManager().queryIntentActivities(intent, 0)) {
				if (intent.getComponent() == null || info.activityInfo.name.startsWith(app.getPackageName())) {
					intent.setComponent(info.activityInfo.getComponentName());
				}
			}
		}
		Activity activity = null;
		// At most five activity starts are followed in a row; a device sets no such cap.
		for (int hops = 0; intent != null && hops < 5; hops++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, intent).setup().get();
			settle();
			intent = shadowOf(app).getNextStartedActivity();
			// Starts aimed at other packages are dropped, where a device would try to start them
			// too.
			while (intent != null && (intent.getComponent() == null
					|| !intent.getComponent().getPackageName().equals(app.getPackageName()))) {
				intent = shadowOf(app).getNextStartedActivity();
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getName());
		printTexts(activity.getWindow().getDecorView());
		if (screen != activity.getWindow().getDecorView()) {
			System.out.println("== dialog");
			printTexts(screen);
		}
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		// Added windows stay inside the screen, as the host's window manager keeps them.
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
		for (View window : windows.getViews()) {
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
			if (window != screen && params.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION && window.isShown()) {
				canvas.save();
				canvas.translate(Math.max(0, Math.min(params.x, bitmap.getWidth() - window.getWidth())),
						Math.max(0, Math.min(params.y, bitmap.getHeight() - window.getHeight())));
				window.draw(canvas);
				canvas.restore();
				System.out.println("window: " + window.getClass().getSimpleName() + " " + window.getWidth() + "x" + window.getHeight());
			}
		}
		File file = new File("target/screenshot.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file);
	}

	/** Runs the main looper while background replies land. */
	private static void settle() throws InterruptedException {
		// The looper runs for a fixed five seconds in all; a device's main looper never stops.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(250);
		}
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
