/*
 * A title-less dialog that appends the app's version name to the text already in its header view
 * and shows a second view holding a tappable web link. The constructor reads the version from the
 * package manager, so onCreate only appends what was found. If the lookup fails, the message is
 * logged and the empty default is appended instead.
 */
package com.velvovik.timer;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Window;
import android.widget.TextView;

import java.util.regex.Pattern;

public final class AboutDialog
  extends Dialog {

  /**
   * Stays empty if the package lookup in the constructor fails, so the header then shows its
   * layout text followed only by a newline.
   */
  private String versionName = "";
  private int versionCode = 0;
    
  public AboutDialog(Context context) {
    super(context);
    try {
      versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;    	
    } catch (PackageManager.NameNotFoundException e) {
    	Logger.log(e.getMessage());
    }
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This has to come before setContentView, because a window feature cannot be requested once
    // content has been set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.about_dialog);
        
    TextView head = (TextView) findViewById(R.id.AboutMessageHead);
    head.setText(head.getText() + versionName + "\n");
        
    TextView link = (TextView) findViewById(R.id.AboutMessageLink);
    link.setText(Html.fromHtml("visit the page <br> http://www.tools-site.example/app/ht"));
    Pattern httpLink = Pattern.compile("http://www.tools-site.example/app/ht");
    String scheme = "http://";
    // Linkify turns text matching the pattern into a link. The movement method set next is what
    // lets a tap on that link open it.
    Linkify.addLinks(link, httpLink, scheme);
    link.setMovementMethod(LinkMovementMethod.getInstance());
  }

}
