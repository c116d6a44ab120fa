/*
 * Turns each call on a service proxy into an HTTP POST and reports the outcome through an
 * AsyncServiceCallback. invoke builds a JSON request from the method's ServiceMethod code and its
 * Param arguments, then posts it with a shared static client. The response handler parses the body
 * into the method's return type. Start is reported directly on the calling thread; finish, success
 * and failure are posted as messages to CallbackHandler. All instances share three things: the
 * client, a character key map filled from a GlobalMapImagesEntity result and used to unpack later
 * GlobalMapEntity bodies, and a set of cancelled result type names checked before delivery.
 */
package org.pelrirel.android.v6.mvc.service;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;
import org.pelrirel.android.v6.mvc.entity.map.HoiEntity;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public class AsyncServiceInvocationHandler implements InvocationHandler {

	private static final String TAG = "AsyncServiceInvocationH";

	//@formatter:off
	private static final String PARAM_REQUEST = "request",
								PARAM_METHOD = "method",
								PARAM_PARAMS = "params";
	//@formatter:on
	private static final int MSG_REQUEST_END = 1,
							 MSG_REQUEST_START = 0,
							 MSG_REQUEST_SUCCESS = 2,
							 MSG_REQUEST_FAILED = 3;

	private static final String IO_SESSION_COOKIE_NAME = "PHPSESSID";
	private static final String SESSION_COOKIE_FORMAT = "%s=%s; domain=%s";

	/**
	 * One client shared by every handler, set up once in the static block with the app cookie
	 * store, a 25000 ms timeout and logging turned off.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Maps a key character to a length. provideKey sets it and processHoi reads it; while it is
	 * null, global map bodies are used as they arrive.
	 */
	private static SparseIntArray keyMap;
	private static final int DEFAULT_CLIENT_SOCKET_TIMEOUT_MILLIS = 25000;
	/**
	 * Canonical names of result types whose pending result should be dropped; every access locks
	 * on the class.
	 */
	private static HashSet<String> cancelledEntities = new HashSet<String>();

	private AsyncService.AsyncServiceCallback callback;
	private CallbackHandler handler;

	public AsyncServiceInvocationHandler(AsyncService.AsyncServiceCallback callback) {
		this.callback = callback;
		handler = new CallbackHandler(callback);
	}

	static {
		client.setCookieStore(PelriRelV6App.getCookieStore());
		client.setTimeout(DEFAULT_CLIENT_SOCKET_TIMEOUT_MILLIS);
		client.setLoggingEnabled(false);
	}

	/**
	 * Runs callbacks on the thread whose Looper the Handler bound to at construction, which is the
	 * thread that created the invocation handler.
	 */
	static final class CallbackHandler extends Handler {

		private AsyncService.AsyncServiceCallback serviceCallback;

		private CallbackHandler(AsyncService.AsyncServiceCallback callback) {
			this.serviceCallback = callback;
		}

		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
			case MSG_REQUEST_SUCCESS:
				try {
					if (serviceCallback != null) {
						Serializable result = (Serializable) message.obj;
						synchronized (AsyncServiceInvocationHandler.class) {
							// A result whose type was cancelled is discarded. The whole set is
							// cleared at the same time, so any other cancelled names are forgotten
							// too.
							if (!(cancelledEntities == null || cancelledEntities.isEmpty()) && result != null
									&& cancelledEntities.contains(result.getClass().getCanonicalName())) {
								cancelledEntities.clear();
								return;
							}
						}
						serviceCallback.onServiceResult(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (serviceCallback != null) {
						serviceCallback.onServiceCallFailed();
					}
				}
				break;
			case MSG_REQUEST_END:
				if (serviceCallback != null) {
					serviceCallback.onServiceCallFinish();
				}
				break;
			case MSG_REQUEST_FAILED:
				if (serviceCallback != null) {
					serviceCallback.onServiceCallFailed();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Needs content longer than 4000 characters, because the first substring would throw
	 * otherwise; processContent makes sure of that. For 9000 characters it logs parts 1 and 2 of
	 * 4000 and part 3 of 1000.
	 */
	private static void logLongContent(String content) {
		String log = "Response [";
		int i = 1;
		int logInc = 4000;
		Log.d(TAG, log + i + "]: " + content.substring(0, logInc));
		content = content.substring(logInc);
		i++;
		while (content.length() > logInc) {
			Log.d(TAG, log + i + "]: " + content.substring(0, logInc));
			content = content.substring(logInc);
			i++;
		}
		Log.d(TAG, log + i + "]: " + content);
	}

	protected <E extends Serializable> void fireOnSuccess(String content, Class<E> resultType) {
		// Finish is posted before the result, so listeners see onServiceCallFinish before
		// onServiceResult.
		fireOnFinish();
		if (callback != null) {
			Gson gson = GsonFactory.getGson();

			Serializable result;

			try {
				result = gson.fromJson(content, resultType);
			} catch (JsonSyntaxException ex) {
				// Only an unparsable global map body counts as a failure; for any other type the
				// parse error is logged and a null result is delivered.
				if (resultType.equals(GlobalMapEntity.class)) {
					fireOnFailure();
					return;
				} else {
					Log.e(TAG, "Error parsing response", ex);
					result = null;
				}
			}

			// A map images result refreshes the shared key map before delivery, so later global
			// map bodies are unpacked with it.
			if (result != null && result instanceof GlobalMapImagesEntity) {
				provideKey((GlobalMapImagesEntity) result);
			}
			sendMessage(MSG_REQUEST_SUCCESS, result);
		}
	}

	protected void fireOnFailure() {
		fireOnFinish();
		if (callback != null) {
			sendMessage(MSG_REQUEST_FAILED, null);
		}
	}

	protected void fireOnFinish() {
		if (callback != null) {
			sendMessage(MSG_REQUEST_END, null);
		}
	}

	protected void fireOnStart() {
		if (callback != null) {
			callback.onServiceCallStart();
		}
	}

	/**
	 * Runs for every method called on the proxy: it reports start, builds the request, posts it
	 * and returns null at once. Take a method annotated ServiceMethod "12" with one parameter
	 * annotated Param "id" and given 5. The form field request then holds
	 * {"params":{"id":5},"method":"12"}. With no arguments there is no params key at all.
	 */
	@Override
	public Object invoke(final Object o, final Method method, final Object[] args) throws Throwable {
		fireOnStart();

		final JsonObject requestMap = new JsonObject();

		if (args != null && args.length != 0) {
			requestMap.add(PARAM_PARAMS, createRequestParamMap(method, args));
		}

		final Class<? extends Serializable> resultType = getResultType(method);

		// Starting a new request for a cancelled type clears the whole set, so the earlier
		// cancellation no longer drops this result.
		synchronized (AsyncServiceInvocationHandler.class) {
			if (cancelledEntities != null && cancelledEntities.contains(resultType.getCanonicalName())) {
				cancelledEntities.clear();
			}
		}
		// Start has already been reported, so a missing ServiceMethod annotation or a return type
		// that is not Serializable throws after onServiceCallStart.
		final String methodParam = getMethodParam(method);
		requestMap.addProperty(PARAM_METHOD, methodParam);
		doHttpPost(requestMap, resultType, methodParam);

		return null;
	}

	private Class<? extends Serializable> getResultType(final Method method) {
		final Class<?> returnType = method.getReturnType();
		final boolean isSerializable = Serializable.class.isAssignableFrom(returnType);

		if (isSerializable) {

			@SuppressWarnings("unchecked")
			final Class<? extends Serializable> serializedResult = (Class<? extends Serializable>) returnType;

			return serializedResult;
		}
		throw new IllegalArgumentException("The return type of " + method.getName() + " is not Serializable");
	}

	private <E extends Serializable> void doHttpPost(final JsonObject requestMap, final Class<? extends Serializable> resultType, String method) {
		final RequestParams postParams = createPostParams(requestMap);
		Log.d(TAG, PelriRelV6App.getBaseUrl() + "[POST]" + postParams.toString());

		final String url;
		// Only the method code "109" goes to the default base URL; every other code goes to the
		// current base URL.
		if (method != null && method.equals("109")) {
			url = PelriRelV6App.getDefaultBaseUrl();
		} else {
			url = PelriRelV6App.getBaseUrl();
		}

		client.post(url, postParams, new AsyncHttpResponseHandler(true) {

			@Override
			public final void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
				final boolean isGlobalMap = resultType.equals(GlobalMapEntity.class);
				boolean trackRequest = true;
				String content;
				// A global map body is unpacked through processHoi only when a key map exists and
				// the body parses as a HoiEntity; otherwise the raw body is used.
				if (isGlobalMap && keyMap != null) {
					JsonReader reader = new JsonReader(new InputStreamReader(new ByteArrayInputStream(responseBody)));
					HoiEntity hoiEntity = GsonFactory.getGson().fromJson(reader, HoiEntity.class);
					if (hoiEntity != null) {
						content = processHoi(hoiEntity);
						// Clearing trackRequest keeps the unpacked content out of the debug log.
						trackRequest = false;
					} else {
						content = new String(responseBody);
					}
				} else {
					content = new String(responseBody);
				}
				processContent(resultType, content, trackRequest);
			}

			@Override
			public final void onStart() {}

			@Override
			public final void onFinish() {

			}

			@Override
			public final void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
				Log.e(TAG, "Service call failed: " + (responseBody != null ? new String(responseBody) : "EMPTY"), error);
				synchronized (AsyncServiceInvocationHandler.class) {
					// Removes only this type's cancellation, so a failed request leaves other
					// cancelled types in place.
					cancelledEntities.remove(resultType.getCanonicalName());
				}
				fireOnFailure();
			}
		});
	}

	// Each key char maps to the number of following chars that belong to the Base64 payload.
	private String processHoi(HoiEntity hoi) {
		// Trace with a mapped to 2 and b mapped to 1: the input "a12b3x" takes "12" after a and
		// "3" after b, giving "123" before Base64 decoding.
		StringBuilder result = new StringBuilder();
		char[] inputArray = hoi.hoisatep.toCharArray();
		int inputLength = inputArray.length;
		for (int i = 0; i < inputLength - 1; i++) {
			char tmp = inputArray[i];
			// SparseIntArray.get returns 0 for an unknown character, so that character is dropped
			// and the next one is read as a key.
			int tmpKey = keyMap.get(tmp);
			int keyEnd = i + 1 + tmpKey;
			if (keyEnd > inputLength) {
				keyEnd = inputLength;
			}
			result.append(Arrays.copyOfRange(inputArray, i + 1, keyEnd));
			i += tmpKey;
		}
		return new String(Base64.decode(result.toString(), Base64.DEFAULT));
	}

	private void provideKey(GlobalMapImagesEntity entity) {
		String[] dynamicData = entity.chars;

		if (dynamicData == null || dynamicData.length == 0) {
			keyMap = null;
			return;
		}

		int keyLength = dynamicData.length;
		String cur;
		char tmp;
		int key;
		keyMap = new SparseIntArray();
		for (int i = 0; i < keyLength; i++) {
			cur = dynamicData[i];
			// Each entry needs at least six characters. The character at index 4 is the key, and
			// the rest from index 5 must be a decimal int, or charAt or Integer.valueOf throws.
			// For example, "abcdX3" maps X to 3.
			tmp = cur.charAt(4);
			key = Integer.valueOf(cur.substring(5));
			keyMap.put(tmp, key);
		}
	}

	private void processContent(Class<? extends Serializable> resultType, String content, boolean isNotGlobal) {
		if (isNotGlobal) {
			if (content != null && content.length() > 4000) {
				logLongContent(content);
			} else {
				Log.d(TAG, "Response: " + content);
			}
		}
		fireOnSuccess(content, resultType);
	}

	private RequestParams createPostParams(final JsonObject requestMap) {
		String mapAsJson = GsonFactory.getGson().toJson(requestMap);
		return new RequestParams(PARAM_REQUEST, mapAsJson);
	}

	private JsonObject createRequestParamMap(final Method method, final Object[] args) {
		final JsonObject requestMap = new JsonObject();
		addArguments(requestMap, args, method);
		return requestMap;
	}

	private void addArguments(final JsonObject requestMap, final Object[] args, final Method method) {
		Annotation[][] parameterAnnotations = method.getParameterAnnotations();
		// Only the first Param annotation of each parameter is used; parameters without one, and
		// null values, are left out.
		for (int i = 0; i < parameterAnnotations.length; i++) {
			for (int j = 0; j < parameterAnnotations[i].length; j++) {
				if (Param.class.equals(parameterAnnotations[i][j].annotationType())) {
					Param paramAnnotation = (Param) parameterAnnotations[i][j];
					Object value = args[i];
					if (value != null) {
						String name = paramAnnotation.value();
						// Numbers, booleans and strings become JSON primitives; any other value is
						// serialized into a JSON tree with the shared Gson.
						if (value instanceof Number) {
							requestMap.addProperty(name, (Number) value);
						} else if (value instanceof Boolean) {
							requestMap.addProperty(name, (Boolean) value);
						} else if (value instanceof String) {
							requestMap.addProperty(name, (String) value);
						} else {
							requestMap.add(name, serializeParamValue(value));
						}
					}
					break;
				}
			}
		}
	}

	private JsonElement serializeParamValue(final Object value) {
		final Gson gson = GsonFactory.getGson();

		if (value == null) {
			return JsonNull.INSTANCE;
		}

		final Class valueClass = value.getClass();
		JsonTreeWriter adapter = new JsonTreeWriter();
		gson.toJson(value, valueClass, adapter);

		return adapter.get();
	}

	private String getMethodParam(final Method method) {
		if (!method.isAnnotationPresent(ServiceMethod.class)) {
			throw new IllegalArgumentException("Method " + method.getName() + " missing required ServiceMethod annotation");
		}

		return method.getAnnotation(ServiceMethod.class).value();
	}

	/**
	 * Messages join the CallbackHandler queue, so the listener runs later on that handler's
	 * thread, in the order they were posted.
	 */
	private void sendMessage(int msgStartReqeust, Object obj) {
		Message msg = handler.obtainMessage(msgStartReqeust, obj);
		handler.sendMessage(msg);
	}

	/**
	 * Drops the next result of this type unless something clears the mark first: a new request of
	 * the type, a failure of the type, or the dropping of any other cancelled result.
	 */
	public static void addCancelledEntity(Class<? extends Serializable> cls) {
		synchronized (AsyncServiceInvocationHandler.class) {
			if (cancelledEntities != null) {
				cancelledEntities.add(cls.getCanonicalName());
			}
		}
	}
}
