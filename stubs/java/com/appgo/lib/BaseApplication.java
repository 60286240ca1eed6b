// Stand-in for the ad SDK's BaseApplication, the application class it asks apps to extend.
package com.appgo.lib;

import android.app.Application;

public class BaseApplication extends Application {
}
