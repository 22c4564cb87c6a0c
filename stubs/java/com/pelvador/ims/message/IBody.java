// Stand-in for the maker's IM message body: type, text and image URLs of a chat message.
package com.pelvador.ims.message;

import java.util.List;

public class IBody {

    private final String type;
    private final String textContent;
    private final List<String> imageUrls;

    private IBody(Builder builder) {
        this.type = builder.type;
        this.textContent = builder.textContent;
        this.imageUrls = builder.imageUrls;
    }

    public String getType() {
        return type;
    }

    public String getTextContent() {
        return textContent;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public static class Builder {
        private String type;
        private String textContent;
        private List<String> imageUrls;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Builder setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
            return this;
        }

        public IBody build() {
            return new IBody(this);
        }
    }
}
