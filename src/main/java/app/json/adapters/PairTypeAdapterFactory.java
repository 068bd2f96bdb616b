/*
 * Returns one shared adapter when the requested raw type is exactly one of two Class objects,
 * compared by reference, and null for any other type. In Gson's factory contract, null means this
 * factory does not handle the type.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import vh.a_2;

/**
 * Hands out the given adapter for either of two exact types.
 */
public class PairTypeAdapterFactory implements TypeAdapterFactory {
    public final TypeAdapter adapter;
    public final Class firstType;
    public final Class secondType;


    public PairTypeAdapterFactory(Class firstType, Class secondType, TypeAdapter adapter) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.adapter = adapter;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, a_2<T> type) {
        Class<? super T> rawType = type.a;
        // The identity check means a subclass or interface of either type does not match; with
        // Integer.class and int.class given, a request for Number gets null.
        if (rawType == firstType || rawType == secondType) {
            // The unchecked cast hands the same adapter instance to both types, so it must read
            // and write values of either.
            return (TypeAdapter<T>) adapter;
        }
        return null;
    }

    @Override
    public String toString() {
        // The text names secondType before firstType.
        return "Factory[type=" + secondType.getName() + "+" + firstType.getName() + ",adapter=" + adapter + "]";
    }
}
