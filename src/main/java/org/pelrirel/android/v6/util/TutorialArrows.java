/*
 * Works out where on screen a tutorial arrow image should be drawn next to a target view, and
 * holds a few related tutorial lookups. The static block reads the pixel sizes of the arrow
 * drawables once into a two-level table: image set first, then direction. getArrowPosition reads
 * that table to offset the arrow from an anchor point on the view. getArrowType turns a drawable
 * id into the direction codes the table uses. getTutorialClass maps a step name to its data class,
 * and getNavigationBarHeight reads the system navigation bar dimension.
 */
package org.pelrirel.android.v6.util;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.BuildTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.HireTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.ResearchTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.TrainingTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.UserTutorialStep;
import org.kingdomsonline.android.cafebazaar.R;

public final class TutorialArrows {

    /**
     * Keeps only the drawable's pixel size, not the drawable itself, since positioning needs
     * nothing else.
     */
    public static final class ArrowImage {
        public int width;
        public int height;
    }

    /**
     * Outer key is the image set (0 for the tutorial_arrow_* drawables, 1 for the
     * img_tutorial_arrow_* ones); inner key is the direction code. Both levels are filled once by
     * the static block.
     */
    public static SparseArray<SparseArray<ArrowImage>> arrowImages = new SparseArray<>();

    public static ArrowImage circleImage;

    static {
        // Runs on first use of the class, so the application instance must already exist by then.
        Resources res = PelriRelV6App.getInstance().getResources();
        // arrow types: 0 down, 1 left, 2 up, 3 right
        SparseArray<ArrowImage> arrowImageSimple = new SparseArray<ArrowImage>();
        // The direction keys used here must match getArrowType and the switch in getArrowPosition,
        // or lookups there return null and throw.
        arrowImageSimple.put(0, loadArrowImage(res, R.drawable.tutorial_arrow_down));
        arrowImageSimple.put(1, loadArrowImage(res, R.drawable.tutorial_arrow_left));
        arrowImageSimple.put(3, loadArrowImage(res, R.drawable.tutorial_arrow_right));
        arrowImageSimple.put(2, loadArrowImage(res, R.drawable.tutorial_arrow_up));
        arrowImages.put(0, arrowImageSimple);
        SparseArray<ArrowImage> arrowImage = new SparseArray<ArrowImage>();
        arrowImage.put(0, loadArrowImage(res, R.drawable.img_tutorial_arrow_down));
        arrowImage.put(1, loadArrowImage(res, R.drawable.img_tutorial_arrow_left));
        arrowImage.put(3, loadArrowImage(res, R.drawable.img_tutorial_arrow_right));
        arrowImage.put(2, loadArrowImage(res, R.drawable.img_tutorial_arrow_up));
        arrowImages.put(1, arrowImage);
        circleImage = loadArrowImage(res, R.drawable.img_tutorial_circle);
    }

    /**
     * getMinimumWidth/Height give the drawable's intrinsic size, or 0 when it has none.
     */
    public static ArrowImage loadArrowImage(Resources res, int imageResourceId) {
        Drawable image = res.getDrawable(imageResourceId);
        final ArrowImage arrowImage = new ArrowImage();
        arrowImage.height = image.getMinimumHeight();
        arrowImage.width = image.getMinimumWidth();
        return arrowImage;
    }

    /**
     * Both image sets map to the same direction codes, and any other id gives -1. Switching on
     * R.drawable ids needs them to be compile-time constants.
     */
    public static int getArrowType(int imageResourceId) {
        switch (imageResourceId) {
            case R.drawable.img_tutorial_arrow_down:
                return 0;
            case R.drawable.img_tutorial_arrow_left:
                return 1;
            case R.drawable.img_tutorial_arrow_right:
                return 3;
            case R.drawable.img_tutorial_arrow_up:
                return 2;
            case R.drawable.tutorial_arrow_down:
                return 0;
            case R.drawable.tutorial_arrow_left:
                return 1;
            case R.drawable.tutorial_arrow_right:
                return 3;
            case R.drawable.tutorial_arrow_up:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * True only for left (1) and right (3). An unknown id gives -1 and so false.
     */
    public static boolean isHorizontalArrow(int imageRes) {
        int type = getArrowType(imageRes);
        switch (type) {
            case 1:
            case 3:
                return true;
            default:
                return false;
        }
    }


    /**
     * Positions the arrow on a targetView
     *
     * @param targetView     The view to draw the arrow on
     * @param forPosition    The position on the view (0 left, 1 center, 2 right)
     * @param arrowType      The arrow type (0 down, 1 left, 2 up, 3 right)
     * @param qmSelected     The arrow image set to use
     * @param isSelectedView If the targetView animation is selected
     * @return Point The point to draw the bitmap at
     */

    public static PointF getArrowPosition(View targetView, int forPosition, int arrowType, int qmSelected, boolean isSelectedView) {
        int[] recFrom = new int[2];

        // A null view returns the origin before forPosition, qmSelected or arrowType are checked,
        // so bad arguments go unnoticed in that case.
        if (targetView == null) {
            return new PointF(0, 0);
        }
        // Window coordinates are relative to the view's own window, while screen coordinates also
        // include the window's offset on the display.
        if (isSelectedView) {
            targetView.getLocationInWindow(recFrom);
        } else {
            targetView.getLocationOnScreen(recFrom);
        }
        final float left = recFrom[0];
        final float top = recFrom[1];
        float x;
        // Example with left 100, width 200, paddingLeft 10 and paddingRight 20: case 0 gives 110,
        // case 1 gives 110 + 170/2 = 195, case 2 gives 100 + 200 - 20 = 280. The centre step uses
        // integer division, so an odd content width loses half a pixel.
        switch (forPosition) {
            case 0:
                // location on the left of the target
                x = left + targetView.getPaddingLeft();
                break;
            case 1:
                x = left + targetView.getPaddingLeft() +
                        (targetView.getWidth() - targetView.getPaddingLeft() - targetView.getPaddingRight()) / 2;
                break;
            case 2:
                x = left + targetView.getWidth() - targetView.getPaddingRight();
                break;
            default:
                throw new IllegalArgumentException("Invalid view position");
        }
        PointF point = new PointF(x, top);
        // qmSelected picks the image set, so only 0 and 1 are accepted.
        final SparseArray<ArrowImage> arrowImageSparseArray = arrowImages.get(qmSelected);
        if (arrowImageSparseArray == null) {
            throw new IllegalArgumentException("Invalid question mark type");
        }
        final ArrowImage image = arrowImageSparseArray.get(arrowType);
        if (image == null) {
            throw new IllegalArgumentException("Invalid image type");
        }
        float arrowX, arrowY;
        // Example of a down arrow 40 by 60 pixels at anchor (195, 300) with density 2, where 10dp
        // is 20px: arrowX = 195 - 20 = 175 and arrowY = 300 - 60 - 20 = 220. The halving of
        // image.width is integer division.
        switch (arrowType) {
            case 0:
                // Centres the arrow on the anchor x and keeps its bottom edge 10dp above the
                // view's top.
                arrowX = point.x - image.width / 2;
                arrowY = point.y - image.height - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10,
                        PelriRelV6App.getInstance().getResources().getDisplayMetrics()
                );
                break;
            case 2:
                arrowX = point.x - image.width / 2;
                // The up arrow's top edge sits at the view's bottom edge.
                arrowY = point.y + targetView.getHeight();
                break;
            case 1:
                // The left arrow starts at the anchor x and is centred vertically on the view.
                arrowX = point.x;
                arrowY = point.y + (targetView.getHeight() - image.height) / 2;
                break;
            case 3:
                // The right arrow ends at the anchor x, so it sits just before that point.
                arrowX = point.x - image.width;
                arrowY = point.y + (targetView.getHeight() - image.height) / 2;
                break;
            default:
                throw new IllegalArgumentException("Invalid arrow type");
        }
        return new PointF(arrowX, arrowY);
    }

    /**
     * Unknown names and null fall back to TutorialData.class, because the constant-first equals
     * calls are false for null. The cast to Class<T> is unchecked, so a caller's T is not verified
     * against the returned class.
     */
    public static <T extends TutorialData> Class<T> getTutorialClass(String stepName) {
        Class<?> type = TutorialData.class;
        if ("BeginTutorial".equals(stepName)) type = TutorialData.class;
        else if ("End".equals(stepName)) type = TutorialData.class;
        else if ("HirePopulation".equals(stepName)) type = HireTutorialStep.class;
        else if ("BuildPalaceAndMeetGreatPeople".equals(stepName)) type = BuildTutorialStep.class;
        else if ("BuildArcherBarracks".equals(stepName)) type = BuildTutorialStep.class;
        else if ("ResearchMedicineOrArchitecture".equals(stepName)) type = ResearchTutorialStep.class;
        else if ("ResearchMeleAttackOrArmor".equals(stepName)) type = ResearchTutorialStep.class;
        else if ("RecruitSwordsmanOrBatteringRam".equals(stepName)) type = TrainingTutorialStep.class;
        else if ("MobilizeArmyAndAttackNpc".equals(stepName)) type = NPCTutorialStep.class;
        else if ("GarissonArmy".equals(stepName)) type = BuildTutorialStep.class;
        else if ("SelectEmperorSkill".equals(stepName)) type = BuildTutorialStep.class;
        else if ("FindUserAndSeeHisProfile".equals(stepName)) type = UserTutorialStep.class;
        return (Class<T>) type;
    }

    /**
     * Returns the height of the navigation bar.
     *
     * @return The height of the navigation bar.
     */
    public static int getNavigationBarHeight() {
        // On devices that report a permanent menu key, this skips the lookup and returns 0.
        boolean hasMenuKey = ViewConfiguration.get(PelriRelV6App.getInstance()).hasPermanentMenuKey();

        int id;

        if (!hasMenuKey) {
            Resources resources = PelriRelV6App.getInstance().getResources();
            if (resources != null) {
                // Looks up the framework dimension by name in the "android" package, using the
                // landscape value on tablets. getIdentifier returns 0 when the name is not found,
                // which is what the id > 0 check guards against.
                id = resources.getIdentifier(DisplayUtils.isTablet(PelriRelV6App.getInstance()) ? "navigation_bar_height_landscape"
                        : "navigation_bar_height", "dimen", "android");
                if (id > 0) {
                    return resources.getDimensionPixelSize(id);
                }
            }
        }
        // Reached when there is a menu key, when resources are null, or when the dimension does
        // not exist.
        return 0;
    }
}
