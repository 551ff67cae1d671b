/*
 * Drives the controller service's firmware update through its AIDL binder against simulated
 * controllers, then checks what reached each controller and what the service broadcast. Type 1
 * controllers get images built by type1Image, and type 2 controllers get files built by
 * type2Image. Each test writes the bytes into the app's files directory, points the service at
 * them with setBinPath and calls startUpgrade. BleController.pass advances simulated link time and
 * AndroidSystem.idle runs the main looper. After that, the broadcasts recorded in heard and the
 * bytes the controller received are compared with the image.
 */
package com.quasavex.picovrlib.hummingbird;

import static com.quasavex.picovrlib.hummingbird.HummingBirdControllerServiceTest.MAC;
import static com.quasavex.picovrlib.hummingbird.HummingBirdControllerServiceTest.connected;
import static com.quasavex.picovrlib.hummingbird.HummingBirdControllerServiceTest.listen;
import static com.quasavex.picovrlib.hummingbird.HummingBirdControllerServiceTest.type1Running;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import host.AndroidSystem;
import host.BleController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HummingBirdOtaTest
{
    /**
     * Every broadcast of the four update actions, in arrival order, as returned by listen before
     * each test; the helpers below filter it by action.
     */
    private List<Intent> heard;

    @Before
    public void listenToTheUpdate()
    {
        // Registered before each test, so no progress, success, failure or version-or-type
        // broadcast sent while the test runs is missed.
        heard = listen(HummingBirdControllerService.ACION_BLE_OTA_UPGRADE_PROGRES,
                HummingBirdControllerService.ACION_BLE_OTA_SUCCESS, HummingBirdControllerService.ACION_BLE_LARK2_OTA_FAILED,
                HummingBirdControllerService.ACION_BLE_OTA_VERSIONORTYPE);
    }

    /** The int extra of each broadcast heard with this action, as a client reads it (-1: none). */
    private List<Integer> heard(String action, String extra)
    {
        // Keeps the order of heard, so comparing with a list such as [25, 50, 75] also checks the
        // order of the broadcasts.
        List<Integer> found = new ArrayList<>();
        for (Intent intent : heard)
            if (intent.getAction().equals(action))
                found.add(intent.getIntExtra(extra, -1));
        return found;
    }

    /** Lets time pass until a broadcast with this action and extra value is heard, at most 10 s. */
    private void passUntil(String action, int value)
    {
        // Always reads the "progress" extra, so only progress broadcasts and success (which
        // carries 100) can end the wait early; 50 ms steps give at most 200 passes, and on timeout
        // it returns without failing, leaving the asserts that follow to report it.
        for (int waited = 0; waited < 10000 && !heard(action, "progress").contains(value); waited += 50)
            BleController.pass(50);
    }

    private static File write(String name, byte[] content) throws Exception
    {
        // Files.write truncates an existing file, so writing the same name again, as the refusal
        // loop does, replaces the earlier content.
        File file = new File(AndroidSystem.app().getFilesDir(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    private static void word(byte[] into, int at, int value)
    {
        // Stores the low 16 bits little-endian and drops higher bits: 16 is written as 0x10 then
        // 0x00.
        into[at] = (byte) value;
        into[at + 1] = (byte) (value >> 8);
    }

    /**
     * An image of the service's own update (type 1) of this many 16-byte blocks: version (bit 0:
     * image B) at 4, length in 4-byte words at 6, uid at 8, then its data.
     */
    static byte[] type1Image(int version, int blocks)
    {
        // Bytes 0 to 3 stay zero, and the filler starts at 12 so it leaves the version, length and
        // uid fields alone; 4 blocks give 64 bytes, a length of 16 words.
        byte[] image = new byte[blocks * 16];
        for (int i = 12; i < image.length; i++)
            image[i] = (byte) (i * 31 + 7);
        word(image, 4, version);
        word(image, 6, blocks * 4);
        System.arraycopy("HB01".getBytes(StandardCharsets.US_ASCII), 0, image, 8, 4);
        return image;
    }

    /**
     * A BleOTA file: its signature 4 times at 8 ('B' an app image with its model string at 8448,
     * 'S' a whole image with it at 131120), the model with ROM and app versions, and a header whose
     * length (in 4-byte words, at 6) covers the first blocks of 16 bytes.
     */
    static byte[] type2Image(char signature, String rom, String app, int blocks)
    {
        // The file is sized so the model text, 18 + 4 + 3 + 4 = 29 bytes for four-character
        // versions, fits in the 32 bytes after its offset; everything between the header's blocks
        // and the model text stays zero.
        int model = signature == 'S' ? 131120 : 8448;
        byte[] file = new byte[model + 32];
        // Filler runs from 16, past the length word and signature, up to blocks * 16, which is all
        // the header's length covers.
        for (int i = 16; i < blocks * 16; i++)
            file[i] = (byte) (i * 13 + 1);
        word(file, 6, blocks * 4);
        Arrays.fill(file, 8, 12, (byte) signature);
        byte[] text = ("Finch2C_BK3431Q_st" + rom + "FW_" + app).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(text, 0, file, model, text.length);
        return file;
    }

    @Test
    public void type1SendsTheHeaderThenEachBlockTheControllerAsksFor() throws Exception
    {
        // 7 has bit 0 set (image B) and 7 >> 1 = 3; the image below has version 8, bit 0 clear
        // (image A) and 8 >> 1 = 4, which is what getFileImageType and getFileVersion report.
        BleController controller = type1Running(7); // image B, version 3
        HummingBirdAIDLService service = connected(controller);
        BleController.pass(400);
        byte[] image = type1Image(8, 4);

        service.setBinPath(write("a.bin", image).getPath(), false);
        assertEquals("a", service.getFileImageType());
        assertEquals(4, service.getFileVersion());
        assertTrue(service.startUpgrade());
        // Runs the main looper so the upgrade can begin; the wait for success then advances the
        // simulated link block by block.
        AndroidSystem.idle(10000);
        passUntil(HummingBirdControllerService.ACION_BLE_OTA_SUCCESS, 100);
        BleController.pass(100);

        // The identify write is 12 bytes: the 8 from offset 4 (version, length, uid) followed by
        // four zeros.
        byte[] header = new byte[12];
        System.arraycopy(image, 4, header, 0, 8);
        assertArrayEquals(header, controller.written(BleController.IDENTIFY).get(0));
        assertArrayEquals(image, controller.image());
        // Four blocks give progress at 25, 50 and 75; 100 comes only with the success broadcast.
        assertEquals(Arrays.asList(25, 50, 75), heard(HummingBirdControllerService.ACION_BLE_OTA_UPGRADE_PROGRES, "progress"));
        assertEquals(Arrays.asList(100), heard(HummingBirdControllerService.ACION_BLE_OTA_SUCCESS, "progress"));
        assertTrue(heard(HummingBirdControllerService.ACION_BLE_LARK2_OTA_FAILED, "erroCode").isEmpty());
    }

    @Test
    public void type1RefusesAnImageOfTheTypeTheControllerRunsAndAStopReportsFailure() throws Exception
    {
        BleController controller = type1Running(7);
        HummingBirdAIDLService service = connected(controller);
        BleController.pass(400);

        // Version 9 has bit 0 set, so this image is B, the type the controller already runs.
        service.setBinPath(write("b.bin", type1Image(9, 4)).getPath(), false);
        assertEquals("b", service.getFileImageType());
        assertTrue(service.startUpgrade());
        AndroidSystem.idle(10000);
        BleController.pass(100);
        // The refusal is one version-or-type broadcast, and the header is never written.
        assertEquals(1, heard(HummingBirdControllerService.ACION_BLE_OTA_VERSIONORTYPE, "progress").size());
        assertTrue(controller.written(BleController.IDENTIFY).isEmpty());

        // Stopping the stalled upgrade is what produces the failure broadcast; idle(0) delivers
        // it.
        service.stopUpgrade();
        AndroidSystem.idle(0);
        assertFalse(heard(HummingBirdControllerService.ACION_BLE_LARK2_OTA_FAILED, "erroCode").isEmpty());
    }

    @Test
    public void type2ReadsTheControllerVersionsThenSendsEachBlockUntil100() throws Exception
    {
        // A type 2 controller running ROM 1.02 and app 2.05; the longer pass gives the service
        // time to read both versions.
        BleController controller = new BleController(2, "Finch Controller", MAC, -50).firmware("1.02", "2.05");
        HummingBirdAIDLService service = connected(controller);
        BleController.pass(1300);
        byte[] file = type2Image('B', "1.02", "2.06", 4);

        service.setBinPath(write("app.bin", file).getPath(), false);
        assertTrue(service.startUpgrade());
        passUntil(HummingBirdControllerService.ACION_BLE_OTA_UPGRADE_PROGRES, 100);

        // The header, the file's first 16 bytes, is the second identify write; the first is not
        // checked.
        assertArrayEquals(Arrays.copyOf(file, 16), controller.written(BleController.IDENTIFY).get(1));
        // Only the 64 bytes the header's length covers (16 words) are sent, not the whole
        // 8480-byte file.
        assertArrayEquals(Arrays.copyOf(file, 64), controller.image());
        // Unlike type 1, type 2 reports 0 before the first block and sends 100 as a progress
        // broadcast.
        assertEquals(Arrays.asList(0, 25, 50, 75, 100), heard(HummingBirdControllerService.ACION_BLE_OTA_UPGRADE_PROGRES, "progress"));
        assertTrue(heard(HummingBirdControllerService.ACION_BLE_LARK2_OTA_FAILED, "erroCode").isEmpty());
    }

    @Test
    public void type2RefusesABadSignatureTheAppItRunsAndAWholeImageOfItsRom() throws Exception
    {
        BleController controller = new BleController(2, "Finch Controller", MAC, -50).firmware("1.02", "2.05");
        HummingBirdAIDLService service = connected(controller);
        BleController.pass(1300);

        // A bad signature 'A', the app 2.05 the controller already runs, and a whole image 'S' of
        // its current ROM 1.02; each startUpgrade still returns true, and the refusal arrives as a
        // broadcast.
        for (byte[] file : List.of(type2Image('A', "1.02", "2.06", 4), type2Image('B', "1.02", "2.05", 4),
                type2Image('S', "1.02", "2.06", 4)))
        {
            service.setBinPath(write("refused.bin", file).getPath(), false);
            assertTrue(service.startUpgrade());
        }
        AndroidSystem.idle(0);

        // One error per file, in order: 8 for the signature, 10 for the same app, 9 for the same
        // ROM.
        assertEquals(Arrays.asList(8, 10, 9), heard(HummingBirdControllerService.ACION_BLE_LARK2_OTA_FAILED, "erroCode"));
        assertTrue(controller.written(BleController.BLOCK).isEmpty());
    }
}
