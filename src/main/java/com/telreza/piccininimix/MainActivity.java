/*
 * Shows one action-bar tab per section from ListaBrani, with a scrolling column of song buttons
 * that is rebuilt whenever a tab is selected. A tap plays the song through the Player singleton
 * when the song is free or Plus is unlocked, and opens the trial dialog otherwise. onCreate also
 * starts ControlloLicenza and the billing setup, which may unlock Plus in the shared
 * PiccininiMixApp. onPause stops playback.
 */
package com.telreza.piccininimix;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.telreza.piccininimix.inappbilling.util.IabHelper;
import com.telreza.piccininimix.inappbilling.util.IabResult;
import com.telreza.player.ListaBrani;
import com.telreza.player.Player;

public class MainActivity extends Activity {

	private ListaBrani lista;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final PiccininiMixApp app = (PiccininiMixApp) getApplication();
		// lista must be set before the tabs are added. Adding the first tab selects it, which
		// calls onTabSelected and so creaBottoni, and creaBottoni reads lista.
		lista = ListaBrani.getInstance(this);

		final ScrollView contenuto = new ScrollView(this);
		setContentView(contenuto);
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		ActionBar.TabListener sezioni = new ActionBar.TabListener() {
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				// A ScrollView takes only one direct child, so the old list is removed before the
				// new one is added. Tab positions match the indexes of getListaTab because the
				// tabs are added in that order.
				contenuto.removeAllViews();
				contenuto.addView(creaBottoni(app, tab.getPosition()));
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			// Selecting the tab that is already shown keeps its current buttons.
			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};
		for (String sezione : lista.getListaTab()) {
			actionBar.addTab(actionBar.newTab().setText(sezione).setTabListener(sezioni));
		}

		// Host.avvia waits for this background work on AsyncTask.SERIAL_EXECUTOR before a test
		// goes on.
		new ControlloLicenza(app, this).execute();
		InAppBillingWrapper.getInstance().avvia(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				// Only a successful setup reaches BillingUtils.verificaStringa. PlusTest expects a
				// store purchase of the Plus item to unlock Plus at start and to save this
				// device's authorization string.
				if (!result.isFailure()) {
					BillingUtils.verificaStringa(app, MainActivity.this, true);
				}
			}
		});
	}

	private View creaBottoni(final PiccininiMixApp app, final int tab) {
		LinearLayout bottoni = new LinearLayout(this);
		bottoni.setOrientation(LinearLayout.VERTICAL);
		String[] brani = lista.getListaBraniInTab(tab);
		for (int i = 0; i < brani.length; i++) {
			final String nome = brani[i];
			// Whether a song is free is fixed when its button is built, but the Plus flag is read
			// on every tap. So unlocking Plus takes effect on buttons already shown, without a
			// rebuild.
			final boolean gratuito = gratuito(tab, i);
			Button bottone = new Button(this);
			bottone.setText(nome);
			bottone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (gratuito || app.isPlusSbloccato()) {
						// The asset is found by tab index and song name. For example, tab 0 "Città
						// bella" plays the file BranoTest expects.
						Player.getInstance().startSound(lista.getPathBrano(tab, nome), MainActivity.this);
					} else {
						BillingUtils.showTrial(MainActivity.this);
					}
				}
			});
			bottoni.addView(bottone);
		}
		return bottoni;
	}

	// What the normal version plays, as BillingUtils.showTrial tells the user
	private boolean gratuito(int tab, int brano) {
		// This check comes first, so a tab whose name contains "Mondiali 2006" is never free, even
		// as tab 0 or 1.
		if (lista.getListaTab()[tab].contains("Mondiali 2006")) {
			return false;
		}
		// In every other case, all songs of the first two tabs are free, and later tabs have only
		// indexes 0 to 3 free. So tab 2 index 3 plays, while index 4 opens the trial.
		return tab < 2 || brano < 4;
	}

	@Override
	protected void onPause() {
		// Leaving the screen silences playback. BranoTest expects the MediaPlayer to be PAUSED
		// after the activity pauses.
		super.onPause();
		Player.getInstance().stopSound();
	}

}
