/*
 * Client-side binder proxy base: subclasses build a request with newRequestParcel, then pass it to
 * transact, which sends it and returns the reply.
 */
package billing.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InAppBillingProxy implements IInterface {
  private final IBinder binder;
  private final String descriptor;

  protected InAppBillingProxy(IBinder binder, String name) {
    this.binder = binder;
    this.descriptor = "com.android.vending.billing.IInAppBillingService";
  }

  @Override
  public final IBinder asBinder() {
    return this.binder;
  }

  protected final Parcel newRequestParcel() {
    Parcel newParcel = Parcel.obtain();
    newParcel.writeInterfaceToken(this.descriptor);
    return newParcel;
  }

  /**
   * Always recycles data; the returned reply belongs to the caller, who must recycle it.
   */
  protected final Parcel transact(int operation, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();

    try {
        this.binder.transact(operation, data, reply, 0);
        // Rethrows any exception the remote side wrote into the reply.
        reply.readException();
        return reply;
    } catch (RuntimeException e) {
        reply.recycle();
        throw e;
    } finally {
        data.recycle();
    }
  }
}
