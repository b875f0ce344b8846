package eltabex.domain.tasks;

import eltabex.domain.IPyroObject;

import thunderheadeng.util.Task;

/** Replaces a reference to one object by another; undo puts the old one back. */
public abstract class AReplaceRefTask<T> implements Task {

	private final IPyroObject d_oldObj;
	private final IPyroObject d_newObj;

	public AReplaceRefTask(IPyroObject oldObj, IPyroObject newObj) {
		d_oldObj = oldObj;
		d_newObj = newObj;
	}

	/** Sets the reference to the given object. */
	protected abstract void set(T refObj);

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		set((T) d_newObj);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void undo() {
		set((T) d_oldObj);
	}
}
