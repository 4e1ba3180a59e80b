// Stand-in for the ads SDK video view's frame-available runnable.
package app.core2;

public class FrameNotifier implements Runnable {

    public FrameNotifier(Marker2 listener, int kind) {
    }

    @Override
    public void run() {
    }
}
