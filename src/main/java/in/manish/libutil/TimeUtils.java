/*
 * Declares an empty public class with no fields or methods.
 */
package in.manish.libutil;

public class TimeUtils {
}
