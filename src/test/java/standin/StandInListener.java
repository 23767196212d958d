package standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the stand-in servers (stubs/standin) once, before the tests run (surefire's listener). */
public class StandInListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StandInServer.start();
    }
}
