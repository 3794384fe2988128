// Stand-in for the Baidu map SDK (a renderer: no tiles, no projection): nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) { }
}
