// Stands in for androidx.collection's ContainerHelpers (internal to the library), which the app's
// sparse array (evsania/EvsaNia) calls: the two members it uses.
package arrays;

public final class ArrayHelpers {
    private ArrayHelpers() {
    }

    /** Smallest int-array length holding need ints whose byte size is a power of two less 12. */
    public static int idealIntArraySize(int need) {
        int bytes = need * 4;
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) - 12) {
                bytes = (1 << i) - 12;
                break;
            }
        }
        return bytes / 4;
    }

    /** Index of value in the first size slots of the sorted array, else ~(insertion point). */
    public static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
