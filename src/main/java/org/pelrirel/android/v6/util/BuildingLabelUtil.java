/*
 * Renders a building's name label into a libGDX texture and stores whether labels are shown.
 * createLabelTexture looks up the name string for the building type and draws background, pointer
 * and text onto a bitmap through drawLabelBitmap. It then copies that bitmap into a new texture
 * with GLES20 and releases the bitmap. One Paint is built once and reused for all later labels,
 * and the show/hide setting is written both to IOVillage and to Prefs under one key.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.SparseIntArray;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.village.IOVillage;
import org.pelrirel.village.models.Building;
import org.kingdomsonline.android.cafebazaar.R;

public final class BuildingLabelUtil {

    /**
     * Keyed by building type id. Several ids share one string (41–44 all use the road name), and
     * types missing here get no text.
     */
    private static final SparseIntArray nameResources = new SparseIntArray();
    /**
     * Created lazily on the first createLabelTexture call and shared afterwards.
     */
    private static Paint labelPaint;
    // Building type id -> name string resource
    static {
        nameResources.put(1, R.string.lumber_mill);
        nameResources.put(2, R.string.iron_mine);
        nameResources.put(3, R.string.stone_query);
        nameResources.put(4, R.string.depot_station);
        nameResources.put(5, R.string.houses_name);
        nameResources.put(6, R.string.farms_farms);
        nameResources.put(7, R.string.university);
        nameResources.put(8, R.string.economy_researches);
        nameResources.put(9, R.string.festivals);
        nameResources.put(10, R.string.market);
        nameResources.put(11, R.string.colonial_office);
        nameResources.put(12, R.string.palace_title);
        nameResources.put(15, R.string.imperial_road_itineraries);
        nameResources.put(16, R.string.monument);
        nameResources.put(20, R.string.military_university);
        nameResources.put(21, R.string.military_researches);
        nameResources.put(22, R.string.infantry_barracks_title);
        nameResources.put(23, R.string.shooting_range_title);
        nameResources.put(24, R.string.cavalry_barracks_title);
        nameResources.put(25, R.string.spy_academy_title);
        nameResources.put(26, R.string.siege_workshop_title);
        nameResources.put(27, R.string.command_center_deployment_fortress);
        nameResources.put(34, R.string.military_camp);
        nameResources.put(41, R.string.imperial_road);
        nameResources.put(42, R.string.imperial_road);
        nameResources.put(43, R.string.imperial_road);
        nameResources.put(44, R.string.imperial_road);
        nameResources.put(80, R.string.temple_temple);
        nameResources.put(82, R.string.command_center_deployment_fortress);
        nameResources.put(90, R.string.town_hall);
        nameResources.put(91, R.string.bank_tab_host_title);
        nameResources.put(92, R.string.temple_temple);
        nameResources.put(93, R.string.view_title_tavern);
        nameResources.put(94, R.string.wonders_title);
        nameResources.put(156, R.string.forge_title);
    }

    public static boolean areBuildingNamesShown() {
        // Uses the same key that setBuildingNamesShown writes. The second argument is true only
        // when animations are not locked and screen density is at least 320 dpi.
        return Prefs.getBoolean2("buildings_names_prefs",
                !PelriRelV6App.isAnimationLocked()
                && DisplayUtils.getDensityDpi() >= 320);
    }

    public static void setBuildingNamesShown(boolean show) {
        // Pushes the value to IOVillage and also stores it under the key that
        // areBuildingNamesShown reads.
        IOVillage.setShouldShowBuildingsNames(show);
        Prefs.putBoolean("buildings_names_prefs", show);
    }

    public static Texture createLabelTexture(Context context, int type, int level) {
        Bitmap labelImage = ImageUtil.loadRawBitmap(context.getResources(), R.drawable.building_label, false, 0, 1);
        Bitmap pointerImage = ImageUtil
                .loadRawBitmap(context.getResources(), R.drawable.building_label_pointer, false, 0, 1);
        // Only types present in nameResources have a name; any other type gets an empty label.
        int nameResource = nameResources.get(type, 0);
        String labelText = nameResource != 0 ? context.getString(nameResource) : "";
        // Colour, 40 px text size and centred alignment are set only once, so changing them here
        // affects every label drawn afterwards.
        if (labelPaint == null) {
            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            labelPaint.setColor(Color.rgb(253, 216, 135));
            labelPaint.setTextSize(40);
            labelPaint.setTextAlign(Paint.Align.CENTER);
        }
        Bitmap labelBitmap = drawLabelBitmap(type, level, labelText, labelImage, pointerImage, labelPaint);
        // The texture is allocated at the bitmap's size, then its GL handle is bound so
        // GLUtils.texImage2D uploads the bitmap pixels into it. This needs a current GL context on
        // the calling thread, and binding 0 afterwards leaves no texture bound to GL_TEXTURE_2D.
        Texture labelTexture = new Texture(labelBitmap.getWidth(), labelBitmap.getHeight(), Pixmap.Format.RGBA8888);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, labelTexture.getTextureObjectHandle());
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, labelBitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // The pixels now live in the texture, so the bitmap's memory is freed right away.
        labelBitmap.recycle();
        return labelTexture;
    }

    private static Bitmap drawLabelBitmap(int type, int level, String text, Bitmap labelImage, Bitmap pointerImage,
            Paint paint) {
        // textHeight (14) is the height of the pointer strip at the top of the label.
        int textHeight = 10 + 4;
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Width is the text width plus 40, and height is the text height plus 50, e.g. text bounds
        // of 100×30 give a 140×80 bitmap.
        Rect rect = new Rect(0, 0, textBounds.width() + 40, textHeight + textBounds.height() - 2 + 38);
        // Horizontal position of the pointer below the label
        int pointerPositionX = (int) (3 - (18 + Building.getNamePosition(rect.width(), type, level)));
        Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        try {
            // The bitmaps passed in are reloaded from resources if they are null or already
            // recycled.
            if (labelImage == null || labelImage.isRecycled()) {
                labelImage = ImageUtil.loadRawBitmap(PelriRelV6App.getInstance().getResources(),
                        R.drawable.building_label, false, 0, 1);
            }
            // The background fills from y = 12 down to one pixel above the bottom, so the pointer
            // strip (y 0 to 14) overlaps its top edge.
            canvas.drawBitmap(labelImage, new Rect(0, 0, labelImage.getWidth(), labelImage.getHeight()), new Rect(0,
                    12, canvas.getWidth(), canvas.getHeight() - 1), null);
            if (pointerImage == null || pointerImage.isRecycled()) {
                pointerImage = ImageUtil.loadRawBitmap(PelriRelV6App.getInstance().getResources(),
                        R.drawable.building_label_pointer, false, 0, 1);
            }
            canvas.drawBitmap(pointerImage,
                    new Rect(0, 0, pointerImage.getWidth(), pointerImage.getHeight()), new Rect(pointerPositionX, 0,
                            pointerPositionX + 36, textHeight), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Centres the text horizontally through the paint's CENTER alignment. Vertically it
        // offsets the baseline by half of ascent plus descent, then moves it 4 px further down.
        canvas.drawText(text, rect.width() / 2, rect.height() / 2 - (paint.descent() + paint.ascent()) / 2 + 4, paint);
        return bitmap;
    }
}
