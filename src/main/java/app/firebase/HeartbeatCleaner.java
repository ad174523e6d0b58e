/*
 * Provides two unrelated one-argument functions, with the constructor choosing which. The storage
 * constructor selects kind 0, which prunes heartbeat preferences in place and always returns null.
 * The no-argument constructor selects kind 1, which narrows a ContextElement to a TargetElement or
 * gives null.
 */
package app.firebase;

import app.context.ContextElement;
import app.elements.TargetElement;
import app.functions.UnaryFunction;
import app.prefs.MutablePrefs;
import app.prefs.PrefKey;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class HeartbeatCleaner implements UnaryFunction {
    public final int kind;

    public HeartbeatCleaner() {
        this.kind = 1;
    }

    public HeartbeatCleaner(HeartbeatStorage heartbeatStorage) {
        // The storage argument is not kept; it only selects kind 0.
        this.kind = 0;
    }

    @Override // app.functions.UnaryFunction
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Keeps only today's date per stored agent and updates the stored count.
                MutablePrefs prefs = (MutablePrefs) obj;
                PrefKey dVar = HeartbeatStorage.COUNT_KEY;
                long size = 0;
                // Any entry whose value is a Set is treated as one agent's set of dates; other
                // entries, such as the count itself, are skipped.
                for (Map.Entry entry : (Set<Map.Entry>) prefs.asMap().entrySet()) {
                    if (entry.getValue() instanceof Set) {
                        PrefKey dVar2 = (PrefKey) entry.getKey();
                        Set set = (Set) entry.getValue();
                        String strFormatDate = HeartbeatStorage.formatDate(System.currentTimeMillis());
                        // Example: agent A holding {yesterday, today} and agent B holding
                        // {yesterday} leave A as {today}, drop B, and store a count of 1.
                        if (set.contains(strFormatDate)) {
                            prefs.set(dVar2, Collections.unmodifiableSet(new HashSet(Arrays.asList(strFormatDate))));
                            size++;
                        } else {
                            prefs.remove(dVar2);
                        }
                    }
                }
                // When no agent was seen today, the count key is removed rather than stored as
                // zero.
                if (size == 0) {
                    prefs.remove(dVar);
                } else {
                    prefs.set(dVar, Long.valueOf(size));
                }
                return null;
            default:
                // Any element that is not a TargetElement, including null, maps to null.
                ContextElement element = (ContextElement) obj;
                if (element instanceof TargetElement) {
                    return (TargetElement) element;
                }
                return null;
        }
    }
}
