package eltabex.domain.tasks;

import eltabex.domain.geom.FDSObject;
import eltabex.domain.geom.ModelComposite;

import thunderheadeng.util.Task;

/** Adds an object to a composite; undo removes it again. */
public class AddTask<T extends FDSObject> implements Task {

	private final ModelComposite d_owner;
	private final T d_child;

	public AddTask(ModelComposite owner, T child) {
		d_owner = owner;
		d_child = child;
	}

	@Override
	public void run() {
		d_owner.add(d_child);
	}

	@Override
	public void undo() {
		d_owner.remove(d_child);
	}
}
