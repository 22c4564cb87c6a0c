package com.pelvador.appui.baselib;

import com.pelvador.appui.baselib.core.service.IBaseService;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件服务注册表：组件在 onComponentCreate 中注册，各 Manager 按名称查找
 */
public class ServiceManager {
    private static final Map<String, IBaseService> SERVICES = new HashMap<>();

    /**
     * Registers under the given name; a later service with the same name replaces the earlier one.
     */
    public static synchronized void addService(String name, IBaseService service) {
        if (name == null || service == null) {
            return;
        }
        SERVICES.put(name, service);
    }

    /**
     * Registers under the service's own getServiceName().
     */
    public static void addService(IBaseService service) {
        if (service == null) {
            return;
        }
        addService(service.getServiceName(), service);
    }

    /**
     * Null for an unknown name.
     */
    public static synchronized IBaseService getService(String name) {
        return name == null ? null : SERVICES.get(name);
    }

    public static synchronized boolean isEnableService(String name) {
        return name != null && SERVICES.containsKey(name);
    }
}
