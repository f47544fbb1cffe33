/*
 * Custom JUnit runner that keeps Robolectric's defaults but changes one class-loading rule for
 * every test run with it.
 */
package de.alnotec.android.app2_0.becker_tiemann;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for the app's tests. android-all still holds a few old org.apache.http classes
 * that clash with httpclient 4.5 (which the web clients use): the sandbox leaves that package to the
 * test class path, where httpclient comes first.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Starts from the config Robolectric would build, so only the org.apache.http exclusion
		// differs. The trailing dot limits the exclusion to that package and its subpackages.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.").build();
	}
}
