/*
 * Supplies one shared Call preset built with allowNetworkType 7.
 */
package preset;

import core.Call;

public final class DefaultPreset extends Call {
    public static final DefaultPreset DEFAULT = new DefaultPreset(7);
    
    public DefaultPreset(int allowNetworkType) {
    	super(allowNetworkType);
    }

}
