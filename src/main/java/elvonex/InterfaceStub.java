/*
 * Base Binder stub that registers itself under an interface descriptor and routes incoming
 * transactions to dispatch, which subclasses such as ConnectCallbacksStub override.
 */
package elvonex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {

    public InterfaceStub(String interfaceName) {
        // attachInterface lets queryLocalInterface return this object for the descriptor in the
        // same process. It also sets the value getInterfaceDescriptor returns for the check in
        // onTransact.
        attachInterface(this, interfaceName);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        // Codes above the user range are offered to the framework first
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Ordinary codes must carry the token the caller wrote with writeInterfaceToken;
            // otherwise enforceInterface throws SecurityException before dispatch runs.
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        // A framework code that super.onTransact declined also reaches dispatch.
        return this.dispatch(code, data, reply);
    }

    public boolean dispatch(final int code, final Parcel data, final Parcel reply) {
        throw null;
    }
}
