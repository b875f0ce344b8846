/*
 * Keeps up to MAX_FILES names and rebuilds one menu item per name whenever the list changes. Each
 * item opens its file through an OpenModelTask.
 */
package eltabex;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The menu of the most recently used files, newest first. Picking one opens it.
 */
public class MRUMenu extends JMenu {

   static final long serialVersionUID = 1L;

   public static final int MAX_FILES = 8;

   private final EltaBex d_app;
   private final List<String> d_files = new ArrayList<>();

   public MRUMenu(EltaBex app) {
      super(Intl.intl("Recent Files"));
      d_app = app;
   }

   // Puts the file first.
   public void usedFile(String fn) {
      // Removing first moves a repeated name to the front: [a, b, c] then b gives [b, a, c]. The
      // copy is needed because setFiles clears d_files before reading its argument.
      d_files.remove(fn);
      d_files.add(0, fn);
      setFiles(new ArrayList<>(d_files));
   }

   public List<String> getFiles() {
      return new ArrayList<>(d_files);
   }

   public void setFiles(List<String> files) {
      d_files.clear();
      d_files.addAll(files.subList(0, Math.min(files.size(), MAX_FILES)));
      removeAll();
      for (String fn : d_files) {
         JMenuItem item = new JMenuItem(fn);
         item.addActionListener(e -> new OpenModelTask(d_app, d_app.getMediator(), fn).run());
         add(item);
      }
   }
}
