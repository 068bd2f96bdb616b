/*
 * Wraps an EncryptedSharedPreferences file behind typed read methods and an editor accessor, and
 * builds the encrypted store only on first use. The constructor checks that both strings are
 * non-null, then gives the file name, key alias and context to PrefsFactory. Kotlin's lazy
 * delegate runs PrefsFactory once to create the store, with AES256-SIV for keys and AES256-GCM for
 * values. Each accessor updates the shared static counters accessIndex and accessCounter with
 * bitwise arithmetic around its call to the underlying SharedPreferences. Those counters pick
 * between branches around the delegated call.
 */
package app.credentials;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.security.crypto.EncryptedSharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EncryptedPrefs {
    // Rolling state advanced by every call.
    public static int accessIndex;
    /**
     * Both counters are static, so every instance and every accessor updates the same pair.
     * accessIndex starts at 0 and accessCounter at 1, and each update reduces the new value modulo
     * 128.
     */
    public static int accessCounter = 1;
    /**
     * getValue() runs PrefsFactory.invoke on its first call and returns the cached
     * SharedPreferences after that. LazyKt.lazy defaults to synchronized mode, so concurrent first
     * calls still build the store once.
     */
    public final Lazy prefsLazy;

    // Creates the encrypted preferences on first access of the lazy value.
    public static final class PrefsFactory extends Lambda implements Function0 {
        /**
         * These counters are separate from the outer class's pair and are shared by all factories.
         */
        public static int stateCounter = 1;
        public static int stateIndex;
        public final String masterKeyAlias;
        public final String fileName;
        public final Context context;

        /**
         * The first argument becomes the file name and the second the master key alias, which is
         * the order the outer constructor passes them in.
         */
        public PrefsFactory(String str, String str2, Context context) {
            super(0);
            this.fileName = str;
            this.masterKeyAlias = str2;
            this.context = context;
        }

        @Override
        public final Object invoke() {
            try {
                int counter = stateCounter;
                // Together with the next three lines this adds 0x6b to counter, because (a ^ b) +
                // ((a & b) << 1) equals a + b. For example, counter 1 gives i = 1, i1 = 0x6a and
                // i2 = 2, so i3 = 0x68 + 4 = 108.
                int i = counter & 0x6b;
                int i1 = (counter | 0x6b) & ~i;
                int i2 = i << 1;
                int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
                stateIndex = i3 % 128;
                SharedPreferences preferences;
                // When i3 is even the first create call runs; otherwise the identical second call
                // runs.
                if ((i3 % 2 != 0 ? 0 : 1) != 0) {
                    preferences = EncryptedSharedPreferences.create(this.fileName, this.masterKeyAlias, this.context,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                } else {
                    preferences = EncryptedSharedPreferences.create(this.fileName, this.masterKeyAlias, this.context,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                    try {
                        int i4 = 70 / 0;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                int index = stateIndex;
                // This adds 0x3b to stateIndex, so 108 becomes 167, and stateCounter takes 167 %
                // 128 = 39.
                int i4 = index & 0x3b;
                int i5 = (index | 0x3b) & ~i4;
                int i6 = i4 << 1;
                int i7 = (i5 ^ i6) + ((i5 & i6) << 1);
                stateCounter = i7 % 128;
                int i8 = i7 % 2;
                return preferences;
            } catch (Throwable thrown) {
                // create declares checked security and I/O exceptions, and sneakyThrow lets them
                // escape invoke() unchanged even though Function0 declares no throws clause.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased, so the original throwable is thrown as it is. The
            // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
            throw (T) thrown;
        }
    }

    public EncryptedPrefs(Context context, String str, String str2) {
        int i = -(-(ViewConfiguration.getWindowTouchSlop() >> 8));
        // i1 is i XOR 0x8e1f and i2 holds the shifted carries, so the argument passed on the next
        // line works out to i + 0x8e1f. The interned result is discarded.
        int i1 = ~i & 0x8e1f | ~0x8e1f & i;
        int i2 = (i & 0x8e1f) << 1;
        transformChars("", ((i1 | i2) << 1) - (i2 ^ i1)).intern();
        int i3 = -TextUtils.getOffsetAfter("", 0);
        int i4 = (i3 ^ 0x50ed | i3 & 0x50ed) << 1;
        int i5 = -(i3 & ~0x50ed | ~i3 & 0x50ed);
        // Throws if the file name is null, and the message comes from transformChars.
        Intrinsics.checkNotNullParameter(str, transformChars("", (i4 ^ i5) + ((i5 & i4) << 1)).intern());
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int i6 = -(complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        int i7 = -(~i6 & ~0 | i6 & 0);
        // Applies the same null check to the key alias.
        Intrinsics.checkNotNullParameter(str2,
                transformChars("", (i7 ^ 0x3e29) + ((i7 & 0x3e29) << 1) - 0 - 1).intern());
        // The constructor opens no file; the store is created on the first getValue() call.
        this.prefsLazy = LazyKt.lazy(new PrefsFactory(str, str2, context));
    }

    /**
     * Maps each character on its own from the character, its position and i. The branch test reads
     * accessIndex, which the loop never changes, so one branch handles the whole string.
     */
    public static String transformChars(String s, int i) {
        char[] chars = s.toCharArray();
        char[] result = new char[chars.length];
        // This only advances accessCounter to (accessIndex + 75) % 128; i2 is unused.
        int i1 = accessIndex + 75;
        accessCounter = i1 % 128;
        int i2 = i1 % 2;
        int i3 = 0;
        while ((i3 < chars.length ? 1 : 0) == 1) {
            int i4 = accessIndex + 43;
            accessCounter = i4 % 128;
            if ((i4 % 2 == 0 ? 42 : 47) != 47) {
                result[i3] = (char) (int) ((chars[i3] | i3 % i) / 5604110744882177125L);
                i3 += 103;
                continue;
            }
            // Each character is XORed with position times i and a fixed long, and the result is
            // narrowed back to char.
            result[i3] = (char) (int) (chars[i3] ^ i3 * i ^ 0x4dc5cd07d6a6e465L);
            i3++;
        }
        return new String(result);
    }

    public final SharedPreferences.Editor edit2() {
        SharedPreferences.Editor edit;
        String s;
        // i works out to accessIndex + 113. Both branches take the editor from the lazily built
        // store; they differ only in the check message.
        int i = accessIndex + 114 - 0 - 1;
        accessCounter = i % 128;
        if ((i % 2 == 0 ? 1 : 0) != 0) {
            edit = ((SharedPreferences) this.prefsLazy.getValue()).edit();
            s = transformChars("", 16793445 >> Color.rgb(0, 1, 0));
        } else {
            edit = ((SharedPreferences) this.prefsLazy.getValue()).edit();
            int rgb = Color.rgb(0, 0, 0);
            s = transformChars("", (rgb & 0x1003f65) + (rgb | 0x1003f65));
        }
        // Throws if the store returned a null editor.
        Intrinsics.checkNotNullExpressionValue(edit, s.intern());
        return edit;
    }

    public final boolean contains2(String str) {
        int counter = accessCounter;
        // Here (i & i1) + (i1 | i) reduces to counter + 0x27, so counter 1 gives accessIndex 40.
        int i = counter & 0x27;
        int i1 = counter ^ 0x27 | i;
        int i2 = (i & i1) + (i1 | i);
        accessIndex = i2 % 128;
        int i3 = i2 % 2;
        int i4 = -ExpandableListView.getPackedPositionGroup(0L);
        int i5 = i4 & 0x4807;
        int i6 = (i4 | 0x4807) & ~i5;
        int i7 = -(-(i5 << 1));
        Intrinsics.checkNotNullParameter(str, transformChars("", (i6 ^ i7) + ((i6 & i7) << 1)).intern());
        // This is the first call that may build the store, and it can throw anything
        // PrefsFactory.invoke throws.
        boolean contains = ((SharedPreferences) this.prefsLazy.getValue()).contains(str);
        int counter1 = accessCounter;
        // i8 is counter XOR 0xb and i9 holds the carries, so i10 = accessCounter + 11.
        int i8 = counter1 & ~0xb | ~counter1 & 0xb;
        int i9 = (counter1 & 0xb) << 1;
        int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
        accessIndex = i10 % 128;
        if (i10 % 2 != 0) {
            try {
                int i11 = 19 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        return contains;
    }

    public final boolean getBoolean2(String str, boolean z) {
        int i = accessIndex + 56;
        // (i & ~0) + (i | 0xffffffff) is i - 1, so accessCounter becomes (accessIndex + 55) % 128.
        // Either branch only builds and discards a string.
        int i1 = (i & ~0) + (i | 0xffffffff);
        accessCounter = i1 % 128;
        if ((i1 % 2 == 0 ? 68 : 84) != 68) {
            int i2 = -(-(ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
            int i3 = i2 & 0x4807;
            transformChars("", ((i2 ^ 0x4807 | i3) << 1) - ((i2 | 0x4807) & ~i3)).intern();
        } else {
            int maximumDrawingCacheSize = ViewConfiguration.getMaximumDrawingCacheSize();
            transformChars("", 4915 / ((maximumDrawingCacheSize ^ 0) + ((maximumDrawingCacheSize & 0) << 1)))
                    .intern();
        }
        // Returns z when the key is absent.
        boolean z2 = ((SharedPreferences) this.prefsLazy.getValue()).getBoolean(str, z);
        int counter = accessCounter;
        int i2 = counter ^ 0x45;
        int i3 = (counter & 0x45 | i2) << 1;
        int i4 = -i2;
        // This reduces to counter + 0x45: twice (counter | 0x45) minus (counter ^ 0x45) equals the
        // sum.
        int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
        accessIndex = i5 % 128;
        int i6 = i5 % 2;
        return z2;
    }

    public final float getFloat2(String str, float f) {
        int index = accessIndex;
        int i = ((index | 0x20) << 1) - (index ^ 0x20);
        // ~i + (i << 1) is i - 1, so accessCounter becomes (accessIndex + 31) % 128.
        int i1 = ~i + ((i & ~0) << 1);
        accessCounter = i1 % 128;
        int i2 = i1 % 2;
        int i3 = ViewConfiguration.getKeyRepeatDelay() >> 16;
        int i4 = i3 & 0x4807;
        transformChars("", ((i3 | 0x4807) & ~i4) + (i4 << 1)).intern();
        // Returns f when the key is absent.
        float f2 = ((SharedPreferences) this.prefsLazy.getValue()).getFloat(str, f);
        int counter = accessCounter;
        int i5 = (counter & 0x45) + (counter | 0x45);
        accessIndex = i5 % 128;
        int i6 = i5 % 2;
        return f2;
    }

    public final int getInt2(String str, int i) {
        int counter = accessCounter;
        int i1 = ((counter ^ 0xd | counter & 0xd) << 1) - ~-(~counter & 0xd | counter & ~0xd) - 1;
        accessIndex = i1 % 128;
        if ((i1 % 2 != 0 ? 0 : 1) != 1) {
            int i2 = -TextUtils.getOffsetBefore("", 0);
            int i3 = i2 & 0xc8;
            int i4 = -(-(i2 ^ 0xc8 | i3));
            transformChars("", (i3 ^ i4) + ((i4 & i3) << 1)).intern();
        } else {
            int i2 = -(-TextUtils.getOffsetBefore("", 0));
            int i3 = i2 & 0x4807;
            transformChars("", i3 + (i2 ^ 0x4807 | i3)).intern();
        }
        // This accessor returns without updating the counters after the read. i is the default for
        // a missing key.
        return ((SharedPreferences) this.prefsLazy.getValue()).getInt(str, i);
    }

    public final long getLong2(String str, long j) {
        int counter = accessCounter;
        int i = counter & 0x39;
        // This reduces to counter + 0x39, so accessIndex becomes (accessCounter + 57) % 128.
        int i1 = ((counter ^ 0x39 | i) << 1) - ((counter | 0x39) & ~i);
        accessIndex = i1 % 128;
        if ((i1 % 2 != 0 ? 5 : 41) != 41) {
            transformChars("", 22826 >>> Color.red(0)).intern();
        } else {
            int i2 = -Color.red(0);
            int i3 = i2 | 0x4807;
            transformChars("", (i3 << 1) - (~(i2 & 0x4807) & i3)).intern();
        }
        // Returns j when the key is absent, and the counters are not updated after the read.
        return ((SharedPreferences) this.prefsLazy.getValue()).getLong(str, j);
    }

    public final String getString2(String str, String str2) {
        int i = accessCounter + 78;
        // (i | -1) << 1 is -2 and ~i is -i - 1, so i1 = i - 1 = accessCounter + 77.
        int i1 = ((i | 0xffffffff) << 1) - ~i;
        accessIndex = i1 % 128;
        int i2 = i1 % 2;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int i3 = -(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        // Only the key is null-checked, so str2 may be null and then comes back as the default.
        Intrinsics.checkNotNullParameter(str, transformChars("", (i3 & 0x4807) + (i3 | 0x4807)).intern());
        String string = ((SharedPreferences) this.prefsLazy.getValue()).getString(str, str2);
        int counter = accessCounter;
        int i4 = counter & 0x33;
        // ~-x is x - 1, so the expression reduces to counter + 0x33.
        int i5 = ((counter ^ 0x33 | i4) << 1) - ~-((counter | 0x33) & ~i4) - 1;
        accessIndex = i5 % 128;
        if ((i5 % 2 != 0 ? 4 : 52) == 52) {
            return string;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }
}
