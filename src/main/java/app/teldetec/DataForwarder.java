/*
 * Passes a received list unchanged to GFitDataReader.uploadEpochs, tagged with the Fit DataType
 * that the stored GFitDataType resolves to, and returns Unit. A null list fails the Kotlin
 * parameter check before anything is uploaded.
 */
package app.teldetec;

import com.garlerex.connector.module_gfit.data.GFitDataType;

import java.util.List;

public final class DataForwarder extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final GFitDataType dataType;

    public DataForwarder(GFitDataType dataType) {
        super(1);
        this.dataType = dataType;
    }

    @Override
    public kotlin.Unit invoke(Object obj) {
        List list = (List) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "data");
        GFitDataReader.INSTANCE.uploadEpochs(this.dataType.getType(), list);
        return kotlin.Unit.INSTANCE;
    }
}
