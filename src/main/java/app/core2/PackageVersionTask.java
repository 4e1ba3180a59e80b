/*
 * Reflective call that fetches a per-package string through the looked-up static method and writes
 * it, encoded, into the builder's signal message. The message value is first reset to an empty
 * string, so that value remains if the invoke throws. SESSION_CACHE holds one AtomicReference per
 * package name and is filled under double-checked locking. Once a reference holds a non-null
 * value, the method is not invoked again for that package.
 */
package app.core2;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

import app.cache.ReferenceCache;

public final class PackageVersionTask extends ReflectiveCall {

    public final Context context;
    public final static ReferenceCache SESSION_CACHE
            = new ReferenceCache(2);

    public PackageVersionTask(ReflectionHost host, SignalBuilder builder, int eventId,
                              Context context) {

        super(host, "", "", builder, eventId, 29);
        this.context = context;
    }

    @Override
    public final void doInvoke()
            throws
            IllegalAccessException,
            InvocationTargetException {

        MessageBuilder bi = this.builder;
        bi.ensureMutable();
        SignalMessage.setValue((SignalMessage) bi.instance, "");

        Context ctn = this.context;
        AtomicReference ref =
                SESSION_CACHE.forKey(ctn.getPackageName());

        if (ref.get() == null) {
            synchronized (ref) {
                // Check again inside the lock, because another thread may have filled the
                // reference between the first check and taking the lock.
                if (ref.get() == null) {
                    ref.set(
                            (String) this.method.invoke(
                                    null, this.context));
                }
            }
        }

        String version
                = (String) ref.get();

        // The final write locks the builder, so it cannot interleave with other code that locks
        // the same builder while it changes the message.
        synchronized (
                this.builder) {
            bi = this.builder;
            // getBytes uses the platform default charset, and the encoded bytes become the message
            // value.
            String apply
                    = ByteEncoder.encode(
                    version.getBytes(), true);
            bi.ensureMutable();
            SignalMessage.setValue((SignalMessage) bi.instance, apply);
        }
    }
}
