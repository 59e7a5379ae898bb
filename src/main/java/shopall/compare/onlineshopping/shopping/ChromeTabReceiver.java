/*
 * Broadcast receiver that shares a page. It takes the URL from the intent's data and the name,
 * icon and description from its extras, records a link-shared event through both analytics
 * helpers, and then asks Branch for a short, web-only link to that content. When the link is
 * ready, a plain-text share chooser opens with the app name as subject and the share description
 * followed by the link; if link creation fails, a short toast shows the error. An intent without a
 * data URL does nothing.
 */
package shopall.compare.onlineshopping.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.util.HashMap;

import app.dorvidor.AppConstants;
import app.dorvidor.AppUtils;
import app.dorvidor.BaseShoppingActivity;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

public class ChromeTabReceiver extends BroadcastReceiver {
    Context context;
    String url;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Kept in a field because the link callback runs later and reads the context through this
        // receiver instance.
        this.context = context;
        url = intent.getDataString();
        String name = intent.getStringExtra("name");
        String logoUrl = intent.getStringExtra("icon");
        String desc = intent.getStringExtra("desc");

        if (url != null) {
            try {
                // The URL is stored in the analytics map as the pieces from splitIntoChunks, under
                // "url 0", "url 1" and so on, next to the name.
                String[] parts = AppUtils.splitIntoChunks(url, 40);

                HashMap<String, Object> prodValues = new HashMap<>();
                for (int i = 0; i < parts.length; i++) {
                    prodValues.put("url " + i, parts[i]);
                }
                prodValues.put("name", name);
                BaseShoppingActivity.sendCleverTapEventWithData(AppConstants.eventLinkShared, prodValues);

                JSONObject event = new JSONObject();
                event.put("name", name);
                event.put("url", url);
                BaseShoppingActivity.logEvent(AppConstants.eventLinkShared, event);
            } catch (Exception e) {
                // A logging failure is printed and does not stop the share below.
                e.printStackTrace();
            }

            BranchUniversalObject buo = new BranchUniversalObject()
                    .setTitle(name)
                    .setContentImageUrl(logoUrl)
                    .setContentDescription(desc)
                    .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                    .addContentMetadata("url", url);

            LinkProperties lp = new LinkProperties()
                    .setFeature("sharing")
                    .addControlParameter("$web_only", "true");

            buo.generateShortUrl(context, lp, new Branch.BranchLinkCreateListener() {
                @Override
                public void onLinkCreate(String branchlink, BranchError error) {
                    // The chooser opens only when there is no error and the link is non-null;
                    // every other outcome shows the toast.
                    if (error == null && branchlink != null) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, ChromeTabReceiver.this.context.getResources().getString(R.string.app_name));
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareDescription + " " + branchlink);
                        sharingIntent.setType("text/plain");
                        Intent chooserIntent = Intent.createChooser(sharingIntent, "Share using");
                        // NEW_TASK is required because the chooser is started from a receiver's
                        // context rather than from an activity.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ChromeTabReceiver.this.context.startActivity(chooserIntent);
                    } else {
                        Toast.makeText(ChromeTabReceiver.this.context, AppConstants.errorShareFailed, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });
        }
    }
}
