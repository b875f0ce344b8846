/*
 * Models a leak of a given area between two zones and exposes both zones as bridged objects.
 * Equality treats the zone pair as unordered, matching zones by identity and area by equals, and
 * the hash is built to agree with that. taskReplaceDep snapshots the current zones and returns a
 * task whose set step reassigns whichever final zone field held the replaced object.
 */
package eltabex.domain.zones;

import java.io.Serializable;
import java.util.Collection;

import eltabex.domain.IPyroObject;
import eltabex.domain.bridge.ABridgeObj;
import eltabex.domain.tasks.AReplaceRefTask;
import eltabex.util.Util;

import thunderheadeng.units.UnitDouble;
import thunderheadeng.util.Task;

/** A leak between two zones with a given area. */
public class Leak extends ABridgeObj implements Serializable{
	
	/* CONSTANTS
	 *************************************************************************/
	
	static final long serialVersionUID = 1L;
	
	/* MEMBERS
	 *************************************************************************/
	
	public final Zone zone1;
	public final Zone zone2;
	public final UnitDouble area;
	
	public Leak(Zone zone1, Zone zone2, UnitDouble area) {
		this.zone1 = zone1;
		this.zone2 = zone2;
		this.area = area;
	}
	
	/* METHODS
	 *************************************************************************/
	
	/** Gets the zone opposite the one given
	 * @pre zone specified is in this leak */
	public Zone otherZone(Zone notThis) {
		// Identity test: any zone other than zone1, including one not in this leak, yields zone1;
		// if both sides are the same zone, that zone is returned.
		return (notThis == zone1) ? zone2 : zone1; 
	}
	
	/* UTIL
	 *************************************************************************/
	
	@Override
	public boolean equals(Object other) {
		if (other == this) 
			return true;
		if ((other instanceof Leak) == false) 
			return false;
		
		Leak o = (Leak) other;
		// Leak(A, B, x) equals Leak(B, A, x), so zones in swapped or same order both match.
		return (
				( (zone1 == o.zone1 && zone2 == o.zone2) ||
				  (zone1 == o.zone2 && zone2 == o.zone1) ) &&
		 		area.equals(o.area));
	}
	
	@Override
	public int hashCode() {
		// Summing is order-independent, so Leak(A, B, x) and Leak(B, A, x) hash alike, as equals
		// requires.
		int hash = 232753806;
		
		hash += zone1.hashCode();
		hash += zone2.hashCode();
		hash += area.hashCode();
		
		return hash;
	}
	
	@Override
	public boolean isEquiv(Object other) {
		return this.equals(other);
	}
	
	/* BRIDGE METHODS
	 *************************************************************************/
	
	
	@Override 
	public void getBridgedObjects(Collection<IPyroObject> out) {
		out.add(zone1);
		out.add(zone2);
	}
	
	/* INFRASTRUCTURE
	 *************************************************************************/
	
	@Override
	public String toString() {
		return String.format(
				"Leak[zone1=\"%s\",zone2=\"%s\",area=%s]",
				zone1.getName(),
				zone2.getName(),
				area.toString());
	}
	
	@Override
	public Task taskReplaceDep(final IPyroObject oldObj, final IPyroObject newObj) {
		// States
		final Zone oldZone1 , oldZone2; 
		// Zones are captured when the task is built, so set compares against these rather than the
		// fields at commit time.
		oldZone1 = this.zone1;
		oldZone2 = this.zone2;
		
		// TASK
		return new AReplaceRefTask<Zone>(oldObj, newObj) {
			
			@Override
			protected void set(Zone refObjNew) {
				
				// Each side that held oldObj is replaced.
				if (oldZone1 == oldObj)
					try {
						Util.assignFinalField(Leak.this, "zone1", refObjNew);
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				// Checked separately from zone1, so a leak with oldObj on both sides gets both
				// fields replaced; each failure is only printed.
				if (oldZone2 == oldObj)
					try {
						Util.assignFinalField(Leak.this, "zone2", refObjNew);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
			}// END: Commit
			
		};// END: Task
	}// END: replace(oldObj,newObj)
}
