/*
 * Declares an empty activity that inherits everything from AppCompatActivity.
 */
package com.obberel.AMC;

import android.support.v7.app.AppCompatActivity;

public class Doctor_Images extends AppCompatActivity {
}
