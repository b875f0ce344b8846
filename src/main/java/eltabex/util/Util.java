package eltabex.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import eltabex.PyroMod;
import eltabex.domain.IPyroObject;

public class Util {

	/** A new list of the elements, sorted. */
	public static <T> List<T> sort(Collection<T> c, java.util.Comparator<? super T> comp) {
		List<T> ret = new ArrayList<>(c);
		ret.sort(comp);
		return ret;
	}

	/** Every object of the model of that class that passes the filter, sorted by name if asked. */
	public static <T extends IPyroObject> List<T> getAllObjects(PyroMod mod, Class<T> cls,
			Predicate<? super T> filter, boolean sort) {
		List<T> ret = new ArrayList<>();
		List<IPyroObject> all = new ArrayList<>(mod.getSurfaceMgr().flatten());
		all.addAll(mod.getObjects());
		for (IPyroObject obj : all)
			if (cls.isInstance(obj) && filter.test(cls.cast(obj)))
				ret.add(cls.cast(obj));
		if (sort)
			ret.sort(new ANameSorter<T>() {
				@Override
				protected String getName(T obj) { return obj.getName(); }});
		return ret;
	}

	/** Sets a field declared by the object's class, final or not. */
	public static void assignFinalField(Object obj, String name, Object value) throws Exception {
		Field field = obj.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(obj, value);
	}
}
