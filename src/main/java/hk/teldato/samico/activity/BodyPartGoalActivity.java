/*
 * Reads a goal typed by the user and stores it on one of the current user's body parts, chosen by
 * the index in the BODY_PART extra (index 0 if absent). Saving with an empty field shows an error
 * and keeps the screen open. Otherwise it writes the goal, sets RESULT_OK and finishes, and the
 * caller reads the new goal from the shared model.
 */
package hk.teldato.samico.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import hk.teldato.samico.model.BodyPart;
import hk.teldato.samico.model.Model;
import hk.teldato.samicolib.R;

/** Sets the goal, in cm, of the body part on the page that the extra BODY_PART names. */
public class BodyPartGoalActivity extends Activity implements View.OnClickListener {
	private BodyPart bodyPart;
	private EditText goal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bodypart_goal);
		// This is the same BodyPart object the model's list holds, so the assignment in onClick
		// changes the model directly without passing anything back.
		bodyPart = Model.getInstance().getCurrentUser().bodyParts().get(getIntent().getIntExtra("BODY_PART", 0));
		((TextView) findViewById(R.id.goal_name)).setText(bodyPart.name);
		goal = findViewById(R.id.goal_value);
		findViewById(R.id.goal_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (goal.length() == 0) {
			goal.setError("Enter a goal");
			return;
		}
		// For example, "80" becomes 80.0 and is kept as cm, whatever unit the calling screen
		// shows.
		bodyPart.goal = Float.parseFloat(goal.getText().toString());
		setResult(RESULT_OK);
		finish();
	}
}
