/*
 * Builds one picture DigitalReward and picks the image URL that fits the device screen. An array
 * "url" is matched in two ways. First it looks for a URL containing the screen's
 * "<width>x<height>" text. If none is found, it looks for the nearest size parsed from the file
 * names, ordered by PointComparator in a TreeMap. It also picks the 1080x1920 URL as the sample,
 * from which the name is built. A non-array "url" is stored as a single string.
 */
package org.pelrirel.android.v6.f.profile;

import android.graphics.Point;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.TreeMap;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.gson.JsonHelper;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.util.DisplayUtils;

final class PicRewardParser implements JsonHelper.ElementParser<MyProfileTabEntity.DigitalReward> {
    final MyProfileTabParser parser;

    PicRewardParser(MyProfileTabParser parser) {
        this.parser = parser;
    }

    @Override
    public MyProfileTabEntity.DigitalReward parseElement(JsonElement json) {
        MyProfileTabEntity.DigitalReward digitalReward = null;
        // A null or non-object element gives null, so the "pic" array, and the reward pairs built
        // from it, can hold null pictures.
        if (json != null && json instanceof JsonObject) {
            digitalReward = new MyProfileTabEntity.DigitalReward();
            JsonObject jsonObject = json.getAsJsonObject();
            digitalReward.name = MyProfileTabParser.getString(jsonObject, "name");
            digitalReward.notAvailable = MyProfileTabParser.getString(jsonObject,
                    "notAvailable");
            JsonElement urlJson = jsonObject.get("url");
            String url;
            // Only this array branch matches the screen and replaces name and sampleUrl; the
            // string branch keeps the "name" read above.
            if (urlJson instanceof JsonArray) {
                String[] urls = MyProfileTabParser.parseArray(urlJson.getAsJsonArray(),
                        new UrlParser(this.parser));
                Point displayPoint = DisplayUtils
                        .getDisplaySize(PelriRelV6App
                                .getInstance());
                // For a 1080x1920 screen the text is "1080x1920". Any URL containing it anywhere
                // counts as an exact match, and the first one found wins.
                String widthXheight = displayPoint.x + "x"
                        + displayPoint.y;
                url = null;
                for (String urlString : urls) {
                    if (urlString != null
                            && urlString.contains(widthXheight)) {
                        url = urlString;
                        break;
                    }
                }
                if (url == null) {
                    // No exact match: take the size nearest to the screen, read from the "<width>x<height>" file name
                    PointComparator pointComparator = new PointComparator(
                            parser);
                    TreeMap<Point, String> defaultPoints = new TreeMap<Point, String>(
                            pointComparator);
                    for (String urlString : urls) {
                        if (urlString != null) {
                            // The file name without its extension must read "<width>x<height>", so
                            // ".../800x1280.png" gives 800 and 1280. Any other form makes
                            // substring, Integer.valueOf or the [1] index throw.
                            String widthXHeightPoint = urlString
                                    .substring(
                                            urlString
                                                    .lastIndexOf("/") + 1,
                                            urlString
                                                    .lastIndexOf("."));
                            String[] widthXHeightPointValues = widthXHeightPoint
                                    .split("x");
                            Integer width = Integer
                                    .valueOf(widthXHeightPointValues[0]);
                            Integer height = Integer
                                    .valueOf(widthXHeightPointValues[1]);
                            // A size seen twice keeps only the later URL, because put replaces the
                            // value for an equal key.
                            defaultPoints.put(
                                    new Point(width, height),
                                    urlString);
                        }
                    }
                    // The floor is the largest size ordered at or below the screen, and the
                    // ceiling the smallest at or above. PointComparator orders sizes by width
                    // first, so height only decides between equal widths.
                    Point floor = defaultPoints
                            .floorKey(displayPoint);

                    Point ceiling = defaultPoints
                            .ceilingKey(displayPoint);
                    Point defaultPoint;
                    // When one neighbour is missing, the other is used. When both are null, as
                    // with no usable URLs, url ends as null.
                    if (floor == null) {
                        defaultPoint = ceiling;
                    } else if (ceiling == null) {
                        defaultPoint = floor;
                    } else {
                        // The smaller absolute comparator difference wins, and a tie goes to the
                        // ceiling. Example: an 800x1280 screen with 720x1280 and 1080x1920 gives
                        // 80 against -280, so 720x1280 is chosen.
                        defaultPoint = Math.abs(pointComparator.compare(
                                displayPoint, floor)) < Math.abs(pointComparator
                                .compare(displayPoint, ceiling)) ? floor
                                : ceiling;
                    }
                    url = defaultPoint != null ? defaultPoints.get(defaultPoint) : null;
                }
                String sampleUrl = null;
                String name = null;
                for (String urlString : urls) {
                    // The sample is always the first URL containing "1080x1920", independent of
                    // the screen.
                    if (urlString != null && urlString.contains("1080x1920")) {
                        sampleUrl = urlString;
                        break;
                    }
                }

                if (sampleUrl != null) {
                    String[] urlParts = sampleUrl.split("/");
                    int dotIndex = sampleUrl
                            .lastIndexOf(".");
                    // The name joins the second-to-last path segment with the extension from the
                    // last dot, so "x/poster/1080x1920.jpg" gives "poster.jpg".
                    name = urlParts[urlParts.length - 2]
                            + sampleUrl.substring(dotIndex);
                }

                // The "name" read from JSON is overwritten here, and becomes null when no
                // 1080x1920 URL exists.
                digitalReward.name = name;
                digitalReward.sampleUrl = sampleUrl;
            } else {
                url = urlJson.getAsString();
            }
            digitalReward.url = url;
        }
        return digitalReward;
    }
}
