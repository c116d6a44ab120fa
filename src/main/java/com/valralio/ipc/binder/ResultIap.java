/*
 * Defines a Binder IPC callback contract through which a service reports a request's outcome
 * (onResult) and its progress (onStatus) back to the client. A client subclasses ResultStub and
 * passes it as a binder inside a request. The service wraps that binder with asInterface, which in
 * another process yields a ResultProxy. Its two calls become one-way transactions 1 and 2, and the
 * stub's onTransact unpacks their fields in the same order. Being one-way, the sender never waits
 * on the client's handler and gets no exception back from it.
 */
package com.valralio.ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IAP 거래 진행 상태 및 In-Apps Billing 결과를 수신한다.
 *
 */
public interface ResultIap extends IInterface
{
	/**
	 * In-Apps Billing 이후 결과를 수신한다. 
	 * @param requestId request 값을 전달한다.
	 * @param result 결과값.
	 */
	void onResult(String requestId, int result, String extra) throws RemoteException;		
	
	/**
	 * IAP 결제 진행 상태를 수신한다. 
	 * @param requestId request 값을 전달한다.
	 */
	void onStatus(String requestId) throws RemoteException;
	
	abstract class ResultStub extends Binder implements ResultIap
	{
        public ResultStub()
        {
            // Registering itself under the descriptor lets queryLocalInterface in the same process
            // return this object, so local callers skip marshalling.
            this.attachInterface(this, "com.valralio.ipc.iap.ResultIap");
        }

        public static ResultIap asInterface(IBinder iBinder)
        {
            if (iBinder == null) 
            {
                return null;
            } 
            else 
            {
                IInterface inface = iBinder.queryLocalInterface("com.valralio.ipc.iap.ResultIap");
                // A binder registered in this process is returned as is; any other binder is
                // wrapped in a ResultProxy.
                return (inface != null && inface instanceof ResultIap) ? (ResultIap)inface : new ResultProxy(iBinder);
            }
        }

        @Override
        public IBinder asBinder()
        {
            // The stub is its own binder, so writeStrongBinder hands the remote side a reference
            // to this object.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel1, Parcel parcel2, int flags) throws RemoteException
        {
            switch(code) 
            {
	            case INTERFACE_TRANSACTION:
			    {
			        parcel2.writeString("com.valralio.ipc.iap.ResultIap");
			        return true;
			    }
            
            	case 1:
	            {
	            	// Reads requestId, the int result and extra in the order ResultProxy.onResult
	            	// writes them; nothing goes into parcel2 because the call is one-way.
	            	parcel1.enforceInterface("com.valralio.ipc.iap.ResultIap");
	            	String _arg0 = parcel1.readString();
	            	int _arg1 = parcel1.readInt();
	            	String _arg2 = parcel1.readString();
	            	this.onResult(_arg0, _arg1, _arg2);
	            	return true;
	            }
           
	            case 2:
            	{
            		parcel1.enforceInterface("com.valralio.ipc.iap.ResultIap");
            		String _arg0 = parcel1.readString();  
            		// Only the requestId string travels with a status update.
            		this.onStatus (_arg0);
            		return true;
            	}
	        }
            // Other codes fall back to Binder's own handling, which returns false for unknown
            // ones.
            return super.onTransact(code, parcel1, parcel2, flags);
        }

        static final class ResultProxy implements ResultIap 
        {
			private IBinder mRemote;

            ResultProxy(IBinder iBinder) 
            {
                this.mRemote = iBinder;
            }

            @Override
            public final IBinder asBinder() 
            {
                return this.mRemote;
            }

            @Override
            public final void onResult(String requestId, int result, String dataString) throws RemoteException 
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.valralio.ipc.iap.ResultIap");

                    _data.writeString(requestId);
                    _data.writeInt(result);
                    _data.writeString(dataString);

                    // Flag 1 sends one-way, so the service is not blocked by the client's handler
                    // and receives no exception from it.
                    this.mRemote.transact(1, _data, null, 1);
                } 
                finally 
                {
                    _data.recycle();
                }
            }

            @Override
            public final void onStatus(String message) throws RemoteException 
            {
                Parcel parcel = Parcel.obtain();
                try 
                {
                    parcel.writeInterfaceToken("com.valralio.ipc.iap.ResultIap");
                   
                    parcel.writeString(message);
                    // Also one-way; a dead client surfaces as a RemoteException from transact
                    // rather than through a reply.
                    this.mRemote.transact(2, parcel, null, 1);
                } 
                finally 
                {
                    parcel.recycle();
                }
            }
        }
    }
}
