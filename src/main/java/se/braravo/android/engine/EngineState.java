package se.braravo.android.engine;

import android.app.Activity;

/**
 * One screen or mode of the engine. The constructor does not set mEngineContext; it stays null
 * until setEngineContext is called.
 */
public abstract class EngineState {
	public Activity mActivity;
	public EngineContext mEngineContext;
	
	public EngineState(Activity activity) {
		mActivity = activity;
	}
	
	abstract public void loadGameSettings();

	abstract public boolean prepareEngineState();
	
    abstract public boolean initializeResources();

    public void setEngineContext(EngineContext context) {
    	mEngineContext = context;
    }

	/**
     * Signal that screen keyboard or other GUI settings have changed
     * and that they need to be reloaded	 
     */
    abstract public void onGameSettingsChanged();
    
    /**
     * Advance the simulation by the given time step
     */
    abstract public void updateSimulation(double timeSinceLastFrameSec);

    abstract public void updateGUI(double timeSinceLastFrameSec);

    /**
     * Called after the simulation has been updated
     */
    abstract public void postSimulationUpdate(double timeSinceLastFrameSec);
    
    /**
     * Interface for pointer events
     */
    public void onPointerPressed(float xs, float ys, int pointerID){};

    /**
     * The default pointer handlers ignore all events, so a subclass overrides only the ones it
     * needs. The abort flag is passed through as given.
     */
    public void onPointerReleased(float xs, float ys, int pointerID, boolean abort){};

    public void onPointerMoved(float xs, float ys, int pointerID){};
    
    
    /**
     * These functions are for properly handling fragment and activity lifecycles 
     */
    public void resume() {}
    /**
     * The default lifecycle hooks do nothing.
     */
    public void pause() {}

    /**
     * Triggered when engine state is being activated
     */
    abstract public void onStateActivated();
    
    /**
     * Triggered when engine state is no longer to be shown
     */
    abstract public void onStateDeactivating();

    /**
     * Called when engine is releasing this state and must release any resources it
     * has allocated
     */
    abstract public void releaseResources(EngineContext context);

    /**
     * Handle any specific back key behaviour
     */
	public boolean handleBackPressed() { return false; }
	
	/**
	 * Create any relevant UI elements or GUI overlays
	 */
	public abstract void createUIElements();

	
}
