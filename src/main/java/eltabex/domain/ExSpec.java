/*
 * A named model object with no state beyond its name.
 */
package eltabex.domain;

/** A gas species. */
public class ExSpec extends APyroObject {

	static final long serialVersionUID = 1L;

	public ExSpec(String name) {
		super(name);
	}
}
