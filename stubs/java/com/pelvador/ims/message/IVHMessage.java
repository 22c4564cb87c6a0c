// Stand-in for the maker's IM chat message: a body and the sender's context JSON.
package com.pelvador.ims.message;

public class IVHMessage {

    private final IBody iBody;
    private final String context;

    private IVHMessage(Builder builder) {
        this.iBody = builder.iBody;
        this.context = builder.context;
    }

    public IBody getIBody() {
        return iBody;
    }

    public String getContext() {
        return context;
    }

    public static class Builder {
        private IBody iBody;
        private String context;

        public Builder setIBody(IBody iBody) {
            this.iBody = iBody;
            return this;
        }

        public Builder setContext(String context) {
            this.context = context;
            return this;
        }

        /** No audit is simulated, so the flag is accepted and not used. */
        public Builder setNoAudit(String noAudit) {
            return this;
        }

        public IVHMessage build() {
            return new IVHMessage(this);
        }
    }
}
