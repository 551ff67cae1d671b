/*
 * Measures gyroscope zero drift while the device is held still. startCalculation clears state,
 * deletes any earlier result file and registers for gyroscope events at the fastest rate. Each
 * event's x, y, z reading is summed with its magnitude, unless CalibrationMonitor has seen 15
 * consecutive readings at or above 0.08, which stops the run as failed. stopCalculation, called by
 * the owner on success or internally on failure, unregisters, averages the sums into
 * sensordrift.txt on success and broadcasts the result code. IsCalculated reports whether that
 * file exists.
 */
package com.brilerel.vrlib;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class GyroZeroDriftCalculator implements SensorEventListener {
    private String logTag = this.getClass().getSimpleName();
    private Context context;
    private SensorManager sensorManager;

    private Sensor gyroSensor;

    /**
     * Scratch vector overwritten by each event; sumVector, lengthSum and sampleCount are the
     * running totals that stopCalculation divides into meanVector and zeroDriftLength.
     */
    private Vector3d currentVector;
    private Vector3d meanVector;
    private double zeroDriftLength;
    private double lengthSum;
    private Vector3d sumVector;
    private int sampleCount = 0;
    private Intent resultIntent;
    private CalibrationMonitor monitor;
    private String folderPath;
    private String filePath;

    /**
     * Readings with a magnitude at or above this count as movement; Android reports gyroscope
     * values in rad/s.
     */
    public static final float MAX_THRESHOLD = 0.08f;

    public static final int CALCULATOR_RESULT_UNDONE = 0x0;
    public static final int CALCULATOR_RESULT_FAILED = 0x1;
    public static final int CALCULATOR_RESULT_SUCCESS = 0x2;

    public static final String ACTION_ZERO_DRIFT_CALCULATOR
        = "com.quasavex.zero_drift.calculator";
    public static final String KEY_CALCULATOR_RESULT = "key_zero_drift_result";

    public GyroZeroDriftCalculator(Context context){
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        currentVector = new Vector3d();
        meanVector = new Vector3d();
        zeroDriftLength = 0;
        lengthSum = 0;
        sumVector = new Vector3d();

        // Fails after 15 moving readings in a row; a single reading below 0.08 restarts the run,
        // so 14 moving readings followed by one still reading do not fail.
        monitor = new CalibrationMonitor(MAX_THRESHOLD, 15);
        folderPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "QuasaVex";
        filePath = folderPath + File.separator + "sensordrift.txt";
        resultIntent = new Intent(ACTION_ZERO_DRIFT_CALCULATOR);

        // The folder is made up front so that saveFile can open the file inside it; the result is
        // only logged.
        boolean b = createFolder(folderPath);
        Log.d(logTag, "createFolder = " + b);
        resetState();
    }

    private void resetState() {
        sampleCount = 0;
        lengthSum = 0;
        currentVector.setZero();
        meanVector.setZero();
        sumVector.setZero();
    }

    public boolean startCalculation() {
        // No gyroscope on the device: nothing is registered and the caller gets false.
        if(gyroSensor == null) {
            return false;
        }

        monitor.reset();
        resetState();
        sensorManager.registerListener(this, gyroSensor, SensorManager.SENSOR_DELAY_FASTEST);
        // Removing the old file makes IsCalculated false until this run saves a new result.
        if (isFileExist(filePath)) {
            deleteFile(filePath);
        }
        return true;
    }

    public void stopCalculation(int result) {
        Log.d(logTag, "stopCalculation ");
        sensorManager.unregisterListener(this);
        // Averages only on success with at least one sample, which also keeps the division away
        // from zero; for example, three readings of length 0.01, 0.02 and 0.03 give a
        // zeroDriftLength of 0.02.
        if (sampleCount != 0 && result == CALCULATOR_RESULT_SUCCESS) {
            zeroDriftLength = lengthSum / sampleCount;
            meanVector.set(sumVector.x / sampleCount,
                    sumVector.y / sampleCount,sumVector.z/sampleCount);
            saveFile(meanVector.x + "," + meanVector.y + "," + meanVector.z
                   + "," + zeroDriftLength, filePath);
        } else {
            // Failure or no samples: the totals are discarded and no file is written.
            resetState();
        }
        // Both outcomes are broadcast, with the code as an int extra.
        resultIntent.putExtra(KEY_CALCULATOR_RESULT, result);
        context.sendBroadcast(resultIntent);

        Log.d(logTag, "stopCalculation --- count(" + sampleCount + "), calcculation result( " +
                result + "),vector3dData: " + meanVector.toString() + "\n"
                + "  zeroDriftLength = " + zeroDriftLength);
    }

    public boolean IsCalculated() {
        return isFileExist(filePath);
    }

    private void processSensorEvent(SensorEvent event) {
        currentVector.x = event.values[0];
        currentVector.y = event.values[1];
        currentVector.z = event.values[2];
        double currentLength = currentVector.length();

        // A reading that triggers the limit is not added to the totals.
        monitor.addSample(currentLength);
        if (monitor.isLimitReached()) {
            Log.e(logTag, " calculateDrift --- Failed Calibration");
            stopCalculation(CALCULATOR_RESULT_FAILED);
        } else {
            lengthSum = lengthSum + currentLength;
            Vector3d.add(sumVector,currentVector,sumVector);
            sampleCount = sampleCount + 1;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            processSensorEvent(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private static class CalibrationMonitor {
        private double threshold;
        /**
         * This default is replaced by the constructor argument.
         */
        private int limit = 20;
        private int count = 0;

        CalibrationMonitor(float threshold, int limit) {
            this.threshold = threshold;
            this.limit = limit;
        }

        void addSample(double energy) {
            // A reading equal to the threshold counts as movement.
            if(energy < threshold) {
                count = 0;
            } else {
                ++count;
            }
        }


        boolean isLimitReached() {return count >= limit;}

        public void reset() {
            count = 0;
        }
    }

    public boolean isFileExist(String path){
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return  file.exists();
    }

    public boolean createFolder(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        return file.mkdirs();
    }

    /**
     * FileWriter replaces any existing content; I/O errors are logged rather than thrown, and the
     * writer is flushed and closed in finally.
     */
    public void saveFile(String data,String filePath){
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(filePath);
            fileWriter.write(data);
            Log.d(logTag, "saveFile to " + filePath);
        } catch (IOException e) {
            Log.e(logTag, "saveFile error " + e.getMessage());
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.flush();
                    fileWriter.close();
                }
            } catch (IOException e1) {
                Log.e(logTag, "saveFile error " + e1.getMessage());
            }
        }
    }

    public void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                // Directories are emptied recursively; other paths are deleted directly, and any
                // exception is printed.
                if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    for (File file1 : files) {
                        deleteFile(file1.getAbsolutePath());
                    }
                } else {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
