/*
 * Three-float vector over o_2 whose components v1, v2 and v3 sit at indices 0, 1 and 2. b reports
 * size 3, c returns a new zero vector, and d zeroes this vector in place. equals, hashCode and
 * toString use all three components.
 */
package animation;

import animation.o_2;

public final class Vector3 extends o_2 {
    public float v1;
    public float v2;
    public float v3;

    public Vector3(float v1, float v2, float v3) {
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
    }

    @Override // w.o_2
    public final float a(int index) {
        // An index outside 0 to 2 reads as 0.0f rather than throwing.
        if (index == 0) {
            return this.v1;
        }
        if (index == 1) {
            return this.v2;
        }
        if (index != 2) {
            return 0.0f;
        }
        return this.v3;
    }

    @Override // w.o_2
    public final int b() {
        return 3;
    }

    @Override // w.o_2
    public final o_2 c() {
        return new Vector3(0.0f, 0.0f, 0.0f);
    }

    @Override // w.o_2
    public final void d() {
        this.v1 = 0.0f;
        this.v2 = 0.0f;
        this.v3 = 0.0f;
    }

    /**
     * A write to an index outside 0 to 2 changes nothing.
     */
    @Override // w.o_2
    public final void e(int index, float value) {
        if (index == 0) {
            this.v1 = value;
            return;
        }
        if (index == 1) {
            this.v2 = value;
        } else if (index != 2) {
        } else {
            this.v3 = value;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Vector3) {
            Vector3 other = (Vector3) obj;
            // Equal only to another Vector3 whose three components each compare equal with ==; any
            // other type gives false.
            if (other.v1 == this.v1 && other.v2 == this.v2 && other.v3 == this.v3) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // v1's hash times 31 goes to t.c0_2.e together with v2, and v3's hash is added to that
        // result.
        int hash = Float.hashCode(this.v1) * 31;
        int combined = t.c0_2.e(this.v2, hash, 31);
        return Float.hashCode(this.v3) + combined;
    }

    @Override
    public final String toString() {
        return "AnimationVector3D: v1 = " + this.v1 + ", v2 = " + this.v2 + ", v3 = " + this.v3;
    }
}
