/*
 * Holds a mutable list of items, null until assigned, as a SqlProgram.
 */
package app.callbacks;

import java.util.List;

import sqlite.SqlProgram;

public final class ItemHolder implements SqlProgram {
    public List<Object> items;
}
