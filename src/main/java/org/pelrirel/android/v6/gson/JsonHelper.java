/*
 * Static helpers the response parsers share for reading typed values out of Gson trees. The scalar
 * getters return a default instead of failing when a key is missing, null or not a primitive. The
 * collection helpers run an ElementParser over each element to build typed arrays, maps and
 * SparseArrays, creating arrays of the parser's declared element type by reflection.
 */
package org.pelrirel.android.v6.gson;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.pelrirel.android.v6.util.TypeResolver;

public abstract class JsonHelper {

	/**
	 * JSON null, objects and arrays are not JsonPrimitive, so all of them read as absent.
	 */
	private static JsonPrimitive getPrimitive(JsonObject jsonObject, String key) {
		JsonElement element = jsonObject.get(key);
		if (element == null) {
			return null;
		} else if (element instanceof JsonPrimitive) {
			return element.getAsJsonPrimitive();
		}
		return null;
	}

	/**
	 * The numeric getters yield 0 when the value is absent, but a present non-numeric string such
	 * as "abc" makes Gson throw NumberFormatException.
	 */
	public static byte getByte(JsonObject jsonObject, String key) {
		JsonPrimitive primitive = getPrimitive(jsonObject, key);
		return primitive != null ? primitive.getAsByte() : 0;
	}

	public static int getInt(JsonObject jsonObject, String key) {
		JsonPrimitive primitive = getPrimitive(jsonObject, key);
		return primitive != null ? primitive.getAsInt() : 0;
	}

	public static long getLong(JsonObject jsonObject, String key) {
		JsonPrimitive primitive = getPrimitive(jsonObject, key);
		return primitive != null ? primitive.getAsLong() : 0;
	}

	public static double getDouble(JsonObject jsonObject, String key) {
		JsonPrimitive primitive = getPrimitive(jsonObject, key);
		return primitive != null ? primitive.getAsDouble() : 0;
	}

	public static float getFloat(JsonObject jsonObject, String key) {
		JsonPrimitive primitive = getPrimitive(jsonObject, key);
		return primitive != null ? primitive.getAsFloat() : 0;
	}

	/**
	 * Returns null when absent; numbers and booleans come back as their text, for example true as
	 * "true".
	 */
	public static String getString(JsonObject jsonObject, String key) {
		JsonPrimitive primitive = getPrimitive(jsonObject, key);
		return primitive != null ? primitive.getAsString() : null;
	}

	/**
	 * Absent reads false; a string is true only if it equals "true" ignoring case, and a number
	 * such as 1 reads as false.
	 */
	public static boolean getBoolean(JsonObject jsonObject, String key) {
		JsonPrimitive primitive = getPrimitive(jsonObject, key);
		return primitive != null && primitive.getAsBoolean();
	}

	/**
	 * Hands the array to Gson, so elements go through whatever deserializer Gson has for S;
	 * returns null when the key is missing or not an array.
	 */
	protected static <S extends Serializable> S[] getArrayOfType(JsonObject json, String key, Class<S[]> type, JsonDeserializationContext deserializer) {
		S[] array = null;
		JsonElement element = json.get(key);
		if (element != null && element instanceof JsonArray) {
			JsonArray jsonArray = (JsonArray) element;
			array = deserializer.deserialize(jsonArray, type);
		}
		return array;
	}

	/**
	 * Same contract as getArrayOfType, but each element goes through the given parser instead of
	 * Gson.
	 */
	public static <S extends Serializable> S[] getArray(JsonObject json, String key, ElementParser<S> parser) {
		S[] array = null;
		JsonElement element = json.get(key);
		if (element != null && element instanceof JsonArray) {
			JsonArray jsonArray = (JsonArray) element;
			array = parseArray(jsonArray, parser);
		}
		return array;
	}

	/**
	 * The result has one slot per JSON element; an element that is null is skipped without
	 * advancing the index, leaving the last slot null. A parser exception aborts the whole array.
	 */
	public static <S extends Serializable> S[] parseArray(JsonArray jsonArray, ElementParser<S> parser) {
		if (jsonArray == null) {
			return null;
		}
		Iterator<JsonElement> iterator = jsonArray.iterator();
		int length = jsonArray.size();
		@SuppressWarnings("unchecked")
		S[] arr = (S[]) Array.newInstance(getElementType(parser.getClass()), length);
		int currentIndex = 0;
		JsonElement element;
		while (iterator.hasNext()) {
			element = iterator.next();
			if (element != null) {
				arr[currentIndex] = parser.parseElement(element);
				currentIndex++;
			}
		}
		return arr;
	}

	/**
	 * Appends in array order to the caller's collection; nothing is added when the key is missing
	 * or not an array.
	 */
	protected static <S extends Serializable> void addArrayToCollection(JsonObject json,
																		String key,
																		ElementParser<S> parser,
																		Collection<S> collection) {
		JsonElement element = json.get(key);
		if (element != null && element instanceof JsonArray) {
			JsonArray jsonArray = (JsonArray) element;
			for (JsonElement item : jsonArray) {
				if (item != null) {
					collection.add(parser.parseElement(item));
				}
			}
		}
	}

	/**
	 * Before each value of the object is parsed, the entry's name is stored in the parser's key
	 * field so parseElement can use it. Entries the parser maps to null are dropped, so the array
	 * may be shorter than the object.
	 */
	protected static <S extends Serializable> S[] getKeyedArray(JsonObject json, String key, KeyedElementParser<S>
			keyedParser) {
		S[] array = null;
		JsonElement element = json.get(key);
		if (element != null && element instanceof JsonObject) {
			JsonObject nestedJson = (JsonObject) element;
			Set<Map.Entry<String, JsonElement>> entries = nestedJson.getAsJsonObject().entrySet();
			List<S> list = new LinkedList<>();
			for (Map.Entry<String, JsonElement> entry : entries) {
				if (entry != null) {
					keyedParser.key = entry.getKey();
					S item = keyedParser.parseElement(entry.getValue());
					if (item != null) {
						list.add(item);
					}
				}
			}
			// The array's element class comes from the type argument TypeResolver reports for the
			// parser's KeyedElementParser superclass.
			Class<?>[] keyedParserType = TypeResolver.getTypeArguments(KeyedElementParser.class, keyedParser.getClass());
			@SuppressWarnings("unchecked")
			S[] arr = list.toArray((S[]) Array.newInstance(keyedParserType[0], list.size()));
			array = arr;
		}
		return array;
	}

	/**
	 * Each object entry becomes a map entry with its parsed value, null values included; for
	 * example, {"shop":{"title":"T"}} maps "shop" to one parsed value. Returns null, not an empty
	 * map, when the element is absent or not an object.
	 */
	protected static <S extends Serializable> Map<String, S> parseMap(JsonElement element, ElementParser<S> parser) {
		if (element != null && element instanceof JsonObject) {
			Map<String, S> map = new HashMap<>();
			S value;
			Set<Map.Entry<String, JsonElement>> set = ((JsonObject) element).getAsJsonObject().entrySet();
			for (Map.Entry<String, JsonElement> entry : set) {
				value = parser.parseElement(entry.getValue());
				map.put(entry.getKey(), value);
			}
			return map;
		} else {
			return null;
		}
	}

	/**
	 * Like parseMap but keyed by int: every key must be a decimal integer such as "3", or
	 * Integer.parseInt throws NumberFormatException.
	 */
	protected static <S extends Serializable> SparseArray<S> parseSparseArray(JsonElement element, ElementParser<S> parser) {
		if (element != null && element instanceof JsonObject) {
			SparseArray<S> array = new SparseArray<>();
			S value;
			Set<Map.Entry<String, JsonElement>> set = ((JsonObject) element).getAsJsonObject().entrySet();
			for (Map.Entry<String, JsonElement> entry : set) {
				value = parser.parseElement(entry.getValue());
				array.put(Integer.parseInt(entry.getKey()), value);
			}
			return array;
		} else {
			return null;
		}
	}

	/**
	 * Converts one JSON element to a Serializable value. The built-in parsers accept only
	 * primitives of the matching kind and throw IllegalArgumentException otherwise; for example,
	 * integerParser rejects the string "5".
	 */
	public interface ElementParser<S extends Serializable> {
		S parseElement(JsonElement element);

		ElementParser<Integer> integerParser = new ElementParser<Integer>() {
			@Override
			public final Integer parseElement(JsonElement element) {
				if (!(element instanceof JsonPrimitive)) {
					throw new IllegalArgumentException("Element is not a JSON primitive");
				}
				JsonPrimitive primitive = element.getAsJsonPrimitive();
				if (primitive.isNumber()) {
					return primitive.getAsInt();
				} else {
					throw new IllegalArgumentException("Element is not a number");
				}
			}
		};

		ElementParser<Double> doubleParser = new ElementParser<Double>() {
			@Override
			public final Double parseElement(JsonElement element) {
				if (!(element instanceof JsonPrimitive)) {
					throw new IllegalArgumentException("Element is not a JSON primitive");
				}
				JsonPrimitive primitive = element.getAsJsonPrimitive();
				if (primitive.isNumber()) {
					return primitive.getAsDouble();
				} else {
					throw new IllegalArgumentException("Element is not a number");
				}
			}
		};

		ElementParser<Boolean> booleanParser = new ElementParser<Boolean>() {
			@Override
			public final Boolean parseElement(JsonElement element) {
				if (!(element instanceof JsonPrimitive)) {
					throw new IllegalArgumentException("Element is not a JSON primitive");
				}
				JsonPrimitive primitive = element.getAsJsonPrimitive();
				if (primitive.isBoolean()) {
					return primitive.getAsBoolean();
				} else {
					throw new IllegalArgumentException("Element is not a boolean");
				}
			}
		};

		ElementParser<String> stringParser = new ElementParser<String>() {
			@Override
			public final String parseElement(JsonElement element) {
				if (!(element instanceof JsonPrimitive)) {
					throw new IllegalArgumentException("Element is not a JSON primitive");
				}
				JsonPrimitive primitive = element.getAsJsonPrimitive();
				if (primitive.isString()) {
					return primitive.getAsString();
				} else {
					throw new IllegalArgumentException("Element is not a string");
				}
			}
		};
	}

	/**
	 * Extract class information from the typed parser
	 * in order to create an array of the needed type
	 *
	 * @param parser - the parser which generic info is needed
	 * @return the needed element type
	 */
	@SuppressWarnings("unchecked")
	private static <S extends Serializable> Class<S> getElementType(Class<? extends ElementParser> parser) {
		Type[] types = parser.getGenericInterfaces();
		Class returnClass = null;
		// Only the first implemented interface is looked at; if it is not parameterized, null is
		// returned.
		Type type = types[0];
		if (type instanceof ParameterizedType) {
			returnClass = (Class<S>) ((ParameterizedType) type).getActualTypeArguments()[0];
		}
		return returnClass;
	}

	public static <S extends Serializable> S fromJson(JsonDeserializationContext context, JsonElement json,
													  Class<S> clazz) {
		// A null element gives null without calling Gson.
		if (json == null) {
			return null;
		}
		return context.deserialize(json, clazz);
	}

	/**
	 * The TypeToken carries generic types such as List<String> that a Class cannot; a missing key
	 * gives null.
	 */
	protected static <S> S getTypedValue(JsonDeserializationContext context, JsonObject json,
										 String key, TypeToken<S> type) {
		JsonElement entityValue = json.get(key);
		S typedValue = null;
		if (entityValue != null) {
			typedValue = context.deserialize(entityValue, type.getType());
		}
		return typedValue;
	}

	public static JsonObject getObject(JsonObject json, String key) {
		JsonElement element = json.get(key);
		// A present key whose value is not an object makes getAsJsonObject throw
		// IllegalStateException.
		return element != null ? element.getAsJsonObject() : null;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing JsonHelper instance; key holds
	 * the name of the entry being parsed, set by getKeyedArray.
	 */
	public abstract class KeyedElementParser<S extends Serializable> implements
			ElementParser<S> {

		protected String key;

		protected KeyedElementParser() {
		}
	}
}
