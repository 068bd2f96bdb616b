/*
 * Two lookup tables, each indexed by CommandType ordinal, that turn a command type into a small
 * case number for switch statements. Both tables cover the same thirteen types but number them
 * differently. The first puts READ and DLVR at 9 and 10, before SYEV, DELM and MTHD. The second
 * moves READ and DLVR to 12 and 13. Both tables are filled once, in the static initializer.
 */
package com.sendbird.android;

public final class CommandTypeSwitchMap {
    /**
     * Sized from CommandType.values(), so every ordinal is a valid index. Any type not set below
     * keeps the array default of 0, a value none of the assignments use.
     */
    public static final int[] $SwitchMap$com$sendbird$android$CommandType = new int[CommandType.values().length];
    /**
     * Built in the static block. For example, MTHD maps to 13 in the first table but 11 here, and
     * READ maps to 9 there but 12 here.
     */
    public static final int[] $SwitchMap$com$sendbird$android$CommandType$;

    static {
        // Each constant is held in a local so the second table can reuse it without looking it up
        // again.
        CommandType mesg = CommandType.MESG;
        $SwitchMap$com$sendbird$android$CommandType[mesg.ordinal()] = 1;
        CommandType file = CommandType.FILE;
        $SwitchMap$com$sendbird$android$CommandType[file.ordinal()] = 2;
        CommandType brdm = CommandType.BRDM;
        $SwitchMap$com$sendbird$android$CommandType[brdm.ordinal()] = 3;
        CommandType admm = CommandType.ADMM;
        $SwitchMap$com$sendbird$android$CommandType[admm.ordinal()] = 4;
        CommandType medi = CommandType.MEDI;
        $SwitchMap$com$sendbird$android$CommandType[medi.ordinal()] = 5;
        CommandType fedi = CommandType.FEDI;
        $SwitchMap$com$sendbird$android$CommandType[fedi.ordinal()] = 6;
        CommandType aedi = CommandType.AEDI;
        $SwitchMap$com$sendbird$android$CommandType[aedi.ordinal()] = 7;
        CommandType mrct = CommandType.MRCT;
        $SwitchMap$com$sendbird$android$CommandType[mrct.ordinal()] = 8;
        CommandType read = CommandType.READ;
        $SwitchMap$com$sendbird$android$CommandType[read.ordinal()] = 9;
        CommandType dlvr = CommandType.DLVR;
        $SwitchMap$com$sendbird$android$CommandType[dlvr.ordinal()] = 10;
        CommandType syev = CommandType.SYEV;
        $SwitchMap$com$sendbird$android$CommandType[syev.ordinal()] = 11;
        CommandType delm = CommandType.DELM;
        $SwitchMap$com$sendbird$android$CommandType[delm.ordinal()] = 12;
        CommandType mthd = CommandType.MTHD;
        $SwitchMap$com$sendbird$android$CommandType[mthd.ordinal()] = 13;
        // From SYEV onward this table's numbers differ from the first, so a switch has to use the
        // table that matches its case labels.
        $SwitchMap$com$sendbird$android$CommandType$ = new int[CommandType.values().length];
        $SwitchMap$com$sendbird$android$CommandType$[mesg.ordinal()] = 1;
        $SwitchMap$com$sendbird$android$CommandType$[file.ordinal()] = 2;
        $SwitchMap$com$sendbird$android$CommandType$[brdm.ordinal()] = 3;
        $SwitchMap$com$sendbird$android$CommandType$[admm.ordinal()] = 4;
        $SwitchMap$com$sendbird$android$CommandType$[medi.ordinal()] = 5;
        $SwitchMap$com$sendbird$android$CommandType$[fedi.ordinal()] = 6;
        $SwitchMap$com$sendbird$android$CommandType$[aedi.ordinal()] = 7;
        $SwitchMap$com$sendbird$android$CommandType$[mrct.ordinal()] = 8;
        $SwitchMap$com$sendbird$android$CommandType$[syev.ordinal()] = 9;
        $SwitchMap$com$sendbird$android$CommandType$[delm.ordinal()] = 10;
        $SwitchMap$com$sendbird$android$CommandType$[mthd.ordinal()] = 11;
        $SwitchMap$com$sendbird$android$CommandType$[read.ordinal()] = 12;
        $SwitchMap$com$sendbird$android$CommandType$[dlvr.ordinal()] = 13;
    }
}
