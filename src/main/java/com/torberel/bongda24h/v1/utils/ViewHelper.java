/*
 * Static view helpers: one checks whether text contains an HTML-like tag, the other reads a site
 * link and may open the article detail screen. The link is parsed by stripping ".html" and the
 * site prefix, splitting the path, then reading the last two hyphen-separated parts of the final
 * segment.
 */
package com.torberel.bongda24h.v1.utils;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.torberel.bongda24h.ArticleDetailActivity;
import com.torberel.bongda24h.Utils.Constant;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewHelper {

  /**
   * Matches "<", then quoted runs or other non-">" characters, then ">", so a ">" inside quotes
   * does not end the tag.
   */
  private static final String HTML_PATTERN = "<(\"[^\"]*\"|'[^']*'|[^'\">])*>";

  public static boolean isHtmlString(String string) {
    Pattern html_pattern = Pattern.compile(HTML_PATTERN);
    Matcher m = html_pattern.matcher(string);
    // True for any tag anywhere, e.g. "a <b> c"; "a < b" is false because no ">" closes it.
    return m.find();
  }

  public static void checkUrl(String url,Context context,AppCompatActivity activity){
    //check lien ket toi bai viet
    if (url.contains(".html")){
      String normalUrl = url.replace(".html","").replace("https://sportsnews.example/","");
      String[] urlSegments = normalUrl.split("/");
      if (urlSegments.length == 2 || urlSegments.length == 1|| urlSegments.length == 3){
        String lastSegment = urlSegments[urlSegments.length -1];
        if(lastSegment.indexOf('-') >=0){
          String[] regions = lastSegment.split("-");
          // At least three parts are needed so the last two follow a slug.
          if (regions.length > 2){
            String viewOn = regions[regions.length - 1].trim();
            String cateId = regions[regions.length - 2].trim();
            // A link such as "goal-c12-p2" with a numeric category returns without opening
            // anything.
            if(cateId.indexOf('c') == 0 && viewOn.indexOf('p') == 0){
              try{
                int id = Integer.parseInt(cateId.replace("c",""));
                return;
              }
              catch (Exception es){
                // not a numeric category id, ignored
              }
            }
            else {
              try {
                if ("tag".equals(viewOn)){
                  int id = Integer.parseInt(cateId);
                }
                else {
                  // For "news/goal-scored-12345", viewOn is "12345"; a non-numeric value throws
                  // and the link is ignored.
                  int articleId = Integer.parseInt(viewOn);
                  if(articleId > 0){
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    // The id is passed as the original string, not the parsed int.
                    intent.putExtra(Constant.Extra_ArticleId,viewOn);
                    activity.startActivity(intent);
                  }
                }
              }
              catch (Exception es){
                // not a numeric id, ignored
              }
            }
          }
        }
      }

    }
  }
}
