package F5;

/**
 * The device screen's events section, for a device.
 */
public final class F {
    public final String deviceId;

    public F(String deviceId) {
        this.deviceId = deviceId;
    }
}
