/*
 * Base flow control for these scales that hands the shared BrivoLioManager singleton to the
 * framework as its device manager and resolves the listeners that receive command results and
 * data. Each lookup asks the manager on every call. When nothing is registered there, it logs an
 * error and returns one of this object's own default listener instances, so callers always get a
 * non-null listener.
 */
package ssfi;

import android.content.Context;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.brivolio.BrivoLioManager;
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioDataListener;
import com.dravanex.struct.brivolio.abstraction.listener.BrivoLioEventListener;
import com.dravanex.struct.brivolio.constant.BrivoLioLogger;
import com.dravanex.struct.brivolio.model.BrivoLioDevice;
import com.dravanex.struct.brivolio.model.BrivoLioUser;

public abstract class BaseBrivoLioFlowControl extends FlowControl {

    public BrivoLioUser scaleUser;

    /**
     * Created once per flow control and reused for every fallback, so repeated lookups with no
     * registered listener return the same instance.
     */
    public final DefaultDataListener defaultDataListener = new DefaultDataListener();
    public final DefaultEventListener defaultEventListener = new DefaultEventListener();

    public BaseBrivoLioFlowControl(Context context,
                  BrivoLioProfileExecutor profile,
                  BrivoLioDecoder decoder,
                  BrivoLioDevice scaleDevice,
                  Operation operation) {
        super(context, profile, decoder, scaleDevice, operation);
    }

    @Override
    public final DeviceManager getDeviceManager() {
        return BrivoLioManager.getInstance();
    }

    public final BrivoLioEventListener getCommandListener() {
        // Read fresh on each call, so a listener registered on the manager later is picked up by
        // the next lookup.
        BrivoLioEventListener eventListener = BrivoLioManager.getInstance().getBrivoLioEventListener();
        if (eventListener == null) {
            BrivoLioLogger.getInstance().logE("brivoLioEventListener 为 null");
            eventListener = defaultEventListener;
        }
        return eventListener;
    }

    /**
     * Same lookup and fallback as getCommandListener, for data callbacks.
     */
    public final BrivoLioDataListener getDataListener() {
        BrivoLioDataListener dataListener = BrivoLioManager.getInstance().getBrivoLioDataListener();
        if (dataListener == null) {
            BrivoLioLogger.getInstance().logE("brivoLioDataListener 为 null");
            dataListener = defaultDataListener;
        }
        return dataListener;
    }
}
