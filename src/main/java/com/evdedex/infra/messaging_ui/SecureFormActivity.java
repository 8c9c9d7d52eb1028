package com.evdedex.infra.messaging_ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.MessagingManager;

/**
 * A form invitation's form: its web page (PciForm.buildFormUrl) in a web view. When the page has
 * been submitted it loads its redirect address with the submission id, which the core then
 * publishes; closing the page first leaves the form as it was. A configuration change (rotation)
 * recreates the page and closes nothing.
 */
public class SecureFormActivity extends Activity {
    public static final String EXTRA_INVITATION_ID = "invitationId";

    private String invitationId;
    private String submissionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessagingCore core = MessagingManager.getInstance().getCore();
        invitationId = getIntent().getStringExtra(EXTRA_INVITATION_ID);
        String formUrl = core.messagesModel.formsManager.getForm(invitationId).buildFormUrl();
        String redirect = Uri.parse(formUrl).getQueryParameter("redirect");
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (submissionId == null && url.startsWith(redirect)) {
                    submissionId = Uri.parse(url).getQueryParameter("submissionId");
                    core.onFormPageClosed(invitationId, submissionId);
                    finish();
                }
            }
        });
        setContentView(webView);
        webView.loadUrl(formUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (submissionId == null && !isChangingConfigurations()) {
            MessagingManager.getInstance().getCore().onFormPageClosed(invitationId, null);
        }
    }
}
