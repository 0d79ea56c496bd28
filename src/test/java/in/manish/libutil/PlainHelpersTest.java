/*
 * Unit tests for three helpers: ClassUtils, which creates objects by reflection and filters values
 * by type; ArrayUtils, which works on int arrays; and the shared CacheManager. assertWraps calls
 * creation by class name or by Class, and passes only when a MangoDynamicClassException with a
 * cause of the given type comes out. The cache test works on the one instance that getInstance
 * returns, so it ends by clearing what it stored.
 */
package in.manish.libutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import in.manish.libutil.error.MangoDynamicClassException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PlainHelpersTest {

    /**
     * Picks the String or the Class overload by the argument's runtime type, so one helper covers
     * both ways of creating an instance.
     */
    private static void assertWraps(Object classOrName, Class<?> cause) {
        try {
            if (classOrName instanceof String) {
                ClassUtils.createNewInstance((String) classOrName);
            } else {
                ClassUtils.createNewInstance((Class) classOrName);
            }
            // fail throws an AssertionError, which the catch below does not take, so a call that
            // returns normally fails the test.
            fail("no MangoDynamicClassException for " + classOrName);
        } catch (MangoDynamicClassException e) {
            // The wrapper alone is not enough: its cause must match, which separates an unknown
            // name from an inaccessible or abstract class.
            assertTrue(cause.isInstance(e.getCause()));
        }
    }

    /** ClassUtils makes instances by name or class, wrapping unknown, inaccessible and abstract classes; it filters by type. */
    @Test
    public void classUtils() throws Exception {
        assertTrue(ClassUtils.createNewInstance("java.util.ArrayList") instanceof ArrayList);
        assertWraps("no.such.Clazz", ClassNotFoundException.class);
        // Math's constructor is private and Runnable is an interface, so neither can be
        // instantiated; the test expects the matching reflective exception as the cause.
        assertWraps(Math.class, IllegalAccessException.class);
        assertWraps(Runnable.class, InstantiationException.class);

        Map<Object, Object> source = new HashMap<>();
        source.put("s", "text");
        source.put("i", 1);
        // A null value is no instance of String, so only "s" is copied and the size is 1; keys are
        // kept in the target map.
        source.put("n", null);
        Map<Object, Object> strings = new HashMap<>();
        ClassUtils.getInstances(source, String.class, strings);
        assertEquals(1, strings.size());
        assertEquals("text", strings.get("s"));
        List<Object> numbers = new ArrayList<>();
        // From "a", 2, null and 3L, only the Integer and the Long are Numbers; the list form keeps
        // their order, giving [2, 3L].
        ClassUtils.getInstances(Arrays.asList("a", 2, null, 3L), Number.class, numbers);
        assertEquals(Arrays.<Object>asList(2, 3L), numbers);

        assertTrue(ClassUtils.isPrimitiveOrWrapped(int.class) && ClassUtils.isPrimitiveOrWrapped(Integer.class)
                && ClassUtils.isPrimitiveOrWrapped(String.class));
        assertFalse(ClassUtils.isPrimitiveOrWrapped(Object.class));
    }

    /** ArrayUtils excludes, finds and sums, the sum past the int range. */
    @Test
    public void arrayUtils() {
        // Every copy of an excluded value is removed, so both 2s go and {1, 3} remains; a null
        // exclusion list leaves the array as it was.
        assertArrayEquals(new int[] {1, 3}, ArrayUtils.exclude(new int[] {1, 2, 3, 2}, new int[] {2}));
        assertArrayEquals(new int[] {1}, ArrayUtils.exclude(new int[] {1}, null));
        // contains returns the index of the match, here 2, and -1 when absent.
        assertEquals(2, ArrayUtils.contains(new int[] {5, 6, 7}, 7));
        assertEquals(-1, ArrayUtils.contains(new int[] {5}, 7));
        assertEquals(6L, ArrayUtils.sum(new int[] {1, 2, 3}));
        // In int arithmetic MAX_VALUE + MAX_VALUE wraps to -2; the long result must be 4294967294.
        // A null array sums to 0.
        assertEquals(2L * Integer.MAX_VALUE, ArrayUtils.sum(new int[] {Integer.MAX_VALUE, Integer.MAX_VALUE}));
        assertEquals(0L, ArrayUtils.sum(null));
    }

    /** The one shared cache stores, replaces, removes and clears. */
    @Test
    public void cacheManager() {
        CacheManager cache = CacheManager.getInstance();
        // putToCache returns the previous value: null for a new key, "v1" when "v2" replaces it.
        assertNull(cache.putToCache("k", "v1"));
        assertEquals("v1", cache.putToCache("k", "v2"));
        // A second getInstance call must see the same entry, so it returns the shared cache.
        assertEquals("v2", CacheManager.getInstance().getFromCache("k"));
        cache.putToCache("other", 1);
        cache.removeFromCache("k");
        assertNull(cache.getFromCache("k"));
        cache.clearCache();
        assertNull(cache.getFromCache("other"));
    }
}
