package org.pelrirel.android.v6.mvc.controller.greatpeople;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.emperorarchive.EmperorArchiveAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.marriages.MarriagesAsynService;

/**
 * Controller of the palace home: each palace row loads its screen, and the GreatPeopleController$N
 * callbacks open it with the result.
 */
public final class GreatPeopleController extends BaseController {

	public final void loadMarriages() {
		AsyncServiceFactory.createAsyncService(MarriagesAsynService.class,
				new GreatPeopleController$1(this, listener)).load();
	}

	public final void loadFamilyTreeFromPalace(Bundle bundle) {
		AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
				new GreatPeopleController$2(this, listener, bundle)).loadFamilyTree();
	}

	public final void loadArchiveEmperors(int offset) {
		AsyncServiceFactory.createAsyncService(EmperorArchiveAsyncService.class,
				new GreatPeopleController$3(this, listener)).loadEmperors(offset);
	}

	public final void loadGeneralsInDefense() {
		AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
				new GreatPeopleController$4(this, listener)).loadGeneralsInDefense();
	}

	public final void loadGovernors() {
		AsyncServiceFactory.createAsyncService(GeneralsGovernorsAsyncService.class,
				new GreatPeopleController$5(this, listener)).loadGovernors();
	}

	public final void loadPalaceHome(Bundle bundle) {
		AsyncServiceFactory.createAsyncService(PalaceHomeAsyncService.class,
				new GreatPeopleController$6(this, listener, bundle)).load();
	}
}
