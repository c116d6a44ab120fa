/*
 * Two-button dialog that shows one person beside a second frame styled for marriage, so the caller
 * can choose the profile (button id 0) or a marriage (id 1). newInstance builds it through
 * DialogFactory, with the person's name as the title and the profile_or_marry_dialog layout. It
 * then stores the listener, the person and the emperor flag on the instance, and onContentReady
 * reads those fields later to fill both GreatPeopleViews. The emperor flag chooses an emperor
 * border and a unit crown for the second frame, or a great-man border otherwise.
 */
package org.pelrirel.android.v6.mvc.view.familytree;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.Person;
import org.kingdomsonline.android.cafebazaar.R;

public class PersonDialog extends ButtonDialog {

    /**
     * Set by newInstance after the dialog is created and not stored in the argument Bundle;
     * onContentReady needs them to be non-null.
     */
    private Person person;
    private boolean emperor;

    public static PersonDialog newInstance(Person person, boolean emperor, ButtonClickListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("title_txt", person.name);
        bundle.putInt("layout_r_id", R.layout.profile_or_marry_dialog);
        PersonDialog dialog = DialogFactory.createDialogOfClass(PersonDialog.class, bundle, null);
        dialog.listener = listener;
        dialog.person = person;
        dialog.emperor = emperor;
        return dialog;
    }

    @Override
    public final List<Button> getButtonList() {
        List<Button> buttonList = new ArrayList<>();
        // The ids given here are the buttonId values the ButtonClickListener receives, so callers
        // switch on 0 for profile and 1 for marry.
        addButton(buttonList, R.string.great_pl_profile_view_title, 0);
        addButton(buttonList, R.string.great_people_marry, 1);
        return buttonList;
    }

    private void addButton(List<Button> buttonList, int buttonTextId, int id) {
        Button button = new Button(getContext());
        button.setText(buttonTextId);
        button.setId(id);
        buttonList.add(button);
    }

    @Override
    public final void onContentReady(View content) {
        super.onContentReady(content);

        // The same negative 5dp crown margin as in the tree, so both frames in the dialog line up
        // with the tree portraits.
        int pullUpLevel = getResources().getDimensionPixelSize(R.dimen.dp5) * -1;
        GreatPeopleView personView = (GreatPeopleView) content.findViewById(R.id.person);
        personView.setInTreeView(true);
        personView.setCrownBottomMargin(pullUpLevel);
        personView.setPerson(person, emperor);

        GreatPeopleView spouseView = (GreatPeopleView) content.findViewById(R.id.marry);
        spouseView.setInTreeView(true);
        if (emperor) {
            spouseView.setMarriageView(R.drawable.img_emperor_border);
            ImageView crown = (ImageView) spouseView.findViewById(R.id.crown);
            crown.setImageResource(R.drawable.img_unit_crown);
        } else {
            spouseView.setCrown(-1);
            spouseView.setMarriageView(R.drawable.img_great_man_border);
        }
        spouseView.setCrownBottomMargin(pullUpLevel);
    }
}
