/*
 * Feeds simulated gyroscope samples to GyroZeroDriftCalculator between startCalculation and
 * stopCalculation. It checks the comma-separated drift file the calculator writes on external
 * storage, and the result code it broadcasts. The file holds the mean x, y and z of one run's
 * samples followed by the mean of the samples' lengths. A run fails once fifteen large samples
 * arrive in a row.
 */
package com.brilerel.vrlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import host.AndroidSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GyroZeroDriftCalculatorTest
{
    /**
     * Parses the file as x, y, z and length; it throws if the calculator has not written the file.
     */
    private static double[] drift() throws Exception
    {
        File file = new File(Environment.getExternalStorageDirectory(), "QuasaVex/sensordrift.txt");
        return Arrays.stream(Files.readString(file.toPath()).split(",")).mapToDouble(Double::parseDouble).toArray();
    }

    /**
     * Returns the result extra of the newest broadcast after checking that it carries the
     * calculator's action; -1 means the extra was missing.
     */
    private static int lastResult()
    {
        List<Intent> sent = shadowOf(AndroidSystem.app()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(GyroZeroDriftCalculator.ACTION_ZERO_DRIFT_CALCULATOR, last.getAction());
        return last.getIntExtra(GyroZeroDriftCalculator.KEY_CALCULATOR_RESULT, -1);
    }

    @Test
    public void stillSamplesGiveTheMeanDrift() throws Exception
    {
        AndroidSystem.addGyroscope();
        GyroZeroDriftCalculator calculator = new GyroZeroDriftCalculator(AndroidSystem.app());
        // With a gyroscope added first, startCalculation returns true.
        assertTrue(calculator.startCalculation());
        AndroidSystem.gyroscope(0.01f, 0f, 0.03f);
        AndroidSystem.gyroscope(0.03f, 0f, 0.01f);
        calculator.stopCalculation(GyroZeroDriftCalculator.CALCULATOR_RESULT_SUCCESS);

        // Both samples have length sqrt(0.01² + 0.03²) ≈ 0.0316, so the fourth value is the mean
        // of the per-sample lengths, not the length of the mean vector (0.02, 0, 0.02), which is
        // about 0.0283.
        double length = Math.sqrt(0.01f * 0.01f + 0.03f * 0.03f);
        assertArrayEquals(new double[] {0.02, 0, 0.02, length}, drift(), 1e-6);
        assertEquals(GyroZeroDriftCalculator.CALCULATOR_RESULT_SUCCESS, lastResult());
        assertTrue(calculator.IsCalculated());
    }

    @Test
    public void aSecondRunAveragesOnlyItsOwnSamplesAndFifteenLargeOnesFail() throws Exception
    {
        AndroidSystem.addGyroscope();
        GyroZeroDriftCalculator calculator = new GyroZeroDriftCalculator(AndroidSystem.app());
        calculator.startCalculation();
        AndroidSystem.gyroscope(0.05f, 0f, 0f);
        calculator.stopCalculation(GyroZeroDriftCalculator.CALCULATOR_RESULT_SUCCESS);
        // The first run's 0.05 sample must not carry over: the file shows only the second run's
        // (0, 0.01, 0) and length 0.01.
        calculator.startCalculation();
        AndroidSystem.gyroscope(0f, 0.01f, 0f);
        calculator.stopCalculation(GyroZeroDriftCalculator.CALCULATOR_RESULT_SUCCESS);
        assertArrayEquals(new double[] {0, 0.01, 0, 0.01}, drift(), 1e-6);

        // Fourteen large x samples, one small sample that breaks the streak, then fourteen large y
        // samples. No new result has been broadcast yet, so lastResult still gives the earlier
        // run's SUCCESS. The fifteenth large y sample in a row ends the run as FAILED.
        calculator.startCalculation();
        for (int i = 0; i < 14; i++)
            AndroidSystem.gyroscope(0.1f, 0f, 0f);
        AndroidSystem.gyroscope(0f, 0f, 0.01f);
        for (int i = 0; i < 14; i++)
            AndroidSystem.gyroscope(0f, 0.08f, 0f);
        assertEquals("14 large samples in a row do not end it", GyroZeroDriftCalculator.CALCULATOR_RESULT_SUCCESS, lastResult());
        AndroidSystem.gyroscope(0f, 0.08f, 0f);
        assertEquals(GyroZeroDriftCalculator.CALCULATOR_RESULT_FAILED, lastResult());
        // A failed run leaves IsCalculated false even though earlier runs succeeded.
        assertFalse(calculator.IsCalculated());
    }
}
