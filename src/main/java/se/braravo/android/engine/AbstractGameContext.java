/*
 * Holds the engine context and controller that EngineActivity passes to setup during engine
 * start-up, before setupEngineParameters runs; both fields stay null until then.
 */
package se.braravo.android.engine;

public abstract class AbstractGameContext 
{
   
   public EngineContext mEngineContext;
   public EngineController mEngineController;

   
	
////////////////////////////////////////////////////////////////////
// Setup
////////////////////////////////////////////////////////////////////   
   
   public void setup(EngineContext cxt, EngineController controller) 
   {
      mEngineContext = cxt;
      mEngineController = controller;
   }
   
}
