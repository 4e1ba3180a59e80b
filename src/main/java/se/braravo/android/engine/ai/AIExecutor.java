package se.braravo.android.engine.ai;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * This class implements an executor which is used
 * in order to offload execution of artificial intelligence
 * threads onto .. well .. threads.
 */
public class AIExecutor {

    /***********************************************************
     * LOOPER THREAD
     */
    public class LooperThread extends Thread {

        /**
         * Only AIExecutor creates these, through resume().
         */
        private LooperThread() {}

        @Override
        public void run() {

            // prepare() must come first: the Handler constructor binds to this thread's looper,
            // and there is none before this call.
            Looper.prepare();

            synchronized (AIExecutor.this) {
                // A pause() or a newer resume() came first: end this thread without looping.
                if(!mRunning || mThread != this) return;
                // Create handler.
                AIExecutor.this.mMessageHandler = new MessageHandler();
            }

            // Blocks until pause() quits this looper, which then ends the thread.
            Looper.loop();

        }
    }

    /***********************************************************
     * MESSAGE HANDLER
     */
    public static class MessageHandler extends Handler {

        private MessageHandler() {}

        @Override
        public void handleMessage(Message msg) {
            // Ignore.
        }
    }



    /***********************************************************
     * FIELDS.
     */
    private Handler mMessageHandler;

    private Thread mThread;

    private boolean mRunning = false;


    /***********************************************************
     * METHODS.
     */

    /**
     * Use this method in order to execute a runnable on the looper thread.
     * @param runnable
     * @return true if the runnable was successfully processed, false otherwise.
     */
    public synchronized boolean execute(Runnable runnable) {

        // Sanity.
        if(!mRunning || mMessageHandler == null) return false;

        // Post.
        mMessageHandler.post(runnable);

        // True means only that the runnable was queued on the looper thread, not that it has run.
        return true;
    }

    /**
     * Use this method to check if we are currently running.
     */
    public synchronized boolean isRunning() {

        // Stays false for a short time after resume(), until the new thread has created the
        // handler.
        return mRunning && mMessageHandler != null;

    }

    /**
     * Use this method to pause any execution.
     */
    public synchronized void pause() {

        // Running.
        if(mRunning) {

            // Quitting drops runnables still queued and lets loop() return, so the thread ends.
            if(mMessageHandler != null) {
                // Quit looper.
                mMessageHandler.getLooper().quit();
                // Kill handler.
                mMessageHandler = null;
            }

            mRunning = false;
        }
    }

    /**
     * Use this method to resume execution of the executor.
     */
    public synchronized void resume() {

        // Not running.
        if(!mRunning) {
            // Construct thread.
            mThread = new LooperThread();
            // Start thread.
            mThread.start();


            // Set before the handler exists, so execute() can still return false just after this.
            mRunning = true;
        }
    }

}
