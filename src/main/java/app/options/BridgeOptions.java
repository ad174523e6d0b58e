package app.options;

/** Options handed to {@code app.firebase.MultiBridge(BridgeOptions)}, which keeps none of them. */
public final class BridgeOptions {
}
