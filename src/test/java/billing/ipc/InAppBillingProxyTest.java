/*
 * Checks that the proxy puts the token on a request, sends it through the binder and returns the
 * reply without recycling it, and that an exception in the reply recycles both parcels and
 * propagates.
 */
package billing.ipc;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.os.IBinder;
import android.os.Parcel;
import org.junit.Test;
import org.mockito.MockedStatic;

public class InAppBillingProxyTest {
  @Test
  public void transactsTokenedRequest() throws Exception {
    Parcel data = mock(Parcel.class);
    Parcel reply = mock(Parcel.class);
    IBinder binder = mock(IBinder.class);
    try (MockedStatic<Parcel> parcels = mockStatic(Parcel.class)) {
      // The first obtain returns data and every later one returns reply, so the second transact
      // gets the same reply mock.
      parcels.when(Parcel::obtain).thenReturn(data, reply);
      InAppBillingProxy proxy = new InAppBillingProxy(binder, null);
      assertSame(reply, proxy.transact(3, proxy.newRequestParcel()));
      verify(data).writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
      verify(binder).transact(3, data, reply, 0);
      verify(data).recycle();
      verify(reply, never()).recycle();

      // Makes reply fail in readException the way a reported remote exception would.
      doThrow(SecurityException.class).when(reply).readException();
      assertThrows(SecurityException.class, () -> proxy.transact(3, data));
      verify(data, times(2)).recycle();
      verify(reply).recycle();
    }
  }
}
