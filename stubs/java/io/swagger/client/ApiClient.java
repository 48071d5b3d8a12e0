// Stand-in for the shop backend's generated API client (holds the API key only).
package io.swagger.client;

public class ApiClient {
    private String apiKey;

    public void setApiKey(String key) {
        apiKey = key;
    }
}
