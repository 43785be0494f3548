/*
 * An activity class with no members beyond AppCompatActivity.
 */
package com.obberel.AMC;

import android.support.v7.app.AppCompatActivity;

public class WebViewDoctor extends AppCompatActivity {
}
