// Stand-in for a Play Games service binder proxy (renamed app.gms.service.ServiceProxy).
package app.gms.service;

import android.os.IBinder;

import app.core2.BinderProxy;

public class ServiceProxy extends BinderProxy {

    public ServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor, 0);
    }
}
