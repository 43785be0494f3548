package com.obberel.AMC;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    @Test
    public void startWritesSettingsThatScreensReadAndOpensRoleHome() {
        context.getSharedPreferences("webservice_url", Context.MODE_PRIVATE).edit().clear().commit();
        login("1", "3");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DoctorWelcomeNavigation.class.getName(), next.getComponent().getClassName());
        Makecall call = new Makecall(Robolectric.buildActivity(DoctorAccountFutureConsultationDetails.class).get(),
                "k", "t", "m", "patient", "101", "1", "1", "101", "1", "0", "Video", "", "", "", "", "", "", "", "", "", "no");
        assertEquals("http://localhost:8080/view-user-token.php", call.userTokenURL);
        assertEquals("http://localhost:8080/fcm/send", call.fcmURL);
        assertEquals("http://localhost:8080/uploads/", context.getSharedPreferences("webservice_image_url",
                Context.MODE_PRIVATE).getString("webimage_url", null));
    }
}
