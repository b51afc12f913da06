package com.onetrust.otpublishers.headless.Public.Response;

/**
 * Stand-in for the consent SDK's response (the library is served at no version): what startSDK
 * reports to its callback.
 */
public class OTResponse {
    public final String responseType;
    public final int responseCode;
    public final String responseMessage;
    public final String responseData;

    public OTResponse(String responseType, int responseCode, String responseMessage, String responseData) {
        this.responseType = responseType;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.responseData = responseData;
    }
}
