/*
 * Renders one great person as a portrait tile and turns taps on it into controller calls.
 * setPerson reads a GreatPersonEntity and picks the portrait image, border, dead filter, mission
 * icon, crown, state icon and up to two flags. The setters for inTreeView,
 * missionIndicatorAllowed, general and showFlags must be called before setPerson, because their
 * values are read only during that call. onClick then uses the controller, personId,
 * personPosition and skills to remove a general or governor, warn about lost skills, reload attack
 * generals or open the profile.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.LoadGovernorsParams;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.RemoveGeneralInDefenseParams;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.RemoveGovernorParams;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyMember;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GreatPersonEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.GreatPersonProfile;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.common.GreatPersonViewHelper;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class GreatPeopleView extends RelativeLayout implements View.OnClickListener {

    private ImageView crownView;
    private ImageView personImage;
    private TextView firstFlag;
    private TextView secondFlag;
    private ImageView deadFilter;
    public TextView personNumberText;
    public ImageView holdingImage;
    private ImageView reloadImage;
	public ImageView stopImage;
    private ImageView missionImage;
	private ImageView stateIcon;
    /**
     * Set by callers; onClick passes it, with personPosition, to removeGeneralInDefense or
     * removeGovernor.
     */
    public int personId;
    /**
     * Set by callers; when it is non-empty, a stop tap shows a skill-loss warning instead of
     * removing the person at once.
     */
    public String[] skills;
    /**
     * Filled from the entity id in setPerson and sent to openProfile and to both remove calls.
     */
    private int personPosition;
    private boolean alive;
    private boolean pendingToCourt;
    /**
     * Holds comprehensivePerson.isBaby(), not isAlive(). When true, updateFlags hides both flags,
     * and the dead border and skull are skipped.
     */
    private boolean dead;
    /**
     * When false, onClick returns before playing the sound, so the view does nothing on taps.
     */
    private boolean active = true;
    /**
     * Chooses between removing a general in defense and removing a governor on a stop tap, and
     * decides which flag carries the level number.
     */
    private boolean general;
    /**
     * When false, updateFlags hides both flags whatever the entity says.
     */
    private boolean showFlags = true;
    /**
     * Stays null until setOnGreatPersonClickController; while it is null, taps play the sound but
     * call nothing.
     */
    private BaseProfileController controller;
    private boolean inTreeView;
    private boolean missionIndicatorAllowed;
	private SoundFxComponent soundFxComponent;

    public GreatPeopleView(Context context) {
        this(context, null);
    }

    public GreatPeopleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GreatPeopleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as the root and attach set to true, inflate returns this view, so each
        // findViewById below searches the inflated children.
        View v = inflater.inflate(R.layout.great_people, this, true);
        crownView = (ImageView) v.findViewById(R.id.crown);
        personImage = (ImageView) v.findViewById(R.id.person_img);
        firstFlag = (TextView) v.findViewById(R.id.first_flag);
        secondFlag = (TextView) v.findViewById(R.id.second_flag);
        deadFilter = (ImageView) v.findViewById(R.id.dead_filter);
        personNumberText = (TextView) v.findViewById(R.id.person_number);
        holdingImage = (ImageView) v.findViewById(R.id.holding_img);
        reloadImage = (ImageView) v.findViewById(R.id.person_reload);
        stopImage = (ImageView) v.findViewById(R.id.person_stop);
        missionImage = (ImageView) v.findViewById(R.id.mission);
        stateIcon = (ImageView) v.findViewById(R.id.state_icon);
        // setBorder puts the border in personImage's background, so this padding keeps the
        // portrait inside it and leaves the border showing around it.
        int dp = context.getResources().getDimensionPixelOffset(
                R.dimen.padding_great_people_border);
        personImage.setPadding(dp, dp, dp, dp);
		// Played at the start of every tap that onClick accepts.
		soundFxComponent = new SoundFxComponent(getContext(), null);
    }

    /**
     * The stop icon is always made visible here, but it only gets a click listener when the
     * argument is false. Only clearPerson and setPerson hide it again.
     */
    public void setPersonStop(boolean isPersonAtCourtOrGovernorAtCity) {
        stopImage.setVisibility(View.VISIBLE);
        if (!isPersonAtCourtOrGovernorAtCity) {
            stopImage.setOnClickListener(this);
        }
    }

    /**
     * Plain concatenation of the base path and the name; no separator is added between them.
     */
    public static String withBasePath(String pictureName) {
        return String.format("%s%s", ImageUtil.getGreatPeopleBasePath(),
                pictureName);
    }

    /**
     * On the VIBER store the empty portrait goes into the background with a placeholder on top;
     * otherwise it becomes the image itself. The crown is made INVISIBLE, so it keeps its space,
     * while the flags become GONE.
     */
    public final void clearPerson() {
		final Drawable noPersonDrawable = ContextCompat.getDrawable(getContext(),
            R.drawable.img_empty_portrait);
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.VIBER)) {
			setNoPersonDrawable(noPersonDrawable);
		} else {
			setPersonDrawable(noPersonDrawable);
		}
        stopImage.setVisibility(View.GONE);
        crownView.setVisibility(View.INVISIBLE);
        firstFlag.setVisibility(View.GONE);
        secondFlag.setVisibility(View.GONE);
    }

    public void setCrown(int drawableId) {
        // -1 means no crown. In tree view the hidden crown still gets bgr_inheritor loaded.
        if (drawableId == -1) {
            crownView.setVisibility(View.INVISIBLE);
            if (inTreeView) {
                crownView.setImageResource(R.drawable.bgr_inheritor);
            }
        } else {
            crownView.setImageResource(drawableId);
            crownView.setVisibility(View.VISIBLE);
        }
    }

    public void setIsGeneral(boolean isGeneral) {
        general = isGeneral;
    }

    private void setPersonDrawable(Drawable drawable) {
        personImage.setImageDrawable(drawable);
    }

	/**
	 * setBackground exists only from Jelly Bean on, so older devices use the deprecated
	 * setBackgroundDrawable. This replaces the border background, which is why setPerson skips
	 * setBorder when tipLevel is 1.
	 */
	@SuppressWarnings("deprecation")
	private void setNoPersonDrawable(Drawable d) {
		if (DeviceUtil.isJellyBeanOrLater()) {
			personImage.setBackground(d);
		} else {
			personImage.setBackgroundDrawable(d);
		}
		personImage.setImageResource(R.drawable.noperson_placeholder);
	}

    public void setPersonImg(String imgUrl) {
        setPersonDrawable(ImageUtil.getBitmapDrawable(getContext(), imgUrl));
    }

    private void setBorder(int borderImageResId) {
        personImage.setBackgroundResource(borderImageResId);
    }

    private void setRedFlagWithPendingItem(int pendingResId) {
        setFirstFlag(pendingResId, 0);
    }

    private void setRedFlagWithLevel(int level) {
        setFirstFlag(R.drawable.img_level_great_people_red_flag, level);
    }

    private void setFirstFlag(int resId, int level) {
        // The text is written only when level > 0, so a pending-item call with level 0 leaves any
        // earlier number on the flag.
        if (level > 0) {
            String flagText = LocaleUtil.format("%d", level);
            firstFlag.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColorWhite));
            firstFlag.setText(flagText);
        }
        // -1 hides the flag but keeps its space, and leaves its background as it was.
        if (resId == -1) {
            firstFlag.setVisibility(View.INVISIBLE);
        } else {
            firstFlag.setBackgroundResource(resId);
            firstFlag.setVisibility(View.VISIBLE);
        }
    }

    private void setLevelFlags(int personType, boolean haveRedFlag) {
        setFlag(R.drawable.img_level_great_people, personType, haveRedFlag);
    }

    private void setFlag(int resId, int level, boolean haveRedFlag) {
        // When the red flag already uses firstFlag, this flag moves to secondFlag. Otherwise
        // firstFlag is reused and secondFlag hidden. Example: a pending arrow plus a used clock
        // gives red on firstFlag and yellow on secondFlag.
        TextView flag = haveRedFlag ? secondFlag : firstFlag;
        if (!haveRedFlag) {
            secondFlag.setVisibility(View.INVISIBLE);
        }
        if (level > 0) {
            String flagText = LocaleUtil.format("%d", level);
            // Uses light-theme text here, while the red flag in setFirstFlag uses white text.
            flag.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColorLightTheme));
            flag.setText(flagText);
        }
        if (resId == -1) {
            flag.setVisibility(View.INVISIBLE);
        } else {
            flag.setBackgroundResource(resId);
            flag.setVisibility(View.VISIBLE);
        }
    }

    public void setOnGreatPersonClickController(BaseProfileController controller) {
        this.controller = controller;
        // Only the portrait gets this listener; the stop icon gets it through setPersonStop.
        personImage.setOnClickListener(this);
    }

    public void setIsPersonActive(boolean active) {
        // setClickable changes only this layout; the child views keep their own listeners, and
        // onClick checks active again.
        this.active = active;
        setClickable(active);
    }

    public final void setPerson(GreatPersonEntity comprehensivePerson,
            boolean isKing, String imgUrl) {

        // 1 when the empty portrait is shown as background, which keeps the border untouched
        int tipLevel = 0;
        // The id is saved for onClick rather than used here.
        personPosition = comprehensivePerson.getId();
        dead = comprehensivePerson.isBaby();

        // A general in defense arrives with a bare image name, so the base path is added here.
        if ((comprehensivePerson instanceof GeneralInDefenseEntity)
                && imgUrl != null) {
            imgUrl = withBasePath(imgUrl);
        }

        if (comprehensivePerson instanceof GreatPersonProfile) {
            // A court that is not full shows an empty slot: placeholder, no stop icon and no
            // portrait tap. A full court gets the base path added to imgUrl.
            if (!((GreatPersonProfile) comprehensivePerson).isCourtFull()) {
                final Drawable placeholder = ContextCompat.getDrawable(
                    getContext(), R.drawable.img_empty_portrait);
				if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.VIBER)) {
					setNoPersonDrawable(placeholder);
					tipLevel = 1;
				} else {
					setPersonDrawable(placeholder);
				}
                stopImage.setVisibility(View.GONE);
                // Cleared so the image step below does not overwrite the placeholder.
                imgUrl = null;
                personImage.setOnClickListener(null);
            } else {
                imgUrl = withBasePath(imgUrl);
            }
        }
        // A null imgUrl keeps the current image; setPerson(FamilyMember, boolean) relies on this.
        if (imgUrl != null) {
            setPersonImg(imgUrl);
        }
        boolean isOnHorse = comprehensivePerson.isOnMission();
        alive = comprehensivePerson.isAlive();
        boolean isArrowItemUsed = comprehensivePerson.hasPendingGeneralTraining();
        boolean isClockItemUsed = comprehensivePerson.hasPendingGovernorTraining();
        boolean isArrowItemPending = comprehensivePerson.hasPendingGeneralSkills();
        boolean isClockItemPending = comprehensivePerson.hasPendingGovernorSkills();
        boolean isInheritor = comprehensivePerson.isHeir();
        boolean isEmperor = comprehensivePerson.isMarriedToEmperor();
		boolean isExiled = comprehensivePerson.isExiled();
        // The mission icon needs both the entity's mission state and the allowance set earlier.
        if (isOnHorse && missionIndicatorAllowed) {
            missionImage.setVisibility(VISIBLE);
        } else {
            missionImage.setVisibility(GONE);
        }

        if (tipLevel == 0) {
            boolean isAlive = alive;
            boolean isDead = dead;
            deadFilter.setVisibility(GONE);
            // Kings: on a mission gets the horse border, alive gets the emperor border. Otherwise
            // the king gets the dead border and filter, plus an emperor border on the second
            // border view.
            if (isKing) {
                if (isOnHorse) {
                    setBorder(R.drawable.img_dead_great_man_horse_border);
                } else if (isAlive) {
                    setBorder(R.drawable.img_emperor_border);
                } else {
                    setBorder(R.drawable.img_dead_great_man_border);
                    deadFilter.setVisibility(VISIBLE);
                    // Only this branch gives person_second_border an image and this listener, so
                    // its taps reach onClick's default case and open the profile.
                    ImageView secondpersonImage = (ImageView) findViewById(R.id.person_second_border);
                    secondpersonImage
                            .setImageResource(R.drawable.img_emperor_border);
                    secondpersonImage.setOnClickListener(this);
                }
            } else if (!isAlive && !isDead) {
                setBorder(R.drawable.img_dead_great_man_border);
                deadFilter.setVisibility(VISIBLE);
            } else if (isOnHorse) {
                if (!inTreeView) {
                    setBorder(R.drawable.img_dead_great_man_horse_border);
                } else {
                    setBorder(R.drawable.img_great_man_border);
                }
            } else if (isEmperor) {
                setBorder(R.drawable.img_emperor_border);
            } else {
                setBorder(R.drawable.img_great_man_border);
            }
        }

        // Profiles pass their person type as the flag level, generals in defense pass their level,
        // and any other entity passes 0, which shows no level flag.
        if (comprehensivePerson instanceof GreatPersonProfile) {
            int personType = ((GreatPersonProfile) comprehensivePerson)
                    .getPersonType();
            updateFlags(alive, isArrowItemUsed, isClockItemUsed,
                    isArrowItemPending, isClockItemPending, personType);
            // For a full court, the stop icon appears with a tap listener when the person cannot
            // be exiled, or when the view shows a general.
            if ((!((GreatPersonProfile) comprehensivePerson).canExile() || general)
                    && ((GreatPersonProfile) comprehensivePerson)
                            .isCourtFull()) {
                setPersonStop(false);
            }
        } else if (comprehensivePerson instanceof GeneralInDefenseEntity) {
            int tip = ((GeneralInDefenseEntity) comprehensivePerson).getLevel();
            updateFlags(alive, isArrowItemUsed, isClockItemUsed,
                    isArrowItemPending, isClockItemPending, tip);
        } else {
            updateFlags(alive, isArrowItemUsed, isClockItemUsed,
                    isArrowItemPending, isClockItemPending, 0);
        }

        // The crown goes to the king first, then to a living heir; tree view uses the plain
        // inheritor background rather than the crown image.
        if (isKing) {
            setCrown(R.drawable.img_unit_crown);
        } else if (isInheritor && alive) {
            if (inTreeView) {
                setCrown(R.drawable.bgr_inheritor);
            } else {
                setCrown(R.drawable.img_unit_crown_inheritor);
            }
        } else {
            setCrown(-1);
        }
		// Exile wins over death, so an exiled dead person shows the exile icon, not the skull.
		if (isExiled) {
			stateIcon.setImageResource(R.drawable.img_exile_great_man);
			stateIcon.setVisibility(View.VISIBLE);
		} else if (!alive && !dead) {
			stateIcon.setImageResource(R.drawable.img_dead_great_man_skull);
			stateIcon.setVisibility(View.VISIBLE);
		} else {
			stateIcon.setVisibility(View.GONE);
		}
	}

    private void updateFlags(boolean isAlive, boolean isArrowItemUsed,
            boolean isClockItemUsed, boolean isArrowItemPending,
            boolean isClockItemPending, int personType) {
        // The red flag checks a pending arrow, then a pending clock, then the level for generals.
        // The second flag checks a used arrow, then a used clock, then the level for non-generals.
        // Example: an alive non-general of type 3 with nothing pending hides the red flag and
        // shows "3" on firstFlag, with secondFlag hidden.
        if (!dead && showFlags && isAlive) {
            boolean haveRedFlag = false;
            if (isArrowItemPending && isAlive) {
                setRedFlagWithPendingItem(R.drawable.img_red_flag_arrow);
                haveRedFlag = true;
            } else if (isClockItemPending && isAlive) {
                setRedFlagWithPendingItem(R.drawable.img_red_flag_clock);
                haveRedFlag = true;
            } else if (personType > 0 && isAlive && general) {
                setRedFlagWithLevel(personType);
                haveRedFlag = true;
            } else {
                setRedFlagWithPendingItem(-1);
            }
            if (isArrowItemUsed && isAlive) {
                setFlag(R.drawable.img_yellow_flag_arrow, 0, haveRedFlag);
            } else if (isClockItemUsed && isAlive) {
                setFlag(R.drawable.img_yellow_flag_clock, 0, haveRedFlag);
            } else if (personType > 0 && isAlive && !general) {
                setLevelFlags(personType, haveRedFlag);
            } else {
                setFlag(-1, 0, haveRedFlag);
            }
        } else {
            // A baby, a dead person or showFlags set to false clears both flags.
            setFirstFlag(-1, 0);
            setFlag(-1, 0, false);
        }
    }

    public final <C extends BaseProfileController> void setPerson(
            FamilyMember f, boolean king) {
        // The image is set here and null is passed as imgUrl, so setPerson keeps it.
        setPersonImg(withBasePath(f.getImgPath()));
        setPerson(f, king, null);
    }

    public void setIsPendingToCourtPerson(boolean isPendingToCourt) {
        // Passed unchanged to openProfile on a portrait tap.
        pendingToCourt = isPendingToCourt;
    }

    @Override
    public void onClick(View v) {
        // A disabled or inactive view ignores taps before the sound plays.
        if (!isEnabled()) {
            return;
        }
		if (!active) {
            return;
        }
		soundFxComponent.playSound();
        switch (v.getId()) {
        case R.id.person_stop:
            if (controller != null) {
                String[] skillsToLose = skills;
                // The warning text is built from the skills array. One skill is shown as it is,
                // two are joined by ", ", and three or more become "A, B <login_i_agree_and> C"
                // from the first three.
                if (skillsToLose != null && skillsToLose.length > 0) {
                    Bundle bundle = new Bundle();
                    String message;
                    bundle.putBoolean("will_lose_skill_bonuses", true);
                    if (skillsToLose.length == 1) {
                        message = skillsToLose[0];
                    } else if (skillsToLose.length == 2) {
                        message = String.format("%s, %s", skillsToLose[0],
                                skillsToLose[1]);
                    } else {
                        message = v.getContext().getString(R.string.login_i_agree_and);
                        message = String.format("%s, %s %s %s", skillsToLose[0],
                                skillsToLose[1], message, skillsToLose[2]);
                    }
                    bundle.putString("skills", message);
                    // The bundle carries will_lose_skill_bonuses and the skills text into
                    // loadGovernors; no removal happens on this path.
                    AsyncServiceFactory.createAsyncService(
                            GeneralsGovernorsAsyncService.class,
                            new LoadGovernorsParams(controller,
                                    controller.listener, bundle)).loadGovernors();
                    GreatPersonViewHelper.handleStopClick(this);
                    return;
                }
                BaseProfileController baseProfileController = controller;
                Bundle bundle = new Bundle();
                // With no skills at stake the person is removed at once; the bundle asks the
                // screen not to scroll back to the top.
                bundle.putBoolean("dont_go_to_top_of_screen", true);
                if (general) {
                    AsyncServiceFactory.createAsyncService(
                            GeneralsGovernorsAsyncService.class,
                            new RemoveGeneralInDefenseParams(
                                    baseProfileController,
                                    baseProfileController.listener, bundle))
                            .removeGeneralInDefense(personId, personPosition);
                    return;
                }
                AsyncServiceFactory.createAsyncService(
                        GeneralsGovernorsAsyncService.class,
                        new RemoveGovernorParams(
                                baseProfileController,
                                baseProfileController.listener, bundle))
                        .removeGovernor(personId, personPosition);
                return;
            }
            // Without a controller the stop and reload taps end here after the sound.
            break;
        case R.id.person_reload:
            if (controller != null) {
                controller.loadAttackGenerals(null);
                return;
            }
            break;
        default:
            // Taps on the portrait and on the second border view come here and open the profile.
            if (controller != null) {
                controller.openProfile(personPosition, pendingToCourt, dead, alive);
            }
            break;
        }
    }

    /**
     * showSimulatorChange and showSimulatorAdd both reveal the reload icon with different images;
     * onClick handles its id by reloading attack generals.
     */
    public final void showSimulatorChange() {
        reloadImage.setImageResource(R.drawable.simulator_change);
        reloadImage.setVisibility(View.VISIBLE);
    }

    public final void showSimulatorAdd() {
        reloadImage.setImageResource(R.drawable.simulator_add);
        reloadImage.setVisibility(View.VISIBLE);
    }

    public void setShowFlags(boolean showFlags) {
        this.showFlags = showFlags;
    }

	public void setMarriageView(int borderRes)
	{
		// The portrait becomes the marriage image with the given border. Flags, the dead filter
		// and the state icon are hidden; the crown, stop and mission icons are left as they were.
		personImage.setImageResource(R.drawable.marriage_dark);
		setBorder(borderRes);
		setFirstFlag(-1, 0);
		setFlag(-1, 0, false);
		deadFilter.setVisibility(GONE);
		stateIcon.setVisibility(GONE);
	}

	/**
	 * Must be set before setPerson, which reads it when choosing the border and crown.
	 */
	public void setInTreeView(boolean inTreeView) {
        this.inTreeView = inTreeView;
    }

    /**
     * Must be set before setPerson; without it the mission icon stays GONE.
     */
    public void setMissionIndicatorAllowed(boolean missionIndicatorAllowed) {
        this.missionIndicatorAllowed = missionIndicatorAllowed;
    }

    public void setCrownBottomMargin(final int bottomMargin) {
        View crownLayout = findViewById(R.id.crown_layout);
        // The cast needs crown_layout to sit in a RelativeLayout. setLayoutParams is called so the
        // new margin triggers a layout pass.
        RelativeLayout.LayoutParams crownLayoutParams = (RelativeLayout.LayoutParams) crownLayout
                .getLayoutParams();
        crownLayoutParams.bottomMargin = bottomMargin;
        crownLayout.setLayoutParams(crownLayoutParams);
    }

}
