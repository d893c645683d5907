package cn.selnorex.p03a;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * A test class of the app's jobs: one AppDriver for the class (made before Robolectric creates
 * the app of its first test, which reads the server setting), MainActivity closed after each test.
 */
public abstract class AppJobsBase {
    protected static AppDriver app;

    @BeforeClass
    public static void startServer() throws Exception {
        app = new AppDriver();
    }

    @AfterClass
    public static void stopServer() {
        app.stop();
    }

    @After
    public void tearDown() {
        app.finish();
    }
}
