/*
 * Looks up a resource id by name through a static findResourceByName(String) method on
 * ResourceProvider, found and called by reflection. A null result gives 0, as does a missing,
 * inaccessible or throwing method. Unchecked errors still propagate, such as a non-Integer result
 * failing the cast.
 */
package app.support;

import com.google.android.gms.cast.framework.media.internal.ResourceProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ResourceLookup {
    public static int getResourceId(String name) {
        try {
            Class[] paramTypes = new Class[]{String.class};
            Method method = ResourceProvider.class.getMethod("findResourceByName", paramTypes);

            Object result = method.invoke(null, name);

            if (result != null) return ((Integer) result).intValue();

        } catch (NoSuchMethodException ignored) {

        } catch (IllegalAccessException ignored) {

        } catch (InvocationTargetException ignored) {

        }
        return 0;
    }
}
