/*
 * Holds an integer x, y point tagged with a type that picks its rest value: type 0, shared by
 * CV1_TYPE and G2_TYPE, rests at (0,0), while CV2_TYPE rests at (128,128). isZeroValue and reset
 * both use that rest value.
 */
package com.quasavex.picovrlib.cvcontrollerclient;

public class Utils$Position {

    public int x = 0;
    public int y = 0;


    private int type=-1;
    public static final int CV1_TYPE = 0;
    public static final int CV2_TYPE = 1;
    public static final int G2_TYPE = 0;
    public Utils$Position(int x, int y,int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }

    /**
     * Compares x and y only, so (0,0) of type 0 equals (0,0) of type 1.
     */
    public boolean equals(Utils$Position position) {
        if (position.x == x && position.y == y) {
            return true;
        }
        return false;
    }

    public boolean isZeroValue() {
        if (type==G2_TYPE){
            if (this.x == 0 && this.y == 0) return true;
        }else if (type==CV2_TYPE){
            if (this.x == 128 && this.y == 128) return true;
        }
        return false;
    }

    /**
     * Returns null when types differ; e.g. (130,120) minus (128,128), both CV2_TYPE, gives (2,-8)
     * of CV2_TYPE.
     */
    public Utils$Position sub(Utils$Position position) {
        if (type!= position.type)
            return null;
        return new Utils$Position(this.x - position.x, this.y - position.y,this.type);
    }

    /**
     * Any type other than 0 or 1 leaves x and y unchanged.
     */
    public void reset() {
        if (type==G2_TYPE) {
            this.x = 0;
            this.y = 0;
        }else if (type==CV2_TYPE){
            this.x = 128;
            this.y = 128;
        }
    }

    public String toString() {
        return " " + this.x + " " + this.y;
    }
}
