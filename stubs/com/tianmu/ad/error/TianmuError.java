/* Stand-in for the Tianmu ad SDK's error (com.tianmu.ad.error.TianmuError): only the members the project calls. */
package com.tianmu.ad.error;

public class TianmuError {
    private final int code;
    private final String error;

    public TianmuError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
