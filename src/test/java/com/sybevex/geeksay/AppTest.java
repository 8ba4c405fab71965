package com.sybevex.geeksay;

import android.app.Application;
import android.os.Looper;

import com.sybevex.geeksay.Dao.DBOpenHelper;
import com.sybevex.geeksay.Dao.DbDao;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test in a fresh app against the stand-in API. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void freshApp() throws Exception {
        ApiServer.start();
        // The app's database singletons would still point at the previous test's files.
        for (Field field : new Field[]{DBOpenHelper.class.getDeclaredField("sInstance"), DbDao.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
    }

    protected DbDao db() {
        return new DbDao(app);
    }

    /** Runs the main thread until the condition holds, while worker threads answer. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
