/*
 * An empty subclass of the platform Activity that adds no behavior.
 */
package com.dravorio.addictive.home.block;

import android.app.Activity;

public class BaseActivity extends Activity {
}
