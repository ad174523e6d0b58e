/*
 * Receiver for remote replies: each method pairs a Status with one result type, and as an
 * IInterface it can be exposed through a binder.
 */
package remote;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

import results.AvatarItem;
import results.IndexedKey;
import results.KeyedAvatarView;
import results.ResultPayload;

public interface ResultCallbacks extends IInterface {
    void onLabelModel(Status status, KeyedAvatarView keyedAvatarView);

    void onLabels(Status status, AvatarItem avatarItem);

    void onRenderer(Status status, IndexedKey indexedKey);

    void onStatusResult(Status status, ResultPayload resultPayload);
}
