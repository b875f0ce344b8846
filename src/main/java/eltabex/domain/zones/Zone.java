/*
 * Defines a pressure zone, a model object built only from its name.
 */
package eltabex.domain.zones;

import eltabex.domain.APyroObject;

/** A pressure zone. */
public class Zone extends APyroObject {

	static final long serialVersionUID = 1L;

	public Zone(String name) {
		super(name);
	}
}
