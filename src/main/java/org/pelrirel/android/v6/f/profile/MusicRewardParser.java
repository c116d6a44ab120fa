/*
 * Builds one music DigitalReward and picks a single URL for the device screen. When "url" is an
 * array, it first looks for a URL whose text contains the screen's "<width>x<height>". Failing
 * that, it reads a size from each file name, sorts the sizes in a TreeMap ordered by
 * PointComparator and takes the nearer of the floor and ceiling neighbours of the screen size. It
 * also takes the 1080x1920 URL as the sample and builds the display name from it. A non-array
 * "url" is used as a single string.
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

final class MusicRewardParser implements JsonHelper.ElementParser<MyProfileTabEntity.DigitalReward> {

    final MyProfileTabParser parser;

    MusicRewardParser(MyProfileTabParser parser) {

        this.parser = parser;

    }

    @Override
    public MyProfileTabEntity.DigitalReward parseElement(JsonElement json) {

        MyProfileTabEntity.DigitalReward digitalReward = null;

        // A null or non-object element gives null, so the caller's music array can hold null
        // entries.
        if (json != null && json instanceof JsonObject) {

            digitalReward = new MyProfileTabEntity.DigitalReward();
            JsonObject jsonObject = json.getAsJsonObject();

            digitalReward.name = MyProfileTabParser.getString(jsonObject, "name");
            digitalReward.notAvailable = MyProfileTabParser.getString(jsonObject, "notAvailable");

            // Only the array form of "url" goes through size matching and sets name and sampleUrl;
            // any other form is read as one string in the else branch.
            JsonElement urlJson = jsonObject.get("url");

            String url;
            if (urlJson instanceof JsonArray) {
                String[] urls = MyProfileTabParser.parseArray(urlJson.getAsJsonArray(),
                        new UrlParser(this.parser));

                Point displayPoint = DisplayUtils
                        .getDisplaySize(PelriRelV6App.getInstance());
                // For a 720x1280 screen this is "720x1280". contains matches it anywhere in the
                // URL, and the first matching URL wins.
                String widthXheight = displayPoint.x + "x" + displayPoint.y;

                url = null;

                for (String urlString : urls) {

                    if (urlString != null && urlString.contains(widthXheight)) {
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
                            // The size is the text between the last "/" and the last ".", so
                            // ".../720x1184.mp3" gives "720x1184", which is split into 720 and
                            // 1184. Every non-null URL must end in such a name, or substring,
                            // Integer.valueOf or the [1] index throws.
                            String widthXHeightPoint = urlString.substring(
                                    urlString.lastIndexOf("/") + 1,
                                    urlString.lastIndexOf("."));
                            String[] widthXHeightPointValues = widthXHeightPoint
                                    .split("x");
                            Integer width = Integer
                                    .valueOf(widthXHeightPointValues[0]);
                            Integer height = Integer
                                    .valueOf(widthXHeightPointValues[1]);

                            // URLs with equal sizes map to one key, so the later URL replaces the
                            // earlier one.
                            defaultPoints.put(new Point(width, height),
                                    urlString);
                        }

                    }

                    // floorKey returns the largest size ordered at or below the screen, and
                    // ceilingKey the smallest at or above. With no usable URLs both are null, and
                    // url stays null.
                    Point floor = defaultPoints.floorKey(displayPoint);

                    Point ceiling = defaultPoints.ceilingKey(displayPoint);

                    Point defaultPoint;
                    if (floor == null) {
                        defaultPoint = ceiling;
                    } else if (ceiling == null) {
                        defaultPoint = floor;
                    } else {
                        // The side with the smaller comparator difference wins, and a tie goes to
                        // the ceiling. Example: on a 720x1280 screen with 480x800 and 1080x1920,
                        // the differences are 240 and -360, so 480x800 is chosen.
                        defaultPoint = (Math.abs(pointComparator.compare(displayPoint, floor)) < Math.abs(pointComparator
                                .compare(displayPoint, ceiling))) ? floor : ceiling;
                    }

                    url = defaultPoint != null ? defaultPoints.get(defaultPoint) : null;
                }
                String sampleUrl = null;
                String name = null;

                for (String urlString : urls) {

                    // The sample is the first URL containing "1080x1920", whatever the actual
                    // screen size is.
                    if (urlString != null && urlString.contains("1080x1920")) {
                        sampleUrl = urlString;
                        break;
                    }
                }

                if (sampleUrl != null) {
                    String[] urlParts = sampleUrl.split("/");

                    int dotIndex = sampleUrl.lastIndexOf(".");

                    // The name is the second-to-last path segment plus the extension from the last
                    // dot, so "x/song/1080x1920.mp3" gives "song.mp3".
                    name = urlParts[urlParts.length - 2]
                            + sampleUrl.substring(dotIndex);
                }

                // This overwrites the "name" read earlier, and sets it to null when no URL
                // contains 1080x1920.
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
