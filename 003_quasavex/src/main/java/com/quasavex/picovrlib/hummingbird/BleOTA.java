/*
 * Runs a Bluetooth LE firmware update of a controller through the service registered with
 * setService. startOTA enables notifications, loads the image into mFileBuffer, compares the
 * device versions with those embedded in the file according to the image type, and then
 * startProgramming sends the first 16 bytes and starts a worker thread. The worker calls
 * programBlock repeatedly, sending 18-byte packets made of a two-byte block index and 16 image
 * bytes. Meanwhile getOTANotifyData and setBlockIndex, called from outside, move the shared block
 * index, byte offset and pending flag under mLock. All state is static, and failures are reported
 * as broadcasts carrying a numeric error code.
 */
package com.quasavex.picovrlib.hummingbird;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BleOTA {

    /**
     * Set once by setService; later calls keep the first instance. Every write, notification setup
     * and broadcast goes through it.
     */
    static HummingBirdControllerService mService = null;
    private static String mFilePath = "";
    /**
     * True from startProgramming until stopProgramming; the worker loop and setBlockIndex do
     * nothing once it is false.
     */
    public static boolean mProgramming = false;
    /**
     * Set when the current block may be written; programBlock clears it after a successful write
     * and setBlockIndex sets it again, so each block is written once per permission.
     */
    static boolean mBlockPending = false;

    public static final int OAD_BLOCK_SIZE = 16;
    public static final int HAL_FLASH_WORD_SIZE = 4;

    /**
     * Holds up to 262144 bytes of the image; the header fields, the signature at offset 8 and the
     * model string are all read from it at fixed offsets.
     */
    static final byte[] mFileBuffer = new byte[256 * 1024];
    static byte[] mBlockPacket = new byte[2 + OAD_BLOCK_SIZE];
    static int mWindowSize = 2;
    /**
     * Block index seen on the previous programBlock call, paired with mStallCount, which counts
     * how many calls in a row found it unchanged; together they detect a stalled transfer.
     */
    static long mLastBlockReq = 0;
    static int mStallCount = 0;

    /**
     * 0 when unknown or rejected, 1 or 2 depending on the four-byte signature found by
     * checkBinCorrect; it selects where the model string lies and which version check applies.
     */
    private static int mOtaType = 0;
    private static String mDeviceAppVersion = null;
    private static String mDeviceRomVersion = null;
    private static String mFileDeviceVersion = null;
    private static String mFileRomVersion = null;

    static boolean mFirstBlockReceived = false;
    static int mLastProgress = 0;
    /**
     * Guards blockIndex, byteOffset and mBlockPending, which the worker thread reads while
     * notification callbacks and setBlockIndex change them.
     */
    static final Lock mLock = new ReentrantLock();
    static  TimerState mProgInfo = new TimerState(null, (byte) 0);

    private static FirmwareImageInfo mImgHdr = new FirmwareImageInfo(null, (byte) 0);

    static long mEndTime;
    static long mStartTime;

    static int mInitialWindow = 5;

    static int mStatusCounter = 0;

    public static void setService(Service service) {
        if (mService == null) {
            mService = (HummingBirdControllerService) service;
        }
    }

    public static void setFilePath(String filepath) {
        mFilePath = filepath;
    }

    /**
     * Clears the type and all four version strings so a value from an earlier run cannot satisfy
     * the checks in startOTA.
     */
    public static void initInfomation() {
        mOtaType = 0;
        mDeviceRomVersion = null;
        mDeviceAppVersion = null;
        mFileDeviceVersion = null;
        mFileRomVersion = null;
    }

    public static void startOTA() {
        initInfomation();
        Log.i("BleOTA","startOTA");

        // One retry after 100 ms if enabling notifications fails; the result is only logged, and
        // the update continues either way.
        boolean result = mService.setOTANotification();
        if (!result) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            result = mService.setOTANotification();
        }
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.i("BleOTA", "setOTANotification  " + result);

        // A single zero byte is written with writeOTAIdentfy; within this class only
        // getDeviceVersion fills the device versions, so the 300 ms waits give it time to run
        // before the check below.
        if (loadFile(mFilePath)) {
            byte[] data = new byte[1];
            data[0] = (byte) 0x00;

            boolean ret = mService.writeOTAIdentfy(data);
            Log.e("BleOTA", "writeOTAIdentfy version " + ret);
            if (ret) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                boolean ret1 = mService.writeOTAIdentfy(data);
                Log.e("BleOTA", "writeOTAIdentfy version " + ret1);
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }


            // Falls back to the versions the service holds in its static fields; error 6 if those
            // are missing too.
            if (mDeviceRomVersion == null || mDeviceAppVersion == null) {
                Log.e("BleOTA", "get controller device version empty");

                if (HummingBirdControllerService.appVersion==null||HummingBirdControllerService.stackVersion==null){
                    broadcastOTAErrocode(6);
                    Log.e("BleOTA","Hbservice get controller device version empty");
                    return;
                }

                mDeviceRomVersion  =  HummingBirdControllerService.stackVersion;
                mDeviceAppVersion = HummingBirdControllerService.appVersion;
            }

            if (mFileRomVersion == null || mFileDeviceVersion == null) {
                broadcastOTAErrocode(7);
                Log.e("BleOTA", "OTA file version empty");
                return;
            }

            // Type 2 images need a different ROM version (error 9 if equal). Type 1 images need a
            // different app version (error 10) and the same ROM version (error 11). Example: type
            // 1 with device ROM "1.05" and app "0.23", file ROM "1.05" and app "0.24" passes both
            // checks and programming starts.
            if (mDeviceRomVersion != null && mFileRomVersion != null
                    && mDeviceAppVersion != null && mFileDeviceVersion != null) {
                if (mOtaType == 2 && mDeviceRomVersion.equals(mFileRomVersion)) {
                    broadcastOTAErrocode(9);
                    Log.e("BleOTA", "OTAType = 2,rom version the same");
                    return;
                }

                if (mOtaType == 1) {
                    if (mDeviceAppVersion.equals(mFileDeviceVersion)) {
                        broadcastOTAErrocode(10);
                        Log.e("BleOTA", "OTAType = 1,soft version the same");
                        return;
                    }

                    if (!mDeviceRomVersion.equals(mFileRomVersion)) {
                        broadcastOTAErrocode(11);
                        Log.e("BleOTA", "OTAType = 1,rom version not the same");
                        return;
                    }

                }

                startProgramming();
            }


        }
    }

    /**
     * Builds each version from two bytes, high byte first, as four hex digits and overwrites the
     * second digit with a dot. Example: value[0]=0x23, value[1]=0x01 gives "0123", then "0.23".
     * The ROM version comes from bytes 9 and 8 only when the reply is exactly 10 bytes; otherwise
     * mDeviceRomVersion keeps its earlier value. value must hold at least two bytes.
     */
    public static void getDeviceVersion(byte[] value) {
        Log.i("BleOTA", "getDeviceVersion");
        StringBuilder stringBuilder = new StringBuilder(value.length);
        stringBuilder.append(String.format("%02X", value[1]));
        stringBuilder.append(String.format("%02X", value[0]));
        char[] charArray = stringBuilder.toString().toCharArray();
        charArray[1] = '.';
        mDeviceAppVersion = String.valueOf(charArray);
        Log.i("BleOTA", "deviceVersion = " + mDeviceAppVersion);

        StringBuilder stringBuilder1 = new StringBuilder(value.length);
        if (value.length == 10) {
            stringBuilder1.append(String.format("%02X", value[9]));
            stringBuilder1.append(String.format("%02X", value[8]));
            char[] charArray2 = stringBuilder1.toString().toCharArray();
            charArray2[1] = '.';
            mDeviceRomVersion = String.valueOf(charArray2);
            Log.i("BleOTA", "RomVersion = " + mDeviceRomVersion);
        } else {
            stringBuilder1.append("FF");
            stringBuilder1.append("FF");
        }
    }

    /**
     * Classifies the image by the four bytes at offset 8: all 0x42 gives type 1, all 0x53 gives
     * type 2, anything else sets type 0, broadcasts error 8 and returns false.
     */
    public static boolean checkBinCorrect() {
        byte[] valid = new byte[4];
        System.arraycopy(mFileBuffer, 0x8, valid, 0, 4);
        StringBuilder stringBuilder = new StringBuilder(5);
        stringBuilder.append(String.format("%02X ", valid[0]));
        stringBuilder.append(String.format("%02X ", valid[1]));
        stringBuilder.append(String.format("%02X ", valid[2]));
        stringBuilder.append(String.format("%02X", valid[3]));

        if (valid[0] == 0x42 && valid[1] == 0x42 && valid[2] == 0x42 && valid[3] == 0x42) {
            mOtaType = 1;
            Log.i("BleOTA", "OTAType = " + mOtaType);
            return true;
        } else if (valid[0] == (byte) 0x53 && valid[1] == (byte) 0x53 &&
                valid[2] == (byte) 0x53 && valid[3] == (byte) 0x53) {
            mOtaType = 2;
            Log.i("BleOTA", "OTAType = " + mOtaType);
            return true;
        } else {
            mOtaType = 0;
            Log.i("BleOTA", "OTAType = " + mOtaType);
            broadcastOTAErrocode(8);
            return false;
        }

    }


    /**
     * Returns false on a missing file (error 12), a read error, a bad signature (error 8) or an
     * unexpected model prefix (error 7). Only the last two leave the file versions null.
     */
    private static boolean loadFile(String filepath) {

        try {
            File file = new File(filepath);
            if (!file.exists()) {
                broadcastOTAErrocode(12);
                return false;
            }
            InputStream inputStream = new FileInputStream(file);
            inputStream.read(mFileBuffer, 0, mFileBuffer.length);
            inputStream.close();

        } catch (IOException e) {
            return false;
        }



        // The signature must be checked first because it sets mOtaType, which picks the
        // model-string offset below.
        if (!checkBinCorrect()) {
            Log.i("BleOTA", "not valid file");
            return false;
        }

        Conversion.buildUint16(mFileBuffer[5], mFileBuffer[4]);
        // The image length comes from bytes 6 and 7; startProgramming divides it by 4 to get the
        // block count.
        mImgHdr.length = Conversion.buildUint16(mFileBuffer[7], mFileBuffer[6]);
        Log.i("BleOTA", "mFileImgHdr.length = " + mImgHdr.length+",mFileBuffer = "+mFileBuffer[7]+","+mFileBuffer[6]);

        Conversion.buildUint16(mFileBuffer[15], mFileBuffer[14]);
        // The four signature bytes are also copied into the header's uid.
        System.arraycopy(mFileBuffer, 8, mImgHdr.uid, 0, 4);

        byte[] model = new byte[32];

        // The 29-byte model string sits at offset 8448 for type 1 and 131120 for type 2; each byte
        // is widened to a char with & 0xFF.
        if (mOtaType == 1) {
            System.arraycopy(mFileBuffer, 8448, model, 0, 29);
        } else if (mOtaType == 2) {
            System.arraycopy(mFileBuffer, 131120, model, 0, 29);
        }

        StringBuilder stringBuilder = new StringBuilder(10);
        for (int i = 0; i < 29; i++) {
            stringBuilder.append(Character.toString((char) (model[i] & 0x00FF)));
        }

        String str = stringBuilder.toString();


        // The string must start with the fixed 18-character prefix; characters 18 to 21 become the
        // file ROM version and 25 to 28 the app version, four characters each, so they match the
        // device only in the same "0.23" form getDeviceVersion produces. Any other prefix is error
        // 7.
        if (str.substring(0, 18).equals("Finch2C_BK3431Q_st")) {
            mFileRomVersion = str.substring(18, 22);
            mFileDeviceVersion = str.substring(25, 29);

            Log.i("BleOTA", "fileRomVersion = " + mFileRomVersion + ",fileDeviceVersion = "
                    + mFileDeviceVersion + ",OTAType = " + mOtaType);
            return true;
        } else {
            broadcastOTAErrocode(7);
            return false;
        }

    }


    /**
     * Handles a block request from the device, whose index is built from bytes 1 and 0. A request
     * equal to totalBlocks ends programming; any other moves blockIndex there and sets byteOffset
     * to index times 16 (shift by 4), e.g. request 3 gives offset 48, so the worker continues from
     * that block.
     */
    public static void getOTANotifyData(byte[] value) {

        long blockRequest = Conversion.buildUint16(value[1], value[0]);

        Log.w("BleOTA", "get back data blockReq: " + blockRequest + ", nBlocks:" + mProgInfo.totalBlocks);

        if (mProgInfo.totalBlocks == blockRequest && mProgramming) {
            Log.i("BleOTA", "nBlock " + mProgInfo.totalBlocks + " iBlock " + mProgInfo.blockIndex + "ready to stop OTA");
            stopProgramming();
        } else {
            // Only the first request for block 0 leaves mWindowSize alone; any later request
            // raises it to at least 50.
            if (blockRequest == 0 && mFirstBlockReceived == false) {
                mFirstBlockReceived = true;
                mLock.lock();
                mProgInfo.blockIndex = blockRequest;
                mProgInfo.byteOffset = blockRequest << 4;
            } else {
                mLock.lock();
                mProgInfo.blockIndex = blockRequest;
                mProgInfo.byteOffset = blockRequest << 4;
                if (mWindowSize < 50) {
                    mWindowSize = 50;
                }
            }

            mLock.unlock();

        }


    }

    /**
     * Sends the first 16 image bytes through writeOTAIdentfy (one retry after 10 ms), resets
     * progress and index, and starts the writer thread with mBlockPending set so block 0 goes out
     * first.
     */
    private static void startProgramming() {

        Log.i("BleOTA","startProgramming");

        mProgramming = true;
        mWindowSize = mInitialWindow;
        byte[] firstPackage = new byte[16];
        System.arraycopy(mFileBuffer, 0, firstPackage, 0, 16);

        StringBuilder stringBuilder1 = new StringBuilder(firstPackage.length);
        for (byte byteChar : firstPackage) {
            stringBuilder1.append(String.format("%02x ", byteChar));
        }
        Log.i("BleOTA", "first data for ffc1 "+stringBuilder1.toString());

        mProgInfo.byteOffset = 0;
        mProgInfo.blockIndex = 0;
        // Example: a header length of 8192 gives 2048 blocks, which cover 2048 × 16 = 32768 bytes
        // of the buffer.
        mProgInfo.totalBlocks = (short) (mImgHdr.length / HAL_FLASH_WORD_SIZE);

        boolean ret = mService.writeOTAIdentfy(firstPackage);
        if (!ret){
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            ret = mService.writeOTAIdentfy(firstPackage);
        }

        mLastProgress = 0;
        broadcastOTAProgress(0);
        Log.i("BleOTA","writeOTAIdentfy first package" + ret);
        mBlockPending = true;

        mStartTime = System.currentTimeMillis();
        // use a thread to send data
        Thread t = new Thread(new OtaWriteRunnable());
        t.start();
    }

    /**
     * Worker body: calls programBlock in a tight loop until stopProgramming clears mProgramming;
     * programBlock itself sleeps only when the index stalls.
     */
    private static class OtaWriteRunnable implements Runnable {

        @Override
        public void run() {
            mStatusCounter = 0;
            while (mProgramming) {
                programBlock();
            }
        }

    }

    /**
     * msg 1 advances to the next block (index + 1, offset + 16) and allows a write; msg 2 allows
     * the same block to be written again; other values, and any call outside programming, are
     * ignored.
     */
    public static void setBlockIndex(int msg) {
        if (mProgramming) {

            try {
                if (msg == 1) {
                    mLock.lock();

                    mBlockPending = true;
                    mProgInfo.blockIndex++;
                    mProgInfo.byteOffset += OAD_BLOCK_SIZE;
                    mLock.unlock();
                } else if (msg == 2) {
                    mLock.lock();
                    mBlockPending = true;
                    mLock.unlock();
                }
            } catch (NullPointerException e) {
                Log.e("BleOTA", e.toString());
            }

        }

    }


    /**
     * Percent of blocks done, truncated: block 1024 of 2048 gives 50.
     */
    public static int getOTAProgress() {
        return (short) (mProgInfo.blockIndex * 100 / mProgInfo.totalBlocks);
    }

    /**
     * Only clears flags and counters; the worker thread exits after its current programBlock call
     * returns, and mFirstBlockReceived is reset so the next run treats request 0 as its first.
     */
    public static void stopProgramming() {

        Log.i("BleOTA","stopProgramming");

        mLastProgress = 0;
        mStatusCounter = 0;
        mStallCount = 0;
        mProgramming = false;
        mFirstBlockReceived = false;
    }


    /**
     * Broadcasts progress in the extra "progress"; without a service only a log line is written.
     */
    static void broadcastOTAProgress(final int msg) {
        final Intent intent = new Intent("com.quasavex.wing.ble.broadcast.otaupgrade.progress");
        intent.putExtra("progress", msg);
        if (mService != null) {
            mService.sendBroadcast(intent);
        } else {
            Log.e("BleOTA", "mBluetoothLeService NULL");
        }
    }

    /**
     * Same pattern for failures, with the code in the extra "erroCode".
     */
    public static void broadcastOTAErrocode(final int msg) {
        final Intent intent = new Intent("com.quasavex.wing.ble.updatefailed");
        intent.putExtra("erroCode", msg);
        if (mService != null) {
            mService.sendBroadcast(intent);
        } else {
            Log.e("BleOTA", "mBluetoothLeService NULL");
        }
    }

    // Reports progress, sends the pending block, and ends the OTA when all blocks are done or it stalls.
    private static void programBlock() {
        if (mProgramming) {
            // Progress is broadcast only when the whole percentage changes, not on every block.
            short progress = (short) (mProgInfo.blockIndex * 100 / mProgInfo.totalBlocks);
            if (mLastProgress != progress && progress <= 100) {
                broadcastOTAProgress(progress);
                mLastProgress = progress;
            }

            if (mProgInfo.blockIndex < mProgInfo.totalBlocks) {
                // A changed index resets the stall count; after three unchanged calls each further
                // call sleeps 10 ms, so the 500-call limit below ends the update with error 2
                // after roughly five seconds without progress.
                if (mProgInfo.blockIndex != mLastBlockReq) {
                    mStallCount = 0;
                    mLastBlockReq = mProgInfo.blockIndex;
                } else if (++mStallCount > 3) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (mStallCount > 500) {
                    Log.i("BleOTA", "ota end because timeout");
                    stopProgramming();
                    broadcastOTAErrocode(2);
                }

                // Index and offset are read under the lock so the packet header and its 16 data
                // bytes belong to the same block; the index goes low byte first.
                mLock.lock();
                mBlockPacket = new byte[2 + OAD_BLOCK_SIZE];
                mBlockPacket[0] = Conversion.loUint16(mProgInfo.blockIndex);
                mBlockPacket[1] = Conversion.hiUint16(mProgInfo.blockIndex);
                System.arraycopy(mFileBuffer, (int) mProgInfo.byteOffset, mBlockPacket, 2, OAD_BLOCK_SIZE);

                try {
                    if (mService != null) {
                        // Writes only when permitted; a failed write keeps mBlockPending set so
                        // the next loop retries the same packet.
                        if (mBlockPending) {
                            if (mService.writeOTABlock(mBlockPacket)) {
                                mBlockPending = false;
                            }
                        }
                    } else {
                        stopProgramming();
                        broadcastOTAErrocode(4);
                    }
                } catch (NullPointerException e) {
                    Log.e("BleOTA", "something wrong");
                    stopProgramming();
                    broadcastOTAErrocode(5);
                    Log.e("BleOTA", e.toString());
                }
                mLock.unlock();
                return;
            }

            // Reached once blockIndex reaches totalBlocks: logs the time elapsed since
            // startProgramming and stops.
            mEndTime = System.currentTimeMillis();
            Log.i("BleOTA", "OTADone time = " + (mEndTime - mStartTime));
            stopProgramming();
        }
    }
}
