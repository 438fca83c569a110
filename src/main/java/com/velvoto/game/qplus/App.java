/*
 * Starts two Gotye SDK entry points when the application process is created. Each entry point gets
 * its own app key, stored in a Bundle under "gotye.app.appkey".
 */
package com.velvoto.game.qplus;

import android.app.Application;
import android.os.Bundle;

import com.gotye.Gotye;
import com.gotye.GotyeAPI;
import com.gotye.sdk.GotyeSDK;

public class App extends Application {
    public static GotyeAPI mGotyeAPI;
    public static final String EXTRA_SHOW_SEARCH_FRIEND = "extra_show_search_friend";
    public static final String EXTRA_SHOW_CREATE_ROOM = "extra_show_create_room";


    @Override
    public void onCreate() {
        super.onCreate();
        // Each SDK gets a separate Bundle, so the two keys never share a Bundle under the same
        // name.
        Bundle bundle = new Bundle();
        bundle.putString("gotye.app.appkey", "YOUR_GOTYE_SDK_APP_KEY");
        GotyeSDK.getInstance().initSDK(this, bundle);
        Bundle bundleGotye = new Bundle();
        bundleGotye.putString("gotye.app.appkey", "YOUR_GOTYE_APP_KEY");
        Gotye.getInstance().init(this, bundleGotye);
    }
}
