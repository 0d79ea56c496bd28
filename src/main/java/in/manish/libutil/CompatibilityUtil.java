/*
 * Picks a light dialog theme for the given context based on the platform checks in DeviceUtil,
 * using the Material dialog theme, then the Holo dialog theme, then the plain Light theme; the
 * checks run in that order, so the first one that passes wins.
 */
package in.manish.libutil;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class CompatibilityUtil {


    /**
     *
     * @param context : The Basecontext
     * @return returns the theme specific context
     */
    public static ContextThemeWrapper getThemeContext(Context context){
        ContextThemeWrapper themeCtx;

        if(DeviceUtil.CompatibilityManager.isLollipop()){
            themeCtx= new ContextThemeWrapper(context, android.R.style.Theme_Material_Light_Dialog);



        }else if(DeviceUtil.CompatibilityManager.isHoneycomb()){
            themeCtx= new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);


        }else{

            themeCtx = new ContextThemeWrapper(context, android.R.style.Theme_Light);

        }
        return themeCtx;

    }
}
