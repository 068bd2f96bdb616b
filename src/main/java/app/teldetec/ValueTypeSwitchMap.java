/*
 * Builds a lookup array indexed by ValueType ordinal: DOUBLE maps to 1, LONG to 2, BOOLEAN to 3
 * and STRING to 4, and any other constant stays 0.
 */
package app.teldetec;

import com.garlerex.connector.sdk.model.data.ValueType;

public final class ValueTypeSwitchMap {
    public static final int[] $SwitchMap$com$garlerex$connector$sdk$model$data$ValueType;

    static {
        int[] mapping = new int[ValueType.values().length];
        $SwitchMap$com$garlerex$connector$sdk$model$data$ValueType = mapping;
        mapping[ValueType.DOUBLE.ordinal()] = 1;
        mapping[ValueType.LONG.ordinal()] = 2;
        mapping[ValueType.BOOLEAN.ordinal()] = 3;
        mapping[ValueType.STRING.ordinal()] = 4;
    }
}
