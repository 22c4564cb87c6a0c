/*
 * Initializes the SDK once, when the application starts, with the app id, its secret, a host taken
 * from the example.host system property, and the one shared callback that the start screen also
 * reads.
 */
package com.pelvador.appui.example;

import android.app.Application;

import com.pelvador.appui.baselib.VhSdk;

/**
 * 示例宿主：宿主 App 在 Application 里初始化 SDK。
 * 服务地址是设置项 example.host（默认本机上的替身服务器）。
 */
public class ExampleApp extends Application {

    public static final ExampleCallback CALLBACK = new ExampleCallback();

    @Override
    public void onCreate() {
        super.onCreate();
        String host = System.getProperty("example.host", "http://127.0.0.1:8089/");
        VhSdk.getInstance().init(this, "example_app", "example_secret", host, CALLBACK);
    }
}
