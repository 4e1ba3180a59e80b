// Stand-in for the ads SDK component whose session forwards events to a callback.
package app.core2;

import app.client.EventInfo;

public class HostComponent {
    public Session session;

    public static class Session {
        public Controller controller;
    }

    public static class Controller {
        public Callback callback;
    }

    public interface Callback {
        void dispatch(EventInfo info);
    }
}
