package com.obberel.AMC;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import webservice.WebServiceStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the web-service stand-in runs in-process on a free port, seeded from
 * stubs/data, and the preferences point every screen at it as SplashActivity would.
 */
public abstract class AppTest {
    protected WebServiceStub server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = WebServiceStub.start(0, "stubs/data/webservice.txt");
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("webservice_url", Context.MODE_PRIVATE).edit()
                .putString("web_url", server.base()).putString("fcm_url", server.base() + "fcm/send").commit();
        context.getSharedPreferences("webservice_image_url", Context.MODE_PRIVATE).edit()
                .putString("webimage_url", server.base() + "uploads/").commit();
        System.setProperty("geoip.url", server.base() + "geoip");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected SharedPreferences login(String id, String role) {
        SharedPreferences login = context.getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
        login.edit().putString("ID", id).putString("role", role).commit();
        return login;
    }

    /** Idles the main looper (and Robolectric's clock) until the condition holds or 10 s pass. */
    protected void idleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
