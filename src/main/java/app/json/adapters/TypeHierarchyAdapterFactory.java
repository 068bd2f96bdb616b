/*
 * Serves the delegate for a base type and for every subtype of it, building a fresh wrapper
 * adapter on each create call. Writes pass straight to the delegate. Reads check that the
 * delegate's result is an instance of the exact class that was requested, so one delegate can back
 * many requested subtypes without returning a wrongly typed value.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;

/**
 * Hands out the given adapter for a base type and all of its subtypes,
 * checking on read that the value matches the requested type.
 */
public class TypeHierarchyAdapterFactory implements TypeAdapterFactory {
    public final TypeAdapter delegate;
    public final Class baseType;


    public TypeHierarchyAdapterFactory(Class baseType, TypeAdapter delegate) {
        this.baseType = baseType;
        this.delegate = delegate;
    }

    @Override
    public <T2> TypeAdapter<T2> create(Gson gson, vh.a_2<T2> type) {
        Class<? super T2> rawType = type.a;
        // isAssignableFrom accepts the base itself and any subclass or implementation; with base
        // Number, a request for Integer is served and one for Object gets null.
        if (!baseType.isAssignableFrom(rawType)) {
            return null;
        }
        // Each wrapper captures the class it was created for, so the check on read is against the
        // requested subtype, not against baseType.
        final Class<? super T2> finalRawType = rawType;
        return new TypeAdapter<T2>() {
            @Override
            public T2 read(wh.a_2 in) throws IOException {
                T2 fragment = (T2) delegate.read(in);
                // A null result is returned unchecked. A non-null value of another class, such as
                // a Double read when Integer was requested, fails with JsonSyntaxException naming
                // both classes.
                if (fragment != null && !finalRawType.isInstance(fragment)) {
                    throw new JsonSyntaxException("Expected a " + finalRawType.getName() +
                            " but was " + fragment.getClass().getName());
                }
                return fragment;
            }

            @Override
            public void write(wh.b_2 out, T2 value) throws IOException {
                // Writing does no type check; the value goes to the delegate as given.
                delegate.write(out, value);
            }
        };
    }

    @Override
    public String toString() {
        return "Factory[typeHierarchy=" + baseType.getName() + ",adapter=" + delegate + "]";
    }

}
