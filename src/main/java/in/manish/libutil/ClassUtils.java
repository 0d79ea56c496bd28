package in.manish.libutil;

import in.manish.libutil.error.MangoDynamicClassException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * This class provides some extra methods to load classes and skip instanceof
 * condition.
 */
public final class ClassUtils {

    /**
     * Constructor
     */
    private ClassUtils() {
    }

    /**
     * This method returns the object of the class 
     * @param className defines the className
     * @return Object which provides the instance of the object
     * @throws MangoDynamicClassException : which wraps the following exceptions:
     * @link java.lang.ClassNotFoundException
     *  @link java.lang.IllegalAccessException 
     *  @link java.lang.InstantiationException
     */
    public static Object createNewInstance(final String className) throws MangoDynamicClassException {
        Object newInstance = null;
        try {
            // Class.forName also initializes the class, so its static initializers run here; an
            // unknown name is wrapped in MangoDynamicClassException.
            Class cls = Class.forName(className);
            newInstance = createNewInstance(cls);

        } catch (ClassNotFoundException ex) {
            throw new MangoDynamicClassException("Unexpected exception.", ex);
        } 
        return newInstance;
    }

    /**
     * This method returns the object of the class 
     * @param classType : of the type java.lang.Class
     * @return Object which provides the instance of the object
     * @throws MangoDynamicClassException : which wraps the following exceptions:
     *  @link java.lang.IllegalAccessException 
     *  @link java.lang.InstantiationException
     */
    public static Object createNewInstance(final Class classType) throws MangoDynamicClassException {
        Object newInstance = null;
        try {
            // Needs an accessible no-argument constructor. Exceptions thrown by that constructor
            // itself are not wrapped and pass through as they are.
            newInstance = classType.newInstance();
        } catch (IllegalAccessException ex) {
            throw new MangoDynamicClassException("Unexpected exception.", ex);
        } catch (InstantiationException ex) {
            throw new MangoDynamicClassException("Unexpected exception.", ex);
        }
        return newInstance;

    }

    /**
     * Puts the entries whose values are instances of a given class into dest.
     *
     * @param source    Map in which instances need to be searched.
     * @param classType Class on which instance is to be checked.
     * @param dest      Map in which instances are to be put.
     */
    public static void getInstances(final Map source, @SuppressWarnings("rawtypes") final Class classType,
            final Map dest) {
        // dest is not cleared first; matching entries overwrite existing keys in dest. Null values
        // never match, because isInstance(null) is false.
        Iterator eSet = source.entrySet().iterator();
        for (; eSet.hasNext();) {
            Map.Entry entry = (Map.Entry) eSet.next();
            if (classType.isInstance(entry.getValue())) {
                dest.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Adds the elements that are instances of a given class to dest.
     *
     * @param source    Collection in which instances need to be searched.
     * @param classType Class on which instance is to be checked.
     * @param dest      Collection in which instances are to be put.
     */
    public static void getInstances(final Collection source, final Class classType,
            final Collection dest) {
        // Appends to dest, which must accept add. Null elements are skipped because
        // isInstance(null) is false.
        for (Object object : source) {
            if (classType.isInstance(object)) {
                dest.add(object);
            }
        }
    }


    /**
     * Method to check primitive or wrapped class. This method is used to avoid the scenario where we have to
     * do instance of check again and again.
     *
     * @param classArg Class to be checked.
     * @return Whether the provided class is primitive or wrapped.
     */
    public static boolean isPrimitiveOrWrapped(final Class<?> classArg) {
        // Also true for String and for void.class, because isPrimitive counts void. For example
        // int.class, Integer.class and String.class give true, and Object.class gives false.
        return classArg.isPrimitive()
                || classArg.equals(Boolean.class)
                || classArg.equals(Integer.class) || classArg.equals(Character.class)
                || classArg.equals(Byte.class)
                || classArg.equals(Short.class) || classArg.equals(Double.class)
                || classArg.equals(Long.class)
                || classArg.equals(Float.class) || classArg.equals(String.class);
    }
    
}
