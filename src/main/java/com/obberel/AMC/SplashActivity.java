package com.obberel.AMC;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher. Writes the web-service settings that every screen reads (the script base, the
 * image base and the push send address, kept as string resources), then opens the home of the
 * stored role: "2" patient, "3" doctor, anything else the welcome screen.
 */
public class SplashActivity extends AppCompatActivity {
    SharedPreferences sharedpreferences_url, sharedpreferences_image_url, sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedpreferences_url = getSharedPreferences("webservice_url", Context.MODE_PRIVATE);
        sharedpreferences_url.edit().putString("web_url", getString(R.string.web_url))
                .putString("fcm_url", getString(R.string.fcm_url)).apply();
        sharedpreferences_image_url = getSharedPreferences("webservice_image_url", Context.MODE_PRIVATE);
        sharedpreferences_image_url.edit().putString("webimage_url", getString(R.string.webimage_url)).apply();

        sharedpreferences = getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
        String role = sharedpreferences.getString("role", "0");
        Intent intent;
        if (role.equals("2")) {
            intent = new Intent(SplashActivity.this, PatientWelcomeNavigationActivity.class);
        } else if (role.equals("3")) {
            intent = new Intent(SplashActivity.this, DoctorWelcomeNavigation.class);
        } else {
            intent = new Intent(SplashActivity.this, WelcomeWithoutLogin.class);
        }
        startActivity(intent);
        finish();
    }
}
