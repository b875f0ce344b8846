package eltabex;

/**
 * Runs the program's tasks.
 */
public class PyroTaskManager {

   /**
    * Marks a task that may run while the model is write protected.
    */
   public interface BypassWriteProtection {
   }
}
