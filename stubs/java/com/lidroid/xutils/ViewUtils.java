// stand-in for xUtils 2, written from this project's callers
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Fields and methods of the handler's class and its superclasses, up to the framework's. An id not found, or a view of another type, is skipped. */
public class ViewUtils {
	public static void inject(Activity activity) {
		ContentView cv = activity.getClass().getAnnotation(ContentView.class);
		if (cv != null) activity.setContentView(cv.value());
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(final Object handler, View root) {
		// This loop also walks up through superclasses, which xUtils 2 does not: there only the
		// fields and methods declared by the handler's own class are injected, so a subclass of an
		// annotated activity behaves differently here.
		for (Class<?> c = handler.getClass(); c != null && !c.getName().matches("(android|java)\\..*"); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				View v = vi == null ? null : root.findViewById(vi.value());
				if (!f.getType().isInstance(v)) continue;
				f.setAccessible(true);
				try {
					f.set(handler, v);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			for (final Method m : c.getDeclaredMethods()) {
				OnClick oc = m.getAnnotation(OnClick.class);
				if (oc != null) for (int id : oc.value()) {
					View v = root.findViewById(id);
					if (v != null) v.setOnClickListener(view -> call(m, handler, view));
				}
				OnItemClick oi = m.getAnnotation(OnItemClick.class);
				if (oi != null) for (int id : oi.value()) {
					View v = root.findViewById(id);
					if (v instanceof AdapterView) ((AdapterView<?>) v).setOnItemClickListener(
							(parent, view, position, rowId) -> call(m, handler, parent, view, position, rowId));
				}
			}
		}
	}

	private static void call(Method m, Object handler, Object... args) {
		m.setAccessible(true);
		try {
			m.invoke(handler, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
			if (e.getCause() instanceof Error) throw (Error) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
