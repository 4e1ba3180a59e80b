/*
 * Message builder whose starting default instance depends on the constructor used. With no
 * argument it starts from ServiceMessage, with a BuilderTag from SettingsMessage, and with a
 * BuilderSelector from StructMessage. The argument only selects the overload.
 */
package app.core2;

import app.markers.BuilderTag;

public final class ServiceBuilder
        extends MessageBuilder
        implements LiteMessage {

    public ServiceBuilder() {
        super(ServiceMessage.getDefaultInstance());
    }

    public ServiceBuilder(BuilderTag tag) {
        super(SettingsMessage.getDefaultInstance());
    }

    public ServiceBuilder(BuilderSelector selector) {
        super(StructMessage.getDefaultInstance());
    }
}
