/*
 * A relative layout that pairs two person views with a name label inside a family tree, all
 * inflated from one layout. Every constructor runs initViews, so the child fields are set before
 * any other method uses them. setPersons fills the main view from the first person. It then
 * decides whether the secondary view shows a partner, an empty marriage slot, or nothing, and
 * records that in canMarry. The main view's size callback places the secondary view's pivot at a
 * bottom corner, chosen by the text direction.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.Person;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public class CoupleView extends RelativeLayout implements ViewHolders.OnSizeListener {

    private GreatPeopleView mainPersonView;
    private GreatPeopleView secondaryPersonView;
    private TextView nameView;
    public boolean canMarry;
    private View leftOrnament;
    private View rightOrnament;

    public CoupleView(Context context) {
        super(context);
        initViews(context);
    }

    public CoupleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CoupleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public CoupleView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.couple_view_layout, this);
        {
            mainPersonView = (GreatPeopleView) findViewById(R.id.main_person);
            // A negative margin pulls each crown down by the dp5 dimension. Both views get the
            // same value.
            int bottomMargin = -1 * getResources().getDimensionPixelSize(R.dimen.dp5);
            mainPersonView.setCrownBottomMargin(bottomMargin);
            mainPersonView.setInTreeView(true);
        }
        {
            secondaryPersonView = (GreatPeopleView) findViewById(R.id.secondary_person);
            int bottomMargin = -1 * getResources().getDimensionPixelSize(R.dimen.dp5);
            secondaryPersonView.setCrownBottomMargin(bottomMargin);
            secondaryPersonView.setInTreeView(true);
        }

        // Registers this view to get the main person view's size, so onSize receives the main
        // view's dimensions.
        ViewHolders.onSizeReadyWeak(mainPersonView, this);
        nameView = (TextView) findViewById(R.id.name);
        leftOrnament = findViewById(R.id.left_ornament);
        rightOrnament = findViewById(R.id.right_ornament);
    }

    public final void setPersons(ArrayList<Person> persons, boolean isInGreatPeopleTree) {
        // The persons list must not be empty, or get(0) throws. The tag holds the main person for
        // anyone who later looks the view up.
        setTag(persons.get(0));
        mainPersonView.setShowFlags(isInGreatPeopleTree);
        mainPersonView.setMissionIndicatorAllowed(isInGreatPeopleTree);
        mainPersonView.setPerson(persons.get(0), false);

        // With two or more persons the second is shown as the partner and any further entries are
        // ignored. A single baby or dead person gets no partner slot. A single living adult can
        // marry, and sees the empty marriage border only in the great-people tree.
        if (persons.size() > 1) {
            secondaryPersonView.setShowFlags(isInGreatPeopleTree);
            secondaryPersonView.setMissionIndicatorAllowed(isInGreatPeopleTree);
            secondaryPersonView.setPerson(persons.get(1), false);
            setCanMarry(false);
            secondaryPersonView.setVisibility(VISIBLE);
        } else if (persons.get(0).isBaby || !persons.get(0).isAlive) {
            setCanMarry(false);
            secondaryPersonView.setVisibility(GONE);
        } else {
            setCanMarry(true);
            if (isInGreatPeopleTree) {
                secondaryPersonView.setMarriageView(R.drawable.img_great_man_border);
                secondaryPersonView.setVisibility(VISIBLE);
            } else {
                secondaryPersonView.setVisibility(GONE);
            }
        }
        // Only the first space becomes a line break, so "Anna Maria Lee" shows as "Anna" over
        // "Maria Lee".
        String toShow = persons.get(0).name.replaceFirst(" ", "\n");
        nameView.setText(toShow);
    }

    public final void setOrnamentVisibility(int leftVisibility, int rightVisibility) {
        leftOrnament.setVisibility(leftVisibility);
        rightOrnament.setVisibility(rightVisibility);
    }

    /**
     * canMarry is also a public field, so it can be written directly without this setter.
     */
    public void setCanMarry(boolean canMarry) {
        this.canMarry = canMarry;
    }

    @Override
    public final void onSize(int width, int height) {
        // The pivot uses the main view's size but is applied to the secondary view. In
        // left-to-right it is the bottom-right corner (width, height), and in right-to-left the
        // bottom-left (0, height).
        if (secondaryPersonView != null) {
            if (LocaleUtil.rtl) {
                secondaryPersonView.setPivotX(0);
                secondaryPersonView.setPivotY(height);
            } else {
                secondaryPersonView.setPivotX(width);
                secondaryPersonView.setPivotY(height);
            }
        }
    }
}
