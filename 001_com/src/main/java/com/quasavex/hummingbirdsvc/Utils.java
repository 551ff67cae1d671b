/*
 * Holds point and swipe state for two coordinate types, each with its own rest point: type 0
 * (G2_TYPE) rests at (0,0) and type 1 (CV2_TYPE) rests at (128,128). Position keeps a point with
 * its type, and its reset and isZeroValue both rely on that rest point. SwipeDataHelper groups
 * four Positions of one type with timing, direction and flag fields. Its reset returns every field
 * to its starting value.
 */
package com.quasavex.hummingbirdsvc;

public class Utils {
    public static class Position {
        public static final int CV2_TYPE = 1;
        public static final int G2_TYPE = 0;
        /**
         * The constructor always overwrites this -1. For a type other than 0 or 1, reset leaves x
         * and y as they are and isZeroValue returns false.
         */
        int type = -1;
        public int x = 0;
        public int y = 0;

        public Position(int x, int y, int type) {
            this.x = x;
            this.y = y;
            this.type = type;
        }

        /**
         * Only x and y are compared, and type is ignored. A null argument throws
         * NullPointerException.
         */
        public boolean equals(Position position) {
            if (position.x == this.x && position.y == this.y) {
                return true;
            }
            return false;
        }

        public boolean isZeroValue() {
            if (this.type == 0) {
                if (this.x == 0 && this.y == 0) {
                    return true;
                }
            } else if (this.type == 1 && this.x == 128 && this.y == 128) {
                return true;
            }
            return false;
        }

        /**
         * Returns null when the types differ, so callers must check for null. For example, type 1
         * (130,120) minus (128,128) gives (2,-8).
         */
        public Position sub(Position position) {
            if (this.type != position.type) {
                return null;
            }
            return new Position(this.x - position.x, this.y - position.y, this.type);
        }

        public void reset() {
            if (this.type == 0) {
                this.x = 0;
                this.y = 0;
            } else if (this.type == 1) {
                this.x = 128;
                this.y = 128;
            }
        }

        public String toString() {
            // Gives a leading space and then x and y separated by spaces, for example " 2 -8".
            return " " + this.x + " " + this.y;
        }
    }

    public static class SwipeDataHelper {
        public static final int DOWN = 2;
        public static final int LEFT = 3;
        public static final int RIGHT = 4;
        public static final int UP = 1;
        public boolean isHorizontal = false;
        public boolean isVertical = false;
        public long startTime = 0;
        public long endTime = 0;
        public boolean touchClock = false;
        public Position touchPosition;
        public Position touchDownPosition;
        public Position touchUpPosition;
        public Position swipeData;
        public boolean rockerState = false;
        /**
         * Starts at 1.0, and reset restores that value.
         */
        public float rtime = 1.0f;
        public int swipeDirectionState = 0;
        public int type = 0;

        public SwipeDataHelper(int type) {
            this.type = type;
            // Each Position is built at (0,0) and then reset, so a type 1 helper starts all four
            // at (128,128).
            this.touchPosition = new Position(0, 0, type);
            this.touchDownPosition = new Position(0, 0, type);
            this.touchUpPosition = new Position(0, 0, type);
            this.swipeData = new Position(0, 0, type);
            this.touchPosition.reset();
            this.touchDownPosition.reset();
            this.touchUpPosition.reset();
            this.swipeData.reset();
        }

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
            this.rtime = 1.0f;
        }

        public String toString() {
            // The output begins with two spaces, because Position.toString adds one of its own.
            return " " + this.swipeData.toString();
        }
    }

    public Utils() {
    }
}
