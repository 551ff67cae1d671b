/*
 * Plain mutable holder for one dialog's description: its id, state and size, an optional logo with
 * its image path, the title and content text with their boxes, sizes and colours, the button
 * layout and labels, and a texture id. Every field is public, and callers set and read the fields
 * directly.
 */
package com.brilerel.vrlib;

public class DialogInfo {
    public int dialogID = 0;
    public int dialogState = 0;
    public int enable = 0;
    public int dialogW = 0;
    public int dialogH = 0;
    public int depthNDC = 0;
    public int widthNDC = 0;
    public int logoEnable = 0;
    public int logoType = 0;
    public int logoTop = 0;
    public int logoLeft = 0;
    public int logoWidth = 0;
    public int logoHeight = 0;
    public String logoPath = null;
    public int bodyMB = 0;
    public int bodybgc = 0;
    public int titleTop = 0;
    public int titleLeft = 0;
    public int titleWidth = 0;
    public int titleHeight = 0;
    public int titleTxtSize = 0;
    public int titleTxtColor = 0;
    public String titleTextInfo;
    public int contentTop = 0;
    public int contentLeft = 0;
    public int contentWidth = 0;
    public int contentHeight = 0;
    public int contentTxtSize = 0;
    public int contentTxtColor = 0;
    public String contentTextInfo;
    public int numButton = 0;
    /**
     * Fixed at 2*3*4 = 24 zero-filled ints; btTextInfo likewise starts as three null labels.
     */
    public  int[] btSizeInfo = new int[2*3*4];
    public String[] btTextInfo = new String[3];
    public int textureID = -1;

}
