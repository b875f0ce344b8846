package eltabex.mv;

import java.awt.BorderLayout;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * Stand-in for the 3D model view: the renderer is not part of this build. It keeps the view
 * settings that model files carry and shows a plain panel in their place.
 */
public class ModelView extends JPanel {

   static final long serialVersionUID = 1L;

   private int d_activeSnapper = 0;
   private ModelViewFilterProps d_viewFilters = new ModelViewFilterProps();
   private final JToggleButton.ToggleButtonModel d_showBGImages = new JToggleButton.ToggleButtonModel();

   public ModelView() {
      super(new BorderLayout());
      add(new JLabel("3D view not available in this build", SwingConstants.CENTER), BorderLayout.CENTER);
   }

   public int getActiveSnapper() {
      return d_activeSnapper;
   }

   public void setActiveSnapper(int snapper) {
      d_activeSnapper = snapper;
   }

   public ModelViewFilterProps getViewFilters() {
      return d_viewFilters;
   }

   public void setViewFilters(ModelViewFilterProps filters) {
      d_viewFilters = filters;
   }

   // The toggle of the background images
   public JToggleButton.ToggleButtonModel getShowBGImagesAction() {
      return d_showBGImages;
   }

   /**
    * Which kinds of objects the view shows.
    */
   public static class ModelViewFilterProps implements Serializable {
      static final long serialVersionUID = 1L;

      public boolean showObstructions = true;
      public boolean showHidden = false;
   }
}
