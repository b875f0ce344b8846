/*
 * Tests QuantityUtil over a small model of two species, a tracer particle, a droplet particle and
 * one duct. It checks which quantities are generated and how they are ordered, the messages from
 * Quantity.checkArgs, filtering by output-type bit and quantity type, and how dependency snapshots
 * and reference checks see a quantity's objects.
 */
package eltabex.domain.quantity;

import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

import eltabex.PyroMod;
import eltabex.domain.ExSpec;
import eltabex.domain.IPyroObject;
import eltabex.domain.dependencies.DLink;
import eltabex.domain.dependencies.DepList;
import eltabex.domain.hvac.HvacDuct;
import eltabex.domain.particle.Particle;

import thunderheadeng.util.Predicates;

public class QuantityUtilTest extends TestCase {

	private final ExSpec CO2 = new ExSpec("CO2"), SOOT = new ExSpec("soot");
	private final Particle TRACER = new Particle("tracer", Particle.Type.TRACER);
	private final Particle DROP = new Particle("drop", Particle.Type.DROPLET);
	private final HvacDuct DUCT = new HvacDuct("duct");

	public void test_generateAllQuantities() {
		PyroMod mod = new PyroMod();
		mod.getObjects().addAll(Arrays.asList(CO2, SOOT, TRACER, DROP, DUCT));
		List<IQuantity> all = QuantityUtil.generateAllQuantities(mod, Predicates.alwaysTrue(), true);

		int ductFractions = 0, nObj = 0;
		for (IQuantity q : all) {
			assertFalse(q.get().isDeprecated());
			// The duct mass fraction pairs a duct with a species, so one duct and two species give
			// 2.
			if (q.get() == Quantity.HVAC_DUCT_MASS_FRACTION)
				ductFractions++;
			// Particle-category quantities bind only to the droplet. The tracer fails the mass
			// check shown in test_checkArgs.
			if (q.get().category == QuantityCategory.PARTICLE.category)
				assertSame(DROP, ((ObjectQuantity) q).objects[0]);
			if (q instanceof ObjectQuantity)
				nObj++;
		}
		assertEquals(2, ductFractions);
		// Object quantities are expected first, then static ones, each group ordered by
		// description ignoring case. The order check skips index nObj, where the two groups meet.
		assertTrue(all.get(nObj) instanceof StaticQuantity);
		for (int i = 1; i < all.size(); i++)
			if (i != nObj)
				assertTrue(all.get(i - 1).getDescription().compareToIgnoreCase(all.get(i).getDescription()) <= 0);
	}

	/**
	 * Gives null when the arguments pass, otherwise the message of the exception thrown.
	 */
	private String message(Quantity q, IPyroObject... objects) {
		try {
			q.checkArgs(objects);
			return null;
		} catch (Exception e) {
			return e.getMessage();
		}
	}

	public void test_checkArgs() {
		assertEquals("2 objects must be specified.", message(Quantity.HVAC_DUCT_MASS_FRACTION, DUCT));
		assertEquals("Object 1 must be a Species.", message(Quantity.HVAC_DUCT_MASS_FRACTION, DUCT, DUCT));
		assertEquals("Particle must have mass.", message(Quantity.PART_MPUV, TRACER));
		assertNull(message(Quantity.PART_MPUV, DROP));
	}

	public void test_filtersAndRefs() {
		// Every quantity returned must be SOLID and have bit 23 set in its outputTypes.
		for (Quantity q : QuantityUtil.getQuantities(1 << 23, QuantityType.SOLID))
			assertTrue(q.quantityType == QuantityType.SOLID && (q.outputTypes & 1 << 23) != 0);
		assertTrue(QuantityUtil.getQuantities(1 << 23, QuantityType.SOLID).contains(Quantity.SURFACE_DENSITY));

		ObjectQuantity q = Quantity.HVAC_DUCT_MASS_FRACTION.create(DUCT, CO2);
		DepList deps = new DepList();
		DLink link = new DLink(this);
		QuantityUtil.takeDepSnapshot(deps, link, q, Quantity.TEMPERATURE.create());
		// The snapshot records the duct and the species in argument order. The static TEMPERATURE
		// adds nothing.
		assertEquals(Arrays.asList(DUCT, CO2), deps.get(link));
		assertTrue(QuantityUtil.isQuantityRef(CO2, q));
		// A reference is matched by object identity, so a new species with the same name does not
		// count.
		assertFalse(QuantityUtil.isQuantityRef(new ExSpec("CO2"), q));
	}
}
