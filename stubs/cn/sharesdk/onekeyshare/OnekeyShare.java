// Stand-in for ShareSDK's OnekeyShare (a share service): show() starts Android's own share
// chooser with the title as subject, the text, and the image file when it exists. The links,
// comment and site are for the share service's own pages and are not sent.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class OnekeyShare {
    private String title;
    private String text;
    private String imagePath;

    public void disableSSOWhenAuthorize() { }

    public void setTitle(String title) { this.title = title; }

    public void setTitleUrl(String titleUrl) { }

    public void setText(String text) { this.text = text; }

    public void setImagePath(String imagePath) { this.imagePath = imagePath; }

    public void setUrl(String url) { }

    public void setComment(String comment) { }

    public void setSite(String site) { }

    public void setSiteUrl(String siteUrl) { }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text);
        send.setType("text/plain");
        if (imagePath != null && new File(imagePath).exists()) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            send.setType("image/*");
        }
        context.startActivity(Intent.createChooser(send, title));
    }
}
