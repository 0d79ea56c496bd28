package in.manish.libutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Environment;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    private static final int FALLBACK = 1, NAMED = 2;
    private static final String NESTED = "<Vector>\n<Element>\nalpha\n</Element>\n<Vector>\n<Element>\nbeta\ngamma\n</Element>\n"
            + "</Vector>\n</Vector>\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    private final Map<Integer, byte[]> raw = new HashMap<>();

    /** The app's context, whose raw resources are the given in-memory files; "named" resolves by name to NAMED. */
    private final Context ctx = new ContextWrapper(app) {
        private final Resources res = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                return "named".equals(name) && "raw".equals(type) && app.getPackageName().equals(pkg) ? NAMED : 0;
            }

            @Override
            public InputStream openRawResource(int id) {
                if (!raw.containsKey(id)) {
                    throw new NotFoundException();
                }
                return new ByteArrayInputStream(raw.get(id));
            }
        };

        @Override
        public Resources getResources() {
            return res;
        }
    };

    private Vector read(String text) throws Exception {
        raw.put(NAMED, text.getBytes("ISO-8859-1"));
        return CommonUtil.readVectorFile(ctx, "named", FALLBACK);
    }

    /** A raw file named by the caller becomes nested Vectors; an unknown name falls back to the given raw id. */
    @Test
    public void readVectorFileNestsVectors() throws Exception {
        assertEquals(Arrays.asList("alpha", Arrays.asList("beta\ngamma")), read(NESTED));
        raw.put(FALLBACK, "<Vector>\r\n<Element>\r\nfallback\r\n</Element>\r\n</Vector>".getBytes("UTF-8"));
        assertEquals(Arrays.asList("fallback"), CommonUtil.readVectorFile(ctx, "missing", FALLBACK));
    }

    /** An Encoding header decodes the rest, delimiter headers replace the markers for that file only. */
    @Test
    public void encodingAndDelimiterHeaders() throws Exception {
        assertEquals(Arrays.asList("caf\u00e9"), read("Encoding: ISO-8859-1\r\nVectorStart: [\r\nVectorEnd: ]\r\n"
                + "ElementStart: (\r\nElementEnd: )\r\n[\r\n(\r\ncaf\u00e9\r\n)\r\n]\r\n"));
        assertEquals(Arrays.asList("alpha", Arrays.asList("beta\ngamma")), read(NESTED));
    }

    /** An unclosed vector, no vector at all or an unknown encoding give null, and the next file still reads. */
    @Test
    public void badFormatsGiveNull() throws Exception {
        assertNull(read("<Vector>\n<Element>\nalpha\n"));
        assertNull(read("plain text\nno vector\n"));
        assertNull(read("Encoding: no-such-charset\n<Vector>\n</Vector>\n"));
        assertEquals(Arrays.asList("alpha", Arrays.asList("beta\ngamma")), read(NESTED));
    }

    /** Raw text files are read joined by the separator or as an array. */
    @Test
    public void readRawTextFile() throws Exception {
        raw.put(FALLBACK, "one\ntwo\n".getBytes("UTF-8"));
        assertEquals("one;two;", CommonUtil.readRawTextFile(ctx, FALLBACK, ";"));
        assertEquals("onetwo", CommonUtil.readRawTextFile(ctx, FALLBACK, null));
        assertArrayEquals(new String[] {"one", "two"}, CommonUtil.readRawTextFileAsArray(ctx, FALLBACK));
    }

    /** copyFile copies only onto an existing file; writeFile fails where no file can be made. */
    @Test
    public void copyAndWriteFiles() throws Exception {
        File src = tmp.newFile("src");
        File dst = tmp.newFile("dst");
        assertTrue(CommonUtil.writeFile("hello".getBytes("UTF-8"), src));
        assertTrue(CommonUtil.copyFile(src, dst));
        assertEquals("hello", new String(Files.readAllBytes(dst.toPath()), "UTF-8"));
        File absent = new File(tmp.getRoot(), "absent");
        assertFalse(CommonUtil.copyFile(src, absent));
        assertFalse(absent.exists());
        assertFalse(CommonUtil.writeFile(new byte[1], new File(absent, "child")));
    }

    /** App and shared-prefs dirs, the sdcard path only when mounted, and the stack-trace text with its cause. */
    @Test
    public void dirsSdcardAndStackTrace() {
        String base = app.getFilesDir().getParent();
        assertEquals(base, CommonUtil.getAppBaseDir(app));
        assertEquals(base + "/shared_prefs", CommonUtil.getSharedPrefDir(app));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory() + "/", CommonUtil.getSdcardPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertNull(CommonUtil.getSdcardPath());
        String text = CommonUtil.getMessage(new RuntimeException("outer", new IllegalStateException("inner")));
        assertTrue(text.contains("outer") && text.contains("Caused by: java.lang.IllegalStateException: inner"));
    }

    /** ResLoader loads each kind as its boxed value and gives null without a context or id; the theme context is a dialog theme. */
    @Test
    public void resLoaderAndThemeContext() {
        assertEquals(app.getString(R.string.app_name), ResLoader.loadRes(ResType.String, app, R.string.app_name));
        assertArrayEquals(app.getResources().getStringArray(R.array.toast_position),
                (String[]) ResLoader.loadRes(ResType.StringArray, app, R.array.toast_position));
        assertEquals(app.getResources().getColor(R.color.primary), ResLoader.loadRes(ResType.Color, app, R.color.primary));
        assertEquals(app.getResources().getDimension(R.dimen.leftmargin_callerpostion_setting),
                ResLoader.loadRes(ResType.Dimension, app, R.dimen.leftmargin_callerpostion_setting));
        assertNull(ResLoader.loadRes(ResType.String, null, R.string.app_name));
        assertNull(ResLoader.loadRes(ResType.String, app, 0));

        ContextThemeWrapper themed = CompatibilityUtil.getThemeContext(app);
        assertEquals(app, themed.getBaseContext());
        TypedValue floating = new TypedValue();
        assertTrue(themed.getTheme().resolveAttribute(android.R.attr.windowIsFloating, floating, true) && floating.data != 0);
    }
}
