package app.pro;

import java.util.Objects;

/** This device's binding to a Pro account: the Pro account id (deviceId) and the binding id (token). It is valid while both are set. */
public final class SessionRef {
    public final String deviceId;
    public final String token;

    public SessionRef(String deviceId, String token) {
        this.deviceId = deviceId;
        this.token = token;
    }

    public boolean isValid() {
        return deviceId != null && !deviceId.isEmpty() && token != null && !token.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SessionRef && Objects.equals(deviceId, ((SessionRef) other).deviceId)
                && Objects.equals(token, ((SessionRef) other).token);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, token);
    }
}
