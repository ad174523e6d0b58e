/*
 * Subclass of TLRPC.Document that adds no fields or methods.
 */
package app.tasks3;

import org.telegram.tgnet.TLRPC;

public final class PlainDocument extends TLRPC.Document {
}
