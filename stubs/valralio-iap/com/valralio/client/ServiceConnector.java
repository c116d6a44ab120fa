// Stand-in for com.valralio.client.ServiceConnector (the store's in-app-purchase client library),
// which the build cannot use. Only the members its subclasses use: it keeps what it was built with.
package com.valralio.client;

import android.content.Context;
import android.content.ServiceConnection;

import com.valralio.client.exception.ServiceNotFoundException;
import com.valralio.ipc.common.ApiConfigData;

public abstract class ServiceConnector {
    protected final Context context;
    protected final String appKey;
    protected final ApiConfigData apiConfigData;

    public ServiceConnector(Context context, String appKey, ApiConfigData apiConfigData) {
        this.context = context;
        this.appKey = appKey;
        this.apiConfigData = apiConfigData;
    }

    public abstract void bindService(Context context, ServiceConnection serviceConnection) throws ServiceNotFoundException;

    public abstract boolean isCallerValid();

    public abstract boolean isServiceAvailable(Context context);
}
