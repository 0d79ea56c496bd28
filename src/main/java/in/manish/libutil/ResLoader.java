/*
 * Loads one Android resource by id and returns it as an Object. The ResType value picks the
 * Resources getter, or AnimationUtils for animations, and callers cast the result to that getter's
 * type.
 */
package in.manish.libutil;

import android.content.Context;
import android.view.animation.AnimationUtils;

public class ResLoader {

	public static Object loadRes(ResType resType, Context context, int id) {
		// A null context or an id of zero or below returns null before any lookup is tried.
		if (context == null || id <= 0)
			return null;
		Object res = null;
		// A ResType constant without a case here leaves res null, so null is returned instead of
		// an exception.
		switch (resType) {
		case Animation:
			res = AnimationUtils.loadAnimation(context, id);
			break;
		case Boolean:
			res = context.getResources().getBoolean(id);
			break;
		case Color:
			res = context.getResources().getColor(id);
			break;
		case ColorStateList:
			res = context.getResources().getColorStateList(id);
			break;
		case Dimension:
			res = context.getResources().getDimension(id);
			break;
		case DimensionPixelOffset:
			res = context.getResources().getDimensionPixelOffset(id);
			break;
		case DimensionPixelSize:
			res = context.getResources().getDimensionPixelSize(id);
			break;
		case Drawable:
			res = context.getResources().getDrawable(id);
			break;
		case Integer:
			res = context.getResources().getInteger(id);
			break;
		case IntArray:
			res = context.getResources().getIntArray(id);
			break;
		case Movie:
			res = context.getResources().getMovie(id);
			break;
		case String:
			res = context.getResources().getString(id);
			break;
		case StringArray:
			res = context.getResources().getStringArray(id);
			break;
		case Text:
			res = context.getResources().getText(id);
			break;
		case TextArray:
			res = context.getResources().getTextArray(id);
			break;
		case Xml:
			res = context.getResources().getXml(id);
			break;
		}
		return res;
	}
}
