package be.syderel.restobe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import be.syderel.restobe.stubs.ReplacementServer;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the app's code under Robolectric against the replacement server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() {
        server = new ReplacementServer(8765);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The shared ViewModel factory keeps the first Application; each test has its own. */
    @Before
    public void forgetViewModelFactory() throws Exception {
        java.lang.reflect.Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds, as replies arrive there; fails after 10 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }
}
