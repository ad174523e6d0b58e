package org.telegram.messenger;

/** {@link ar} under the readable name that some callers use. */
public interface DialogIdCallback extends ar {
}
