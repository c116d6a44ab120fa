/*
 * Declares the calls a billing connector offers: connect, attach a request binder with its
 * decryptor, check the caller, release and disconnect.
 */
package com.valralio.client.iap;

import com.valralio.crypto.HybridDecryptor;
import com.valralio.ipc.binder.RequestBinder;

public interface IapConnector {

    void connect();

    void attach(RequestBinder requestBinder, HybridDecryptor decryptor);

    void isCallerValid();

    void release();

    void disconnect();
}
