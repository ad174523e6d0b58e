/*
 * Plain mutable holder of lock state fields; it contains no logic, so its writers keep the values
 * consistent.
 */
package app.chatlock;

import java.util.Map;
import java.util.Set;

public final class ChatLockState {
    public int state;
    public boolean enabled;
    public long[] dialogIds;
    public Set selectedKeys;
    public long lastTime;
    public Map cache;
    public boolean muted;
    public int retries;
    public boolean hidden;
    public boolean dirty;
    public int order;
}
