package in.manish.libutil.policy;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView that shows the privacy policy page; placed in layouts by its class name.
 */
public class PrivacyPolicyWebView extends WebView {

    public PrivacyPolicyWebView(Context context) {
        super(context);
    }

    public PrivacyPolicyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacyPolicyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
