// stand-in for afinal, written from this project's callers
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class FinalActivity extends Activity {
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjectedView(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initInjectedView(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initInjectedView(this);
	}

	public static void initInjectedView(Activity activity) {
		initInjectedView(activity, activity.getWindow().getDecorView());
	}

	/** Only the fields declared by source's own class. An id not found, or a view of another type, leaves the field as it is. */
	public static void initInjectedView(final Object source, View root) {
		for (Field f : source.getClass().getDeclaredFields()) {
			ViewInject vi = f.getAnnotation(ViewInject.class);
			View v = vi == null ? null : root.findViewById(vi.id());
			if (!f.getType().isInstance(v)) continue;
			try {
				f.setAccessible(true);
				f.set(source, v);
				if (vi.click().length() > 0) {
					final Method m = source.getClass().getMethod(vi.click(), View.class);
					v.setOnClickListener(view -> {
						try {
							m.invoke(source, view);
						} catch (InvocationTargetException e) {
							if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
							if (e.getCause() instanceof Error) throw (Error) e.getCause();
							throw new RuntimeException(e.getCause());
						} catch (IllegalAccessException e) {
							throw new RuntimeException(e);
						}
					});
				}
			} catch (NoSuchMethodException | IllegalAccessException e) {
				// no such click method: the view stays without a listener
			}
		}
	}
}
