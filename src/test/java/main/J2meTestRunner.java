package main;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with the J2ME layer loaded inside the sandbox: Robolectric leaves every
 * javax class to the JVM's own loader, where the layer would meet an Android that is not the
 * sandbox's.
 */
public class J2meTestRunner extends RobolectricTestRunner {

	public J2meTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration.Builder config =
				new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
		// Copies every setting of Robolectric's own configuration; only shouldAcquire changes.
		return new InstrumentationConfiguration(config.classNameTranslations,
				config.interceptedMethods, config.instrumentedPackages, config.instrumentedClasses,
				config.classesToNotAcquire, config.packagesToNotAcquire,
				config.classesToNotInstrument, config.packagesToNotInstrument,
				config.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				// The two J2ME package trees load inside the sandbox; for every other class
				// Robolectric decides as usual.
				return name.startsWith("javax.microedition.") || name.startsWith("javax.wireless.")
						|| super.shouldAcquire(name);
			}
		};
	}
}
