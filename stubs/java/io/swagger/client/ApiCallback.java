// Stand-in for the shop backend API client's async callback.
package io.swagger.client;

public interface ApiCallback<T> {
    void onFailure(Exception e);

    void onSuccess(T result);
}
