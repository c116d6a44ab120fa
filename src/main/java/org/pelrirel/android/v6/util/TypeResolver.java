/*
 * Resolves, through reflection, which concrete classes a subclass supplies for the type parameters
 * of a generic superclass or interface. getTypeArguments first uses findSupertype to find the
 * parameterized form of the base type in the subclass's hierarchy. It then resolves each argument
 * with resolveRawClass, which looks type variables up in a per-subclass map built by
 * getTypeVariableMap. Variables that cannot be pinned down become their bound or UnknownType. The
 * built maps are shared across threads in a weak cache.
 */
package org.pelrirel.android.v6.util;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Utility for resolving types of variables, method return types, etc.
 * using run-time type information.
 */
public final class TypeResolver {

    /**
     * Weak keys let classes be unloaded, and the WeakReference values mean a map can be dropped at
     * any garbage collection and rebuilt on the next call. The synchronized wrapper guards single
     * gets and puts only, so two threads may each build an equal map for the same class.
     */
    private static final Map<Class<?>, Reference<Map<TypeVariable<?>, Type>>> typeVariableCache =
            Collections.synchronizedMap(new WeakHashMap<Class<?>, Reference<Map<TypeVariable<?>, Type>>>());

    /**
     * Resolves the type arguments of {@code base} as seen from {@code subclass},
     * as raw classes.
     */
    @SuppressWarnings("all") // for internal type coercions made from Object to T
    public static <T, S extends T> Class<?>[] getTypeArguments(
            Class<T> base,
            Class<S> subclass) {

        // Example: for class IntList extends ArrayList<Integer>, asking for List.class finds
        // List<E> as declared by ArrayList. E then resolves through the map to Integer, giving
        // [Integer.class]. Returns null when the subclass does not reach base, or when base is
        // found only in raw form.
        Type type = findSupertype(base, subclass);
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Class<?>[] result = new Class[parameterizedType.getActualTypeArguments().length];
            for (int i = 0; i < result.length; i++) {
                result[i] = resolveRawClass(
                        parameterizedType.getActualTypeArguments()[i], subclass);
            }
            return result;
        } else if (type instanceof TypeVariable) {
            return new Class[] { resolveRawClass(type, subclass) };
        }
        return null;
    }

    /**
     * Searches depth-first, and checks interfaces only when the target is an interface. It returns
     * the form written by the nearest declaring subtype, so its arguments may still be that
     * subtype's type variables.
     */
    private static Type findSupertype(Class<?> supertype, Type subtype) {
        Class<?> subclass;
        if (subtype instanceof ParameterizedType) {
            subclass = (Class<?>) ((ParameterizedType) subtype).getRawType();
        } else {
            subclass = (Class<?>) subtype;
        }
        // The match is made on raw classes, and the returned type keeps the subtype's own type
        // arguments.
        if (supertype.equals(subclass)) {
            return subtype;
        }
        if (supertype.isInterface()) {
            for (Type interfaceType : subclass.getGenericInterfaces()) {
                if (interfaceType != null && !interfaceType.equals(Object.class)) {
                    Type result = findSupertype(supertype, interfaceType);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        Type superType = subclass.getGenericSuperclass();
        if (superType != null && !superType.equals(Object.class)) {
            Type result = findSupertype(supertype, superType);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    private static Class<?> resolveRawClass(Type type, Class<?> subclass) {
        // Parameterized types reduce to their raw class. Arrays of a generic component become the
        // array class of the resolved component; for example, T[] with T mapped to String gives
        // String[].class. Wildcards match no branch and end up as UnknownType.
        while (!(type instanceof Class)) {
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
                continue;
            } else if (type instanceof GenericArrayType) {
                return Array.newInstance(resolveRawClass(((GenericArrayType) type)
                        .getGenericComponentType(), subclass), 0).getClass();
            } else if (type instanceof TypeVariable) {
                TypeVariable<?> typeVariable = (TypeVariable<?>) type;
                // A mapped value can itself be parameterized or an array, so it is resolved again.
                // An unmapped variable falls back to its bound.
                type = getTypeVariableMap(subclass).get(typeVariable);
                if (type == null) {
                    type = resolveBound(typeVariable);
                } else {
                    type = resolveRawClass(type, subclass);
                }
            }
            if (type instanceof Class) {
                return (Class<?>) type;
            } else {
                return UnknownType.class;
            }
        }
        return (Class<?>) type;
    }

    /**
     * Entries are added nearest-first, from the subclass's interfaces and then up the superclass
     * chain. This lets mapTypeArguments resolve a variable argument through an entry put earlier.
     * For member classes, it also maps the generic superclasses of the enclosing classes.
     */
    private static Map<TypeVariable<?>, Type> getTypeVariableMap(Class<?> subclass) {
        Reference<Map<TypeVariable<?>, Type>> ref = typeVariableCache.get(subclass);
        Map<TypeVariable<?>, Type> typeVariableMap = (ref != null) ? ref.get() : null;
        if (typeVariableMap == null) {
            typeVariableMap = new HashMap<TypeVariable<?>, Type>();
            collectTypeVariables(subclass.getGenericInterfaces(), typeVariableMap);

            Type genericType = subclass.getGenericSuperclass();
            Class<?> type = subclass.getSuperclass();

            while ((type != null) && !Object.class.equals(type)) {
                if (genericType instanceof ParameterizedType) {
                    mapTypeArguments((ParameterizedType) genericType, typeVariableMap);
                }
                collectTypeVariables(type.getGenericInterfaces(), typeVariableMap);
                genericType = type.getGenericSuperclass();
                type = type.getSuperclass();
            }

            type = subclass;
            while (type.isMemberClass()) {
                genericType = type.getGenericSuperclass();
                if (genericType instanceof ParameterizedType) {
                    mapTypeArguments((ParameterizedType) genericType, typeVariableMap);
                }
                type = type.getEnclosingClass();
            }

            // No code shown here sets this flag to false.
            if (cacheEnabled) {
                typeVariableCache.put(subclass, new WeakReference<Map<TypeVariable<?>, Type>>(
                        typeVariableMap));
            }
        }
        return typeVariableMap;
    }

    /**
     * Recurses into super-interfaces so that inherited interface parameters are mapped too.
     */
    private static void collectTypeVariables(Type[] types, Map<TypeVariable<?>, Type> typeVariableMap) {
        for (Type type : types) {
            if (type instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                mapTypeArguments(parameterizedType, typeVariableMap);
                Type anInterface = parameterizedType.getRawType();
                if (anInterface instanceof Class) {
                    collectTypeVariables(((Class<?>) anInterface).getGenericInterfaces(), typeVariableMap);
                }
            } else if (type instanceof Class) {
                collectTypeVariables(((Class<?>) type).getGenericInterfaces(), typeVariableMap);
            }
        }
    }

    /**
     * Maps the owner type first, then pairs each type variable with its argument by index. A
     * variable argument not yet in the map is replaced by its bound, and wildcard arguments are
     * left out.
     */
    private static void mapTypeArguments(ParameterizedType type, Map<TypeVariable<?>, Type> map) {
        if (type.getRawType() instanceof Class) {
            TypeVariable<?>[] typeVariables = ((Class<?>) type.getRawType()).getTypeParameters();
            Type[] typeArguments = type.getActualTypeArguments();
            if (type.getOwnerType() != null) {
                Type owner = type.getOwnerType();
                if (owner instanceof ParameterizedType) {
                    mapTypeArguments((ParameterizedType) owner, map);
                }
            }
            for (int i = 0; i < typeArguments.length; i++) {
                TypeVariable<?> variable = typeVariables[i];
                Type typeArgument = typeArguments[i];
                if (typeArgument instanceof Class) {
                    map.put(variable, typeArgument);
                } else if (typeArgument instanceof GenericArrayType) {
                    map.put(variable, typeArgument);
                } else if (typeArgument instanceof ParameterizedType) {
                    map.put(variable, typeArgument);
                } else if (typeArgument instanceof TypeVariable) {
                    TypeVariable<?> typeVariableArgument = (TypeVariable<?>) typeArgument;
                    Type resolvedType = map.get(typeVariableArgument);
                    if (resolvedType == null) {
                        resolvedType = resolveBound(typeVariableArgument);
                    }
                    map.put(variable, resolvedType);
                }
            }
        }
    }

    /**
     * Only the first bound is used, and chains of variables are followed; for example, <T extends
     * U, U extends Number> gives Number. An Object bound, as on an unbounded variable, gives
     * UnknownType.
     */
    private static Type resolveBound(TypeVariable<?> typeVariable) {
        Type[] bounds = typeVariable.getBounds();
        if (bounds.length == 0) {
            return UnknownType.class;
        }
        Type bound = bounds[0];
        if (bound instanceof TypeVariable) {
            bound = resolveBound((TypeVariable<?>) bound);
        }
        return bound == Object.class ? UnknownType.class : bound;
    }

    /**
     * Marker class returned in place of a type that cannot be determined. The private constructor
     * keeps it from being instantiated.
     */
    static public final class UnknownType {
        private UnknownType() {
        }
    }

    private static boolean cacheEnabled = true;

}
