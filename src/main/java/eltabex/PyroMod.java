package eltabex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import eltabex.domain.IPyroObject;
import eltabex.domain.SimParams;
import eltabex.domain.boundcond.surf.SurfaceManager;
import eltabex.domain.geom.ModelComposite;

/**
 * The model: surfaces, simulation parameters, the obstruction tree and the other model objects
 * (species, materials, particles, HVAC ducts and nodes, zones, ramps). It also carries the change
 * events its views listen to.
 */
public class PyroMod implements Serializable {

   static final long serialVersionUID = 1L;

   public static final String EVT_FILENAME_CHANGED = "FilenameChanged";
   public static final String EVT_MODEL_CHANGED = "ModelChanged";

   //-----
   // Instance variables
   //

   private SurfaceManager d_surfaceMgr;
   private SimParams d_simParams;
   private ModelComposite d_obstructions;
   private List<IPyroObject> d_objects;
   // Listeners belong to this window's model, not to the file.
   private transient Events d_events = new Events();


   //-----
   // Methods
   //

   public PyroMod() {
      d_surfaceMgr = new SurfaceManager();
      d_surfaceMgr.addPredefined();
      d_simParams = new SimParams(d_surfaceMgr);
      d_obstructions = new ModelComposite();
      d_objects = new ArrayList<>();
   }

   public SurfaceManager getSurfaceMgr() {
      return d_surfaceMgr;
   }

   public SimParams getSimParams() {
      return d_simParams;
   }

   // The root of the obstruction tree
   public ModelComposite getObstructions() {
      return d_obstructions;
   }

   // The model objects other than surfaces and geometry; editable
   public List<IPyroObject> getObjects() {
      return d_objects;
   }

   // Replaces this model's contents with those of the other model. Listeners stay.
   public void setContents(PyroMod other) {
      d_surfaceMgr = other.d_surfaceMgr;
      d_simParams = other.d_simParams;
      d_obstructions = other.d_obstructions;
      d_objects = other.d_objects;
   }

   public Events getEvents() {
      return d_events;
   }

   // While paused, change events are held and delivered on the last resume.
   public void pauseUpdates() {
      d_events.d_paused++;
   }

   public void resumeUpdates() {
      d_events.resume();
   }


   //-----
   // Events
   //

   public interface Listener {
      void changed(Object source, Object[] events);
   }

   public static class Events {
      private final List<Listener> d_listeners = new ArrayList<>();
      private final List<Object[]> d_held = new ArrayList<>();
      private int d_paused = 0;

      public void addListener(Listener l) {
         d_listeners.add(l);
      }

      // Delivers the events to the listeners, or holds them while updates are paused.
      public void changed(Object source, Object[] events) {
         if (d_paused > 0) {
            d_held.add(new Object[] {source, events});
         } else {
            deliver(source, events);
         }
      }

      private void resume() {
         if (--d_paused == 0) {
            List<Object[]> held = new ArrayList<>(d_held);
            d_held.clear();
            for (Object[] h : held) {
               deliver(h[0], (Object[]) h[1]);
            }
         }
      }

      private void deliver(Object source, Object[] events) {
         for (Listener l : new ArrayList<>(d_listeners)) {
            l.changed(source, events);
         }
      }
   }
}
