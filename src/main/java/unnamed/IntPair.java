/*
 * Holds a mutable pair of ints with value-based equality and hashing, so it can serve as a map key
 * and be serialized.
 */
package unnamed;

import java.io.Serializable;

public final class IntPair implements Serializable {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof IntPair) {
            IntPair intPair = (IntPair) obj;
            return this.second == intPair.second && this.first == intPair.first;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR makes swapped pairs collide: (1,2) and (2,1) both hash to 3 but are not equal. Any
        // pair (n,n) hashes to 0.
        return this.second ^ this.first;
    }

    public final int getFirst() {
        return this.first;
    }
}
