/*
 * Helpers for file copying and writing, app directory paths, raw resource text reading and turning
 * an exception's stack trace into a string. Each method is static and works on its own, needing
 * only a Context where it reads resources or app paths; apart from readRawTextFileAsArray, which
 * builds on readRawTextFile, none depends on another, and most report failure by returning false
 * or null rather than throwing.
 */
package in.manish.libutil;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;

public class CommonUtil {



    public static final boolean copyFile(File src, File dst)
    {
        boolean retVal = false;
        // Both paths must already exist as regular files; otherwise nothing is copied and false is
        // returned.
        if (src.isFile() && dst.isFile())
        {
            InputStream in = null;
            OutputStream out = null;

            try
            {
                in = new FileInputStream(src);
                // Opening dst this way truncates its existing contents before the copy begins.
                out = new FileOutputStream(dst);

                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop.
                while ((len = in.read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                }
                // Reached only if every chunk was written; any exception skips this and leaves the
                // result false.
                retVal = true;
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (out != null)
                {
                    try
                    {
                        out.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
                if (in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
        }
        return retVal;
    }

    public static final boolean writeFile(byte[] buffer, File file) {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(buffer);
            } finally {
                fos.close();
            }
            return true;
        }
        catch (Exception e) {
            // Any failure, including one thrown by close, is reported as false.
            return false;
        }
    }

    public static final String getAppBaseDir(Context context) {
        String sFullPath = context.getFilesDir().toString();
        // Cuts at the first "/files", so "/data/data/pkg/files" gives "/data/data/pkg"; if the
        // path has no "/files", indexOf returns -1 and substring throws.
        int iPos = sFullPath.indexOf("/files");
        return sFullPath.substring(0, iPos);
    }

    public static final String getSharedPrefDir(Context context) {
        String sAppBaseDir = getAppBaseDir(context);
        sAppBaseDir = sAppBaseDir + "/shared_prefs";
        return sAppBaseDir;
    }




    public static final String readRawTextFile(Context ctx, int resId, String separator)
    {
        InputStream inputStream = ctx.getResources().openRawResource(resId);

        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        StringBuilder text = new StringBuilder();

        try {
            while (( line = buffreader.readLine()) != null) {
                text.append(line);
                if (separator == null) {
                    separator = "";
                }
                // The separator follows every line, including the last, so lines "a" and "b" with
                // "|" give "a|b|".
                text.append(separator);
            }
        } catch (IOException e) {
            // Returns null rather than partial text when reading fails.
            return null;
        } finally {
            // Closing the reader closes the raw resource stream under it.
            try {
                buffreader.close();
            } catch (IOException e) {
            }
        }
        return text.toString();
    }


    public static final String [] readRawTextFileAsArray(Context ctx, int resId)
    {
        String s = readRawTextFile(ctx, resId, "|");
        // The pipe is escaped because split takes a regex; trailing empty strings are dropped, so
        // "a|b|" gives ["a", "b"].
        return s.split("\\|");
    }




    public static Vector readVectorFile(Context ctx, String fileName, int rawFileId){

        Vector dict = null;
        AndroidTextVectorUtil av = new AndroidTextVectorUtil(ctx, rawFileId);
        try {
            dict = AndroidTextVectorUtil.getTextVector(av.readFileAsVector(fileName));

            AppLog.d("VECTORRRRRRRRRRRRRR", dict.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Stays null if reading or conversion threw, since exceptions are only printed here.
        return dict;

    }

    public static String getSdcardPath(){

        String sdState = android.os.Environment.getExternalStorageState();
        if(sdState.equals(android.os.Environment.MEDIA_MOUNTED))
        {
            File sdDir = android.os.Environment.getExternalStorageDirectory();
            // The returned path ends with "/"; null means external storage is not mounted.
            return (sdDir.toString() + "/");
        }
        return null;
    }

    public static String getMessage(Exception e) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        e.printStackTrace(ps);
        // Closing flushes the print stream so the byte buffer holds the full trace before it is
        // read.
        ps.close();
        return baos.toString();
    }
}
