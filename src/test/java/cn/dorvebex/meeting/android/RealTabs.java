package cn.dorvebex.meeting.android;

import android.app.ActivityGroup;
import android.app.ActivityThread;
import android.app.TabActivity;
import android.content.Context;
import android.widget.TabHost;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Lets MainTabActivity's tabs run for real under Robolectric, as on a device: Robolectric's own
 * TabActivity/TabHost shadows are fakes that never start the tab activities, so these shadows (named in
 * robolectric.properties) replace them and call the framework's code, and {@link #install()} gives the
 * ActivityThread the system context that LocalActivityManager needs to start the tab activities.
 */
public class RealTabs {

	/**
	 * These shadows are empty: with no methods shadowed, the framework's own code runs for these
	 * classes.
	 */
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ShadowActivity {
	}

	/**
	 * Must run before MainTabActivity is built; AppDriver's constructor calls it.
	 */
	public static void install() throws Exception {
		Object thread = ActivityThread.currentActivityThread();
		Context app = RuntimeEnvironment.getApplication().getBaseContext();
		// The app's base context, copied with its configuration, serves as the system context.
		Context system = app.createConfigurationContext(app.getResources().getConfiguration());
		final Object packages = ActivityThread.getPackageManager();
		Class<?> packagesType = Class.forName("android.content.pm.IPackageManager");
		// A proxy over the package manager that forwards every call but one.
		Object answering = Proxy.newProxyInstance(packagesType.getClassLoader(), new Class<?>[] { packagesType },
				(proxy, method, args) -> {
					if (method.getName().equals("getSdkSandboxPackageName")) {
						return null; // no SDK sandbox here
					}
					try {
						return method.invoke(packages, args);
					} catch (InvocationTargetException e) {
						// Rethrows the package manager's own exception instead of the reflection
						// wrapper.
						throw e.getCause();
					}
				});
		Class<?> contextType = Class.forName("android.app.ContextImpl");
		// The system context's package manager is built on the proxy.
		ReflectionHelpers.setField(system, "mPackageManager", ReflectionHelpers.callConstructor(
				Class.forName("android.app.ApplicationPackageManager"), ClassParameter.from(contextType, system),
				ClassParameter.from(packagesType, answering)));
		ReflectionHelpers.setField(thread, "mSystemContext", system);
	}
}
