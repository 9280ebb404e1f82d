/*
 * Extends the default Robolectric runner and changes only the class-loader configuration built for
 * each test method.
 */
package com.dalrano.chesslivf;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** The runner of every test class: loads org.apache.http.* from httpclient 4.5 instead of android-all's copies. */
public class HttpClientFriendlyRunner extends RobolectricTestRunner {
    public HttpClientFriendlyRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from the parent's configuration so every other instrumentation rule stays as it
        // is. doNotAcquirePackage makes the Robolectric loader skip that package prefix, so those
        // classes come from the ordinary test class path.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .build();
    }
}
