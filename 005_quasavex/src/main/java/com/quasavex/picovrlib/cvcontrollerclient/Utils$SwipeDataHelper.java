/*
 * Bundles one gesture's touch state: the current, touch-down and touch-up points, a swipe point,
 * start and end times, orientation flags, timing and direction values. All four points share the
 * type given at construction. UP to RIGHT are four direction codes, 1 to 4.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

public class Utils$SwipeDataHelper {

    public static final int UP = 1;

    public static final int DOWN = 2;

    public static final int LEFT = 3;

    public static final int RIGHT = 4;

    public Utils$Position touchPosition;

    public Utils$Position touchDownPosition;

    public Utils$Position touchUpPosition;

    public Utils$Position swipeData;

    public long startTime = 0;
    public long endTime = 0;

    public boolean isVertical = false;

    public boolean isHorizontal = false;

    public int type = 0;

    public boolean touchClock = false;

    public boolean rockerState = false;

    public float rtime = 1;

    public int swipeDirectionState = 0;

    /**
     * Points are built at (0,0) and then reset, so for CV2_TYPE all four start at (128,128).
     */
    public Utils$SwipeDataHelper(int type) {
        this.type = type;
        this.touchPosition = new Utils$Position(0,0,type);
        this.touchDownPosition = new Utils$Position(0,0,type);
        this.touchUpPosition = new Utils$Position(0,0,type);
        this.swipeData = new Utils$Position(0,0,type);
        this.touchPosition.reset();
        this.touchDownPosition.reset();
        this.touchUpPosition.reset();
        this.swipeData.reset();
    }

    /**
     * Restores every field to its constructor state, with rtime back to 1. Type is kept, so each
     * point returns to that type's rest value.
     */
    public void reset() {

        this.touchPosition.reset();
        this.touchDownPosition.reset();
        this.touchUpPosition.reset();
        this.swipeData.reset();
        this.startTime = 0;
        this.endTime = 0;
        this.isVertical = false;
        this.isHorizontal = false;
        this.touchClock = false;
        this.rockerState = false;
        this.swipeDirectionState = 0;
        rtime = 1;
    }

    /**
     * Prints only the swipe point, e.g. "  2 -8" with two leading spaces.
     */
    public String toString() {
        return " " + this.swipeData.toString();
    }
}
