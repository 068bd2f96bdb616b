package evsania;

import arrays.ArrayHelpers;

/**
 * Maps int keys to values through two parallel arrays sorted by ascending key, so lookups are
 * binary searches over the first size slots. A removed entry stays in place with the value DELETED
 * until gc() compacts the arrays.
 */
public class EvsaNia<E> implements Cloneable {
    /**
     * Compared by identity only, so no stored value can be mistaken for it, and null stays an
     * ordinary value.
     */
    public static final Object DELETED = new Object();
    /**
     * True while DELETED markers may sit among the first size slots. Methods that expose counts or
     * indices compact first.
     */
    public boolean gcPending = false;
    public int[] keys;
    public Object[] values;
    public int size; // Number of items.

    public EvsaNia() {
        int initialCapacity = ArrayHelpers.idealIntArraySize(10);
        this.keys = new int[initialCapacity];
        this.values = new Object[initialCapacity];
    }

    public void put(int key, E value) {
        // Only a key above the current last key can be appended; any other key needs the sorted
        // insert. Example: with keys [2, 7], put(9) appends and put(5) goes through
        // insertOrReplace.
        if (size != 0 && key <= keys[size - 1]) {
            insertOrReplace(key, value);
            return;
        }

        // Compact deleted entries only when the array needs to grow.
        if (gcPending && size >= keys.length) {
            gc();
        }

        // The new arrays must hold at least size + 1 slots, because keys[size] is written right
        // after.
        if (size >= keys.length) {
            int initialCapacity = ArrayHelpers.idealIntArraySize(size + 1);
            int[] newKeys = new int[initialCapacity];
            Object[] newValues = new Object[initialCapacity];

            System.arraycopy(keys, 0, newKeys, 0, keys.length);
            System.arraycopy(values, 0, newValues, 0, values.length);

            keys = newKeys;
            values = newValues;
        }

        keys[size] = key;
        values[size] = value;
        size++;
    }

    @Override
    public EvsaNia<E> clone() {
        EvsaNia<E> clone = null;
        try {
            clone = (EvsaNia<E>) super.clone();

            // super.clone() shares the arrays, so both are copied here. The value objects
            // themselves stay shared between the two maps.
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException impossible) {
            // This should not happen in practise
            throw new AssertionError(impossible);
        }
        return clone;
    }

    public boolean containsKey(int key) {
        // Compacting first drops the keys whose value is DELETED, so those keys report false.
        if (gcPending) gc();
        return ArrayHelpers.binarySearch(keys, size, key) >= 0;
    }

    /* Removes the entries marked as deleted and moves the remaining ones to the front. */
    public final void gc() {
        int n = size;
        int j = 0;
        int[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != DELETED) {
                if (i != j) {
                    keys[j] = keys[i];
                    values[j] = val;
                    // Clears the vacated slot so the moved value is not referenced twice. Example:
                    // values [A, DELETED, B] with size 3 become [A, B, null] with size 2.
                    values[i] = null;
                }

                j++;
            }
        }

        gcPending = false;
        size = j;
    }

    /**
     * Gets the Object mapped from the specified key, or <code>null</code>
     * if no such mapping has been made.
     */
    public E get(int key) {
        return get(key, null);
    }

    /**
     * Gets the Object mapped from the specified key, or the specified Object
     * if no such mapping has been made.
     */
    @SuppressWarnings("unchecked")
    public E get(int key, E valueIfKeyNotFound) {
        int i = ArrayHelpers.binarySearch(keys, size, key);

        // get does not compact. A key that is still present but holds DELETED counts as absent.
        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return (E) values[i];
        }
    }

    /**
     * Returns the index for which {@link #valueAt} would return the
     * specified value, or a negative number if no keys map to the
     * specified value.
     * Beware that this is a linear search, unlike lookups by key,
     * and that multiple keys can map to the same value and this will
     * find only one of them.
     * Note also that unlike most collections' {@code indexOf} methods,
     * this method compares values using {@code ==} rather than {@code equals}.
     */
    public int indexOfValue(E value) {
        if (gcPending) gc();

        // Indices are counted after compaction, which matches keyAt and valueAt.
        for (int i = 0; i < size; i++) {
            if (values[i] == value) return i;
        }

        return -1;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the key from the <code>index</code>th key-value mapping that this
     * map stores.
     */
    public int keyAt(int index) {
        if (gcPending) gc();
        return keys[index];
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public void insertOrReplace(int key, E value) {
        int i = ArrayHelpers.binarySearch(keys, size, key);

        if (i >= 0) {
            // An exact match is overwritten even when it holds DELETED, which brings that key
            // back.
            this.values[i] = value;
        } else {
            // Not found. Normalize to the insertion point.
            i = ~i;

            // A DELETED slot at the insertion point can be reused without shifting, because its
            // old key is above the new one and the key before it is below. Example: keys [1, 5, 9]
            // with 5 deleted; inserting 3 gives [1, 3, 9].
            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            // Compact deleted entries before growing; this can shift the insertion point.
            if (gcPending && size >= keys.length) {
                gc();

                i = ~ArrayHelpers.binarySearch(keys, size, key);
            }

            if (size >= keys.length) {
                int initialCapacity = ArrayHelpers.idealIntArraySize(size + 1);
                int[] newKeys = new int[initialCapacity];
                Object[] newValues = new Object[initialCapacity];

                System.arraycopy(keys, 0, newKeys, 0, keys.length);
                System.arraycopy(values, 0, newValues, 0, values.length);

                keys = newKeys;
                values = newValues;
            }

            // Make room for the item while maintaining the order.
            if (size - i != 0) {
                // System.arraycopy copes with the overlapping ranges, shifting entries i to size-1
                // one slot to the right.
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    /**
     * Returns the number of key-value mappings that this map
     * currently stores.
     */
    public int size() {
        if (gcPending) gc();
        return size;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the value from the <code>index</code>th key-value mapping that this
     * map stores.
     */
    public E valueAt(int index) {
        if (gcPending) gc();
        return (E) values[index];
    }

    /**
     * Returns a human-readable string buffer for this.
     */
    @Override
    public String toString() {
        // size() compacts first, so the loop below reads only live entries through the size field.
        if (size() <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');

        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }

            int key = this.keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = this.valueAt(i);

            // A map stored as its own value prints as a marker instead of recursing without end.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }

        buffer.append('}');
        return buffer.toString();
    }
}
