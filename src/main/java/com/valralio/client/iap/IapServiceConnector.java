/*
 * Binds to a service component named IapService in another installed package, building on the
 * ServiceConnector base class. Its caller check and its service lookup follow the same pattern as
 * the free-pass connector. The constructor builds a UidSignatureChecker trusting one fixed key
 * hash, and isCallerValid checks the uid of the current Binder caller against it. bindService and
 * isServiceAvailable resolve one identical explicit intent. An unresolved intent raises
 * ServiceNotFoundException in the first and yields false in the second.
 */
package com.valralio.client.iap;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Binder;

import com.valralio.client.ServiceConnector;
import com.valralio.client.exception.ServiceNotFoundException;
import com.valralio.ipc.common.ApiConfigData;
import com.valralio.signature.UidChecker;
import com.valralio.signature.UidSignatureChecker;

import java.util.ArrayList;

public final class IapServiceConnector extends ServiceConnector {

    /**
     * Hash passed to the signature checker; the constructor's appKey parameter shadows this name
     * there and goes only to the superclass.
     */
    private final String appKey = "be1a435f8dd1c9c5d7ee022b962754de399737e4";
    private UidChecker verifier = null;

    public IapServiceConnector(Context context, String appKey, ApiConfigData apiConfigData) {
        super(context, appKey, apiConfigData);

        // A one-element list means a caller is trusted only if its signature matches this single
        // hash.
        ArrayList<String> keyHashes = new ArrayList<String>();
        keyHashes.add(this.appKey);
        verifier = new UidSignatureChecker(context, keyHashes);
    }

    @Override
    public final void bindService(Context context, ServiceConnection serviceConnection) throws ServiceNotFoundException {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.skt.skaf.OA00018282", "com.valralio.ipc.iap.IapService"));
        intent.setAction("com.valralio.ipc.iap.IapService.ACTION");

        // resolveService yields null unless an installed service matches both component and
        // action.
        ResolveInfo resolveInfo = context.getPackageManager().resolveService(intent, 0);

        if (resolveInfo == null) {
            throw new ServiceNotFoundException("IapService is not existed in OneStore Service!!");
        }

        // BIND_AUTO_CREATE creates the service when needed; the outcome is reported through
        // serviceConnection callbacks.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final boolean isCallerValid() {
        // Checks the uid of the process making the IPC call currently handled on this thread.
        return verifier.isTrustedUid(Binder.getCallingUid());
    }

    @Override
    public final boolean isServiceAvailable(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.skt.skaf.OA00018282", "com.valralio.ipc.iap.IapService"));
        intent.setAction("com.valralio.ipc.iap.IapService.ACTION");

        // Same intent as bindService, so a false result predicts the ServiceNotFoundException that
        // bindService would throw.
        ResolveInfo resolveInfo = context.getPackageManager().resolveService(intent, 0);
        if (resolveInfo == null) return false;
        return true;
    }
}
