/*
 * Defines a Binder IPC contract for billing requests and its two halves: RequestStub, which a
 * service subclasses to receive calls, and RequestProxy, which a client gets from asInterface to
 * send them. Each method maps to a fixed transaction code: requestWithCallback 1, queryResult 2,
 * requestIntent 3, requestAsync 4. The proxy writes the interface token and arguments in exactly
 * the order onTransact reads them, so both sides must change together. Codes 1 and 4 are one-way,
 * while 2 and 3 wait for a reply. Callback objects travel as binders and are rewrapped as local
 * objects or proxies on the receiving side.
 */
package com.valralio.ipc.binder;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.valralio.ipc.common.ApiConfigData;
import com.valralio.ipc.common.ResultHandShake;

/**
 * In-Apps Billing을 실행한다.
 */
public interface RequestBinder extends IInterface
{
	/**
	 * In-Apps Billing Library 이용 시 실행한다.
	 * 
	 * @param sck 클라이언트에서 생성한 Signing Certificate Key 
	 * @param resultNotify 결과를 통해 전달할 수 있는 인터페이스
	 * @param itemId InApp의 itemId
	 * @return OneStore IAP 화면으로 실행함수 Intent
	 */
	Intent requestIntent(String sck, ResultIap resultNotify, String itemId) throws RemoteException;
	
	/**
	 * In-Apps Billing Library 이용 시 실행한다.
	 */
	String queryResult(String actionUri) throws RemoteException;
	
	/**
	 * In-Apps Billing를 비동기 방식을 이용 시 실행한다.
	 * @param sck 클라이언트에서 생성한 Signing Certificate Key 
	 * @param callback result를 전달받을 callback 인터페이스
	 * @param extra 호출 시 전달할 파라미터 정보
	 * @param actionUri 결과를 전달받는 Activity의 URI
	 */
	void requestAsync(String sck, ResultIap callback, String extra, String actionUri) throws RemoteException;
	
	/**
	 * In-Apps Billing Library 이용 시 실행한다.
	 * 
	 * @param packageName 개발자의 패키지명 
	 * @param callback OneStore로부터 수신할 handShake 콜백 정보
	 * @param extra 호출 시 전달할 파라미터 정보.
	 */
	void requestWithCallback(String packageName, ResultHandShake callback, String extra, ApiConfigData apiConfig) throws RemoteException;
	
	/**
	 * Service-side base class; a subclass implements the four request methods and onTransact
	 * unpacks each transaction and calls them.
	 */
	abstract class RequestStub extends Binder implements RequestBinder
	{
        /**
         * Returns null for a null binder, or the local object when the binder lives in this
         * process under the descriptor. Otherwise it returns a RequestProxy that marshals every
         * call.
         */
        public static RequestBinder asInterface(IBinder iBinder) {
        	
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface("com.valralio.ipc.iap.RequestBinder");
            if (iInterface != null && iInterface instanceof RequestBinder) {
                return (RequestBinder) iInterface;
            }
            return new RequestProxy(iBinder);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch(code)
            {
	            // Answers a descriptor query without invoking any request method.
	            case INTERFACE_TRANSACTION:
			    {
			        reply.writeString("com.valralio.ipc.iap.RequestBinder");
			        return true;
			    }
            
	            case 1:
				{
					// enforceInterface throws SecurityException when the token written by the
					// sender differs from this descriptor.
					data.enforceInterface("com.valralio.ipc.iap.RequestBinder");
					String key = data.readString();
					
					IBinder callbackBinder = data.readStrongBinder();
					com.valralio.ipc.common.ResultHandShake result;
					// A null binder gives a null callback, and a binder from this process is used
					// directly. Any other binder is wrapped in a ResultHandShake proxy, so
					// callbacks cross back to the caller's process.
					if (callbackBinder == null)
					{
						result = null;
					}
					else
					{
						IInterface iInterface = callbackBinder.queryLocalInterface("com.valralio.ipc.common.ResultHandShake");
						result = (iInterface != null && iInterface instanceof ResultHandShake) ? (ResultHandShake) iInterface : new ResultHandShake.ResultHandShakeStub.ResultHandShakeProxy(callbackBinder);
					}

					String extra = data.readString();
					com.valralio.ipc.common.ApiConfigData apiConfig;
					// An int marker precedes the optional ApiConfigData: 0 means null, and any
					// other value means the parcelled object follows, matching what
					// requestWithCallback writes.
					if( 0 != data.readInt() )
					{
						apiConfig = com.valralio.ipc.common.ApiConfigData.CREATOR.createFromParcel(data);
					}
					else
					{
						apiConfig = null;
					}
					
					// No reply is written because the proxy sends code 1 one-way with a null reply
					// parcel.
					this.requestWithCallback(key, result, extra, apiConfig);
					return true;
				}
	            
            	case 2:
                {
                    data.enforceInterface("com.valralio.ipc.iap.RequestBinder");
                    String _result = this.queryResult(data.readString());
                    // The status header must precede the value so that the proxy's readException
                    // consumes it before readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            	
            	case 3:
                {
                    data.enforceInterface("com.valralio.ipc.iap.RequestBinder");
                    Intent _result = this.requestIntent(data.readString(), com.valralio.ipc.binder.ResultIap.ResultStub.asInterface(data.readStrongBinder()), data.readString());
                    reply.writeNoException();
                    // Same presence scheme as the ApiConfigData argument: 1 followed by the
                    // intent, or 0 for null.
                    if (_result != null)
                    {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the intent as a return value being
                        // written.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
            	
	            case 4:
				{
					data.enforceInterface("com.valralio.ipc.iap.RequestBinder");
					// Reads key, callback binder, extra and actionUri in the proxy's write order;
					// the call is one-way, so reply stays untouched.
					this.requestAsync(data.readString(), com.valralio.ipc.binder.ResultIap.ResultStub.asInterface(data.readStrongBinder()), data.readString(), data.readString());
					return true;
				}
	        }
	        
            // Codes not handled above go to Binder, which serves its own system transactions and
            // returns false for anything else.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation holding the remote binder; each method packs its arguments
         * into a pooled Parcel and transacts with the matching code.
         */
        static final class RequestProxy implements RequestBinder
        {
            private IBinder mRemote;

            RequestProxy(IBinder iBinder)
            {
                this.mRemote = iBinder;
            }

            @Override
            public final IBinder asBinder() 
            {
                return this.mRemote;
            }

            @Override
            public final void requestWithCallback(String key, ResultHandShake callback, String extra, ApiConfigData apiConfig) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.valralio.ipc.iap.RequestBinder");
                    _data.writeString(key);
                    // A null callback is sent as a null binder, which the stub turns back into
                    // null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(extra);
                    
                    if (apiConfig != null) 
                    {
                        _data.writeInt(1);
                        apiConfig.writeToParcel(_data, 0);
                    } 
                    else 
                    {
                        _data.writeInt(0);
                    }
                    
                    // Flag 1 is IBinder.FLAG_ONEWAY: transact returns without waiting, so the
                    // service's exceptions never reach this caller, which is why no reply parcel
                    // is passed.
                    this.mRemote.transact(1, _data, null, 1);
                }
                finally
                {
                    // Returning the parcel to the pool in finally keeps it from leaking even when
                    // transact throws.
                    _data.recycle();
                }
            }

            @Override
            public final String queryResult(String uri) throws RemoteException 
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;

                try
                {
                    _data.writeInterfaceToken("com.valralio.ipc.iap.RequestBinder");
                    _data.writeString(uri);

                    // Flag 0 blocks until the service replies, and readException rethrows any
                    // exception the stub reported before the string is read.
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                    return _result;
                } 
                finally 
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final Intent requestIntent(String packageName, ResultIap result, String itemId) throws RemoteException 
            {
               Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Intent _result;
                
                try
                {
                    _data.writeInterfaceToken("com.valralio.ipc.iap.RequestBinder");
                    _data.writeString(packageName);
                    _data.writeStrongBinder(result != null ? result.asBinder() : null);
                    _data.writeString(itemId);
                   
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();

                    // Reads the presence marker written by onTransact case 3: nonzero means an
                    // Intent follows, 0 returns null.
                    if (_reply.readInt() != 0) 
                    {
                        _result = Intent.CREATOR.createFromParcel(_reply);
                    } 
                    else 
                    {
                        _result = null;
                    }

                    return _result;
                } 
                finally 
                {
                    // Both pooled parcels are recycled on every path, including a thrown
                    // RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void requestAsync(String key, ResultIap callback, String extra, String actionUri) throws RemoteException 
            {
                Parcel _data = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken("com.valralio.ipc.iap.RequestBinder");
                    _data.writeString(key);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeString(extra);
                    _data.writeString(actionUri);
                    // One-way like requestWithCallback; the caller learns the outcome only through
                    // the callback binder.
                    this.mRemote.transact(4, _data, null, 1);
                }
                finally
                {
                    _data.recycle();
                }
            }
        }
    }
}
