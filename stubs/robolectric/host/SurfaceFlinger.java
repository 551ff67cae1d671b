// Stand-in for the system's compositor, SurfaceFlinger, as system service "SurfaceFlinger": it
// takes each transaction of interface android.ui.ISurfaceComposer and keeps it as
// "code:int,string,..." (the fields in the order they were written), in order.
package host;

import android.os.Binder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class SurfaceFlinger
extends Binder
{
    public final List<String> transactions = new ArrayList<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    {
        data.enforceInterface("android.ui.ISurfaceComposer");
        StringBuilder fields = new StringBuilder().append(code).append(':').append(data.readInt());
        while (data.dataAvail() > 0)
            fields.append(',').append(data.readString());
        synchronized (transactions)
        {
            transactions.add(fields.toString());
        }
        System.out.println("[system] SurfaceFlinger " + fields);
        return true;
    }
}
