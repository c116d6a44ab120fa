/*
 * Renders a model's FamilyMember array as a row of equal-width columns, each holding the person's
 * card and, when showActionButtons is true, an action button. Subclasses bind columnsLayout in
 * onViewReady and set showActionButtons before calling refreshContent. They also supply the button
 * text and, through onPersonSelected, what happens when a member is chosen. When no columns
 * result, hideList is called, and subclasses extend it to show an empty message or reload.
 */
package org.pelrirel.android.v6.mvc.view.familytree;

import android.support.v7.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyMember;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyMembersHolder;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Base view class, which contains all logic for View rendering.
 */
public abstract class FamilyTreeBaseView<E extends Serializable, C extends BaseProfileController> extends
        BaseViewFragment<E, C> {

    protected ThreeColumnLayout columnsLayout;
    protected View rootView;
    /**
     * True by default, so a subclass that never sets it gets an action button under every member.
     */
    protected boolean showActionButtons = true;

    @Override
    public void onViewReady(View v) {
        rootView = v;
    }

    @Override
    public void refreshContent() {
        columnsLayout.removeAllViews();
        columnsLayout.setColumnWidith(false);
        columnsLayout.setViewsSameWidth(true);

        List<View> columns = new ArrayList<View>();

        // The model must implement FamilyMembersHolder or this cast throws; a null array is
        // treated like an empty one.
        FamilyMember[] familyMembers = ((FamilyMembersHolder) model).getMembers();
        if (familyMembers != null) {
            for (int i = 0; i < familyMembers.length; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER_HORIZONTAL);
                // Zero width with weight 1 gives every column an equal share of the row; for
                // example, three members each get a third.
                layout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

                FamilyMember member = familyMembers[i];
                
                GreatPeopleView greatPeople = new GreatPeopleView(getContext());
                // Only marriage candidates carry the isEmperor flag, so the cast is done just for
                // MarryPersonView; other views never draw a member as emperor.
                if(this instanceof MarryPersonView) {
                    greatPeople.setPerson(member, ((MarryEntity.AvailablePeopleForMarriageItem) member).isEmperor);
                } else {
                    greatPeople.setPerson(member, false);
                }
                
                greatPeople.setIsPendingToCourtPerson(isPendingToCourt());
                greatPeople.setLayoutParams(params);
                greatPeople.setOnGreatPersonClickController(controller);
                layout.addView(greatPeople);

                if (showActionButtons) {
                    // Copied to a final local so the anonymous click listener can capture this
                    // member.
                    final FamilyMember finalMember = familyMembers[i];
                    IOButton marryWith = new IOButton(new ContextThemeWrapper(getContext(),
                            R.style.ImperiaButtonDefaultSmall));
                    marryWith.setText(getButtonText());
                    marryWith.setLayoutParams(params);
                    marryWith.setOnClickListener(new ViewClickListener() {

                        @Override
                        public void onViewClick(View v) {
                            onPersonSelected(finalMember);
                        }
                    });
                    layout.addView(marryWith);
                }

                columns.add(layout);
            }
        }

        // Covers both a null member array and an empty one.
        if (columns.isEmpty()) {
            hideList();
        } else {
            columnsLayout.setVisibility(View.VISIBLE);
            columnsLayout.setViews(columns);
        }
    }

    protected void hideList() {
        columnsLayout.setVisibility(View.GONE);
    }

    protected abstract void onPersonSelected(FamilyMember member);

    /**
     * Final, so no family tree view can be hidden when covered.
     */
    @Override
    public final boolean isHiddenWhenCovered() {
        return false;
    }

    protected abstract String getButtonText();
    
    /**
     * Hook passed to each GreatPeopleView; it returns false unless a subclass overrides it.
     */
    protected boolean isPendingToCourt(){
        return false;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

}
