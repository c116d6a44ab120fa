/*
 * Defines a Binder IPC contract with one call, registerCallback, which hands a ResultIap callback
 * binder to a service for later use. SavingCallbackProxy sends it as two-way transaction 1 and
 * waits for the reply. The stub decodes the binder with ResultIap.ResultStub.asInterface, calls
 * registerCallback and writes a no-exception header. Both sides must use the same descriptor
 * string in the token.
 */
package com.valralio.ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 콜백을 저장하는데 사용한다.
 *
 */
public interface SavingCallbackBinder extends IInterface 
{
	/**
	 * 콜백을 저장해 놓고 사용한다.
	 */
	void registerCallback(ResultIap callback) throws RemoteException;
	
	abstract class SavingCallbackStub extends Binder implements SavingCallbackBinder
	{
		/**
		 * Returns null for a null binder, the local object when queryLocalInterface finds one
		 * under the descriptor, or otherwise a SavingCallbackProxy.
		 */
		public static SavingCallbackBinder asInterface(IBinder iBinder)
		{
            if (iBinder == null) 
            {
                return null;
            }

            IInterface inface = iBinder.queryLocalInterface("com.valralio.ipc.iap.SavingCallbackRequestBinder");
            return (inface != null && inface instanceof SavingCallbackBinder) ? (SavingCallbackBinder)inface : new SavingCallbackProxy(iBinder);
        }
		
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
		{
			switch(code) 
            {
	            case INTERFACE_TRANSACTION:
			    {
			        reply.writeString("com.valralio.ipc.iap.SavingCallbackRequestBinder");
			        return true;
			    }
            
            	case 1:
            	{
	            	data.enforceInterface("com.valralio.ipc.iap.SavingCallbackRequestBinder");
	            	// A null binder becomes a null callback; otherwise the result is a local
	            	// ResultIap or a ResultProxy.
	            	ResultIap _arg0 = ResultIap.ResultStub.asInterface(data.readStrongBinder());
	            	this.registerCallback(_arg0);
	            	// Written only after registerCallback returns, so the proxy's readException
	            	// reads a clean status.
	            	reply.writeNoException();
					return true;
            	}
	        }
			return super.onTransact(code, data, reply, flags);
		}
		
		static final class SavingCallbackProxy implements SavingCallbackBinder 
        {
            private IBinder mRemote;

            SavingCallbackProxy(IBinder iBinder) 
            {
                mRemote = iBinder;
            }

            @Override
            public final IBinder asBinder() 
            {
                return this.mRemote;
            }

            public final void registerCallback(ResultIap callback) throws RemoteException 
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.valralio.ipc.iap.SavingCallbackRequestBinder");
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flag 0 blocks until the stub has run registerCallback, so on return the
                    // service holds the callback.
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows an exception the service reported instead of returning silently.
                    reply.readException();
                } 
                finally 
                {
                    reply.recycle();
                    data.recycle();
                }
            }
            	
		}
	}
}
