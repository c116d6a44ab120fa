// Stand-in for com.valralio.ipc.common.ResultHandShake (the store's in-app-purchase client library),
// which the build cannot use. Only the binder plumbing RequestBinder uses; the store never answers.
package com.valralio.ipc.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ResultHandShake extends IInterface {

    abstract class ResultHandShakeStub extends Binder implements ResultHandShake {

        public static class ResultHandShakeProxy implements ResultHandShake {
            private final IBinder mRemote;

            public ResultHandShakeProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
