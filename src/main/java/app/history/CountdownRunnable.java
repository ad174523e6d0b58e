/*
 * Counts down a shared AtomicInteger by one on each run. On the run that brings it to exactly
 * zero, it hands onDone to AndroidUtilities.e3 unless onDone is null. Both branches of the mode
 * switch do the same thing.
 */
package app.history;

import java.util.concurrent.atomic.AtomicInteger;

import org.telegram.messenger.AndroidUtilities;

public final class CountdownRunnable implements Runnable {
    public final AtomicInteger remaining;
    public final Runnable onDone;
    public final int mode ;

    public CountdownRunnable(AtomicInteger e,Runnable r,int mode){
        this.mode = mode;
        this.remaining = e;
        this.onDone = r;
    }
    @Override
    public final void run() {
        switch (mode){
            case 0:{
                // Only the decrement that lands exactly on zero fires, so a counter set to 3 fires
                // on the third run, and later runs go negative without firing again.
                if (remaining.decrementAndGet() == 0) {
                    Runnable r2 = onDone;
                    if (r2 != null) {
                        AndroidUtilities.e3(r2);
                    }
                }
                return;
            }
            default:{
                if (remaining.decrementAndGet() == 0) {
                    Runnable r3 = onDone;
                    if (r3 != null) {
                        AndroidUtilities.e3(r3);
                    }
                }
                return;
            }
        }

    }
}
