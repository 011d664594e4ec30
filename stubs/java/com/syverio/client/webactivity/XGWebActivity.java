package com.syverio.client.webactivity;

import android.app.Activity;

/**
 * Stand-in for the operator's web activity page, which SYVERIO.openWebActivity starts with the
 * player's ids as extras.
 */
public class XGWebActivity extends Activity {
}
