package A5;

import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager;

import api.DeviceService;
import javax.inject.Provider;

/**
 * The app's repository of device calls. The app's component makes the one instance at start.
 */
public final class g {
    public static volatile g instance;
    public final Provider<DeviceService> a = new DeviceServiceProvider();

    public g() {
        instance = this;
    }

    /**
     * Gives the device calls of the app's one API client, on the server it is set to now.
     */
    public static final class DeviceServiceProvider implements Provider<DeviceService> {
        @Override
        public DeviceService get() {
            return NetworkingManager.INSTANCE.deviceService();
        }
    }
}
