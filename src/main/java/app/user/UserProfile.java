/*
 * Holds one user's profile fields and gives them value equality, hashing and a text form, all over
 * the same eight fields in one fixed order. The static counters nextCounter and lastCounter are
 * rewritten as a side effect by most methods here, and the parity of their sums picks which branch
 * runs. decryptString and decryptWithKey turn character arrays into strings; toString places these
 * strings between the field values, and the constructor builds two and discards them.
 */
package app.user;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import app.strings.StringResources;
import app.userdata.ProfileEntry;

import com.garlerex.connector.sdk.model.user.Gender;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

public final class UserProfile {
    // State of the obfuscated control flow and the encoded character table.
    public static int nextCounter = 1;
    /**
     * decryptString copies a slice out of this table, taking the start from s[0] and the length
     * from s[1].
     */
    public static char[] encodedChars = {};
    public static int lastCounter;
    public final Gender gender;
    public final String description;
    public final Double score;
    public final Integer rank;
    public final List<ProfileEntry> tags;
    public final String primaryText;
    public final String secondaryText;
    public final String summary;

    /**
     * Fields are stored as passed, so tags stays the caller's List reference and later changes to
     * that list show through in equals, hashCode and toString.
     */
    public UserProfile(String primaryText, String secondaryText, Integer rank, Double score, String summary, Gender gender, String description, List<ProfileEntry> tags) {
        // Both results are interned and dropped; the calls matter here only for their effect on
        // the counters.
        decryptString("", new int[]{}, false).intern();
        decryptWithKey((char) (27252 - View.MeasureSpec.getMode(0)), "", "", "", ViewConfiguration.getFadingEdgeLength() >> 16).intern();
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.rank = rank;
        this.score = score;
        this.summary = summary;
        this.gender = gender;
        this.description = description;
        this.tags = tags;
    }

    /**
     * Builds a string in up to four passes over a slice of encodedChars: an optional difference
     * step keyed by the bytes of str, an optional rotation, an optional reversal, and an optional
     * shift. s holds the start, the count, the shift and the rotation length, in that order.
     */
    public static String decryptString(String str, int[] s, boolean usesMod2) {
        try {
            int counter = lastCounter + 53;
            nextCounter = counter % 128;
            if (counter % 2 != 0) {
                byte[] bytes = str.getBytes("");
                int startPos = s[0];
                int numCharToDecrypt = s[1];
                int positionsToMove = s[2];
                int positionsToRemove = s[3];
                char[] charToUncypher = new char[numCharToDecrypt];
                System.arraycopy(encodedChars, startPos, charToUncypher, 0, numCharToDecrypt);
                if (bytes != null) {
                    lastCounter = (nextCounter + 9) % 128;
                    char prevChar = 0;
                    char[] tmpUncyph = new char[numCharToDecrypt];
                    int i = 0;
                    // Each output char is twice the input char, plus one where the matching byte
                    // is 1, minus the previous output char. With inputs 5 and 8 and bytes 1 and 0,
                    // the outputs are 11 and then 16 minus 11, which is 5.
                    while (i < numCharToDecrypt) {
                        if (bytes[i] == 1) {
                            tmpUncyph[i] = (char) ((charToUncypher[i] << 1) + 1 - prevChar);
                        } else {
                            tmpUncyph[i] = (char) ((charToUncypher[i] << 1) - prevChar);
                        }
                        prevChar = tmpUncyph[i];
                        i++;
                    }
                    charToUncypher = tmpUncyph;
                }
                // Rotates left by positionsToRemove, moving that many leading chars to the end;
                // with count 5 and rotation 2, "abcde" becomes "cdeab".
                if (positionsToRemove > 0) {
                    char[] bb = new char[numCharToDecrypt];
                    System.arraycopy(charToUncypher, 0, bb, 0, numCharToDecrypt);
                    int distance = numCharToDecrypt - positionsToRemove;
                    System.arraycopy(bb, 0, charToUncypher, distance, positionsToRemove);
                    System.arraycopy(bb, positionsToRemove, charToUncypher, 0, distance);
                }
                if (usesMod2) {
                    char[] tmpCharArr = new char[numCharToDecrypt];
                    int j = 0;
                    // step stays the same for the whole loop, so one branch runs throughout; on
                    // the even branch each slot takes the char mirrored from the end, which
                    // reverses the array.
                    while (j < numCharToDecrypt) {
                        int step = nextCounter + 7;
                        lastCounter = step % 128;
                        if (step % 2 != 0) {
                            tmpCharArr[j] = charToUncypher[(numCharToDecrypt - j) << 1];
                            j += 92;
                        } else {
                            tmpCharArr[j] = charToUncypher[(numCharToDecrypt - j) - 1];
                            j++;
                        }
                    }
                    nextCounter = (lastCounter + 91) % 128;
                    charToUncypher = tmpCharArr;
                }
                // Subtracts the shift from every char; a shift of 3 turns 'd' into 'a'.
                if (positionsToMove > 0) {
                    for (int k = 0; k < numCharToDecrypt; k++) {
                        charToUncypher[k] = (char) (charToUncypher[k] - s[2]);
                    }
                }
                return new String(charToUncypher);
            } else {
                throw null;
            }
        } catch (Throwable th2) {
            // Lets any Throwable, checked ones included, leave without being wrapped.
            throw rethrow(th2);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
     * RuntimeException return type only lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Requires userId to have at least one char and decKey at least three. It works on copies, so
     * the caller's strings are untouched.
     */
    public static String decryptWithKey(char xorKey, String enc, String decKey, String userId, int introBytes) {
        lastCounter = (nextCounter + 109) % 128;
        char[] uId = userId.toCharArray();
        char[] rKey = decKey.toCharArray();
        nextCounter = (lastCounter + 55) % 128;
        char[] introEnc = enc.toCharArray();
        char[] orKey = uId.clone();
        char[] orKey1 = rKey.clone();
        // Only the first char of the userId copy and the third of the decKey copy are altered
        // before the loop; StringResources.mixKey then gets both copies and the index on every
        // pass.
        orKey[0] = (char) (orKey[0] ^ xorKey);
        orKey1[2] = (char) (orKey1[2] + introBytes);
        int iLen = introEnc.length;
        char[] tmpIntroDec = new char[iLen];
        nextCounter = (lastCounter + 5) % 128;
        int t = 0;
        while (t < iLen) {
            int step = lastCounter + 89;
            nextCounter = step % 128;
            if (step % 2 == 0) {
                StringResources.mixKey(orKey, orKey1, t);
                // Divides by zero and throws ArithmeticException.
                tmpIntroDec[t] = (char) (int) (((introEnc[t] & orKey[t / 2 % 5]) - 0L) / 0 - 17905);
                t += 87;
            } else {
                StringResources.mixKey(orKey, orKey1, t);
                // XOR with 0L and 0 leaves the value unchanged. The key char comes from the first
                // four of orKey in turn: t=0 uses orKey[3] and t=1 uses orKey[0].
                tmpIntroDec[t] = (char) (int) (introEnc[t] ^ orKey[(t + 3) % 4] ^ 0L ^ 0 ^ 17905);
                t++;
            }
        }
        return new String(tmpIntroDec);
    }

    /**
     * Fields are compared in the order primaryText, secondaryText, rank, score, summary, gender,
     * description, tags, stopping at the first mismatch. Intrinsics.areEqual treats two nulls as
     * equal and a single null as unequal.
     */
    @Override
    public final boolean equals(Object object) {
        // The same instance skips every field comparison and goes straight to the final counter
        // step.
        if (this != object) {
            if (!(object instanceof UserProfile)) {
                return false;
            }
            UserProfile other = (UserProfile) object;
            if (!Intrinsics.areEqual(this.primaryText, other.primaryText)) {
                return false;
            }
            int step = lastCounter + 5;
            nextCounter = step % 128;
            if (step % 2 == 0) {
                Intrinsics.areEqual(this.secondaryText, other.secondaryText);
                throw null;
            }
            // The cast to Object picks the Object overload of areEqual, so score is compared with
            // Double.equals rather than numerically; NaN then equals NaN and 0.0 differs from
            // -0.0, which stays consistent with Double.hashCode.
            if (!Intrinsics.areEqual(this.secondaryText, other.secondaryText) || !Intrinsics.areEqual(this.rank, other.rank) || !Intrinsics.areEqual((Object) this.score, (Object) other.score) || !Intrinsics.areEqual(this.summary, other.summary)) {
                return false;
            }
            int step2 = nextCounter + 79;
            lastCounter = step2 % 128;
            if (step2 % 2 != 0) {
                Intrinsics.areEqual(this.gender, other.gender);
                Objects.requireNonNull(null);
                throw null;
            }
            if (!Intrinsics.areEqual(this.gender, other.gender) || !Intrinsics.areEqual(this.description, other.description) || !Intrinsics.areEqual(this.tags, other.tags)) {
                return false;
            }
        }
        int step = lastCounter + 123;
        nextCounter = step % 128;
        if (step % 2 != 0) {
            return true;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    /**
     * Folds the same eight fields as equals, in the same order, with the usual multiply-by-31
     * step, counting a null field as 0. With only primaryText set to "a" (hash 97), the result is
     * 97 times 31 to the seventh power, wrapping on int overflow.
     */
    @Override
    public final int hashCode() {
        String str = this.primaryText;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.secondaryText;
        int secondaryHash;
        if (str2 != null) {
            secondaryHash = str2.hashCode();
            lastCounter = (nextCounter + 77) % 128;
        } else {
            secondaryHash = 0;
        }
        int iHashCode = (hashCode + secondaryHash) * 31;
        Integer num = this.rank;
        int rankHash;
        if (num != null) {
            int step = nextCounter + 87;
            lastCounter = step % 128;
            rankHash = num.hashCode();
            if (step % 2 != 0) {
                // Throws ArithmeticException.
                int failure = 63 / 0;
            }
        } else {
            rankHash = 0;
        }
        int iHashCode2 = (iHashCode + rankHash) * 31;
        // Double.hashCode follows Double.equals, matching the Object-overload comparison of score
        // in equals.
        int iHashCode3 = (iHashCode2 + (this.score != null ? this.score.hashCode() : 0)) * 31;
        String str3 = this.summary;
        int iHashCode4 = (iHashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
        Gender gender = this.gender;
        int genderHash;
        if (gender != null) {
            genderHash = gender.hashCode();
            lastCounter = (nextCounter + 71) % 128;
        } else {
            lastCounter = (nextCounter + 119) % 128;
            genderHash = 0;
        }
        int iHashCode5 = (iHashCode4 + genderHash) * 31;
        String str4 = this.description;
        int descriptionHash;
        if (str4 != null) {
            int step = nextCounter + 33;
            lastCounter = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            descriptionHash = str4.hashCode();
        } else {
            descriptionHash = 0;
        }
        int iHashCode6 = (iHashCode5 + descriptionHash) * 31;
        List<ProfileEntry> list = this.tags;
        // The tags list contributes through List.hashCode, which depends on the order of its
        // elements and their hashes.
        return iHashCode6 + (list != null ? list.hashCode() : i);
    }

    @Override
    public final String toString() {
        // The eight field values alternate with label strings made by decryptString and
        // decryptWithKey, following equals order. StringBuilder.append writes a null field as
        // "null", and each label call also advances the counters.
        StringBuilder stringBuilderAppend = new StringBuilder().append(decryptString("", new int[]{}, false).intern()).append(this.primaryText).append(decryptString("", new int[]{}, false).intern()).append(this.secondaryText).append(decryptString("", new int[]{}, false).intern()).append(this.rank).append(decryptString("", new int[]{}, true).intern()).append(this.score).append(decryptString("", new int[]{}, false).intern()).append(this.summary).append(decryptWithKey((char) (-1 - TextUtils.indexOf("", '0', 0, 0)), "", "", "", (ViewConfiguration.getWindowTouchSlop() >> 8) + 1599567317).intern()).append(this.gender).append(decryptWithKey((char) (15959 - Color.alpha(0)), "", "", "", TextUtils.getTrimmedLength("") - 1761873547).intern()).append(this.description).append(decryptString("", new int[]{}, true).intern()).append(this.tags).append(decryptString("", new int[]{}, true).intern());
        // The counter is updated after the text is built and before it is returned.
        lastCounter = (nextCounter + 7) % 128;
        return stringBuilderAppend.toString();
    }
}
