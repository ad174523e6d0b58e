package ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The binder interface of a result receiver: a result code and its data are sent to it. */
public interface ResultCallback extends IInterface {
    String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

    void send(int resultCode, Bundle resultData) throws RemoteException;
}
