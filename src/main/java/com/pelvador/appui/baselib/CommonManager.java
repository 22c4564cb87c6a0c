/*
 * Holds the process-wide runtime: one instance bound to the Application, created lazily with
 * double-checked locking, plus the host's base config and the debug logging switch. init() creates
 * the module components by class name through reflection and sorts them by priority. It then calls
 * onComponentCreate on every one before calling onComponentLoaded on any.
 */
package com.pelvador.appui.baselib;

import android.app.Application;
import android.content.Context;

import com.pelvador.appui.baselib.base.IBaseConfig;
import com.pelvador.appui.baselib.core.service.IBaseComponent;
import com.pelvador.appui.baselib.utils.LogUtils;
import com.pelvador.appui.baselib.utils.VhLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 全局运行环境：装载各组件，保存宿主的基础配置
 */
public class CommonManager {
    /**
     * The modules' components. A module left out of the build is skipped, and its manager then
     * reports isLoaded() false.
     */
    private static final String[] COMPONENTS = {
            "com.pelvador.appui.chat.ChatComponent",
            "com.pelvador.appui.loginview.AccountComponent",
            "com.pelvador.appui.countdown.CountDownComponent",
            "com.pelvador.appui.like.LikeComponent",
            "com.pelvador.appui.livepreview.LivePreviewComponent",
            "com.pelvador.appui.main.MainListComponent",
            "com.pelvador.appui.picture.PictureInPictureComponent",
            "com.pelvador.appui.sensitivewords.SensitiveWordsComponent",
            "com.pelvador.appui.watchplayback.WatchPlayBackComponent",
            "com.pelvador.appui.watchverticallive.WatchVerticalLiveComponent",
    };

    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile CommonManager instance;

    private final Application application;
    /**
     * Defaults to a SimpleConfig, so getBaseConfig() is non-null unless null is passed to
     * setBaseConfig.
     */
    private IBaseConfig baseConfig = new IBaseConfig.SimpleConfig();
    private boolean loaded;

    private CommonManager(Application application) {
        this.application = application;
    }

    public static CommonManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CommonManager.class) {
                if (instance == null) {
                    // Only the application context is kept, so an Activity passed in is not
                    // retained; later calls ignore their context argument.
                    instance = new CommonManager((Application) context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Loads the components once. Each manager binds its service when it is first built, so this
     * must run before any XxxManager.getInstance().
     */
    public synchronized void init() {
        if (loaded) {
            return;
        }
        // Set before loading starts, so a second call returns at once even if some components
        // failed to load.
        loaded = true;
        List<IBaseComponent> components = new ArrayList<>();
        for (String name : COMPONENTS) {
            try {
                // Each component needs an accessible no-argument constructor; any other failure
                // here, such as a throwing constructor or a failed cast, is printed and that
                // component is skipped.
                components.add((IBaseComponent) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ClassNotFoundException e) {
                VhLog.d(name + " is not in the build");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Higher priority first; equal priorities keep the list order.
        Collections.sort(components, new Comparator<IBaseComponent>() {
            @Override
            public int compare(IBaseComponent o1, IBaseComponent o2) {
                // The arguments are swapped to give descending order: priorities 1, 5, 3 run as 5,
                // 3, 1.
                return Integer.compare(o2.getPriority(), o1.getPriority());
            }
        });
        // All are created before any is told that loading is complete.
        for (IBaseComponent component : components) {
            component.onComponentCreate(application);
        }
        for (IBaseComponent component : components) {
            component.onComponentLoaded();
        }
    }

    public void setDebug(boolean debug) {
        LogUtils.setEnable(debug);
    }

    public void setBaseConfig(IBaseConfig baseConfig) {
        this.baseConfig = baseConfig;
    }

    public IBaseConfig getBaseConfig() {
        return baseConfig;
    }
}
