// Stand-in for com.valralio.client.exception.ServiceNotFoundException (the store's in-app-purchase
// client library), which the build cannot use: the store service could not be found.
package com.valralio.client.exception;

public class ServiceNotFoundException extends Exception {
    public ServiceNotFoundException(String message) {
        super(message);
    }
}
