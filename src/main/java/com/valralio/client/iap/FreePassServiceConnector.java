/*
 * Binds to a service component named FreePassService in another installed package, building on the
 * ServiceConnector base class. The constructor builds a UidSignatureChecker from the one key hash
 * in the appKey field, and isCallerValid asks it whether the uid behind the current Binder call is
 * trusted. bindService and isServiceAvailable build the same explicit intent and resolve it
 * through the package manager. When nothing resolves, bindService throws ServiceNotFoundException
 * and isServiceAvailable returns false, so checking availability first lets a caller avoid the
 * exception.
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

public final class FreePassServiceConnector extends ServiceConnector {

    /**
     * Signing-key hash the verifier accepts; inside the constructor the appKey parameter shadows
     * this field, so only this.appKey, never the argument, reaches the checker.
     */
    private final String appKey = "be1a435f8dd1c9c5d7ee022b962754de399737e4";
    /**
     * Set once by the constructor and read by isCallerValid on every check.
     */
    private UidChecker verifier = null;

    public FreePassServiceConnector(Context context, String appKey, ApiConfigData apiConfigData) {
        super(context, appKey, apiConfigData);
        // The list holds exactly one hash, so only a caller whose signature matches this value is
        // accepted.
        ArrayList<String> keyHashes = new ArrayList<String>();
        keyHashes.add(this.appKey);
        verifier = new UidSignatureChecker(context, keyHashes);
    }

    @Override
    public final void bindService(Context context, ServiceConnection serviceConnection) throws ServiceNotFoundException {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.skt.skaf.OA00018282", "com.valralio.ipc.iap.FreePassService"));
        intent.setAction("com.valralio.ipc.iap.FreePassService.ACTION");

        // With flags 0, resolveService returns null when no installed service matches both the
        // component and the action.
        ResolveInfo resolveInfo = context.getPackageManager().resolveService(intent, 0);

        // Turns a missing service into an exception before any bind attempt is made.
        if(resolveInfo == null) {
            throw new ServiceNotFoundException("FreePassService(IAP) is not existed in OneStore Service!!");
        }

        // BIND_AUTO_CREATE starts the service if it is not running; connection events then arrive
        // through serviceConnection.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final boolean isCallerValid() {
        // Binder.getCallingUid returns the uid of the process whose IPC call this thread is
        // handling, or this process's own uid outside a call.
        return verifier.isTrustedUid(Binder.getCallingUid());
    }

    @Override
    public final boolean isServiceAvailable(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.skt.skaf.OA00018282", "com.valralio.ipc.iap.FreePassService"));
        intent.setAction("com.valralio.ipc.iap.FreePassService.ACTION");

        // Uses the same component and action as bindService, so true here means bindService would
        // not throw ServiceNotFoundException at the moment of the check.
        ResolveInfo resolveInfo = context.getPackageManager().resolveService(intent, 0);
        if (resolveInfo == null) return false;
        return true;
    }

}
