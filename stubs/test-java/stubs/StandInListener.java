package stubs;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-in server (see StandIn) before the first test of a run, so its hosts file and
 * trust store are set before any code looks up a name or sets up TLS (both are read once per JVM), and the
 * device key store's stand-in is installed.
 * Named as a JUnit listener in the surefire configuration.
 */
public class StandInListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StandIn.start();
    }
}
