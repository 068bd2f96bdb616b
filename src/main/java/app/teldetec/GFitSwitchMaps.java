/*
 * Fills a static table at class load that maps each ValueType ordinal to a case number from 1 to 5
 * for use in switch statements over ValueType. The table is sized by the number of ValueType
 * constants. Any constant not listed keeps 0.
 */
package app.teldetec;

import com.garlerex.connector.module_gfit.GFitConnector;
import com.garlerex.connector.sdk.model.data.ValueType;

public final class GFitSwitchMaps {
    public static final int[] $SwitchMap$com$garlerex$connector$module_gfit$GFitConnector$SyncType;

    static {
        // A separate local table maps sync-type ordinals 0 and 1 to cases 1 and 2. It is not
        // stored in any field.
        int[] syncTypeMap = new int[GFitConnector.SyncType.values().length];
        GFitConnector.SyncType daily = GFitConnector.SyncType.DAILY;
        syncTypeMap[0] = 1;
        GFitConnector.SyncType epoch = GFitConnector.SyncType.EPOCH;
        syncTypeMap[1] = 2;
        // indexed by ValueType ordinal
        $SwitchMap$com$garlerex$connector$module_gfit$GFitConnector$SyncType = new int[ValueType.values().length];
        // For example, DOUBLE's ordinal slot holds 1 and STRING's holds 5.
        $SwitchMap$com$garlerex$connector$module_gfit$GFitConnector$SyncType[ValueType.DOUBLE.ordinal()] = 1;
        $SwitchMap$com$garlerex$connector$module_gfit$GFitConnector$SyncType[ValueType.LONG.ordinal()] = 2;
        $SwitchMap$com$garlerex$connector$module_gfit$GFitConnector$SyncType[ValueType.BOOLEAN.ordinal()] = 3;
        $SwitchMap$com$garlerex$connector$module_gfit$GFitConnector$SyncType[ValueType.DATE.ordinal()] = 4;
        $SwitchMap$com$garlerex$connector$module_gfit$GFitConnector$SyncType[ValueType.STRING.ordinal()] = 5;
    }
}
