package in.manish.libutil;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.Window;
import android.widget.TextView;

/**
 * Dialog with no title bar that shows the legal text and an info text whose HTML is rendered and
 * whose plain addresses become links.
 */
public class AboutDialog extends Dialog {

    private Context mContext = null;

    /**
     * Constructor
     *
     * @param context The context the dialog is to run in
     */
    public AboutDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No title for the dialog
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about);

        TextView legal = findViewById(R.id.legal_text);
        legal.setText(R.string.legal);

        // Add links
        TextView source = findViewById(R.id.info_text);
        String version = "";
        try {
            version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The info string takes the app's version as its format argument.
        source.setText(Html.fromHtml(mContext.getString(R.string.info, version)));
        source.setLinkTextColor(Color.WHITE);
        Linkify.addLinks(source, Linkify.ALL);

    }
}
