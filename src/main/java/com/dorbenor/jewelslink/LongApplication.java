/*
 * Application class that installs MultiDex right after its base context is attached.
 */
package com.dorbenor.jewelslink;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.appgo.lib.BaseApplication;

public class LongApplication extends BaseApplication {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
}
