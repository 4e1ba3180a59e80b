/*
 * Base state for the stack machine, whose enter, exit and update hooks do nothing unless a
 * subclass overrides them.
 */
package se.braravo.android.engine.ai.fsm;

public abstract class State {

    private StateMachine mStateMachine = null;

    /**********************************************************************************
     * % METHODS
     */
    public void enterState() {}

    public void exitState() {}

    public void updateState(double dt) {}
}
