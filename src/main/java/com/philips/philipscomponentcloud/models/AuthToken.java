/*
 * Gson fills this from the sign-in answer. When "data" is absent, getData returns null, so reading
 * the token needs a null check.
 */
package com.philips.philipscomponentcloud.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the sign-in: {"data": {"token": "..."}}.
 */
public class AuthToken extends BaseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("token")
        private String token;

        public String getToken() {
            return token;
        }
    }
}
