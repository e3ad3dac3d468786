/*
 * Only each error's code is mapped, so the detail text in the body is dropped. getErrors returns
 * null when "errors" is absent.
 */
package com.philips.philipscomponentcloud.models.ClaimDeviceModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Error body of a v2 answer: {"errors": [{"code": 2008, "detail": "..."}]}.
 */
public class ErrorResponse {
    @SerializedName("errors")
    private List<ErrorData> errors;

    public List<ErrorData> getErrors() {
        return errors;
    }

    public static class ErrorData {
        @SerializedName("code")
        private int code;

        /**
         * A missing code reads as 0.
         */
        public int getCode() {
            return code;
        }
    }
}
