/*
 * Maps a GFitDataType to its type's name; SyncGivenDataTypesAction uses the shared instance to
 * format each element when it joins its types into a log message.
 */
package gfit.sync;

import com.garlerex.connector.module_gfit.data.GFitDataType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DataTypeNameMapper extends Lambda implements Function1 {
    public static final DataTypeNameMapper INSTANCE = new DataTypeNameMapper();

    public DataTypeNameMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        GFitDataType gFitDataType = (GFitDataType) obj;
        Intrinsics.checkNotNullParameter(gFitDataType, "it");
        String str = gFitDataType.getType().name;
        // A null name throws here rather than showing up as "null" in joined text.
        Intrinsics.checkNotNullExpressionValue(str, "it.type.name");
        return str;
    }
}
