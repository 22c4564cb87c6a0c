package com.pelvador.appui.baselib.core.service;

/**
 * Manages the components of service type T. getComponentsName joins the names with commas, for
 * example "a,b".
 */
public interface IComponentsManager<T extends IBaseService> {
    /**
     * 获取全部组件名称,英文逗号分割
     *
     * @return components Names
     */
    String getComponentsName();


    /**
     * 输出插件Dump信息(实现具体的Component需要实现并完成集合的输出)
     *
     * @return 输出信息
     */
    String dump();

    /**
     * 是否已经加载完成
     *
     * @return true 表示已经加载完成
     */
    boolean isLoaded();

    /**
     * 是否已经添加了聊天拦截器
     *
     * @return true 表示已经添加了聊天拦截器
     */

    boolean isAddedChatInterceptor();

}
