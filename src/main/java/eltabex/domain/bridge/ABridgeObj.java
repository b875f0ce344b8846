package eltabex.domain.bridge;

import java.util.Collection;

import eltabex.domain.IPyroObject;

import thunderheadeng.util.Task;

/** An object that joins other model objects, such as a leak between two zones. */
public abstract class ABridgeObj {

	/** Adds the objects this one joins to the collection. */
	public abstract void getBridgedObjects(Collection<IPyroObject> out);

	/** True when the other object joins the same objects in the same way. */
	public abstract boolean isEquiv(Object other);

	/** A task that makes this object refer to newObj where it referred to oldObj. */
	public abstract Task taskReplaceDep(IPyroObject oldObj, IPyroObject newObj);
}
