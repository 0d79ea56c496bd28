package in.manish.libutil;

import android.content.Context;
import android.content.res.Resources;

import java.io.InputStream;

public class AndroidTextVectorUtil extends TextVectorUtil {


    Context context;
    private int rawFileId;


    public AndroidTextVectorUtil(Context context, int rawFile) {
        this.context = context;
        rawFileId = rawFile;
    }



    @Override
    protected InputStream getFileInputStream(String sFilename) {

        try{
        // Look up the raw resource with the given name in this package
        int resource = getcontext().getResources().getIdentifier(sFilename, "raw", DeviceUtil.getPackageName(getcontext()));

            return getcontext().getResources().openRawResource(resource);

        }catch (Resources.NotFoundException e){

            // Fall back to the default raw file
            return getcontext().getResources().openRawResource(rawFileId);
        }

    }



    protected Context getcontext(){
        return context;
    }
}
