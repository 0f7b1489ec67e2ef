/*
 * Hosts one MeasureTapeFragment that fills the content view. It also exposes the FAVOURITE extra
 * to the fragment (false if absent) and passes activity results on to it.
 */
package hk.teldato.samico.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import hk.teldato.samico.fragment.measure.MeasureTapeFragment;
import hk.teldato.samico.model.Model;

public class BodyPartWrapperActivity extends FragmentActivity {
	/**
	 * The fragment is created together with the activity, so onActivityResult always forwards to
	 * the same instance that onCreate added.
	 */
	private final MeasureTapeFragment fragment = new MeasureTapeFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set before the fragment is added, so the shared context exists before the
		// fragment's lifecycle runs.
		Model.applicationContext = getApplicationContext();
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	}

	public boolean checkIsFavourite() { return getIntent().getBooleanExtra("FAVOURITE", false); }

	// The fragment starts BodyPartGoalActivity through this activity, so its result arrives here.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		fragment.onActivityResult(requestCode, resultCode, data);
	}
}
