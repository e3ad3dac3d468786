/*
 * Callers read this as getData().getAttributes().getKey(). Each step is null when its key is
 * absent from the answer, and the key stays as hex text, not bytes.
 */
package com.philips.philipscomponentcloud.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the crypto key download: {"data": {"attributes": {"key": "<hex>"}}}.
 */
public class CryptoResponse extends BaseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("attributes")
        private Attributes attributes;

        public Attributes getAttributes() {
            return attributes;
        }
    }

    public static class Attributes {
        @SerializedName("key")
        private String key;

        /**
         * Returns the text as received; no decoding happens here.
         */
        public String getKey() {
            return key;
        }
    }
}
