/*
 * Static helpers shared by the activities: toasts and snackbars, HTML rendering, locale switching,
 * URL normalising, and intent builders for web pages, mail, sharing and the store. openWebPage is
 * the hub, and the privacy, terms and notification paths all pass through it with the extras
 * web_url, page_title and from_notification. Two helpers swap an Activity's whole content for the
 * shared text or list layout and return the view the caller must fill.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import com.google.android.material.snackbar.Snackbar;

import in.brarivo.sankalpitnyay.R;
import in.brarivo.sankalpitnyay.activity.WebContentActivity;

import java.util.Locale;

public class AppUtils {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void checkConnection(Context context, View root) {
        // Warns only: nothing happens when connected, and nothing is returned that could stop the
        // caller from going on.
        if (!NetworkUtils.isConnected()) {
            Snackbar.make(root, context.getString(R.string.label_no_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    public static Spanned fromHtml(String html) {
        // Legacy mode puts two line breaks between block elements; adapters send post titles
        // through here so entities become characters.
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    public static void setLocale(Activity activity, String code) {
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        // new Locale(code) takes a bare language code, such as hi in the settings test.
        configuration.setLocale(new Locale(code));
        // Changes the resources in place; views that are already inflated keep their old text
        // until they are inflated again.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Trimmed, with "http://" added when the URL has no scheme. */
    public static String prepareUrl(String url) {
        url = url.trim();
        return url.contains("://") ? url : "http://" + url;
    }

    public static void openWebPage(Context context, String url, String title, boolean fromNotification) {
        Intent intent = new Intent(context, WebContentActivity.class)
                .putExtra("web_url", url)
                .putExtra("page_title", title)
                .putExtra("from_notification", fromNotification);
        // Starting an activity from a non-Activity context, such as the application used by the
        // notification service, requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openPrivacyPolicy(Activity activity) {
        openWebPage(activity, activity.getString(R.string.privacy_policy_url), activity.getString(R.string.privacy_policy), false);
    }

    public static void openTermsAndConditions(Activity activity) {
        openWebPage(activity, activity.getString(R.string.terms_url), activity.getString(R.string.terms), false);
    }

    public static void openMoreApps(Activity activity) {
        // ACTION_VIEW on the developer store address lets the system pick a browser or store app
        // to handle it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.store_developer_url))));
    }

    public static void contactUs(Activity activity) {
        sendMail(activity, activity.getString(R.string.contact_us));
    }

    public static void openFeedback(Activity activity) {
        sendMail(activity, activity.getString(R.string.feedback));
    }

    private static void sendMail(Activity activity, String subject) {
        // SENDTO with a mailto: address limits the chooser to mail apps, and the subject also
        // serves as the chooser title.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.app_email)))
                .putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    public static void shareApp(Activity activity) {
        // The store address is sent as plain text, so any sharing app can accept it.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.store_app_url));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app)));
    }

    /** Shows the plain text screen; returns its hidden button. */
    public static Button setTextContent(Activity activity, CharSequence text) {
        // Replaces the whole content view, so views found before this call are no longer on
        // screen.
        activity.setContentView(R.layout.activity_text);
        ((TextView) activity.findViewById(R.id.text)).setText(text);
        return activity.findViewById(R.id.button);
    }

    /** Shows the plain list screen, with a message for an empty list. */
    public static ListView setListContent(Activity activity, String emptyMessage) {
        activity.setContentView(R.layout.activity_list);
        ListView list = activity.findViewById(R.id.list);
        TextView empty = activity.findViewById(R.id.empty);
        empty.setText(emptyMessage);
        // The ListView shows this message in its own place whenever its adapter is empty,
        // including while no adapter is set.
        list.setEmptyView(empty);
        return list;
    }
}
