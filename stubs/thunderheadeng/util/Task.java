/*
 * Stand-in for the maker's utility library (not served): an undoable unit of work, written from its
 * callers.
 */
package thunderheadeng.util;

public interface Task {

	void run();

	void undo();
}
