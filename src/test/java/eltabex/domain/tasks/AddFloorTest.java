package eltabex.domain.tasks;

import javax.vecmath.Point3d;

import junit.framework.TestCase;

import eltabex.PyroMod;
import eltabex.domain.boundcond.surf.Surface;
import eltabex.domain.geom.FDSObject;
import eltabex.domain.geom.ModelComposite;
import eltabex.domain.geom.Obstruction;

import thunderheadeng.geometry.GeomConstants;
import thunderheadeng.geometry.objs.AABoxGeom;
import thunderheadeng.geometry.objs.node.GeomNodeUtil;
import thunderheadeng.util.Task;

public class AddFloorTest extends TestCase {
	
	/**
	 * JUnit 3 creates a new instance for each test method. Every test therefore starts with a new
	 * model and a floor that has no parent, which is why each precondition holds.
	 */
	private final PyroMod MEDIATOR = new PyroMod();
	
	private final ModelComposite OWNER = new ModelComposite();
	/**
	 * The floor is a unit box at the origin with a single null surface.
	 */
	private final FDSObject FLOOR1 = 
		new Obstruction("test", GeomNodeUtil.newNode(
				new AABoxGeom(
					GeomConstants.PNT3D_ORIGIN,
					new Point3d(1,1,1),
					0)),
				new Surface[] {null});
	
	/**
	 * setUp runs before each test, on that test's own fields.
	 */
	@Override
	protected void setUp() throws Exception {
 		/* Register the owner composite with the model so the add task has a
 		 * parent to add the floor to.
 		 */
		MEDIATOR.getObstructions().add(OWNER);
	}
	
	public void test_do() {
		// Prepare
		Task task = new AddTask<>(OWNER, FLOOR1);
		
		// PRECONDITION: do() not run
		assertNull(FLOOR1.getParent());
		
		// DO
		task.run();
		
		// POSTCONDITION: do() run
		assertNotNull(FLOOR1.getParent());
	}

	public void test_doUndo() {
		// Prepare
		Task task = new AddTask<>(OWNER, FLOOR1);
		
		// PRECONDITION: do() not run
		assertNull(FLOOR1.getParent());
		
		// DO
		task.run();
		
		// POSTCONDITION: do() run
		assertNotNull(FLOOR1.getParent());
		
		// UNDO
		task.undo();
		
		// POSTCONDITION: do() undone
		assertNull(FLOOR1.getParent());
	}

	/**
	 * After the undo, calling run() again acts as the redo.
	 */
	public void test_doUndoRedo() {
		// Prepare
		Task task = new AddTask<>(OWNER, FLOOR1);
		
		// PRECONDITION: do() not run
		assertNull(FLOOR1.getParent());
		
		// DO
		task.run();
		
		// POSTCONDITION: do() run
		assertNotNull(FLOOR1.getParent());
		
		// UNDO
		task.undo();
		
		// POSTCONDITION: do() undone
		assertNull(FLOOR1.getParent());
		
		// RUN
		task.run();
		
		// POSTCONDITION: do() run (again)
		assertNotNull(FLOOR1.getParent());
	}
}
