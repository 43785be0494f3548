/*
 * Checks under Robolectric that starting the splash screen with a stored login of role "3" opens
 * the doctor home. It also checks that later screens then hold server addresses: an upload address
 * and an image folder address in the education profile, and a messaging send address in Makecall.
 */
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
        // Both preference files are emptied first, so the addresses checked below cannot come from
        // values stored by an earlier test.
        context.getSharedPreferences("webservice_url", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("webservice_image_url", Context.MODE_PRIVATE).edit().clear().commit();
        // The second argument is the stored role, as in the role table of the YouTube test; "3"
        // leads to DoctorWelcomeNavigation.
        login("1", "3");
        // setup() drives the splash through create, start and resume, so whatever it starts during
        // those steps is recorded by the shadow.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DoctorWelcomeNavigation.class.getName(), next.getComponent().getClassName());

        // Only create() is run, which is enough for the address fields to be read.
        DoctorProfileEducation profile = Robolectric.buildActivity(DoctorProfileEducation.class).create().get();
        assertEquals("http://localhost:8080/file_upload.php", profile.uploadURL);
        assertEquals("http://localhost:8080/uploads/", profile.imagefolderURL);
        // The activity is built but never created; it only gives Makecall a context.
        Makecall call = new Makecall(Robolectric.buildActivity(DoctorAccountFutureConsultationDetails.class).get(),
                "k", "t", "m", "patient", "101", "1", "1", "101", "1", "0", "Video", "", "", "", "", "", "", "", "", "", "no");
        assertEquals("http://localhost:8080/fcm/send", call.fcmURL);
    }
}
