package eltabex.domain.quantity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import eltabex.PyroMod;
import eltabex.domain.IPyroObject;
import eltabex.domain.dependencies.DLink;
import eltabex.domain.dependencies.DepList;
import eltabex.util.ANameSorter;
import eltabex.util.Util;

import thunderheadeng.util.theUtil;

public class QuantityUtil {

	//**************************************************************************
	// Filters
	
	/** Retain param quantities*/
	public static final Predicate<Quantity> OBJ_QUANT_FILTER = 
		new Predicate<Quantity>() {
			// Passes every quantity that takes one or more arguments, so generateAllObjectQuanties
			// can expand them into object quantities.
			@Override
			public boolean test(Quantity q) {
				return !(q.getNumArgs() == 0);
			}};
			
	/**
	 * Passes only quantities with no arguments, so generateStaticQuantities can turn each one into
	 * a single StaticQuantity.
	 */
	public static final Predicate<Quantity> STATIC_QUANT_FILTER = 
		new Predicate<Quantity>() {
			@Override
			public boolean test(Quantity q) {
				return q.getNumArgs() <= 0;
			}};

	//**************************************************************************
	// Retrieving quantities
	
	public static Collection<Quantity> getQuantities(int outputType) {
		return getQuantities(new TypeFilter(outputType));
	}

	public static Collection<Quantity> getQuantities(
			int outputType, QuantityType... quantTypes) {
		return getQuantities(new TypeFilter(outputType, quantTypes));
	}
	
	/**
	 * Deprecated quantities are always dropped before the caller's filter is tried.
	 */
	public static Collection<Quantity> getQuantities(Predicate<Quantity> filter) {
		return 
		theUtil.filter(Arrays.asList(Quantity.values()), 
				new Predicate<Quantity>() {
					@Override
					public boolean test(Quantity q) {
						return 
							!q.isDeprecated() && 
							filter.test(q); 
				}});
	}
	
	/**
	 * Returns a new sorted list and leaves the given collection unchanged.
	 */
	public static Collection<Quantity> sort(Collection<Quantity> quants) {
		ArrayList<Quantity> ret = new ArrayList<Quantity>(quants);
		
		Collections.sort(ret, new ANameSorter<Quantity>() {
			@Override
			protected String getName(Quantity q) { return q.name; }});
		
		return ret;
	}
	
	public static Collection<IQuantity> sortQuantities(
			Collection<? extends IQuantity> quants) {
		ArrayList<IQuantity> ret = new ArrayList<>(quants);
		
		Collections.sort(ret, new ANameSorter<IQuantity>() {
			@Override
			protected String getName(IQuantity q) { 
				return q.getDescription(); }});
		
		return ret;
	}
	
	/**
	 * Only quantities that take arguments and have a category are grouped. Each list keeps the
	 * order of Quantity.values().
	 */
	public static Map<String, List<Quantity>> groupObjQuantities() {
		Map<String, List<Quantity>> ret = new HashMap<>();
		
		for (Quantity q : Quantity.values()) {
			
			// Ignore static & uncategorized
			if (
					q.category == null ||
					q.getNumArgs() <= 0)
				continue;
			
			List<Quantity> others = ret.get(q.category);
			if (others == null) {
				others = new ArrayList<Quantity>();
				ret.put(q.category, others);
			}
			others.add(q);
		}
		
		return ret;
		}
	
	public static Quantity getDefaultQuantForCategory(QuantityCategory cat) {
		return getDefaultQuantForCategory(cat.category);
	}

	/**
	 * A null category throws here. Every category except species gives null.
	 */
	public static Quantity getDefaultQuantForCategory(String category) {

		// Check species
		if (category.equals(QuantityCategory.SPECIES.category))
			return Quantity.SPEC_VOLUME_FRACTION;
		
		return null;
	}
	
	//**************************************************************************
	// Generate quantities
	
	public static Collection<StaticQuantity> generateStaticQuantities(
			Predicate<Quantity> filter, 
			boolean sort) {
		
		Collection<StaticQuantity> ret = theUtil.map(
			getQuantities(STATIC_QUANT_FILTER.and(filter)),
			new Function<Quantity,StaticQuantity>() {
				@Override
				public StaticQuantity apply(Quantity x) {
					return x.create();
				}});
		
		// Sort
		if (sort)
			ret = Util.sort(ret, new ANameSorter<StaticQuantity>() {
				@Override
				protected String getName(StaticQuantity q) { 
					return q.getDescription(); }});
		
		return ret;
	}
	
	/**
	 * Each quantity is expanded into one ObjectQuantity per combination of valid arguments. For
	 * example, choices {A,B} and {X} give (A,X) and (B,X).
	 */
	public static List<ObjectQuantity> generateAllObjectQuanties(
			final PyroMod mediator,
			final Predicate<Quantity> filter,
			boolean sort) {
		
		final List<ObjectQuantity> ret = new ArrayList<>();
		
		// Loop over all defined object quantities
		for (Quantity q : 
			getQuantities(OBJ_QUANT_FILTER.and(filter))) {
			
			/* Generate list of valid arguments
			 * This makes it a lot easier to work out how many of this quantity
			 * is possible.
			 */
			final List<Collection<? extends IPyroObject>> argChoices = 
				new ArrayList<>(q.getNumArgs());
			// The loop stops at the first argument that has no valid objects. The size check after
			// it then skips that quantity.
			for (int i_arg = 0; i_arg < q.getNumArgs(); i_arg++) {
				final 
				Collection<? extends IPyroObject> choices = getValidArguments(
					mediator, q, i_arg);
				
				/* FAIL: Can't generate object quantity on quantity when no 
				 * valid choices
				 */
				if (choices.isEmpty())
					break;
				
				argChoices.add(choices);
			}// END: for arguments
			
			/* FAIL: Can't generate object quantity with invalid number of 
			 * arguments
			 */
			if (argChoices.size() != q.getNumArgs())
				continue;
			
			/* Create array of arguments.  Will be filled in by iterating over 
			 * argument choices.
			 */
			IPyroObject[] args = new IPyroObject[q.getNumArgs()];


			/* Now we have a list of possible options, loop over all combinations 
			 * of arguments to generate unique quantities.
			 * 
			 * Do this using explicit stack size fixed to number of arguments 
			 * required for this quantity. Less complicated than recursion for 
			 * our purposes.
			 */
			Deque<Iterator<? extends IPyroObject>> stack = 
				new ArrayDeque<>();

			// Prime stack
			stack.push(argChoices.get(0).iterator());

			// Loop through quantities 
			while (!stack.isEmpty()) {
				// The stack depth is always the index of the argument being filled plus one. The
				// filter guarantees at least one argument, so argChoices.get(0) exists.
				Iterator<? extends IPyroObject> iter = stack.peek();
				
				// Next argument
				if (iter.hasNext()) {
					
					// Update args
					args[stack.size() - 1] = iter.next();
					
					// Reached full stack: create object & continue
					if (stack.size() == q.getNumArgs()) {
						// The args array is reused and overwritten by later combinations, so each
						// quantity gets its own copy.
						ret.add(
								q.create(
										Arrays.copyOf(args, args.length)));
						// The stack stays at the same depth, so the next pass advances the deepest
						// iterator.
						continue;
					}// END: next argument
					
					// Next stack level
					stack.push(argChoices.get(stack.size()).iterator());
					
				}// END: next on current top of stack
				
				// Pop off stack and move up a level
				else {
					// Once a level is exhausted, popping it lets the level above move to its next
					// object. The loop ends when the first level runs out.
					stack.pop();
				}// END: do next on next level of stack
				
			}// END: stack traversal
			
		}// END: Loop over object quantities
		
		// Sort
		if (sort)
			Collections.sort(ret, new ANameSorter<ObjectQuantity>() {
				@Override
				protected String getName(ObjectQuantity q) { 
					return q.getDescription(); }});
		
		return ret;
	}
	
	/**
	 * Object quantities come first, then static ones. Each group is sorted on its own, so the
	 * combined list is not sorted as a whole.
	 */
	public static List<IQuantity> generateAllQuantities(
			PyroMod mediator,
			Predicate<Quantity> filter,
			boolean sort) {
		
		List<IQuantity> ret = new ArrayList<>();
		
		// Add object quantities
		ret.addAll(generateAllObjectQuanties(mediator, filter, sort));
		
		// Add static quantities
		ret.addAll(generateStaticQuantities(filter, sort));
		
		return ret;
	}
	
	//**************************************************************************
	// Quantity general use
	
	/** Gets objects valid for the given quantity and argument index */
	public static Collection<? extends IPyroObject> getValidArguments(
			PyroMod mediator, Quantity q, int i_arg) {
		
		// Get by required type
		return 
			Util.getAllObjects(
				mediator,
				q.requiredTypes[i_arg],
				q.typeFilters[i_arg],
				true);
	}
	
	public static void takeDepSnapshot(DepList deps, DLink link,
			IQuantity... quants) {
		for (IQuantity q : quants)
			takeDepSnapshot(deps, link, q);
	}

	public static void takeDepSnapshot(DepList deps, DLink link,
			Collection<IQuantity> quants) {
		for (IQuantity q : quants)
			takeDepSnapshot(deps, link, q);
	}
	
	/**
	 * Non-object quantities add nothing. An object quantity adds one dependency for each object it
	 * references.
	 */
	public static void takeDepSnapshot(DepList deps, DLink link,
			IQuantity q) {
		// Can only handle Object type quantities
		if (!(q instanceof ObjectQuantity))
			return;
		
		// Snapshot
		ObjectQuantity oq = (ObjectQuantity) q;
		for (IPyroObject ref : oq.objects)
			deps.add(link, ref);
	}
	
	public static boolean isQuantityRef(IPyroObject pyroObj, IQuantity... quants) {
		for (IQuantity q : quants) {
			if (isQuantityRef(pyroObj, q))
				return true;
		}
		
		return false;
	}

	public static boolean isQuantityRef(IPyroObject pyroObj, 
			Collection<? extends IQuantity> quants) {
		for (IQuantity q : quants) {
			if (isQuantityRef(pyroObj, q))
				return true;
		}
		
		return false;
	}

	/**
	 * Objects are matched by identity, not by equals.
	 */
	public static boolean isQuantityRef(IPyroObject pyroObj, IQuantity q) {
		// Can only check object quantities
		if (!(q instanceof ObjectQuantity))
			return false;
		
		// Snapshot
		ObjectQuantity oq = (ObjectQuantity) q;
		for (IPyroObject ref : oq.objects)
			if (ref == pyroObj)
				return true;

		return false;
	}
	
	public static boolean isOneOf(Quantity q, QuantityType... types) {
		for (QuantityType type : types)
			if (q.quantityType == type)
				return true;
		
		return false;
	}

	/**
	 * This is a bitmask subset test. For example, outputTypes 0b101 accepts a request of 0b001 but
	 * not 0b011. A request of 0 always passes.
	 */
	public static boolean canOutputAll(Quantity q, int outputTypes) {
		return (q.outputTypes & outputTypes) == outputTypes;
	}
	
	/**
	 * A request of 0 never passes.
	 */
	public static boolean canOutputAny(Quantity q, int outputTypes) {
		return (q.outputTypes & outputTypes) != 0;
	}
	
	public static boolean isSpecMassFraction(Quantity q) {
		return q.unitType == 18;
	}
	
	//**************************************************************************
	// Helper Classes
	
	/** Filter with output and quantity types */
	public static class TypeFilter 
			implements Predicate<Quantity> {
		// Fields
		private final int outputTypes;
		private final QuantityType[] quantityTypes;
		
		public TypeFilter(int outputTypes, QuantityType... quantityTypes) {
			this.outputTypes = outputTypes;
			this.quantityTypes = quantityTypes;
		}
		
		@Override
		public boolean test(Quantity q) {
			// An empty quantityTypes array lets any quantity type through.
			return (
				// Quantity types pass?
				(quantityTypes.length <= 0 || 
					QuantityUtil.isOneOf(q, quantityTypes)) &&
				// Output types pass?
				(canOutputAll(q, outputTypes)));
		}
	}// END: class TypeFilter
	
}
