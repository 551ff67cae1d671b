/*
 * A mutable vector whose setters and add write into an existing instance, so the caller decides
 * which objects get reused.
 */
package com.brilerel.vrlib;

/**
 * A 3-D vector of doubles, as GyroZeroDriftCalculator sums and averages gyroscope samples.
 */
public class Vector3d {
    public double x, y, z;

    public void setZero() {
        set(0, 0, 0);
    }

    public void set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    /** out = a + b; out may be a or b. */
    public static void add(Vector3d a, Vector3d b, Vector3d out) {
        // All three sums are computed as arguments before set assigns anything, which is what lets
        // out alias a or b.
        out.set(a.x + b.x, a.y + b.y, a.z + b.z);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
