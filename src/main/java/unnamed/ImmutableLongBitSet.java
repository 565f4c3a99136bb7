/*
 * Holds a set of long values as an immutable value: the 128 values from base upward live as bits
 * in lowerBits (base to base+63) and upperBits (base+64 to base+127), and values below base go in
 * overflowValues. contains, add and remove first compute value - base to choose a word or the
 * array; add and remove return this when nothing changes and a new instance otherwise, and union
 * and minus are built from repeated add and remove calls. Adding a value at base+128 or above
 * moves the window up and pushes the current bits into the array. Arrays pass between instances by
 * reference, so a shared array must not be written to.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ImmutableLongBitSet implements Iterable<Long>, rq0 {
    /**
     * Base 0, no bits and no array; union and minus test against it by reference as a fast path,
     * so an empty set built another way skips those shortcuts.
     */
    public static final ImmutableLongBitSet EMPTY = new ImmutableLongBitSet(0L, 0L, 0L, null);
    public final long lowerBits;
    public final long upperBits;
    /**
     * Lowest value held in lowerBits; add only ever moves it to a multiple of 64.
     */
    public final long base;
    /**
     * Values below base, or null when there are none; a removal that would leave it empty stores
     * null rather than an empty array.
     */
    public final long[] overflowValues;

    public final ImmutableLongBitSet remove(long value) {
        // Offsets 0 to 63 select lowerBits, 64 to 127 select upperBits and negative offsets the
        // array; larger offsets cannot be present, so they reach return this.
        long overflowIndex = value - this.base;
        if (IntrinsicHelpers.compare(overflowIndex, 0L) >= 0 && IntrinsicHelpers.compare(overflowIndex, 64L) < 0) {
            long mask = 1L << ((int) overflowIndex);
            long bits = this.lowerBits;
            if ((bits & mask) != 0L) {
                long[] newOverflow = this.overflowValues;
                // Clearing a set bit gives a new set that shares the same array; a bit that is
                // already clear falls through to return this.
                return new ImmutableLongBitSet(this.upperBits, bits & (~mask), this.base, newOverflow);
            }
        } else if (IntrinsicHelpers.compare(overflowIndex, 64L) >= 0 && IntrinsicHelpers.compare(overflowIndex, 128L) < 0) {
            long mask = 1L << (((int) overflowIndex) - 64);
            long bits = this.upperBits;
            if ((bits & mask) != 0L) {
                long[] newOverflow = this.overflowValues;
                return new ImmutableLongBitSet(bits & (~mask), this.lowerBits, this.base, newOverflow);
            }
        } else if (IntrinsicHelpers.compare(overflowIndex, 0L) < 0) {
            long[] currentOverflow = this.overflowValues;
            if (currentOverflow != null) {
                // A non-negative result from d is taken as the index of value; with [3, 7, 9] and
                // value 7 that index is 1, so newLen is 2 and the vd.N calls get the ranges before
                // and after slot 1.
                int insertIndex = StatementHelpers.d(currentOverflow, value);
                if (insertIndex >= 0) {
                    int oldLen = currentOverflow.length;
                    int newLen = oldLen - 1;
                    long[] newArray = null;
                    // When the last array value is removed newLen is 0 and newArray stays null,
                    // keeping the null-for-empty rule.
                    if (newLen != 0) {
                        newArray = new long[newLen];
                        if (insertIndex > 0) {
                            vd.N(currentOverflow, newArray, 0, 0, insertIndex);
                        }
                        if (insertIndex < newLen) {
                            vd.N(currentOverflow, newArray, insertIndex, insertIndex + 1, oldLen);
                        }
                    }
                    return new ImmutableLongBitSet(this.upperBits, this.lowerBits, this.base, newArray);
                }
            }
        }
        return this;
    }

    public final boolean contains(long value) {
        // Same offset ranges as remove; past offset 127 the answer is false at once, and only a
        // negative offset searches the array.
        long offset = value - this.base;
        if (IntrinsicHelpers.compare(offset, 0L) >= 0 && IntrinsicHelpers.compare(offset, 64L) < 0) {
            return (this.lowerBits & (1L << ((int) offset))) != 0L;
        }
        if (IntrinsicHelpers.compare(offset, 64L) >= 0 && IntrinsicHelpers.compare(offset, 128L) < 0) {
            return (this.upperBits & (1L << (((int) offset) - 64))) != 0L;
        }
        if (IntrinsicHelpers.compare(offset, 0L) > 0) {
            return false;
        }
        long[] currentOverflow = this.overflowValues;
        return currentOverflow != null && StatementHelpers.d(currentOverflow, value) >= 0;
    }

    public final ImmutableLongBitSet add(long value) {
        long bitOffset = value - this.base;
        if (IntrinsicHelpers.compare(bitOffset, 0L) >= 0 && IntrinsicHelpers.compare(bitOffset, 64L) < 0) {
            long mask = 1L << ((int) bitOffset);
            long currentBits = this.lowerBits;
            if ((currentBits & mask) == 0L) {
                long[] currentOverflow = this.overflowValues;
                return new ImmutableLongBitSet(this.upperBits, currentBits | mask, this.base, currentOverflow);
            }
        } else if (IntrinsicHelpers.compare(bitOffset, 64L) >= 0 && IntrinsicHelpers.compare(bitOffset, 128L) < 0) {
            long mask = 1L << (((int) bitOffset) - 64);
            long currentBits = this.upperBits;
            if ((currentBits & mask) == 0L) {
                long[] currentOverflow = this.overflowValues;
                return new ImmutableLongBitSet(currentBits | mask, this.lowerBits, this.base, currentOverflow);
            }
        } else if (IntrinsicHelpers.compare(bitOffset, 128L) < 0) {
            long[] currentOverflow = this.overflowValues;
            // The first value below base creates a one-element array.
            if (currentOverflow == null) {
                long[] array = new long[]{value};
                return new ImmutableLongBitSet(this.upperBits, this.lowerBits, this.base, array);
            }
            int insertIndex = StatementHelpers.d(currentOverflow, value);
            if (insertIndex >= 0) {
                return this;
            }
            // A negative d result r encodes the insertion point as -(r + 1): r = -2 decodes to
            // index 1, and newArray[1] receives value.
            int index = -(insertIndex + 1);
            int oldLen = currentOverflow.length;
            long[] newArray = new long[oldLen + 1];
            vd.N(currentOverflow, newArray, 0, 0, index);
            vd.N(currentOverflow, newArray, index + 1, index, oldLen);
            newArray[index] = value;
            return new ImmutableLongBitSet(this.upperBits, this.lowerBits, this.base, newArray);
        } else {
            // Offsets of 128 or more need a higher base before the value can be stored.
            if (!contains(value)) {
                // Rounds value + 1 down to a multiple of 64: with value 200, (201 / 64) * 64 =
                // 192, so after the move 200 sits at offset 8 of lowerBits.
                long newBase = ((value + 1L) / 64L) * 64L;
                if (IntrinsicHelpers.compare(newBase, 0L) < 0) {
                    // value + 1 wraps negative only for Long.MAX_VALUE; the clamp equals
                    // Long.MAX_VALUE - 127, so base + 127 is the largest long.
                    newBase = 9223372036854775680L;
                }
                long startBits = this.lowerBits;
                long startHigh = this.upperBits;
                long startBase = this.base;
                long[] startOverflow = this.overflowValues;

                // Shift the bit words up, moving the bits that fall below the new base into the overflow list
                wj1 builder = null;
                // Each pass hands the set bits of the lower word at startBase to the builder list,
                // then promotes the upper word; from base 0 with only bit 5 set and target 192,
                // the first pass passes 5 and breaks with both words empty.
                while (true) {
                    // Stops once the words already start at or above the target, and newBase then
                    // takes that start instead.
                    if (IntrinsicHelpers.compare(startBase, newBase) >= 0) {
                        newBase = startBase;
                        break;
                    }
                    if (startBits != 0L) {
                        if (builder == null) {
                            builder = new wj1(startOverflow);
                        }
                        for (int i = 0; i < 64; i++) {
                            if ((startBits & (1L << i)) != 0L) {
                                ((b61) builder.g).a(i + startBase);
                            }
                        }
                    }
                    if (startHigh == 0L) {
                        startBits = 0L;
                        break;
                    }
                    startBase += 64L;
                    startBits = startHigh;
                    startHigh = 0L;
                }
                long[] newOverflow;
                // Without a builder the old array is kept, and a builder list of size 0 also falls
                // back to it.
                if (builder != null) {
                    b61 resultList = (b61) builder.g;
                    int size = resultList.b;
                    if (size == 0) {
                        newOverflow = null;
                    } else {
                        newOverflow = new long[size];
                        long[] content = resultList.a;
                        for (int i = 0; i < size; i++) {
                            newOverflow[i] = content[i];
                        }
                    }
                    if (newOverflow == null) {
                        newOverflow = startOverflow;
                    }
                } else {
                    newOverflow = startOverflow;
                }
                // Note the argument order (upper word first); the rebuilt set puts the value below
                // offset 128, e.g. 8 for 200 from base 192, so this recursive add stores it in a
                // word or the array.
                return new ImmutableLongBitSet(startHigh, startBits, newBase, newOverflow).add(value);
            }
        }
        return this;
    }

    @Override
    public final Iterator iterator() {
        return ModifierHelpers.l(new l12(this, null));
    }

    @Override
    public final String toString() {
        // Output is Object's toString followed by the elements joined with ", " inside brackets,
        // e.g. elements 3 then 70 give "[3, 70]" after the prefix.
        StringBuilder builder = new StringBuilder().append(super.toString()).append(" [");

        ArrayList elements = new ArrayList(StdlibHelpers.p(this));
        Iterator it = iterator();

        while (it.hasNext()) {
            elements.add(String.valueOf(((Number) it.next()).longValue()));
        }

        StringBuilder result = new StringBuilder();
        int index = 0;
        result.append("");

        for (Object o : elements) {
            index++;
            if (index > 1) {
                result.append(", ");
            }
            // Every element here is a String, so the CharSequence branch is the one taken.
            if (o == null || (o instanceof CharSequence)) {
                result.append((CharSequence) o);
            } else if (o instanceof Character) {
                result.append((char) o);
            } else {
                result.append(o.toString());
            }
        }
        result.append("");

        return builder.append(result.toString()).append(']').toString();
    }

    public final ImmutableLongBitSet union(ImmutableLongBitSet immutableLongBitSet) {
        // Identity checks against EMPTY skip all work when either side is that shared instance.
        if (immutableLongBitSet == EMPTY) return this;
        if (this == EMPTY) return immutableLongBitSet;

        long otherBase = immutableLongBitSet.base;
        long otherUpper = immutableLongBitSet.upperBits;
        long[] otherOverflow = immutableLongBitSet.overflowValues;
        long otherLower = immutableLongBitSet.lowerBits;

        long thisLower = this.lowerBits;
        long thisUpper = this.upperBits;

        // Same base and overflow array: the bit words can be combined directly
        if (otherBase == this.base && otherOverflow == this.overflowValues) {
            return new ImmutableLongBitSet(thisUpper | otherUpper, thisLower | otherLower, this.base, this.overflowValues);
        }

        long[] thisOverflow = this.overflowValues;
        // A set without an array is folded into the other set one value at a time, since only its
        // two words need adding.
        if (thisOverflow == null) {
            // Add this set's values to the other set
            ImmutableLongBitSet current;
            if (thisOverflow != null) {
                int size = thisOverflow.length;
                current = immutableLongBitSet;
                for (int i = 0; i < size; i++) {
                    current = current.add(thisOverflow[i]);
                }
            } else {
                current = immutableLongBitSet;
            }
            long thisBase = this.base;
            // Bit i of the lower word stands for base + i and of the upper word for base + 64 + i;
            // e.g. base 128 with upper bit 2 adds 194.
            if (thisLower != 0L) {
                for (int bit = 0; bit < 64; bit++) {
                    if ((thisLower & (1L << bit)) != 0L) {
                        current = current.add(bit + thisBase);
                    }
                }
            }
            if (thisUpper != 0L) {
                for (int bit = 0; bit < 64; bit++) {
                    if ((thisUpper & (1L << bit)) != 0L) {
                        current = current.add(bit + thisBase + 64L);
                    }
                }
            }
            return current;
        }

        // Add the other set's values to this set
        ImmutableLongBitSet result = this;
        // Array values go in before the words; add returns this for a value already present, so
        // repeats create no new instance.
        if (otherOverflow != null) {
            for (long overflow : otherOverflow) {
                result = result.add(overflow);
            }
        }
        if (otherLower != 0L) {
            for (int bit = 0; bit < 64; bit++) {
                if ((otherLower & (1L << bit)) != 0L) {
                    result = result.add(bit + otherBase);
                }
            }
        }
        if (otherUpper != 0L) {
            for (int bit = 0; bit < 64; bit++) {
                if ((otherUpper & (1L << bit)) != 0L) {
                    result = result.add(bit + otherBase + 64L);
                }
            }
        }
        return result;
    }

    public final ImmutableLongBitSet minus(ImmutableLongBitSet immutableLongBitSet) {
        if (immutableLongBitSet == EMPTY) return this;
        // Removing anything from the shared empty set returns it unchanged.
        if (this == EMPTY) return EMPTY;

        long baseOffset = immutableLongBitSet.base;
        long[] overflows = immutableLongBitSet.overflowValues;
        long bits = immutableLongBitSet.lowerBits;
        long upperBits = immutableLongBitSet.upperBits;

        ImmutableLongBitSet thisRef = this;

        // The same base and the same array reference mean every array value of this set is also in
        // the other, so the result keeps no array (null) and only the words are masked.
        if (immutableLongBitSet.base == this.base && overflows == this.overflowValues) {
            return new ImmutableLongBitSet(
                this.upperBits & ~upperBits,
                this.lowerBits & ~bits,
                this.base,
                null
            );
        }

        // Otherwise each value of the other set is removed one at a time; a value this set lacks
        // leaves it as is, since remove returns this.
        for (long overflow : overflows != null ? overflows : new long[0]) {
            thisRef = thisRef.remove(overflow);
        }

        if (bits != 0L) {
            for (int bit = 0; bit < 64; bit++) {
                if ((bits & (1L << bit)) != 0L) {
                    thisRef = thisRef.remove(bit + baseOffset);
                }
            }
        }

        if (upperBits != 0L) {
            for (int bit = 0; bit < 64; bit++) {
                if ((upperBits & (1L << bit)) != 0L) {
                    thisRef = thisRef.remove(bit + baseOffset + 64L);
                }
            }
        }

        return thisRef;
    }

    /**
     * Takes upperBits before lowerBits, the reverse of the field order above; every call in this
     * class keeps that order, and swapping the two would shift values by 64.
     */
    public ImmutableLongBitSet(long upper, long lower, long base, long[] overflow) {
        this.upperBits = upper;
        this.lowerBits = lower;
        this.base = base;
        this.overflowValues = overflow;
    }
}
