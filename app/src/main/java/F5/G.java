package F5;

/**
 * The device screen's commands section, for a device.
 */
public final class G {
    public final String deviceId;

    public G(String deviceId) {
        this.deviceId = deviceId;
    }
}
