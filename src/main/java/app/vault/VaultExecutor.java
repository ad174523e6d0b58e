package app.vault;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one background thread of the vault's credential work. */
public final class VaultExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private VaultExecutor() {
    }
}
