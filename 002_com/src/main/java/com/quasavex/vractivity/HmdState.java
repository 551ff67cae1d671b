/*
 * Holds one head-mounted display sample: the Ipd and Fov scalars, a 4-float Orientation, and
 * 3-float Pos, Acc, Gro and Mag arrays. No method here writes any value. Each getter without
 * arguments hands out the live internal array, while the (dst, dstOffset) overloads copy into a
 * caller's buffer after a bounds check.
 */
package com.quasavex.vractivity;

public class HmdState {
    private float Ipd = 0.0f;
    private float Fov = 0.0f;
    private final float[] Orientation = new float[4];
    private final float[] Pos = new float[3];
    private final float[] Acc = new float[3];
    private final float[] Gro = new float[3];
    private final float[] Mag = new float[3];


    /**
     * Returns the backing array itself, not a copy, so a caller that writes into it changes this
     * state for every other reader.
     */
    public float[] getOrientation() {
        return Orientation;
    }

    public void getOrientation(float[] dst, int dstOffset) {
        // Needs dstOffset + 4 <= dst.length; for example, a 6-float dst accepts offsets 0 to 2. A
        // null dst throws NullPointerException here, and a negative offset passes this check but
        // fails in System.arraycopy.
        if(dstOffset + 4 > dst.length) {
            throw new IllegalArgumentException("Not enough space to write the result");
        }
        System.arraycopy(this.Orientation, 0, dst, dstOffset, 4);
    }

    public float[] getPos() {
        return Pos;
    }

    public void getPos(float[] dst, int dstOffset) {
        // Same rule with 3 floats: a 3-float dst accepts only offset 0, and a 5-float dst accepts
        // offsets 0 to 2.
        if(dstOffset + 3 > dst.length) {
            throw new IllegalArgumentException("Not enough space to write the result");
        }
        System.arraycopy(this.Pos, 0, dst, dstOffset, 3);
    }

    public float getIpd() {
        return Ipd;
    }

    public float getFov() {
        return Fov;
    }

    public float[] getAcc() {
        return Acc;
    }

    public void getAcc(float[] dst, int dstOffset) {
        if(dstOffset + 3 > dst.length) {
            throw new IllegalArgumentException("Not enough space to write the result");
        }
        System.arraycopy(this.Acc, 0, dst, dstOffset, 3);
    }

    public float[] getGro() {
        return Gro;
    }

    public void getGro(float[] dst, int dstOffset) {
        if(dstOffset + 3 > dst.length) {
            throw new IllegalArgumentException("Not enough space to write the result");
        }
        System.arraycopy(this.Gro, 0, dst, dstOffset, 3);
    }

    public float[] getMag() {
        return Mag;
    }

    public void getMag(float[] dst, int dstOffset) {
        if(dstOffset + 3 > dst.length) {
            throw new IllegalArgumentException("Not enough space to write the result");
        }
        System.arraycopy(this.Mag, 0, dst, dstOffset, 3);
    }

}
