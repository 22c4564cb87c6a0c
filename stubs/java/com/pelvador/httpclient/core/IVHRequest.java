// Stand-in for the maker's HTTP request description: a URL and its form parameters.
package com.pelvador.httpclient.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class IVHRequest {

    private final String url;
    private final Map<String, String> formParas;

    private IVHRequest(Builder builder) {
        this.url = builder.url;
        this.formParas = builder.formParas;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getFormParas() {
        return formParas;
    }

    public static class Builder {
        private String url;
        private final Map<String, String> formParas = new LinkedHashMap<>();

        public Builder addFormParas(Map<String, String> paras) {
            if (paras != null) {
                formParas.putAll(paras);
            }
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public IVHRequest build() {
            return new IVHRequest(this);
        }
    }
}
