package se.braravo.android.engine.ai.fsm;

/**
 * The stack starts with one empty slot. setState fills or replaces the top slot, pushState stacks
 * above it.
 */
public class StateMachine {
    /**********************************************************************
     * % FIELDS
     */
    private State[] mStateStack = new State[1]; // Single element.

    /**
     * Always mStateStack.length - 1, the index of the top state.
     */
    private int mLastState = 0;

    /**************************************************************************
     * % METHODS
     */

    public State getTopState() {

        return mStateStack[mLastState];

    }

    public void popState() {

        // The bottom slot is never popped, so the stack always keeps at least one slot.
        if (mStateStack.length > 1) {
            // Create new.
            State[] newStack = new State[mStateStack.length - 1];

            // Copies all but the top, so the state below becomes top; it does not get enterState
            // again.
            System.arraycopy(mStateStack, 0, newStack, 0, mStateStack.length - 1);

            // Exit top.
            if (mStateStack[mLastState] != null)
                mStateStack[mLastState].exitState();

            mStateStack = newStack;

            mLastState--;
        }

    }

    public void pushState(State state) {

        if (state != null) {

            // Each push and pop reallocates the array, copying every state.
            State[] newStack = new State[mStateStack.length + 1];

            System.arraycopy(mStateStack, 0, newStack, 0, mStateStack.length);

            newStack[mStateStack.length] = state;

            mStateStack = newStack;

            mLastState++;

            // The state below is not exited; it stays on the stack until popped back to.
            mStateStack[mLastState].enterState();

        }

    }

    /**
     * This method is invoked when we wish to set a new state.
     *
     * @param newstate
     */
    public void setState(State newstate) {

        // Exit state.
        if (mStateStack[mLastState] != null)
            mStateStack[mLastState].exitState();

        // Assign new one.
        mStateStack[mLastState] = newstate;

        // Enter if valid.
        if (mStateStack[mLastState] != null) {

            mStateStack[mLastState].enterState();

        }

    }

    /**
     * This method is called once every game loop.
     *
     * @param dt
     */
    public boolean update(double dt) {

        // Process current state.
        if (mStateStack[mLastState] != null) {

            mStateStack[mLastState].updateState(dt);
            // Returns false when the top slot is empty, e.g. before the first setState.
            return true;
            
        }

        return false;
    }

}
