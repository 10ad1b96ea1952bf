package com.selritra.kazuwifi2;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric for the tests whose code reaches the hotspot portal over HTTPS: LoginTask's Apache client
 *  then comes whole from httpclient 4.5, not partly from the framework jar, whose SSL socket factory
 *  predates the 4.5 interfaces (as a device's own Apache client is whole). */
public class HostRunner extends RobolectricTestRunner {
    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.").build();
    }
}
