/*
 * Configuration a host app supplies to this library: hosts, secret key, app id and build time,
 * with defaults for language ("zh"), platform ("3") and stack type ("0").
 */
package com.pelvador.appui.baselib.base;

/**
 * Description : 配置接口，需要使用SDK的app，需要提供该配置。
 */
public interface IBaseConfig {
    default  String getLanguage(){
        return "zh";
    };
    String getHost();
    String getWeb_host();
    String getSecret_key();
    String getAppId();

    default String getPlatform(){
        return "3";
    }
    default String getStack_type(){
        return "0";
    }
    String getBuildTime();
    /**
     * Returns null from every getter except getBuildTime, which gives an empty string, so it also
     * replaces the interface defaults for language, platform and stack type with null.
     */
    class SimpleConfig implements IBaseConfig{
        @Override
        public String getHost() {
            return null;
        }

        @Override
        public String getWeb_host() {
            return null;
        }

        @Override
        public String getSecret_key() {
            return null;
        }

        @Override
        public String getAppId() {
            return null;
        }
        @Override
        public String getBuildTime() {
            return "";
        }

        @Override
        public String getLanguage() {
            return null;
        }

        @Override
        public String getPlatform() {
            return null;
        }

        @Override
        public String getStack_type() {
            return null;
        }
    }
}
