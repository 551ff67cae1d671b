// Stand-in for a Bluetooth LE hand controller, on Robolectric's Bluetooth shadows (adapter,
// device, GATT). It advertises its name, MAC and RSSI to the LE scans that are running; when the
// code connects it, it links up and offers the GATT services of its type (type 1: ffe0, type 2:
// fff0, each with the notify characteristic fff1 and the write characteristic fff2, and the
// firmware-update service f000ffc0 with identify ffc1 and block ffc2). Like a radio, it answers
// every request one connection interval later on its own thread, never on the caller's: writes,
// descriptor writes, MTU requests (up to the largest MTU it supports), disconnects; as Android
// does, it delivers nothing through a gatt that the code has closed. It sends the
// notification frames that the run gives it, on characteristics whose notifications the code
// enabled and cut to the negotiated MTU, and it answers a command written to fff2 with the frames
// that the run gave for that command. It keeps every value written to it. Notifications go out on
// a second thread, so that the code can wait inside a notification for the answer to a write.
// Its firmware takes updates as a device in update mode does: type 1 takes an image header (12
// bytes: version, length in 4-byte words, uid) on ffc1 unless the image is of the type (version
// bit 0: A or B) it runs, then 20-byte blocks on ffc2 (index, 16 bytes, CRC-16 of the 18), and
// after each block it takes asks on ffc2 for the next one (the block count once it has them all),
// after a damaged block or one past it for the one it waits for (a block it has is dropped). Type
// 2 answers a single byte on ffc1 with its app and ROM versions, takes a 16-byte header on ffc1
// (length in words at 6-7), then 18-byte blocks (index, 16 bytes), and asks for the block it waits
// for only when one past it comes.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class BleController
{
    private static final UUID SERVICE_TYPE1 = uuid16(0xffe0);
    private static final UUID SERVICE_TYPE2 = uuid16(0xfff0);
    private static final UUID NOTIFY = uuid16(0xfff1);
    public static final UUID WRITE = uuid16(0xfff2);
    private static final UUID CLIENT_CONFIG = uuid16(0x2902);
    private static final UUID OTA_SERVICE = UUID.fromString("f000ffc0-0451-4000-b000-000000000000");
    public static final UUID IDENTIFY = UUID.fromString("f000ffc1-0451-4000-b000-000000000000");
    public static final UUID BLOCK = UUID.fromString("f000ffc2-0451-4000-b000-000000000000");

    /** One connection interval: the time a request takes to reach the controller and come back. */
    private static final long INTERVAL_MS = 15;

    private static final List<BleController> controllers = new ArrayList<>();
    private static final Device device = new Device();

    public final int type;
    public final String name;
    public final String address;
    public final int rssi;
    private final BluetoothDevice bluetoothDevice;
    private final ScheduledExecutorService radio = thread("controller radio");
    private final ScheduledExecutorService notifier = thread("controller notifications");
    private final Map<UUID, List<byte[]>> written = new LinkedHashMap<>();
    private final List<byte[][]> replies = new ArrayList<>();
    private final Set<UUID> notifying = new CopyOnWriteArraySet<>();
    private volatile boolean inRange = true;
    private int maxMtu = 23;
    private volatile int mtu = 23;
    private final List<Integer> mtus = new CopyOnWriteArrayList<>();
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback code;
    private volatile boolean linked;
    private int imageVersion = -1;
    private String romVersion;
    private String appVersion;
    private int blocks;
    private int expected;
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();

    /** A controller of type 1 or 2, switched on near the headset, whose Bluetooth is on. */
    public BleController(int type, String name, String address, int rssi)
    {
        forOtherDevice();
        this.type = type;
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        bluetoothDevice = adapter.getRemoteDevice(address);
        shadowOf(bluetoothDevice).setName(name);
        shadowOf(bluetoothDevice).setGattConnectionInterceptor(this::connecting);
        synchronized (controllers)
        {
            controllers.add(this);
        }
    }

    /** A new application is a new device: the controllers of the last one are switched off. */
    private static void forOtherDevice()
    {
        synchronized (controllers)
        {
            if (!device.isNew())
                return;
            for (BleController controller : controllers)
            {
                controller.radio.shutdownNow();
                controller.notifier.shutdownNow();
            }
            controllers.clear();
        }
    }

    private static ScheduledExecutorService thread(String name)
    {
        return Executors.newSingleThreadScheduledExecutor(runnable ->
        {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }

    private static UUID uuid16(int id)
    {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    /** The largest ATT MTU that the controller accepts (23 unless set). */
    public BleController maxMtu(int maxMtu)
    {
        this.maxMtu = maxMtu;
        return this;
    }

    /** Type 1: the version in the header of the image it runs (bit 0 set: image B). */
    public BleController firmware(int imageVersion)
    {
        this.imageVersion = imageVersion;
        return this;
    }

    /** Type 2: its ROM and app versions, each "d.dd". */
    public BleController firmware(String romVersion, String appVersion)
    {
        this.romVersion = romVersion;
        this.appVersion = appVersion;
        return this;
    }

    /** The image blocks that the firmware has taken in an update, in order. */
    public byte[] image()
    {
        synchronized (image)
        {
            return image.toByteArray();
        }
    }

    /** Whether the controller answers a connection (out of range it does not). */
    public BleController inRange(boolean inRange)
    {
        this.inRange = inRange;
        return this;
    }

    /** When the code writes this command to fff2, the controller answers with these frames on fff1. */
    public BleController reply(byte[] command, byte[]... frames)
    {
        synchronized (replies)
        {
            byte[][] entry = new byte[frames.length + 1][];
            entry[0] = command;
            System.arraycopy(frames, 0, entry, 1, frames.length);
            replies.add(entry);
        }
        return this;
    }

    /** One advertisement, heard by every LE scan that runs now. */
    public void advertise()
    {
        later(() ->
        {
            ByteArrayOutputStream record = new ByteArrayOutputStream();
            byte[] local = name.getBytes(StandardCharsets.UTF_8);
            record.write(new byte[] {2, 0x01, 0x06}, 0, 3);
            record.write(local.length + 1);
            record.write(0x09);
            record.write(local, 0, local.length);
            for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()))
                scan.onLeScan(bluetoothDevice, rssi, record.toByteArray());
        });
    }

    /** A notification frame on fff1. */
    public void notify(byte[] frame)
    {
        notify(NOTIFY, frame);
    }

    /**
     * A notification frame on a characteristic: sent only while linked and subscribed, and cut to
     * what the negotiated MTU carries (MTU - 3 bytes).
     */
    public void notify(UUID characteristic, byte[] frame)
    {
        later(notifier, () ->
        {
            BluetoothGatt link = gatt;
            if (!linked || link == null || shadowOf(link).isClosed() || !notifying.contains(characteristic))
                return;
            BluetoothGattCharacteristic target = characteristic(link, characteristic);
            byte[] value = Arrays.copyOf(frame, Math.min(frame.length, mtu - 3));
            target.setValue(value);
            code.onCharacteristicChanged(link, target, value);
        });
    }

    /** The controller goes out of range: the link drops. */
    public void dropLink()
    {
        later(() ->
        {
            if (gatt != null && linked)
                shadowOf(gatt).notifyDisconnection(address);
        });
    }

    public boolean linked()
    {
        return linked;
    }

    /** The MTUs negotiated on the link, in order. */
    public List<Integer> mtus()
    {
        return new ArrayList<>(mtus);
    }

    /** Every value written to a characteristic, in order. */
    public List<byte[]> written(UUID characteristic)
    {
        synchronized (written)
        {
            return new ArrayList<>(written.getOrDefault(characteristic, List.of()));
        }
    }

    /** Time passes on the headset: real time for the threads and timers, and the main looper's. */
    public static void pass(long millis)
    {
        for (long passed = 0; passed < millis; passed += 10)
        {
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                return;
            }
            AndroidSystem.idle(10);
        }
    }

    private void later(Runnable work)
    {
        later(radio, work);
    }

    /** An answer to the code through a link: none once the code has closed that gatt. */
    private void later(BluetoothGatt link, Runnable work)
    {
        later(() ->
        {
            if (!shadowOf(link).isClosed())
                work.run();
        });
    }

    private static void later(ScheduledExecutorService thread, Runnable work)
    {
        thread.schedule(() ->
        {
            try
            {
                work.run();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }, INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGatt link, UUID uuid)
    {
        for (BluetoothGattService service : link.getServices())
            if (service.getCharacteristic(uuid) != null)
                return service.getCharacteristic(uuid);
        return null;
    }

    private static BluetoothGattService service(UUID uuid, UUID notify, UUID write)
    {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic in = new BluetoothGattCharacteristic(notify,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        in.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic out = new BluetoothGattCharacteristic(write,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        out.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(in);
        service.addCharacteristic(out);
        return service;
    }

    /** The code called connectGatt: the controller offers its services and, in range, links up. */
    private void connecting(BluetoothGatt link)
    {
        ShadowBluetoothGatt shadow = shadowOf(link);
        gatt = link;
        code = shadow.getGattCallback();
        mtu = 23;
        mtus.clear();
        notifying.clear();
        shadow.setGattCallback(new Radio(link));
        for (BluetoothGattService service : List.of(service(type == 1 ? SERVICE_TYPE1 : SERVICE_TYPE2, NOTIFY, WRITE),
                service(OTA_SERVICE, IDENTIFY, BLOCK)))
        {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics())
                shadow.allowCharacteristicNotification(characteristic);
        }
        if (inRange)
            later(() ->
            {
                if (gatt == link)
                    shadow.notifyConnection(address);
            });
    }

    private static int word(byte[] value, int at)
    {
        return (value[at] & 0xFF) | (value[at + 1] & 0xFF) << 8;
    }

    private static byte[] word(int value)
    {
        return new byte[] {(byte) value, (byte) (value >> 8)};
    }

    /** "2.05" is sent as the four hex digits 2005, low byte first. */
    private static byte[] version(String version)
    {
        return word(Integer.parseInt(version.replace('.', '0'), 16));
    }

    /** CRC-16 with the reflected polynomial 0xA001, starting from 0xFFFF. */
    private static int crc16(byte[] data, int length)
    {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++)
        {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++)
                crc = (crc & 1) != 0 ? crc >>> 1 ^ 0xA001 : crc >>> 1;
        }
        return crc;
    }

    /** A value written to ffc1: a version query (type 2) or the header of an image to take. */
    private void identify(byte[] value)
    {
        if (type == 2 && value.length == 1)
        {
            byte[] versions = new byte[10];
            System.arraycopy(version(appVersion), 0, versions, 0, 2);
            System.arraycopy(version(romVersion), 0, versions, 8, 2);
            notify(IDENTIFY, versions);
            return;
        }
        if (value.length != (type == 1 ? 12 : 16))
            return;
        boolean refused = type == 1 && imageVersion >= 0 && ((word(value, 0) ^ imageVersion) & 1) == 0;
        synchronized (image)
        {
            image.reset();
            blocks = refused ? 0 : word(value, type == 1 ? 2 : 6) / 4;
            expected = 0;
        }
        if (refused)
        {
            // an image of the type it runs: refused, with the header of its own image
            byte[] own = new byte[12];
            System.arraycopy(word(imageVersion), 0, own, 0, 2);
            notify(IDENTIFY, own);
        }
    }

    /** A value written to ffc2 while an image is coming in. */
    private void block(byte[] value)
    {
        synchronized (image)
        {
            if (blocks == 0 || value.length != (type == 1 ? 20 : 18))
                return;
            int index = word(value, 0);
            boolean intact = type == 2 || crc16(value, 18) == word(value, 18);
            if (index == expected && intact)
            {
                image.write(value, 2, 16);
                expected++;
                if (expected == blocks)
                    blocks = 0;
                if (type == 1)
                    notify(BLOCK, word(expected));
            }
            else if (index > expected || !intact)
                notify(BLOCK, word(expected));
        }
    }

    private void answer(byte[] value)
    {
        synchronized (replies)
        {
            for (byte[][] entry : replies)
                if (Arrays.equals(entry[0], value))
                    for (int i = 1; i < entry.length; i++)
                        notify(entry[i]);
        }
    }

    /**
     * The controller's side of the link: what the GATT shadow reports at once, the controller
     * answers one interval later on its radio thread.
     */
    private final class Radio
    extends BluetoothGattCallback
    {
        private final BluetoothGatt link;

        Radio(BluetoothGatt link)
        {
            this.link = link;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState)
        {
            if (newState == BluetoothProfile.STATE_CONNECTED && !inRange)
                return;
            later(() -> linked = newState == BluetoothProfile.STATE_CONNECTED);
            later(link, () -> code.onConnectionStateChange(link, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status)
        {
            later(link, () -> code.onServicesDiscovered(link, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int requested, int status)
        {
            later(link, () ->
            {
                // The status that the shadow passes is dropped, and the code always gets
                // GATT_SUCCESS with an MTU of at least 23, so a refused MTU request never shows
                // here. Android instead passes a failure status on to onMtuChanged.
                mtu = Math.max(23, Math.min(requested, maxMtu));
                mtus.add(mtu);
                code.onMtuChanged(link, mtu, BluetoothGatt.GATT_SUCCESS);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status)
        {
            byte[] value = characteristic.getValue().clone();
            synchronized (written)
            {
                written.computeIfAbsent(characteristic.getUuid(), uuid -> new ArrayList<>()).add(value);
            }
            later(link, () ->
            {
                if (IDENTIFY.equals(characteristic.getUuid()))
                    identify(value);
                else if (BLOCK.equals(characteristic.getUuid()))
                    block(value);
                // Every write is reported as GATT_SUCCESS, whatever status the shadow passed, so
                // the code never sees a failed write here. Android instead reports the failing
                // status to onCharacteristicWrite.
                code.onCharacteristicWrite(link, characteristic, BluetoothGatt.GATT_SUCCESS);
                if (WRITE.equals(characteristic.getUuid()))
                    answer(value);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status)
        {
            UUID characteristic = descriptor.getCharacteristic().getUuid();
            if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE))
                notifying.add(characteristic);
            else
                notifying.remove(characteristic);
            // As with characteristic writes, a descriptor write always reports GATT_SUCCESS,
            // ignoring the status that Android would pass on.
            later(link, () -> code.onDescriptorWrite(link, descriptor, BluetoothGatt.GATT_SUCCESS));
        }
    }
}
