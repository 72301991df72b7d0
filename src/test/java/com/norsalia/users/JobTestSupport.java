package com.norsalia.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Shared by the job tests: the backend stand-in on a free port with app.server pointing at it,
 * a seed user's login, clicks as a user makes them, and waiting for replies on the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestSupport {

    /** Seed user 13800000001 of stubs/server/seed.json (password 123456). */
    public static final String SEED_PHONE = "13800000001";
    public static final String SEED_KEY = "A1B2C3D4E5F60718293A4B5C6D7E8F90";

    @Before
    public void startServer() throws Exception {
        int port = StubServer.start(0);
        System.setProperty("app.server", "http://127.0.0.1:" + port);
        ContactUtils.USERKEY = "0";
    }

    @After
    public void stopServer() {
        System.clearProperty("app.server");
        StubServer.stop();
        ContactUtils.USERKEY = "0";
    }

    /** Logs the seed user in the way a login leaves it: its key is sent with every later request. */
    protected static void loginSeedUser() {
        ContactUtils.USERKEY = SEED_KEY;
    }

    /** What the stand-in holds, outside any request: its store's method (byId, list...) called with the arguments. */
    public static Object stored(String method, String... args) throws Exception {
        Field field = StubServer.class.getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(null);
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method call = store.getClass().getDeclaredMethod(method, types);
        call.setAccessible(true);
        return call.invoke(store, (Object[]) args);
    }

    /** Clicks as a user would; the screens drop a click that comes within 500 ms of the last one. */
    protected static void click(View view) throws InterruptedException {
        Thread.sleep(550);
        assertTrue(view.performClick());
        idle();
    }

    protected static void click(Activity act, int id) throws InterruptedException {
        click(act.findViewById(id));
    }

    protected static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (replies come from OkHttp's thread), at most 10 s. */
    protected static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out waiting until " + what, done.getAsBoolean());
    }

    /** The screen the activity started last, which must be of the given class. */
    protected static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
